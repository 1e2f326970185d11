/*
 * Runs the detector screen. A GenerateMetalDet view fills the activity, the magnetometer feeds it
 * rounded axis values and a field magnitude, and touches on the view are matched against its three
 * icon hit boxes. Sensor listening and the view's start and stop follow onResume and onPause, so
 * readings only arrive while the screen is in front. Ads use the same two-SDK fallback as
 * MainActivity, and one is shown 15 seconds after creation unless the activity is finishing by
 * then.
 */
package us.brivodor.metaldetector;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.appnext.ads.interstitial.Interstitial;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class MetalDetActivity extends Activity implements SensorEventListener, View.OnTouchListener {

	SensorManager sensorManager;
	GenerateMetalDet detectorView;
	private Sensor magnetometer;
	Vibrator vibrator;
	/**
	 * These flags record which icon the current gesture started on; a click fires only if
	 * ACTION_UP lands on that same icon.
	 */
	boolean firstIconPressed, secondIconPressed, thirdIconPressed;
	
	private Interstitial interstitial;

	private StartAppAd startAppAd = new StartAppAd(this);
	
	/**
	 * Created on the main thread, so the posted runnable runs there; onDestroy clears it.
	 */
	private final Handler adHandler = new Handler();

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
	   startAppAd.onBackPressed();
	   super.onBackPressed();
	}	
	
	
 @Override
 protected void onCreate(Bundle savedInstanceState) {
  super.onCreate(savedInstanceState);
  
  StartAppSDK.init(this, MainActivity.startAppID, true);  
  
  // Keeps the display on while this window is visible.
  this.getWindow()
      .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
  
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
	  interstitial = new Interstitial(this, MainActivity.interstitialID);
	  interstitial.loadAd();
	}
  
  detectorView = new GenerateMetalDet(this);
  detectorView.setOnTouchListener(this);
  setContentView(detectorView);

  vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
  sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
  magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
  
	// After 15000 ms an ad is shown, unless the activity is finishing by then.
	adHandler.postDelayed(
            new Runnable() {
                public void run() {
            		if (!isFinishing()) {
            			showAds();
            		}
                }
            }, 15000);  
 }

 @Override
 protected void onDestroy() {
  // A null token removes every pending callback, so the delayed ad cannot fire after the activity
  // is destroyed.
  adHandler.removeCallbacksAndMessages(null);
  super.onDestroy();
 }

 @Override
 protected void onPause() {
  super.onPause();
  // Unregistering here pairs with the registration in onResume, so no events arrive while the
  // screen is paused.
  if (detectorView != null)
   detectorView.stop();
  if(sensorManager != null)
   sensorManager.unregisterListener(this,magnetometer);

 }

 @Override
 protected void onResume() {
  super.onResume();
  detectorView.start();
  // SENSOR_DELAY_FASTEST delivers events as fast as the hardware allows, and each one updates the
  // view.
  this.sensorManager.registerListener(this, this.magnetometer, SensorManager.SENSOR_DELAY_FASTEST);
 }

 @Override
 public void onSensorChanged(SensorEvent event) {
  synchronized (this){
   if(event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD){
    // Each axis is rounded first. Example: (30.4, -19.6, 40.2) becomes 30, -20, 40; sqrt(900 + 400
    // + 1600) = sqrt(2900), about 53.85, which the int cast cuts to 53.
    float RoundedValueX = Math.round(event.values[0]);
    float RoundedValueY = Math.round(event.values[1]);
    float RoundedValueZ = Math.round(event.values[2]);
    int MagnitudeValue = (int) Math.sqrt(
                  RoundedValueX * RoundedValueX 
                  + RoundedValueY * RoundedValueY 
                  + RoundedValueZ * RoundedValueZ);
    detectorView.setCurValue(MagnitudeValue);
    // The rounded axis values go to the view as ints for the small circles.
    detectorView.setSmallCircleValue_X((int)RoundedValueX);
    detectorView.setSmallCircleValue_Y((int)RoundedValueY);   
    detectorView.setSmallCircleValue_Z((int)RoundedValueZ);
   }   
  }
 }

 @Override
 public void onAccuracyChanged(Sensor sensor, int accuracy) {
 }
 
