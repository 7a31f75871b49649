/*
 * Exercises CarUtil's car popup, its rent checks and its car command against the server's seeded
 * data. popup starts a detail query and waits until a newer popup window is showing. rent logs a
 * member in, can overwrite the stored token, opens car 1's popup and taps rent. It then waits for
 * the first visible effect: a started activity, a toast or a SweetAlertDialog. Each seeded mobile
 * number leads to one branch, and the tests read which screen the host would start next.
 */
package com.velsarex.dudu.pubClass;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velsarex.dudu.LoginActivity;
import com.velsarex.dudu.Member.AccountActivity;
import com.velsarex.dudu.Member.CertActivity;
import com.velsarex.dudu.Member.DepositActivity;
import com.velsarex.dudu.Orders.FourPhotoActivity;
import com.velsarex.dudu.R;
import com.velsarex.dudu.ServerTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CarUtilTest extends ServerTest {

    /**
     * Robolectric records the last popup window shown anywhere in the application, so callers
     * compare references to tell a new popup from an old one.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Opens the car popup in a fresh host and returns the popup's view. */
    private static View popup(Activity host, int carid) {
        // Keeping the previous window lets the wait spot a fresh popup when one host opens several
        // in a row, as the first test does for cars 1, 2 and 4.
        PopupWindow before = latestPopup();
        CarUtil.getCarDetail(carid, host, false);
        await(() -> latestPopup() != before && latestPopup().isShowing());
        return latestPopup().getContentView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void popupShowsTheCarAndRentIsOffForACarInUseOrOutOfService() {
        Activity host = Robolectric.setupActivity(Activity.class);
        View v = popup(host, 1);
        assertEquals("赣B12345", text(v, R.id.tv_cardno));
        assertEquals("4座", text(v, R.id.tv_sitnum));
        assertEquals("80%", text(v, R.id.tv_power));
        assertEquals("计费标准:2.0/10分钟,1.5元/公里(以实际结算为准)", text(v, R.id.tv_msg));
        assertTrue(v.findViewById(R.id.btn_rent).isEnabled());

        // Cars 2 and 4 are the in-use and out-of-service cases: the rent button carries the reason
        // as its text and is disabled.
        Button inUse = popup(host, 2).findViewById(R.id.btn_rent);
        assertEquals("抱歉,该车正在被使用", inUse.getText().toString());
        assertFalse(inUse.isEnabled());
        Button out = popup(host, 4).findViewById(R.id.btn_rent);
        assertEquals("抱歉,该车暂不能使用", out.getText().toString());
        assertFalse(out.isEnabled());

        // a car the server doesn't know: its message, and no popup
        PopupWindow last = latestPopup();
        // Resetting toasts first makes the wait below end on this call's message, not one left
        // from an earlier step.
        ShadowToast.reset();
        CarUtil.getCarDetail(99, host, false);
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("车辆不存在", ShadowToast.getTextOfLatestToast());
        // The latest dialog must already be dismissed once the error has arrived.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertSame(last, latestPopup());
    }

    /** Taps rent on car 1 and waits until the checks have answered. */
    private static Activity rent(String mobile, String token) throws Exception {
        loginAs(mobile);
        // Replacing the token that login stored is how the last rent case reaches the login
        // screen.
        if (token != null) SPUtils.put(RuntimeEnvironment.getApplication(), "ftoken", token);
        ShadowToast.reset();
        Activity host = Robolectric.setupActivity(Activity.class);
        popup(host, 1).findViewById(R.id.btn_rent).performClick();
        // peekNextStartedActivity leaves the intent queued, so assertStarted can still take it
        // afterwards.
        await(() -> shadowOf(host).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null
                || ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
        return host;
    }

    private static void assertStarted(Activity host, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each call consumes one started
        // screen.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    @Test
    public void eachRentCheckSendsTheMemberOn() throws Exception {
        // Mobiles 13800000002 to 13800000005 are members each stopped by a different check; the
        // toast and the next screen show which one.
        Activity host = rent("13800000002", null);
        assertEquals("您还未进行身份验证,请先进行身份验证", ShadowToast.getTextOfLatestToast());
        assertStarted(host, CertActivity.class);

        assertStarted(rent("13800000003", null), DepositActivity.class);

        host = rent("13800000004", null);
        assertEquals("您还有未结算的订单,请结算好订单才能租车", ShadowToast.getTextOfLatestToast());
        // An unsettled order only shows a toast, and no screen is started.
        assertNull(shadowOf(host).getNextStartedActivity());

        host = rent("13800000005", null);
        assertEquals("您的余额为负数,请充值才能进行租车", ShadowToast.getTextOfLatestToast());
        assertStarted(host, AccountActivity.class);

        // Member 1 passes every check, so car id 1 goes on to the photo screen and the popup
        // closes.
        host = rent("13800000001", null);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(FourPhotoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("carid", 0));
        assertFalse(latestPopup().isShowing());

        host = rent("13800000001", "stale");
        next = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is started with extra t set to 1.
        assertEquals(1, next.getIntExtra("t", 0));
    }

    @Test
    public void aPendingRefundIsCancelledBeforeRenting() throws Exception {
        // Member 6 has a refund pending, so rent stops at a SweetAlertDialog, and confirming it
        // cancels the refund before continuing.
        Activity host = rent("13800000006", null);
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals("已取消退押金申请", ShadowToast.getTextOfLatestToast());
        assertStarted(host, FourPhotoActivity.class);
        // Asking the server directly with method A12 shows the cancellation was stored: the
        // member's frefundid now reads 0.
        assertEquals(0, post("{\"method\":\"A12\",\"fmemberid\":\"6\"}",
                (String) SPUtils.get(host, "ftoken", "")).getAsJsonObject("data").get("frefundid").getAsInt());
    }

    @Test
    public void operateCarSaysWhatTheServerDid() throws Exception {
        loginAs("13800000001");
        Activity host = Robolectric.setupActivity(Activity.class);
        // The toast names the car number and echoes the command that was sent.
        CarUtil.operateCar(1, host, "open");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("车辆赣B12345已执行指令:open", ShadowToast.getTextOfLatestToast());
    }
}
