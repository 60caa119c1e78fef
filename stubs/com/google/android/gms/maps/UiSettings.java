/*
 * Stand-in for the Google Maps ui settings: it keeps what it is given.
 */
package com.google.android.gms.maps;

public class UiSettings {
	private boolean mMyLocationButtonEnabled;
	private boolean mAllGesturesEnabled;
	private boolean mCompassEnabled;
	private boolean mZoomControlsEnabled;

	public void setMyLocationButtonEnabled(boolean enabled) {
		mMyLocationButtonEnabled = enabled;
	}

	public void setAllGesturesEnabled(boolean enabled) {
		mAllGesturesEnabled = enabled;
	}

	public void setCompassEnabled(boolean enabled) {
		mCompassEnabled = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		mZoomControlsEnabled = enabled;
	}
}
