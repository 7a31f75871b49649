/*
 * Shows a finished rental order for settlement and submits its payment, optionally with a voucher.
 * On creation the order id from the intent drives two POSTs to the same app URL: A17 loads the
 * order, fills the fee breakdown and sets fee, and A22 sends fee with the member id to fetch
 * usable vouchers into voucherlist. getVoucher lets the user pick one, stores voucherid and shows
 * the reduced amount, and doSave sends A21 with the order, the member and any chosen voucherid.
 * Each request wraps its JSON in a single jsonstr form field and carries appid and appkey headers.
 */
package com.velsarex.dudu.Orders;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.velsarex.dudu.LoginActivity;
import com.velsarex.dudu.Member.ChargeActivity;
import com.velsarex.dudu.Model.OrderModel;
import com.velsarex.dudu.Model.PaySuccessModel;
import com.velsarex.dudu.Model.SelectModel;
import com.velsarex.dudu.Model.VouncherModel;
import com.velsarex.dudu.R;
import com.velsarex.dudu.pubClass.MyProgressDialog;
import com.velsarex.dudu.pubClass.SPUtils;
import com.velsarex.dudu.pubClass.baseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * bindLayout supplies the layout and initView does all of the setup; the other baseActivity hooks
 * are left empty.
 */
public class ToPayActivity extends baseActivity {
    /**
     * Order id taken from the intent; 0 means none was passed. It is sent in both the A17 and the
     * A21 request.
     */
    int forderid=0;
    double payfee=0;
    /**
     * Original amount from a successful A17 reply. It stays 0.0 until then, is the forginamount
     * sent in A22, and is the base that a chosen voucher's value is subtracted from.
     */
    Double fee=0.0;
    TextView tv_cardno,tv_start,tv_end,tv_long,tv_distance,tv_park,tv_contain,tv_fee,tv_pay,tv_distanceamount,tv_timeamount,tv_parkamount,tv_rangeamount,tv_voucher;
    MyProgressDialog myProgressDialog;
    /**
     * Replaced wholesale by the A22 reply. The picker rows are built in the same order, so one
     * picker index addresses both lists.
     */
    List<VouncherModel.DataBean> voucherlist=new ArrayList<>();
    OptionsPickerView pvOptions;
    ImageView logo;
    /**
     * 0 means no voucher is chosen, and doSave then leaves the voucherid field out of the A21
     * JSON.
     */
    int voucherid;
    @Override
    public int bindLayout() {
        return R.layout.activity_to_pay;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(final View view) {
        // getIntExtra returns 0 when the extra is absent, so a missing order id ends the activity
        // before any view lookup or request happens.
        forderid=getIntent().getIntExtra("forderid",0);
        if (forderid==0) {
            finish();
            return;
        }
        myProgressDialog=new MyProgressDialog(this);
        tv_cardno=(TextView) view.findViewById(R.id.tv_cardno);
        tv_start=(TextView) view.findViewById(R.id.tv_start);
        tv_end=(TextView) view.findViewById(R.id.tv_end);
        tv_long=(TextView) view.findViewById(R.id.tv_long);
        tv_distance=(TextView) view.findViewById(R.id.tv_distance);
        tv_park=(TextView) view.findViewById(R.id.tv_park);
        tv_contain=(TextView) view.findViewById(R.id.tv_contain);
        tv_fee=(TextView) view.findViewById(R.id.tv_fee);
        tv_voucher=(TextView) view.findViewById(R.id.tv_voucher);
        tv_pay=(TextView) view.findViewById(R.id.tv_pay);
        tv_distanceamount=(TextView) view.findViewById(R.id.tv_distanceamount);
        tv_timeamount=(TextView) view.findViewById(R.id.tv_timeamount);
        tv_parkamount=(TextView) view.findViewById(R.id.tv_parkamount);
        tv_rangeamount=(TextView) view.findViewById(R.id.tv_rangeamount);
        logo=(ImageView) view.findViewById(R.id.logo);
        // initOrder shows the progress dialog, which the order reply or either request's error
        // listener dismisses.
        initOrder();
        // Volley holds a request to the same address until the one before it has finished, so the
        // order's reply has set fee by the time the voucher query is sent.
        initVoucher();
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

    /**
     * 查询订单详情
     */
    private void initOrder(){
        myProgressDialog.show();
        String url = getString(R.string.appurl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("返回值:"+response);
                        Gson g = new Gson();
                        OrderModel orderModel = g.fromJson(response, OrderModel.class);
                        // Only info "0001" fills the screen; any other value shows the server's
                        // msg, and fee keeps its earlier value.
                        if (orderModel.getInfo().equals("0001")) {
                            // The icon path is appended to the app base string; the logo mipmap
                            // shows while the image loads and if loading fails.
                            Picasso.with(ToPayActivity.this)
                                    .load(getResources().getString(R.string.app)+orderModel.getData().getFicon())
                                    .placeholder(R.mipmap.logo)
                                    .error(R.mipmap.logo)
                                    .into(logo);
                            tv_start.setText(""+orderModel.getData().getFstarttime());
                            tv_end.setText(""+orderModel.getData().getFendtime());
                            tv_long.setText(orderModel.getData().getFtime()+"分钟");
                            // The subtraction runs before the concatenation because both operators
                            // evaluate left to right, so an end reading of 125.5 and a begin
                            // reading of 120 show "5.5km".
                            tv_distance.setText(orderModel.getData().getFenddistance()-orderModel.getData().getFbegindistance()+"km");
                            // 1 shows 是 (yes); any other value shows 否 (no). The range line below
                            // follows the same rule.
                            tv_park.setText(orderModel.getData().getFisrightpark()==1?"是":"否");
                            tv_contain.setText(orderModel.getData().getFisrightrange()==1?"是":"否");
                            tv_fee.setText(""+orderModel.getData().getForginamount());
                            tv_pay.setText(orderModel.getData().getForginamount()+"元");
                            tv_cardno.setText(orderModel.getData().getFplateno()+"|"+orderModel.getData().getFcartypename());
                            tv_distanceamount.setText(orderModel.getData().getFdistanceamount()+"元");
                            tv_timeamount.setText(orderModel.getData().getFtimeamount()+"元");
                            tv_parkamount.setText(orderModel.getData().getFparkamount()+"元");
                            tv_rangeamount.setText(orderModel.getData().getFrangeamount()+"元");
                            // Set last, after the views, so a later voucher choice subtracts from
                            // this original amount.
                            fee=orderModel.getData().getForginamount();
                        }else{
                            Toast.makeText(ToPayActivity.this, orderModel.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // Reached on both branches, so a non-success reply still closes the
                        // progress dialog.
                        myProgressDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ToPayActivity.this,getString(R.string.error_login),Toast.LENGTH_LONG).show();
                        myProgressDialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The JSON is built by string concatenation, with the id quoted as a string:
                // forderid 57 gives {"method":"A17","forderid":"57"}.
                params.put("jsonstr", "{" +
                        "\"method\":\"A17\"," +
                        "\"forderid\":\""+forderid+"\"" +
                        "}");
                System.out.println(params);
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("appid", getString(R.string.appid));
                headers.put("appkey", getString(R.string.appkey));
                return headers;
            }
        };
        // Volley adds timeout times the multiplier after each failure, so a 1.0 multiplier doubles
        // it: up to four attempts, timing out at 50000, 100000, 200000 and 400000 ms.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 3, 1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * 获取可用的代金券
     */
    private void initVoucher(){
        String url = getString(R.string.appurl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("Voucher返回值:"+response);
                        Gson g = new Gson();
                        VouncherModel vouncherModel = g.fromJson(response, VouncherModel.class);
                        // No info check happens here; voucherlist takes whatever data list the
                        // reply carries.
                        voucherlist=vouncherModel.getData();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ToPayActivity.this,getString(R.string.error_login),Toast.LENGTH_LONG).show();
                        // Also dismisses the progress dialog that initOrder showed, since the two
                        // requests run together.
                        myProgressDialog.dismiss();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // Volley calls getParams when it builds the body, so the amount sent is whatever
                // fee holds then; a fee of 30.0 sends "forginamount":"30.0".
                params.put("jsonstr", "{" +
                        "\"method\":\"A22\"," +
                        "\"fmemberid\":\""+ SPUtils.get(ToPayActivity.this,"fmemberid",0)+"\"," +
                        "\"forginamount\":\""+fee+"\"" +
                        "}");
                System.out.println(params);
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("appid", getString(R.string.appid));
                headers.put("appkey", getString(R.string.appkey));
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 3, 1.0f));
        mQueue.add(stringRequest);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed with a reminder to settle the fee, so once loaded the screen
        // closes through the payment dialogs' buttons.
        if(keyCode == KeyEvent.KEYCODE_BACK){//处理手机上的返回键
            Toast.makeText(this,"请进行费用结算!",Toast.LENGTH_SHORT).show();
            return true;
        }
        // Keys other than back return false directly, without calling the superclass handler.
        return false;
    }

    /**
     * 支付
     * @param view
     */
    public void doSave(View view){
        // Unlike initOrder, this request shows no progress dialog, and its error listener only
        // shows a toast.
        String url = getString(R.string.appurl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("Voucher返回值:"+response);
                        Gson g = new Gson();
                        PaySuccessModel paySuccessModel = g.fromJson(response, PaySuccessModel.class);
                        if (paySuccessModel.getInfo().equals("0001")) {
                            // The data value decides the dialog: -5 gives the recharge prompt,
                            // while 0 or more gives the plain success message; both close the
                            // screen when dismissed.
                            if (paySuccessModel.getData()<0) {
                                new SweetAlertDialog(ToPayActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText("温馨提示")
                                        .setContentText("恭喜,订单结算成功!\n您的余额小于零,下次将无法租车!")
                                        .setConfirmText("立即充值")
                                        .setCancelText("下次在充")
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                                finish();
                                            }
                                        })
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismiss();
                                                // The activity finishes right after starting
                                                // ChargeActivity, so going back from recharging does
                                                // not return to this settled order.
                                                startActivity(new Intent(ToPayActivity.this,ChargeActivity.class));
                                                finish();
                                            }
                                        })
                                        .show();
                            }else{
                                new SweetAlertDialog(ToPayActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                        .setTitleText("温馨提示")
                                        .setContentText("恭喜,订单结算成功!")
                                        .setConfirmText("确定")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismiss();
                                                finish();
                                            }
                                        })
                                        .show();
                            }
                        }else if(paySuccessModel.getInfo().equals("0002")){
                            // Opens LoginActivity with extra t=1 and request code 1; this activity
                            // stays open behind it.
                            startActivityForResult(new Intent(ToPayActivity.this,LoginActivity.class)
                                    .putExtra("t",1),1);
                        }else{
                            Toast.makeText(ToPayActivity.this,paySuccessModel.getMsg(),Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(ToPayActivity.this,getString(R.string.error_login),Toast.LENGTH_LONG).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // With forderid 57 and voucherid 9 the JSON ends
                // ,"forderid":"57","voucherid":"9"}; with voucherid 0 it ends right after the
                // order id.
                params.put("jsonstr", "{" +
                        "\"method\":\"A21\"," +
                        "\"fmemberid\":\""+ SPUtils.get(ToPayActivity.this,"fmemberid",0)+"\"," +
                        "\"forderid\":\""+forderid+"\"" +
                        (voucherid==0?"":",\"voucherid\":\""+voucherid+"\"") +
                        "}");
                System.out.println(params);
                return params;
            }
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("appid", getString(R.string.appid));
                headers.put("appkey", getString(R.string.appkey));
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 3, 1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * 选择代金券
     * @param view
     */
    public void getVoucher(View view){
        // An empty list, which is also the state before the A22 reply arrives, shows a "no voucher
        // meets the conditions" toast instead of the picker.
        if (voucherlist.size()==0) {
            Toast.makeText(this,"无满足条件的优惠劵",Toast.LENGTH_SHORT).show();
        }else {
            final ArrayList<SelectModel> statuslist=new ArrayList<>();
            for (VouncherModel.DataBean item:voucherlist) {
                // Each row's label is the name followed by an amount and 元. Famounttype 1 labels
                // it with famount; any other type uses fremaindamount. The id is fmvoucherid.
                SelectModel s=new SelectModel(item.getFname() + item.getFremaindamount()+"元",item.getFmvoucherid());
                if (item.getFamounttype()==1) {
                    s=new SelectModel(item.getFname() + item.getFamount()+"元",item.getFmvoucherid());
                }
                statuslist.add(s);
            }
            pvOptions = new OptionsPickerView<SelectModel>(this);
            pvOptions.setPicker(statuslist);
            pvOptions.setTitle("请选择优惠劵");
            pvOptions.setCyclic(false);
            // Preselects the first row, so confirming without scrolling picks the first voucher.
            pvOptions.setSelectOptions(0);
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // options1 is the chosen row, and it also indexes voucherlist because both
                    // lists share the same order.
                    voucherid = statuslist.get(options1).getId();
                    tv_voucher.setText(statuslist.get(options1).getTitle());
                    // The same type rule as the label picks the value to subtract: famount for
                    // type 1, otherwise fremaindamount.
                    double money=voucherlist.get(options1).getFremaindamount();
                    if(voucherlist.get(options1).getFamounttype()==1){
                        money=voucherlist.get(options1).getFamount();
                    }
                    // With fee 30.0, a 10 voucher shows "20.0" and a 50 voucher shows "0"; a value
                    // equal to fee takes the else branch and shows "0.0". Only the label changes,
                    // because A21 sends the voucherid and not this amount.
                    if (money>fee) {
                        tv_pay.setText("0");
                    }else{
                        tv_pay.setText(""+(fee-money));
                    }
                }
            });
            pvOptions.show();
        }
    }
}
