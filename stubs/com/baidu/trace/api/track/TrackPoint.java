// Stand-in for Baidu's trace SDK: it asks the stub server (stubs/) for an entity's stored track points.
package com.baidu.trace.api.track;

import com.baidu.mapapi.model.LatLng;

public class TrackPoint {
    private LatLng location;
    private long locTime;

    public LatLng getLocation() {
        return location;
    }
}
