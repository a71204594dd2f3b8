/*
 * Checks RoundingActivity for two challenge types opened through Challenges.open: RR0301 rounds to
 * tens and RR0402 to hundreds, as Number2 shows.
 */
package org.RaldeVel.raldevel;

import static org.RaldeVel.raldevel.Challenges.open;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoundingActivityTest {

    @Test
    public void aSetAnsweredRightAndWrongReachesTheDashboard() {
        RoundingActivity a = open(RoundingActivity.class, "RR0301");
        assertEquals(10, a.Number2);
        // The expected answer rounds to the nearest ten using integer arithmetic: 34 gives
        // 39/10*10 = 30, and 35 gives 40/10*10 = 40.
        ChallengeActivitiesTest.typeRightThenWrong(a, a.EditTextResultado, () -> (a.Number1 + 5) / 10 * 10,
                a.BtnButtonScore, a.LabelMessageCenter, "Incorrect!");
    }

    @Test
    public void aHalfRoundsUpAndNinesCarryToTheNextPowerOfTen() {
        RoundingActivity a = open(RoundingActivity.class, "RR0402");
        assertEquals(100, a.Number2);
        // A half rounds up (250 → 300, 249 → 200), and 9960 carries over to 10000.
        a.Number1 = 250;
        assertEquals(300, a.resultado());
        a.Number1 = 249;
        assertEquals(200, a.resultado());
        a.Number1 = 9960;
        assertEquals(10000, a.resultado());
    }
}
