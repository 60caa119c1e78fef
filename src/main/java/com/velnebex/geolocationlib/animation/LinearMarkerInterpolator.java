/*
 * Interpolates a rotation linearly from startRotation to finalRotation by fraction t, turning the
 * shorter way round the circle and wrapping the result back into range.
 */
package com.velnebex.geolocationlib.animation;

public class LinearMarkerInterpolator implements MarkerInterpolator{

	@Override
	public float interpolate(float t, float startRotation, float finalRotation) {
		float target = finalRotation - startRotation;
		// A gap over 180 degrees goes the other way round: start 350 and final 10 give target 20,
		// so t=1 yields 370, which wraps to 10.
		if(Math.abs(target) > 180){
			if(target < 0){
				target = 360 - startRotation + finalRotation;
			}else{
				target = -360 - startRotation + finalRotation;
			}
		}
		float newRotation = startRotation + (target * t);
		if(newRotation > 360){
			newRotation -= 360;
		}
		if(newRotation < 0){
			newRotation = 360 + newRotation;
		}
		return newRotation;
	}
}
