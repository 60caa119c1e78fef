package com.velnebex.geolocationlib.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesUtil;
import com.velnebex.geolocationlib.R;
import com.velnebex.geolocationlib.fragment.ErrorDialogFragment;
import com.velnebex.geolocationlib.service.GPSService;
import com.velnebex.geolocationlib.service.GPSServiceIncomingHandler;

/**
 * Activity that binds to the GPS service and exchanges messages with it
 * to control location updates.<br>
 */
public class GPSActivity extends Activity implements GPSServiceIncomingHandler.RequestGPSServiceListener, ServiceConnection{
	/** Preference name that stored service state */
	public static final String PREF_KEY_UPDATES_ON = "key_updates_on";
	/** Maximal connection attempts to google play services*/
	private static final int PROVIDERS_CONN_ATTEMPTS_MAX_COUNT = 2;
	/** Maximal connection attempts to running service*/
	private static final int SERVICE_CONN_ATTEMPTS_MAX_COUNT = 1;
	/** Constant used to differentiate the error dialog being shown in the onActivityResult callback */
	protected static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
	/** Request code of the gps settings activity */
	public static final int REQUEST_CODE_SETTINGS = 1000;
	/** Messenger that handle incoming messages from other components*/
	private Messenger mMessenger;
	/** Messenger that intended for sending messages to service*/
	private Messenger mGPSServiceMessenger;
	/** Default shared preferences */
	private SharedPreferences mPrefs;
	/** Bundle that provide parameters from sender for specification of future connection */
	private Bundle mClientParams;
	/** Counter of providers connection attempts */
	private int mProvConnAttemptsCount;
	/** Counter of service connection attempts */
	private int mServConnAttemptsCount;
	/** Update on/off state indicator */
	private boolean isUpdatesRequested;
	/** Indicator of binding state*/
	private boolean isServiceBound;
	/** Indicator of update location state*/
	private boolean isLocationUpdatePaused;

