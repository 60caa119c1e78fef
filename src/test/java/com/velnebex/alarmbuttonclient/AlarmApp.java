package com.velnebex.alarmbuttonclient;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.velnebex.alarmbuttonclient.app.activity.MainActivity;
import com.velnebex.alarmbuttonclient.service.AlarmGPSService;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import alarmserver.AlarmServer;

/**
 * Plays Android's part for the app's tests: a device with Play services and both location
 * providers on, the binding of the real AlarmGPSService that the screen starts, and the stand-in
 * alarm server that the settings point at, for the length of a test.
 */
public final class AlarmApp extends ExternalResource {
	public static final String USER_ID = "42";

	public final Application app = RuntimeEnvironment.getApplication();
	public final LocationManager locations =
			(LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
	public final ServiceController<AlarmGPSService> service =
			Robolectric.buildService(AlarmGPSService.class).create();
	public AlarmServer server;
	private long mTime;

	@Override
	protected void before() throws IOException {
		server = new AlarmServer(0, "YOUR_SECRET_TOKEN", USER_ID);
		installPlayServices();
		shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, AlarmGPSService.class), service.get().onBind(null));
		settings(serverLink(), USER_ID);
	}

	@Override
	protected void after() {
		server.stop();
	}

	public void installPlayServices() {
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_PACKAGE;
		shadowOf(app.getPackageManager()).installPackage(playServices);
	}

	public String serverLink() {
		return "localhost:" + server.getPort();
	}

	public void settings(String serverLink, String userId) {
		PreferenceManager.getDefaultSharedPreferences(app).edit()
				.putString(app.getString(R.string.pref_key_server_link), serverLink)
				.putString(app.getString(R.string.pref_key_user_id), userId).commit();
	}

	/** Starts MainActivity from the manifest's launcher entry. */
	public ActivityController<MainActivity> launch() {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	/** Raises and confirms the alarm, and runs the service that the screen starts. */
	public void confirm(Activity screen) {
		click(screen, R.id.btn_alarm);
		click(screen, R.id.btn_confirm);
		service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
		idle();
	}

	/** The device reports a location, later than the one before. */
	public void report(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		mTime += 10000;
		location.setTime(mTime);
		location.setElapsedRealtimeNanos(mTime * 1000000L);
		shadowOf(locations).simulateLocation(location);
		idle();
	}

	public static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds; fails after eight seconds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(condition.getAsBoolean());
	}
}
