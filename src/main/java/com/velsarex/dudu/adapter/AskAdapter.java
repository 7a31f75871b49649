/*
 * Binds a list of question entries to ListView rows, one row per element of the list given to the
 * constructor. getView reuses a recycled row and the ViewHolder in its tag when one is offered,
 * then fills title, time, content and reply from the entry at that position.
 */
package com.velsarex.dudu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velsarex.dudu.Model.AskModel;
import com.velsarex.dudu.R;

import java.util.ArrayList;

public class AskAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<AskModel.DataBean.ListBean> imgList;

    public AskAdapter(Context mContext, ArrayList<AskModel.DataBean.ListBean> imgList) {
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
        // The id is the position, so it does not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_ask, null, false);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Views are looked up again on every bind, even when the holder comes from a recycled row.
        holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        holder.tv_title.setText(""+imgList.get(position).getFtitle());
        holder.tv_addtime = (TextView) convertView.findViewById(R.id.tv_addtime);
        holder.tv_addtime.setText(imgList.get(position).getFcreatetime());
        holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
        holder.tv_content.setText(""+imgList.get(position).getFcontent());
        holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
        // getFreply must not be null, since equals is called on it; an empty reply shows a fixed
        // placeholder after the label instead.
        holder.tv_msg.setText("回复内容:"+(imgList.get(position).getFreply().equals("")?"未回复":imgList.get(position).getFreply())+"");
        return convertView;
    }

    private class ViewHolder {
         TextView tv_title, tv_addtime, tv_content, tv_msg;

    }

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
