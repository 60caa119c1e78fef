package com.velnebex.alarmbuttonclient.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnebex.alarmbuttonclient.R;
import com.velnebex.alarmbuttonclient.app.fragment.InformationDialog;
import com.velnebex.alarmbuttonclient.app.fragment.PhonePickerDialog;
import com.velnebex.alarmbuttonclient.net.NetWorker;
import com.velnebex.alarmbuttonclient.service.AlarmGPSService;
import com.velnebex.alarmbuttonclient.service.AlarmIncomingHandler;
import com.velnebex.alarmbuttonclient.util.Logger;
import com.velnebex.geolocationlib.activity.GPSActivity;
import com.velnebex.geolocationlib.service.GPSServiceIncomingHandler;

import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>
 * Main Activity for application.
 * </p>
 */
public class MainActivity extends GPSActivity implements View.OnClickListener,
		AlarmIncomingHandler.RequestAlarmServiceListener, PhonePickerDialog.OnSelectPhoneListener {

	private static final String PICK_PHONE_DIALOG = "PickPhoneDialog";
	private static final String TAG = "MainActivityTag";
	private static final String ACTIVATE_GEOLOCATION_DIALOG = "activate_geolocation_dialog";
	/**
	 * The constant PARAM_CLIENT_ID.
	 */
	public static final String PARAM_CLIENT_ID = "client_id";
	/**
	 * The constant PARAM_SERVER_URL.
	 */
	public static final String PARAM_SERVER_URL = "server_url";
	/**
	 * The constant PARAM_TOKEN.
	 */
	public static final String PARAM_TOKEN = "token";

	private ImageButton mAlarmBtn;
	private RelativeLayout mConfirmControls;
	private TextView mConfirmText;
	private Dialog mErrorDialog;
	private boolean mStatus = false;
	private Timer mTimer;

	/**
	 * Receives {@link NetWorker#ACTION_NETWORK_ERROR} broadcasts. It is registered in onResume and
	 * unregistered in onPause, so errors only reach the screen while it is in the foreground.
	 */
	private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onReceiveBroadcast(intent);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Init Logger
		Logger.init();
		Logger.setLogMode(true);
		Logger.registerTag(TAG, true);

		// mStatus is not saved in the instance state, so a rotation that recreated the activity
		// would reset it.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mConfirmControls = findViewById(R.id.confirm_controls_holder);
		mAlarmBtn = findViewById(R.id.btn_alarm);
		mConfirmText = findViewById(R.id.confirmation_text);

		// Replies from the service are delivered through this messenger to onResponse.
		setMessenger(new Messenger(new AlarmIncomingHandler(this)));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.action_settings:
				startActivity(new Intent(this, SettingsActivity.class));
				break;
			case R.id.action_about_developer:
				startActivity(new Intent(this, AboutDeveloperActivity.class));
				break;
			case R.id.action_about_program:
				startActivity(new Intent(this, AboutProgramActivity.class));
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_alarm:
				onAlarmButtonClick();
				break;
			case R.id.btn_confirm:
				onConfirmButtonClick();
				break;
			case R.id.btn_cansel:
				onCancelButtonClick();
				break;
			case R.id.btn_call_pult:
				onCallDispatcherButtonClick();
				break;
			case R.id.btn_call_center:
				onCallCenterButtonClick();
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Set client params.
		Bundle params = new Bundle();
		// The values are read again on every resume, so changes made in SettingsActivity apply on
		// return. A missing user id or server link is sent as an empty string, a missing token as
		// the default one.
		params.putString(PARAM_CLIENT_ID,
				getPreferences().getString(getString(R.string.pref_key_user_id), ""));
		params.putString(PARAM_SERVER_URL,
				getPreferences().getString(getString(R.string.pref_key_server_link), ""));
		params.putString(PARAM_TOKEN, getPreferences().getString(getString(R.string.pref_key_token),
				getString(R.string.pref_default_token)));
		setClientParams(params);

		// Rebinds only when the alarm has been confirmed and updates were requested. onPause
		// always unbinds, so this restores the link after returning to the screen.
		if (isUpdatesRequested() && mStatus) {
			doBindService(AlarmGPSService.class);
		}
		IntentFilter intentFilter = new IntentFilter(NetWorker.ACTION_NETWORK_ERROR);
		registerReceiver(mBroadcastReceiver, intentFilter);
	}

	@Override
	protected void onPause() {
		super.onPause();

		doUnbindService();
		unregisterReceiver(mBroadcastReceiver);
		// mTimer stays null until the error dialog is first confirmed. Cancelling drops any
		// pending five-second restore, and a cancelled Timer cannot be reused, so onErrorDialog
		// creates a new one each time.
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	@Override
	public void onProvidersDisconnected() {
		super.onProvidersDisconnected();

		// The button is reset before the dialog opens, so it is usable again once the dialog
		// closes.
		restoreAlarmButton();

		InformationDialog dialog = InformationDialog.newInstance();
		dialog.setDialogListener(new InformationDialog.OnDialogListener() {
			@Override
			public void onCallToDispatcher() {
				onCallDispatcherButtonClick();
			}
		});
		dialog.show(getFragmentManager(), ACTIVATE_GEOLOCATION_DIALOG);
	}

	private void onAlarmButtonClick() {
		Logger.d(TAG, "onAlarmButtonClick", "Handle alarm button click.");
		if (isNetworkConnected()) {
			mConfirmControls.setVisibility(View.VISIBLE);
			mAlarmBtn.setEnabled(false);
			mAlarmBtn.setAlpha(0.7f);
		} else {
			// Without a network, this takes the same path as lost location providers: reset the
			// button and offer a dispatcher call.
			onProvidersDisconnected();
		}
	}

	private void onConfirmButtonClick() {
		Logger.d(TAG, "onConfirmButtonClick", "Handle confirm button click.");
		mConfirmControls.setVisibility(View.GONE);

		// The service is started before binding so it keeps running after onPause unbinds. If
		// already bound but paused by the error path, updates resume instead.
		if (!isServiceBound()) {
			// Start Geolocation Service.
			startService(new Intent(getApplicationContext(), AlarmGPSService.class));
			doBindService(AlarmGPSService.class);
		} else if (isLocationUpdatePaused()) {
			setLocationUpdatePaused(false);
		}
	}

	private void onCancelButtonClick() {
		Logger.d(TAG, "onCancelButtonClick", "Handle cancel button click.");
		mConfirmControls.setVisibility(View.GONE);
		mAlarmBtn.setEnabled(true);
		mAlarmBtn.setAlpha(1.0f);
	}

	private void onCallDispatcherButtonClick() {
		Logger.d(TAG, "onCallDispatcherButtonClick", "Handle call dispatcher button click.");
		PhonePickerDialog dialog = PhonePickerDialog.newInstance(R.string.title_dispatcher_phones,
				R.array.dispatcher_phone_items, R.array.dispatcher_phone_values);
		dialog.setOnSelectPhoneListener(this);
		dialog.show(getFragmentManager(), PICK_PHONE_DIALOG);
	}

	private void onCallCenterButtonClick() {
		Logger.d(TAG, "onCallCenterButtonClick", "Handle call center button click.");
		PhonePickerDialog dialog = PhonePickerDialog.newInstance(R.string.title_call_center_phones,
				R.array.call_center_phone_items, R.array.call_center_phone_values);
		dialog.setOnSelectPhoneListener(this);
		dialog.show(getFragmentManager(), PICK_PHONE_DIALOG);
	}

	/**
	 * Takes the pick of a phone picker, also of one that the system recreated without the listener
	 * set on it.
	 */
	@Override
	public void onPhoneSelected(String phoneNumber) {
		makeCall(phoneNumber);
	}

	private void makeCall(String phoneNumber) {
		try {
			// ACTION_DIAL only opens the dialer with the number filled in, so no call permission
			// is needed. A device with no dialer app is logged and ignored.
			Intent callIntent = new Intent(Intent.ACTION_DIAL);
			callIntent.setData(Uri.parse("tel:" + phoneNumber));
			startActivity(callIntent);
		} catch (ActivityNotFoundException activityException) {
			activityException.printStackTrace();
		}
	}

	@Override
	public void onResponse(Message msg) {
		Bundle response = msg.getData();
		if (response != null) {
			if (response.containsKey(AlarmGPSService.PARAM_STATUS)) {
				boolean status = response.getBoolean(AlarmGPSService.PARAM_STATUS);
				// Cases: not yet confirmed and refused shows the error dialog; not yet confirmed
				// and accepted turns the button green; confirmed and now refused stops the service
				// and resets the button; confirmed and accepted changes nothing.
				if (!mStatus && !status) {
					showErrorDialog();
				} else if (!mStatus && status) {
					mStatus = status;
					mAlarmBtn.setImageResource(R.drawable.btn_alert_green);
					mConfirmText.setVisibility(View.VISIBLE);
				} else if (mStatus && !status) {
					stopToUpdateLocation();
					mStatus = status;
					restoreAlarmButton();
				}
			}
		}
	}

	private void showErrorDialog() {
		// The dialog is built once and reused. The isShowing check stops a second copy opening
		// when both a broadcast and a response report an error.
		if (mErrorDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setTitle(R.string.error_title)
					.setMessage(R.string.error_msg)
					.setPositiveButton(R.string.btn_confirm,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									onErrorDialog();
									dialog.dismiss();
								}
							});

			mErrorDialog = builder.create();
		}

		if (!mErrorDialog.isShowing()) {
			mErrorDialog.show();
		}
	}

	private void onReceiveBroadcast(Intent intent) {
		Logger.d(TAG, "onReceiveBroadcast", "Handle receiver.");
		// A missing extra defaults to NETWORK_CONNECTION_ERROR, so a broadcast without it still
		// shows the error dialog. Other codes are ignored.
		int errorType = intent.getIntExtra(NetWorker.EXTRA_NETWORK_ERROR,
				NetWorker.NETWORK_CONNECTION_ERROR);
		switch (errorType) {
			case NetWorker.NETWORK_CONNECTION_ERROR:
				showErrorDialog();
				break;
			default:
				break;
		}
	}

	private void stopToUpdateLocation() {
		Logger.d(TAG, "stopToUpdateLocation", "Try to stop location updating.");

		// CMD_STOP_TO_UPDATE_LOCATION is sent only over a live binding. stopService runs in every
		// case, so a started but unbound service is stopped too.
		if (isUpdatesRequested() && isServiceBound()) {
			Logger.d(TAG, "stopToUpdateLocation", "Stop location updating.");
			sendMessage(GPSServiceIncomingHandler.CMD_STOP_TO_UPDATE_LOCATION, null);
			doUnbindService();
			setUpdatesRequested(false);
		}
		stopService(new Intent(getApplicationContext(), AlarmGPSService.class));
	}

	private void onErrorDialog() {
		setLocationUpdatePaused(true);
		sendMessage(GPSServiceIncomingHandler.CMD_STOP_TO_UPDATE_LOCATION, null);
		// TimerTask runs on a background thread, so the views are restored via runOnUiThread 5000
		// ms later. The timer of an earlier confirmation is cancelled, so its thread ends.
		if (mTimer != null) {
			mTimer.cancel();
		}
		mTimer = new Timer();
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						restoreAlarmButton();
						mTimer.purge();
					}
				});
			}
		};
		mTimer.schedule(task, 5000);
	}

	private void restoreAlarmButton() {
		// mConfirmText is looked up together with mAlarmBtn in onCreate, so checking only the
		// button is enough.
		if (mAlarmBtn != null) {
			mAlarmBtn.setImageResource(R.drawable.btn_alert_red);
			mAlarmBtn.setEnabled(true);
			mAlarmBtn.setAlpha(1.0f);

			mConfirmText.setVisibility(View.GONE);
		}
	}
}
