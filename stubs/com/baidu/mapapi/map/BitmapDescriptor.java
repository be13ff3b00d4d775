package com.baidu.mapapi.map;

/*
 * STAND-IN for the Baidu map SDK, which is not served here, and a renderer: it keeps and reports
 * the point, zoom and marker it is given, and draws nothing.
 */
public class BitmapDescriptor {

    public final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
