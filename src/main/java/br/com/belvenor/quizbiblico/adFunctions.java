package br.com.belvenor.quizbiblico;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads the screens' banners and interstitials.
 */
public class adFunctions {

	/**
	 * Loads the banner in the screen's ad area; the area is hidden while no ad fills it.
	 */
	public void bannerCPMDinamico(Context context, final LinearLayout layAd, AdView adView) {
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				layAd.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				layAd.setVisibility(View.GONE);
			}
		});
		adView.loadAd(new AdRequest.Builder().build());
	}

	/**
	 * Loads an interstitial and shows it as soon as it is loaded.
	 */
	public void RequestIntersticial(Context context) {
		final InterstitialAd intersticial = new InterstitialAd(context);
		intersticial.setAdUnitId(context.getResources().getString(R.string.intersticial));
		intersticial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				intersticial.show();
			}
		});
		intersticial.loadAd(new AdRequest.Builder().build());
	}
}
