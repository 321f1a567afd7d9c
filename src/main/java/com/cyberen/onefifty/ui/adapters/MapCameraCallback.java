package com.cyberen.onefifty.ui.adapters;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.cyberen.logging.Logger;

/**
 * Callback that applies a fixed CameraPosition to the map held by the adapter's mapRef.
 */
class MapCameraCallback implements com.arasthel.asyncjob.AsyncJob.OnMainThreadJob {
	/*
	/**********************************************************
	/* Public fields
	/**********************************************************
	 */

	/**
	 * The callback to the adapter
	 */
	final OFFeedsDetailRecyclerAdapter adapter;

	/**
	 * The position the camera is moved to
	 */
	final CameraPosition position;

	/*
	/**********************************************************
	/* Public constructors
	/**********************************************************
	 */

	MapCameraCallback(OFFeedsDetailRecyclerAdapter adapter, CameraPosition position) {
		// The position is captured here. Changing the adapter's position later does not affect
		// this callback.
		this.adapter = adapter;
		this.position = position;
	}

	/*
	/**********************************************************
	/* AsyncJob.OnMainThreadJob events
	/**********************************************************
	 */

	/**
	 * Moves the map camera to the stored position
	 */
	public void doInUIThread() {
		// A null from mapRef.get() or a missing map throws inside this try. It is logged, and the
		// camera stays as it was.
		try {
			MapView mapView = (MapView) adapter.mapRef.get();
			mapView.getMap().moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newCameraPosition(position));
		} catch (Exception exception) {
			Logger.logError(exception);
		}
	}
}
