package com.velsarex.dudu;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.velsarex.dudu.pubClass.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh stub server on the port that the app's appurl names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected StubServer server;
    private final PrintStream out = System.out;

    @Before
    public void startServer() throws Exception {
        System.setProperty("http.keepAlive", "false");
        server = new StubServer("stubs/data.json", StubServer.PORT);
        server.start();
    }

    @After
    public void stopServer() {
        System.setOut(out);
        server.stop();
    }

    /** From now on keeps a copy (UTF-8) of what the app prints, which still goes to the console too. */
    protected ByteArrayOutputStream console() {
        ByteArrayOutputStream copy = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                copy.write(b);
            }
        }, true, StandardCharsets.UTF_8));
        return copy;
    }

    /** The server answers nothing for the given time (it handles one request at a time). */
    protected void stall(long millis) throws InterruptedException {
        CountDownLatch held = new CountDownLatch(1);
        new Thread(() -> {
            synchronized (server) {
                held.countDown();
                try {
                    Thread.sleep(millis);
                } catch (InterruptedException ignored) {
                }
            }
        }).start();
        held.await();
    }

    /** Runs the main looper until the condition holds: Volley answers from its own threads. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Chooses the item at index in the options picker that is showing, and confirms it. */
    public static void pick(int index) {
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(picker).clickOnItem(index);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Posts one method to the server as the app does, and returns its reply. */
    public static JsonObject post(String jsonstr, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + StubServer.PORT + "/api").openConnection();
        c.setDoOutput(true);
        if (token != null) c.setRequestProperty("ftoken", token);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("jsonstr=" + URLEncoder.encode(jsonstr, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** Logs a seeded member (password 123456) in and stores its id and token as LoginActivity does. */
    public static void loginAs(String mobile) throws Exception {
        JsonObject data = post("{\"method\":\"A01\",\"fmobile\":\"" + mobile
                + "\",\"fpassword\":\"e10adc3949ba59abbe56e057f20f883e\"}", null).getAsJsonObject("data");
        Context c = RuntimeEnvironment.getApplication();
        SPUtils.put(c, "fmemberid", data.get("fmemberid").getAsInt());
        SPUtils.put(c, "ftoken", data.get("ftoken").getAsString());
    }
}
