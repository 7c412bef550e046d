// Stand-in for the Google Maps class of this name (a renderer that needs Google Play services on a
// device): it keeps what the app does to the map so that it can be read back, and draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
