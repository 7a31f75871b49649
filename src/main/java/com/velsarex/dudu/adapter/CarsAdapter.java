/*
 * Binds nearby cars to ListView rows and wires up each row's two buttons. getView loads the car
 * image with Picasso from a base URL resource plus the item's path. It fills in plate, type,
 * seats, battery, range and distance, and parses the item's coordinates into a LatLng. The rent
 * button hands the captured car id to CarUtil.getCarDetail, and the go button starts RuntoActivity
 * with the car id and those coordinates as extras.
 */
package com.velsarex.dudu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.velsarex.dudu.Model.CarsDetailModel;
import com.velsarex.dudu.Model.CarsModel;
import com.velsarex.dudu.Orders.RuntoActivity;
import com.velsarex.dudu.R;
import com.velsarex.dudu.pubClass.CarUtil;
import com.velsarex.dudu.pubClass.MyApp;
import com.velsarex.dudu.pubClass.MyProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CarsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied, and it must not be null; rows read it when they are bound and
     * again when the go button is tapped.
     */
    private ArrayList<CarsModel.DataBean> imgList;
    PopupWindow popupWindow;
    MyProgressDialog myProgressDialog;
    RequestQueue mQueue;
    public CarsAdapter(Context mContext, ArrayList<CarsModel.DataBean> imgList) {
        this.mContext = mContext;
        this.imgList = imgList;
    }

    @Override
    public int getCount() {
        return imgList.size();
    }


    @Override
    public Object getItem(int position) {
        return imgList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not stay with a car when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row brings its ViewHolder in the tag. A new row is inflated with a null root,
        // so its root layout params are not resolved against the list.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_carlist, null, false);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.imageView = (ImageView) convertView.findViewById(R.id.logo);
        // The image URL is the app string resource followed by the item's path. Picasso scales it
        // to 80 by 80 and shows the car icon while loading and on failure.
        Picasso.with(mContext).load(mContext.getResources().getString(R.string.app) + imgList.get(position).getUrl()).resize(80, 80).placeholder(R.mipmap.ic_car).error(R.mipmap.ic_car).into(holder.imageView);
        holder.tv_cardno = (TextView) convertView.findViewById(R.id.tv_cardno);
        holder.tv_cardno.setText(imgList.get(position).getFplateno());
        holder.tv_brand = (TextView) convertView.findViewById(R.id.tv_brand);
        holder.tv_brand.setText(imgList.get(position).getFcartypename());
        holder.tv_sitnum = (TextView) convertView.findViewById(R.id.tv_sitnum);
        // Seat count, battery and range are shown as stored, with labels and units added around
        // the raw values.
        holder.tv_sitnum.setText(imgList.get(position).getFseatcount() + "座");
        holder.tv_power = (TextView) convertView.findViewById(R.id.tv_power);
        holder.tv_power.setText("电量:" + imgList.get(position).getElectricity() + "%");
        holder.tv_long = (TextView) convertView.findViewById(R.id.tv_long);
        holder.tv_long.setText("续航:" + imgList.get(position).getMileage() + "KM");
        holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
        // Both coordinates must be numeric strings. Null or other text makes parseDouble throw,
        // and the row fails to bind. LatLng takes the latitude first.
        final LatLng end = new LatLng(Double.parseDouble(imgList.get(position).getLatitude()),Double.parseDouble(imgList.get(position).getLongitude()));
        // The distance text comes from the item's own distance value, not from the LatLng built
        // above; that LatLng is used only by the go button.
        holder.tv_distance.setText("距离" + imgList.get(position).getDistance() + "km");
        // The car id is copied into a final local so the rent listener keeps the id of the row it
        // was bound for.
        final int carid = imgList.get(position).getFcarid();
        holder.btn_rent = (Button) convertView.findViewById(R.id.btn_rent);
        // Listeners are set on every bind, which replaces the one left over from the row's
        // previous position when the view is recycled.
        holder.btn_rent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CarUtil.getCarDetail(carid, mContext, false);

            }
        });
        holder.btn_go = (Button) convertView.findViewById(R.id.btn_go);
        holder.btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the rent button, this reads the car id from the list at tap time through
                // position, while the coordinates were fixed when the row was bound. The extras
                // are named carid, lat and lon.
                mContext.startActivity(new Intent(mContext, RuntoActivity.class).putExtra("carid",imgList.get(position).getFcarid()).putExtra("lat",end.latitude).putExtra("lon",end.longitude));
            }
        });
        return convertView;
    }

    private class ViewHolder {
        ImageView imageView;
        Button btn_rent;
        Button btn_go;
        TextView tv_cardno, tv_brand, tv_address, tv_sitnum, tv_power, tv_long, tv_distance;

    }

    private void getCarDetail(final int carid, final Context context) {
        MyApp myApp = (MyApp) context.getApplicationContext();
        mQueue = myApp.getmQueue();
        myProgressDialog = new MyProgressDialog(context);
        myProgressDialog.show();
        String url = context.getString(R.string.appurl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                System.out.println("返回值:" + s);
                Gson g = new Gson();
                final CarsDetailModel carsDetailModel = g.fromJson(s, CarsDetailModel.class);
                if (!carsDetailModel.getInfo().equals("0001")) {
                    Toast.makeText(context, carsDetailModel.getMsg(), Toast.LENGTH_SHORT).show();
                    myProgressDialog.dismiss();
                    return;
                }
                View v = LayoutInflater.from(context).inflate(R.layout.layout_carinfo, null);
                ImageButton button_close = (ImageButton) v.findViewById(R.id.btn_close);
                button_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                    }
                });
                ImageView imageView = (ImageView) v.findViewById(R.id.logo);
                Picasso.with(mContext).load(mContext.getResources().getString(R.string.app) + carsDetailModel.getData().getFicon()).resize(80, 80).placeholder(R.mipmap.logo).error(R.mipmap.logo).into(imageView);
                TextView tv_cardno = (TextView) v.findViewById(R.id.tv_cardno);
                tv_cardno.setText(carsDetailModel.getData().getFplateno());
                TextView tv_brand = (TextView) v.findViewById(R.id.tv_brand);
                tv_brand.setText(carsDetailModel.getData().getFcartypename());
                TextView tv_sitnum = (TextView) v.findViewById(R.id.tv_sitnum);
                tv_sitnum.setText(carsDetailModel.getData().getFseatcount() + "座");
                TextView tv_power = (TextView) v.findViewById(R.id.tv_power);
                tv_power.setText(carsDetailModel.getData().getCardata().getPowerpercent() + "%");
                TextView tv_long = (TextView) v.findViewById(R.id.tv_long);
                tv_long.setText(carsDetailModel.getData().getCardata().getMileage() + "KM");
                TextView tv_msg = (TextView) v.findViewById(R.id.tv_msg);
                tv_msg.setText("计费标准:" + carsDetailModel.getData().getFtimeprice() + "/30分钟," + carsDetailModel.getData().getFdistanceprice() + "元/公里。服务费:超出行驶范围加收" + carsDetailModel.getData().getFrangeprice() + "元,车辆非制定范围停车加收" + carsDetailModel.getData().getFparkprice() + "元,停车费另算\r\n注:以上价格仅供参考,已实际结算为准!");
                popupWindow = new PopupWindow(v, -1, -1);
                popupWindow.setFocusable(true);
                popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setAnimationStyle(android.R.style.Animation_Toast);  // 设置动画
                popupWindow.showAtLocation(v, Gravity.BOTTOM, 20, 10);
                myProgressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(context, context.getString(R.string.error_login), Toast.LENGTH_LONG).show();
                myProgressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("jsonstr", "{\"method\":\"A15\",\"fcarid\":\"" + carid + "\"}");
                System.out.println(params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("appid", mContext.getString(R.string.appid));//获取appid
                headers.put("appkey", mContext.getString(R.string.appkey));//获取appkey
                System.out.println(headers);
                return headers;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 3, 1.0f));
        mQueue.add(stringRequest);
    }
}
