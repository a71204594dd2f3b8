package org.RaldeVel.raldevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import java.lang.reflect.Field;
import java.time.Duration;

import org.RaldeVel.raldevel.library.Globals;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Opens a challenge activity as DashboardActivity does, and plays it. */
final class Challenges {

    /** A challenge of two questions, one try played before, $1 a right answer. */
    static <T extends Activity> T open(Class<T> activity, String type) {
        return start(activity, type, 1).get();
    }

    /** The same challenge with the given tries of its five played before, as the dashboard starts it. */
    static <T extends Activity> ActivityController<T> start(Class<T> activity, String type, int played) {
        Globals.GVnchallenge.clear();
        Globals.GVnchallenge.add("9%Practice%" + type + "%2026-12-01%2026-12-01%2027-01-31%1%20%1%5%2.0%0.5%" + played + "%0.5%2%1%45%0%1%1");
        Globals.GVshowanswer = "1";
        Globals.GVFromWhere = "";
        return Robolectric.buildActivity(activity, new Intent().putExtra("position", 0)).setup();
    }

    /** Whether the activity's countdown is still posted to run. */
    static boolean counting(Activity activity) throws ReflectiveOperationException {
        Field handler = activity.getClass().getDeclaredField("timerHandler");
        Runnable countdown = (Runnable) activity.getClass().getField("timerRunnable").get(activity);
        return ((Handler) handler.get(activity)).hasCallbacks(countdown);
    }

    static <T extends View> T find(View view, Class<T> type) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            T found = type.isInstance(child) ? type.cast(child) : find(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Picks "=", "<" or ">" in the answer spinner on screen. */
    static void choose(Activity activity, int position) {
        find(activity.findViewById(R.id.general), Spinner.class).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The spinner position of the right answer: 0 "=", 1 "<", 2 ">". */
    static int compare(double first, double second) {
        return first == second ? 0 : first < second ? 1 : 2;
    }

    /** Lets the question's time (20 s) run out: its countdown reads the wall clock from startTime. */
    static void timeOut(Activity activity) throws ReflectiveOperationException {
        Field startTime = activity.getClass().getDeclaredField("startTime");
        startTime.setLong(activity, startTime.getLong(activity) - 21000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Closes the end dialog and checks what reaches the dashboard after one right answer of two. */
    static void endsAtTheDashboard(Activity activity) {
        AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
        // Back can't close it and leave the finished set to be scored again
        assertFalse(shadowOf(end).isCancelable());
        end.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("X", Globals.GVFromWhere);
        assertEquals("1.0", Globals.GVdinero);
        assertEquals("2", Globals.GVstudentstrys);
        assertEquals("0.5", Globals.GVaveragescore);
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
