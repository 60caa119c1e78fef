/*
 * Contract mapping a fraction t and start and end values to an interpolated value.
 */
package com.velnebex.geolocationlib.animation;

public interface MarkerInterpolator {
	
	float interpolate(float t, float start, float end);
}
