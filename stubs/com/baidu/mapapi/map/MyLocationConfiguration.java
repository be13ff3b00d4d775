package com.baidu.mapapi.map;

/*
 * STAND-IN for the Baidu map SDK, which is not served here, and a renderer: it keeps and reports
 * the point, zoom and marker it is given, and draws nothing.
 */
public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }

    public final LocationMode mode;
    public final boolean directionEnabled;
    public final BitmapDescriptor marker;

    public MyLocationConfiguration(LocationMode mode, boolean directionEnabled, BitmapDescriptor marker) {
        this.mode = mode;
        this.directionEnabled = directionEnabled;
        this.marker = marker;
    }
}
