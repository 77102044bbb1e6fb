/*
 * Stand-in for the position AMap's location SDK would measure (no location is measured here): what the
 * stand-in AMapLocationClient answers, set by a test or the start. A standing answer (a fix, or an error),
 * and a queue of track fixes handed out one per interval before it. Until something is set, the standing
 * answer is an error (code 6, location failed), as on a phone without a fix.
 */
package com.amap.api.location.internal;

import com.amap.api.location.AMapLocation;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class LocationFeed {

    private static final Queue<AMapLocation> TRACK = new ConcurrentLinkedQueue<>();
    private static volatile AMapLocation standing = error(6, "no location fix");

    private LocationFeed() {
    }

    /** The standing answer: a fix in province and city at latitude/longitude. */
    public static void set(String province, String city, double latitude, double longitude) {
        standing = fix(province, city, latitude, longitude);
    }

    /** The standing answer: an error with AMap's code and text. */
    public static void fail(int errorCode, String errorInfo) {
        standing = error(errorCode, errorInfo);
    }

    /** Queues one track fix, in the standing answer's province and city. */
    public static void add(double latitude, double longitude) {
        AMapLocation current = standing;
        TRACK.add(fix(current.getProvince(), current.getCity(), latitude, longitude));
    }

    /** Drops the queued fixes and sets the standing answer back to the error. */
    public static void clear() {
        TRACK.clear();
        standing = error(6, "no location fix");
    }

    /** Whether track fixes are still queued. */
    public static boolean hasQueued() {
        return !TRACK.isEmpty();
    }

    /** The next queued fix, else the standing answer (a copy each time). */
    public static AMapLocation next() {
        AMapLocation queued = TRACK.poll();
        AMapLocation source = queued != null ? queued : standing;
        AMapLocation copy = new AMapLocation(source.getProvider());
        copy.set(source);
        copy.setErrorCode(source.getErrorCode());
        copy.setErrorInfo(source.getErrorInfo());
        copy.setProvince(source.getProvince());
        copy.setCity(source.getCity());
        return copy;
    }

    private static AMapLocation fix(String province, String city, double latitude, double longitude) {
        AMapLocation location = new AMapLocation("lbs");
        location.setProvince(province);
        location.setCity(city);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setErrorCode(0);
        location.setErrorInfo("success");
        return location;
    }

    private static AMapLocation error(int errorCode, String errorInfo) {
        AMapLocation location = new AMapLocation("lbs");
        location.setErrorCode(errorCode);
        location.setErrorInfo(errorInfo);
        return location;
    }
}
