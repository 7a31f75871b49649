/*
 * Shows one order's trip, fee and route details. initView reads the order id and calls initOrder,
 * which fetches the order from the app server and fills the text fields. Its success callback then
 * sets the times and entity name and starts initFence, which draws fence polygons, and initTrace,
 * which asks the Baidu trace service for the car's track; the order matters because initTrace
 * reads those fields. navigateTo draws the track, and traceRetry queries again while no track is
 * returned. onClick opens a popup form that posts an invoice request; every request goes through
 * the inherited Volley queue mQueue with appid and appkey headers.
 */
package com.velsarex.dudu.Member;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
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
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velsarex.dudu.LoginActivity;
import com.velsarex.dudu.Model.FenceModel;
import com.velsarex.dudu.Model.Jsonrtn;
import com.velsarex.dudu.Model.OrderModel;
import com.velsarex.dudu.R;
import com.velsarex.dudu.pubClass.BaiduUtil;
import com.velsarex.dudu.pubClass.ConverterLng;
import com.velsarex.dudu.pubClass.DateTimeUtil;
import com.velsarex.dudu.pubClass.MyProgressDialog;
import com.velsarex.dudu.pubClass.SPUtils;
import com.velsarex.dudu.pubClass.baseActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderDetailActivity extends baseActivity {
    /**
     * Both times default to the moment the activity is built and are replaced by the order's start
     * and end once initOrder succeeds; initTrace reads them as the query window.
     */
    Date startTime = new Date();
    Date endTime = new Date();
    /**
     * Order id from the launching intent; 0 means none was passed, and initView then closes the
     * screen.
     */
    int forderid = 0;
    TextView tv_long;
    TextView tv_distance;
    TextView tv_fee;
    TextView tv_cardno;
    TextView tv_distanceamount;
    TextView tv_timeamount;
    TextView tv_parkamount;
    TextView tv_rangeamount;
    TextView tv_voucher;
    TextView tv_pay;
    MapView mapView;
    ImageView logo;
    MyProgressDialog myProgressDialog;
    private BaiduMap baiduMap;
    ScrollView container;
    Button email_sign_in_button;
    TextView tv_start;
    TextView tv_end;
    TextView tv_park;
    TextView tv_contain;
    /**
     * Track entity name used by both trace queries; it stays empty until the order reply arrives.
     */
    String entityname = "";
    PopupWindow popupWindow;
    int carid ;
    /**
     * Shared buffer for the latest history track. The history callback clears and refills it on
     * each result, so a later result never adds onto earlier points.
     */
    List<LatLng> latLngs = new ArrayList<>();
    LBSTraceClient mTraceClient;
    HistoryTrackRequest historyTrackRequest;
    DistanceRequest distanceRequest;
    OnTrackListener mTrackListener;
    /**
     * Query window in Unix seconds, kept as fields so the distance callback can reuse them after
     * initTrace returns.
     */
    long start, end;
    // Queries the track again, 15 s after a failed or empty query; removed at destroy.
    Runnable traceRetry = new Runnable() {
        @Override
        public void run() {
            initTrace();
        }
    };
    @Override
    public int bindLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        myProgressDialog = new MyProgressDialog(this);
        forderid = getIntent().getIntExtra("forderid", 0);
        // Returning here skips all map and view setup, so mapView and baiduMap stay null;
        // onDestroy checks both for null for this case.
        if (forderid == 0) {
            finish();
            return;
        }
        mapView = (MapView) findViewById(R.id.map_view);
        baiduMap = mapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        // Hides the map view's child at index 1, but only when it is an ImageView or a
        // ZoomControls, so other layouts of the map view are left alone.
        View child = mapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls))
        {
            child.setVisibility(View.INVISIBLE);
        }
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        tv_cardno=(TextView)view.findViewById(R.id.tv_cardno);
        tv_start = (TextView) view.findViewById(R.id.tv_start);
        tv_end = (TextView) view.findViewById(R.id.tv_end);
        tv_long = (TextView) view.findViewById(R.id.tv_long);
        tv_distance = (TextView) view.findViewById(R.id.tv_distance);
        tv_park = (TextView) view.findViewById(R.id.tv_park);
        tv_contain = (TextView) view.findViewById(R.id.tv_contain);
        tv_fee = (TextView) view.findViewById(R.id.tv_fee);
        tv_voucher = (TextView) view.findViewById(R.id.tv_voucher);
        tv_pay = (TextView) view.findViewById(R.id.tv_pay);
        tv_distanceamount = (TextView) view.findViewById(R.id.tv_distanceamount);
        tv_timeamount = (TextView) view.findViewById(R.id.tv_timeamount);
        tv_parkamount = (TextView) view.findViewById(R.id.tv_parkamount);
        tv_rangeamount = (TextView) view.findViewById(R.id.tv_rangeamount);
        email_sign_in_button = (Button) view.findViewById(R.id.email_sign_in_button);
        container = (ScrollView) view.findViewById(R.id.container);

        // Runs last because its callbacks write into the text views and the map looked up above.
        initOrder();
    }

    @Override
    public void setListener() {

    }

    /**
     * Switches between the map and the fee panel by showing one and hiding the other; any other
     * view id changes nothing.
     */
    public void onChange(View view) {
        switch (view.getId()) {
            case R.id.go_map:
                mapView.setVisibility(View.VISIBLE);
                container.setVisibility(View.GONE);
                break;
            case R.id.go_fee:
                mapView.setVisibility(View.GONE);
                container.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Posts the order query with forderid and shows the progress dialog until a reply or an error
     * arrives. Both callbacks dismiss it.
     */
    private void initOrder() {
        myProgressDialog.show();
        String url = getString(R.string.appurl);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("返回值:" + response);
                Gson g = new Gson();
                OrderModel orderModel = g.fromJson(response, OrderModel.class);
                // Only the info value "0001" fills the screen; any other value shows the server's
                // msg as a toast and leaves the fields at their layout defaults.
                if (orderModel.getInfo().equals("0001")) {
                    // These fields must be set before initTrace below, since it builds its query
                    // window and entity from them.
                    startTime = DateTimeUtil.strToDateLong(orderModel.getData().getFstarttime());
                    endTime = DateTimeUtil.strToDateLong(orderModel.getData().getFendtime());
                    carid=orderModel.getData().getFcarid();
                    // Removes every occurrence of the literal prefix from the car code; codes
                    // without it pass through unchanged.
                    entityname = orderModel.getData().getFcarcode().replace("赣B", "");
                    System.out.println(entityname);
                    // The fence request runs in parallel with the rest of this method; its
                    // polygons arrive whenever that reply comes back.
                    initFence();
                    tv_start.setText("" + orderModel.getData().getFstarttime());
                    tv_end.setText("" + orderModel.getData().getFendtime());
                    tv_long.setText(orderModel.getData().getFtime() + "分钟");
                    // Subtraction runs before the string join because the operators bind left to
                    // right: an end reading of 125.5 and a begin reading of 120 show 5.5km.
                    tv_distance.setText(orderModel.getData().getFenddistance() - orderModel.getData().getFbegindistance() + "km");
                    tv_park.setText(orderModel.getData().getFisrightpark() ==1 ? "是" : "否");
                    tv_contain.setText(orderModel.getData().getFisrightrange() == 1 ? "是" : "否");
                    tv_fee.setText("" + orderModel.getData().getForginamount());
                    tv_pay.setText(orderModel.getData().getFtotalamount() + "元");
                    tv_cardno.setText(orderModel.getData().getFplateno()+"|"+orderModel.getData().getFcartypename());
                    tv_distanceamount.setText(orderModel.getData().getFdistanceamount() + "元");
                    tv_timeamount.setText(orderModel.getData().getFtimeamount() + "元");
                    tv_parkamount.setText(orderModel.getData().getFparkamount() + "元");
                    tv_rangeamount.setText(orderModel.getData().getFrangeamount() + "元");
                    // Shows ftotalamount minus forginamount, so a total of 20 against an original
                    // of 25 shows a negative five.
                    tv_voucher.setText(orderModel.getData().getFtotalamount() - orderModel.getData().getForginamount() + "");
                    // Any non-zero receipt flag hides the invoice button, so a second invoice
                    // can't be started from this screen.
                    if (orderModel.getData().getFisreceipt()!=0){
                        email_sign_in_button.setVisibility(View.GONE);
                    }
                    // Only this start point is converted from GPS to Baidu coordinates before the
                    // map is centred; fence and track points are drawn as received.
                    BaiduUtil.navigateTo(ConverterLng.GpsToBaidu(new LatLng(orderModel.getData().getFstartlat(), orderModel.getData().getFstartlng())), baiduMap);
                    // Starts the first track query; later queries come only from traceRetry.
                    initTrace();
                } else {
                    Toast.makeText(OrderDetailActivity.this, orderModel.getMsg(), Toast.LENGTH_SHORT).show();
                }
                myProgressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(OrderDetailActivity.this, getString(R.string.error_login), Toast.LENGTH_LONG).show();
                myProgressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The order id is spliced into the JSON as a quoted string, e.g. 57 becomes
                // "forderid":"57".
                params.put("jsonstr", "{\"method\":\"A17\",\"forderid\":\"" + forderid + "\"}");
                System.out.println(params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("appid", getString(R.string.appid));
                headers.put("appkey", getString(R.string.appkey));
                System.out.println(headers);
                return headers;
            }

        };
        // A 50 s first timeout with up to three retries; with a multiplier of 1.0 Volley doubles
        // the timeout each retry, giving 50, 100, 200 and 400 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 3, 1.0f));
        mQueue.add(stringRequest);
    }
    /**
     * Fetches every fence and draws each as a named polygon. Unlike initOrder it shows no progress
     * dialog, and a failure only shows a toast.
     */
    private void initFence() {
        String url = getString(R.string.appurl);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("返回值:" + response.replace("[{\"points\"", "{\"points\"").replace("}],\"fenceid\"", "},\"fenceid\""));
                Gson g = new Gson();
                // The two replacements turn the one-element array around each points object into a
                // plain object, matching FenceModel, where getFvertexes returns a single object
                // that holds the point list.
                FenceModel f = g.fromJson(response.replace("[{\"points\"", "{\"points\"").replace("}],\"fenceid\"", "},\"fenceid\""), FenceModel.class);
                List<FenceModel.DataBean> list = f.getData();
                for (FenceModel.DataBean items : list) {
                    // A new local list per fence, separate from the track field of the same name,
                    // so each polygon gets only its own vertices.
                    List<LatLng> latLngs = new ArrayList<LatLng>();
                    for (FenceModel.DataBean.FvertexesBean.PointsBean pointsBean : items.getFvertexes().getPoints()) {
                        latLngs.add(new LatLng(pointsBean.getLat(), pointsBean.getLng()));
                    }
                    BaiduUtil.drawPolygon(baiduMap, items.getFname(), (ArrayList<LatLng>) latLngs);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(OrderDetailActivity.this, getString(R.string.error_login), Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Sends empty longitude and latitude values.
                params.put("jsonstr", "{\"method\":\"A13\",\"flng\":\"\",\"flat\":\"\"}");
                System.out.println(params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("appid", getString(R.string.appid));
                headers.put("appkey", getString(R.string.appkey));
                System.out.println(headers);
                return headers;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 3, 1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * Builds a history track query and a distance query over the order's time window and sends
     * both with one shared listener. It runs again from traceRetry, so each call rebuilds the
     * requests and the listener from the current fields.
     */
    private void initTrace() {
        // The trace client is created once and kept; later calls reuse it.
        if (mTraceClient == null) mTraceClient = new LBSTraceClient(getApplicationContext());
        // The serviceId string resource must hold an integer, or parseInt throws here. Tags 1 and
        // 2 tell the two queries apart.
        historyTrackRequest = new HistoryTrackRequest(1, Integer.parseInt(getString(R.string.serviceId)), entityname);
        // Milliseconds become whole seconds by integer division, e.g. 1700000000123 ms gives
        // 1700000000 s.
        start = startTime.getTime() / 1000;
        end = endTime.getTime() / 1000;
        historyTrackRequest.setStartTime(start);
        historyTrackRequest.setEndTime(end);
        historyTrackRequest.setProcessed(true);
// 里程查询请求
        distanceRequest = new DistanceRequest(2, Integer.parseInt(getString(R.string.serviceId)), entityname);
        distanceRequest.setStartTime(start);
        distanceRequest.setEndTime(end);
        distanceRequest.setProcessed(true);
// 设置纠偏选项
        ProcessOption processOption = new ProcessOption();
        processOption.setNeedDenoise(true);
        processOption.setNeedMapMatch(true);
// 设置交通方式为驾车
        processOption.setTransportMode(TransportMode.driving);
        distanceRequest.setProcessOption(processOption);
        historyTrackRequest.setProcessOption(processOption);
        distanceRequest.setSupplementMode(SupplementMode.driving);
        mTrackListener = new OnTrackListener() {
            @Override
            public void onHistoryTrackCallback(HistoryTrackResponse response) {
                int total = response.getTotal();
                // A non-zero status means the query failed; zero with a total of 0 means it
                // returned no points.
                if (response.getStatus() != 0) {
                    System.out.println("注册失败");
                    // A non-zero status and an empty result both query again after 15 s, while
                    // the screen is open.
                    mapView.postDelayed(traceRetry, 15000);
                } else {
                    if (total == 0) {
                        System.out.println("未查询到轨迹");
                        mapView.postDelayed(traceRetry, 15000);
                    } else {
                        System.out.println("已查询到轨迹");
                        List<TrackPoint> points = response.getTrackPoints();
                        latLngs.clear();
                        if (null != points) {
                            for (TrackPoint trackPoint : points) {
                                latLngs.add(new LatLng(trackPoint.getLocation().latitude, trackPoint.getLocation().longitude));
                            }
                        }
                        // This is reached only when the query reports a non-zero total. The list
                        // is still empty if getTrackPoints returned null or no points; nothing is
                        // drawn then.
                        navigateTo(latLngs);
                    }
                }
            }

            @Override
            public void onDistanceCallback(DistanceResponse response) {
                double speed = response.getDistance() / 1000.000 / ((end - start) / 60);
            }
        };
        // Both queries reuse the listener just built; the distance callback only computes a local
        // value and changes no state.
        mTraceClient.queryHistoryTrack(historyTrackRequest, mTrackListener);
        mTraceClient.queryDistance(distanceRequest, mTrackListener);
    }

    /**
     * Every call adds overlays to the map; markers use zIndex 9 so they sit above the polyline and
     * polygons.
     */
    private void navigateTo(List<LatLng> points) {
        // The map is not cleared, so the fence polygons that initFence has drawn stay.
        // A single point gets only the start marker. Two or more points get start and end markers
        // plus a blue polyline, and the view centres on the last point. No point draws nothing.
        if (points.size() == 1) {
            OverlayOptions startOptions = new MarkerOptions().position(points.get(0))
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_st)).zIndex(9).draggable(true);
            baiduMap.addOverlay(startOptions);
            System.out.println(points.size() + "当前位置:" + points.get(0).latitude + "," + points.get(0).longitude);
            BaiduUtil.navigateTo(points.get(0), baiduMap);
        } else if (points.size() > 1) {
            LatLng startPoint = points.get(0);
            LatLng endPoint = points.get(points.size()-1);
            // The view centres on the end point, the car's last recorded position.
            BaiduUtil.navigateTo(endPoint, baiduMap);
            System.out.println("当前位置:" + endPoint.latitude + "," + endPoint.longitude);
            OverlayOptions startOptions = new MarkerOptions().position(startPoint)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_st)).zIndex(9).draggable(true);
            OverlayOptions endOptions = new MarkerOptions().position(endPoint)
                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_en)).zIndex(9).draggable(true);
            OverlayOptions polylineOptions = new PolylineOptions().width(10).color(Color.BLUE).points(points);
            baiduMap.addOverlay(startOptions);
            baiduMap.addOverlay(endOptions);
            baiduMap.addOverlay(polylineOptions);
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }

    /**
     * Builds a full-screen invoice form in a new popup on each call. Its apply button posts the
     * entered details for this order, and its close button dismisses only that popup.
     */
    @Override
    public void onClick(View view)
    {
        View v=LayoutInflater.from(this).inflate(R.layout.layout_apply,null);
        final PopupWindow popupWindow =new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final TextView tv_title=(TextView)v.findViewById(R.id.tv_title);
        final TextView tv_faxcode=(TextView)v.findViewById(R.id.tv_faxcode);
        final TextView tv_address=(TextView)v.findViewById(R.id.tv_address);
        final TextView tv_tel=(TextView)v.findViewById(R.id.tv_tel);
        final TextView tv_bank=(TextView)v.findViewById(R.id.tv_bank);
        final TextView tv_account=(TextView)v.findViewById(R.id.tv_account);
        ImageButton button_close=(ImageButton)v.findViewById(R.id.btn_close);
        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
        Button button=(Button)v.findViewById(R.id.btn_apply);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title is the only field checked; every other field may be empty and is sent
                // as an empty string.
                if (tv_title.getText().toString().equals(""))
                {
                    Toast.makeText(OrderDetailActivity.this,"发票抬头不能为空!", Toast.LENGTH_SHORT).show();
                }else
                {
                    String url = getString(R.string.appurl);
                    myProgressDialog.show();
                    StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            System.out.println("返回值:" + response);
                            Gson g = new Gson();
                            Jsonrtn jsonrtn = g.fromJson(response, Jsonrtn.class);
                            // "0001" and unmatched values both show the server's msg; "0002"
                            // instead opens LoginActivity with extra t=1 and request code 101,
                            // with no toast.
                            if (jsonrtn.info.equals("0001")) {
                                Toast.makeText(OrderDetailActivity.this, jsonrtn.msg, Toast.LENGTH_SHORT).show();
                            } else if (jsonrtn.info.equals("0002")) {
                                startActivityForResult(new Intent(OrderDetailActivity.this, LoginActivity.class).putExtra("t", 1), 101);
                            } else {
                                Toast.makeText(OrderDetailActivity.this, jsonrtn.msg, Toast.LENGTH_SHORT).show();
                                myProgressDialog.show();
                            }
                            myProgressDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Toast.makeText(getBaseContext(), getString(R.string.error_login), Toast.LENGTH_LONG).show();
                            myProgressDialog.dismiss();
                        }
                    }) {
                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<>();
                            // 用户输入经 JSON 转义后再拼入请求
                            JsonObject json = new JsonObject();
                            json.addProperty("method", "A23");
                            // The member id comes from shared preferences and falls back to 0 when
                            // none is stored.
                            json.addProperty("fmemberid", String.valueOf(SPUtils.get(OrderDetailActivity.this, "fmemberid", 0)));
                            json.addProperty("forderid", String.valueOf(forderid));
                            json.addProperty("ftype", "1");
                            json.addProperty("ftitle", tv_title.getText().toString());
                            json.addProperty("ftaxcode", tv_faxcode.getText().toString());
                            json.addProperty("faddress", tv_address.getText().toString());
                            json.addProperty("ftel", tv_tel.getText().toString());
                            json.addProperty("fbank", tv_bank.getText().toString());
                            json.addProperty("faccount", tv_account.getText().toString());
                            params.put("jsonstr", json.toString());
                            System.out.println(params);
                            return params;
                        }

                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            Map<String, String> headers = new HashMap<>();
                            headers.put("appid", getString(R.string.appid));
                            headers.put("appkey", getString(R.string.appkey));
                            // Unlike the order and fence queries, this request also carries the
                            // stored token, or an empty string when none is saved.
                            headers.put("ftoken", SPUtils.get(OrderDetailActivity.this, "ftoken", "").toString());
                            System.out.println(headers);
                            return headers;
                        }

                    };
                    // 10 second timeout and no retry, so a slow reply never files the request twice.
                    stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
                    mQueue.add(stringRequest);
                }
            }
        });
        // Focus lets the form's fields take text input, and with the resize mode the window
        // shrinks so the soft keyboard doesn't cover them.
        popupWindow.setFocusable(true);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // With the popup focusable, a touch outside it dismisses it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
        // The window is full size, so the bottom gravity and 20, 10 offsets only shift it by those
        // few pixels.
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 20, 10);
        myProgressDialog.dismiss();
    }
    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 在activity执行onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
        if (baiduMap !=null) {
            baiduMap.setMyLocationEnabled(false);
        }
        if (mapView !=null) {
            // Drops any pending traceRetry before the map is destroyed, so initTrace can't run
            // against a finished screen.
            mapView.removeCallbacks(traceRetry);
            mapView.onDestroy();
        }
    }

    @Override
    public void initParms(Bundle parms) {

    }
}
