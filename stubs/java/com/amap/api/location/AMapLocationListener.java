/*
 * Stand-in for AMap's AMapLocationListener (AMap is served by no registry reached here).
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
