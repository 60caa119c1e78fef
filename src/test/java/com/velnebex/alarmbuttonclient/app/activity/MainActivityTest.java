/*
 * Tests MainActivity alone under Robolectric, each with a fresh AlarmApp rule: its starting state
 * and menu, the confirm controls, the information dialog shown without network or location
 * providers, the phone pickers that dial, settings reaching the request after a resume, and the
 * two about screens. Dialogs are found as ShadowAlertDialog's latest dialog and opened screens
 * through the intents ShadowActivity records, each checked after idle() lets the click take
 * effect.
 */
package com.velnebex.alarmbuttonclient.app.activity;

import static com.velnebex.alarmbuttonclient.AlarmApp.click;
import static com.velnebex.alarmbuttonclient.AlarmApp.idle;
import static com.velnebex.alarmbuttonclient.AlarmApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.preference.EditTextPreference;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnebex.alarmbuttonclient.AlarmApp;
import com.velnebex.alarmbuttonclient.R;
import com.velnebex.alarmbuttonclient.app.ApplicationEx;
import com.velnebex.geolocationlib.activity.GPSActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import alarmserver.AlarmServer;

/** The alarm screen and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Rule
	public final AlarmApp mApp = new AlarmApp();

	@Test
	public void startsWithCrashReportingAlarmScreenAndMenu() {
		MainActivity screen = mApp.launch().get();

		assertTrue(mApp.app instanceof ApplicationEx);
		// Crashlytics entries in the log at launch show crash reporting started with the
		// application.
		assertFalse(ShadowLog.getLogsForTag("Crashlytics").isEmpty());
		assertTrue(screen.findViewById(R.id.btn_alarm).isEnabled());
		assertEquals(View.GONE, screen.findViewById(R.id.confirm_controls_holder).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.confirmation_text).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_call_center).getVisibility());
		RoboMenu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		assertEquals(screen.getString(R.string.action_settings),
				menu.findItem(R.id.action_settings).getTitle());
		// Three items: settings and the two about screens that the menu tests below open.
		assertEquals(3, menu.size());
	}

	@Test
	public void alarmButtonShowsConfirmControlsAndCancelHidesThem() {
		MainActivity screen = mApp.launch().get();
		View alarm = screen.findViewById(R.id.btn_alarm);

		click(screen, R.id.btn_alarm);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.confirm_controls_holder).getVisibility());
		// While the confirm controls show, the alarm button is disabled; cancel, under the id
		// btn_cansel, turns it back on.
		assertFalse(alarm.isEnabled());

		click(screen, R.id.btn_cansel);
		assertEquals(View.GONE, screen.findViewById(R.id.confirm_controls_holder).getVisibility());
		assertTrue(alarm.isEnabled());
	}

	@Test
	public void withoutNetworkAlarmButtonOpensInformationDialogThatCallsDispatcher() {
		MainActivity screen = mApp.launch().get();
		ConnectivityManager connectivity =
				(ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the alarm click leaves the confirm controls hidden and opens the
		// information dialog instead.
		shadowOf(connectivity).setActiveNetworkInfo(null);

		click(screen, R.id.btn_alarm);
		assertTrue(screen.findViewById(R.id.btn_alarm).isEnabled());
		assertEquals(View.GONE, screen.findViewById(R.id.confirm_controls_holder).getVisibility());
		AlertDialog information = ShadowAlertDialog.getLatestAlertDialog();
		// The same dialog serves the missing network, so its message is still
		// activate_geolocation.
		assertEquals(screen.getString(R.string.activate_geolocation),
				shadowOf(information).getMessage());

		// Its neutral button calls the dispatcher, which opens the dispatcher phone picker.
		information.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		assertEquals(screen.getString(R.string.title_dispatcher_phones),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void providersOffInformationDialogActivatesGeolocationAndRechecksProviders() {
		// Turning off the network provider that the rule enabled leaves confirm without location
		// listeners and opens the information dialog.
		shadowOf(mApp.locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		MainActivity screen = mApp.launch().get();
		mApp.confirm(screen);
		assertTrue(shadowOf(mApp.locations).getLocationUpdateListeners().isEmpty());

		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)
				.performClick();
		idle();
		ShadowActivity.IntentForResult settings = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.intent.getAction());
		// The settings screen is started for result from the activity, so the result reaches
		// MainActivity under REQUEST_CODE_SETTINGS.
		assertEquals(GPSActivity.REQUEST_CODE_SETTINGS, settings.requestCode);

		shadowOf(mApp.locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// Even a cancelled result makes the screen recheck the providers; finding the network
		// provider on again, it registers location listeners.
		shadowOf(screen).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
		idle();
		assertFalse(shadowOf(mApp.locations).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void callDispatcherDialsPickedPhone() {
		assertDialsPickedPhone(R.id.btn_call_pult, R.string.title_dispatcher_phones,
				R.array.dispatcher_phone_values);
	}

	@Test
	public void callCentreDialsPickedPhone() {
		assertDialsPickedPhone(R.id.btn_call_center, R.string.title_call_center_phones,
				R.array.call_center_phone_values);
	}

	/**
	 * Opens the picker from the given button, checks its title, picks the last entry and expects a
	 * dial intent for the value at that same index; picking the last rather than the first shows
	 * the clicked index, not a default, selects the number.
	 */
	private void assertDialsPickedPhone(int button, int title, int phones) {
		MainActivity screen = mApp.launch().get();
		click(screen, button);
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(title), shadowOf(picker).getTitle());

		int last = screen.getResources().getStringArray(phones).length - 1;
		shadowOf(picker).clickOnItem(last);
		idle();
		Intent dial = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:" + screen.getResources().getStringArray(phones)[last],
				dial.getDataString());
	}

	@Test
	public void phonePickerRecreatedWithTheScreenStillDials() {
		// After recreate the picker is shown again, and picking its first entry dials through the
		// new screen instance.
		ActivityController<MainActivity> controller = mApp.launch();
		click(controller.get(), R.id.btn_call_pult);
		controller.recreate();
		MainActivity screen = controller.get();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		idle();
		assertEquals("tel:" + screen.getResources().getStringArray(R.array.dispatcher_phone_values)[0],
				shadowOf(screen).getNextStartedActivity().getDataString());
	}

	@Test
	public void settingsReachClientParamsOnResume() throws Exception {
		// Empty link and user id, and a server that now expects another-token, so the alarm is
		// accepted only if all three values entered below reach the request.
		mApp.settings("", "");
		mApp.server.stop();
		mApp.server = new AlarmServer(0, "another-token", AlarmApp.USER_ID);
		ActivityController<MainActivity> controller = mApp.launch();
		MainActivity screen = controller.get();
		shadowOf(screen).clickMenuItem(R.id.action_settings);
		// The settings screen is built from the intent the menu item started; setText on each
		// EditTextPreference writes to the default shared preferences.
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
				shadowOf(screen).getNextStartedActivity()).setup().get();
		((EditTextPreference) settings.findPreference(screen.getString(R.string.pref_key_server_link)))
				.setText(mApp.serverLink());
		((EditTextPreference) settings.findPreference(screen.getString(R.string.pref_key_user_id)))
				.setText(AlarmApp.USER_ID);
		((EditTextPreference) settings.findPreference(screen.getString(R.string.pref_key_token)))
				.setText("another-token");

		// Pausing and resuming brings the new preferences into the screen's client parameters
		// before confirm.
		controller.pause().resume();
		mApp.confirm(screen);
		mApp.report(55.75, 37.62);
		waitFor(() -> screen.findViewById(R.id.confirmation_text).getVisibility() == View.VISIBLE);
		assertEquals(1, mApp.server.getPositions("1").size());
	}

	@Test
	public void aboutDeveloperOpensFromMenu() {
		assertOpensFromMenu(R.id.action_about_developer, AboutDeveloperActivity.class,
				R.string.about_developer);
	}

	@Test
	public void aboutProgramOpensFromMenu() {
		assertOpensFromMenu(R.id.action_about_program, AboutProgramActivity.class,
				R.string.about_program);
	}

	/**
	 * Checks the menu item starts the given activity, then builds it from that intent and expects
	 * the first child of its content view to be a TextView showing the given string.
	 */
	private void assertOpensFromMenu(int item, Class<? extends Activity> type, int text) {
		MainActivity screen = mApp.launch().get();
		shadowOf(screen).clickMenuItem(item);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		Activity about = Robolectric.buildActivity(type, intent).setup().get();
		TextView content = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(about.getString(text), content.getText().toString());
	}
}
