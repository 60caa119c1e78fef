/*
 * Calls NetWorker.requestStatusChanging directly with a Bundle built by params and reads status
 * and aid back from the Bundle it returns. One test talks to a local AlarmServer; the other
 * captures the requested URI through a ProxySelector, so it needs no server.
 */
package com.velnebex.alarmbuttonclient.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.location.Location;
import android.os.Bundle;

import com.velnebex.alarmbuttonclient.app.activity.MainActivity;
import com.velnebex.alarmbuttonclient.service.AlarmGPSService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import alarmserver.AlarmServer;

/** NetWorker's request URL and how it reads the server's answers. */
@RunWith(RobolectricTestRunner.class)
public class NetWorkerTest {
	/**
	 * Port 0 lets the server pick a free port; JUnit builds a new instance per test, so each test
	 * gets its own server, stopped in tearDown.
	 */
	private final AlarmServer mServer = new AlarmServer(0, "YOUR_SECRET_TOKEN", "42");
	private final NetWorker mNetWorker = new NetWorker(RuntimeEnvironment.getApplication());

	/**
	 * Declares the checked exception the field initializers may throw, as Java requires of every
	 * constructor.
	 */
	public NetWorkerTest() throws Exception {
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	private Bundle params(String serverUrl, String clientId, String aid) {
		Location location = new Location("gps");
		location.setLongitude(37.5);
		location.setLatitude(55.25);
		Bundle params = new Bundle();
		params.putString(MainActivity.PARAM_SERVER_URL, serverUrl);
		params.putString(MainActivity.PARAM_CLIENT_ID, clientId);
		params.putString(MainActivity.PARAM_TOKEN, "YOUR_SECRET_TOKEN");
		params.putParcelable(AlarmGPSService.PARAM_LOCATION, location);
		params.putString(AlarmGPSService.PARAM_AID, aid);
		return params;
	}

	@Test
	public void readsAlarmObjectRefusalAndEmptyAnswer() {
		String link = " localhost:" + mServer.getPort() + " ";

		// An empty aid opens an alarm, answered with status true and aid 1; sending aid 1 back
		// reuses it, so both positions land under alarm 1, longitude first.
		Bundle opened = mNetWorker.requestStatusChanging(params(link, "42", ""));
		assertTrue(opened.getBoolean(AlarmGPSService.PARAM_STATUS));
		assertEquals("1", opened.getString(AlarmGPSService.PARAM_AID));
		Bundle same = mNetWorker.requestStatusChanging(params("http://" + link, "42", "1"));
		assertEquals("1", same.getString(AlarmGPSService.PARAM_AID));
		assertEquals(Arrays.asList("37.5,55.25", "37.5,55.25"), mServer.getPositions("1"));

		mServer.close("1");
		Bundle closed = mNetWorker.requestStatusChanging(params(link, "42", "1"));
		assertFalse(closed.getBoolean(AlarmGPSService.PARAM_STATUS, true));
		assertEquals("1", closed.getString(AlarmGPSService.PARAM_AID));

		// A refused client id gets status false and no aid at all, unlike a closed alarm, which
		// keeps its aid.
		Bundle refused = mNetWorker.requestStatusChanging(params(link, "7", null));
		assertFalse(refused.getBoolean(AlarmGPSService.PARAM_STATUS, true));
		assertFalse(refused.containsKey(AlarmGPSService.PARAM_AID));

		Bundle empty = mNetWorker.requestStatusChanging(params(link + "/none", "42", null));
		assertTrue(empty.isEmpty());
	}

	@Test
	public void secureServerLinkKeepsItsScheme() throws Exception {
		// Binding port 0 and closing it gives a port nobody listens on; the request fails, but the
		// proxy selector has already seen the URI.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		final List<URI> requested = new ArrayList<URI>();
		ProxySelector system = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				requested.add(uri);
				return Collections.singletonList(Proxy.NO_PROXY);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		try {
			mNetWorker.requestStatusChanging(params("https://localhost:" + closed.getLocalPort(), "42", null));
		} finally {
			// Restored in finally so the replaced selector cannot leak into other tests.
			ProxySelector.setDefault(system);
		}
		// With the query string cut off, the URI shows the https scheme kept and /api appended to
		// the link.
		assertEquals("https://localhost:" + closed.getLocalPort() + "/api",
				requested.get(0).toString().replaceFirst("\\?.*", ""));
	}
}
