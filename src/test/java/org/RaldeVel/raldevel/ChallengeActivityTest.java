package org.RaldeVel.raldevel;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import org.RaldeVel.raldevel.library.Globals;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ChallengeActivityTest {

    @Test
    public void anAnswerIsTypedAndScored() {
        Globals.GVnchallenge.clear();
        Globals.GVnchallenge.add("7%Sums%BA0101%2026-12-01%2026-12-01%2026-12-31%1%20%1%3%0%0%0%0%2%1%14%0%1%1");
        Globals.GVshowanswer = "1";
        ChallengeActivity activity = Robolectric.buildActivity(ChallengeActivity.class,
                new Intent().putExtra("position", 0)).setup().get();
        activity.EditTextResultado.setText(String.valueOf(activity.Number1 + activity.Number2));
        activity.BtnButtonScore.performClick();
        assertEquals("Correct!", activity.LabelMessageCenter.getText().toString());
        assertEquals("Next", activity.BtnButtonScore.getText().toString());
    }
}
