/*
 * Stand-in for the Crashlytics crash reporting library (a remote service, not rebuilt here): it
 * only notes in the log that crash reporting was started. Its only caller is ApplicationEx.
 */
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

public final class Crashlytics {

	private Crashlytics() {
	}

	public static void start(Context context) {
		Log.i("Crashlytics", "Crash reporting stand-in started for " + context.getPackageName());
	}
}
