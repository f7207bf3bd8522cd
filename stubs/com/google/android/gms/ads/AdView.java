// Stand-in for Google's ads SDK, which is not served here: an empty view whose every load fails
// with no fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private AdListener listener = new AdListener();

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
	}
}
