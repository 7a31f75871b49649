/*
 * Plugs into MemberListActivity. method() names A24, createAdapter wraps the shared list in an
 * InvoiceAdapter, and rows() parses a successful reply again as InvoiceModel and returns its
 * data.list for the base class to copy into the list.
 */
package com.velsarex.dudu.Member;

import android.widget.BaseAdapter;

import com.google.gson.Gson;
import com.velsarex.dudu.Model.InvoiceModel;
import com.velsarex.dudu.adapter.InvoiceAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's invoice requests (method A24) with their status.
 */
public class InvoiceActivity extends MemberListActivity<InvoiceModel.DataBean.ListBean> {

    @Override
    protected String method() {
        return "A24";
    }

    @Override
    protected BaseAdapter createAdapter(ArrayList<InvoiceModel.DataBean.ListBean> list) {
        return new InvoiceAdapter(this, list);
    }

    @Override
    protected List<InvoiceModel.DataBean.ListBean> rows(Gson g, String response) {
        return g.fromJson(response, InvoiceModel.class).getData().getList();
    }
}
