/*
 * Stand-in for a Google Maps marker: it keeps its state, and removing it drops it from the markers
 * of its map.
 */
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
	private final List<Marker> mMapMarkers;
	private final String mId;
	private LatLng mPosition;
	private float mRotation;
	private float mAlpha = 1.0f;
	private String mTitle;
	private String mSnippet;
	private BitmapDescriptor mIcon;
	private boolean mVisible = true;
	private boolean mInfoWindowShown;

	/**
	 * @param mapMarkers the markers of the map that adds this one
	 */
	public Marker(List<Marker> mapMarkers, String id, MarkerOptions options) {
		mMapMarkers = mapMarkers;
		mId = id;
		mPosition = options.mPosition;
	}

	public String getId() {
		return mId;
	}

	public LatLng getPosition() {
		return mPosition;
	}

	public void setPosition(LatLng position) {
		mPosition = position;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setRotation(float rotation) {
		mRotation = rotation;
	}

	public float getAlpha() {
		return mAlpha;
	}

	public void setAlpha(float alpha) {
		mAlpha = alpha;
	}

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String title) {
		mTitle = title;
	}

	public String getSnippet() {
		return mSnippet;
	}

	public void setSnippet(String snippet) {
		mSnippet = snippet;
	}

	public void setIcon(BitmapDescriptor icon) {
		mIcon = icon;
	}

	public void setVisible(boolean visible) {
		mVisible = visible;
	}

	public boolean isInfoWindowShown() {
		return mInfoWindowShown;
	}

	public void showInfoWindow() {
		mInfoWindowShown = true;
	}

	public void hideInfoWindow() {
		mInfoWindowShown = false;
	}

	public void remove() {
		mMapMarkers.remove(this);
	}
}