@Override
public boolean onTouch(View v, MotionEvent event) {
	switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Each new press clears all three flags and then sets at most one; checks run first,
			// second, third, so if hit boxes overlap the first one wins.
			firstIconPressed = secondIconPressed = thirdIconPressed = false;
			if (event.getY() >= detectorView.getAllIconsTop_Y() 
				&& event.getY() <= detectorView.getAllIconsBottom_Y()) {			
				
				if (event.getX() >= detectorView.getFirstIconLeft_X() 
					&& event.getX() <= detectorView.getFirstIconRight_X()) {
					detectorView.setFirstIconActive(true);
					firstIconPressed = true;
				}
				else if (event.getX() >= detectorView.getSecondIconLeft_X() 
					&& event.getX() <= detectorView.getSecondIconRight_X()) {
					detectorView.setSecondIconActive(true);
					secondIconPressed = true;
				}
				else if (event.getX() >= detectorView.getThirdIconLeft_X() 
					&& event.getX() <= detectorView.getThirdIconRight_X()) {
					detectorView.setThirdIconActive(true);
					thirdIconPressed = true;
				}
			}
			break;
		// The highlight is cleared below wherever the finger lifts, even outside the icon band.
		case MotionEvent.ACTION_UP:
			if (event.getY() >= detectorView.getAllIconsTop_Y() 
					&& event.getY() <= detectorView.getAllIconsBottom_Y()) {				
				
				if (event.getX() >= detectorView.getFirstIconLeft_X() 
						&& event.getX() <= detectorView.getFirstIconRight_X()) {
					if (firstIconPressed)
						detectorView.onFirstIconClicked();
				}
				else if (event.getX() >= detectorView.getSecondIconLeft_X() 
						&& event.getX() <= detectorView.getSecondIconRight_X()) {
					if (secondIconPressed)
						detectorView.onSecondIconClicked();
				}
				else if (event.getX() >= detectorView.getThirdIconLeft_X() 
						&& event.getX() <= detectorView.getThirdIconRight_X()) {
					if (thirdIconPressed)
						detectorView.onThirdIconClicked();
				}				
			}
			detectorView.setSecondIconActive(false);
			detectorView.setFirstIconActive(false);
			detectorView.setThirdIconActive(false);
			break;
		// The highlight follows the finger: an icon stays lit only while the finger is over the
		// icon the press started on, and leaving the band clears all three.
		case MotionEvent.ACTION_MOVE:
			if (event.getY() >= detectorView.getAllIconsTop_Y() 
					&& event.getY() <= detectorView.getAllIconsBottom_Y()) {
				
				if (event.getX() >= detectorView.getFirstIconLeft_X() 
						&& event.getX() <= detectorView.getFirstIconRight_X() && firstIconPressed)
					detectorView.setFirstIconActive(true);
				else
					detectorView.setFirstIconActive(false);
				if (event.getX() >= detectorView.getSecondIconLeft_X() 
						&& event.getX() <= detectorView.getSecondIconRight_X() && secondIconPressed)
					detectorView.setSecondIconActive(true);
				else
					detectorView.setSecondIconActive(false);
				if (event.getX() >= detectorView.getThirdIconLeft_X() 
						&& event.getX() <= detectorView.getThirdIconRight_X() && thirdIconPressed)
					detectorView.setThirdIconActive(true);
				else
					detectorView.setThirdIconActive(false);
			} else {
				detectorView.setSecondIconActive(false);
				detectorView.setFirstIconActive(false);
				detectorView.setThirdIconActive(false);
			}

			break;
	}
	// Returning true consumes every event, so ACTION_MOVE and ACTION_UP keep arriving for the
	// gesture.
	return true;
}

}
