/*
 * Shows the member's account screen: balance, deposit and points come from one server call, and a
 * customer-service phone number comes from another. initView binds the widgets and queues two
 * separate POST requests, initUser and getSysConfig. Their responses arrive on the main thread in
 * either order and each fills its own text views. The public go* handlers take a View and open
 * related screens with startActivityForResult; any return to this screen reruns initUser, so the
 * figures are reloaded. The tel field is shared: getSysConfig writes it and goTel dials it.
 */
package com.velsarex.dudu.Member;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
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
import com.velsarex.dudu.Model.SysModel;
import com.velsarex.dudu.R;
import com.velsarex.dudu.pubClass.MyProgressDialog;
import com.velsarex.dudu.pubClass.SPUtils;
import com.velsarex.dudu.pubClass.baseActivity;

import java.util.HashMap;
import java.util.Map;

public class AccountActivity extends baseActivity {
    TextView tv_amount, tv_fee, tv_point, tv_tel;
    /**
     * Stays empty until getSysConfig's response arrives; goTel called before then builds a "tel:"
     * URI with no number.
     */
    String tel = "";
    /**
     * Only one of these two is visible at a time, chosen in initUser from the member's fhasdeposit
     * value.
     */
    Button goFee, goOut;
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
        return R.layout.activity_account;
    }

    @Override
    public void initView(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myProgressDialog = new MyProgressDialog(this);
        myProgressDialog.setCanceledOnTouchOutside(false);
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        myProgressDialog = new MyProgressDialog(this);
        tv_fee = (TextView) view.findViewById(R.id.tv_fee);
        tv_amount = (TextView) view.findViewById(R.id.tv_amount);
        tv_point = (TextView) view.findViewById(R.id.tv_point);
        goFee = (Button) view.findViewById(R.id.goFee);
        goOut = (Button) view.findViewById(R.id.goOut);
        tv_tel = (TextView) view.findViewById(R.id.tv_tel);

        // The two requests do not depend on each other and run at the same time; only initUser
        // shows the progress dialog.
        initUser();
        getSysConfig();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Posts method A12 with the stored member id in the body and the stored token in a header. It
     * then writes the three amounts and switches the deposit buttons. The dialog shown here is
     * dismissed in both the success and the error listener.
     */
    public void initUser() {
        String url = getString(R.string.appurl);
        myProgressDialog.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                System.out.println("返回值:" + s);
                Gson g = new Gson();
                MemberModel memberModel = g.fromJson(s, MemberModel.class);
                // Only info "0001" updates the views. "0002" opens LoginActivity with extra t=1,
                // and any other value shows the server's msg in a toast.
                if (memberModel.getInfo().equals("0001")) {
                    tv_amount.setText("" + (memberModel.getData().getFamount()));
                    tv_fee.setText("" + (memberModel.getData().getFdeposit()));
                    tv_point.setText("" + (memberModel.getData().getFpoint()));
                    // fhasdeposit == 1 hides goFee and shows goOut; any other value, 0 included,
                    // does the reverse.
                    if (memberModel.getData().getFhasdeposit() == 1) {
                        goFee.setVisibility(View.GONE);
                        goOut.setVisibility(View.VISIBLE);
                    } else {
                        goFee.setVisibility(View.VISIBLE);
                        goOut.setVisibility(View.GONE);
                    }
                } else if (memberModel.getInfo().equals("0002")) {
                    startActivity(new Intent(AccountActivity.this, LoginActivity.class).putExtra("t", 1));
                } else {
                    Toast.makeText(AccountActivity.this, memberModel.getMsg(), Toast.LENGTH_SHORT).show();
                }
                myProgressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(getBaseContext(), getString(R.string.error_login), Toast.LENGTH_LONG).show();
                myProgressDialog.dismiss();
            }
        }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // The body is a single form field, jsonstr, holding JSON text. fmemberid is read
                // through SPUtils with 0 as the default argument and concatenated into a quoted
                // string.
                map.put("jsonstr", "{\"method\":\"A12\"," +
                        "\"fmemberid\":\"" + SPUtils.get(AccountActivity.this, "fmemberid", 0) + "\"}");
                System.out.println(map);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("appid", getString(R.string.appid));
                map.put("appkey", getString(R.string.appkey));
                // The token is read with "" as the default and converted with toString before it
                // is sent as the ftoken header.
                map.put("ftoken", SPUtils.get(AccountActivity.this, "ftoken", "").toString());
                return map;
            }

        };
        // Volley adds timeout × multiplier to the timeout on each retry, so 1.0 doubles it: 50 s,
        // 100 s, 200 s, then 400 s across the first try and 3 retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                3,
                1.0F));
        mQueue.add(stringRequest);
    }

    /**
     * Every launcher here passes isback=1 and request code 1. onActivityResult does not look at
     * either code, so returning from any of these screens refreshes the account.
     */
    public void goDeposit(View view) {
        startActivityForResult(new Intent(this, DepositActivity.class).putExtra("isback", 1),1);
    }

    public void goVouncher(View view) {
        startActivityForResult(new Intent(this, VouncherActivity.class).putExtra("isback", 1),1);
    }

    public void goCharge(View view) {
        startActivityForResult(new Intent(this, ChargeActivity.class).putExtra("isback", 1),1);
    }

    public void goOut(View view) {
        startActivityForResult(new Intent(this, DepositRtnActivity.class).putExtra("isback", 1),1);
    }

    public void goBill(View view) {
        startActivityForResult(new Intent(this, BillActivity.class).putExtra("isback", 1),1);
    }

    /**
     * ACTION_CALL needs the CALL_PHONE runtime permission. When it is not granted, this call only
     * requests it with request code 100 and does not dial.
     */
    public void goTel(View view) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + tel);
        intent.setData(data);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(AccountActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 100);
        }else {
            startActivity(intent);
        }
    }

    public void goInvoice(View view) {
        startActivityForResult(new Intent(this, InvoiceActivity.class).putExtra("isback", 1),1);
    }

    /**
     * Runs whatever the request code, result code or data, so values changed on the screen just
     * closed are fetched again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        initUser();
    }

    /**
     * Posts method A43 with only the app headers, with no member id or token. The returned ftel
     * goes into the label with a prefix and, unprefixed, into tel for goTel. No progress dialog is
     * shown for this call.
     */
    public void getSysConfig() {
        String url = getString(R.string.appurl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                System.out.println("返回值:" + s);
                Gson g = new Gson();
                SysModel sysModel = g.fromJson(s, SysModel.class);
                tv_tel.setText("客服电话:" + sysModel.getData().getFtel());
                tel=sysModel.getData().getFtel();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(AccountActivity.this, getString(R.string.error_login), Toast.LENGTH_LONG).show();
            }
        }
        ) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                map.put("jsonstr", "{\"method\":\"A43\"}");
                System.out.println(map);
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
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                50000,
                3,
                1.0F));
        mQueue.add(stringRequest);

    }
}
