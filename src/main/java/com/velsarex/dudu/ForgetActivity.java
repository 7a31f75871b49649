/*
 * Resets a password using a phone number and an SMS verification code, through two POST requests
 * on the app-wide Volley queue that initView takes from MyApp. doYZM sends method A04 with the
 * mobile number. When the reply's info is "0001" it starts a MyCount countdown, which keeps
 * btn_yzm disabled for 60 seconds. onClick checks the mobile, code and both password fields, and
 * only when all of them pass does doRegTrue send method A05 with the mobile, the MD5Util-processed
 * password and the code. An "0001" reply to A05 closes the screen. The shared progressDialog is
 * shown before each request is queued and dismissed in the listener branches.
 */
package com.velsarex.dudu;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.google.gson.JsonObject;
import com.velsarex.dudu.Model.Jsonrtn;
import com.velsarex.dudu.pubClass.MD5Util;
import com.velsarex.dudu.pubClass.MyApp;
import com.velsarex.dudu.pubClass.MyProgressDialog;
import com.velsarex.dudu.pubClass.baseActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

//修改密码页面
public class ForgetActivity extends baseActivity {
    MyProgressDialog progressDialog;
    /**
     * Set from MyApp in initView, so it must run before onClick or doYZM can queue a request.
     */
    RequestQueue mQueue; //请求队列
    TextView tv_mobile;
    TextView tv_password;
    TextView tv_password2;
    TextView tv_yzm;
    Button btn_yzm;

