/*
 * Logs in by checking the mobile and password fields, then posting method A01 with the mobile and
 * the MD5Util-processed password through the shared Volley queue from MyApp. On an "0001" reply it
 * stores fmobile, fgroup, fmemberid and ftoken through SPUtils. It then either just closes, when
 * started with int extra "t" equal to 1, or opens MainActivity and closes. Any other reply shows
 * the server's msg. doRegster and doForget open the registration and password-reset screens.
 */
package com.velsarex.dudu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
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
import com.velsarex.dudu.Model.UserModel;
import com.velsarex.dudu.pubClass.MD5Util;
import com.velsarex.dudu.pubClass.MyApp;
import com.velsarex.dudu.pubClass.MyProgressDialog;
import com.velsarex.dudu.pubClass.SPUtils;
import com.velsarex.dudu.pubClass.baseActivity;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends baseActivity {

    private AutoCompleteTextView tv_mobile;
    private EditText tv_password;

    RequestQueue mQueue; //请求队列
    MyProgressDialog myProgressDialog;

    /**
     * Read from the "t" intent extra in initView, defaulting to 0; only the value 1 makes a
     * successful login simply finish.
     */
    private int isBack=0;   //是否跳转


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
        return R.layout.activity_login;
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
        isBack=getIntent().getIntExtra("t",0);
        MyApp myApp =(MyApp)getApplication();
        mQueue = myApp.getmQueue();
        tv_mobile = (AutoCompleteTextView)findViewById(R.id.tv_mobile);
        tv_password = (EditText)findViewById(R.id.tv_password);
        myProgressDialog = new MyProgressDialog(this);
    }


    @Override
    public void setListener() {
    }


    @Override
    public void doBusiness(Context mContext) {

    }


    @Override
    public void onClick(View view) {
        // These are captured as final locals, so getParams sends exactly the values checked below,
        // even if the fields change while the request is pending.
        final String mobile = tv_mobile.getText().toString();
        final String password = tv_password.getText().toString();
        // An else-if chain, so only the first failing field gets an error and focus, and the
        // request is sent only when both pass.
        if(TextUtils.isEmpty(mobile) ){
            tv_mobile.setError("手机号不能为空");
            tv_mobile.requestFocus();
        }else if(TextUtils.isEmpty(password) || !isPasswordValid(password)) {
            tv_password.setError("密码不能为空");
            tv_password.requestFocus();
        }else{
            myProgressDialog.show();
            String url = getString(R.string.appurl);
            myProgressDialog.show();
            StringRequest stringRequest = new StringRequest(Request.Method.POST,url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String result) {
                            //请求返回处理
                            Gson g = new Gson();
                            UserModel users = g.fromJson(result,UserModel.class);
                            // "0001" is the only success code; user data comes from getData() only
                            // in this branch.
                            if(users.getInfo().equals("0001")){
                                Toast.makeText(LoginActivity.this, "登录成功!", Toast.LENGTH_SHORT).show();
                                //保存用户TOKEN
                                SPUtils.put(getBaseContext(), "fmobile", users.getData().getFmobile());
                                SPUtils.put(getBaseContext(), "fgroup", users.getData().getFgroup());
                                SPUtils.put(getBaseContext(), "fmemberid",users.getData().getFmemberid());
                                SPUtils.put(getBaseContext(), "ftoken", users.getData().getFtoken());
                                // With isBack 1 the screen just finishes and returns to whichever
                                // screen started it; otherwise MainActivity is started first, then
                                // this screen finishes.
                                if(isBack==1){ //如果是跳转，直接返回
                                    finish();
                                }else{ //如果不是跳转，打开首页
                                    Intent intent =new Intent(getBaseContext(),MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }else{
                                Toast.makeText(LoginActivity.this, users.getMsg(), Toast.LENGTH_SHORT).show();
                                myProgressDialog.show();
                            }
                            // This runs after both branches, so the dialog ends up dismissed
                            // whether or not the login succeeded.
                            myProgressDialog.dismiss();
                        }
                    },new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    //请求错误处理
                    Toast.makeText(getBaseContext(), getString(R.string.error_login), Toast.LENGTH_LONG).show();
                    myProgressDialog.dismiss();
                }
            }){
                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    //Post 提交参数
                    Map<String,String> map = new HashMap<String, String>();
                    JsonObject json = new JsonObject();
                    // A01 sends only the mobile and the processed password, and the reply is
                    // parsed as UserModel.
                    json.addProperty("method", "A01");
                    json.addProperty("fmobile", mobile);
                    json.addProperty("fpassword", MD5Util.getMD5String(password));
                    map.put("jsonstr", json.toString());
                    return map;
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String,String> map = new HashMap<String, String>();
                    map.put("appid", getString(R.string.appid));
                    map.put("appkey", getString(R.string.appkey));
                    return map;
                }
            };

            // With Volley's backoff and multiplier 1.0, the timeout doubles each retry: 10 s, 20
            // s, 40 s, 80 s, across up to four attempts.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,3,1.0f)); //超时设置,超时时间,重试次数,超时时间因子
            mQueue.add(stringRequest);
        }
    }

    /**
     * The minimum here is 3 characters, lower than the 6 that ForgetActivity requires for a new
     * password.
     */
    private boolean isPasswordValid(String password) {
        //密码长度验证
        return password.length() >= 3;
    }

    /**
     * 注册和忘记密码
     * @param view
     */
    public void doRegster(View view){
        startActivity(new Intent(this,RegisterActivity.class));
    }

    /**
     * Opens ForgetActivity on top of this screen, so finishing it returns here.
     */
    public void doForget(View view){
        startActivity(new Intent(this,ForgetActivity.class));
    }

}
