/*
 * Binds trip orders to ListView rows, showing start time, a shortened end time, a status label,
 * the original fee and the amount paid. Rows are recycled through a ViewHolder kept in the view's
 * tag. The end-time field is cleared whenever it cannot be shown, so a recycled row keeps no old
 * value.
 */
package com.velsarex.dudu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsarex.dudu.Model.OrderListModel;
import com.velsarex.dudu.R;
import com.velsarex.dudu.pubClass.DateTimeUtil;

import java.text.ParseException;
import java.util.ArrayList;

public class OrderAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<OrderListModel.DataBean.ListBean> imgList;

    public OrderAdapter(Context mContext, ArrayList<OrderListModel.DataBean.ListBean> imgList) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_orderlist, null, false);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        holder.tv_start = (TextView) convertView.findViewById(R.id.tv_start);
        holder.tv_start.setText("" + imgList.get(position).getFstarttime());
        holder.tv_end = (TextView) convertView.findViewById(R.id.tv_end);
        // An order with no end time, or one whose end time DateTimeUtil.getTimeShort cannot parse,
        // gets an empty end field. The parse failure is logged and not rethrown.
        try {
            if (imgList.get(position).getFendtime()!=null){
                holder.tv_end.setText("" + DateTimeUtil.getTimeShort(imgList.get(position).getFendtime()));
            }else {
                holder.tv_end.setText("" );
            }

        } catch (ParseException e) {
            e.printStackTrace();
            holder.tv_end.setText("");
        }
        holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
        holder.tv_status.setText(getStatus(imgList.get(position).getForderstatus()));
        holder.tv_fee = (TextView) convertView.findViewById(R.id.tv_fee);
        // The total fee line uses the original amount and the paid line uses the total amount, so
        // the two can differ for the same order.
        holder.tv_fee.setText("总费用:" + imgList.get(position).getForginamount());
        holder.tv_pay = (TextView) convertView.findViewById(R.id.tv_pay);
        holder.tv_pay.setText("实付费用:" + imgList.get(position).getFtotalamount());
        return convertView;
    }

    private class ViewHolder {
        TextView tv_name, tv_start, tv_end, tv_address1, tv_address2, tv_status, tv_fee, tv_pay;

    }

    /**
     * Statuses 1 to 4 each have a label. Zero, negative or larger values such as 5 fall through
     * and give the empty string, which blanks the status view.
     */
    private String getStatus(int id) {
        String msg = "";
        switch (id) {
            case 1:
                msg = "用车中";
                break;
            case 2:
                msg = "待结算";
                break;
            case 3:
                msg = "已结算待确认违章";
                break;
            case 4:
                msg = "已完成";
                break;
        }
        return msg;
    }
}