    private Timer timer;
    private int time=60;
    /**
     * Null until the first "0001" reply to A04; onDestroy checks for null before cancelling it.
     */
    MyCount myCount;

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
        return R.layout.activity_forget;
    }

    @Override
    public void initView(View view) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        // 255 is the largest alpha value, so the toolbar background is drawn fully opaque.
        toolbar.getBackground().setAlpha(255);//透明度
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        MyApp myApp =(MyApp)getApplication();
        mQueue = myApp.getmQueue();
        progressDialog = new MyProgressDialog(this);

        // The fields are looked up in the view passed in by the base class, and later read by
        // onClick, doRegTrue and doYZM.
        tv_mobile = (TextView)view.findViewById(R.id.tv_mobile);
        tv_password = (TextView)view.findViewById(R.id.tv_password);
        tv_password2 = (TextView)view.findViewById(R.id.tv_password2);
        tv_yzm= (TextView)view.findViewById(R.id.tv_yzm);
        btn_yzm=(Button)view.findViewById(R.id.btn_yzm);

    }


    @Override
    public void setListener() {

    }


    @Override
    public void doBusiness(Context mContext) {

    }


    @Override
    public void onClick(View view) {
        // Every check runs, even after an earlier one fails, so each bad field gets its own error,
        // and focusView ends up as the last failing field. For example, an empty mobile plus a
        // 4-character password leaves focus on tv_password.
        boolean cancel = false;
        View focusView=null;
        String mobile = tv_mobile.getText().toString();
        String vcode=tv_yzm.getText().toString();
        // Only the length is tested, so any 11 characters pass, and a 10-character entry is
        // rejected.
        if(TextUtils.isEmpty(mobile) || mobile.length()!=11) {
            tv_mobile.setError("手机号码无效!");
            focusView = tv_mobile;
            cancel = true;
        }
        if (TextUtils.isEmpty(vcode)) {
            tv_yzm.setError("验证码无效!");
            focusView = tv_yzm;
            cancel = true;
        }
        // Both password fields need at least 6 characters; a 5-character entry is rejected.
        if(TextUtils.isEmpty(tv_password.getText().toString()) || (tv_password.getText().toString().length() < 6)){
            tv_password.setError("密码无效!");
            focusView = tv_password;
            cancel = true;
        }
        if(TextUtils.isEmpty(tv_password2.getText().toString()) || (tv_password2.getText().toString().length() < 6)){
            tv_password2.setError("确认密码无效!");
            focusView = tv_password2;
            cancel = true;
        }
        // This runs after the length checks, so two mismatched short passwords show the mismatch
        // text and move focus to tv_password2.
        if(!tv_password.getText().toString().equals(tv_password2.getText().toString())){
            tv_password.setError("确认密码与密码不一致!");
            tv_password2.setError("确认密码与密码不一致!");
            focusView = tv_password2;
            cancel = true;
        }
        // Each branch that sets cancel also sets focusView, so it is non-null here.
        if (cancel) {
            focusView.requestFocus();
        }else{
            doRegTrue();
        }
    }


    /**
     * Queues the A05 reset request; it is called only from onClick after all the checks pass.
     */
    private void doRegTrue(){
        progressDialog.show();
        String url = getString(R.string.appurl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST,url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String result) {
                        System.out.println("register:"+result);
                        // The dialog is dismissed before parsing, so it closes whatever the reply
                        // contains.
                        progressDialog.dismiss();
                        Gson g = new Gson();
                        Jsonrtn jsonrtn = g.fromJson(result,Jsonrtn.class);
                        // Only info "0001" counts as success and finishes the activity; any other
                        // value shows the server's msg and keeps the form for another try.
                        if(jsonrtn.info.equals("0001")){
                            Toast.makeText(ForgetActivity.this, "修改成功!请返回登陆", Toast.LENGTH_SHORT).show();
                            finish();
                        }else{
                            Toast.makeText(ForgetActivity.this, jsonrtn.msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                },new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures and timeouts land here after Volley's retries run out; the user
                // sees only the generic error_login string.
                Log.e(TAG, volleyError.getMessage(), volleyError);
                System.out.println("error.getMessage() = " + volleyError.getMessage());
                progressDialog.dismiss();
                Toast.makeText(ForgetActivity.this, getString(R.string.error_login), Toast.LENGTH_SHORT).show();
            }
        }){

            // The body is a single form field, jsonstr, holding a JSON object. The fields are read
            // when Volley builds the body, not when the button was tapped.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                //Post 提交参数
                Map<String,String> map = new HashMap<String, String>();
                JsonObject json = new JsonObject();
                json.addProperty("method", "A05");
                json.addProperty("fmobile", tv_mobile.getText().toString());
                // The password goes through MD5Util.getMD5String before sending; tv_password2 is
                // used only for the match check in onClick.
                json.addProperty("fpassword", MD5Util.getMD5String(tv_password.getText().toString()));
                json.addProperty("verifycode", tv_yzm.getText().toString());
                map.put("jsonstr", json.toString());
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String,String> map = new HashMap<String, String>();
                // appid and appkey are sent as headers from string resources on every A05 request.
                map.put("appid", getString(R.string.appid));
                map.put("appkey", getString(R.string.appkey));
                return map;
            }
        };

        // In Volley each retry adds timeout × multiplier to the current timeout, so with 1.0 the
        // attempts wait 10 s, 20 s, 40 s and 80 s, up to four attempts in all.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,3,1.0f)); //超时设置,超时时间,重试次数,超时时间因子
        mQueue.add(stringRequest);
    }

    /**
     * Requests an SMS code for the entered number and, on success, locks the code button for a
     * minute.
     */
    public void doYZM(View view){//发送验证码
        // Only emptiness is checked here, unlike the 11-character rule in onClick.
        if(tv_mobile.getText().toString().equals("")){
            Toast.makeText(this, "请输入手机号", Toast.LENGTH_SHORT).show();
        }else{
            progressDialog.show();
            String url = getString(R.string.appurl);
            // This endpoint adds an action query parameter to appurl, while the A05 request posts
            // to appurl unchanged.
            url=url+"?action=get_sms_code_forget";
            StringRequest stringRequest = new StringRequest(Request.Method.POST,url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String result) {
                            Gson g = new Gson();
                            System.out.println(result);
                            Jsonrtn jsonrtn = g.fromJson(result,Jsonrtn.class);
                            if(jsonrtn.info.equals("0001")){
                                Toast.makeText(ForgetActivity.this, jsonrtn.msg, Toast.LENGTH_SHORT).show();
                                //设置定时器 1分钟后
                                myCount=new MyCount(60000,1000);
                                // Each tick runs onTick, and after 60000 ms onFinish restores the
                                // button.
                                myCount.start();
                                progressDialog.dismiss();
                            }else{
                                Toast.makeText(ForgetActivity.this, jsonrtn.msg, Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }
                        }
                    },new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    Log.e(TAG, volleyError.getMessage(), volleyError);
                    System.out.println("error.getMessage() = " + volleyError.getMessage());
                    Toast.makeText(ForgetActivity.this, getString(R.string.error_login), Toast.LENGTH_SHORT).show();
                    progressDialog.dismiss();
                }
            }){

                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    //Post 提交参数
                    Map<String,String> map = new HashMap<String, String>();
                    JsonObject json = new JsonObject();
                    // A04 carries only the mobile number; the code the user receives is later sent
                    // back as verifycode in A05.
                    json.addProperty("method", "A04");
                    json.addProperty("fmobile", tv_mobile.getText().toString());
                    map.put("jsonstr", json.toString());
                    return map;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("appid", "YOUR_APP_ID");
                    map.put("appkey", "YOUR_APP_KEY");
                    return map;
                }
            };

            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,3,1.0f)); //超时设置,超时时间,重试次数,超时时间因子
            mQueue.add(stringRequest);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The countdown no longer updates the closed screen.
        if (myCount != null) myCount.cancel();
    }

    /**
     * 计时器
     */
    public class MyCount extends CountDownTimer {
        /**
         * Declared as an inner class so its callbacks can reach the activity's btn_yzm.
         */
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override//定时剩余时间
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59987 ms remaining shows 59. The button is disabled
            // again on every tick.
            btn_yzm.setText(millisUntilFinished / 1000 + "秒后重新获取");
            btn_yzm.setEnabled(false);
        }

        @Override//结束
        public void onFinish() {
            // Restores the label and re-enables the button so another code can be requested.
            btn_yzm.setText("获取验证码");
            btn_yzm.setEnabled(true);
        }
    }


}
