package com.velnebex.alarmbuttonclient.service;

import android.os.Message;

import com.velnebex.geolocationlib.service.GPSServiceIncomingHandler;

/**
 * Class AlarmIncomingHandler represent hadler that delivers responses from server
 * to the listener. Other messages are handled by the parent handler.
 */
public class AlarmIncomingHandler extends GPSServiceIncomingHandler{
	
	/** The Constant MSG_RESPONSE. Message for delivery to application response from server*/
	public static final int MSG_RESPONSE = 301;
	
	/**Interface helps class with other code to communicate.*/
	public interface RequestAlarmServiceListener extends RequestGPSServiceListener{
		
		/** Interface method that uses only to be invoked when a message was received.
		 * 
		 * @param msg The message which should be handled.*/
		void onResponse(Message msg);
	}

	/**
	 * Instantiates a new incoming handler.
	 *
	 * @param listener listener that receives the messages
	 */
	public AlarmIncomingHandler(GPSServiceListener listener){
		super(listener);
	}
	
	@Override
	public void handleMessage(Message msg){
		RequestAlarmServiceListener listener = (RequestAlarmServiceListener) getListener();
		
		switch(msg.what){
		case MSG_RESPONSE:
			listener.onResponse(msg);
			break;
		default:
			super.handleMessage(msg);
		}
	}
}
