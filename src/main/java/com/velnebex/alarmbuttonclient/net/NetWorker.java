package com.velnebex.alarmbuttonclient.net;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;

import com.velnebex.alarmbuttonclient.service.AlarmGPSService;
import com.velnebex.alarmbuttonclient.util.Logger;
import com.velnebex.alarmbuttonclient.util.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetWorker {
	private static final String TAG = "NetWorker";
	
	private static final String API_PATH = "/api";
	
	/**Action of the broadcast sent when a network error occurs.*/
	public static final String ACTION_NETWORK_ERROR = "action_network_error";
	
	/**Parameter name for broadcast {@link NetWorker#ACTION_NETWORK_ERROR}*/
	public static final String EXTRA_NETWORK_ERROR = "extra_network_error";
	/**Value for parameter {@link NetWorker#EXTRA_NETWORK_ERROR}*/
	public static final int NETWORK_CONNECTION_ERROR = 100;

	/**Context is used to send the network error broadcast*/
	private Context mContext;
	
	public NetWorker(Context context){
		Logger.registerTag(TAG, true);
		mContext = context;
	}	

	/**Method create JSONObject from String*/
	private JSONObject getJSONObject(String str){
		Logger.d(TAG, "getJSONObject", "Try to convert response string to JSONObject.");
		JSONObject result = null;
		try {
			result = new JSONObject(str);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	private JSONArray getJSONArray(String str){
		Logger.d(TAG, "getJSONArray", "Try to convert response string to JSONArray.");
		JSONArray result = null;
		try {
			result = new JSONArray(str);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 *Method send request to use defined url adress and read reply from opended InputStream.
	 */
	private String getResponseString(String urlString){
		Logger.d(TAG, "getResponseString", "Try to get response from server.");
		InputStream is = null;  
		String result = "";  
		try {
			is = openHttpConnection(urlString);  
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"), 8);  
			StringBuilder sb = new StringBuilder();  
			
			String line = null;  
			
			while ((line = reader.readLine()) != null) {  
				sb.append(line + "\n");  
			}  
			is.close();  
			result = sb.toString();  
		} catch (Exception e) {  
			// Any failure, such as an unknown host, an answer other than 200 or a broken read, is
			// reported the same way.
			mContext.sendBroadcast(new Intent(ACTION_NETWORK_ERROR)
					.putExtra(EXTRA_NETWORK_ERROR, NETWORK_CONNECTION_ERROR));
			e.printStackTrace();  
		} 
				
		return result;
	}
	
	/**Method open Http connection to use defined url adress and return InputStream.*/
	private InputStream openHttpConnection(String urlString) throws IOException {
		Logger.d(TAG, "openHttpConnection", "Try to open http connection.");
		InputStream in = null;
		
		URL url = new URL(urlString);
		HttpURLConnection hConn = (HttpURLConnection) url.openConnection();
		hConn.setRequestMethod("GET");
		hConn.connect();
		
		if (hConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
			in = hConn.getInputStream();
		}
		
		return in;
	}
	
	/**Method to build Url string to use it for request. To build string it use next parameter from
	 * bundle: server_url, token, client_id, location, aid(optional).*/
	private String buildUrlString(Bundle clientInfo){
		Logger.d(TAG, "buildUrlString", "Build string for requesr.");
		
		String serverUrl = clientInfo.getString("server_url")
				.replace(" ", "");
		
		if(!serverUrl.startsWith("http://") && !serverUrl.startsWith("https://")){
			serverUrl = "http://" + serverUrl;
		}
		
		StringBuilder builder = new StringBuilder();
		builder.append(serverUrl);
		builder.append(API_PATH);
		builder.append("?");
		
		builder.append("token=");
		builder.append(clientInfo.getString("token"));
		
		builder.append("&uid=");
		builder.append(clientInfo.getString("client_id"));
		
		Location location = clientInfo.getParcelable(AlarmGPSService.PARAM_LOCATION);
		builder.append("&longitude=");
		builder.append(location.getLongitude());
		builder.append("&latitude=");
		builder.append(location.getLatitude());
		
		String aid = clientInfo.getString(AlarmGPSService.PARAM_AID);
		if(!Utils.isNullOrEmpty(aid)){
			builder.append("&aid=");
			builder.append(aid);
		}
		
		return builder.toString();
	}
	
	/**
	 * Method to send current location to server using params in Bundle.
	 * To build string use method {@link NetWorker#buildUrlString(Bundle)}.
	 * It work in sinchronize way.
	 * 
	 * Result Bundle can cinsists parameter result_aid if client in alarm state.
	 * Parameter result_is_confirmed is boolean and can be true if client in alaram state, and
	 * false if it don't.
	 * 
	 * @param params - Bundle with parameter required to request.
	 * @return Result of request.
	 */
	public Bundle requestStatusChanging(Bundle params){
		Logger.d(TAG, "requestStatusChanging", "Try to refresh data fron server.");
		
		Bundle result = new Bundle();
		
		String requestStr = this.buildUrlString(params);
		Logger.d(TAG, "requestStatusChanging", "Request = " + requestStr.replace("token=" + params.getString("token"), "token=***"));
		String responseStr = this.getResponseString(requestStr);
		Logger.d(TAG, "requestStatusChanging", "Response = " + responseStr);
		JSONObject clientStatus = this.getJSONObject(responseStr);
		
		try {			
			if(clientStatus == null){
				JSONArray jArray = this.getJSONArray(responseStr);
				if(jArray != null && !jArray.getBoolean(0)){
					result.putBoolean(AlarmGPSService.PARAM_STATUS, false);
				}
			} else {
				result.putString(AlarmGPSService.PARAM_AID, clientStatus.getString("aid"));
				result.putBoolean(AlarmGPSService.PARAM_STATUS, clientStatus.getBoolean("status"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
