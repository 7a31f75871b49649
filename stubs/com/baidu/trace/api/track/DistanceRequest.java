// Stand-in for Baidu's trace SDK: it asks the stub server (stubs/) for an entity's stored track points.
package com.baidu.trace.api.track;

public class DistanceRequest extends TrackRequest {
    SupplementMode supplementMode;

    public DistanceRequest(int tag, long serviceId, String entityName) {
        super(tag, serviceId, entityName);
    }

    public void setSupplementMode(SupplementMode supplementMode) {
        this.supplementMode = supplementMode;
    }
}
