/*
 * Drives each challenge screen under Robolectric through the helpers from Challenges. Each test
 * opens a screen with a challenge type and answers right and then wrong through that screen's own
 * fields and buttons. It then checks the verdict text and that the session ends at the dashboard.
 * Two loops over SCREENS check each screen for its countdown stopping when it is left and for the
 * try-limit dialog, and a last test types answers too long for an int.
 */
package org.RaldeVel.raldevel;

import static org.RaldeVel.raldevel.Challenges.choose;
import static org.RaldeVel.raldevel.Challenges.compare;
import static org.RaldeVel.raldevel.Challenges.counting;
import static org.RaldeVel.raldevel.Challenges.endsAtTheDashboard;
import static org.RaldeVel.raldevel.Challenges.open;
import static org.RaldeVel.raldevel.Challenges.start;
import static org.RaldeVel.raldevel.Challenges.timeOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import org.RaldeVel.raldevel.library.Globals;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Each challenge activity, opened as the dashboard opens it: one right answer, one wrong, the end. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeActivitiesTest {

    /** Each challenge screen with a type of challenge that it plays. */
    static final Map<Class<? extends Activity>, String> SCREENS = Map.ofEntries(
            Map.entry(ChallengeActivity.class, "BM0201"), Map.entry(FractionActivity.class, "FA0101"),
            Map.entry(ComparisonActivity.class, "CF0101"), Map.entry(ComparisonDecimalActivity.class, "CD+2+2"),
            Map.entry(DecimalActivity.class, "DA+2+2"), Map.entry(TenComparisonActivity.class, "BC0102"),
            Map.entry(TenAddSubActivity.class, "BI0102"), Map.entry(PercentageActivity.class, "PT0010"),
            Map.entry(PictoricalActivity.class, "VI0301"), Map.entry(PictoricalMultiActivity.class, "VM0201"),
            Map.entry(NumberLineActivity.class, "NL+001"), Map.entry(PictoricalActivity1.class, "VC0101"),
            Map.entry(PictoricalComparisonCopiaActivity1.class, "VC0101"));

    /** Types the right answer, then Next, then a wrong one (the right one with a digit more), then ends. */
    static void typeRightThenWrong(Activity activity, EditText field, Supplier<Object> right, Button score,
                                   TextView verdict, String incorrect) {
        // right is called at each use, so the wrong answer is built from the question shown after
        // Next, not the first one. Appending a digit always changes the text: 12 becomes 121 and
        // 2.5 becomes 2.51.
        field.setText(String.valueOf(right.get()));
        score.performClick();
        assertEquals("Correct!", verdict.getText().toString());
        // The same score button is pressed for Next, so the test relies on it changing role after
        // a verdict.
        score.performClick();
        field.setText(right.get() + "1");
        score.performClick();
        // incorrect is a parameter because PictoricalMultiActivity shows "Incorrecto!" where the
        // other screens show "Incorrect!".
        assertEquals(incorrect, verdict.getText().toString());
        endsAtTheDashboard(activity);
    }

    /** Picks the right sign in the spinner, then Next, then a wrong one, then ends. */
    static void chooseRightThenWrong(Activity activity, IntSupplier right, Button score, TextView verdict) {
        // choose takes a spinner position; the suppliers build it with compare, whose result is
        // used as a position from 0 to 2.
        choose(activity, right.getAsInt());
        score.performClick();
        assertEquals("Correct!", verdict.getText().toString());
        score.performClick();
        // Adding 1 modulo 3 always gives another of the three positions, for example 2 becomes 0,
        // so the choice is wrong whichever sign was right.
        choose(activity, (right.getAsInt() + 1) % 3);
        score.performClick();
        assertEquals("Incorrect!", verdict.getText().toString());
        endsAtTheDashboard(activity);
    }

    @Test
    public void challengeActivity() {
        ChallengeActivity a = open(ChallengeActivity.class, "BM0201");
        // The expected product is computed from the fields the screen shows, so any generated
        // question can be checked.
        typeRightThenWrong(a, a.EditTextResultado, () -> a.Number1 * a.Number2, a.BtnButtonScore, a.LabelMessageCenter, "Incorrect!");
    }

    @Test
    public void fractionActivity() {
        FractionActivity a = open(FractionActivity.class, "FA0101");
        // The numerator is set to the right value first, and the helper then types only the
        // denominator.
        a.EditTextFUserNumerator.setText(String.valueOf(a.resultadoMaquinaNumerador));
        typeRightThenWrong(a, a.EditTextFUserDenominator, () -> a.resultadoMaquinaDenominador, a.BtnButtonScore, a.LabelMessageCenter, "Incorrect!");
    }

    @Test
    public void comparisonActivity() {
        ComparisonActivity a = open(ComparisonActivity.class, "CF0101");
        // The fractions are compared as doubles. With int division, Number1 / Number11 would drop
        // the remainder, and two different fractions could compare equal.
        chooseRightThenWrong(a, () -> compare((double) a.Number1 / a.Number11, (double) a.Number2 / a.Number22), a.BtnButtonScore, a.LabelMessageCenter);
    }

    @Test
    public void comparisonDecimalActivity() {
        ComparisonDecimalActivity a = open(ComparisonDecimalActivity.class, "CD+2+2");
        chooseRightThenWrong(a, () -> compare(a.Number1, a.Number2), a.BtnButtonScore, a.LabelMessageCenter);
    }

    @Test
    public void decimalActivity() {
        DecimalActivity a = open(DecimalActivity.class, "DA+2+2");
        // The sum is cast before dividing so the expected answer keeps its decimals; its text
        // form, such as 3.5, is what gets typed.
        typeRightThenWrong(a, a.EditTextResultado, () -> (double) (a.Numbera + a.Numberb) / a.sub, a.BtnButtonScore, a.LabelMessageCenter, "Incorrect!");
    }

    @Test
    public void tenComparisonActivity() {
        TenComparisonActivity a = open(TenComparisonActivity.class, "BC0102");
        chooseRightThenWrong(a, () -> compare(a.Number1, a.Number2), a.BtnButtonScore, a.LabelMessageCenter);
    }

    @Test
    public void tenAddSubActivity() {
        TenAddSubActivity a = open(TenAddSubActivity.class, "BI0102");
        typeRightThenWrong(a, a.EditTextResultado, () -> a.Number1, a.BtnButtonScore, a.LabelMessageCenter, "Incorrect!");
    }

    @Test
    public void percentageActivity() {
        PercentageActivity a = open(PercentageActivity.class, "PT0010");
        // Each number is divided by 10 with int division before multiplying: 30 and 40 give 3 * 4
        // = 12, and 35 becomes 3.
        typeRightThenWrong(a, a.EditTextResultado, () -> (a.Number1 / 10) * (a.Number2 / 10), a.BtnButtonScore, a.LabelMessageCenter, "Incorrect!");
    }

    @Test
    public void pictoricalActivity() {
        PictoricalActivity a = open(PictoricalActivity.class, "VI0301");
        typeRightThenWrong(a, a.EditTextResultado, () -> a.Number1, a.BtnButtonScore, a.LabelMessageCenter, "Incorrect!");
    }

    @Test
    public void pictoricalMultiActivity() {
        PictoricalMultiActivity a = open(PictoricalMultiActivity.class, "VM0201");
        typeRightThenWrong(a, a.EditTextResultado, () -> a.Number1 * a.Number2, a.BtnButtonScore, a.LabelMessageCenter, "Incorrecto!");
    }

    @Test
    public void numberLineActivity() {
        NumberLineActivity a = open(NumberLineActivity.class, "NL+001");
        chooseRightThenWrong(a, () -> compare(a.Number1, a.Number2), a.BtnButtonScore, a.LabelMessageCenter);
    }

    @Test
    public void pictoricalActivity1() {
        PictoricalActivity1 a = open(PictoricalActivity1.class, "VC0101");
        chooseRightThenWrong(a, () -> compare(a.Number1, a.Number2), a.BtnButtonScore, a.LabelMessageCenter);
    }

    @Test
    public void pictoricalComparisonCopiaActivity1() {
        PictoricalComparisonCopiaActivity1 a = open(PictoricalComparisonCopiaActivity1.class, "VC0101");
        chooseRightThenWrong(a, () -> compare(a.Number1, a.Number2), a.BtnButtonScore, a.LabelMessageCenter);
    }

    @Test
    public void leavingAQuestionStopsItsCountdown() throws Exception {
        for (Map.Entry<Class<? extends Activity>, String> screen : SCREENS.entrySet()) {
            // Each screen is opened fresh and fully destroyed before the next one, so one screen's
            // timer cannot affect another's check. The class name is the failure message.
            ActivityController<? extends Activity> controller = start(screen.getKey(), screen.getValue(), 1);
            assertTrue(screen.getKey().getSimpleName(), counting(controller.get()));
            // Back is pressed before the lifecycle ends, so both the back path and destruction
            // run.
            controller.get().onBackPressed();
            controller.pause().stop().destroy();
            assertFalse(screen.getKey().getSimpleName(), counting(controller.get()));
        }
    }

    @Test
    public void pastTheTryLimitOnlyTheWayBackIsOpen() throws Exception {
        for (Map.Entry<Class<? extends Activity>, String> screen : SCREENS.entrySet()) {
            // Clears earlier dialogs so that getLatestAlertDialog returns the one this screen
            // showed.
            ShadowAlertDialog.reset();
            // With 5 as the third argument, the screen is expected to open already past the limit:
            // it shows a dialog that cannot be cancelled, and no countdown is running.
            Activity a = start(screen.getKey(), screen.getValue(), 5).get();
            AlertDialog limit = ShadowAlertDialog.getLatestAlertDialog();
            assertFalse(screen.getKey().getSimpleName(), shadowOf(limit).isCancelable());
            assertFalse(screen.getKey().getSimpleName(), counting(a));
            limit.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
            // Runs the work queued on the main looper, so anything the click posted has happened
            // before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            // Nothing is sent for the round that was not played
            assertEquals("", Globals.GVFromWhere);
            // getNextStartedActivity takes the latest recorded intent, which must target
            // DashboardActivity.
            assertEquals(DashboardActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void moreDigitsThanAnIntHoldsAreAWrongAnswer() throws Exception {
        // Five screens are opened side by side; each keeps its own fields, so the clicks below are
        // judged separately.
        ChallengeActivity challenge = open(ChallengeActivity.class, "BM0201");
        TenAddSubActivity tenAddSub = open(TenAddSubActivity.class, "BI0102");
        PictoricalActivity pictorical = open(PictoricalActivity.class, "VI0301");
        PictoricalMultiActivity multi = open(PictoricalMultiActivity.class, "VM0201");
        FractionActivity fraction = open(FractionActivity.class, "FA0101");
        for (EditText field : new EditText[] {challenge.EditTextResultado, tenAddSub.EditTextResultado,
                pictorical.EditTextResultado, multi.EditTextResultado, fraction.EditTextFUserNumerator}) {
            // Eleven digits is more than Integer.MAX_VALUE, 2147483647, so the text cannot be read
            // as an int, and each screen must still judge it as a wrong answer.
            field.setText("12345678901");
        }
        challenge.BtnButtonScore.performClick();
        tenAddSub.BtnButtonScore.performClick();
        pictorical.BtnButtonScore.performClick();
        multi.BtnButtonScore.performClick();
        fraction.BtnButtonScore.performClick();
        assertEquals("Incorrect!", challenge.LabelMessageCenter.getText().toString());
        assertEquals("Incorrect!", tenAddSub.LabelMessageCenter.getText().toString());
        assertEquals("Incorrect!", pictorical.LabelMessageCenter.getText().toString());
        assertEquals("Incorrecto!", multi.LabelMessageCenter.getText().toString());
        assertEquals("Incorrect!", fraction.LabelMessageCenter.getText().toString());

        // and the same when the time runs out on them
        tenAddSub = open(TenAddSubActivity.class, "BI0102");
        // These are new screens, so the verdicts below come from the time running out rather than
        // from the clicks above.
        pictorical = open(PictoricalActivity.class, "VI0301");
        multi = open(PictoricalMultiActivity.class, "VM0201");
        fraction = open(FractionActivity.class, "FA0101");
        for (EditText field : new EditText[] {tenAddSub.EditTextResultado, pictorical.EditTextResultado,
                multi.EditTextResultado, fraction.EditTextFUserNumerator}) {
            field.setText("12345678901");
        }
        timeOut(tenAddSub);
        timeOut(pictorical);
        timeOut(multi);
        timeOut(fraction);
        assertEquals("Incorrect!", tenAddSub.LabelMessageCenter.getText().toString());
        assertEquals("Incorrect!", pictorical.LabelMessageCenter.getText().toString());
        assertEquals("Incorrecto!", multi.LabelMessageCenter.getText().toString());
        assertEquals("Incorrect!", fraction.LabelMessageCenter.getText().toString());
    }
}
