/*
 * Runs the registration screen. The user accepts the agreement, requests a verification code for a
 * phone number, then submits the phone number, the code, a password and an invite code. doYZM
 * sends method A03 and, when the reply's info is "0001", starts a 60-second MyCount that locks
 * btn_yzm and shows the seconds left. onClick validates the form and calls doRegTrue only if every
 * check passes. doRegTrue sends method A02 with the password digested by MD5Util and closes the
 * screen on "0001". Both requests use the application-wide queue taken from MyApp, and onDestroy
 * cancels any running countdown.
 */
package com.velsarex.dudu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.velsarex.dudu.Model.Jsonrtn;
import com.velsarex.dudu.home.NewsDetailActivity;
import com.velsarex.dudu.pubClass.MD5Util;
import com.velsarex.dudu.pubClass.MyApp;
import com.velsarex.dudu.pubClass.MyProgressDialog;
import com.velsarex.dudu.pubClass.baseActivity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class RegisterActivity extends baseActivity {

    CheckBox cb_check;
    TextView tv_mobile, tv_password, tv_password2, tv_yzm,tv_refer;
    Button btn_yzm;
    private Timer timer;
    MyProgressDialog progressDialog;
    /**
     * Set from MyApp in initView, which runs before doYZM or onClick can add requests to it.
     */
    RequestQueue mQueue;
    private int time = 60;
    /**
     * Null until the first accepted code request; a new MyCount is created on each later accepted
     * request.
     */
    MyCount mc;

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
        return R.layout.activity_register;
    }

    @Override
    public void initView(View view) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        MyApp myApp= (MyApp) getApplication();
        mQueue = myApp.getmQueue();

        progressDialog = new MyProgressDialog(this);
        tv_mobile = (TextView) view.findViewById(R.id.tv_mobile);
        tv_password = (TextView) view.findViewById(R.id.tv_password);
        tv_password2 = (TextView) view.findViewById(R.id.tv_password2);
        tv_yzm = (TextView) view.findViewById(R.id.tv_yzm);
        tv_refer= (TextView) view.findViewById(R.id.tv_refer);
        btn_yzm = (Button) view.findViewById(R.id.btn_yzm);
        cb_check = (CheckBox) view.findViewById(R.id.cb_check);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Checks every field even after one has failed, so all errors are marked at once. focusView
     * ends on the last failing field in check order: a bad mobile plus a short confirm password
     * leaves focus on tv_password2.
     */
    @Override
    public void onClick(View view) {
        // The agreement checkbox is tested first and returns before any field is validated or
        // marked.
        if (!cb_check.isChecked()){
            Toast.makeText(this, "需先同意嘟嘟用户租车协议", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean cancel = false;
        View focusView = null;

        String mobile = tv_mobile.getText().toString();
        String vcode = tv_yzm.getText().toString();
        String refer=tv_refer.getText().toString();

        // The length must be exactly 11 characters; what the characters are is not checked.
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            tv_mobile.setError("手机号码无效!");
            focusView = tv_mobile;
            cancel = true;
        }

        if (TextUtils.isEmpty(vcode)) {
            tv_yzm.setError("验证码无效!");
            focusView = tv_yzm;
            cancel = true;
        }

        // Each password field needs at least 6 characters; the isEmpty test covers null or empty
        // text before the length test.
        if (TextUtils.isEmpty(tv_password.getText().toString()) || tv_password.getText().toString().length() < 6) {
            tv_password.setError("密码无效!");
            focusView = tv_password;
            cancel = true;
        }
        if (TextUtils.isEmpty(tv_password2.getText().toString()) || tv_password2.getText().toString().length() < 6) {
            tv_password2.setError("确认密码无效!");
            focusView = tv_password2;
            cancel = true;
        }

        // Runs even when a length check already failed and replaces the tv_password error set
        // above with the mismatch message. For example, "abc" and "abcd" end with the mismatch
        // text on both fields.
        if (!tv_password.getText().toString().equals(tv_password2.getText().toString())) {
            tv_password.setError("确认密码与密码不一致!");
            tv_password2.setError("确认密码与密码不一致!");
            focusView = tv_password2;
            cancel = true;
        }

        if (cancel) {
            focusView.requestFocus();
        } else {
                doRegTrue();
        }
    }

    /**
     * Sends method A02. The mobile number, code and invite code go through JSONObject.quote, the
     * password is sent only as MD5Util's digest, and system and pushcode are fixed values.
     */
    private void doRegTrue() {
        progressDialog.show();
        String url = getString(R.string.appurl);
        StringRequest sr = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("register:"+response);
                // The dialog is dismissed before parsing, so it closes whatever info the reply
                // carries.
                progressDialog.dismiss();
                Gson g = new Gson();
                Jsonrtn jsonrtn = g.fromJson(response, Jsonrtn.class);

                // On "0001" the server message is shown and the activity finishes. Any other info
                // only shows the message and keeps the form for correction.
                if (jsonrtn.info.equals("0001")) {
                    Toast.makeText(RegisterActivity.this, jsonrtn.msg, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(RegisterActivity.this, jsonrtn.msg, Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.getMessage(), error);
                System.out.println("error.getMessage() = " + error.getMessage());
                progressDialog.dismiss();
                Toast.makeText(RegisterActivity.this, getString(R.string.error_login), Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                // user-entered values are quoted so they cannot break the JSON
                map.put("jsonstr", "{\"method\":\"A02\"," +
                        "\"fmobile\":" + JSONObject.quote(tv_mobile.getText().toString()) + "," +
                        "\"fpassword\":\"" + MD5Util.getMD5String(tv_password.getText().toString()) + "\"," +
                        "\"fcode\":" + JSONObject.quote(tv_yzm.getText().toString()) + "," +
                        "\"finvitcode\":" + JSONObject.quote(tv_refer.getText().toString()) + "," +
                        "\"system\":\"1\",\"pushcode\":\"\"}");
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("appid", getString(R.string.appid));
                map.put("appkey", getString(R.string.appkey));
                return map;
            }
        };
        // Volley doubles a 10 s timeout with multiplier 1.0 on each retry: 10, 20, 40, then 80 s
        // over 4 attempts.
        sr.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                3,
                1.0F));
        mQueue.add(sr);
    }

    /**
     * Only an empty mobile is rejected here; the 11-character rule in onClick is not applied
     * before a code is requested.
     */
    public void doYZM(View view) {
        if (tv_mobile.getText().toString().equals("")){
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        String url = getString(R.string.appurl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Gson g = new Gson();
                System.out.println("返回值:" + s);
                Jsonrtn jsonrtn = g.fromJson(s, Jsonrtn.class);
                // The countdown starts only after the server answers "0001", so any other reply
                // leaves btn_yzm enabled for an immediate retry.
                if (jsonrtn.info.equals("0001")) {
                    Toast.makeText(RegisterActivity.this, jsonrtn.msg, Toast.LENGTH_SHORT).show();
                    // Runs for 60000 ms with 1000 ms ticks. onTick divides by 1000 with integer
                    // division, so 59999 ms shows as 59.
                    mc = new MyCount(60000, 1000);
                    mc.start();

                    progressDialog.dismiss();
                } else {
                    Toast.makeText(RegisterActivity.this, jsonrtn.msg, Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, error.getMessage(), error);
                System.out.println("error.getMessage() = " + error.getMessage());
                // Unlike doRegTrue, this error path only closes the dialog and shows no toast.
                progressDialog.dismiss();
            }
        }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("jsonstr", "{\"method\":\"A03\"," +
                        "\"fmobile\":" + JSONObject.quote(tv_mobile.getText().toString()) + "}");
                System.out.println(map);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("appid", "APP_ID_PLACEHOLDER");
                map.put("appkey", "APP_KEY_PLACEHOLDER");
                return map;
            }

        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                3,
                1.0F));
        mQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown no longer updates the closed screen.
        if (mc != null) mc.cancel();
    }

    // Countdown shown on the verification code button until it can be requested again
    public class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button stays disabled while ticks arrive, so no new code can be requested until
            // onFinish enables it and restores its label.
            btn_yzm.setText(millisUntilFinished/1000+"秒后重新获取");
            btn_yzm.setEnabled(false);
        }

        @Override
        public void onFinish() {
            btn_yzm.setText("获取验证码");
            btn_yzm.setEnabled(true);
        }
    }

    /**
     * Opens NewsDetailActivity with extra fid set to 7.
     */
    public void goView(View view) {
        startActivity(new Intent(this, NewsDetailActivity.class).putExtra("fid",7));
    }

    public void goView2(View view) {
    }
}
