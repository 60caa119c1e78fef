package com.velnebex.geolocationlib.adapter;

import com.velnebex.geolocationlib.model.BaseModel;
import com.velnebex.geolocationlib.viewmodel.ModelViewBinder;

/**
 * Listener that provide the implementations(Binders, Models and Views) to 
 * BaseFullInfoWindowAdapter and BaseContentInfoWindowAdapter classes.
 * 
 */
public interface InfoWindowAdapterListener {
	/**
	 * Hide InfoWindow
	 */
	void hide();
	/**
	 * Provide the Binder for the InfoWindow of a marker.
	 * @param markerId The id of the clicked marker.
	 * @return Binder for the InfoWindow view.
	 */
	ModelViewBinder<? extends BaseModel> requestInfoWindowDataBinder(String markerId);
	/**
	 * Update the data source of an existing Binder.
	 * @param binder The Binder to update.
	 * @param markerId The id of the clicked marker.
	 */
	void requestUpdateDataSource(ModelViewBinder<? extends BaseModel> binder, String markerId);
}
