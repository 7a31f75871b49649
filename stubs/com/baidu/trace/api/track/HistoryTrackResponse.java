// Stand-in for Baidu's trace SDK: it asks the stub server (stubs/) for an entity's stored track points.
package com.baidu.trace.api.track;

import java.util.List;

/** Filled from the stub server's JSON reply. */
public class HistoryTrackResponse {
    private int status;
    private String message;
    private int total;
    private List<TrackPoint> trackPoints;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getTotal() {
        return total;
    }

    public List<TrackPoint> getTrackPoints() {
        return trackPoints;
    }
}
