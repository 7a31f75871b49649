/*
 * Fetches the member's invitation code from the app server as soon as the screen is built and
 * shows it as the text of btn_code. initView sets up the toolbar and a progress dialog, then calls
 * initUser. initUser posts the request and handles the reply codes.
 */
package com.velsarex.dudu.Member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.velsarex.dudu.LoginActivity;
import com.velsarex.dudu.Model.MemberModel;
import com.velsarex.dudu.R;
import com.velsarex.dudu.pubClass.MyProgressDialog;
import com.velsarex.dudu.pubClass.SPUtils;
import com.velsarex.dudu.pubClass.baseActivity;

import java.util.HashMap;
import java.util.Map;

public class ShareActivity extends baseActivity {
    Button btn_code;
    MyProgressDialog myProgressDialog;
    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_share;
    }

    @Override
    public void initView(View view) {
        btn_code=(Button) view.findViewById(R.id.btn_code);


        Toolbar tool_bar=(Toolbar) view.findViewById(R.id.toolbar);
        tool_bar.setNavigationIcon(R.mipmap.ic_back);
        tool_bar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareActivity.this.finish();
            }
        });

        myProgressDialog=new MyProgressDialog(ShareActivity.this);
        // Tapping outside does not close the dialog while the code is loading.
        myProgressDialog.setCanceledOnTouchOutside(false);
        // Called last, because initUser shows myProgressDialog at once, and the dialog must
        // already exist.
        initUser();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }
    public void initUser() {

        String url = getString(R.string.appurl);
        myProgressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("返回值:" + response);
                        Gson g = new Gson();
                        MemberModel memberModel = g.fromJson(response, MemberModel.class);
                        // "0001" fills the button, "0002" opens LoginActivity with t=1, and any
                        // other code toasts the server's msg.
                        if (memberModel.getInfo().equals("0001")) {
                            // The empty-string prefix turns the code into text whatever its type,
                            // so setText receives a CharSequence.
                            btn_code.setText(""+memberModel.getData().getFinvitcode());
                        }
                        else if(memberModel.getInfo().equals("0002")){
                            startActivity(new Intent(ShareActivity.this,LoginActivity.class).putExtra("t",1));
                        }else
                        {   Toast.makeText(ShareActivity.this, memberModel.getMsg(), Toast.LENGTH_SHORT).show();}
                        myProgressDialog.dismiss();
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(getBaseContext(), getString(R.string.error_login), Toast.LENGTH_LONG).show();
                        myProgressDialog.dismiss();

                    }
                }){
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // The request names method A12 and sends only the member id, which falls back to 0
                // when none is stored.
                map.put("jsonstr", "{\"method\":\"A12\",\"fmemberid\":\"" +SPUtils.get(ShareActivity.this, "fmemberid", 0)+"\"}");
                System.out.println(map);
                return map;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("appid", getString(R.string.appid));
                headers.put("appkey", getString(R.string.appkey));
                headers.put("ftoken", SPUtils.get(ShareActivity.this, "ftoken", "").toString());
                return headers;
            }
        };
        // Three retries with backoff multiplier 1.0 give up to four attempts; Volley doubles the
        // timeout on each retry (50 s, 100 s, 200 s, 400 s).
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 3, 1.0f));
        mQueue.add(stringRequest);
    }

}