	@Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		// Every outgoing message carries mMessenger as replyTo, so it is created here, before any
		// sendMessage call can happen.
		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		mMessenger = new Messenger(new GPSServiceIncomingHandler(this));
		// onProvidersDisconnected does nothing in this class, so only subclasses that override it
		// react to a missing network.
		if(!isNetworkConnected()){
			onProvidersDisconnected();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Updates restart only if the saved flag is on and a pause was set earlier through
		// setLocationUpdatePaused(true).
		isUpdatesRequested = mPrefs.getBoolean(PREF_KEY_UPDATES_ON, false);
		if(isUpdatesRequested && isLocationUpdatePaused){
			setLocationUpdatePaused(false);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// commit() writes synchronously, so the flag is stored before the activity can be stopped.
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putBoolean(PREF_KEY_UPDATES_ON, isUpdatesRequested);
		editor.commit();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
			case REQUEST_CODE_SETTINGS:
				// Only the settings result checks the binding; the error-dialog result sends
				// CMD_CONNECT_TO_GOOGLE_SERVICE, the same code sent after a successful client
				// registration.
				if(isServiceBound){
					sendMessage(GPSServiceIncomingHandler.CMD_CHECK_PROVIDERS, null);
				}break;
			case CONNECTION_FAILURE_RESOLUTION_REQUEST:
				sendMessage(GPSServiceIncomingHandler.CMD_CONNECT_TO_GOOGLE_SERVICE, null);
				break;
			default:
				break;
		}
	}
	@Override
	public void onLocationUpdated(Message message) {}
	@Override
	public void onGoogleServiceConnected() {
		startToUpdateLocation();
	}
	@Override
	public void onProvidersDisconnected() {}
	@Override
	public void onServiceDisconnected(Message message) {
		// A message without data gives a toast; otherwise a missing RESPONSE_KEY_ERROR_CODE reads as 0.
		Bundle params = message.peekData();
		if(params == null){
			Toast.makeText(GPSActivity.this, getString(R.string.dialog_service_is_not_available),
					Toast.LENGTH_SHORT).show();
		}else{
			int errorCode = params.getInt(GPSService.RESPONSE_KEY_ERROR_CODE);
			showErrorDialog(errorCode);
		}
	}
	@Override
	public void onConnectionFailed() {}
	@Override
	public void onRegisterClient(Message message) {
		// getBoolean defaults to false, so a reply without RESPONSE_KEY_CLIENT_REGISTERED is treated
		// as a failed registration.
		Bundle params = message.getData();
		if(params != null){
			if(params.getBoolean(GPSService.RESPONSE_KEY_CLIENT_REGISTERED)){
				sendMessage(GPSServiceIncomingHandler.CMD_CONNECT_TO_GOOGLE_SERVICE, null);
			}else{
				if(params.containsKey(GPSService.RESPONSE_KEY_ERROR_MSG)){
					Toast.makeText(GPSActivity.this, params.getString(GPSService.RESPONSE_KEY_ERROR_MSG),
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	@Override
	public void onProvidersConnected() {
		if(isLocationUpdatePaused){
			setLocationUpdatePaused(false);
		}
	}
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {		
		// The messenger must be assigned before sendMessage, which sends through it; mClientParams
		// must be set before binding to be sent with CMD_REGISTER_CLIENT.
		mGPSServiceMessenger = new Messenger(service);
		/* Create new client */
		sendMessage(GPSServiceIncomingHandler.CMD_REGISTER_CLIENT, mClientParams);
	}
	@Override
	public void onServiceDisconnected(ComponentName name) {
		// Only the messenger is cleared; isServiceBound is left unchanged, because the binding stays
		// and connects again when the service runs again. Until then sendMessage drops messages.
		mGPSServiceMessenger = null;
	}
	/**
	 * Bind to service that indicated by gpsClass, if service not running
	 * then create new and bind to him.
	 * @param gpsClass The service that should be bound.
	 * */
	protected void doBindService(Class<?> gpsClass){
		// isServiceBound becomes true once the bind request is accepted, before onServiceConnected
		// supplies mGPSServiceMessenger.
		isServiceBound = bindService(new Intent(GPSActivity.this, gpsClass),
				this, BIND_ABOVE_CLIENT);
	}
	/**
	 * Undo the binding with service.Unregister client
	 * in service. */
	protected void doUnbindService(){
		/* If we have bound to the service 
		 * then remove our registration from the service and unbind.*/
		if(isServiceBound){
			// CMD_UNREGISTER_CLIENT goes out before unbinding, while the service messenger can still
			// be reached.
			sendMessage(GPSServiceIncomingHandler.CMD_UNREGISTER_CLIENT, null);
			unbindService(this);
			isServiceBound = false;
		}
	}
	/**
	 * @return Returns true if network provider is connected<br>
	 * otherwise return false.
	 * */
	protected boolean isNetworkConnected(){
		ConnectivityManager connMgr = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
		// An active network that is still connecting, or no longer connected, counts as not
		// connected.
		return (netInfo == null)? false : netInfo.isConnected();
	}
	/**
	 * Send message to GPSService with determinate state.
	 * @param msgCode Code of the command to GPSService.
	 * @param params Information about changes of state(client params).
	 */
	protected void sendMessage(int msgCode, Bundle params){
		// With null params the message carries no data. The message is dropped while the service is
		// not connected (before onServiceConnected, or after the service stopped); a RemoteException
		// is only printed and the message is dropped.
		Message msg = Message.obtain(null, msgCode);
		if(params != null){
			msg.setData(params);
		}
		msg.replyTo = mMessenger;
		try{
			if(mGPSServiceMessenger != null){
				mGPSServiceMessenger.send(msg);
			}
		}catch(RemoteException e){
			e.printStackTrace();
		}
	}
	/**
	 * Go to the service and resume active the listen state.*/ 
	protected void startToUpdateLocation(){
		// The flag is set only when bound, and onPause persists it.
		if(isServiceBound){
			sendMessage(GPSServiceIncomingHandler.CMD_START_TO_UPDATE_LOCATION, null);
			isUpdatesRequested = true;
		}
	}
	/**
	 * Show error dialog defined by appropriate code.
	 * @param errorCode Error code of dialog.
	 */
	protected void showErrorDialog(int errorCode){
		// getErrorDialog returns null for codes that have no dialog, and then nothing is shown.
		Dialog errorDialog = GooglePlayServicesUtil.getErrorDialog(errorCode, this,
				CONNECTION_FAILURE_RESOLUTION_REQUEST);
		if(errorDialog != null){
			ErrorDialogFragment errorFragment = new ErrorDialogFragment();
			errorFragment.setDialog(errorDialog);
			errorFragment.show(getFragmentManager(), "Location Updates");
		}
	}
	/**
	 * Assign new Messenger.
	 * @param messenger The new Messenger object.
	 */
	protected void setMessenger(Messenger messenger){
		mMessenger = messenger;
	}
	/**
	 * Assign new client params.
	 * @param params The new client params.
	 */
	protected void setClientParams(Bundle params){
		mClientParams = params;
	}
	/**
	 * @return Shared preferences object.
	 */
	protected SharedPreferences getPreferences(){
		return mPrefs;
	}
	/**
	 * @return Actual binding state with service.
	 */
	protected boolean isServiceBound(){
		return isServiceBound;
	}
	/**
	 * @return Actual location update state.
	 */
	protected boolean isUpdatesRequested(){
		return isUpdatesRequested;
	}
	/**
	 * Assign new updates requested state.
	 * @param isRequested True if need update location
	 * otherwise stop listen.
	 */
	protected void setUpdatesRequested(boolean isRequested){
		isUpdatesRequested = isRequested;
	}
	/**
	 * @return Actual state of paused updates.
	 */
	protected boolean isLocationUpdatePaused(){
		return isLocationUpdatePaused;
	}
	/**
	 * Change pause state of service.
	 * @param isPaused True if need pause service otherwise continue`s work.
	 */
	protected void setLocationUpdatePaused(boolean isPaused){
		// The flag is stored before sending: CMD_STOP_TO_UPDATE_LOCATION pauses, and
		// CMD_START_TO_UPDATE_LOCATION, the same code startToUpdateLocation sends, resumes;
		// isUpdatesRequested is not touched.
		isLocationUpdatePaused = isPaused;
		if(isPaused){
			sendMessage(GPSServiceIncomingHandler.CMD_STOP_TO_UPDATE_LOCATION, null);
		}else{
			sendMessage(GPSServiceIncomingHandler.CMD_START_TO_UPDATE_LOCATION, null);
		}
	}
}
