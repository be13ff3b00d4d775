/*
 * Shows one point on a Baidu map. The coordinates come from the launching intent and fall back to
 * the values held by LocationHelper. The point is drawn through the location layer with a custom
 * icon, and the map zooms in and centres on it. The intent's title becomes the header. The map
 * view's pause, resume and destroy calls follow the activity lifecycle.
 */
package in.kaka.student.activities;

import android.os.Bundle;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;

import in.kaka.lib.activities.base.BaseActivity;
import in.kaka.lib.managers.LocationHelper;
import in.kaka.student.R;
import in.kaka.student.navigation.MapViewHelper;

public class MapAddressActivity extends BaseActivity{

	private BaiduMap baiduMap;
	private BitmapDescriptor markerIcon;
	private MapView mapView;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_address_main);

		// If a caller sends no coordinates, these default to LocationHelper's current latitude and
		// longitude, so the map shows the user's own position.
		double lat = getIntent().getDoubleExtra("extra_lat", LocationHelper.getInstance().getLatitude());
		double lng = getIntent().getDoubleExtra("extra_lng", LocationHelper.getInstance().getLongitude());
		//获取地图控件引用
		mapView = (MapView) findViewById(R.id.mMapView);

		MyLocationData locationData = new MyLocationData.Builder().
				latitude(lat).longitude(lng).build();


		baiduMap = mapView.getMap();
		//开启定位图层
		baiduMap.setMyLocationEnabled(true);
		// The point is drawn as location data rather than as an overlay marker. The location layer
		// is enabled just above so that this data is drawn.
		baiduMap.setMyLocationData(locationData);


		// Zoom level 15 is applied first. Moving the centre onto the point follows as a second
		// animation.
		MapStatusUpdate zoomIn = MapStatusUpdateFactory.zoomTo(15.0F);
		baiduMap.animateMapStatus(zoomIn);

		MapStatusUpdate targetUpdate = MapStatusUpdateFactory.
				newLatLng(new LatLng(lat, lng));

		baiduMap.animateMapStatus(targetUpdate);
		markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_mapaddress);
		// In NORMAL mode with direction enabled, the default location indicator is replaced by
		// markerIcon.
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL,true,markerIcon));
		MapViewHelper.configure(mapView,true,true);

		String name = getIntent().getStringExtra("extra_title");
		setHeaderTitle(name);

	}

	@Override
	protected void onPause(){
		super.onPause();
		// The map view has its own lifecycle, so it must get pause, resume and destroy from the
		// activity.
		mapView.onPause();
	}

	@Override
	protected void onResume(){
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onDestroy(){
		super.onDestroy();
		mapView.onDestroy();
	}
}
