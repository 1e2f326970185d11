/*
 * Robolectric tests of MetalDetActivity and its GenerateMetalDet view. A shadow magnetometer feeds
 * readings, and frames are drawn onto TestSurface's bitmap off the test thread, so tests poll the
 * recorded texts and pixels. open() swaps in the surface holder before start and creates the
 * bitmap only after layout, which makes the surface valid. The tests cover the shown magnitude,
 * the bar width, min and max, the icon strip's taps, and the ad shown after a delay.
 */
package us.brivodor.metaldetector;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MetalDetActivityTest {

	/**
	 * Stands in for the device's drawing surface: valid once the screen is visible, and each
	 * frame is drawn on one bitmap, with the texts drawn on it recorded.
	 */
	static class TestSurface extends ShadowSurfaceView.FakeSurfaceHolder {
		/**
		 * Volatile because the test thread writes it while drawing reads it; it is null until
		 * open() sizes it, which keeps isValid() false.
		 */
		volatile Bitmap bitmap;
		/**
		 * Every text drawn in any frame, in order. It is locked on itself because drawing and the
		 * test's checks run on different threads.
		 */
		final List<String> texts = new ArrayList<String>();
		private final Surface surface = new Surface() {
			@Override
			public boolean isValid() {
				return bitmap != null;
			}
		};

		@Override
		public Surface getSurface() {
			return surface;
		}

		@Override
		public Canvas lockCanvas() {
			// Each frame gets a new Canvas over the same bitmap, so the last frame's pixels remain
			// after drawing stops.
			return new Canvas(bitmap) {
				@Override
				public void drawText(String text, float x, float y, Paint paint) {
					synchronized (texts) {
						texts.add(text);
					}
					super.drawText(text, x, y, paint);
				}
			};
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
		}

		boolean drew(String text) {
			synchronized (texts) {
				return texts.contains(text);
			}
		}

		/** The min, max and current value, as the last frame drew them. */
		List<String> lastValues() {
			synchronized (texts) {
				// The last three texts recorded. With fewer than three, the start index is
				// negative and subList throws.
				return texts.subList(texts.size() - 3, texts.size());
			}
		}
	}

	private final Application app = RuntimeEnvironment.getApplication();
	private final SensorManager sensorManager = (SensorManager) app.getSystemService(Application.SENSOR_SERVICE);
	private final ShadowSensorManager sensors = shadowOf(sensorManager);
	private Sensor magnetometer;
	private ActivityController<MetalDetActivity> controller;
	private TestSurface surface = new TestSurface();

	@Before
	public void addMagnetometer() {
		magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		// Registered before each test so that the activity can find a magnetic-field sensor to
		// listen to.
		sensors.addSensor(magnetometer);
	}

	/** Opens the screen and waits until its first frames are drawn on the test surface. */
	private MetalDetActivity open() throws InterruptedException {
		controller = Robolectric.buildActivity(MetalDetActivity.class).create();
		GenerateMetalDet view = controller.get().detectorView;
		// Set before start so that the view's drawing goes to the test surface.
		ReflectionHelpers.setField(view, "holder", surface);
		controller.start().resume().visible();
		// Idled first so the view has a width and height when the bitmap is sized from them.
		shadowOf(Looper.getMainLooper()).idle();
		surface.bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// Waits until a frame has drawn "1", which shows that drawing has begun.
		await("1");
		return controller.get();
	}

	private void await(String text) throws InterruptedException {
		// Polls every 20 ms for up to 500 rounds, about 10 s in all.
		for (int i = 0; i < 500 && !surface.drew(text); i++) {
			Thread.sleep(20);
		}
		assertTrue("drew " + text, surface.drew(text));
	}

	private static int colourOf(int drawable) {
		// The drawable's top-left pixel stands for its colour on screen.
		return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), drawable).getPixel(0, 0);
	}

	/** The longest run of the colour in any row of the last frame. */
	private int widestRun(int colour) {
		// E.g. a row reading colour, colour, other, colour gives runs 1, 2, 0, 1, so widest is 2.
		int widest = 0;
		for (int y = 0; y < surface.bitmap.getHeight(); y++) {
			int run = 0;
			for (int x = 0; x < surface.bitmap.getWidth(); x++) {
				run = surface.bitmap.getPixel(x, y) == colour ? run + 1 : 0;
				widest = Math.max(widest, run);
			}
		}
		return widest;
	}

	private void sense(float x, float y, float z) {
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(magnetometer).setValues(new float[] { x, y, z }).build());
	}

	private void tap(GenerateMetalDet view, int left, int right, boolean release) {
		// Aims at the middle of the given icon horizontally and at the middle of the icon strip
		// vertically.
		float x = (left + right) / 2f, y = (view.getAllIconsTop_Y() + view.getAllIconsBottom_Y()) / 2f;
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		// Without the UP event only the press is sent, which leaves the icon in its pressed state.
		if (release) {
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
		}
	}

	@Test
	public void showsTheFieldMagnitudeAndFillsTheBarWhileResumed() throws Exception {
		MetalDetActivity activity = open();
		assertTrue(sensors.hasListener(activity, magnetometer));
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

		// Magnitude √(30² + 40² + 0²) = 50.
		sense(30, 40, 0);
		await("50");
		// Gives further frames time to draw the bar for 50 before pause stops the updates.
		Thread.sleep(100);
		controller.pause();
		// Pausing must unregister the listener.
		assertFalse(sensors.hasListener(activity, magnetometer));
		// The bar fills width × value / 200; e.g. on a 480-pixel-wide bitmap, 50 gives a 120-pixel
		// run.
		assertEquals(surface.bitmap.getWidth() * 50 / 200, widestRun(colourOf(R.drawable.bar2)));
	}

	@Test
	public void barStopsFullAbove200AndMinMaxFollowTheValues() throws Exception {
		open();
		sense(30, 40, 0);
		await("50");
		// 300 is above 200, so the bar should stay at its full width.
		sense(300, 0, 0);
		await("300");
		Thread.sleep(300);
		controller.pause();
		// Minimum 50, maximum 300 and current 300, as the last frame drew them.
		assertEquals(Arrays.asList("50", "300", "300"), surface.lastValues());
		// No bar1 pixels remain, and bar2 spans over three quarters of the width.
		assertEquals(0, widestRun(colourOf(R.drawable.bar1)));
		assertTrue(widestRun(colourOf(R.drawable.bar2)) > surface.bitmap.getWidth() * 3 / 4);
	}

	@Test
	public void iconStripClearsHistoryOpensStoreSearchAndToasts() throws Exception {
		MetalDetActivity activity = open();
		GenerateMetalDet view = activity.detectorView;
		// Pressing without release should draw the second icon in the other1 colour.
		tap(view, view.getSecondIconLeft_X(), view.getSecondIconRight_X(), false);
		int active = colourOf(R.drawable.other1);
		for (int i = 0; i < 100 && widestRun(active) == 0; i++) {
			Thread.sleep(20);
		}
		assertTrue(widestRun(active) > 0);
		controller.pause();

		tap(view, view.getSecondIconLeft_X(), view.getSecondIconRight_X(), true);
		// Releasing on the second icon opens a store search page.
		assertEquals("market://search?q=pub:Example Studio",
				shadowOf(activity).getNextStartedActivity().getDataString());

		// The newest sample is set to 25 so that clearing is seen to reset every sample, this one
		// included, to 1.
		view.samples[view.samples.length - 1] = 25;
		tap(view, view.getFirstIconLeft_X(), view.getFirstIconRight_X(), true);
		assertEquals("First Icon Clicked", ShadowToast.getTextOfLatestToast());
		for (int sample : view.samples) {
			assertEquals(1, sample);
		}

		tap(view, view.getThirdIconLeft_X(), view.getThirdIconRight_X(), true);
		assertEquals("Third Icon Clicked", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void showsAnAdFifteenSecondsAfterOpeningAndTellsTheAdSdkOfBack() throws Exception {
		MetalDetActivity activity = open();
		// At 14 s no ad has been shown; one more second reaches 15 s, when it must appear.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
		assertFalse(MainActivityTest.logged("Interstitial", "showAd"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(MainActivityTest.logged("Interstitial", "showAd"));

		activity.onBackPressed();
		assertTrue(MainActivityTest.logged("StartAppAd", "onBackPressed"));
		assertTrue(activity.isFinishing());
	}
}
