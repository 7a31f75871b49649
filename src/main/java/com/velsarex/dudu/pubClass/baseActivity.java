package com.velsarex.dudu.pubClass;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.RequestQueue;

/**
 * Base of every screen: hands the intent's extras to initParms, sets the content view from
 * bindView() or else bindLayout(), then runs initView, setListener and doBusiness in that order.
 */
public abstract class baseActivity extends Activity implements View.OnClickListener {
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * MyApp's one Volley queue.
     */
    protected RequestQueue mQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mQueue = ((MyApp) getApplication()).getmQueue();
        initParms(getIntent().getExtras());
        View mView = bindView();
        if (mView == null) {
            mView = LayoutInflater.from(this).inflate(bindLayout(), null);
        }
        setContentView(mView);
        initView(mView);
        setListener();
        doBusiness(this);
    }

    public abstract void widgetClick(View v);

    public abstract void initParms(Bundle parms);

    public abstract View bindView();

    public abstract int bindLayout();

    public abstract void initView(final View view);

    public abstract void setListener();

    public abstract void doBusiness(Context mContext);

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }
}
