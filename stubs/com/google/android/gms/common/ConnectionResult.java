/*
 * Stand-in for Google Play services' ConnectionResult (Play services are part of the device and
 * are not served here): the result codes that GooglePlayServicesUtil answers and knows.
 */
package com.google.android.gms.common;

public final class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SERVICE_MISSING = 1;
	public static final int SERVICE_DISABLED = 3;
}
