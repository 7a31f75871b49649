// Stand-in for Baidu's trace SDK: it asks the stub server (stubs/) for an entity's stored track points.
package com.baidu.trace.api.track;

public class HistoryTrackRequest extends TrackRequest {
    public HistoryTrackRequest(int tag, long serviceId, String entityName) {
        super(tag, serviceId, entityName);
    }
}
