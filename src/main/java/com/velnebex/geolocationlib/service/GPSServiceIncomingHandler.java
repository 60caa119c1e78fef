package com.velnebex.geolocationlib.service;

import android.os.Handler;
import android.os.Message;

/**
 * <p>
 * Class that helper to realese incoming switch. Handle all message that meets into {@link GPSService}.
 * </p>
 * 
 * 
 */
public class GPSServiceIncomingHandler extends Handler {

	//Commands that can came from the client
	/**
	 * Client ask to connect the Google service
	 */
	public static final int CMD_CONNECT_TO_GOOGLE_SERVICE = 0x0065;
	/**
	 * Client ask about start to update the location
	 */
	public static final int CMD_START_TO_UPDATE_LOCATION = 0x0066;
	/**
	 * Client ask to stop the location's update
	 */
	public static final int CMD_STOP_TO_UPDATE_LOCATION = 0x0067;
	/**
	 * Client asks to register itself
	 */
	public static final int CMD_REGISTER_CLIENT = 0x0068;
	/**
	 * Client asks to unregister itself
	 */
	public static final int CMD_UNREGISTER_CLIENT = 0x0069;
	/**
	 * Client ask for recheck connection with location providers
	 */
	public static final int CMD_CHECK_PROVIDERS =  0x006A;
	
	//Kinds of answers to client
	public static final int MSG_SERVICE_GOOGLE_CONNECTED = 0x00C9;
	public static final int MSG_SERVICE_GOOGLE_DISCONNECTED = 0x00CA;
	public static final int MSG_PROVIDERS_CONNECTED = 0x00CB;
	public static final int MSG_PROVIDERS_DISCONNECTED = 0x00CC;
	public static final int MSG_LOCATION_UPDATED = 0x00CD;
	public static final int MSG_CONNECTION_FAILED = 0x00CE;
	public static final int MSG_CLIENT_REGISTRATION = 0x00CF;
	
	/**
	 * The listener's type decides the role. A ManageGPSServiceListener gets the CMD_ codes on the
	 * service side; a RequestGPSServiceListener gets the MSG_ replies on the client side.
	 */
	private GPSServiceListener mListener;

	/**
	 * A marker type only. handleMessage needs one of the two sub-interfaces to do anything.
	 */
	public interface GPSServiceListener {
		//Interface just for safe of command and restrict interface bounds for extend the required listener(Manage or Request)
	}

	public GPSServiceIncomingHandler(GPSServiceListener listener) {
		this.mListener = listener;
	}

	@Override 
	public void handleMessage(Message msg) { 
		// Checked in this order, so a listener that implements both interfaces only receives
		// commands. A listener that implements neither falls back to Handler's default, which does
		// nothing.
		if (mListener instanceof ManageGPSServiceListener) {
			handleCommand(msg, (ManageGPSServiceListener) mListener);	
		} else if (mListener instanceof RequestGPSServiceListener) {
			handleRequest(msg, (RequestGPSServiceListener) mListener);
		} else {
			super.handleMessage(msg);
		}
	}
	
	/**
	 * Changes the role at runtime. Later messages are routed by the new listener's type.
	 */
	public void setGPSServiceListener(GPSServiceListener listener) {
		this.mListener = listener;
	}

	public final GPSServiceListener getListener() {
		return mListener;
	}
	
	private void handleCommand(Message msg, ManageGPSServiceListener listener) {
		// Unknown codes are ignored.
		switch (msg.what) {
		case CMD_CONNECT_TO_GOOGLE_SERVICE:
			listener.onConnectToService();
			break;
		case CMD_START_TO_UPDATE_LOCATION:
			listener.onStartToUpdateLocation();
			break;
		case CMD_STOP_TO_UPDATE_LOCATION:
			listener.onStopToUpdateLocation();
			break;
		case CMD_REGISTER_CLIENT:
			// msg.replyTo must be set, because the service stores it as its only client.
			listener.onRegisterClient(msg);
			break;
		case CMD_CHECK_PROVIDERS:
			listener.onCheckProviders();
			break;
		case CMD_UNREGISTER_CLIENT:
			listener.onUnregisterClient(msg);
			break;
		default:
			break;
		} 
	}
	
	/**
	 * Reply data, if any, is in msg.getData(). Only the location, disconnect and registration
	 * callbacks receive the message.
	 */
	private void handleRequest(Message msg, RequestGPSServiceListener listener) {
		switch (msg.what) {
		case MSG_CONNECTION_FAILED:
			listener.onConnectionFailed();
			break;
		case MSG_PROVIDERS_CONNECTED:
			listener.onProvidersConnected();
			break;
		case MSG_PROVIDERS_DISCONNECTED:
			listener.onProvidersDisconnected();
			break;
		case MSG_LOCATION_UPDATED:
			listener.onLocationUpdated(msg);
			break;
		case MSG_SERVICE_GOOGLE_CONNECTED:
			listener.onGoogleServiceConnected();	
			break;
		case MSG_SERVICE_GOOGLE_DISCONNECTED:
			listener.onServiceDisconnected(msg);
			break;
		case MSG_CLIENT_REGISTRATION:
			// Success carries RESPONSE_KEY_CLIENT_REGISTERED set to true; a refusal carries
			// RESPONSE_KEY_ERROR_MSG instead.
			listener.onRegisterClient(msg);
			break;
		default:
			break;
		}
	}
	
	/**
	 * <p>
	 * Interface for manage GPS service commands.
	 * </p>
	 */
	public interface ManageGPSServiceListener extends GPSServiceListener {
		/**
		 * Connect to Google service.
		 */
		void onConnectToService();
		/**
		 * Start location update process.
		 */
		void onStartToUpdateLocation();
		/**
		 * Stop location update process.
		 */
		void onStopToUpdateLocation();
		/**
		 * Register the client of the service.
		 * 
		 * @param msg message from the client who wants to register.
		 */
		void onRegisterClient(Message msg);
		/**
		 * Unregister the client of the service.
		 * 
		 * @param msg {@link Message} where client description inserted < service - client conformity >.
		 */
		void onUnregisterClient(Message msg);
		/**
		 * Check location providers connections.
		 */
		void onCheckProviders();
	}
	
	/**
	 * <p>
	 * Interface for manage answers from {@link GPSService} .
	 * </p>
	 */
	public interface RequestGPSServiceListener extends GPSServiceListener {
		/**
		 * If connecting to Google service failed then returns this callback.
		 */
		void onConnectionFailed();
		/**
		 * If service successufull connected return this callback.
		 */
		void onGoogleServiceConnected();
		/**
		 * If updating of location success then returns this callback.
		 * 
		 * @param msg {@link Message} contains {@link android.os.Bundle} includes updated {@link android.location.Location}
		 */
		void onLocationUpdated(Message msg);
		/**
		 * If location providers successufull connected return this callback.
		 */
		void onProvidersConnected();
		/**
		 * If location providers disconnects then returns this callback.
		 */
		void onProvidersDisconnected();
		/**
		 * If Google service disconnects then returns this callback.
		 * 
		 * @param msg {@link Message} contains {@link android.os.Bundle} includes error code
		 */
		void onServiceDisconnected(Message msg);
		/**
		 * {@link GPSService} answer about registration process result.
		 * 
		 * @param msg {@link Message} contains {@link android.os.Bundle} which answer about registration process result.
		 */
		void onRegisterClient(Message msg);
	}
	
}
