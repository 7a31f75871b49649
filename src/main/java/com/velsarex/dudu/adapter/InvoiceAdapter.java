/*
 * Binds invoice requests to ListView rows, showing order id, tax code, time, bank, phone, address
 * and a status label. Rows are recycled through a ViewHolder kept in the view's tag. Every field
 * is rewritten on each bind, so no text is left over from a previous position.
 */
package com.velsarex.dudu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsarex.dudu.Model.InvoiceModel;
import com.velsarex.dudu.R;

import java.util.ArrayList;

public class InvoiceAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<InvoiceModel.DataBean.ListBean> imgList;

    public InvoiceAdapter(Context mContext, ArrayList<InvoiceModel.DataBean.ListBean> imgList) {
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
        // The id is the position, so it does not follow an invoice when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_invoice, null, false);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        holder.tv_title.setText("订单号:"+imgList.get(position).getForderid());
        holder.tv_taxcode = (TextView) convertView.findViewById(R.id.tv_taxcode);
        // Each labelled field is built by string concatenation, so a null value shows as the text
        // null after its label rather than failing.
        holder.tv_taxcode.setText("税号:"+imgList.get(position).getFtaxcode());
        holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
        holder.tv_time.setText(""+imgList.get(position).getFcreatetime());
        holder.tv_bank = (TextView) convertView.findViewById(R.id.tv_bank);
        holder.tv_bank.setText("开户行:"+imgList.get(position).getFbank());
        holder.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
        holder.tv_tel.setText("电话:"+imgList.get(position).getFtel());
        holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
        holder.tv_address.setText("地址:"+imgList.get(position).getFaddress());
        holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
        holder.tv_status.setText(getStatus(imgList.get(position).getFstatus()));
        return convertView;
    }

    private class ViewHolder {
        TextView tv_title, tv_time, tv_bank,tv_taxcode,tv_tel,tv_address,tv_status;

    }

    /**
     * Only the status strings 0 and 1 map to a label; any other string, such as 2, leaves the
     * empty string and the status view goes blank. The status must not be null, since a switch on
     * a null String throws NullPointerException.
     */
    private String getStatus(String id) {
        String rtn = "";
        switch (id) {
            case "0":
                rtn = "待审核";
                break;
            case "1":
                rtn = "已开具";
                break;
        }
        return rtn;
    }
}
