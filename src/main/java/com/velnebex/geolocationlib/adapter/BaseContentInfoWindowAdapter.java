package com.velnebex.geolocationlib.adapter;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.velnebex.geolocationlib.model.BaseModel;
import com.velnebex.geolocationlib.viewmodel.ModelViewBinder;

/**
 * Class provide information content to InfoWindow.
 * This class it is an adapter that getting the Binders
 * from an InfoWindowAdapterListener.
 * 
 */
public class BaseContentInfoWindowAdapter implements GoogleMap.InfoWindowAdapter{
	/** Id of previous clicked marker */
    private String prevMarkerId = "";
	/** Listener that provide implementations(Binders, Models and Views) */
    private InfoWindowAdapterListener mListener;
    /**
     * Constructor that set listener.
     * @param listener The listener to set for get source information.
     */
	public BaseContentInfoWindowAdapter(InfoWindowAdapterListener listener){
        mListener = listener;
    }
	@Override
	public View getInfoWindow(Marker marker) {
		// Returning null keeps the default window frame and makes the map call getInfoContents.
		return null;
	}
    @Override
    public View getInfoContents(Marker marker) {
    	ModelViewBinder<? extends BaseModel> binder = null;
        // A repeated request for the same marker hides the window and returns null; hiding forgets
        // the marker, so the request after that shows its content again.
        if(marker.getId().equals(prevMarkerId)){
        	mListener.hide();
        	prevMarkerId = "";
        }else {
        	binder = mListener.requestInfoWindowDataBinder(marker.getId());
        	prevMarkerId = marker.getId();
        }
        if(binder != null){
        	binder.bind();
        }
        // Returning the view containing InfoWindow contents
        return (binder == null)? null : binder.getView();
    }
}
