/*
 * Fetches one car's details from the app server and shows them in a full-screen popup whose rent
 * button checks the member's eligibility before opening the photo screen. getCarDetail posts an
 * A15 request; when the reply code is "0001" it fills the popup and wires its buttons. The rent
 * button checks login, then posts an A12 request and walks a fixed chain of member checks. The
 * first failing check shows a message or opens a corrective screen; if none fails,
 * FourPhotoActivity opens with the car id. rtnDeposit (A41) is reached from the pending-refund
 * dialog and leads to the same screen, while operateCar (A19) only reports the reply. Every
 * request goes through the shared queue from MyApp to the one appurl, with appid and appkey
 * headers, and the member-level calls also send the stored ftoken.
 */
package com.velsarex.dudu.pubClass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.velsarex.dudu.LoginActivity;
import com.velsarex.dudu.Member.AccountActivity;
import com.velsarex.dudu.Member.CertActivity;
import com.velsarex.dudu.Member.DepositActivity;
import com.velsarex.dudu.Model.CarsDetailModel;
import com.velsarex.dudu.Model.Jsonrtn;
import com.velsarex.dudu.Model.MemberModel;
import com.velsarex.dudu.Orders.FourPhotoActivity;
import com.velsarex.dudu.R;
import com.velsarex.dudu.home.NewsDetailActivity;

import java.util.HashMap;
import java.util.Map;

public class CarUtil {
    /**
     * The popup view is inflated before the request so the reply handler and the rent listener can
     * share it. When isfinish is true, context is cast to Activity and finished after navigating,
     * so callers passing true must pass an Activity.
     */
    public static void getCarDetail(final int carid, final Context context,final boolean isfinish) {
        LayoutInflater inflater = LayoutInflater.from(context);
        final View v = inflater.inflate(R.layout.layout_carinfo, null);
        // MATCH_PARENT for both sizes makes the popup cover the whole window.
        final PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // The cast only succeeds when the application class is MyApp; any other Application type
        // throws ClassCastException here.
        final MyApp myApp = (MyApp) context.getApplicationContext();
        final RequestQueue mQueue = myApp.getmQueue();
        // One dialog serves both the detail request and the rent-button request: it is shown again
        // at the click and dismissed in every reply and error path.
        final MyProgressDialog myProgressDialog = new MyProgressDialog(context);
        myProgressDialog.show();
        // Every operation posts to this one URL, and the "method" field inside the jsonstr body
        // selects what the server does.
        final String url = context.getString(R.string.appurl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        System.out.println("返回值:" + response);
                        Gson g = new Gson();
                        final CarsDetailModel carsDetailModel = g.fromJson(response, CarsDetailModel.class);
                        // A failure reply has no data: its message is shown and no popup opens.
                        if(!carsDetailModel.getInfo().equals("0001")){
                            Toast.makeText(context, carsDetailModel.getMsg(), Toast.LENGTH_SHORT).show();
                            myProgressDialog.dismiss();
                            return;
                        }
                        ImageButton button_close = (ImageButton) v.findViewById(R.id.btn_close);
                        button_close.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        });

                        ImageView imageView=(ImageView)v.findViewById(R.id.logo);
                        // The icon URL is the R.string.app prefix joined to the relative path from
                        // the reply. ic_car shows while loading and stays if loading fails, and
                        // the image is scaled to 80x80.
                        Picasso.with(context).load(context.getResources().getString(R.string.app)+carsDetailModel.getData().getFicon()).resize(80,80).placeholder(R.mipmap.ic_car).error(R.mipmap.ic_car).into(imageView);

                        TextView tv_cardno=(TextView)v.findViewById(R.id.tv_cardno);
                        tv_cardno.setText(carsDetailModel.getData().getFplateno());

                        TextView tv_brand=(TextView)v.findViewById(R.id.tv_brand);
                        tv_brand.setText(carsDetailModel.getData().getFcartypename());

                        TextView tv_sitnum=(TextView)v.findViewById(R.id.tv_sitnum);
                        // Numeric fields get their unit appended as text, for example a seat count
                        // of 5 shows "5座", power 80 shows "80%", and mileage 120 shows "120KM".
                        tv_sitnum.setText(carsDetailModel.getData().getFseatcount()+"座");

                        TextView tv_power =(TextView)v.findViewById(R.id.tv_power);
                        tv_power.setText(carsDetailModel.getData().getCardata().getPowerpercent()+"%");

