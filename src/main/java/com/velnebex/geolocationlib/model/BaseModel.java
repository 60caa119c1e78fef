/*
 * Data behind a map marker: supplies a location, receives the marker's id, and creates its view
 * binder.
 */
package com.velnebex.geolocationlib.model;

import android.view.LayoutInflater;

import com.google.android.gms.maps.model.LatLng;
import com.velnebex.geolocationlib.viewmodel.ModelViewBinder;

public interface BaseModel {

	void setMarkerId(String id);

	LatLng getLocation();
	
	ModelViewBinder<? extends BaseModel> createDataBinder(LayoutInflater inflater);

}
