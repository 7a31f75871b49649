// Stand-in for Baidu's map SDK, which holds native code for devices only: it keeps what the app gives the map and draws nothing.
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Marker extends Overlay {
    private Bundle extraInfo;

    Marker(MarkerOptions options) {
        super(options);
    }

    public void setExtraInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo;
    }
}
