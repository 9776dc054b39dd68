// Stand-in for Google Maps' UiSettings (play-services-maps): which of the map's own controls show. The plain map view
// of this stand-in draws none of them (compass, zoom buttons, toolbar, my-location button); the settings are kept.
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean compassEnabled = true, zoomControlsEnabled = true, mapToolbarEnabled = true,
            myLocationButtonEnabled = true;

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }
}
