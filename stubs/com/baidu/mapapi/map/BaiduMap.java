package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/*
 * STAND-IN for the Baidu map SDK, which is not served here, and a renderer: it keeps and reports
 * the point, zoom and marker it is given, and draws nothing.
 */
public class BaiduMap {

    private MyLocationConfiguration configuration;
    private float zoom;
    private LatLng target;

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        this.configuration = configuration;
    }

    public void animateMapStatus(MapStatusUpdate update) {
        if (update.zoom != null) {
            zoom = update.zoom;
        }
        if (update.target != null) {
            target = update.target;
        }
    }

    public MyLocationConfiguration getLocationConfiguration() {
        return configuration;
    }

    public float getZoom() {
        return zoom;
    }

    public LatLng getTarget() {
        return target;
    }
}
