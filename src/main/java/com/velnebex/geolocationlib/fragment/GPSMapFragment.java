package com.velnebex.geolocationlib.fragment;

import android.app.Fragment;
import android.location.Location;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.velnebex.geolocationlib.R;
import com.velnebex.geolocationlib.model.BaseModel;
import com.velnebex.geolocationlib.model.MarkerWrapper;
import com.velnebex.geolocationlib.model.MarkersGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class provide a fragment that can interact with geolocation.<br>
 * The fragment contain a map and keeps markers and groups of markers.<br>
 * Using this fragment it is possible to identify touch events.
 * */
public abstract class GPSMapFragment extends Fragment implements GoogleMap.OnInfoWindowClickListener,
	GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener {

	/** The map from play services */
	private GoogleMap mMap;
	/** Markers that placed on map. May been shown the dialogs or not.*/
	protected final Map<String, MarkerWrapper<? extends BaseModel>> mMarkersPool;
	/** Markers that contain in marker groups */
	protected final Map<String, MarkersGroup> mMarkersGroups;

    /**
     * Base constructor
     */
	public GPSMapFragment(){
		// Both maps are final and created here, so they exist before onCreateView and are never
		// replaced.
		mMarkersPool = new HashMap<String, MarkerWrapper<? extends BaseModel>>();
		mMarkersGroups = new HashMap<String, MarkersGroup>();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A restored fragment inflates its layout again, as a new one does; initMap needs the
		// R.id.map fragment to be findable in getFragmentManager().
		View v = inflateView(inflater, container, savedInstanceState);
		initMap();	
		return v;
	}
	
	@Override
	public void onInfoWindowClick(Marker marker) {}
	@Override
	public void onMapClick(LatLng location) {}
	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning true consumes the click, so the map's default handling does not run and the
		// window just toggles.
		if(marker.isInfoWindowShown()){
			marker.hideInfoWindow();
		}else{
			marker.showInfoWindow();
		}
		return true;
	}

	/**
	 * @return GoogleMap map that i used on fragment.
	 */
	public GoogleMap getMap(){
		// Null until onCreateView has run initMap.
		return mMap;
	}
	/**
     * Method that returning the marker pool.
     *
     * @return Map of current markers.
     */
    public final Map<String,MarkerWrapper<? extends BaseModel>> getMarkersPool(){
        return mMarkersPool;
    }
    /**
	 * @return Return standard markers groups.
	 */
	public Map<String, MarkersGroup> getMarkersGroups(){
		return mMarkersGroups;
	}
    /**
	 * Add new marker object to current list.
	 * @param marker The marker to add.
	 */
	public void addMarker(MarkerWrapper<? extends BaseModel> marker){
		// Keyed by marker id; a wrapper with the same id replaces the old one without removing
		// that one from the map.
		getMarkersPool().put(marker.getId(), marker);
	}
	/**
	 * Add a new type of markers group.
	 * @param markersGroup The store of markers.
	 */
	public void addMarkersGroup(MarkersGroup markersGroup){
		// Keyed by name; a group with the same name replaces the old one without removing its
		// markers.
		getMarkersGroups().put(markersGroup.getName(), markersGroup);
	}
    /**
	 * Add marker to markers group.
	 * @param <T> Type of markers in store.
	 * @param markersGroupName The goal group of markers.
	 * @return Marker object.
	 */
	@SuppressWarnings("unchecked")
	public final <T extends BaseModel> MarkerWrapper<T> addMarkerToGroup(String markersGroupName){
		// Returns null for an unknown group name; T is not checked against the group's actual
		// type.
		MarkerWrapper<T> markerWrapper = null;
		if(getMarkersGroups().containsKey(markersGroupName)){
			MarkersGroup<T> markersGroup = (MarkersGroup<T>) getMarkersGroups().get(markersGroupName);
			markerWrapper = markersGroup.createMarker(getMap());
		}
		return markerWrapper;
	}
    /**
     * Method that remove a one Marker object from mMarkersPool
     * by determinate {@code id}.
     * @param id Id of Marker object that should be removed.<br>
     */
    public void removeMarker(String id){
        if(getMarkersPool().containsKey(id)){
        	// The wrapper is removed from the map before it is dropped from the pool; unknown ids
        	// are ignored.
        	getMarkersPool().get(id).remove();
            getMarkersPool().remove(id);
        }
    }
    /**
     * Method that remove a several Marker objects from markers groups
     * by determinate {@code markersGroup}.
     * @param markersGroup Name of marker group that should be removed.<br>
     */
    public void removeGroup(String markersGroup){
        if(getMarkersGroups().containsKey(markersGroup)){
        	// The group's markers are removed from the map before the group is dropped; unknown
        	// names are ignored.
        	getMarkersGroups().get(markersGroup).removeMarkers();
            getMarkersGroups().remove(markersGroup);
        }	
    }
    /**
     * Method that remove a one Marker object from marker group
     * by determinate {@code markersGroup} and {@code markersId}.
     * @param markersGroupName Name of marker group that contains the marker.<br>
     * @param markerId Id of Marker object that should be removed.<br>
     */
    public void removeMarkerFromGroup(String markersGroupName, String markerId){
        if(getMarkersGroups().containsKey(markersGroupName)){
        	getMarkersGroups().get(markersGroupName).removeMarker(markerId);
        }
    }
    /**
	 * Set the implementation of the generic class InfoWindowAdapter.
	 * 
	 * @param adapter The adapter to show on map
	 * if one market clicked.
	 */
	public void setInfoWindowAdapter(GoogleMap.InfoWindowAdapter adapter){
		// mMap is null until onCreateView has run, so this must be called after it.
		mMap.setInfoWindowAdapter(adapter);
	}
    /**
     * Method that returning a Marker object from the pool or
     * from the markers groups.
     * @param markerId Id of Marker witch we will search.
     * @return Marker object or null if no one of the marker
     * was not found.
     */
    public MarkerWrapper<? extends BaseModel> searchMarkerById(String markerId){
        MarkerWrapper<? extends BaseModel> markerWrapper = null;
        // The pool is searched first, so an id found both there and in a group returns the pool
        // entry.
        if(mMarkersPool.containsKey(markerId)){
        	markerWrapper = mMarkersPool.get(markerId);
        }else{
        	markerWrapper = searchMarkerInAllGroups(markerId);
        }
        return markerWrapper;
    }
    /**
     * Method that returning a Marker object by specified
     * markerId from all markers groups.
     * @param markerId Id of the MarkerWrapper wich we are searching.
     * @return MarkerWrapper or null if no one of the markers
     * was not found.
     */
    public MarkerWrapper<? extends BaseModel> searchMarkerInAllGroups(String markerId){
        MarkerWrapper<? extends BaseModel> markerWrapper = null;
        // HashMap iteration order is unspecified, so if an id is in several groups, any one of
        // them may win.
        for(String key: mMarkersGroups.keySet()){
        	markerWrapper = searchMarkerInGroup(key, markerId);
        	if(markerWrapper != null){
        		break;
        	}
        }
        return markerWrapper;
    }
    /**
	 * Searching marker according with marker group name and marker id.
	 * @param markersGroupName The markers group name.
	 * @param markerId The id of the display item.
	 * @return Marker object or null if no one of the marker
     * was not found.
	 */
	@SuppressWarnings("unchecked")
	public MarkerWrapper<? extends BaseModel> searchMarkerInGroup(String markersGroupName, String markerId){
		MarkerWrapper<? extends BaseModel> markerWrapper = null;
        if(mMarkersGroups.containsKey(markersGroupName)){
        	MarkersGroup<? extends BaseModel> markersGroup = mMarkersGroups.get(markersGroupName);
            markerWrapper = markersGroup.findMarkerById(markerId);
	   }
       return markerWrapper; 
	}
	/**
     * Method that clear all markers:<br>
     * 1) From mMarkersGroups;<br>
     * 2) From mMarkersPool;<br>
     * 3) And google map from overlays.<br>
	 */
	public void clearMap(){
		/* Clearing mMarkersGroups */
		List<String> keys = new ArrayList<String>(mMarkersGroups.keySet());
		// These loops run over copies of the keys, because removeGroup and removeMarker delete
		// from the maps being iterated, which would throw ConcurrentModificationException.
		for(String key: keys){
			removeGroup(key);
		}
		/* Clearing mMarkersPool */
		keys = new ArrayList<String>(mMarkersPool.keySet());
		for(String key: keys){
			removeMarker(key);
		}
		/* Remove all overlays */
		mMap.clear();
	}
    /**
     * Animates the movement of the camera from the current position
     * to the position defined in the update.
     */
	public void animateCamera(CameraUpdate update){
		mMap.animateCamera(update);
	}
    /**
     * Animates the movement of the camera from the current position
     * to the position defined in the update.
     * Callback {@code callback} method will been execute when will be complete.
     */
	public void animateCamera(CameraUpdate update, GoogleMap.CancelableCallback callback){
		mMap.animateCamera(update, callback);
	}
	/**
     * Animates the movement of the camera from the current position
     * to the position defined in the update and within the specified time
     * duration.
     * Callback {@code callback} method will been execute when will be complete.
     */
	public void animateCamera(CameraUpdate update, int durationMs, GoogleMap.CancelableCallback callback){
		mMap.animateCamera(update, durationMs, callback);
	}

    /**
     * Calculate the required zoom level for user display two
     * geopoints by LatLng on the screen.
     * @param upLeft The Left side geopoint.
     * @param downRight The Right side geopoint.
     * @return GoogleMapZoom level.
     */
    public float calculateZoom(LatLng upLeft, LatLng downRight){
    	// Equator length in metres. The shorter screen side is used, so the span fits in either
    	// orientation.
    	final int EQUATORIAL_LENGTH = 40075004;
    	DisplayMetrics dm = getResources().getDisplayMetrics();
    	int screenWidthInPx = 0;
    	if(dm.widthPixels > dm.heightPixels){
    		screenWidthInPx = dm.heightPixels;
    	}else{
    		screenWidthInPx = dm.widthPixels;
    	}
    	float[] dist = new float[1];
        Location.distanceBetween(upLeft.latitude, upLeft.longitude,
        		downRight.latitude, downRight.longitude, dist);
        // Starting at metres per pixel for the whole equator, each halving is one zoom level until
        // the value is no longer above the target metres per pixel. Example: 1080 px and 10,000 m
        // gives 37106 against 9.26, 12 halvings, result 11.5.
        int metersInPx = EQUATORIAL_LENGTH / screenWidthInPx;
        int zoom = 0;
        float t = dist[0] / screenWidthInPx;
        
        // With equal points, t is 0 and integer halving reaches 0 (16 steps for 37106), so the
        // loop still ends.
        while(metersInPx > t){
        	metersInPx = metersInPx / 2;
        	zoom++;
        }
        // Returns half a level below the counted zoom.
        return (float) (zoom - 0.5);
    }
	/**
	 * According with resources id, initiate the map object.
	 * Next, set google map settings.
	 */
	private void initMap(){
		// The map is looked up only once; later calls reapply the settings and listeners to the
		// same map.
		if(getMap() == null){
			/* Initialize the map object from resources id */
			mMap = ((MapFragment) getFragmentManager().findFragmentById(R.id.map)).getMap();
		}
		getMap().setMyLocationEnabled(false);
		getMap().getUiSettings().setMyLocationButtonEnabled(true);
		getMap().getUiSettings().setAllGesturesEnabled(true);
		getMap().getUiSettings().setCompassEnabled(true);
		getMap().getUiSettings().setZoomControlsEnabled(true);
		getMap().setBuildingsEnabled(true);
		/* Set the listener methods */
		getMap().setOnMarkerClickListener(this);
		// This fragment is registered as the click listener, so onMarkerClick and the other
		// handlers above take effect.
		getMap().setOnMapClickListener(this);
		getMap().setOnInfoWindowClickListener(this);
	}
	/**
     * Initialize layout
     * To inherit GPSMapFragment you need to override this method.
     * @param inflater The LayoutInflater object that can be used to inflate
     * views to screen.
     * @param container The parent view that the fragment's UI will be attached.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     * 
     * @return The View for the fragment's UI
     */
	public abstract View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
