package us.brivodor.metaldetector;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on Robolectric, its host here: launches the activity that the manifest names
 * for the launcher, prints the views on its screen and writes a screenshot to
 * target/screenshot.png (and of a dialog that it shows, to target/dialog.png). Not a test: run
 * it with mvn test -Dtest=Launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> activityClass = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();
		// Gives the promo fetch, which runs in the background, time to answer.
		for (int i = 0; i < 30; i++) {
			Thread.sleep(100);
			shadowOf(activity.getMainLooper()).idle();
		}
		System.out.println("Started " + launch.getComponent().flattenToShortString());
		print(activity.findViewById(android.R.id.content), "");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("Dialog " + dialog.getClass().getSimpleName());
			print(dialog.findViewById(android.R.id.content), "  ");
			screenshot(dialog.getWindow().getDecorView(), "target/dialog.png");
		}
		screenshot(activity.getWindow().getDecorView(), "target/screenshot.png");
	}

	private void screenshot(View screen, String path) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new android.graphics.Canvas(bitmap));
		File file = new File(path);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: " + file.getPath());
	}

	private void print(View view, String indent) {
		String id = view.getId() == View.NO_ID ? "" : " id=" + view.getResources().getResourceEntryName(view.getId());
		String text = view instanceof TextView ? " text=\"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
