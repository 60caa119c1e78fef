package com.velnebex.alarmbuttonclient.util;

/**
 * <p>
 * Common helper methods.
 * </p>
 */
public final class Utils {

	private Utils() {
	}

	/**
	 * @param str the string to check
	 * @return true if the string is null or has no characters
	 */
	public static boolean isNullOrEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
