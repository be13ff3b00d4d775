package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/*
 * STAND-IN for the Baidu map SDK, which is not served here, and a renderer: it keeps and reports
 * the point, zoom and marker it is given, and draws nothing.
 */
public class MapStatusUpdateFactory {

    public static MapStatusUpdate zoomTo(float zoom) {
        return new MapStatusUpdate(zoom, null);
    }

    public static MapStatusUpdate newLatLng(LatLng target) {
        return new MapStatusUpdate(null, target);
    }
}
