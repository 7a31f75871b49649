/*
 * Shows one tracked entity's route over the last six hours on a Baidu map and refreshes it every
 * 15 seconds. initView binds the map and calls initTrace, which builds a history-track request and
 * a processed distance request over the same time window. Both requests report to a single
 * OnTrackListener. The history callback turns the returned track points into latLngs, and
 * navigateTo redraws markers and a polyline from them. A Timer posts message 0 to mHandler, which
 * slides the window to the current time and sends both queries again; onDestroy stops the timer
 * and drops pending messages.
 */
package com.velsarex.dudu.home;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.api.track.DistanceRequest;
import com.baidu.trace.api.track.DistanceResponse;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.SupplementMode;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.ProcessOption;
import com.baidu.trace.model.TransportMode;
import com.velsarex.dudu.R;
import com.velsarex.dudu.pubClass.BaiduUtil;
import com.velsarex.dudu.pubClass.CarUtil;
import com.velsarex.dudu.pubClass.baseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TraceActivity extends baseActivity {

    MapView mapView;
    private BaiduMap baiduMap;
    /**
     * TimerTask runs on the Timer's own thread, so each tick only posts a message and the request
     * fields are changed on mHandler's thread.
     */
    Timer timer=new Timer();

    LBSTraceClient mTraceClient;
    HistoryTrackRequest historyTrackRequest;
    DistanceRequest distanceRequest;
    OnTrackListener mTrackListener;
    /**
     * Reused across refreshes; each successful history callback clears it before refilling, so it
     * holds only the latest result.
     */
    List<LatLng> latLngs=new ArrayList<>();
    /**
     * Epoch seconds shared by both requests; onDistanceCallback also reads them to turn the
     * distance into a speed.
     */
    long start,end;

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_trace;
    }

    @Override
    public void initView(View view) {
        // The map has to be bound before initTrace, because its callbacks draw onto baiduMap.
        mapView = (MapView) findViewById(R.id.map_view);
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);

        CarUtil.operateCar(2,this,"close");
        initTrace();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    private void initTrace() {
        // Both requests ask for this fixed entity, and the serviceId string resource is parsed as
        // an int, so a non-numeric resource throws NumberFormatException here.
        String entityname="000001";

        mTraceClient = new LBSTraceClient(getApplicationContext());
        // The history request passes 1 as its first argument and the distance request passes 2.
        historyTrackRequest = new HistoryTrackRequest(1,Integer.parseInt(getString(R.string.serviceId)),entityname);
        // Window in epoch seconds: start is 6*60*60 = 21600 s before end. Each timer refresh
        // moves it to the six hours up to its own time.
        start = System.currentTimeMillis() / 1000 -6*60*60;
        end = System.currentTimeMillis() / 1000;
        historyTrackRequest.setStartTime(start);
        historyTrackRequest.setEndTime(end);
        distanceRequest = new DistanceRequest(2,Integer.parseInt(getString(R.string.serviceId)),entityname);
        distanceRequest.setStartTime(start);
        distanceRequest.setEndTime(end);
        // The distance is asked for as processed: denoised, map-matched and computed for driving,
        // with gaps supplemented in driving mode.
        distanceRequest.setProcessed(true);
        ProcessOption processOption = new ProcessOption();
        processOption.setNeedDenoise(true);
        processOption.setNeedMapMatch(true);
        processOption.setTransportMode(TransportMode.driving);
        distanceRequest.setProcessOption(processOption);
        distanceRequest.setSupplementMode(SupplementMode.driving);

        mTrackListener=new OnTrackListener() {
            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse response) {
                int total = response.getTotal();
                // A non-zero status is an error, and the service's message is shown instead of
                // drawing.
                if (response.getStatus() != 0) {
                    Toast.makeText(TraceActivity.this,response.getMessage(),Toast.LENGTH_SHORT).show();
                } else {
                    if (0 == total) {
                        Toast.makeText(TraceActivity.this, "未查询到轨迹", Toast.LENGTH_SHORT).show();
                    }else{
                        System.out.println("已查询到轨迹");
                        List<TrackPoint> points = response.getTrackPoints();
                        // If points is null, latLngs stays empty, and navigateTo then only clears
                        // the map.
                        latLngs.clear();
                        if (null != points) {
                            for (TrackPoint trackPoint : points) {
                                latLngs.add(new LatLng(trackPoint.getLocation().latitude, trackPoint.getLocation().longitude));
                            }
                        }
                        navigateTo(latLngs);
                    }
                }
            }

            @Override
            public void onDistanceCallback(DistanceResponse response) {
                double distance = response.getDistance();
                // Metres divided by 1000 give kilometres and the window divided by 60 gives
                // minutes, so the speed is in km per minute; for example 36000 m over 21600 s
                // gives 36 / 360 = 0.1.
                double speed=(distance/1000) / ((end - start) / 60);
                System.out.println(distance / 100 + "," + speed);
            }
        };

        // The first tick comes 100 ms in and the rest every 15000 ms; that first tick repeats the
        // queries sent just below, with a fresh window.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message=new Message();
                // 0 is the only value handleMessage acts on.
                message.what=0;
                mHandler.sendMessage(message);
            }
        }, 100, 15000);
        mTraceClient.queryHistoryTrack(historyTrackRequest,mTrackListener);
        mTraceClient.queryDistance(distanceRequest,mTrackListener);

    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==0){
                // end is taken first and start is derived from it, so the window always spans
                // exactly 21600 s.
                end = System.currentTimeMillis() / 1000;
                start = end - 6*60*60;
                historyTrackRequest.setStartTime(start);
                historyTrackRequest.setEndTime(end);
                distanceRequest.setStartTime(start);
                distanceRequest.setEndTime(end);
                mTraceClient.queryHistoryTrack(historyTrackRequest,mTrackListener);
                mTraceClient.queryDistance(distanceRequest,mTrackListener);
            }
        }
    };

    private void navigateTo(List<LatLng> points) {
        // Removing every overlay first keeps markers and lines from earlier refreshes from piling
        // up.
        baiduMap.clear();
        LatLng st;
        LatLng en;
        // A polyline needs at least two points, so a single point gets only the start marker, and
        // no point draws nothing.
        if (points.size()==1){
            st=points.get(0);
            OverlayOptions overlayOptions=new MarkerOptions().position(st).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_st)).zIndex(9).draggable(true);
            baiduMap.addOverlay(overlayOptions);
        }else if (points.size()>1){
            st=points.get(0);
            en=points.get(points.size()-1);
            // Centres the camera on the newest point and places the location marker there.
            BaiduUtil.navigateTo(en,baiduMap);
            OverlayOptions overlayOptions=new MarkerOptions().position(st).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_st)).zIndex(9).draggable(true);
            OverlayOptions ooEn=new MarkerOptions().position(en).icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_en)).zIndex(9).draggable(true);
            // Draws a 10-pixel blue line through the points in order, from the start marker to the
            // end marker.
            OverlayOptions ooPolyline = new PolylineOptions().width(10).color(Color.BLUE).points(points);
            baiduMap.addOverlay(overlayOptions);
            baiduMap.addOverlay(ooEn);
            baiduMap.addOverlay(ooPolyline);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mTrackListener=null;
        // Stops further ticks and drops a message already posted to mHandler.
        timer.cancel();
        mHandler.removeCallbacksAndMessages(null);
        mapView.onDestroy();

    }
}
