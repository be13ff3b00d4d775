package in.kaka.student.navigation;

import com.baidu.mapapi.map.MapView;

public class MapViewHelper {

    /**
     * Shows or hides the map's zoom buttons and its scale.
     */
    public static void configure(MapView mapView, boolean showZoomControls, boolean showScaleControl) {
        mapView.showZoomControls(showZoomControls);
        mapView.showScaleControl(showScaleControl);
    }
}
