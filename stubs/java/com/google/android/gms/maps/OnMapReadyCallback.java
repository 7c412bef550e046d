// Stand-in for the Google Maps class of this name (a renderer that needs Google Play services on a
// device): it keeps what the app does to the map so that it can be read back, and draws nothing.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
