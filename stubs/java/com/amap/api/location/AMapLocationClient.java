// Stand-in for AMap's location client (a GPS device): the app never starts it, only stops it.
package com.amap.api.location;

public class AMapLocationClient {
    public void stopLocation() {
    }

    public void onDestroy() {
    }
}
