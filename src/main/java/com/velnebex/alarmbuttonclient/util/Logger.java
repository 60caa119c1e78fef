package com.velnebex.alarmbuttonclient.util;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Debug logger of the application. A message reaches {@link Log} only while logging is on and
 * its tag is registered as on.
 * </p>
 */
public final class Logger {

	/** Registered tags and whether each of them is logged. */
	private static Map<String, Boolean> sTags;
	/** Logging on/off state */
	private static boolean sLogMode;

	private Logger() {
	}

	/**
	 * Prepares the table of tags. Tags registered before are kept, because a service may
	 * register its tag before any activity calls this.
	 */
	public static synchronized void init() {
		if (sTags == null) {
			sTags = new HashMap<String, Boolean>();
		}
	}

	/**
	 * Turns logging on or off for all tags.
	 *
	 * @param isOn true to write registered tags to the log
	 */
	public static synchronized void setLogMode(boolean isOn) {
		sLogMode = isOn;
	}

	/**
	 * Registers a tag.
	 *
	 * @param tag  the tag
	 * @param isOn true if messages with this tag are logged
	 */
	public static synchronized void registerTag(String tag, boolean isOn) {
		init();
		sTags.put(tag, isOn);
	}

	/**
	 * Writes a debug message.
	 *
	 * @param tag     registered tag
	 * @param method  name of the method that logs
	 * @param message the message
	 */
	public static synchronized void d(String tag, String method, String message) {
		if (sLogMode && sTags != null && Boolean.TRUE.equals(sTags.get(tag))) {
			Log.d(tag, method + " -> " + message);
		}
	}
}
