// Stand-in for the handmark PullToRefresh library, which no registry serves: a pull at the top or the bottom of the view calls the listener.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    @Override
    protected boolean isReadyForPullStart() {
        return refreshableView.getChildCount() == 0
                || (refreshableView.getFirstVisiblePosition() == 0
                && refreshableView.getChildAt(0).getTop() >= refreshableView.getPaddingTop());
    }

    @Override
    protected boolean isReadyForPullEnd() {
        int count = refreshableView.getCount();
        int last = refreshableView.getLastVisiblePosition();
        return count == 0 || (last == count - 1
                && refreshableView.getChildAt(refreshableView.getChildCount() - 1).getBottom()
                <= refreshableView.getHeight() - refreshableView.getPaddingBottom());
    }
}
