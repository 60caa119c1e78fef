package com.velnebex.geolocationlib.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Controller of the compass sensors. Helps to listen sensors and calculates compass results.
 */
public final class Compass implements SensorEventListener {

	private static final String TAG = "Compass";
	/**
	 * Both sensors report three axis values. Only the first three values of each event are copied.
	 */
	private static final int RESULTS_ARRAY_CAPACITY = 3;
	/**
	 * Milliseconds before the first scheduled update.
	 */
	private static final int UPDATES_DELAY = 1000; 
	
	public interface CompassSensorListener {
		void onCompassSensorChanged(float[] compassResults);
	}
	
	private CompassSensorListener mListener;
	private float[] mMagnetSensorResults = new float[RESULTS_ARRAY_CAPACITY];
	private float[] mAccelSensorResults = new float[RESULTS_ARRAY_CAPACITY];
	private TimerTask mCompassUpdateTask;
	private Timer mTimer;
	/**
	 * Read once in the constructor, so a later screen rotation is not picked up.
	 */
	private int mCurrRotation;
	private SensorManager mSensorManager;
	private Sensor mAccelSensor;
	private Sensor mMagnetSensor;
	
	/**
	 * Compass constructor.
	 * 
	 * @param context
	 * @param listener
	 */
	public Compass(Context context, CompassSensorListener listener) {
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		mAccelSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		mMagnetSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		WindowManager winManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = winManager.getDefaultDisplay();
		mCurrRotation = display.getRotation(); 
		mListener = listener;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		//We don't pay attention at accuracy changes
	}

	/**
	 * Only stores the latest reading of each sensor. Nothing reaches the listener from here;
	 * results are sent only by the timer task, which reads them under the same lock.
	 */
	@Override
	public synchronized void onSensorChanged(SensorEvent event) {
		switch (event.sensor.getType()) {
		case Sensor.TYPE_MAGNETIC_FIELD:
			for (int i = 0; i < mMagnetSensorResults.length ; ++i) {
				mMagnetSensorResults[i] = event.values[i];
			}
			break;
		case Sensor.TYPE_ACCELEROMETER:
			for (int i = 0; i < mAccelSensorResults.length ; ++i) {
				mAccelSensorResults[i] = event.values[i];
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Set compass sensor listener
	 * 
	 * @param listener
	 */
	public void setCompasSensorListener(CompassSensorListener listener) {
		mListener = listener;
	}
	
	/**
	 * Start to listen magnetic and accelerometer sensors
	 */
	public void startToListenCompass(int rateMode) {
		mSensorManager.registerListener(this, mAccelSensor, rateMode);
		mSensorManager.registerListener(this, mMagnetSensor, rateMode);
	}
	
	/**
	 * Stop to listen magnetic and accelerometer sensors
	 */
	public void stopToListenCompass() {
		// Also cancels any scheduled updates.
		mSensorManager.unregisterListener(this, mAccelSensor);
		mSensorManager.unregisterListener(this, mMagnetSensor);
		if (mTimer != null) {
			mTimer.cancel();
		}
	}
	
	/**
	 * Calculate data with use compass results magnetic and accelerometer sensors
	 *
	 * @return calculated data
	 */
	private synchronized float[] calculateCompassResults() {
		float[] orientationResults = new float[RESULTS_ARRAY_CAPACITY];
		// Before any sensor event arrives, both arrays hold zeros.
		if ((mMagnetSensorResults.length > 0) && (mAccelSensorResults.length > 0)) {
			float inR[] = new float[9]; 
			float outR[] = new float[9];
			SensorManager.getRotationMatrix(inR, null, mAccelSensorResults, mMagnetSensorResults); 
			int axisX = SensorManager.AXIS_X;
			int axisY = SensorManager.AXIS_Y;
			// Remaps device axes to the screen orientation so the angles follow the display. For
			// example, ROTATION_90 uses the device Y axis as X and minus X as Y.
			switch (mCurrRotation) {
			case Surface.ROTATION_0:
				axisX = SensorManager.AXIS_X;
				axisY = SensorManager.AXIS_Y;
				break;
			case Surface.ROTATION_90:
				axisX = SensorManager.AXIS_Y;
				axisY = SensorManager.AXIS_MINUS_X;
				break;
			case Surface.ROTATION_180:
				axisX = SensorManager.AXIS_MINUS_X;
				axisY = SensorManager.AXIS_MINUS_Y;
				break;
			case Surface.ROTATION_270:
				axisX = SensorManager.AXIS_MINUS_Y;
				axisY = SensorManager.AXIS_X;
				break;
			default:
				break;
			}
			SensorManager.remapCoordinateSystem(inR, axisX, axisY, outR);
			SensorManager.getOrientation(outR, orientationResults);
		}
		return orientationResults;
	}
	
	/**
	 * Method returns actual value of compass
	 * 
	 * @return is array of Euler angles representing the rotation around the z, x and y axes, respectively.
	 */
	public float[] getActualCompassResults() {
		// Recomputed from the latest stored readings on every call.
		return calculateCompassResults();
	}
	
	public void stopCompassScheduledUpdates() {
		if (mTimer != null) {
			mTimer.cancel();
		}
	}
	
	/**
	 * Starts a new Timer on each call, in place of the one before. The listener is called on the
	 * timer's background thread, not the UI thread. The first call comes after UPDATES_DELAY
	 * (1000 ms), then one comes every rate ms.
	 */
	public void scheduleCompassUpdates(long rate) {
		stopCompassScheduledUpdates();
		mTimer = new Timer();
		mCompassUpdateTask = new TimerTask() {
			@Override
			public void run() {
				mListener.onCompassSensorChanged(calculateCompassResults());
			}
		};
		mTimer.schedule(mCompassUpdateTask, UPDATES_DELAY, rate);
	}
}
