/*
 * Stand-in for a Google Maps marker icon: the map stand-in draws no icons.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
}
