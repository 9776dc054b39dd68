// Stand-in for Google Maps' OnMapReadyCallback (play-services-maps): receives the map once its view exists.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap map);
}
