package com.velnebex.geolocationlib.adapter;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.velnebex.geolocationlib.viewmodel.ModelViewBinder;

/**
 * Class provide information both content to InfoWindow 
 * and the frame Info.
 * This class it is an adapter that getting the Binders
 * from an InfoWindowAdapterListener.
 * 
 */
public class BaseFullInfoWindowAdapter implements GoogleMap.InfoWindowAdapter{
	/** Id of previous clicked marker */
	private String prevMarkerId = "";
	/** Binder of current clicked marker */
	private ModelViewBinder<?> mBinder;
	private InfoWindowAdapterListener mListener;
	/**
     * Constructor that set listener.
     * @param listener The listener to set for get source information.
     */
	public BaseFullInfoWindowAdapter(InfoWindowAdapterListener listener){
        mListener = listener;
    }
	@Override
	public View getInfoContents(Marker marker) {
		// getInfoWindow supplies the whole window, so the map does not use this.
		return null;
	}
	@Override
	public View getInfoWindow(Marker marker) {
		// The existing binder is reused for the same marker; the listener must never return a null
		// binder, because bind() is called on it unconditionally.
		if(mBinder != null && marker.getId().equals(prevMarkerId)){
			mListener.requestUpdateDataSource(mBinder, marker.getId());
		}else{
			mBinder = mListener.requestInfoWindowDataBinder(marker.getId());
		}
		prevMarkerId = marker.getId();
		mBinder.bind();
		return mBinder.getView();
	}
}
