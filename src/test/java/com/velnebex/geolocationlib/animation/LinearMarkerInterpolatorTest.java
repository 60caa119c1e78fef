package com.velnebex.geolocationlib.animation;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The marker's rotation turns the short way round. */
public class LinearMarkerInterpolatorTest {
	private final MarkerInterpolator mInterpolator = new LinearMarkerInterpolator();

	@Test
	public void turnsTheShortWayRound() {
		assertEquals(355f, mInterpolator.interpolate(0.25f, 350, 10), 0.001f);
		assertEquals(10f, mInterpolator.interpolate(1, 350, 10), 0.001f);
		assertEquals(5f, mInterpolator.interpolate(0.25f, 10, 350), 0.001f);
		assertEquals(350f, mInterpolator.interpolate(1, 10, 350), 0.001f);
		assertEquals(60f, mInterpolator.interpolate(0.5f, 20, 100), 0.001f);
	}
}
