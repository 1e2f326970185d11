/*
 * Stand-in for the StartApp ad SDK, which is not rebuilt here: it only logs what the app asks
 * of it.
 */
package com.startapp.android.publish;

import android.content.Context;
import android.util.Log;

public class StartAppSDK {

	public static void init(Context context, String appId, boolean enabled) {
		Log.i("StartAppSDK", "init " + appId + " " + enabled);
	}
}
