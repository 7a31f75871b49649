/*
 * Checks the trace screen and the address lookup against the server that ServerTest starts. The
 * first test logs member 13800000001 in, lets TraceActivity query its track, and waits for a third
 * overlay on the map. It reads that overlay as a polyline and checks its points and the map's
 * centre, then hands the listener a reply directly. The second test sends plain HTTP through the
 * server's port as a proxy, so BaiduUtil's request is answered locally.
 */
package com.velsarex.dudu.home;

import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.google.gson.Gson;
import com.velsarex.dudu.ServerTest;
import com.velsarex.dudu.pubClass.BaiduUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

public class TraceActivityTest extends ServerTest {
    @Test
    public void traceDrawsTheLastSixHoursOfTrack() throws Exception {
        loginAs("13800000001");
        TraceActivity a = Robolectric.setupActivity(TraceActivity.class);
        List<Overlay> overlays = a.mapView.getMap().getOverlays();
        await(() -> overlays.size() == 3);
        PolylineOptions line = (PolylineOptions) overlays.get(2).getOptions();
        assertEquals(3, line.getPoints().size());
        assertEquals(28.68, a.mapView.getMap().getMapStatus().target.latitude, 1e-9);
        // a total that counts points the reply doesn't hold draws nothing
        a.mTrackListener.onHistoryTrackCallback(new Gson().fromJson(
                "{\"status\":0,\"total\":1,\"trackPoints\":[]}", HistoryTrackResponse.class));
        // The map's getOverlays returns its live list, so the reference taken earlier also sees it
        // cleared.
        assertEquals(0, overlays.size());
        a.finish();
    }

    @Test
    public void latlngToAddressNamesTheNearestPlace() throws Exception {
        // These proxy properties apply to the whole JVM, so the finally block clears them again
        // for later tests.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(StubServer.PORT));
        try {
            assertEquals("江西省南昌市东湖区八一广场", BaiduUtil.latlngToAddress(new LatLng(28.6795, 115.9090)));
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}
