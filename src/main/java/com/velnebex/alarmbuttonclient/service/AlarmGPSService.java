package com.velnebex.alarmbuttonclient.service;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;

import com.velnebex.alarmbuttonclient.net.NetWorker;
import com.velnebex.geolocationlib.service.GPSService;

/**
 * Class to send request to server about client location state. 
 * 
 * On every location update the client request is sent, than the result 
 * of the query is processed and sent to the bound client as message
 * {@link AlarmIncomingHandler#MSG_RESPONSE}.
 * 
 * Client parameters should consist params to build url string. List of param
 * you can find in NetWorker#buildUrlString().
 * 
 * The message data is instance of bundle with parameter PARAM_AID and/or PARAM_STATUS. 
 * 
 * If PARAM_STATUS contain 'true' mean status alarm is up, if 'false' - it down. 
 */
public class AlarmGPSService extends GPSService {
	/**Bundle key for intent parameter. Resulting location (instance of android Location)
	 * that should be delivered to the server with client id and server url.*/										
	public static final String PARAM_LOCATION = "param_location";
	
	/**Bundle key for intent parameter. String - unique alarm id(aid). Parameter should present
	 * only if we have a alarm state on server with this id.*/
	public static final String PARAM_AID = "result_aid";
	
	/**Bundle key for intent parameter. It has boolean status for client - doe you in trouble or not.*/
	public static final String PARAM_STATUS = "result_is_confirmed";
	
	/** The desired interval for location updates. Inexact. Updates may be more or less frequent. */
	public static final long DEFAULT_UPDATE_INTERVAL = 5000;
	
	/** The fastest rate for active location updates. Updates will never be more frequent
   	 * than this value.*/
	public static final long FASTEST_UPDATE_INTERVAL = 3000;

	/**The Handler is used to post results from the worker thread to the thread that created the service*/
	private Handler mHandler;
	
	
	/**Flag stop the execution of server requests. It is set when the server reports
	 * that the alarm is not confirmed; after that no network requests are made and
	 * a 'false' status is reported instead.
	 */
	private boolean isFinished;
	
	/**Instance of class that sends requests and receives responds from the server.*/
	private NetWorker mNetWorker;
	
	@Override
	public void onCreate(){
		super.onCreate();
		mNetWorker = new NetWorker(this);
		mHandler = new Handler();
		
		isFinished = false;
	}
	
	@Override
	public void onLocationChanged(Location location) {
		final Bundle params = this.getClientParams();
		params.putParcelable(AlarmGPSService.PARAM_LOCATION, location);
		// The worker reads its own copy; the client params are changed on this thread only.
		final Bundle request = new Bundle(params);
		Thread thread = new Thread(new Runnable(){
			@Override
			public void run() {
				Bundle result;
				
				if(isFinished){
					result = new Bundle();
					result.putBoolean(PARAM_STATUS, false);
				}else {
					result = mNetWorker.requestStatusChanging(request);
				}
				
				handleLocationResult(result, params);
			}			
		});
		thread.start();
	}
	
	/**Stub because in our app not supported notifications.*/
	@Override
	protected void sendNotification(Bundle result){};

	/**Method to handle results from NetWorker in postRunnable. It is posted to the thread of mHandler.*/
	private void handleLocationResult(final Bundle result, final Bundle params){
		Runnable postRunnable = new Runnable(){
			@Override
			public void run() {
				// A failed request has no aid, and the stored one stays.
				if(result.containsKey(AlarmGPSService.PARAM_AID)){
					params.putString(AlarmGPSService.PARAM_AID, result.getString(AlarmGPSService.PARAM_AID));
				}
				if(result.containsKey(AlarmGPSService.PARAM_STATUS)){
					if(result.getBoolean(AlarmGPSService.PARAM_STATUS)){
						isFinished = false;
					} else {
						params.remove(AlarmGPSService.PARAM_AID);
						isFinished = true;
						if(getClient() == null) onStopToUpdateLocation();
					}
				}
				sendMessage(AlarmIncomingHandler.MSG_RESPONSE, result);
			};
		};
		mHandler.post(postRunnable);
	}
}
