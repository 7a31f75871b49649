/*
 * Adapts a list of vouchers to a ListView. Each row inflates layout_vouncher once and reuses it
 * through a ViewHolder kept in the view's tag. getView writes the name and one amount chosen by
 * the voucher's type, followed by 元. The count and items come from the list passed in, so the
 * owner refills that list and calls notifyDataSetChanged to update the rows.
 */
package com.velsarex.dudu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsarex.dudu.Model.VouncherModel;
import com.velsarex.dudu.R;

import java.util.ArrayList;

/**
 * Shows vouchers in layout_vouncher rows: the name and the amount that the voucher deducts. imgList
 * is held by reference and must not be null.
 */
public class VouncherAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Read on every getCount and getView call, so any change to the owner's list appears on the
     * next redraw.
     */
    private ArrayList<VouncherModel.DataBean> imgList;

    public VouncherAdapter(Context mContext, ArrayList<VouncherModel.DataBean> imgList) {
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
        // The position doubles as the id, so ids are not stable across refills.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated only when no recycled view is offered. Otherwise the holder
        // stored in its tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the row's own layout parameters from the XML are
            // not applied against the ListView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_vouncher, null, false);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VouncherModel.DataBean item = imgList.get(position);
        // The views are looked up again on every call, so the holder is refreshed each time rather
        // than filled once.
        holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        // Prefixing "" makes a null name show as "null" instead of throwing.
        holder.tv_title.setText("" + item.getFname());
        // Doubles print in Java's default form. A type-1 voucher with famount 10 shows "10.0元",
        // and a type-2 one with fremaindamount 3.5 shows "3.5元".
        holder.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
        // Type 1 deducts famount, the others fremaindamount, as in ToPayActivity.
        holder.tv_amount.setText((item.getFamounttype() == 1 ? item.getFamount() : item.getFremaindamount()) + "元");
        return convertView;
    }

    private class ViewHolder {
        TextView tv_title, tv_amount;
    }
}
