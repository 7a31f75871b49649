/*
 * Plugs into MemberListActivity. method() names A37, createAdapter wraps the shared list in an
 * AskAdapter, and rows() parses a successful reply again as AskModel and returns its data.list for
 * the base class to copy in.
 */
package com.velsarex.dudu.Member;

import android.widget.BaseAdapter;

import com.google.gson.Gson;
import com.velsarex.dudu.Model.AskModel;
import com.velsarex.dudu.adapter.AskAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's questions (method A37) with the platform's replies.
 */
public class QuesListActivity extends MemberListActivity<AskModel.DataBean.ListBean> {

    @Override
    protected String method() {
        return "A37";
    }

    @Override
    protected BaseAdapter createAdapter(ArrayList<AskModel.DataBean.ListBean> list) {
        return new AskAdapter(this, list);
    }

    @Override
    protected List<AskModel.DataBean.ListBean> rows(Gson g, String response) {
        return g.fromJson(response, AskModel.class).getData().getList();
    }
}
