/*
 * Runs AlarmGPSService directly under Robolectric. One test starts it twice and destroys it to
 * check its wake lock, then runs a service that is only bound. The other talks to its Messenger:
 * register sends CMD_REGISTER_CLIENT with replyTo set to a client, and Client records each
 * MSG_CLIENT_REGISTRATION reply.
 */
package com.velnebex.alarmbuttonclient.service;

import static com.velnebex.alarmbuttonclient.AlarmApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.RemoteException;

import com.velnebex.alarmbuttonclient.R;
import com.velnebex.geolocationlib.service.GPSService;
import com.velnebex.geolocationlib.service.GPSServiceIncomingHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The service's wake lock, its stop, and how it registers its one client. */
@RunWith(RobolectricTestRunner.class)
public class AlarmGPSServiceTest {

	/** A client of the service: it keeps the registration replies it gets. */
	private static final class Client extends Handler {
		final List<Bundle> mRegistrations = new ArrayList<Bundle>();

		Client() {
			// Built on the main looper so idle() delivers the service's replies.
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == GPSServiceIncomingHandler.MSG_CLIENT_REGISTRATION) {
				mRegistrations.add(msg.getData());
			}
		}
	}

	private static void register(Messenger service, Messenger client) throws RemoteException {
		Message msg = Message.obtain(null, GPSServiceIncomingHandler.CMD_REGISTER_CLIENT);
		msg.replyTo = client;
		service.send(msg);
		// idle() runs the service's handler and then the reply it posts to the client.
		idle();
	}

	@Test
	public void wakeLockIsTakenOnceAndServiceOnlyBoundStops() {
		ServiceController<AlarmGPSService> started =
				Robolectric.buildService(AlarmGPSService.class).create().startCommand(0, 1);
		PowerManager.WakeLock first = ShadowPowerManager.getLatestWakeLock();
		started.startCommand(0, 2).destroy();
		assertFalse(first.isHeld());
		// Neither the first start's lock nor the latest one is held after destroy, so a second
		// start leaves no lock behind.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());

		// A service that was only bound, never started, has to unbind and be destroyed without
		// throwing.
		Robolectric.buildService(AlarmGPSService.class).create().bind().unbind().destroy();
	}

	@Test
	public void deadClientIsDroppedAndRefusalGoesToTheClientThatAsked() throws Exception {
		Messenger service = new Messenger(
				Robolectric.buildService(AlarmGPSService.class).create().get().onBind(null));
		// queryLocalInterface returning null makes Messenger take the remote path, and every other
		// binder call throws DeadObjectException, as a client in a dead process would.
		IBinder deadProcess = (IBinder) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {IBinder.class}, (proxy, method, args) -> {
					if (method.getName().equals("queryLocalInterface")) {
						return null;
					}
					throw new DeadObjectException();
				});
		register(service, new Messenger(deadProcess));

		Client first = new Client();
		// The dead client registered first must have been dropped, or this first live client would
		// be refused.
		register(service, new Messenger(first));
		Client second = new Client();
		register(service, new Messenger(second));
		assertEquals(1, first.mRegistrations.size());
		assertTrue(first.mRegistrations.get(0).getBoolean(GPSService.RESPONSE_KEY_CLIENT_REGISTERED));
		assertEquals(1, second.mRegistrations.size());
		// The refusal goes to the second client only: the first still has one reply.
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.dialog_service_already_used),
				second.mRegistrations.get(0).getString(GPSService.RESPONSE_KEY_ERROR_MSG));
	}
}
