/*
 * Builds a title-less dialog that shows the given bitmap. Tapping the image opens the store
 * details page for promoPackage and then dismisses the dialog, while the close view only dismisses
 * it.
 */
package us.brivodor.metaldetector;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

/**
 * Shows the promo image; tapping it opens the promoted package's store page.
 */
public class ImageDialog extends Dialog {

	public ImageDialog(final Context context, final String promoPackage, Bitmap bitmap) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_dialog);
		ImageView promo = findViewById(R.id.promo);
		promo.setImageBitmap(bitmap);
		promo.setOnClickListener(
			new View.OnClickListener(){
				@Override
				public void onClick(View v){
					// Any failure to start the store activity, for example when nothing handles
					// market links, is swallowed so that dismiss() below still runs.
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://details?id=" + promoPackage));
						context.startActivity(intent);
					} catch(Exception e) {
					}
					dismiss();
				}
			}
		);
		findViewById(R.id.close).setOnClickListener(
			new View.OnClickListener(){
				@Override
				public void onClick(View v){
					dismiss();
				}
			}
		);
	}
}
