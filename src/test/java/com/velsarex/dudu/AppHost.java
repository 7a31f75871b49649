/*
 * Launches the app's launcher activity in Robolectric and prints the rows of the first list it
 * shows. The launch intent comes from the package manager, and findList walks the decor view
 * depth-first to the first ListView. The main looper is idled until that list has children or 15
 * seconds pass. texts then gathers every TextView in each adapter row.
 */
package com.velsarex.dudu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part only: with the stub server running, launches the manifest's launcher activity as
 * the phone's launcher would and prints what the home screen lists. Not part of the test run:
 * mvn -q test -Dtest=AppHost
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {
    @Test
    public void launch() throws Exception {
        Context c = RuntimeEnvironment.getApplication();
        Intent launch = c.getPackageManager().getLaunchIntentForPackage(c.getPackageName());
        Class<? extends Activity> home = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(home, launch).setup().get();
        ListView list = findList(a.getWindow().getDecorView());
        long end = System.currentTimeMillis() + 15000;
        while (list.getChildCount() == 0 && System.currentTimeMillis() < end) {
            // Idling runs the main-thread work queued so far; the 50 ms sleep leaves other threads
            // time between passes.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        System.out.println("== " + a.getTitle() + ": " + list.getAdapter().getCount() + " rows");
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StringBuilder row = new StringBuilder();
            // A null convertView makes the adapter build a fresh row, so rows that are not on
            // screen are printed too.
            texts(list.getAdapter().getView(i, null, list), row);
            System.out.println(row.toString().trim());
        }
    }

    private static ListView findList(View v) {
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void texts(View v, StringBuilder out) {
        // Each text is followed by two spaces; the caller trims the trailing pair.
        if (v instanceof TextView) out.append(((TextView) v).getText()).append("  ");
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
