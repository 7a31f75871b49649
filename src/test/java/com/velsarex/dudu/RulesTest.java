/*
 * Checks client rules without a server: isLogin reads fmemberid from SPUtils or else toasts and
 * opens LoginActivity, and getDistance switches from metres to kilometres at 1 km. It also checks
 * that getNetWorkState maps Wi-Fi to 1 and no network to -1, that the login, register and reset
 * forms stop on bad input, that an empty voucher code is refused, and that the question category
 * toggles the picture area.
 */
package com.velsarex.dudu;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.velsarex.dudu.Member.QuestionActivity;
import com.velsarex.dudu.Member.VouncherActivity;
import com.velsarex.dudu.pubClass.BaiduUtil;
import com.velsarex.dudu.pubClass.MyApp;
import com.velsarex.dudu.pubClass.NetUtil;
import com.velsarex.dudu.pubClass.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The first commit's rules that need no server. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void isLoginReadsTheStoredMemberIdAndOtherwiseOpensLogin() {
        Activity a = Robolectric.setupActivity(Activity.class);
        MyApp app = (MyApp) a.getApplication();
        // With no member stored, the two-argument form toasts and starts LoginActivity with the
        // extra t=1.
        assertFalse(app.isLogin(a, 1));
        assertEquals("您还未登录!", ShadowToast.getTextOfLatestToast());
        Intent login = shadowOf(a).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("t", 0));
        // Only the result of the one-argument form is checked here.
        assertFalse(app.isLogin(a));

        // Storing 7 as fmemberid makes both forms return true and start no activity.
        SPUtils.put(a, "fmemberid", 7);
        assertTrue(app.isLogin(a, 1));
        assertTrue(app.isLogin(a));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void distanceIsInMetresUnderAKilometreAndInKilometresOver() {
        LatLng origin = new LatLng(0, 0);
        // Both points lie on the equator, at about 111.2 km per degree. 0.0077 degrees is about
        // 856 m, under 1 km, so it is shown in whole metres; 0.111 degrees is about 12,342 m,
        // shown as 12.34km.
        assertEquals("856m", BaiduUtil.getDistance(origin, new LatLng(0, 0.0077)));
        assertEquals("12.34km", BaiduUtil.getDistance(origin, new LatLng(0, 0.111)));
    }

    @Test
    public void networkStateIsWifiOrNone() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A connected Wi-Fi network maps to 1, and no active network (null) maps to -1.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, NetUtil.getNetWorkState(RuntimeEnvironment.getApplication()));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(-1, NetUtil.getNetWorkState(RuntimeEnvironment.getApplication()));
    }

    private static TextView field(Activity a, int id, String text) {
        TextView v = a.findViewById(id);
        v.setText(text);
        return v;
    }

    @Test
    public void formChecksStopBeforeAnyRequest() {
        // Each form is submitted with a field empty or invalid; errors and toasts are set
        // synchronously, so the checks need no waiting and no server.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.onClick(null);
        assertEquals("手机号不能为空", ((TextView) login.findViewById(R.id.tv_mobile)).getError().toString());

        RegisterActivity reg = Robolectric.setupActivity(RegisterActivity.class);
        reg.onClick(null);
        assertEquals("需先同意嘟嘟用户租车协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) reg.findViewById(R.id.cb_check)).setChecked(true);
        // With mobile and code filled, the password rules are reached: 'abc' is refused, 'abc123'
        // passes, and then only the mismatch with 'abc124' is flagged.
        field(reg, R.id.tv_mobile, "13900000001");
        field(reg, R.id.tv_yzm, "123456");
        TextView pw = field(reg, R.id.tv_password, "abc");
        field(reg, R.id.tv_password2, "abc");
        reg.onClick(null);
        assertEquals("密码无效!", pw.getError().toString());
        field(reg, R.id.tv_password, "abc123");
        TextView pw2 = field(reg, R.id.tv_password2, "abc124");
        reg.onClick(null);
        assertEquals("确认密码与密码不一致!", pw2.getError().toString());

        ForgetActivity forget = Robolectric.setupActivity(ForgetActivity.class);
        // Ten digits, one fewer than the mobiles used elsewhere, so the mobile error is set and
        // progressDialog must not show.
        TextView mobile = field(forget, R.id.tv_mobile, "1380000000");
        forget.onClick(null);
        assertEquals("手机号码无效!", mobile.getError().toString());
        assertFalse(forget.progressDialog.isShowing());
    }

    @Test
    public void anEmptyVoucherCodeIsRefused() {
        VouncherActivity a = Robolectric.setupActivity(VouncherActivity.class);
        a.getVoucher(null);
        assertEquals("请输入编号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCarCategoryShowsThePictureAreaAndAnotherHidesIt() {
        QuestionActivity a = Robolectric.setupActivity(QuestionActivity.class);
        View pictures = a.findViewById(R.id.container);
        TextView title = a.findViewById(R.id.tv_title);
        title.performClick();
        // Category 6 hides the picture container, and category 1 shows it again.
        ServerTest.pick(6);
        assertEquals("意见建议", title.getText().toString());
        assertEquals(View.GONE, pictures.getVisibility());
        title.performClick();
        ServerTest.pick(1);
        assertEquals(View.VISIBLE, pictures.getVisibility());
    }
}
