package org.RaldeVel.raldevel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import org.RaldeVel.raldevel.library.Globals;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RoundingActivityTest {

    static RoundingActivity open(String type) {
        Globals.GVnchallenge.clear();
        Globals.GVnchallenge.add("23%Rounding%" + type + "%2026-12-01%2026-12-01%2027-01-31%1%20%1%5%2.0%0.5%1%0.5%2%0.5%45%0%1%1");
        Globals.GVshowanswer = "1";
        return Robolectric.buildActivity(RoundingActivity.class, new Intent().putExtra("position", 0)).setup().get();
    }

    @Test
    public void aSetAnsweredRightAndWrongReachesTheDashboard() {
        RoundingActivity activity = open("RR0301");
        assertEquals(10, activity.Number2);
        activity.EditTextResultado.setText(String.valueOf((activity.Number1 + 5) / 10 * 10));
        activity.BtnButtonScore.performClick();
        assertEquals("Correct!", activity.LabelMessageCenter.getText().toString());
        activity.BtnButtonScore.performClick();
        activity.EditTextResultado.setText(String.valueOf((activity.Number1 + 5) / 10 * 10 + 1));
        activity.BtnButtonScore.performClick();
        assertEquals("Incorrect!", activity.LabelMessageCenter.getText().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("X", Globals.GVFromWhere);
        assertEquals("0.5", Globals.GVdinero);
        assertEquals("2", Globals.GVstudentstrys);
        assertEquals("0.5", Globals.GVaveragescore);
        assertEquals(DashboardActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aHalfRoundsUpAndNinesCarryToTheNextPowerOfTen() {
        RoundingActivity activity = open("RR0402");
        activity.Number2 = 100;
        activity.Number1 = 250;
        assertEquals(300, activity.resultado());
        activity.Number1 = 249;
        assertEquals(200, activity.resultado());
        activity.Number1 = 9960;
        assertEquals(10000, activity.resultado());
    }
}
