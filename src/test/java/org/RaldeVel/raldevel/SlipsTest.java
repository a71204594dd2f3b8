/*
 * Checks grading and drawing cases across the challenge activities: which activity a dashboard row
 * opens, whether picture strips add up to the question's number, whether wrong answers after a
 * timeout or with the answer hidden are marked wrong, whether a lone decimal point is graded as
 * zero, how many number lines are shown, and the times-table order. Most tests open one activity
 * through Challenges.open and drive it through its public fields and buttons. A first press of the
 * score button grades the question, and a second press moves to the next one.
 */
package org.RaldeVel.raldevel;

import static org.RaldeVel.raldevel.Challenges.choose;
import static org.RaldeVel.raldevel.Challenges.compare;
import static org.RaldeVel.raldevel.Challenges.open;
import static org.RaldeVel.raldevel.Challenges.timeOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import java.util.Arrays;

import org.RaldeVel.raldevel.library.Globals;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The slips that gave wrong results on good input. */
@RunWith(RobolectricTestRunner.class)
public class SlipsTest {

    /**
     * Clicks every row whose challenge type starts with the prefix, then returns the class of the
     * next activity started. If no row matched, no intent was started and the final call throws
     * NullPointerException.
     */
    static String opens(DashboardActivity dashboard, String type) {
        ListView list = DashboardActivityTest.list(dashboard);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((SearchResults) list.getAdapter().getItem(i)).getChallengeType().startsWith(type)) {
                list.performItemClick(null, i, i);
            }
        }
        return shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void bothListsOpenVMAndVCRows() throws Exception {
        DashboardActivity dashboard = DashboardActivityTest.openList("ana", "ana123");
        assertEquals(PictoricalActivity1.class.getName(), opens(dashboard, "VC"));
        // After the first click, the dashboard is rebuilt as if a challenge had just finished.
        // Both VM and VC rows must still open their own activities from the list that second load
        // fetches.
        TestServer.finished("24", "4.0", "0.5", "0.5");
        DashboardActivity back = Robolectric.setupActivity(DashboardActivity.class);
        TestServer.idleUntil(() -> DashboardActivityTest.list(back) != null);
        assertEquals(PictoricalMultiActivity.class.getName(), opens(back, "VM"));
        assertEquals(PictoricalActivity1.class.getName(), opens(back, "VC"));
    }

    static int stripsShown(PictoricalActivity1 a) {
        return stripsShown(a.Image_Tira1, a.Image_Tira2, a.Image_Tira3, a.Image_Tira4, a.Image_Tira5, a.Image_Tira6);
    }

    /**
     * Adds up the number after the first two characters of each strip's drawable resource name; a
     * name with "3" there adds 3. The assertNotNull makes a strip fail if it has been detached
     * from the layout.
     */
    static int stripsShown(ImageView... strips) {
        int count = 0;
        for (ImageView strip : strips) {
            assertNotNull(strip.getParent());
            String name = strip.getResources().getResourceEntryName(shadowOf(strip.getDrawable()).getCreatedFromResId());
            count += Integer.parseInt(name.substring(2));
        }
        return count;
    }

    @Test
    public void pictoricalActivity1NextDrawsANewQuestionWithAllItsStrips() {
        PictoricalActivity1 a = open(PictoricalActivity1.class, "VC0101");
        assertEquals(a.Number1, stripsShown(a));
        ImageView first = a.Image_Tira1;
        choose(a, compare(a.Number1, a.Number2));
        // Grades the question and then moves on. assertNotSame proves that the next question made
        // new strip views, and the count proves they all show its number.
        a.BtnButtonScore.performClick();
        a.BtnButtonScore.performClick();
        assertNotSame(first, a.Image_Tira1);
        assertEquals(a.Number1, stripsShown(a));
    }

    @Test
    public void theCopyOfPictoricalActivity1DrawsEachQuestionWhole() {
        // Same check on the copy activity, this time without picking an answer before grading.
        PictoricalComparisonCopiaActivity1 a = open(PictoricalComparisonCopiaActivity1.class, "VC0101");
        assertEquals(a.Number1, stripsShown(a.Image_Tira1, a.Image_Tira2, a.Image_Tira3, a.Image_Tira4, a.Image_Tira5, a.Image_Tira6));
        ImageView first = a.Image_Tira1;
        a.BtnButtonScore.performClick();
        a.BtnButtonScore.performClick();
        assertNotSame(first, a.Image_Tira1);
        assertEquals(a.Number1, stripsShown(a.Image_Tira1, a.Image_Tira2, a.Image_Tira3, a.Image_Tira4, a.Image_Tira5, a.Image_Tira6));
    }

    @Test
    public void aTimedOutWrongAnswerCountsAsWrong() throws Exception {
        PictoricalActivity a = open(PictoricalActivity.class, "VI0301");
        // The wrong answer is typed but never submitted. timeOut makes the countdown's next tick
        // see time as up and grade the typed value: "Incorrect!", no right answers, and the right
        // result shown.
        a.EditTextResultado.setText(String.valueOf(a.Number1 + 1));
        timeOut(a);
        assertEquals("Incorrect!", a.LabelMessageCenter.getText().toString());
        assertEquals(0, a.respuestascorrectas);
        assertEquals(String.valueOf(a.Number1), a.LabelResultado.getText().toString());

        PictoricalMultiActivity m = open(PictoricalMultiActivity.class, "VM0201");
        m.EditTextResultado.setText(String.valueOf(m.Number1 * m.Number2 + 1));
        timeOut(m);
        // PictoricalMultiActivity reports a wrong answer with "Incorrecto!", not "Incorrect!".
        assertEquals("Incorrecto!", m.LabelMessageCenter.getText().toString());
        assertEquals(0, m.respuestascorrectas);
        assertEquals(m.Number1 + " x " + m.Number2 + " = " + m.Number1 * m.Number2, m.LabelResultado.getText().toString());
    }

    @Test
    public void aWrongComparisonShowsIncorrectInRedWhenTheAnswerIsHidden() throws Exception {
        ComparisonDecimalActivity a = open(ComparisonDecimalActivity.class, "CI+2+2");
        // The flag is set only after the activity opens. The assertions rely on it being read when
        // the answer is graded, not at setup.
        Globals.GVshowanswer = "0";
        int red = a.getResources().getColor(R.color.darkred);
        // (right + 1) % 3 always gives a wrong position: 0 → 1, 1 → 2, 2 → 0.
        choose(a, (compare(a.Number1, a.Number2) + 1) % 3);
        a.BtnButtonScore.performClick();
        assertEquals("Incorrect!", a.LabelMessageCenter.getText().toString());
        assertEquals(red, a.LabelMessageCenter.getCurrentTextColor());
        a.BtnButtonScore.performClick();
        // Clearing the colour after moving on means the red checked below must come from the
        // timeout path, not from the earlier score.
        a.LabelMessageCenter.setTextColor(0);
        choose(a, (compare(a.Number1, a.Number2) + 1) % 3);
        timeOut(a);
        assertEquals("Incorrect!", a.LabelMessageCenter.getText().toString());
        assertEquals(red, a.LabelMessageCenter.getCurrentTextColor());
    }

    @Test
    public void aLonePointIsGradedAsZeroOnScoreAndOnTimeout() throws Exception {
        DecimalActivity d = open(DecimalActivity.class, "DS+2+2");
        // A lone "." must be graded as 0 and shown as "0" in the field. This is checked once
        // through the button and once through the timeout.
        d.EditTextResultado.setText(".");
        d.BtnButtonScore.performClick();
        assertEquals("0", d.EditTextResultado.getText().toString());
        d.BtnButtonScore.performClick();
        d.EditTextResultado.setText(".");
        timeOut(d);
        assertEquals("0", d.EditTextResultado.getText().toString());

        PercentageActivity p = open(PercentageActivity.class, "PH0011");
        p.EditTextResultado.setText(".");
        p.BtnButtonScore.performClick();
        assertEquals("0", p.EditTextResultado.getText().toString());
        p.BtnButtonScore.performClick();
        p.EditTextResultado.setText(".");
        timeOut(p);
        assertEquals("0", p.EditTextResultado.getText().toString());
    }

    /**
     * Looks only at direct children, not nested ones, and counts ImageViews whose drawable
     * resource name starts with "numberline".
     */
    static int numberLinesShown(View view) {
        int count = 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child instanceof ImageView && ((ImageView) child).getDrawable() != null
                    && child.getResources().getResourceEntryName(shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId()).startsWith("numberline")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void numberLineShowsOneLineFromTheThirdQuestionOn() {
        NumberLineActivity a = open(NumberLineActivity.class, "NL0002");
        // Each pair of presses grades one question and moves on, so two rounds bring up the third
        // question.
        for (int question = 1; question <= 2; question++) {
            a.BtnButtonScore.performClick();
            a.BtnButtonScore.performClick();
        }
        assertEquals(1, numberLinesShown(a.findViewById(R.id.general)));
    }

    @Test
    public void timesTablesComeInTheOrderOfTheirRandomKeys() {
        ChallengeActivity a = open(ChallengeActivity.class, "TT0107");
        for (int i = 0; i < 9; i++) {
            // The keys in ordenados must be in ascending order, so the questions follow their
            // sorted random keys.
            assertTrue(a.ordenados[i] <= a.ordenados[i + 1]);
        }
        // The array is cloned so the sort does not reorder the activity's own array. The sorted
        // copy must hold each factor from 1 to 10 exactly once.
        int[] factors = a.indiceX.clone();
        Arrays.sort(factors);
        assertEquals("[1, 2, 3, 4, 5, 6, 7, 8, 9, 10]", Arrays.toString(factors));
    }
}
