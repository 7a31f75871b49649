/*
 * Lists nearby cars on the home screen and opens the member screens. initView builds the list and
 * then calls initCars. initCars posts one Volley request that carries the device's longitude and
 * latitude. An "0001" reply replaces the contents of the shared list and tells the adapter to
 * redraw; any other reply shows the server's message. The progress dialog is shown before the
 * request and dismissed on both the reply and the error path. The four go methods each start one
 * activity with a plain Intent.
 */
package com.velsarex.dudu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.velsarex.dudu.Member.AccountActivity;
import com.velsarex.dudu.Member.QuestionActivity;
import com.velsarex.dudu.Member.ShareActivity;
import com.velsarex.dudu.Model.CarsModel;
import com.velsarex.dudu.adapter.CarsAdapter;
import com.velsarex.dudu.home.TraceActivity;
import com.velsarex.dudu.pubClass.BaiduUtil;
import com.velsarex.dudu.pubClass.MyProgressDialog;
import com.velsarex.dudu.pubClass.baseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Home page: the cars near the user (method A14), each row with rent and go, and the entries to
 * the member's screens.
 */
public class MainActivity extends baseActivity {
    ListView lv_cars;
    /**
     * This same object is handed to CarsAdapter, so onResponse refills it in place and then calls
     * notifyDataSetChanged instead of replacing it.
     */
    ArrayList<CarsModel.DataBean> list = new ArrayList<>();
    CarsAdapter carsAdapter;
    MyProgressDialog myProgressDialog;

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
        return R.layout.activity_main;
    }

    @Override
    public void initView(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        // Created before initCars, which shows it at once.
        myProgressDialog = new MyProgressDialog(this);
        lv_cars = (ListView) view.findViewById(R.id.lv_cars);
        // The adapter must exist before initCars runs, because onResponse notifies it.
        carsAdapter = new CarsAdapter(this, list);
        lv_cars.setAdapter(carsAdapter);
        initCars();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    private void initCars() {
        // Without a position the cars are asked for without one, as A13 is.
        LatLng latLng = BaiduUtil.getLatLng(this);
        // Concatenating with "" turns the double into its decimal text; for example 116.404
        // becomes "116.404". Both values are final so that getParams can capture them.
        final String flng = latLng == null ? "" : "" + latLng.longitude;
        final String flat = latLng == null ? "" : "" + latLng.latitude;
        myProgressDialog.show();
        String url = getString(R.string.appurl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("返回值:" + response);
                Gson g = new Gson();
                // The whole reply is parsed straight into CarsModel, so info, msg and the rows
                // come from one parse.
                CarsModel carsModel = g.fromJson(response, CarsModel.class);
                // "0001" is the code that refills the rows. Any other code keeps the old rows and
                // shows the server's msg.
                if (carsModel.getInfo().equals("0001")) {
                    list.clear();
                    list.addAll(carsModel.getData());
                    carsAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(MainActivity.this, carsModel.getMsg(), Toast.LENGTH_SHORT).show();
                }
                // Reached after either branch, so the dialog closes whether or not rows arrived.
                myProgressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MainActivity.this, getString(R.string.error_login), Toast.LENGTH_LONG).show();
                myProgressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // For longitude 116.404 and latitude 39.915 this sends
                // {"method":"A14","flng":"116.404","flat":"39.915"}. Without a position both
                // values are empty strings.
                params.put("jsonstr", "{\"method\":\"A14\",\"flng\":\"" + flng + "\",\"flat\":\"" + flat + "\"}");
                System.out.println(params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Only the app's appid and appkey are sent. Unlike MemberListActivity, no member
                // token goes with this request.
                headers.put("appid", getString(R.string.appid));
                headers.put("appkey", getString(R.string.appkey));
                return headers;
            }
        };
        // Each attempt gets a 10-second timeout, with up to 3 retries. The multiplier of 1 keeps
        // every retry at 10 seconds, so about 40 seconds can pass before the error listener runs.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 3, 1.0f));
        // Volley delivers both listeners on the main thread, so they can touch the views and the
        // list directly.
        mQueue.add(stringRequest);
    }

    public void goAccount(View view) {
        startActivity(new Intent(this, AccountActivity.class));
    }

    public void goQuestion(View view) {
        startActivity(new Intent(this, QuestionActivity.class));
    }

    public void goShare(View view) {
        startActivity(new Intent(this, ShareActivity.class));
    }

    public void goTrace(View view) {
        startActivity(new Intent(this, TraceActivity.class));
    }
}
