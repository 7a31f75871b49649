// Stand-in for Baidu's map SDK, which holds native code for devices only: it keeps what the app gives the map and draws nothing.
package com.baidu.mapapi.map;

/** What the app asks the map to show; the map keeps the overlay that it makes. */
public abstract class OverlayOptions {
    Overlay createOverlay() {
        return new Overlay(this);
    }
}
