package com.velnebex.geolocationlib.model;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>
 * Class that represents group of {@link MarkerWrapper}
 * <p>
 * 
 */
public class MarkersGroup<T extends BaseModel> {

	/**
	 * Keyed by Marker.getId(). Only markers made by createMarker are added here.
	 */
	private final Map<String, MarkerWrapper<? extends BaseModel>> mMarkersPool = new HashMap<String, MarkerWrapper<? extends BaseModel>>();

	private MarkerOptions mMarkerOptions;
	private String mGroupName;

	/**
	 * Constructor for create new instance of {@link MarkersGroup}
	 * 
	 * @param groupName name of group.
	 * @param options {@link MarkerOptions} for markers that will be placed on the {@link GoogleMap}. In future special for this implementation we use {@link MarkerWrapper}.
	 */
	public MarkersGroup(String groupName, MarkerOptions options) {
		mGroupName = groupName;
		mMarkerOptions = options;
	}

	/**
	 * Returns all markers.
	 * 
	 * @return map of {@link MarkerWrapper} keyed by marker id; empty if there are no markers.
	 */
	public final Map<String, MarkerWrapper<? extends BaseModel>> getMarkers() {
		// Returns the live pool, not a copy, so changes made through it affect the group.
		return mMarkersPool;
	}

	/**
	 * Create new marker.
	 * 
	 * @param map - {@link GoogleMap} object on that marker pointed by {@link MarkerOptions} object will appears.
	 * @return new MarkerWrapper instance of marker
	 */
	public final <T extends BaseModel> MarkerWrapper<T> createMarker(GoogleMap map) {
		// Every marker in the group uses the same MarkerOptions. The wrapper is stored under its
		// marker id, which is the key removeMarker and findMarkerById expect.
		MarkerWrapper<T> result = new MarkerWrapper<T>(map.addMarker(mMarkerOptions));
		mMarkersPool.put(result.getId(), result);
		return result;
	}

	/**
	 * Gets name of group.
	 * 
	 * @return name of group.
	 */
	public final String getName() {
		return mGroupName;
	}

	/**
	 * Remove point by id.
	 * 
	 * @param id identifier of {@link MarkerWrapper}.
	 */
	public final void removeMarker(String id) {
		// Unknown ids are ignored.
		if (mMarkersPool.containsKey(id))	{
			mMarkersPool.get(id).remove();
			mMarkersPool.remove(id);
		}
	}
	
	/**
	 * Remove all markers.
	 */
	public void removeMarkers() {
		// Entries are removed through the iterator so the pool can be emptied during iteration
		// without a ConcurrentModificationException. Each marker is taken off the map before its
		// entry goes.
		Iterator<String> iterator = mMarkersPool.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			mMarkersPool.get(key).remove();
			iterator.remove();
		}
	}

	/**
	 * Find marker by id.
	 * 
	 * @param id identifier of {@link MarkerWrapper}.
	 * @return point as {@link MarkerWrapper} or null if identifier does not contain in mMarkersPool.
	 */
	public final MarkerWrapper<? extends BaseModel> findMarkerById(String id) {
		MarkerWrapper<? extends BaseModel> result = null;
		if (mMarkersPool.containsKey(id)) {
			result = mMarkersPool.get(id);
		}
		return result;
	}
	
}
