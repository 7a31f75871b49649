/*
 * Supplies the shared title bar for screens built on baseActivity: bindLayout defaults to
 * activity_page, initView titles its toolbar with getTitle() and makes the back icon call
 * finish(), and the other required hooks are left empty for subclasses to override.
 */
package com.velsarex.dudu.pubClass;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.velsarex.dudu.R;

/**
 * A screen that shows only its toolbar, titled with the manifest label, whose back arrow closes it.
 */
public abstract class TitleActivity extends baseActivity {

    @Override
    public void widgetClick(View v) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public View bindView() {
        // Returning null makes baseActivity inflate bindLayout() instead, so subclasses only need
        // to change the layout id.
        return null;
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_page;
    }

    @Override
    public void initView(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        toolbar.setTitle(getTitle());
        toolbar.setNavigationIcon(R.mipmap.ic_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void setListener() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }
}
