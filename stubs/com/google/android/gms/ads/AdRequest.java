// Stand-in for Google's ads SDK, which is not served here: a request carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
	/** The code an ad network answers when it has no ad to give. */
	public static final int ERROR_CODE_NO_FILL = 3;

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
