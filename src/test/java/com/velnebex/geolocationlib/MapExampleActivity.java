package com.velnebex.geolocationlib;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velnebex.geolocationlib.adapter.BaseContentInfoWindowAdapter;
import com.velnebex.geolocationlib.adapter.InfoWindowAdapterListener;
import com.velnebex.geolocationlib.fragment.GPSMapFragment;
import com.velnebex.geolocationlib.model.BaseModel;
import com.velnebex.geolocationlib.model.MarkerWrapper;
import com.velnebex.geolocationlib.model.MarkersGroup;
import com.velnebex.geolocationlib.viewmodel.ModelViewBinder;

/** The README's example of a caller of the library: a map with a group of places. */
public class MapExampleActivity extends Activity {
	public static final String PLACES = "places";

	/** A place on the map; it learns the id of its marker. */
	public static class Place implements BaseModel {
		private final String mName;
		private final LatLng mLocation;
		private String mMarkerId;

		public Place(String name, LatLng location) {
			mName = name;
			mLocation = location;
		}

		public String getMarkerId() {
			return mMarkerId;
		}

		@Override
		public void setMarkerId(String id) {
			mMarkerId = id;
		}

		@Override
		public LatLng getLocation() {
			return mLocation;
		}

		@Override
		public ModelViewBinder<Place> createDataBinder(LayoutInflater inflater) {
			return new ModelViewBinder<Place>(new TextView(inflater.getContext()), this) {
				@Override
				public void bind() {
					((TextView) getView()).setText(getDataSource().mName);
				}
			};
		}
	}

	/** The map: a group of places, each showing its name in the info window. */
	public static class PlacesFragment extends GPSMapFragment implements InfoWindowAdapterListener {
		private String mInfoWindowMarkerId;

		@Override
		public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			return null;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			setInfoWindowAdapter(new BaseContentInfoWindowAdapter(this));
			addMarkersGroup(new MarkersGroup<Place>(PLACES, new MarkerOptions().position(new LatLng(0, 0))));
			MarkerWrapper<Place> home = addMarkerToGroup(PLACES);
			home.setDataSource(new Place("Home", new LatLng(55.75, 37.62)));
		}

		@Override
		public void hide() {
			searchMarkerById(mInfoWindowMarkerId).getBaseMarker().hideInfoWindow();
		}

		@Override
		public ModelViewBinder<? extends BaseModel> requestInfoWindowDataBinder(String markerId) {
			mInfoWindowMarkerId = markerId;
			return searchMarkerById(markerId).getDataSource().createDataBinder(getActivity().getLayoutInflater());
		}

		@Override
		public void requestUpdateDataSource(ModelViewBinder<? extends BaseModel> binder, String markerId) {
			binder.setDataSource(searchMarkerById(markerId).getDataSource());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_layout);
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(new PlacesFragment(), PLACES).commit();
		}
	}

	public PlacesFragment getPlaces() {
		return (PlacesFragment) getFragmentManager().findFragmentByTag(PLACES);
	}
}
