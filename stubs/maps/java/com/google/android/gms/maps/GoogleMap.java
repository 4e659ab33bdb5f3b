package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Maps' GoogleMap (a renderer that needs Google Play services): it draws
 * nothing and keeps the camera and the markers it is given.
 */
public final class GoogleMap {
    private CameraPosition cameraPosition;
    private final List<Marker> markers = new ArrayList<>();

    GoogleMap() {
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = new CameraPosition(update.target, update.zoom);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options.getPosition());
        markers.add(marker);
        return marker;
    }

    /**
     * Null until moveCamera is called.
     */
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /**
     * Not in the real API: the markers added so far, for tests.
     */
    public List<Marker> getMarkers() {
        return Collections.unmodifiableList(markers);
    }
}
