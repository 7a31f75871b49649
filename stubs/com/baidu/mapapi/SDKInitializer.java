// Stand-in for Baidu's map SDK, which holds native code for devices only: it keeps what the app gives the map and draws nothing.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    /** The stand-in has no engine to start. */
    public static void initialize(Context context) {
    }
}
