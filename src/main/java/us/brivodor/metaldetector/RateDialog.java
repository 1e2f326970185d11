package us.brivodor.metaldetector;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;

/**
 * Asks the user to rate the app on its store page. Rating records wasRated, which turns
 * MainActivity's rate step into the splash ad.
 */
public class RateDialog extends Dialog {

	public RateDialog(final Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rate_dialog);
		findViewById(R.id.rate).setOnClickListener(
			new View.OnClickListener(){
				@Override
				public void onClick(View v){
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
						context.startActivity(intent);
						context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE)
							.edit().putBoolean("wasRated", true).commit();
					} catch(Exception e) {
					}
					dismiss();
				}
			}
		);
		findViewById(R.id.later).setOnClickListener(
			new View.OnClickListener(){
				@Override
				public void onClick(View v){
					dismiss();
				}
			}
		);
	}
}
