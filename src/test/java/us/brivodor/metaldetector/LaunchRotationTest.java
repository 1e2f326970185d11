/*
 * Robolectric tests of what MainActivity shows at launch, chosen by the saved launch count and by
 * the promo text and image. The promo is served by a local HttpServer on the test's proxy port.
 * Launches go through MainActivityTest.launch, and dialogs are read back from ShadowDialog. In
 * these tests a stored count of 1 or 4 brings the rate dialog, and 2 brings the splash ad.
 */
package us.brivodor.metaldetector;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;

import promo.PromoServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchRotationTest {

	/**
	 * Held so that stopServer can free the port after each test; it stays null when a test serves
	 * nothing.
	 */
	private HttpServer server;

	@After
	public void stopServer() {
		if (server != null) {
			server.stop(0);
		}
	}

	/**
	 * Writes the launch count that the next launch reads before adding its own.
	 */
	private void seedTimes(int times) {
		MainActivityTest.prefs().edit().putInt("times", times).commit();
	}

	/** Serves the promo on the port that the test JVM uses as its HTTP proxy. */
	private void servePromo(String text, byte[] image) throws Exception {
		server = PromoServer.start(Integer.getInteger("http.proxyPort"), text.getBytes("UTF-8"), image);
	}

	/** Runs the main looper until the promo fetch has shown a dialog, or 5 s have passed. */
	private Dialog awaitDialog() throws InterruptedException {
		// Up to 100 rounds of 50 ms. The sleep gives the background fetch time to answer, and idle
		// runs whatever it posted to the main looper.
		for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void promoOfAPackageNotInstalledShowsItsImageLeadingToItsStorePage() throws Exception {
		// A 7×5 red PNG. Width 7 and the red centre pixel (3, 2) show that the dialog displays
		// this decoded image.
		Bitmap image = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
		image.eraseColor(Color.RED);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 100, png);
		servePromo("package=com.example.promoted campaign=winter", png.toByteArray());

		MainActivity activity = MainActivityTest.launch();
		ImageDialog dialog = (ImageDialog) awaitDialog();
		Bitmap shown = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.promo)).getDrawable()).getBitmap();
		assertEquals(7, shown.getWidth());
		assertEquals(Color.RED, shown.getPixel(3, 2));

		dialog.findViewById(R.id.promo).performClick();
		assertEquals("market://details?id=com.example.promoted",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void emptyPromoOrOneOfAnInstalledPackageShowsNoDialog() throws Exception {
		servePromo("", new byte[0]);
		MainActivityTest.launch();
		assertNull(awaitDialog());

		// Stops the first server so that the second can bind the same proxy port.
		server.stop(0);
		// The promoted package is this app, which is installed, so no dialog may appear even with
		// a non-empty image.
		servePromo("package=us.brivodor.metaldetector campaign=winter", new byte[] { 1 });
		// The first launch left the count at 1, and a stored 1 would bring the rate dialog, so the
		// count is reset to keep any dialog out of this launch.
		seedTimes(0);
		MainActivityTest.launch();
		assertNull(awaitDialog());
	}

	@Test
	public void rateDialogRecordsTheRatingAndThenGivesWayToTheSplashAd() {
		seedTimes(1);
		MainActivity activity = MainActivityTest.launch();
		RateDialog dialog = (RateDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.rate).performClick();
		assertEquals("market://details?id=us.brivodor.metaldetector",
				shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(MainActivityTest.prefs().getBoolean("wasRated", false));
		assertFalse(dialog.isShowing());

		// Forgets the rate dialog so that the null check below concerns only the second launch.
		ShadowDialog.reset();
		// Same count as the first launch; only the saved wasRated differs, and this time the
		// splash ad is logged instead of the dialog.
		seedTimes(1);
		MainActivityTest.launch();
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(MainActivityTest.logged("StartAppAd", "showSplash"));
	}

	@Test
	public void laterClosesTheRateDialogWithoutRating() {
		seedTimes(4);
		MainActivityTest.launch();
		RateDialog dialog = (RateDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.later).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(MainActivityTest.prefs().getBoolean("wasRated", false));
	}

	@Test
	public void thirdStepShowsTheSplashAd() {
		seedTimes(2);
		MainActivityTest.launch();
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(MainActivityTest.logged("StartAppAd", "showSplash"));
	}
}
