/*
 * Drives the alarm end to end under Robolectric, with a fresh AlarmApp rule per test: a local
 * AlarmServer, Play services, an enabled network provider and settings pointing at that server.
 * Each test launches MainActivity, calls confirm to press the alarm and confirm buttons and run
 * the started AlarmGPSService, then feeds GPS fixes with report. The server answers on its own
 * thread, so checks go through waitFor, which keeps idling the main looper until the screen or the
 * stored positions change.
 */
package com.velnebex.alarmbuttonclient.app.activity;

import static com.velnebex.alarmbuttonclient.AlarmApp.idle;
import static com.velnebex.alarmbuttonclient.AlarmApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.velnebex.alarmbuttonclient.AlarmApp;
import com.velnebex.alarmbuttonclient.R;
import com.velnebex.alarmbuttonclient.net.NetWorker;
import com.velnebex.alarmbuttonclient.service.AlarmGPSService;
import com.velnebex.geolocationlib.activity.GPSActivity;
import com.velnebex.geolocationlib.fragment.ErrorDialogFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/**
 * The alarm from confirm to the server and back, through the screen, the service and NetWorker
 * as the app joins them.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmFlowTest {
	@Rule
	public final AlarmApp mApp = new AlarmApp();

	/**
	 * Returns the drawable resource the alarm button's image was created from, via Robolectric's
	 * shadow, so tests compare it with R.drawable ids.
	 */
	private static int alarmImage(MainActivity screen) {
		ImageButton alarm = (ImageButton) screen.findViewById(R.id.btn_alarm);
		return shadowOf(alarm.getDrawable()).getCreatedFromResId();
	}

	/**
	 * Confirms, sends one fix and waits for the confirmation text, which the tests below take as
	 * the server accepting the alarm for the rule's user 42.
	 */
	private void raiseAcceptedAlarm(MainActivity screen) throws InterruptedException {
		mApp.confirm(screen);
		mApp.report(55.75, 37.62);
		waitFor(() -> screen.findViewById(R.id.confirmation_text).getVisibility() == View.VISIBLE);
	}

	/**
	 * Waits until the latest AlertDialog exists and is showing, then checks it carries error_msg;
	 * the null check covers the time before any dialog is created.
	 */
	private static void waitForErrorDialog(MainActivity screen) throws InterruptedException {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(screen.getString(R.string.error_msg),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void confirmedAlarmSendsLocationsWithTheAlarmIdAndTurnsGreen() throws Exception {
		MainActivity screen = mApp.launch().get();
		raiseAcceptedAlarm(screen);
		assertEquals(R.drawable.btn_alert_green, alarmImage(screen));
		// The server stores longitude first: report(55.75, 37.62) is recorded as 37.62,55.75 under
		// alarm id 1.
		assertEquals(Arrays.asList("37.62,55.75"), mApp.server.getPositions("1"));

		mApp.report(55.76, 37.63);
		// The second fix joins alarm 1 and no alarm 2 exists, so the service reuses the id from
		// the first answer.
		waitFor(() -> mApp.server.getPositions("1").size() == 2);
		assertNull(mApp.server.getPositions("2"));
	}

	@Test
	public void alarmClosedByServerStopsUpdatesAndServiceAndRestoresButton() throws Exception {
		MainActivity screen = mApp.launch().get();
		raiseAcceptedAlarm(screen);

		mApp.server.close("1");
		mApp.report(55.76, 37.63);
		waitFor(() -> screen.findViewById(R.id.confirmation_text).getVisibility() == View.GONE);
		assertEquals(R.drawable.btn_alert_red, alarmImage(screen));
		assertTrue(screen.findViewById(R.id.btn_alarm).isEnabled());
		assertTrue(shadowOf(mApp.locations).getLocationUpdateListeners().isEmpty());
		assertEquals(AlarmGPSService.class.getName(),
				shadowOf(mApp.app).getNextStoppedService().getComponent().getClassName());
		// The fix sent after the closure is not added to alarm 1, so only the first position
		// remains.
		assertEquals(1, mApp.server.getPositions("1").size());
	}

	@Test
	public void refusedAlarmShowsErrorDialogWhoseButtonRestoresAlarmButtonLater() throws Exception {
		// User id 7 differs from the server's 42, so the server refuses the alarm.
		mApp.settings(mApp.serverLink(), "7");
		MainActivity screen = mApp.launch().get();
		mApp.confirm(screen);
		mApp.report(55.75, 37.62);
		waitForErrorDialog(screen);

		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		idle();
		assertTrue(shadowOf(mApp.locations).getLocationUpdateListeners().isEmpty());
		// Just after the dialog's button the alarm button is still disabled; it is enabled only
		// later, which the next line polls for.
		assertFalse(screen.findViewById(R.id.btn_alarm).isEnabled());
		waitFor(() -> screen.findViewById(R.id.btn_alarm).isEnabled());
		assertEquals(R.drawable.btn_alert_red, alarmImage(screen));
	}

	@Test
	public void unreachableServerOpensErrorDialog() throws Exception {
		// The .invalid domain is reserved and never resolves, so a failed connection ends in the
		// same error dialog as a refusal.
		mApp.settings("nohost.invalid", AlarmApp.USER_ID);
		MainActivity screen = mApp.launch().get();
		mApp.confirm(screen);
		mApp.report(55.75, 37.62);
		waitForErrorDialog(screen);
	}

	@Test
	public void screenWithoutServiceMessengerDropsItsMessages() throws Exception {
		ActivityController<MainActivity> controller = mApp.launch();
		MainActivity screen = controller.get();
		// The network error broadcast alone, with no alarm raised, opens the error dialog.
		mApp.app.sendBroadcast(new Intent(NetWorker.ACTION_NETWORK_ERROR));
		waitForErrorDialog(screen);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		idle();

		mApp.confirm(screen);
		// The screen loses its service messenger here; pausing afterwards must still unbind it
		// without failing on messages it can no longer send.
		screen.onServiceDisconnected(new ComponentName(mApp.app, AlarmGPSService.class));
		controller.pause();
		assertTrue(shadowOf(mApp.app).getUnboundServiceConnections().contains(screen));
	}

	@Test
	public void resumeRebindsConfirmedAlarmAndSecondClientIsRefused() throws Exception {
		ActivityController<MainActivity> controller = mApp.launch();
		raiseAcceptedAlarm(controller.get());

		controller.pause();
		// Pausing during an active alarm leaves the updates-on preference set, so the resume below
		// binds again.
		assertTrue(PreferenceManager.getDefaultSharedPreferences(mApp.app)
				.getBoolean(GPSActivity.PREF_KEY_UPDATES_ON, false));
		controller.resume();
		idle();
		mApp.report(55.76, 37.63);
		waitFor(() -> mApp.server.getPositions("1").size() == 2);
		// After resume the new fix still goes to alarm 1 rather than opening alarm 2.
		assertNull(mApp.server.getPositions("2"));

		MainActivity second = mApp.launch().get();
		mApp.confirm(second);
		// The service already has a client, so a second screen's confirm is refused and the
		// refusal shows as a toast.
		assertEquals(second.getString(R.string.dialog_service_already_used),
				ShadowToast.getTextOfLatestToast());

		mApp.server.close("1");
		mApp.report(55.77, 37.64);
		waitFor(() -> controller.get().findViewById(R.id.confirmation_text).getVisibility() == View.GONE);
		assertEquals(R.drawable.btn_alert_red, alarmImage(controller.get()));
	}

	@Test
	public void missingPlayServicesShowErrorDialogFragment() throws Exception {
		shadowOf(mApp.app.getPackageManager())
				.removePackage(GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_PACKAGE);
		MainActivity screen = mApp.launch().get();
		mApp.confirm(screen);

		DialogFragment error = (DialogFragment) screen.getFragmentManager()
				.findFragmentByTag("Location Updates");
		// Without the Play services package, confirm shows an ErrorDialogFragment tagged Location
		// Updates and starts no location updates.
		assertTrue(error instanceof ErrorDialogFragment);
		assertTrue(error.getDialog().isShowing());
		assertTrue(shadowOf(mApp.locations).getLocationUpdateListeners().isEmpty());

		mApp.installPlayServices();
		((AlertDialog) error.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		ShadowActivity.IntentForResult resolution = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, resolution.intent.getAction());
		assertEquals("package:" + GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_PACKAGE,
				resolution.intent.getDataString());
		// Handing RESULT_OK back makes the screen try again; with the package reinstalled, the
		// next fix is accepted as alarm 1.
		shadowOf(screen).receiveResult(resolution.intent, Activity.RESULT_OK, null);
		idle();
		mApp.report(55.75, 37.62);
		waitFor(() -> screen.findViewById(R.id.confirmation_text).getVisibility() == View.VISIBLE);
		assertEquals(R.drawable.btn_alert_green, alarmImage(screen));
		assertEquals(Arrays.asList("37.62,55.75"), mApp.server.getPositions("1"));
	}

	@Test
	public void playServicesErrorDialogRecreatedWithTheScreenShowsNone() {
		shadowOf(mApp.app.getPackageManager())
				.removePackage(GooglePlayServicesUtil.GOOGLE_PLAY_SERVICES_PACKAGE);
		ActivityController<MainActivity> controller = mApp.launch();
		mApp.confirm(controller.get());
		// Recreating the screen restores the fragment under its tag but with no dialog, so nothing
		// shows again.
		controller.recreate();
		DialogFragment error = (DialogFragment) controller.get().getFragmentManager()
				.findFragmentByTag("Location Updates");
		assertNull(error.getDialog());
	}
}
