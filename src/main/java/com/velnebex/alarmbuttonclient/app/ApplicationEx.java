package com.velnebex.alarmbuttonclient.app;

import android.app.Application;

import com.crashlytics.android.Crashlytics;

/**
 * <p>
 * Custom Application class need for crashlytics integration.
 * </p>
 */
public class ApplicationEx extends Application {

	/**
	 * The constant YOUR_APPLICATION_ID.
	 */
	public static final String YOUR_APPLICATION_ID = "";
	/**
	 * The constant YOUR_CLIENT_KEY.
	 */
	public static final String YOUR_CLIENT_KEY = "";

	@Override
	public void onCreate() {
		// Starting Crashlytics here means crash reporting is active before any activity or service
		// of this process is created.
		Crashlytics.start(this);
	}
}
