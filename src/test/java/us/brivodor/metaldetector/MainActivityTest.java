/*
 * Robolectric tests of MainActivity's screen. Each test launches it with the launcher intent and
 * clicks views or menu items. It then checks the activities started through the shadow, the saved
 * launch count, and the messages the ad classes log under their tags. The static helpers launch,
 * logged and prefs are also used by the other test classes here.
 */
package us.brivodor.metaldetector;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * The current test's application, used to switch activity checking on in one test.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/** Launches the activity that the manifest gives the launcher, as the system does. */
	static MainActivity launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// setup() takes the activity through create, start, resume and visible, so launch-time
		// work is done on return.
		return (MainActivity) Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	static boolean logged(String tag, String message) {
		// Only whole messages match; e.g. "showAd" does not match "loadAd" or any longer message.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(message)) {
				return true;
			}
		}
		return false;
	}

	/** The preferences that MainActivity keeps its launch count and rating in. */
	static SharedPreferences prefs() {
		Application app = RuntimeEnvironment.getApplication();
		// Private preferences named after the package.
		return app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
	}

	@Test
	public void launchInitsAdsAndCountsTheLaunch() {
		launch();
		launch();
		// Two launches starting from empty preferences give 2, so each launch adds one.
		assertEquals(2, prefs().getInt("times", 0));
		assertTrue(logged("StartAppSDK", "init YOUR_STARTAPP_APP_ID true"));
		assertTrue(logged("Interstitial", "loadAd"));
	}

	@Test
	public void infoOkShowsAnAd() {
		MainActivity activity = launch();
		activity.findViewById(R.id.info).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("INFO", shadowOf(dialog).getTitle().toString());
		// The ad must not be shown when the dialog opens, only after OK.
		assertFalse(logged("Interstitial", "showAd"));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles the main looper so that anything OK posted has run before the log is checked.
		shadowOf(activity.getMainLooper()).idle();
		assertTrue(logged("Interstitial", "showAd"));
	}

	@Test
	public void shareFromIconAndMenuSendsTheStoreLink() {
		MainActivity activity = launch();
		activity.findViewById(R.id.share).performClick();
		activity.onOptionsItemSelected(new RoboMenuItem(R.id.share));
		// Icon and menu each started one chooser, and they are read back in that order.
		for (int i = 0; i < 2; i++) {
			Intent chooser = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
			Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
			assertEquals("https://play.google.com/store/apps/details?id=us.brivodor.metaldetector",
					share.getStringExtra(Intent.EXTRA_TEXT));
			assertEquals("Metal Detector", share.getStringExtra(Intent.EXTRA_SUBJECT));
		}
	}

	@Test
	public void otherAppIconsOpenTheirStorePagesOrShowAnAd() {
		MainActivity activity = launch();
		int[] icons = { R.id.beer, R.id.cigarette, R.id.lighter, R.id.scanner };
		String[] names = { "beer", "cigarette", "lighter", "scanner" };
		for (int i = 0; i < icons.length; i++) {
			activity.findViewById(icons[i]).performClick();
			Intent store = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			// Each icon opens its own store page, built from the icon's name.
			assertEquals("market://details?id=com.example." + names[i], store.getDataString());
		}
		// Nothing handles a store page now, so startActivity throws.
		shadowOf(app).checkActivities(true);
		// Starting the store page now fails, and the click still shows an interstitial ad.
		activity.findViewById(R.id.scanner).performClick();
		assertTrue(logged("Interstitial", "showAd"));
	}

	@Test
	public void backTellsTheAdSdkAndLeaves() {
		MainActivity activity = launch();
		// Back must both reach the ad SDK's log and finish the activity.
		activity.onBackPressed();
		assertTrue(logged("StartAppAd", "onBackPressed"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void buttonOpensTheDetector() {
		MainActivity activity = launch();
		ArrayList<View> found = new ArrayList<View>();
		// The button is found by its visible text, not by an id.
		activity.getWindow().getDecorView().findViewsWithText(found, "Detect metal", View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
		assertEquals(MetalDetActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
