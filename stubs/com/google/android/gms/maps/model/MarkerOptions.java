/*
 * Stand-in for the Google Maps marker options: the position a new marker takes.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
	LatLng mPosition;

	public MarkerOptions position(LatLng position) {
		mPosition = position;
		return this;
	}
}
