package com.google.android.gms.maps;

/**
 * Stand-in for Google Maps' GoogleMapOptions: lite mode is accepted and changes nothing, as the
 * SupportMapFragment stand-in draws no map.
 */
public final class GoogleMapOptions {

    public GoogleMapOptions liteMode(boolean enabled) {
        return this;
    }
}
