package com.velnebex.geolocationlib.sensor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.Surface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowSensor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Compass: sensor readings to orientation angles, remapped for the display. */
@RunWith(RobolectricTestRunner.class)
public class CompassTest {
	private final Context mContext = RuntimeEnvironment.getApplication();
	private final SensorManager mSensors =
			(SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
	private final Sensor mAccelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
	private final Sensor mMagnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
	private final BlockingQueue<float[]> mUpdates = new LinkedBlockingQueue<float[]>();

	@Before
	public void setUp() {
		shadowOf(mSensors).addSensor(mAccelerometer);
		shadowOf(mSensors).addSensor(mMagnetometer);
	}

	/** A compass on a device lying flat, its top turned from north towards east. */
	private Compass flatCompass(int rotation) {
		shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(rotation);
		Compass compass = new Compass(mContext, mUpdates::add);
		compass.startToListenCompass(SensorManager.SENSOR_DELAY_UI);
		shadowOf(mSensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
				mAccelerometer, new float[] {0, 0, 9.81f}).build());
		shadowOf(mSensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
				mMagnetometer, new float[] {-10, 17.32f, -40}).build());
		return compass;
	}

	@Test
	public void readingsBecomeAnglesThatScheduledUpdatesDeliverUntilStopped() throws Exception {
		Compass compass = flatCompass(Surface.ROTATION_0);
		compass.stopCompassScheduledUpdates();
		float[] angles = compass.getActualCompassResults();
		assertArrayEquals(new float[] {(float) Math.toRadians(30), 0, 0}, angles, 0.001f);

		compass.scheduleCompassUpdates(50);
		compass.scheduleCompassUpdates(50);
		assertArrayEquals(angles, mUpdates.poll(3, TimeUnit.SECONDS), 0f);
		compass.stopToListenCompass();
		assertFalse(shadowOf(mSensors).hasListener(compass));
		Thread.sleep(100);
		mUpdates.clear();
		assertNull(mUpdates.poll(200, TimeUnit.MILLISECONDS));
	}

	@Test
	public void upsideDownDisplayTurnsOnlyTheAzimuthByHalfATurn() {
		float[] upright = flatCompass(Surface.ROTATION_0).getActualCompassResults();
		float[] upsideDown = flatCompass(Surface.ROTATION_180).getActualCompassResults();
		assertEquals(Math.PI, Math.abs(upsideDown[0] - upright[0]), 0.001);
		assertEquals(upright[1], upsideDown[1], 0.001f);
		assertEquals(upright[2], upsideDown[2], 0.001f);
	}
}
