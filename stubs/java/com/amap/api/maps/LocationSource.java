// Stand-in for AMap's location source (a GPS device): the app only names its listener type.
package com.amap.api.maps;

public interface LocationSource {
    interface OnLocationChangedListener {
    }
}
