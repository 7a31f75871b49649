/*
 * Serves as the base for screens that list one member's records from the server. A subclass
 * supplies three things: the method code, an adapter over the shared list, and a parser that pulls
 * the rows from the raw reply. initView builds the list and starts one request, whose body and
 * headers carry the member id and token read from SPUtils. The reply is read as Jsonrtn first.
 * "0001" refills the list through rows(), "0002" opens LoginActivity, and any other code shows the
 * message.
 */
package com.velsarex.dudu.Member;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.velsarex.dudu.LoginActivity;
import com.velsarex.dudu.Model.Jsonrtn;
import com.velsarex.dudu.R;
import com.velsarex.dudu.pubClass.MyProgressDialog;
import com.velsarex.dudu.pubClass.SPUtils;
import com.velsarex.dudu.pubClass.TitleActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of the member's own records: method() is asked with the member id and token, and the
 * rows of a "0001" reply fill the list.
 */
public abstract class MemberListActivity<T> extends TitleActivity {
    ListView listView;
    /**
     * Given once to createAdapter. Later replies clear and refill this same object, so the adapter
     * keeps seeing it.
     */
    ArrayList<T> list = new ArrayList<>();
    BaseAdapter adapter;
    MyProgressDialog myProgressDialog;

    /**
     * Put into the request JSON as the method value, for example "A24" or "A37".
     */
    protected abstract String method();

    /**
     * Called once from initView with the list field. The adapter must read from that list, since
     * only it is refilled.
     */
    protected abstract BaseAdapter createAdapter(ArrayList<T> list);

    /**
     * Receives the shared Gson and the full reply text, and parses it again with the subclass's
     * own model. It runs only for an "0001" reply.
     */
    protected abstract List<T> rows(Gson g, String response);

    @Override
    public int bindLayout() {
        return R.layout.activity_list;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        myProgressDialog = new MyProgressDialog(this);
        listView = (ListView) view.findViewById(R.id.listView);
        // The adapter is created and set before initList, because onResponse notifies it.
        adapter = createAdapter(list);
        listView.setAdapter(adapter);
        initList();
    }

    private void initList() {
        myProgressDialog.show();
        String url = getString(R.string.appurl);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                System.out.println("返回值:" + response);
                Gson g = new Gson();
                // Only info and msg are read here, so one status check serves every subclass's
                // model.
                Jsonrtn jsonrtn = g.fromJson(response, Jsonrtn.class);
                if (jsonrtn.info.equals("0001")) {
                    list.clear();
                    // The old rows are dropped before the new ones are added, so an empty returned
                    // list leaves the screen empty.
                    list.addAll(rows(g, response));
                    adapter.notifyDataSetChanged();
                } else if (jsonrtn.info.equals("0002")) {
                    // "0002" sends the member to LoginActivity with extra t set to 1. This
                    // activity is not finished and stays underneath, and the dialog is still
                    // dismissed below.
                    startActivity(new Intent(MemberListActivity.this, LoginActivity.class).putExtra("t", 1));
                } else {
                    Toast.makeText(MemberListActivity.this, jsonrtn.msg, Toast.LENGTH_SHORT).show();
                }
                myProgressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MemberListActivity.this, getString(R.string.error_login), Toast.LENGTH_LONG).show();
                myProgressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // The Integer default makes SPUtils read fmemberid with getInt, returning 0 when
                // nothing is stored. A stored id of 25 for A37 gives
                // {"method":"A37","fmemberid":"25"}.
                params.put("jsonstr", "{\"method\":\"" + method() + "\",\"fmemberid\":\"" + SPUtils.get(MemberListActivity.this, "fmemberid", 0) + "\"}");
                System.out.println(params);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("appid", getString(R.string.appid));
                headers.put("appkey", getString(R.string.appkey));
                // The String default makes SPUtils use getString, returning "" when no token is
                // stored. toString turns the returned Object into the header value.
                headers.put("ftoken", SPUtils.get(MemberListActivity.this, "ftoken", "").toString());
                return headers;
            }
        };
        // Uses the same retry settings as MainActivity: 10 seconds per attempt and up to 3 retries
        // at that same timeout.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 3, 1.0f));
        mQueue.add(stringRequest);
    }
}
