// Stand-in for Baidu's map SDK, which holds native code for devices only: it keeps what the app gives the map and draws nothing.
package com.baidu.mapapi.map;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