                        TextView tv_long =(TextView)v.findViewById(R.id.tv_long);
                        tv_long.setText(carsDetailModel.getData().getCardata().getMileage()+"KM");

                        TextView tv_msg =(TextView)v.findViewById(R.id.tv_msg);
                        // The pricing line combines a per-10-minute time price and a per-km
                        // distance price; with 3 and 1.5 it reads "计费标准:3/10分钟,1.5元/公里(以实际结算为准)".
                        tv_msg.setText("计费标准:"+carsDetailModel.getData().getFtimeprice()+"/10分钟,"
                                +carsDetailModel.getData().getFdistanceprice()+"元/公里(以实际结算为准)");


                        final TextView view=(TextView)v.findViewById(R.id.tv_cleantime);

                        TextView go_help =(TextView)v.findViewById(R.id.go_help);
                        go_help.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Both help links open NewsDetailActivity and differ only in the
                                // fid extra, 4 here and 5 below.
                                context.startActivity(new Intent(context,NewsDetailActivity.class).putExtra("fid",4));
                            }
                        });

                        TextView go_level =(TextView)v.findViewById(R.id.go_level);
                        go_level.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                context.startActivity(new Intent(context,NewsDetailActivity.class).putExtra("fid",5));
                            }
                        });
                        Button btn_rent = (Button)v.findViewById(R.id.btn_rent);
                        // The two checks run in order and both can apply; the later text then
                        // wins, and in either case the button is disabled, so its click listener
                        // never runs.
                        if(carsDetailModel.getData().getFstatus()==0){
                            btn_rent.setText("抱歉,该车暂不能使用");
                            btn_rent.setEnabled(false);
                        }
                        // hasorder arrives as a string. Calling equals on the literal yields false
                        // rather than throwing when the field is null.
                        if("true".equals(carsDetailModel.getData().getHasorder())){
                            btn_rent.setText("抱歉,该车正在被使用");
                            btn_rent.setEnabled(false);
                        }
                        btn_rent.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This isLogin overload shows a toast and opens LoginActivity with
                                // t=1 when no member id is stored, and returns false so no request
                                // is sent.
                                if(!myApp.isLogin(context,1))
                                    return;
                                myProgressDialog.show();
                                StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                                        new com.android.volley.Response.Listener<String>() {
                                            @Override
                                            public void onResponse(String response) {
                                                System.out.println("返回值:"+response);
                                                Gson g = new Gson();
                                                final MemberModel memberModel =g.fromJson(response,MemberModel.class);
                                                // Only the first failing check acts. For example, a
                                                // verified member with a deposit and an order count
                                                // of 2 gets the unsettled-order toast, and the
                                                // balance and refund checks are never reached.
                                                if(memberModel.getInfo().equals("0001")){
                                                //检查实名
                                                    if(memberModel.getData().getFisverify()!=1){
                                                        Toast.makeText(context,"您还未进行身份验证,请先进行身份验证",Toast.LENGTH_SHORT).show();
                                                        // Each corrective screen gets isback=1.
                                                        context.startActivity(new Intent(context,CertActivity.class).putExtra("isback",1));
                                                        //检查押金
                                                    }else if(memberModel.getData().getFhasdeposit()==0){
                                                        Toast.makeText(context,"您还未缴纳押金,请先缴纳押金",Toast.LENGTH_SHORT).show();
                                                        context.startActivity(new Intent(context,DepositActivity.class).putExtra("isback",1));
                                                    }
                                                    //检查订单
                                                  else if(memberModel.getData().getOrdercount()!=0){
                                                        Toast.makeText(context,"您还有未结算的订单,请结算好订单才能租车",Toast.LENGTH_SHORT).show();
                                                    }
                                                    else if(memberModel.getData().getFamount()<0){
                                                        Toast.makeText(context,"您的余额为负数,请充值才能进行租车",Toast.LENGTH_SHORT).show();
                                                        context.startActivity(new Intent(context,AccountActivity.class).putExtra("isback",1));
                                                    }
                                                  else if(memberModel.getData().getFrefundid()!=0){
                                                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                                                .setTitleText("温馨提示")
                                                                .setContentText("您现在有退押金申请,取消申请才能用车!")
                                                                .setConfirmText("取消申请")
                                                                .setCancelText("保持申请")
                                                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                    @Override
                                                                    public void onClick(SweetAlertDialog sDialog) {
                                                                        popupWindow.dismiss();
                                                                        sDialog.dismissWithAnimation();
                                                                    }
                                                                })
                                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                    @Override
                                                                    public void onClick(SweetAlertDialog sDialog) {
                                                                        // carid and isfinish are passed on so that a
                                                                        // successful cancellation continues to the same
                                                                        // photo screen this method would have opened.
                                                                        rtnDeposit(carid,memberModel.getData().getFrefundid(),context,isfinish);
                                                                        sDialog.dismissWithAnimation();
                                                                    }
                                                                })
                                                                .show();
                                                        }
                                                  else {
                                                        // The popup is dismissed before the next screen
                                                        // starts. The calling Activity is finished only when
                                                        // isfinish is true.
                                                        popupWindow.dismiss();
                                                        context.startActivity(new Intent(context,FourPhotoActivity.class).putExtra("carid",carid));
                                                        if(isfinish)
                                                            ((Activity)context).finish();
                                                    }


                                                }
                                                else if(memberModel.getInfo().equals("0002")){
                                                    // For reply code "0002", LoginActivity opens with
                                                    // t=1, the same extra that isLogin(context,1) uses.
                                                    context.startActivity(new Intent(context,LoginActivity.class).putExtra("t",1));
                                                }else {
                                                    Toast.makeText(context, memberModel.getMsg(), Toast.LENGTH_SHORT).show();
                                                }
                                                // This runs on every reply path, including the
                                                // refund branch, so the progress dialog closes while
                                                // the SweetAlertDialog is still waiting for the
                                                // member.
                                                myProgressDialog.dismiss();
                                            }
                                        }, new com.android.volley.Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // Volley calls this once the retries are used up or a
                                        // non-retryable error occurs. The fixed error_login text
                                        // is shown instead of the error itself.
                                        Toast.makeText(context, context.getString(R.string.error_login), Toast.LENGTH_LONG).show();
                                        myProgressDialog.dismiss();
                                    }
                                }) {
                                    @Override
                                    protected Map<String, String> getParams() throws AuthFailureError {
                                        Map<String, String> params = new HashMap<String, String>();
                                        // The stored member id, default 0, is placed inside the
                                        // JSON text as a quoted string by concatenation.
                                        params.put("jsonstr", "{\"method\":\"A12\",\"fmemberid\":\""+SPUtils.get(context,"fmemberid",0)+"\"}");
                                        System.out.println(params);
                                        return params;
                                    }

                                    @Override
                                    public Map<String, String> getHeaders() throws AuthFailureError {
                                        Map<String, String> headers = new HashMap<String, String>();
                                        headers.put("appid", context.getString(R.string.appid));
                                        headers.put("appkey", context.getString(R.string.appkey));
                                        headers.put("ftoken", SPUtils.get(context,"ftoken","").toString());
                                        return headers;
                                    }
                                };
                                // Volley's DefaultRetryPolicy adds timeout times multiplier to the
                                // timeout on each retry. With 10000 ms, 3 retries and 1.0, the
                                // attempts wait 10, 20, 40 and 80 seconds, four tries in all.
                                stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                                        10000,
                                        3,
                                        1.0f));
                                mQueue.add(stringRequest);
                            }
                        });
                        // 使其聚集
                        popupWindow.setFocusable(true);
                        // INPUT_METHOD_NEEDED and ADJUST_RESIZE let a soft keyboard resize the
                        // popup instead of covering it.
                        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                        popupWindow
                                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        // 设置允许在外点击消失
                        popupWindow.setOutsideTouchable(true);
                        // 动画效果
                        popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
                        // 设置Layout_Gravity方式
                        popupWindow.showAtLocation(v, Gravity.BOTTOM,
                                20, 10);

                        // The dialog closes only after the popup is shown, so it covers the whole
                        // fill-and-show sequence.
                        myProgressDialog.dismiss();
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(context, context.getString(R.string.error_login), Toast.LENGTH_LONG).show();
                myProgressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // The car id goes in as a quoted string inside the A15 body.
                params.put("jsonstr", "{\"method\":\"A15\",\"fcarid\":\""+carid+"\"}");
                System.out.println(params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                // Unlike the member-level calls, this request sends no ftoken, so the details load
                // without a login; login is first checked at the rent button.
                headers.put("appid", context.getString(R.string.appid));
                headers.put("appkey", context.getString(R.string.appkey));
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                3,
                1.0f));
        mQueue.add(stringRequest);
    }

    /**
     * Posts an A19 request carrying the car id and the op string and reports the reply. The
     * progress dialog is created and dismissed on reply, but never shown here.
     */
    public static void operateCar(final int carid, final Context context,final  String op) {
        final MyApp myApp = (MyApp) context.getApplicationContext();
        RequestQueue mQueue = myApp.getmQueue();
        final MyProgressDialog myProgressDialog = new MyProgressDialog(context);
        final String url = context.getString(R.string.appurl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {
                        System.out.println("register:" + response);
                        myProgressDialog.dismiss();
                        Gson g = new Gson();
                        Jsonrtn jsonrtn = g.fromJson(response,Jsonrtn.class);
                           // Codes "0001" and any code other than "0002" behave the same and show
                           // the server's msg; they differ only in which branch runs.
                           if(jsonrtn.info.equals("0001")){
                               Toast.makeText(context, jsonrtn.msg,Toast.LENGTH_SHORT).show();
                           }

                            else if (jsonrtn.info.equals("0002")) {
                               // This LoginActivity start carries no "t" extra, unlike the one in
                               // getCarDetail.
                               context.startActivity(new Intent(context, LoginActivity.class));
                           }
                           else {
                               Toast.makeText(context, jsonrtn.msg,Toast.LENGTH_SHORT).show();
                           }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("error.getMessage() = "+error.getMessage());
                Toast.makeText(context, context.getString(R.string.error_login), Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // op is inserted into the JSON text unescaped, so its value must not contain
                // quotes or backslashes.
                String jsonstr="{\"method\":\"A19\",\"fcarid\":\""+carid+"\",\"op\":\""+op+"\"}";
                params.put("jsonstr", jsonstr);
                System.out.println(jsonstr);
                return params;
            }

            /**passing some request headers* */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("appid", context.getString(R.string.appid));
                headers.put("appkey", context.getString(R.string.appkey));
                headers.put("ftoken", SPUtils.get(context,"ftoken","").toString());
                return headers;
            }
        };
        // The same 10 s, 3-retry, 1.0 policy as the other requests, giving timeouts of 10, 20, 40
        // and 80 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                3,
                1.0f));
        mQueue.add(stringRequest);
    }
    /**
     * fid is the refund id taken from the A12 reply. carid and isfinish serve only the navigation
     * after a successful A41 reply.
     */
    public static void rtnDeposit(final int carid,final int fid, final Context context,final boolean isfinish){
        final MyApp myApp = (MyApp) context.getApplicationContext();
        RequestQueue mQueue = myApp.getmQueue();
        final MyProgressDialog myProgressDialog = new MyProgressDialog(context);
        final String url = context.getString(R.string.appurl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                new com.android.volley.Response.Listener<String>() {

                    @Override
                    public void onResponse(final String response) {
                        System.out.println("register:" + response);
                        myProgressDialog.dismiss();
                        Gson g = new Gson();
                        Jsonrtn jsonrtn = g.fromJson(response,Jsonrtn.class);
                        if(jsonrtn.info.equals("0001")){
                            Toast.makeText(context, jsonrtn.msg,Toast.LENGTH_SHORT).show();
                            // On success the server's message is shown and the flow continues to
                            // the photo screen for the car, as if every check had passed.
                            context.startActivity(new Intent(context,FourPhotoActivity.class).putExtra("carid",carid));
                            if(isfinish)
                                ((Activity)context).finish();
                        }

                        else if (jsonrtn.info.equals("0002")) {
                            // This LoginActivity start also carries no "t" extra.
                            context.startActivity(new Intent(context, LoginActivity.class));
                        }
                        else {
                            Toast.makeText(context, jsonrtn.msg,Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("error.getMessage() = "+error.getMessage());
                Toast.makeText(context, context.getString(R.string.error_login), Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Only the refund id is sent; the car id never leaves the device in this request.
                String jsonstr="{\"method\":\"A41\",\"fid\":\""+fid+"\"}";
                params.put("jsonstr", jsonstr);
                System.out.println(jsonstr);
                return params;
            }

            /**passing some request headers* */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("appid", context.getString(R.string.appid));
                headers.put("appkey", context.getString(R.string.appkey));
                headers.put("ftoken", SPUtils.get(context,"ftoken","").toString());
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                10000,
                3,
                1.0f));
        mQueue.add(stringRequest);
    }
}
