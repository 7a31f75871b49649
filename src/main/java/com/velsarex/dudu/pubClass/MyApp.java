/*
 * Application class that starts the Baidu map SDK and owns the Volley request queue that the
 * request helpers take through getmQueue. isLogin treats a stored "fmemberid" of 0, or a missing
 * one, in the "userinfo" preferences as logged out. One overload prompts and opens the login
 * screen; the other only answers.
 */
package com.velsarex.dudu.pubClass;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;
import com.velsarex.dudu.LoginActivity;

public class MyApp extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        // The map SDK is initialized with the application context, before super.onCreate runs.
        SDKInitializer.initialize(getApplicationContext());
        super.onCreate();
        // The shared queue exists only from here on; a getmQueue call made earlier returns null.
        mQueue = Volley.newRequestQueue(getApplicationContext());

    }

    public void startVolley(Request e) {
        // This replaces any retry policy already set on the request: 20 s, one retry, and
        // multiplier 1, so the retry waits 40 s.
        e.setRetryPolicy(new DefaultRetryPolicy(20*1000,1,1f));
        mQueue.add(e);
    }

    private RequestQueue mQueue;

    public void initUserInfo() {
    }

    /**
     * t is passed through as the LoginActivity extra "t". The toast and the navigation happen only
     * when the stored id is 0.
     */
    public boolean isLogin(Context c, int t) {
        int id = c.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getInt("fmemberid", 0);
        if (id == 0 && c != null) {
            Toast.makeText(c, "您还未登录!", Toast.LENGTH_SHORT).show();
            Intent e = new Intent(c, LoginActivity.class);
            e.putExtra("t", t);
            c.startActivity(e);
        }
        return id != 0;
    }
    public boolean isLogin(Context c) {
        // Reads the stored member id and never prompts.
        int id = c.getSharedPreferences("userinfo", Context.MODE_PRIVATE).getInt("fmemberid", 0);
        return id != 0;
    }

    public RequestQueue getmQueue() {
        return mQueue;
    }

    /**
     * A replacement queue is returned to every later getmQueue caller; requests already added to
     * the old queue stay there.
     */
    public void setmQueue(RequestQueue mQueue) {
        this.mQueue = mQueue;
    }
}
