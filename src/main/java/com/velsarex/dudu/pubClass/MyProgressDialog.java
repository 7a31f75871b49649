package com.velsarex.dudu.pubClass;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A plain progress dialog shown while a request runs.
 */
public class MyProgressDialog extends ProgressDialog {
    public MyProgressDialog(Context context) {
        super(context);
        setMessage("加载中...");
    }
}
