/*
 * Converts a GPS position into the coordinates that Baidu's maps expect, in two stages. A point
 * inside a rough China bounding box first gets the GCJ-02 offset, built from two
 * polynomial-and-sine series and scaled to degrees on the ellipsoid. Every point then gets the
 * BD-09 rotation and shift. Points outside the box skip only the first stage.
 */
package com.velsarex.dudu.pubClass;

import android.location.Location;

import com.baidu.mapapi.model.LatLng;

/**
 * Converts GPS (WGS-84) positions to Baidu's BD-09 coordinates: WGS-84 to GCJ-02 inside China,
 * then GCJ-02 to BD-09.
 */
public class ConverterLng {
    /**
     * Semi-major axis, in metres, of the ellipsoid used by the GCJ-02 formulas.
     */
    private static final double A = 6378245.0;
    /**
     * Squared eccentricity of that ellipsoid.
     */
    private static final double EE = 0.00669342162296594323;
    /**
     * The angle factor used by the BD-09 perturbation terms.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static LatLng GpsToBaidu(Location location) {
        return GpsToBaidu(new LatLng(location.getLatitude(), location.getLongitude()));
    }

    public static LatLng GpsToBaidu(LatLng gps) {
        double lat = gps.latitude;
        double lng = gps.longitude;
        // GCJ-02 offsets apply inside China only.
        if (lng > 72.004 && lng < 137.8347 && lat > 0.8293 && lat < 55.8271) {
            // The series take offsets from longitude 105 and latitude 35, so a point at 116.4,
            // 39.9 uses x = 11.4 and y = 4.9.
            double dLat = transformLat(lng - 105.0, lat - 35.0);
            double dLng = transformLng(lng - 105.0, lat - 35.0);
            double radLat = lat / 180.0 * Math.PI;
            double magic = Math.sin(radLat);
            magic = 1 - EE * magic * magic;
            double sqrtMagic = Math.sqrt(magic);
            // Turns the series result from metres into degrees, using the meridian radius of
            // curvature at this latitude.
            dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
            // Uses the prime-vertical radius times cos(latitude), so the same distance spans more
            // degrees of longitude farther north.
            dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
            lat += dLat;
            lng += dLng;
        }
        // Treats the point as polar coordinates about the origin and nudges the radius by a small
        // sine of the latitude.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        // Shifts the rotated point by 0.006 in latitude and 0.0065 in longitude to land in BD-09.
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }
}
