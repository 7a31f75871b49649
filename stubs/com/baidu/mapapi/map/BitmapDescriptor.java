// Stand-in for Baidu's map SDK, which holds native code for devices only: it keeps what the app gives the map and draws nothing.
package com.baidu.mapapi.map;

/** Names the drawable resource of an icon. */
public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
