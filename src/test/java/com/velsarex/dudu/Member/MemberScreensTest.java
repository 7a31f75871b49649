/*
 * Tests member screens against the server: account balances and buttons for two members, the
 * invite code, voucher paging, redemption and failing pulls, the order detail map and invoice
 * request, the periodic retry for a missing track, and feedback with an uploaded picture. Most
 * tests log in, build the activity, await a field or toast, and then check the server's records
 * with direct post calls. stall and server.stop make requests time out or fail, to check that the
 * screen shows error_login and that a request is filed only once.
 */
package com.velsarex.dudu.Member;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.trace.LBSTraceClient;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velsarex.dudu.R;
import com.velsarex.dudu.ServerTest;
import com.velsarex.dudu.pubClass.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MemberScreensTest extends ServerTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void accountShowsBalanceDepositButtonAndServicePhone() throws Exception {
        loginAs("13800000001");
        AccountActivity a = Robolectric.setupActivity(AccountActivity.class);
        // Both fields fill in asynchronously, so both are awaited before any assertion.
        await(() -> a.tv_amount.getText().length() > 0 && a.tv_tel.getText().length() > 0);
        assertEquals("100.0", text(a, R.id.tv_amount));
        assertEquals("500.0", text(a, R.id.tv_fee));
        // Member 1 gets goOut and not goFee; member 3 below gets the reverse, so both branches are
        // covered.
        assertEquals(View.VISIBLE, a.goOut.getVisibility());
        assertEquals(View.GONE, a.goFee.getVisibility());
        assertEquals("客服电话:0791-86668888", text(a, R.id.tv_tel));

        loginAs("13800000003");
        AccountActivity b = Robolectric.setupActivity(AccountActivity.class);
        await(() -> b.tv_amount.getText().length() > 0);
        assertEquals(View.VISIBLE, b.goFee.getVisibility());
        assertEquals(View.GONE, b.goOut.getVisibility());
    }

    @Test
    public void shareShowsTheInviteCode() throws Exception {
        loginAs("13800000001");
        ShareActivity a = Robolectric.setupActivity(ShareActivity.class);
        await(() -> a.btn_code.getText().length() > 0);
        assertEquals("DD1001", a.btn_code.getText().toString());
    }

    /**
     * Sends down, move and up events 100 ms apart at x=10; going from 0.8 to 0.2 of the height
     * drags up, and the reverse drags down.
     */
    private static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void vouchersListNextPageAndRedeemACode() throws Exception {
        loginAs("13800000001");
        VouncherActivity a = Robolectric.setupActivity(VouncherActivity.class);
        // The first page holds five vouchers; the sixth comes only from the pull at the bottom.
        await(() -> a.list.size() == 5);
        PullToRefreshListView view = a.findViewById(R.id.pullToRefreshListView);
        // The pull view's first child is its ListView; selecting row 4, the last, puts the list at
        // its end for the upward drag.
        ListView list = (ListView) view.getChildAt(0);
        list.setSelection(4);
        // Idling lets the selection take effect before the drag is dispatched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        drag(view, view.getHeight() * 0.8f, view.getHeight() * 0.2f);
        await(() -> a.list.size() == 6);
        assertEquals("邀请券", a.list.get(5).getFname());

        ((TextView) a.findViewById(R.id.tv_id)).setText("DUDU2026");
        a.getVoucher(null);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("兑换成功:兑换券", ShadowToast.getTextOfLatestToast());
        // A22 for member 1 now returns 7: the six listed plus the redeemed one.
        assertEquals(7, post("{\"method\":\"A22\",\"fmemberid\":\"1\"}", null).getAsJsonArray("data").size());

        // a failed load ends the pull, so the list can be pulled again
        await(() -> a.list.size() == 5);
        // Stopping the server makes every later load fail.
        server.stop();
        list.setSelection(0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Two rounds: the second pull must still reach the network and toast error_login after the
        // first one failed.
        for (int i = 0; i < 2; i++) {
            // Reset first, so the await sees only this pull's toast.
            ShadowToast.reset();
            drag(view, view.getHeight() * 0.2f, view.getHeight() * 0.8f);
            await(() -> ShadowToast.getLatestToast() != null);
            assertEquals(a.getString(R.string.error_login), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void orderDetailShowsFeesFencesAndTrackAndAsksForAnInvoice() throws Exception {
        loginAs("13800000001");
        OrderDetailActivity a = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("forderid", 3)).setup().get();
        List<Overlay> overlays = a.mapView.getMap().getOverlays();
        // Track and fences arrive separately, so the polyline and both polygons are awaited; the
        // next check counts all five overlays, not just those three.
        await(() -> overlays.stream().anyMatch(o -> o.getOptions() instanceof PolylineOptions)
                && overlays.stream().filter(o -> o.getOptions() instanceof PolygonOptions).count() == 2);
        assertEquals(5, overlays.size());
        assertEquals("赣B12345|北汽EC180", text(a, R.id.tv_cardno));
        assertEquals("25.5km", text(a, R.id.tv_distance));
        assertEquals("-5.0", text(a, R.id.tv_voucher));
        // the track of the order's time only: three of the car's four points
        PolylineOptions line = (PolylineOptions) overlays.stream()
                .filter(o -> o.getOptions() instanceof PolylineOptions).findFirst().get().getOptions();
        assertEquals(3, line.getPoints().size());

        a.onClick(a.email_sign_in_button);
        PopupWindow form = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View apply = form.getContentView().findViewById(R.id.btn_apply);
        apply.performClick();
        // An empty title is refused before any request, so the toast is read without waiting.
        assertEquals("发票抬头不能为空!", ShadowToast.getTextOfLatestToast());
        ((TextView) form.getContentView().findViewById(R.id.tv_title)).setText("南昌某公司");
        apply.performClick();
        await(() -> "发票申请已提交".equals(ShadowToast.getTextOfLatestToast()));
        // A17 for order 3 must now report fisreceipt 1.
        assertEquals(1, post("{\"method\":\"A17\",\"forderid\":\"3\"}", null)
                .getAsJsonObject("data").get("fisreceipt").getAsInt());

        // a reply slower than the timeout is an error, and the request is filed once
        stall(11000);
        apply.performClick();
        await(() -> a.getString(R.string.error_login).equals(ShadowToast.getTextOfLatestToast()));
        // The A24 count pins the number of stored requests, so a resend after the timeout would
        // show as one more entry.
        assertEquals(3, post("{\"method\":\"A24\",\"fmemberid\":\"1\"}", null)
                .getAsJsonObject("data").getAsJsonArray("list").size());
    }

    private static int count(ByteArrayOutputStream out, String line) {
        // split with limit -1 keeps trailing empty pieces, so a match at the very end counts:
        // splitting 'ab' on 'b' gives 'a' and an empty piece, length 2, one match, while without
        // -1 it would give length 1 and no match. line is used as a regex.
        return out.toString(StandardCharsets.UTF_8).split(line, -1).length - 1;
    }

    @Test
    public void orderDetailAsksForAMissingTrackAgainEvery15SecondsWhileOpen() throws Exception {
        // Capture starts before the activity does, so the first track query's message is recorded.
        ByteArrayOutputStream out = console();
        ActivityController<OrderDetailActivity> screen = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("forderid", 1)).setup();
        OrderDetailActivity a = screen.get();
        await(() -> count(out, "未查询到轨迹") > 0);
        // Kept so the test can check, after the retry, that the same client is still in use.
        LBSTraceClient client = a.mTraceClient;
        // The sleep and idle give any extra immediate query time to print; the count must still be
        // 1.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, count(out, "未查询到轨迹"));
        // Advancing the main looper 15 seconds must bring exactly one more query, making the count
        // 2.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        await(() -> count(out, "未查询到轨迹") == 2);
        assertSame(client, a.mTraceClient);

        // a total that counts points the reply doesn't hold draws nothing
        a.mTrackListener.onHistoryTrackCallback(new Gson().fromJson(
                "{\"status\":0,\"total\":1,\"trackPoints\":[]}", HistoryTrackResponse.class));
        assertTrue(a.mapView.getMap().getOverlays().stream().noneMatch(o -> o.getOptions() instanceof MarkerOptions));

        // After destroy, 60 seconds (four 15-second periods) must add no query, so the count stays
        // 2.
        screen.destroy();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, count(out, "未查询到轨迹"));
    }

    @Test
    public void feedbackWithAnUploadedPicture() throws Exception {
        loginAs("13800000001");
        QuestionActivity a = Robolectric.setupActivity(QuestionActivity.class);
        // Clicking the title opens the category choice that pick(1) answers.
        a.tv_title.performClick();
        pick(1);
        assertEquals("车辆太脏", a.tv_title.getText().toString());

        java.io.File img = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "dirty.png");
        // Writes a 40x40 PNG into the cache dir for the picker reply to point at.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(img)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // The permission is granted before SelIMG; the next activity started for result is then
        // read as the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.SelIMG(null);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        java.util.ArrayList<String> picked = new java.util.ArrayList<>();
        picked.add(img.getPath());
        // The picker's reply is delivered by hand, with the file path in outputList.
        shadowOf(a).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().putExtra("outputList", picked));
        // albumsArrayList gets one entry, the value later matched against the stored fpic1.
        await(() -> a.albumsArrayList.size() == 1);
        assertEquals(1, a.gv_cousel.getAdapter().getCount());

        a.tv_msg.setText("座椅上有垃圾");
        a.onSave(null);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("提交成功!平台将会给您反馈", ShadowToast.getTextOfLatestToast());
        com.google.gson.JsonArray mine = post("{\"method\":\"A37\",\"fmemberid\":\"1\"}",
                (String) SPUtils.get(a, "ftoken", "")).getAsJsonObject("data").getAsJsonArray("list");
        String pic = mine.get(mine.size() - 1).getAsJsonObject().get("fpic1").getAsString();
        assertEquals(a.albumsArrayList.get(0), pic);
        // The app's base URL plus that value must answer HTTP 200, so the uploaded file is served.
        assertEquals(200, ((java.net.HttpURLConnection) new java.net.URL(a.getString(R.string.app) + pic)
                .openConnection()).getResponseCode());

        // a reply slower than the timeout is an error, and the feedback is filed once
        stall(11000);
        ShadowToast.reset();
        a.onSave(null);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(a.getString(R.string.error_login), ShadowToast.getTextOfLatestToast());
        // mine already holds the first submission, so the stalled one must add exactly one.
        assertEquals(mine.size() + 1, post("{\"method\":\"A37\",\"fmemberid\":\"1\"}", null)
                .getAsJsonObject("data").getAsJsonArray("list").size());
    }
}
