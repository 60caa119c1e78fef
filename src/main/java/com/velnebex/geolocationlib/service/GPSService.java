package com.velnebex.geolocationlib.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.velnebex.geolocationlib.R;

/**
 * <p>
 * Background location GPS service which provides to Google maps service. 
 * Usefull for create background update processes. This class imeplement {@link Service} features to.
 * For bind the client for this service please, imlement {@link android.content.ServiceConnection}. 
 * Use {@link GPSServiceIncomingHandler} for to realize incoming control structurre.
 * </p>
 * 
 * 
 */
public abstract class GPSService extends Service implements LocationListener, GooglePlayServicesClient.ConnectionCallbacks,
		GooglePlayServicesClient.OnConnectionFailedListener, GPSServiceIncomingHandler.ManageGPSServiceListener {

	/**
	 * This notification is cancelled once a client registers.
	 */
	protected static final int NOTIFICATION_ID = 1024;
	
	public static final String SERVICE_ACTION_CODE = "com.velnebex.gpsservicelib";
	public static final String EXTRA_KEY_RESPONCE_DATA = "responce_data";
	public static final String EXTRA_KEY_CLIENT_PARAMS = "client_params";
	public static final String RESPONSE_KEY_LOCATION = "location";
	public static final String RESPONSE_KEY_ERROR_CODE = "error_code";
	public static final String RESPONSE_KEY_ERROR_MSG = "error_msg";
	public static final String RESPONSE_KEY_CLIENT_REGISTERED = "client_registered";

	private static final String TAG = "GPS_Service"; 
	public static final int MILLISECONDS_PER_SECOND = 1000;
	/**
	 * Both intervals are 1000 ms, so updates arrive about once a second at most.
	 */
	public static final long DEFAULT_UPDATE_INTERVAL = MILLISECONDS_PER_SECOND;
	public static final long FASTEST_UPDATE_INTERVAL = MILLISECONDS_PER_SECOND;

	private Messenger mMessenger;
	private Messenger mClient;
	private LocationRequest mLocationRequest;
	private LocationClient mLocationClient;
	private LocationManager mLocationManager;
	private NotificationManager mNotificationManager;
	private Bundle mClientParams;
	private PowerManager mPowerManager;
	private PowerManager.WakeLock mWakeLock;

	@Override
	public void onCreate() {
		super.onCreate();
		//Create the LocationRequest object
		mLocationRequest = LocationRequest.create();
		// Use high accuracy
		mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		// Set the update interval to ... seconds
		mLocationRequest.setInterval(DEFAULT_UPDATE_INTERVAL);
		// Set the fastest update interval to ... seconds
		mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL);
		// Create a new location client, using the enclosing class to handle callbacks.
		mLocationClient = new LocationClient(this, this, this);
		// Create an instance of Location Manager and define requirements in GPS service
		mLocationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
		//Create message to handle some request from client
		mMessenger = new Messenger(new GPSServiceIncomingHandler(this));
		//Get the instance of NotificationManager
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}	

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A partial wake lock keeps the CPU running while the service works; it is taken on the
		// first start only, and released in onDestroy.
		mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		if (mWakeLock == null) {
			mWakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
			mWakeLock.acquire();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Clients reach the service only through this Messenger. Its handler dispatches the CMD_
		// codes to this class.
		return mMessenger.getBinder();
	}

	@Override
	public void onDestroy() {
		// Location updates are removed before the client disconnects, if it ever connected.
		if (mLocationClient.isConnected()) {
			mLocationClient.removeLocationUpdates(this);
		}
		// Disconnect from Google service
		mLocationClient.disconnect();
		// A service that was only bound, never started, has no wake lock.
		if (mWakeLock != null) {
			mWakeLock.release();
		}
		super.onDestroy();
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		sendMessage(GPSServiceIncomingHandler.MSG_CONNECTION_FAILED, null);
	}
	
	/**
	 * Notifies the client that the Google service was disconnected.
	 */
	@Override
	public void onDisconnected() {
		sendMessage(GPSServiceIncomingHandler.MSG_SERVICE_GOOGLE_DISCONNECTED, null);
	}

	/**
	 * Runs once the connection completes: checks Play services and the providers, then reports the
	 * result to the client.
	 */
	@Override
    public void onConnected(Bundle bundle) {
		// This callback is called when the client is connected to service
		onCheckProviders();
	}

 	/**
 	 * If the client is already connected, this only re-checks providers; otherwise onConnected
 	 * does that when the connection completes.
 	 */
 	public void onConnectToService() {
 		Log.d(TAG, "cmd_onConnectToService ->  Try to connect with location client of Google service.");
 		if (mLocationClient.isConnected()) {
 			onCheckProviders();
 		} else {
 			mLocationClient.connect();
 		}
 	}
 	
 	/**
 	 * Ignored while the location client is not connected; no reply is sent.
 	 */
 	public void onStartToUpdateLocation() {
 		if (mLocationClient.isConnected()) {
 			mLocationClient.requestLocationUpdates(mLocationRequest, this);
 		}
 	}

 	public void onStopToUpdateLocation() {
 		if (mLocationClient.isConnected()) {
 			mLocationClient.removeLocationUpdates(this);
 		}
 	}	
 	
 	/**
 	 * Only one client at a time. The first caller's replyTo becomes the client, and its data
 	 * bundle is kept as the client params. A refusal goes to the caller that asked.
 	 */
 	public void onRegisterClient(Message msg) {
 		Log.d(TAG, "onRegisterClient -> Registration of new client.");
 		if (mClient == null) {
 			mClient = msg.replyTo;
 			mClientParams = msg.getData();
 			Bundle data = new Bundle();
 			data.putBoolean(RESPONSE_KEY_CLIENT_REGISTERED, true);
 			sendMessage(GPSServiceIncomingHandler.MSG_CLIENT_REGISTRATION, data);
 			//Because of the service were connected with user. Cancel notification about no service.
 			mNotificationManager.cancel(NOTIFICATION_ID);
 		} else {
 			Log.w(TAG, "onRegisterClient ->  Try to send message about registration failure.");
 			Bundle data = new Bundle();
 			data.putString(RESPONSE_KEY_ERROR_MSG, getString(R.string.dialog_service_already_used));
 			Message reply = Message.obtain(null, GPSServiceIncomingHandler.MSG_CLIENT_REGISTRATION);
 			reply.setData(data);
 			reply.replyTo = mMessenger;
 			try {
 				msg.replyTo.send(reply);
 			} catch (RemoteException e) {
 				e.printStackTrace();
 			}
 		}
 	}
 	
 	/**
 	 * Clears the client, then takes a replacement Messenger from the message data under
 	 * EXTRA_KEY_CLIENT_PARAMS, if there is one.
 	 */
 	public void onUnregisterClient(Message msg) {
 		Log.d(TAG, "onUnregisterClient -> Unregister client.");
 		mClient = null;
 		Bundle receivedData = msg.getData();
 		if (receivedData != null) {
 			mClient = receivedData.getParcelable(EXTRA_KEY_CLIENT_PARAMS);
 		}
 	}
 	
 	/**
 	 * Sends MSG_SERVICE_GOOGLE_CONNECTED only when Play services are available and both providers
 	 * are enabled. In the other cases checkProviders has already sent the matching failure
 	 * message.
 	 */
 	public void onCheckProviders() {
 		Log.d(TAG, "onCheckProviders -> ReCheck the providers connection.");
 		if (checkProviders()) {
 			sendMessage(GPSServiceIncomingHandler.MSG_SERVICE_GOOGLE_CONNECTED, null);	
 		}
 	}

 	/**
 	 * Replaces the Messenger returned by onBind and set as replyTo on outgoing messages.
 	 */
 	protected void setMessenger(Messenger messenger) {
 		mMessenger = messenger;
 	}
 	
 	/**
 	 * Messages are dropped without notice when no client is registered. replyTo lets the client
 	 * answer this service.
 	 */
 	protected void sendMessage(int msgCode, Bundle data) {
 		Log.d(TAG, "Try to send message to client.");
 		Message msg = Message.obtain(null, msgCode);
 		if (data != null) {
 			msg.setData(data);
 		}
 		msg.replyTo = mMessenger;
 		try {
 			if (mClient != null) {
 				mClient.send(msg);
 			}
 		} catch (RemoteException e) {
 			// If the client's process has died, send throws RemoteException. The dead client is
 			// dropped, so that another client can register.
 			e.printStackTrace();
 			mClient = null;
 		}
 	}
 	
 	/**
 	 * Subclasses decide how to build and show a notification from the given data.
 	 */
 	protected abstract void sendNotification(Bundle data);
 	
 	protected final Bundle getClientParams() {
 		return mClientParams;
 	}

 	protected final Messenger getClient() {
 		return mClient;
 	}
 	
 	protected NotificationManager getNotificationManager() {
 		return mNotificationManager;
 	}
 	
 	protected PowerManager getPowerManager() {
 		return mPowerManager;
 	}
 	
 	protected LocationClient getLocationClient() {
 		return mLocationClient;
 	}
 
 	protected LocationRequest getLocationRequest() {
 		return mLocationRequest;
 	}
 	
 	/*
 	 * Controlling connection of the Google service. If it was connected, then continue to work else return code of exception.
 	 * 
 	 * @return connection of service
 	 */
 	private boolean servicesConnected() {
 		// On failure the client gets MSG_SERVICE_GOOGLE_DISCONNECTED with an error code under
 		// RESPONSE_KEY_ERROR_CODE.
 		Log.d(TAG, "servicesConnected -> Controll checking of service connection.");
 		boolean result = false;
 		// Check that Google Play services is available
 		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
 		if (resultCode == ConnectionResult.SUCCESS) {
 			Log.d(TAG, "servicesConnected -> Google Play services is available.");
 			result = true;
 		} else {
 			Log.w(TAG, "servicesConnected -> Google Play services is not available.");
 			Bundle data = new Bundle();
 			data.putInt(RESPONSE_KEY_ERROR_CODE, resultCode);
 			sendMessage(GPSServiceIncomingHandler.MSG_SERVICE_GOOGLE_DISCONNECTED, data);
 		}
 		return result;
 	}
 
 	/*
 	 * Controlling connection of the location provides. If they were connected successfully then return true else log the information about it.
 	 *
 	 * @return connection of location providers
 	 */
 	private boolean checkProviders() {
 		// Getting status of Internet provider
 		Log.d(TAG, "Checking of GPS and Internet providers.");
 		// Both the network and GPS providers must be enabled; if either is off, they count as
 		// disconnected. If Play services are unavailable, this returns false without sending any
 		// provider message.
 		boolean result = false;
 		if (servicesConnected()) {
 			boolean isInetEnabled = mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
 			// Getting status of GPS provider
 			boolean isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);			
 			if (isInetEnabled && isGPSEnabled) {
 				sendMessage(GPSServiceIncomingHandler.MSG_PROVIDERS_CONNECTED, null);
 			} else {
 				Log.w(TAG, "GPS provider is not available!");
 				sendMessage(GPSServiceIncomingHandler.MSG_PROVIDERS_DISCONNECTED, null);
 			}
 			result = isInetEnabled && isGPSEnabled;
 		}
 		return result;
 	}
}
