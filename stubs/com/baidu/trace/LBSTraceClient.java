// Stand-in for Baidu's trace SDK: it asks the stub server (stubs/) for an entity's stored track points.
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.trace.api.track.DistanceRequest;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.DistanceResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Queries the stub server off the main thread and calls the listener back on the main thread.
 * Its address is the system property baidu.trace.url, by default the stub server on this machine.
 */
public class LBSTraceClient {
    public static final String DEFAULT_URL = "http://127.0.0.1:18080/trace/";
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();

    public LBSTraceClient(Context context) {
    }

    public void queryHistoryTrack(final HistoryTrackRequest request, final OnTrackListener listener) {
        new Thread(() -> {
            HistoryTrackResponse response = fetch("history", request, HistoryTrackResponse.class);
            mainHandler.post(() -> listener.onHistoryTrackCallback(response));
        }).start();
    }

    public void queryDistance(final DistanceRequest request, final OnTrackListener listener) {
        new Thread(() -> {
            DistanceResponse response = fetch("distance", request, DistanceResponse.class);
            mainHandler.post(() -> listener.onDistanceCallback(response));
        }).start();
    }

    /** The server's JSON reply read as the response; a failed request is a status 1 response. */
    private <T> T fetch(String kind, TrackRequest request, Class<T> type) {
        String url = System.getProperty("baidu.trace.url", DEFAULT_URL) + kind + "?" + request.toQuery();
        try (InputStream in = new URL(url).openStream()) {
            return gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), type);
        } catch (Exception e) {
            JsonObject error = new JsonObject();
            error.addProperty("status", 1);
            error.addProperty("message", String.valueOf(e.getMessage()));
            return gson.fromJson(error, type);
        }
    }
}
