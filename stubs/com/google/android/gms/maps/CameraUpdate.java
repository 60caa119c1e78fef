/*
 * Stand-in for a Google Maps camera move: the map stand-in has no camera to move.
 */
package com.google.android.gms.maps;

public final class CameraUpdate {
}
