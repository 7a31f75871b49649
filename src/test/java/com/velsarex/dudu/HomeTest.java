/*
 * Checks the home screen and two member lists under Robolectric against ServerTest's data: the car
 * list's count and first row, the intents started by its go button and navigation handlers, the
 * rent popup's brand, and the first invoice and question rows for a logged-in member.
 */
package com.velsarex.dudu;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velsarex.dudu.Member.AccountActivity;
import com.velsarex.dudu.Member.InvoiceActivity;
import com.velsarex.dudu.Member.QuesListActivity;
import com.velsarex.dudu.Member.QuestionActivity;
import com.velsarex.dudu.Member.ShareActivity;
import com.velsarex.dudu.Orders.RuntoActivity;
import com.velsarex.dudu.home.TraceActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends ServerTest {

    /**
     * getChildAt indexes laid-out children only, so row must be on screen.
     */
    private static String rowText(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static ListView loadedList(Activity a, int id) {
        ListView list = a.findViewById(id);
        // The list is returned once await sees a child row, so callers can read row 0.
        await(() -> list.getChildCount() > 0);
        return list;
    }

    @Test
    public void homeListsTheCarsAndARowRentsOrLeadsToTheCar() {
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        ListView cars = loadedList(a, R.id.lv_cars);
        // The count comes from the adapter, so it includes rows that are not laid out.
        assertEquals(4, cars.getAdapter().getCount());
        assertEquals("赣B12345", rowText(cars, 0, R.id.tv_cardno));

        cars.getChildAt(0).findViewById(R.id.btn_go).performClick();
        Intent go = shadowOf(a).getNextStartedActivity();
        assertEquals(RuntoActivity.class.getName(), go.getComponent().getClassName());
        // The 1e-9 tolerance requires the coordinates to arrive as exactly these doubles.
        assertEquals(28.684, go.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(115.865, go.getDoubleExtra("lon", 0), 1e-9);

        cars.getChildAt(0).findViewById(R.id.btn_rent).performClick();
        // The popup appears after the click returns, so it is awaited before its brand is read.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("北汽EC180", ((TextView) popup.getContentView().findViewById(R.id.tv_brand)).getText().toString());

        // Each handler is called directly with a null View; getNextStartedActivity takes the
        // intent off the queue, so every check sees only the call just made.
        a.goAccount(null);
        assertEquals(AccountActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.goQuestion(null);
        assertEquals(QuestionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.goShare(null);
        assertEquals(ShareActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.goTrace(null);
        assertEquals(TraceActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void invoiceListShowsEachRequestsStatus() throws Exception {
        // Logging in comes before setupActivity, which runs onCreate and so anything the screen
        // loads on creation.
        loginAs("13800000001");
        ListView list = loadedList(Robolectric.setupActivity(InvoiceActivity.class), R.id.listView);
        assertEquals("已开具", rowText(list, 0, R.id.tv_status));
        assertEquals("电话:0791-80000000", rowText(list, 0, R.id.tv_tel));
    }

    @Test
    public void questionListShowsTheReplies() throws Exception {
        loginAs("13800000001");
        ListView list = loadedList(Robolectric.setupActivity(QuesListActivity.class), R.id.listView);
        assertEquals("车辆太脏", rowText(list, 0, R.id.tv_title));
        assertEquals("回复内容:已安排清洁,谢谢反馈", rowText(list, 0, R.id.tv_msg));
    }
}
