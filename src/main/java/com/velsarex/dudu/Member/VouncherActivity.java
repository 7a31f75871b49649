/*
 * Shows a member's paged voucher list and lets the member submit a code, using Volley POST
 * requests to one server URL whose form body carries a single JSON string under the key jsonstr.
 * initView wires the toolbar, builds the adapter over the shared list and fires the first page
 * load. Pull gestures then move the page counter and call initVoucher, which appends each reply's
 * data to the list. getVoucher sends the typed code, shows the server's msg and restarts the list
 * from page 1. Both requests send the same appid and appkey headers through mQueue from the base
 * class.
 */
package com.velsarex.dudu.Member;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velsarex.dudu.Model.Jsonrtn;
import com.velsarex.dudu.Model.VouncherModel;
import com.velsarex.dudu.R;
import com.velsarex.dudu.adapter.VouncherAdapter;
import com.velsarex.dudu.pubClass.MyProgressDialog;
import com.velsarex.dudu.pubClass.SPUtils;
import com.velsarex.dudu.pubClass.baseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VouncherActivity extends baseActivity {
    VouncherAdapter vouncherAdapter;
    /**
     * Shown only while the getVoucher request is in flight; page loads never show it.
     */
    MyProgressDialog myProgressDialog;
    PullToRefreshListView pullToRefreshListView;

    /**
     * Page number sent with method A22, starting at 1. Pull-down sets it back to 1 and pull-up
     * adds one before loading, so three pull-ups on a fresh screen request pages 2, 3 and 4.
     */
    int page = 1;
    /**
     * Rows behind the adapter. Replies are appended here, so any reload that should start over
     * must clear it first, as pull-down and getVoucher do.
     */
    List<VouncherModel.DataBean> list = new ArrayList<>();
    /**
     * Holds the code read by getVoucher; empty text stops the request before it is built.
     */
    TextView tv_id;

    /**
     * Left empty, as are initParms, setListener and doBusiness; this screen's setup is in
     * initView.
     */
    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    /**
     * Returns no view; bindLayout names this screen's layout resource.
     */
    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {

        return R.layout.activity_vouncher;
    }

    @Override
    public void initView(View view) {

        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        // The back arrow closes this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_id = (TextView) view.findViewById(R.id.tv_id);
        myProgressDialog = new MyProgressDialog(this);

        // The cast works only because list is created as an ArrayList; giving it another List type
        // would throw ClassCastException here.
        vouncherAdapter = new VouncherAdapter(VouncherActivity.this, (ArrayList<VouncherModel.DataBean>) list);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pullToRefreshListView);
        pullToRefreshListView.setAdapter(vouncherAdapter);
        // Row taps get a listener that does nothing.
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // BOTH enables pull-down and pull-up, which drive the two callbacks below.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Starts over with page 1 and an emptied list, so the reply replaces the rows
                // instead of following them.
                page = 1;
                list.clear();
                initVoucher();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Raised before the request so getParams reads the new number; the reply is
                // appended after the current rows.
                page++;
                initVoucher();
            }
        });

        initVoucher();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * With an empty code only a prompt is shown. Otherwise the progress dialog opens and both the
     * reply path and the error path dismiss it.
     */
    public void getVoucher(View view) {
        if (tv_id.getText().toString().equals("")) {
            Toast.makeText(this, "请输入编号", Toast.LENGTH_SHORT).show();
        } else {
            myProgressDialog.show();
            String url = getString(R.string.appurl);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    System.out.println("Voucher返回值:" + response);
                    Gson g = new Gson();
                    // Only msg is read from the reply; it is shown as-is, and the list is reloaded
                    // whatever it says.
                    Jsonrtn jsonrtn = g.fromJson(response, Jsonrtn.class);
                    Toast.makeText(VouncherActivity.this, jsonrtn.msg, Toast.LENGTH_SHORT).show();

                    // Reloads from page 1 after the code is sent; clearing first keeps the old
                    // rows from appearing twice.
                    page = 1;
                    list.clear();
                    initVoucher();
                    myProgressDialog.dismiss();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On a failed request the error_login text is shown and the dialog closes; the
                    // list is left as it was.
                    Toast.makeText(VouncherActivity.this, getString(R.string.error_login), Toast.LENGTH_LONG).show();
                    myProgressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    // Volley asks for these fields when it builds the body, so the code is read
                    // from tv_id at send time. The member id comes from SPUtils with a default of
                    // 0 and is quoted, so it goes out as a string, for example "0" when none is
                    // stored.
                    Map<String, String> params = new HashMap<>();

                    // the entered code is JSON-encoded so quotes in it cannot break the request
                    params.put("jsonstr", "{\"method\":\"A28\",\"fmemberid\":\"" + SPUtils.get(VouncherActivity.this, "fmemberid", 0) + "\",\"fcode\":" + new Gson().toJson(tv_id.getText().toString()) + "}");
                    System.out.println(params);
                    return params;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    // Both requests send these same two headers, taken from string resources.
                    Map<String, String> headers = new HashMap<>();
                    headers.put("appid", getString(R.string.appid));
                    headers.put("appkey", getString(R.string.appkey));
                    return headers;
                }
            };
            // The timeout is 50000 ms, with 3 retries and a backoff of 1.0. Volley adds the
            // timeout times the multiplier on each retry, so the attempts wait 50, 100, 200 and
            // 400 seconds, four tries at most.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 3, 1.0f));
            mQueue.add(stringRequest);
        }
    }

    /**
     * Requests one page with method A22, appends its data to list, notifies the adapter and ends
     * the pull indicator. It neither clears list nor changes page, so callers set both first.
     */
    private void initVoucher() {
        String url = getString(R.string.appurl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("Voucher返回值:" + response);
                Gson g = new Gson();
                // The parsed data holds this page's rows, which go after the ones already in the
                // list.
                VouncherModel vouncherModel = g.fromJson(response, VouncherModel.class);
                list.addAll(vouncherModel.getData());
                vouncherAdapter.notifyDataSetChanged();
                // Ends the loading state of the pull so the next gesture is accepted.
                pullToRefreshListView.onRefreshComplete();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(VouncherActivity.this, getString(R.string.error_login), Toast.LENGTH_LONG).show();
                // A failed load ends the pull too, so the list can be pulled again.
                pullToRefreshListView.onRefreshComplete();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();

                // page is written in quotes, so page 2 goes out as "page":"2"; the member id is
                // built the same way as in getVoucher.
                params.put("jsonstr", "{\"method\":\"A22\",\"fmemberid\":\"" + SPUtils.get(VouncherActivity.this, "fmemberid", 0) + "\",\"page\":\"" + page + "\"}");
                System.out.println(params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("appid", getString(R.string.appid));
                headers.put("appkey", getString(R.string.appkey));
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 3, 1.0f));
        mQueue.add(stringRequest);
    }


}
