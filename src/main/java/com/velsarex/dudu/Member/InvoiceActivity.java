package com.velsarex.dudu.Member;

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
import com.google.gson.Gson;
import com.velsarex.dudu.LoginActivity;
import com.velsarex.dudu.Model.InvoiceModel;
import com.velsarex.dudu.R;
import com.velsarex.dudu.adapter.InvoiceAdapter;
import com.velsarex.dudu.pubClass.MyProgressDialog;
import com.velsarex.dudu.pubClass.SPUtils;
import com.velsarex.dudu.pubClass.baseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The member's invoice requests (method A24) with their status.
 */
public class InvoiceActivity extends baseActivity {
    ListView listView;
    ArrayList<InvoiceModel.DataBean.ListBean> list = new ArrayList<>();
    InvoiceAdapter adapter;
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
        return R.layout.activity_list;
    }

    @Override
    public void initView(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle(getTitle());
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myProgressDialog = new MyProgressDialog(this);
        listView = (ListView) view.findViewById(R.id.listView);
        adapter = new InvoiceAdapter(this, list);
        listView.setAdapter(adapter);
        initList();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    private void initList() {
        myProgressDialog.show();
        String url = getString(R.string.appurl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("返回值:" + response);
                Gson g = new Gson();
                InvoiceModel model = g.fromJson(response, InvoiceModel.class);
                if (model.getInfo().equals("0001")) {
                    list.clear();
                    list.addAll(model.getData().getList());
                    adapter.notifyDataSetChanged();
                } else if (model.getInfo().equals("0002")) {
                    startActivity(new Intent(InvoiceActivity.this, LoginActivity.class).putExtra("t", 1));
                } else {
                    Toast.makeText(InvoiceActivity.this, model.getMsg(), Toast.LENGTH_SHORT).show();
                }
                myProgressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(InvoiceActivity.this, getString(R.string.error_login), Toast.LENGTH_LONG).show();
                myProgressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("jsonstr", "{\"method\":\"A24\",\"fmemberid\":\"" + SPUtils.get(InvoiceActivity.this, "fmemberid", 0) + "\"}");
                System.out.println(params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("appid", getString(R.string.appid));
                headers.put("appkey", getString(R.string.appkey));
                headers.put("ftoken", SPUtils.get(InvoiceActivity.this, "ftoken", "").toString());
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 3, 1.0f));
        mQueue.add(stringRequest);
    }
}
