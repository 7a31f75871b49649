/*
 * Binds earnings detail entries to ListView rows. Each row shows a label chosen from the entry's
 * type, its creation time, its commission and its order total, with the number field hidden. Rows
 * are recycled through a ViewHolder kept in the view's tag.
 */
package com.velsarex.dudu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsarex.dudu.Model.HhrDetailModel;
import com.velsarex.dudu.R;

import java.util.ArrayList;

public class HhrDetailAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<HhrDetailModel.DataBean.ListBean> imgList;

    public HhrDetailAdapter(Context mContext, ArrayList<HhrDetailModel.DataBean.ListBean> imgList) {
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_detail, null, false);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        holder.tv_title.setText(getType(imgList.get(position).getFtype()));
        holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
        // Hidden on every bind, so a recycled row never shows this field.
        holder.tv_number.setVisibility(View.GONE);
        holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        holder.tv_time.setText(""+imgList.get(position).getFcreatetime());
        holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
        // The price field shows the commission, while the amount field below shows the order's
        // total with a label.
        holder.tv_price.setText(""+imgList.get(position).getFcommission());
        holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
        holder.tv_amount.setText("订单金额:"+imgList.get(position).getFtotalamount());
        return convertView;
    }

    private class ViewHolder {
        TextView tv_title, tv_number, tv_time,tv_price,tv_amount;

    }

    /**
     * Types 0 and 1 give the same label, and 2 and 3 each have their own. Any other value, for
     * example 5, falls through the switch and leaves the empty string, so the title shows blank.
     */
    private String getType(int type) {
        String rtn = "";
        switch (type) {
            case 0:
                rtn = "车辆出租收益";
                break;
            case 1:
                rtn = "车辆出租收益";
                break;
            case 2:
                rtn = "车辆广告收益";
                break;
            case 3:
                rtn = "其他收益";
                break;
        }
        return rtn;
    }
}
