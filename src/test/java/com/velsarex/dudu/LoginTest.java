/*
 * Runs login, registration and password reset against the server by filling fields directly and
 * calling the submit handlers. Results are read from toasts, SPUtils, the next started activity
 * and A01 posts. requestCode captures System.out to read the six-digit code the server prints, so
 * registration and reset use the real code.
 */
package com.velsarex.dudu;

import android.content.Intent;
import android.widget.TextView;

import com.velsarex.dudu.pubClass.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends ServerTest {

    private static void fill(android.app.Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void logInStoresTheMemberAndAWrongPasswordShowsTheServersMessage() {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        fill(a, R.id.tv_mobile, "13800000001");
        fill(a, R.id.tv_password, "654321");
        // The submit handler is called with a null View instead of through a click.
        a.onClick(null);
        // The wrong password's server message must arrive as a toast before the second attempt.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());

        fill(a, R.id.tv_password, "123456");
        a.onClick(null);
        // Waiting on isFinishing ties the checks below to the screen closing after the reply.
        await(a::isFinishing);
        // Member id 1 must be stored for this mobile, along with a non-empty token.
        assertEquals(1, SPUtils.get(a, "fmemberid", 0));
        assertNotEquals("", SPUtils.get(a, "ftoken", ""));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Runs the code request and returns the code that the server prints for the mobile. */
    private static String requestCode(Runnable doYZM, String mobile) {
        // The previous stream is restored in finally, so a failed wait never leaves System.out
        // redirected.
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        try {
            doYZM.run();
            // Matches, for example, 'SMS to 13900000009: 123456' and captures the six digits.
            Pattern p = Pattern.compile("SMS to " + mobile + ": (\\d{6})");
            await(() -> p.matcher(console.toString()).find());
            // A new matcher is made because the one inside await is not kept; find() must run
            // before group(1).
            Matcher m = p.matcher(console.toString());
            m.find();
            return m.group(1);
        } finally {
            System.setOut(out);
        }
    }

    @Test
    public void registerWithTheCodeThatTheServerMade() throws Exception {
        RegisterActivity a = Robolectric.setupActivity(RegisterActivity.class);
        fill(a, R.id.tv_mobile, "13900000009");
        String code = requestCode(() -> a.doYZM(null), "13900000009");
        fill(a, R.id.tv_yzm, code);
        fill(a, R.id.tv_password, "abc123");
        fill(a, R.id.tv_password2, "abc123");
        // DD1001 is member 1's invite code, as shareShowsTheInviteCode checks.
        fill(a, R.id.tv_refer, "DD1001");
        ((android.widget.CheckBox) a.findViewById(R.id.cb_check)).setChecked(true);
        a.onClick(null);
        await(a::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // An A01 post with the MD5 of the new password must answer info 0001, showing the server
        // stored that password.
        assertEquals("0001", post("{\"method\":\"A01\",\"fmobile\":\"13900000009\",\"fpassword\":\""
                + com.velsarex.dudu.pubClass.MD5Util.getMD5String("abc123") + "\"}", null).get("info").getAsString());
    }

    @Test
    public void resetAPasswordWithTheCodeThatTheServerMade() throws Exception {
        ForgetActivity a = Robolectric.setupActivity(ForgetActivity.class);
        fill(a, R.id.tv_mobile, "13800000002");
        String code = requestCode(() -> a.doYZM(null), "13800000002");
        fill(a, R.id.tv_yzm, code);
        fill(a, R.id.tv_password, "newpass");
        fill(a, R.id.tv_password2, "newpass");
        a.onClick(null);
        await(a::isFinishing);
        assertEquals("修改成功!请返回登陆", ShadowToast.getTextOfLatestToast());
        // The same check as in registration, this time with the reset password.
        assertTrue(post("{\"method\":\"A01\",\"fmobile\":\"13800000002\",\"fpassword\":\""
                + com.velsarex.dudu.pubClass.MD5Util.getMD5String("newpass") + "\"}", null).get("info").getAsString().equals("0001"));
    }
}
