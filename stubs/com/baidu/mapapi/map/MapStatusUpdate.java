package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/*
 * STAND-IN for the Baidu map SDK, which is not served here, and a renderer: it keeps and reports
 * the point, zoom and marker it is given, and draws nothing.
 */
public class MapStatusUpdate {

    final Float zoom;
    final LatLng target;

    MapStatusUpdate(Float zoom, LatLng target) {
        this.zoom = zoom;
        this.target = target;
    }
}
