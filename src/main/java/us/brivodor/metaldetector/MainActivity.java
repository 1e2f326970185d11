/*
 * Builds the launcher screen. On each launch it picks one of three start-up actions from a counter
 * kept in private SharedPreferences, then wires the info, share and four store-link icons, and
 * shows an ad whenever a share or store intent throws. Ads come from two SDKs: an Interstitial is
 * tried first on API 14 and up, and StartAppAd is used below that or when the interstitial has not
 * loaded yet. On the promo launch, PromoFetcher reads a short text on a background thread and
 * takes a package name from it; if that package is not installed, BitmapLoader downloads an image
 * and shows it in an ImageDialog.
 */
package us.brivodor.metaldetector;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.appnext.ads.interstitial.Interstitial;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class MainActivity extends Activity {
	
	//App specific stuff =====
	public static String startAppID = "YOUR_STARTAPP_APP_ID";
	public static String interstitialID = "YOUR_APPNEXT_PLACEMENT_ID";
	
	public static String appName = "Example Studio";
	//========================
	
	private SharedPreferences prefs;
	
	/**
	 * Only created on API 14 and up and stays null below that, so every use sits behind the same
	 * SDK_INT check.
	 */
	private Interstitial interstitial;
	
	/**
	 * fetchPromo fills the two addresses; promoPackage is written by PromoFetcher on the UI thread
	 * and later read by BitmapLoader when it builds the dialog.
	 */
	private String adPageUrl = null;
	private String adImageUrl = null;
	private String promoPackage = null;
	
	private Context context = this;

	private StartAppAd startAppAd = new StartAppAd(this);
	
	/**
	 * Example: on API 21 with the interstitial loaded, it is shown and a new one is requested; if
	 * it is not loaded, StartAppAd is shown and both SDKs reload so a later call has an ad ready.
	 */
	private void showAds() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (interstitial.isAdLoaded()) {
				interstitial.showAd();
				interstitial.loadAd();
			}
			else {
				startAppAd.showAd();
				startAppAd.loadAd();
				interstitial.loadAd();
			}
		}
		else {
			startAppAd.showAd();
			startAppAd.loadAd();
		}
	}
	
	@Override
	public void onBackPressed() {
	   // Lets StartAppAd react to the back press before the default handling finishes the
	   // activity.
	   startAppAd.onBackPressed();
	   super.onBackPressed();
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before any StartAppAd splash or ad call below.
		StartAppSDK.init(this, startAppID, true);
		
		prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
		
		// Each launch rotates between the promo fetch, the rate dialog and the splash ad
		if (prefs.getInt("times", 0)%3 == 0) {
			// Example: a stored count of 0 fetches the promo, 4 gives 4 % 3 = 1 and shows the rate
			// dialog or splash, and 5 gives 2 and shows the splash.
			fetchPromo();	
		}
		else if (prefs.getInt("times", 0)%3 == 1) {
			showSplashOrRateDialog(savedInstanceState);
		}
		else if (prefs.getInt("times", 0)%3 == 2) {
			StartAppAd.showSplash(this, savedInstanceState,
			        new SplashConfig()
			        	.setTheme(SplashConfig.Theme.DEEP_BLUE)
			        );
		}
		
		// The count is raised only after the choice is made and is committed synchronously, so the
		// next launch reads the new value and moves on to the next action.
		prefs.edit().putInt("times", prefs.getInt("times", 0) + 1).commit();
		
		setContentView(R.layout.activity_main);
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			interstitial = new Interstitial(this, interstitialID);
			interstitial.loadAd();
		}
		
		ImageView info = findViewById(R.id.info);
		info.setOnClickListener(
			new View.OnClickListener(){
				@Override
				public void onClick(View v){
					new AlertDialog.Builder(context)
				    .setTitle("INFO")
				    .setMessage("Metal detector detects magnetic changes near the phone. It can detect metal from 1-5cm")
				    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
				        public void onClick(DialogInterface dialog, int which) { 
				        	showAds();
				        }
				     })
				    .setIcon(android.R.drawable.ic_dialog_alert)
				     .show();
				}
			}
		);
		ImageView share = findViewById(R.id.share);
		share.setOnClickListener(
				new View.OnClickListener(){
					@Override
					public void onClick(View v){
						try {
							Intent sharingIntent = new Intent(Intent.ACTION_SEND);
							sharingIntent.setType("text/plain");
							// The shared text is the store listing link built from this app's own
							// package name.
							String shareBody = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
							sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
							sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
							startActivity(Intent.createChooser(sharingIntent, "Share via"));
			            } catch(Exception e) {
			            	// Any exception, such as no app able to handle the chooser, leads to
			            	// an ad instead of the share.
			            	showAds();
			            }
					}
				}
		);		
		// Each of the four icons opens a fixed market: listing; if no store app can handle the
		// URI, startActivity throws and the catch shows an ad instead.
		final ImageView beer = findViewById(R.id.beer);
		final ImageView cigarette = findViewById(R.id.cigarette);
		final ImageView lighter = findViewById(R.id.lighter);
		final ImageView scanner = findViewById(R.id.scanner);
		scanner.setOnClickListener(
				new View.OnClickListener(){
					@Override
					public void onClick(View v){
			            try {
			               Intent intent = new Intent(Intent.ACTION_VIEW);
			               intent.setData(Uri.parse("market://details?id=com.example.scanner"));
			               startActivity(intent);
			            } catch(Exception e) {
			            	showAds();
			            }
					}
		});    
		beer.setOnClickListener(
				new View.OnClickListener(){
					@Override
					public void onClick(View v){
			            try {
			               Intent intent = new Intent(Intent.ACTION_VIEW);
			               intent.setData(Uri.parse("market://details?id=com.example.beer"));
			               startActivity(intent);
			            } catch(Exception e) {
			            	showAds();
			            }
					}
		});        
		cigarette.setOnClickListener(
				new View.OnClickListener(){
					@Override
					public void onClick(View v){
			            try {
			               Intent intent = new Intent(Intent.ACTION_VIEW);
			               intent.setData(Uri.parse("market://details?id=com.example.cigarette"));
			               startActivity(intent);
			            } catch(Exception e) {
			            	showAds();
			            }
					}
				});        
		lighter.setOnClickListener(
				new View.OnClickListener(){
					@Override
					public void onClick(View v){
			            try {
			               Intent intent = new Intent(Intent.ACTION_VIEW);
			               intent.setData(Uri.parse("market://details?id=com.example.lighter"));
			               startActivity(intent);
			            } catch(Exception e) {
			            	showAds();
			            }
					}
				});   
	}
	
	/**
	 * Uses the public void (View) form that a layout's android:onClick attribute requires.
	 */
	public void letMeUseMyMetalDetector(View view) {
		startActivity(new Intent(this, MetalDetActivity.class));
	}
	
	/**
	 * Once "wasRated" is true in the preferences, this launch slot shows the splash instead of
	 * asking for a rating again.
	 */
	private void showSplashOrRateDialog(Bundle savedInstanceState) {
		if (prefs.getBoolean("wasRated", false)) {
			StartAppAd.showSplash(this, savedInstanceState,
			        new SplashConfig()
			        	.setTheme(SplashConfig.Theme.DEEP_BLUE)
			);
		}
		else {
			RateDialog rd = new RateDialog(this);
			// A transparent window background lets only the dialog's own layout show.
			rd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			rd.show();
		}
		
	}
	
	/**
	 * Decodes the two stored addresses and starts PromoFetcher only when an active network reports
	 * it is connected, so with no network there is no promo on this launch. UTF-8 is always
	 * supported on Android, so the empty catch does not fire in practice.
	 */
	private void fetchPromo() {
		try {
			byte[] pageUrlBytes = Base64.decode("aHR0cDovL215YXBrLmV1L21ha2VmdW5hZHMuaHRtbA==", Base64.DEFAULT);
			byte[] imageUrlBytes = Base64.decode("aHR0cDovL215YXBrLmV1L21ha2VmdW5hZHMucG5n", Base64.DEFAULT);
			adPageUrl = new String(pageUrlBytes, "UTF-8");	
			adImageUrl = new String(imageUrlBytes, "UTF-8");
			
		    ConnectivityManager connMgr = (ConnectivityManager)
		    		getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		    if (networkInfo != null && networkInfo.isConnected()) {
		    	// The page address is the task argument, while the image address travels through
		    	// the constructor for the later BitmapLoader step.
		    	new PromoFetcher(this.getApplicationContext(), adImageUrl).execute(adPageUrl);
		    }
		} catch (UnsupportedEncodingException e1) {
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

	    // Handle presses on the action bar items
	    switch (item.getItemId()) {
	        // Same share behaviour as the share icon, reached from the options menu.
	        case R.id.share:
	            try {
	            	Intent sharingIntent = new Intent(Intent.ACTION_SEND);
	            	sharingIntent.setType("text/plain");
	            	String shareBody = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
	            	sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.app_name));
	            	sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
	            	startActivity(Intent.createChooser(sharingIntent, "Share via"));
	            } catch(Exception e) {
	            	showAds();
	            }
	            // Returning true marks the item as handled so it is not passed on.
	            return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}	
	
	/**
	 * doInBackground runs downloadText, fetchText and readStream off the main thread;
	 * onPostExecute then runs handlePromoText on the UI thread with the text, or with "" after any
	 * IOException.
	 */
	private class PromoFetcher extends AsyncTask<String, Integer, String> {		
		
		private Context context;
        private String imageUrl;

        public PromoFetcher(Context context, String imageUrl){
               this.context = context;
               this.imageUrl = imageUrl;
        }
		
	    @Override
	    protected String doInBackground(String... urls) {
	       return downloadText(urls);
	    }
	    
	    private String fetchText(final String url) throws IOException {
	        InputStream is = null;
	        try {
	            URL urlObject = new URL(url);
	            HttpURLConnection con = (HttpURLConnection) urlObject.openConnection();
	            // A 15 s connect or 10 s read timeout throws an IOException, which downloadText
	            // turns into "".
	            con.setReadTimeout(10000 /* milliseconds */ );
	            con.setConnectTimeout(15000 /* milliseconds */ );
	            con.setRequestMethod("GET");
	            con.setDoInput(true);
	            con.connect();
	            is = con.getInputStream();
	            // Only the first 1000 characters of the response are kept.
	            return readStream(is, 1000);
	        } finally {
	            if (is != null) {
	                is.close();
	            }
	        }
	    }
	    
	    /**
	     * Fills the buffer until maxReadSize characters are read or read() stops returning a
	     * positive count. Example: with 1000, reads of 600 then at most 400 stop the loop at 1000,
	     * and any longer text is cut off.
	     */
	    public String readStream(InputStream stream, int maxReadSize)
	            throws IOException, UnsupportedEncodingException {
	        Reader reader = new InputStreamReader(stream, "UTF-8");        
	        char[] rawBuffer = new char[maxReadSize];
	        int length = 0, read;
	        while (length < maxReadSize
	                && (read = reader.read(rawBuffer, length, maxReadSize - length)) > 0) {
	            length += read;
	        }
	        return new String(rawBuffer, 0, length);
	    }	    

	    
	    /**
	     * Only the first URL is used; any IOException yields "" instead of an error.
	     */
	    protected String downloadText(String... urls) {
			String responseText = "";	       
	        try {                   
	            responseText = fetchText(urls[0]);
	        } catch (IOException e) {
	        }
	        return responseText;
	     }

	    // Loads the promo image only when the promoted package is not installed
	    protected void handlePromoText(String text) {		
	    	// Expects the first space-separated word to be key=value and takes the part after the
	    	// first '='. Example: "pkg=com.a.b rest" gives words[0] "pkg=com.a.b" and promoPackage
	    	// "com.a.b". Text with no '=' throws on index 1, and the outer catch drops the promo.
	    	// getPackageInfo throws NameNotFoundException only when the package is missing, and
	    	// only that path starts the image load.
	    	if (text != null && text.length() > 0) {
	    		String[] words = text.split(" ");
	    		try {
	    			promoPackage = words[0].split("=")[1];
	    			
	    		     PackageManager pm = context.getPackageManager();
	    		     try {
	    		         pm.getPackageInfo(promoPackage, PackageManager.GET_ACTIVITIES);
	    		     } catch (PackageManager.NameNotFoundException e) {
	    					new BitmapLoader(context).execute(imageUrl);
	    		     }
		    		
	    		}
	    		catch (Exception e) {
	    		}
	    	}
	    }
	    
	    
	    // onPostExecute displays the results of the doInBackground() method
	    @Override
	    protected void onPostExecute(String result) {
	    	handlePromoText(result);
	    }
	}
	
	/**
	 * Downloads and decodes the promo image in the background, then shows it from onPostExecute on
	 * the UI thread.
	 */
	private class BitmapLoader extends AsyncTask<String, Integer, Bitmap> {		

		private Context context;
	    public BitmapLoader(Context context){
	           this.context = context;
	    }
	    
        @Override
        protected Bitmap doInBackground(String... params) {
             return loadBitmap(params);
        } 
	    
        protected Bitmap loadBitmap(String... urls) {
            // Any failure (bad URL, network error) leaves b null, as does data BitmapFactory
            // cannot decode; a null result shows no dialog.
            Bitmap b = null;
            try {
                URL url = new URL(urls[0]);
                InputStream is = url.openStream();
                try {
                    b  = BitmapFactory.decodeStream(is);
                } finally {
                    is.close();
                }
                
            } catch (Exception e) {
            }
            return b;
	    }
	    
	    protected void showImageDialog(Bitmap bitmap) {
	    	// Skips the dialog if the activity is already finishing by the time the download
	    	// completes.
	    	if (bitmap != null && !isFinishing()) {
	    		// Uses the activity itself, not the stored application context, because a dialog
	    		// needs an activity window.
	    		ImageDialog id = new ImageDialog(MainActivity.this, promoPackage, bitmap);
	    		id.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	            id.show();
	    	}
	    }	    
	    
	    // onPostExecute displays the results of the doInBackground() method
	    @Override
	    protected void onPostExecute(Bitmap result) {
	    	showImageDialog(result);
	    }

	}	
	
}
