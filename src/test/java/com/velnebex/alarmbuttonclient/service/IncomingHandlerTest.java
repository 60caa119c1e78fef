package com.velnebex.alarmbuttonclient.service;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import com.velnebex.geolocationlib.service.GPSServiceIncomingHandler;
import com.velnebex.geolocationlib.service.GPSServiceIncomingHandler.GPSServiceListener;
import com.velnebex.geolocationlib.service.GPSServiceIncomingHandler.ManageGPSServiceListener;
import com.velnebex.geolocationlib.service.GPSServiceIncomingHandler.RequestGPSServiceListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** How the incoming handlers route the service's commands and the client's replies. */
@RunWith(RobolectricTestRunner.class)
public class IncomingHandlerTest {
	private final List<String> mCalls = new ArrayList<String>();

	private GPSServiceListener listener(Class<?>... roles) {
		return (GPSServiceListener) Proxy.newProxyInstance(getClass().getClassLoader(), roles,
				(proxy, method, args) -> {
					mCalls.add(method.getName());
					return null;
				});
	}

	private List<String> deliver(GPSServiceIncomingHandler handler, int... codes) {
		mCalls.clear();
		for (int code : codes) {
			handler.handleMessage(Message.obtain(null, code));
		}
		return mCalls;
	}

	@Test
	public void commandsReachServiceAndRepliesReachClient() {
		GPSServiceIncomingHandler service =
				new GPSServiceIncomingHandler(listener(ManageGPSServiceListener.class));
		assertEquals(Arrays.asList("onConnectToService", "onStartToUpdateLocation",
				"onStopToUpdateLocation", "onRegisterClient", "onUnregisterClient", "onCheckProviders"),
				deliver(service, 101, 102, 103, 104, 105, 106, 201, 301));

		GPSServiceIncomingHandler client =
				new GPSServiceIncomingHandler(listener(RequestGPSServiceListener.class));
		assertEquals(Arrays.asList("onGoogleServiceConnected", "onServiceDisconnected",
				"onProvidersConnected", "onProvidersDisconnected", "onLocationUpdated",
				"onConnectionFailed", "onRegisterClient"),
				deliver(client, 201, 202, 203, 204, 205, 206, 207, 101));

		GPSServiceIncomingHandler both = new GPSServiceIncomingHandler(
				listener(RequestGPSServiceListener.class, ManageGPSServiceListener.class));
		assertEquals(Arrays.asList("onConnectToService"), deliver(both, 201, 101));
	}

	@Test
	public void alarmHandlerGivesServerResponsesToClientAndOtherRepliesToParent() {
		AlarmIncomingHandler client = new AlarmIncomingHandler(
				listener(AlarmIncomingHandler.RequestAlarmServiceListener.class));
		assertEquals(Arrays.asList("onResponse", "onProvidersDisconnected"),
				deliver(client, AlarmIncomingHandler.MSG_RESPONSE, 204));
	}
}
