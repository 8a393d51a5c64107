/*
 * Shows one venue on an AMap map view and hands off to an outside map app for directions. Name,
 * address and coordinates arrive as string extras. init puts a marker on the venue and centres the
 * camera there at zoom 16. The navigation button opens MapDialog. A BaiDuEvent, GaoDeEvent or
 * GuGeEvent received in onEvent launches the matching map URI and dismisses that dialog. The
 * activity's lifecycle callbacks are forwarded to the MapView as its lifecycle requires.
 */
package com.taldatec.wodel.fragment.venue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.taldatec.wodel.R;
import com.taldatec.wodel.activity.base.BaseActivity;
import com.taldatec.wodel.dialog.MapDialog;
import com.taldatec.wodel.event.BaiDuEvent;
import com.taldatec.wodel.event.GaoDeEvent;
import com.taldatec.wodel.event.GuGeEvent;
import com.taldatec.wodel.utils.GPSUtil;
import com.taldatec.wodel.utils.Toaster;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_venue_map)
public class VenueMapActivity extends BaseActivity {

    @Extra
    String venueName;

    @Extra
    String venueAdrs;

    /**
     * latitude and longitude must be decimal strings. Double.valueOf throws in init and in
     * openBaiDuMap for null or non-numeric text.
     */
    @Extra
    String latitude;

    @Extra
    String longitude;

    @ViewById
    ImageView map_back;

    @ViewById
    ImageView navigation_image;

    @ViewById
    TextView venue_name;

    @ViewById
    TextView venue_adr;

    @ViewById
    MapView map;


    AMapLocationClient mLocationClient;
    private LocationSource.OnLocationChangedListener mListener = null;
    private boolean isFirstLoc = true;

    /**
     * Set only by navigation_image. The three open methods dismiss it in finally, so they expect
     * the dialog to have been shown first.
     */
    MapDialog mapDialog;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @AfterViews
    void init() {
        venue_name.setText(venueName);
        venue_adr.setText(venueAdrs);
        // Strings such as "39.9" and "116.4" become the doubles 39.9 and 116.4 for the marker
        // position.
        LatLng latLng = new LatLng(Double.valueOf(latitude),Double.valueOf(longitude));
        // The marker's title and snippet carry the venue name and address shown by the map's
        // marker info window.
        map.getMap().addMarker(new MarkerOptions().position(latLng).title(venueName).snippet(venueAdrs).visible(true));
        // Two separate camera moves: the first centres on the venue, the second sets zoom level 16
        // around that centre.
        map.getMap().moveCamera(CameraUpdateFactory.changeLatLng(latLng));
        map.getMap().moveCamera(CameraUpdateFactory.zoomTo(16));
    }


    @Click
    void map_back() {
        finish();
    }

    @Click
    void navigation_image() {
        mapDialog = new MapDialog();
        mapDialog.show(getSupportFragmentManager());
    }

    @Override
    public void onEvent(Object event) {

        // Each event type picks one map app. Any event still reaches the base class afterwards.
        if (event instanceof BaiDuEvent) {
            openBaiDuMap();
        } else if (event instanceof GaoDeEvent) {
            openGaoDeMap();
        } else if (event instanceof GuGeEvent) {
            openGuGeMap();
        }

        super.onEvent(event);
    }

    public void openBaiDuMap() {

        // The stored coordinates are treated as GCJ-02 and converted to BD-09 for the Baidu URI.
        // Elements 0 and 1 of the result are joined with a comma into the location parameter.
        double[] bd09LatLng = GPSUtil.gcj02_To_Bd09(Double.valueOf(latitude), Double.valueOf(longitude));

        // startActivity throws when no app can handle the URI. The catch then shows a centred
        // toast asking the user to install the app. finally dismisses the dialog whether or not
        // the launch succeeded.
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse("baidumap://map/marker?location=" + bd09LatLng[0] + "," + bd09LatLng[1] + "&title=" + venueName + "&content=makeamarker&traffic=on"));
            startActivity(intent);
        } catch (Exception e) {
            Toaster.showCenter(mActivity, "请先安装百度地图！");
        } finally {
            mapDialog.dismiss();
        }
    }

    public void openGaoDeMap() {

        try {
            Intent intent = new Intent();
            // The coordinates go in unconverted, with coordinate=gaode declaring their system, and
            // callnative=0 is set in the query.
            intent.setData(Uri.parse("http://uri.amap.com/marker?position=" + latitude + "," + longitude +
                    "&name=" + venueName + "&src=mypage" + "&coordinate=gaode&callnative=0"));
            startActivity(intent);
        } catch (Exception e) {
            Toaster.showCenter(mActivity, "请先安装高德地图！");
        } finally {
            mapDialog.dismiss();
        }
    }

    public void openGuGeMap() {

        try {
            Intent intent = new Intent();
            // The marker is given as coord:lat,lng, followed by title and addr fields separated by
            // semicolons, and a referer parameter.
            intent.setData(Uri.parse("http://apis.map.qq.com/uri/v1/marker?marker=coord:" + latitude + "," + longitude +
                    ";title:" + venueName + ";addr:" + venueAdrs +"&referer=myapp"));
            startActivity(intent);
        } catch (Exception e) {
            Toaster.showCenter(mActivity, "请先安装腾讯地图！");
        } finally {
            mapDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume ()，实现地图生命周期管理
        map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwarded after the activity's own pause, as the map view requires for its lifecycle
        // handling.
        map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mapView.onSaveInstanceState (outState)，实现地图生命周期管理
        map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopped and destroyed only when a location client exists; a null client is skipped.
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        //在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        map.onDestroy();
    }

}
