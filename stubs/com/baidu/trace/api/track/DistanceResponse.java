// Stand-in for Baidu's trace SDK: it asks the stub server (stubs/) for an entity's stored track points.
package com.baidu.trace.api.track;

/** Filled from the stub server's JSON reply. */
public class DistanceResponse {
    private double distance;

    /** Metres along the stored points. */
    public double getDistance() {
        return distance;
    }
}
