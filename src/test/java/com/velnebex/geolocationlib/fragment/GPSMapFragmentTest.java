package com.velnebex.geolocationlib.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.velnebex.geolocationlib.MapExampleActivity;
import com.velnebex.geolocationlib.MapExampleActivity.Place;
import com.velnebex.geolocationlib.MapExampleActivity.PlacesFragment;
import com.velnebex.geolocationlib.adapter.BaseContentInfoWindowAdapter;
import com.velnebex.geolocationlib.adapter.BaseFullInfoWindowAdapter;
import com.velnebex.geolocationlib.model.BaseModel;
import com.velnebex.geolocationlib.model.MarkerWrapper;
import com.velnebex.geolocationlib.model.MarkersGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The map fragment, its markers and info windows, with the README's example caller. */
@RunWith(RobolectricTestRunner.class)
public class GPSMapFragmentTest {
	private PlacesFragment mPlaces;
	private MarkerWrapper<? extends BaseModel> mHome;

	@Before
	public void setUp() {
		mPlaces = Robolectric.buildActivity(MapExampleActivity.class).setup().get().getPlaces();
		mHome = (MarkerWrapper<?>) mPlaces.getMarkersGroups().get(MapExampleActivity.PLACES).getMarkers().values()
				.iterator().next();
	}

	@Test
	public void fragmentKeepsMarkersAndGroupsOnItsMap() {
		assertNotNull(mPlaces.getMap());
		assertSame(mHome, mPlaces.searchMarkerById(mHome.getId()));
		MarkerWrapper<Place> loose = new MarkerWrapper<Place>(mPlaces.getMap());
		mPlaces.addMarker(loose);
		assertSame(loose, mPlaces.searchMarkerById(loose.getId()));

		assertTrue(mPlaces.onMarkerClick(loose.getBaseMarker()));
		assertTrue(loose.getBaseMarker().isInfoWindowShown());
		mPlaces.onMarkerClick(loose.getBaseMarker());
		assertFalse(loose.getBaseMarker().isInfoWindowShown());

		MarkerWrapper<Place> second = mPlaces.addMarkerToGroup(MapExampleActivity.PLACES);
		mPlaces.removeMarkerFromGroup(MapExampleActivity.PLACES, second.getId());
		assertNull(mPlaces.searchMarkerById(second.getId()));
		assertSame(mHome, mPlaces.searchMarkerInGroup(MapExampleActivity.PLACES, mHome.getId()));
		mPlaces.removeMarker(loose.getId());
		assertNull(mPlaces.searchMarkerById(loose.getId()));
		mPlaces.removeGroup(MapExampleActivity.PLACES);
		assertNull(mPlaces.searchMarkerById(mHome.getId()));

		mPlaces.addMarker(new MarkerWrapper<Place>(mPlaces.getMap()));
		mPlaces.addMarkersGroup(new MarkersGroup<Place>("other", new MarkerOptions()));
		mPlaces.addMarkerToGroup("other");
		mPlaces.clearMap();
		assertTrue(mPlaces.getMarkersPool().isEmpty());
		assertTrue(mPlaces.getMarkersGroups().isEmpty());

		final boolean[] finished = {false};
		mPlaces.animateCamera(new CameraUpdate(), new GoogleMap.CancelableCallback() {
			@Override
			public void onFinish() {
				finished[0] = true;
			}

			@Override
			public void onCancel() {
			}
		});
		assertTrue(finished[0]);
	}

	/** A caller whose fragment shows a view of its own, whose state is saved with the fragment. */
	public static class CaptionedPlaces extends PlacesFragment {
		@Override
		public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			TextView caption = new TextView(inflater.getContext());
			caption.setId(android.R.id.text1);
			return caption;
		}
	}

	@Test
	public void restoredFragmentInflatesItsViewAgain() {
		ActivityController<MapExampleActivity> controller =
				Robolectric.buildActivity(MapExampleActivity.class).setup();
		controller.get().getFragmentManager().beginTransaction()
				.add(new CaptionedPlaces(), "captioned").commitNow();
		controller.recreate();
		assertNotNull(controller.get().getFragmentManager().findFragmentByTag("captioned").getView());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void zoomShows10000MetresAcross1080Pixels() {
		assertEquals(11.5f, mPlaces.calculateZoom(new LatLng(0, 0), new LatLng(0, 0.0898315)), 0f);
	}

	@Test
	public void dataSourcePlacesMarkerLeftAtZeroAndGivesModelItsId() {
		MarkerWrapper<Place> marker = new MarkerWrapper<Place>(mPlaces.getMap());
		Place office = new Place("Office", new LatLng(59.93, 30.31));
		marker.setDataSource(office);
		assertEquals(59.93, marker.getPosition().latitude, 0);
		assertEquals(marker.getId(), office.getMarkerId());

		marker.setDataSource(new Place("Park", new LatLng(1, 2)));
		assertEquals(30.31, marker.getPosition().longitude, 0);
	}

	@Test
	public void infoWindowAdaptersFillWindowFromBinder() {
		Marker home = mHome.getBaseMarker();
		BaseContentInfoWindowAdapter content = new BaseContentInfoWindowAdapter(mPlaces);
		assertNull(content.getInfoWindow(home));
		assertEquals("Home", ((TextView) content.getInfoContents(home)).getText().toString());
		home.showInfoWindow();
		assertNull(content.getInfoContents(home));
		assertFalse(home.isInfoWindowShown());
		assertEquals("Home", ((TextView) content.getInfoContents(home)).getText().toString());

		BaseFullInfoWindowAdapter full = new BaseFullInfoWindowAdapter(mPlaces);
		View window = full.getInfoWindow(home);
		assertEquals("Home", ((TextView) window).getText().toString());
		assertSame(window, full.getInfoWindow(home));
		assertNull(full.getInfoContents(home));
	}
}
