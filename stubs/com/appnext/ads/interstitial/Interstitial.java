/*
 * Stand-in for the Appnext interstitial ad, which is not rebuilt here: it shows no ads and only
 * logs what the app asks of it. An ad counts as loaded from loadAd() until showAd().
 */
package com.appnext.ads.interstitial;

import android.content.Context;
import android.util.Log;

public class Interstitial {

	private static final String TAG = "Interstitial";

	private boolean adLoaded = false;

	public Interstitial(Context context, String placementId) {
	}

	public void loadAd() {
		Log.i(TAG, "loadAd");
		adLoaded = true;
	}

	public boolean isAdLoaded() {
		return adLoaded;
	}

	public void showAd() {
		Log.i(TAG, "showAd");
		adLoaded = false;
	}
}
