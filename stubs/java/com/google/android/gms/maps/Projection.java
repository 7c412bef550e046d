// Stand-in for the Google Maps class of this name (a renderer that needs Google Play services on a
// device): it keeps what the app does to the map so that it can be read back, and draws nothing.
// Screen points are taken as the map's plain equirectangular projection, one pixel a micro-degree.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private static final double SCALE = 1e6;

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round(location.longitude * SCALE), (int) Math.round(-location.latitude * SCALE));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(-point.y / SCALE, point.x / SCALE);
    }
}
