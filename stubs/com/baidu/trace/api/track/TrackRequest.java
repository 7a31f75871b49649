// Stand-in for Baidu's trace SDK: it asks the stub server (stubs/) for an entity's stored track points.
package com.baidu.trace.api.track;

import com.baidu.trace.model.ProcessOption;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** What a track query asks: one entity's points between two times, in epoch seconds. */
public abstract class TrackRequest {
    final int tag;
    final long serviceId;
    final String entityName;
    long startTime;
    long endTime;
    boolean processed;
    ProcessOption processOption;

    TrackRequest(int tag, long serviceId, String entityName) {
        this.tag = tag;
        this.serviceId = serviceId;
        this.entityName = entityName;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setProcessed(boolean processed) {
        this.processed = processed;
    }

    public void setProcessOption(ProcessOption processOption) {
        this.processOption = processOption;
    }

    /** The query string for the stub server. */
    public String toQuery() {
        return "service_id=" + serviceId + "&entity_name=" + URLEncoder.encode(entityName, StandardCharsets.UTF_8)
                + "&start_time=" + startTime + "&end_time=" + endTime;
    }
}
