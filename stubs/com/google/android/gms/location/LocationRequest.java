/*
 * Stand-in for Google Play services' LocationRequest: the priority and the interval that
 * LocationClient hands on to Android's LocationManager.
 */
package com.google.android.gms.location;

import android.location.LocationManager;

public final class LocationRequest {
	public static final int PRIORITY_HIGH_ACCURACY = 100;

	private int mPriority;
	private long mInterval;

	public static LocationRequest create() {
		return new LocationRequest();
	}

	public LocationRequest setPriority(int priority) {
		mPriority = priority;
		return this;
	}

	public LocationRequest setInterval(long millis) {
		mInterval = millis;
		return this;
	}

	/** LocationManager already sends at most one update per interval, so this adds no limit. */
	public LocationRequest setFastestInterval(long millis) {
		return this;
	}

	long getInterval() {
		return mInterval;
	}

	/** High accuracy takes the GPS provider, any other priority the network provider. */
	String getProvider() {
		return (mPriority == PRIORITY_HIGH_ACCURACY) ? LocationManager.GPS_PROVIDER
				: LocationManager.NETWORK_PROVIDER;
	}
}
