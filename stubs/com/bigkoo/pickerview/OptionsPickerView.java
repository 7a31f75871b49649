// Stand-in for the 2.x options picker of com.bigkoo:pickerview, which no registry serves: a dialog that lists the items' text.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;

/**
 * Lists its items' text, opens on the item of setSelectOptions, and on confirm calls
 * onOptionsSelect with the chosen index (the other two levels are always 0).
 */
public class OptionsPickerView<T> {
    private final Context context;
    private ArrayList<T> items = new ArrayList<>();
    private String title;
    private int selected;
    private OnOptionsSelectListener listener;
    private AlertDialog dialog;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<T> optionsItems) {
        items = optionsItems;
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        items = options1Items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCyclic(boolean cyclic) {
    }

    public void setSelectOptions(int option1) {
        selected = option1;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(labels, selected, (d, which) -> selected = which)
                .setPositiveButton("确定", (d, which) -> {
                    if (listener != null) listener.onOptionsSelect(selected, 0, 0);
                })
                .setNegativeButton("取消", null)
                .show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }
}
