/*
 * Wraps a Google Maps marker, passing position, rotation, alpha, title, snippet, icon and
 * visibility calls straight to it, and ties it to a BaseModel data source. Setting the data source
 * moves a marker still at (0, 0) to the model's location and hands the marker's id back to the
 * model. The info window adapter and click listeners are only stored here. Both constructors first
 * fill the two listeners with no-op defaults, and the marker-click one returns false.
 */
package com.velnebex.geolocationlib.model;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

public class MarkerWrapper<T extends BaseModel> {

	private Marker mBaseMarker;
	private T mDataSource;
	private InfoWindowAdapter mInfoWindowAdapter;
	private OnInfoWindowClickListener mInfoWindowClickListener;
	private OnMarkerClickListener mMarkerClickListener;

	
	public MarkerWrapper(GoogleMap map) {
		// The marker starts at (0, 0), which setDataSource treats as not yet placed, so the first
		// data source sets its position.
		mBaseMarker = map.addMarker(new MarkerOptions().position(new LatLng(0, 0)));
		initListeners();
	}
	
	public MarkerWrapper(Marker baseMarker) {
		mBaseMarker = baseMarker;
		initListeners();
	}

	public final float getAlpha() {
		return mBaseMarker.getAlpha();
	}

	public void setAlpha(float alpha) {
		mBaseMarker.setAlpha(alpha);
	}

	public final String getId() {
		return mBaseMarker.getId();
	}

	public final LatLng getPosition() {
		return mBaseMarker.getPosition();
	}

	public void setPosition(LatLng position) {
		mBaseMarker.setPosition(position);
	}

	public final float getRotation() {
		return mBaseMarker.getRotation();
	}

	public void setRotation(float rotation) {
		mBaseMarker.setRotation(rotation);
	}

	public final String getSnippet() {
		return mBaseMarker.getSnippet();
	}

	public void setSnippet(String snippet) {
		mBaseMarker.setSnippet(snippet);
	}

	public final String getTitle() {
		return mBaseMarker.getTitle();
	}

	public void setTitle(String title) {
		mBaseMarker.setTitle(title);
	}

	public final InfoWindowAdapter getInfoWindowAdapter() {
		return mInfoWindowAdapter;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter infoWindowAdapter) {
		mInfoWindowAdapter = infoWindowAdapter;
	}
	
	public final OnInfoWindowClickListener getInfoWindowClickListener() {
		return mInfoWindowClickListener;
	}

	public void setInfoWindowClickListener(OnInfoWindowClickListener infoWindowClickListener) {
		mInfoWindowClickListener = infoWindowClickListener;
	}

	public final OnMarkerClickListener getMarkerClickListener() {
		return mMarkerClickListener;
	}

	public void setMarkerClickListener(OnMarkerClickListener markerClickListener) {
		mMarkerClickListener = markerClickListener;
	}

	public void remove() {
		mBaseMarker.remove();
	}

	public T getDataSource() {
		return mDataSource;
	}

	public void setDataSource(T dataSource) {
		mDataSource = dataSource;
		if (mDataSource != null) {
			// Example: a marker made by the map constructor sits at latitude 0, longitude 0, so it
			// jumps to the model's location, while one already placed elsewhere keeps its spot. A
			// real point at exactly (0, 0) is moved too.
			if ((getPosition().latitude == 0) && (getPosition().longitude == 0)) {
				setPosition(getDataSource().getLocation());
			}
			// The id goes back to the model each time a non-null source is set; a null source
			// clears the field and nothing else.
			dataSource.setMarkerId(this.getId());
		}
	}
	
	public void setIcon(BitmapDescriptor iconDescriptor) {
		mBaseMarker.setIcon(iconDescriptor);
	}
	
	public void setVisible(boolean isVisible) {
		mBaseMarker.setVisible(isVisible);
	}	
	
	public Marker getBaseMarker() {
		return mBaseMarker;
	}
	
	private void initListeners() {
		mInfoWindowClickListener = new OnInfoWindowClickListener() {
			@Override
			public void onInfoWindowClick(Marker marker) {
			}
		};

		mMarkerClickListener = new OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				return false;
			}
		};
	}
}
