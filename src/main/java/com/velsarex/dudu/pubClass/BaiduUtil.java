/*
 * Static helpers around the Baidu map and Android location services. They check location
 * providers, compute a great-circle distance as a display string and fetch the device's last known
 * position converted to Baidu coordinates. They also move the camera, add polygon and car-marker
 * overlays, and reverse-geocode through Baidu's web geocoder. The methods keep no state and work
 * only on the context or map they are given. TraceActivity uses navigateTo to centre on the newest
 * track point.
 */
package com.velsarex.dudu.pubClass;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.velsarex.dudu.Model.AddressModel;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class BaiduUtil {
    /**
     * 判断定位服务(GPS或网络)是否可用
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        // Only checks whether the providers are switched on, not permissions or whether a fix
        // exists.
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }

        return false;
    }

    public static String getDistance(LatLng startpoint, LatLng endpoint) {
        // Mean Earth radius in kilometres, so the result below is in km.
        double R = 6371;
        // Converts degrees to radians for the trig functions.
        double sm_a = Math.PI / 180 * startpoint.latitude;
        double sm_b = Math.PI / 180 * endpoint.latitude;
        double sm_c = Math.PI / 180 * startpoint.longitude;
        double sm_d = Math.PI / 180 * endpoint.longitude;
        // 球面余弦定理计算两点间距离(km)
        // Rounding can push the cosine just above 1 for (nearly) equal points; it is capped at 1.
        double distences = Math.acos(Math.min(1, Math.sin(sm_a) * Math.sin(sm_b)
                + Math.cos(sm_a) * Math.cos(sm_b) * Math.cos(sm_d - sm_c))) * R;
        String distance;
        // Under 1 km the value is truncated to whole metres (0.4567 km gives "456m"). Otherwise it
        // is formatted to two decimals in the default locale (12.3456 gives "12.35km").
        if (distences < 1) {
            distance = "" + (int) (distences * 1000) + "m";
        } else {
            distance = String.format("%.2f", distences) + "km";
        }
        return distance;
    }

    //获取当前定位GPS信息
    public static LatLng getLatLng(Context mContext) {
        LatLng myLatLng = null;
        LocationManager locationManager;
        String contextService = Context.LOCATION_SERVICE;
        //通过系统服务，取得LocationManager对象
        locationManager = (LocationManager) mContext.getSystemService(contextService);
        //通过地址位置提供器获取地址坐标
        List<String> providers = locationManager.getProviders(true);
        String provider = "";
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果是GPS
            provider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network
            provider = LocationManager.NETWORK_PROVIDER;

        } else {
            Toast.makeText(mContext, "无法获取当前位置信息", Toast.LENGTH_LONG).show();
            // Returns null when no usable provider is enabled.
            return myLatLng;
        }
        // Either fine or coarse permission is enough; if both are denied, the method shows a toast
        // and returns null.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            Toast.makeText(mContext, "无法进行定位,请打开手机定位功能", Toast.LENGTH_LONG).show();
        } else {
            // The last known fix may be absent, and then null is returned; otherwise it goes
            // through ConverterLng.GpsToBaidu.
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null) {
                myLatLng = ConverterLng.GpsToBaidu(location);
            }
        }


        return myLatLng;
    }


    public static void navigateTo(LatLng point,BaiduMap mBaiduMap) {

        // Zoom 17 with overlook 0 gives a flat, close view centred on the point.
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(point)
                .zoom(17)
                .overlook(0)
                .build();
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);

        mBaiduMap.setMapStatus(mMapStatusUpdate);
        // Places the location marker on the point with direction 1.0; FOLLOWING mode with
        // direction enabled and a null custom icon keeps the view on that location.
        MyLocationData.Builder builder = new MyLocationData.Builder();
        builder.latitude(point.latitude);
        builder.direction(1.0f);
        builder.longitude(point.longitude);
        MyLocationData locationData = builder.build();
        mBaiduMap.setMyLocationData(locationData);
            mBaiduMap.setMyLocationConfigeration(
                    new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING,
                            true, null));
    }

    public static void drawPolygon(BaiduMap mBaiduMap,String type,ArrayList<LatLng> pts) {
        // The default outline is 8 px green; a type containing "行驶范围" switches it to 10 px red,
        // and the fill is transparent, so only the outline shows.
        Stroke stroke=new Stroke(8,Color.GREEN);
        if (type.contains("行驶范围"))stroke=new Stroke(10,Color.RED);
        OverlayOptions ooPolygon = new PolygonOptions().points(
              pts).stroke(stroke)
                .fillColor(Color.TRANSPARENT);
        mBaiduMap.addOverlay(ooPolygon);
    }

    public static void addCarInMap(BaiduMap mBaiduMap,LatLng point, int carid,int src) {

        BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(src);

        // zIndex 9 matches the start and end markers in TraceActivity.
        OverlayOptions ooA = new MarkerOptions().position(point).icon(bdA)
                .zIndex(9).draggable(true);
        Marker marker = (Marker) mBaiduMap.addOverlay(ooA);
        Bundle bundle = new Bundle();
        // The car id is stored in the marker's extras under "info", so code handling a marker
        // later can read it back from the Bundle.
        bundle.putSerializable("info", carid);
        marker.setExtraInfo(bundle);

    }

    /**
     * Does blocking network I/O, so Android throws NetworkOnMainThreadException if it is called on
     * the main thread. Connection, read and JSON errors all propagate to the caller.
     */
    public static String latlngToAddress(LatLng latlng) throws Exception {
        String path="http://api.map.baidu.com/geocoder/v2/?output=json&ak=YOUR_BAIDU_AK&location="+latlng.latitude+","+latlng.longitude+"&mcode=YOUR_MCODE;com.velsarex.dudu";
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
//创建一个Buffer字符串
        byte[] buffer = new byte[1024];
//每次读取的字符串长度，如果为-1，代表全部读取完毕
        int len = 0;
        // The URL sends latitude then longitude, comma-separated, and asks for JSON output.
        URL url = new URL(path);
//利用HttpURLConnection对象,我们可以从网络中获取网页数据.
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
//得到输入流.
        InputStream inputStream = conn.getInputStream();
//将输入流转换成字节数组
        while ((len = inputStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
//关闭输入流
        inputStream.close();
//把outStream里的数据写入内存
        String result = new String(outStream.toByteArray());

        //Gson将 String 转换为javaBean类型
        Gson g = new Gson();
        AddressModel addressModel = g.fromJson(result, AddressModel.class);
        // The address is read from result.formatted_address in the parsed JSON.
        String address=addressModel.getResult().getFormatted_address();
        return address;
    }

}
