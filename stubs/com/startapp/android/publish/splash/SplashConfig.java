/*
 * Stand-in for the StartApp ad SDK's splash settings, which is not rebuilt here.
 */
package com.startapp.android.publish.splash;

public class SplashConfig {

	public enum Theme { DEEP_BLUE }

	public SplashConfig setTheme(Theme theme) {
		return this;
	}
}
