/*
 * Robolectric tests for ExtraWallpaper. The first checks that a query for wallpaper services finds
 * exactly one, and that it is this class. The second drives an engine by hand with a surface that
 * draws onto a 30×60 bitmap. It checks what gets drawn, that a redraw is scheduled every five
 * seconds, and that hiding the engine or destroying its surface leaves nothing queued.
 */
package us.brivodor.metaldetector;

import android.app.Application;
import android.app.WallpaperInfo;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;

import com.android.internal.view.BaseSurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExtraWallpaperTest {

	/**
	 * The engine's redraws run on the main looper, so idling it runs them, and its next task time
	 * shows when the next redraw is due.
	 */
	private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

	@Test
	public void systemFindsTheLiveWallpaperThroughTheManifest() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		List<ResolveInfo> found = app.getPackageManager().queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
		assertEquals(1, found.size());
		WallpaperInfo info = new WallpaperInfo(app, found.get(0));
		assertEquals(ExtraWallpaper.class.getName(), info.getServiceName());
	}

	/**
	 * Delay from now to the looper's next task; e.g. a task due at uptime 12000 ms, checked at
	 * 7000 ms, gives 5 s.
	 */
	private Duration nextDraw() {
		return looper.getNextScheduledTaskTime().minusMillis(SystemClock.uptimeMillis());
	}

	@Test
	public void engineDrawsBeerStretchedEveryFiveSecondsWhileVisibleAndStopsWhenHiddenOrDestroyed() {
		WallpaperService.Engine engine = Robolectric.setupService(ExtraWallpaper.class).onCreateEngine();
		// Stands in for the surface that the system attaches to the engine.
		final Bitmap screen = Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888);
		BaseSurfaceHolder holder = (BaseSurfaceHolder) engine.getSurfaceHolder();
		holder.mSurface = new Surface() {
			@Override
			public Canvas lockCanvas(Rect dirty) {
				return new Canvas(screen);
			}

			@Override
			public void unlockCanvasAndPost(Canvas canvas) {
			}
		};
		// Set by reflection because the engine is never attached to a window in this test.
		ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 30, 60);
		Bitmap loaded = BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(), R.drawable.beer);
		// The drawable's top-left colour is the value looked for on the screen bitmap.
		int beer = loaded.getPixel(0, 0);

		looper.idle();
		assertEquals(beer, screen.getPixel(0, 0));
		// Opposite corners of the 30×60 screen both match, so the image was stretched over the
		// whole surface.
		assertEquals(beer, screen.getPixel(29, 59));
		assertEquals(Duration.ofSeconds(5), nextDraw());
		// Blanking the screen shows that the next five-second tick really draws again, rather than
		// the pixels left from the first draw.
		screen.eraseColor(Color.BLACK);
		looper.idleFor(Duration.ofSeconds(5));
		assertEquals(beer, screen.getPixel(29, 59));
		assertEquals(Duration.ofSeconds(5), nextDraw());
		// Rotating scales the loaded image afresh and leaves it as decoded.
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 60, 30);
		looper.idleFor(Duration.ofSeconds(5));
		assertTrue(loaded.sameAs(ReflectionHelpers.getField(engine, "background")));

		engine.onVisibilityChanged(false);
		// While hidden nothing is scheduled, which the shadow looper reports as a zero next task
		// time.
		assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
		engine.onVisibilityChanged(true);
		looper.idle();
		assertEquals(Duration.ofSeconds(5), nextDraw());
		engine.onSurfaceDestroyed(holder);
		assertEquals(Duration.ZERO, looper.getNextScheduledTaskTime());
	}
}
