package org.RaldeVel.raldevel;

import static org.RaldeVel.raldevel.Challenges.choose;
import static org.RaldeVel.raldevel.Challenges.compare;
import static org.RaldeVel.raldevel.Challenges.endsAtTheDashboard;
import static org.RaldeVel.raldevel.Challenges.open;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.function.IntSupplier;
import java.util.function.Supplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each challenge activity, opened as the dashboard opens it: one right answer, one wrong, the end. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeActivitiesTest {

    /** Types the right answer, then Next, then a wrong one (the right one with a digit more), then ends. */
    static void typeRightThenWrong(Activity activity, EditText field, Supplier<Object> right, Button score,
                                   TextView verdict, String incorrect) {
        field.setText(String.valueOf(right.get()));
        score.performClick();
        assertEquals("Correct!", verdict.getText().toString());
        score.performClick();
        field.setText(right.get() + "1");
        score.performClick();
        assertEquals(incorrect, verdict.getText().toString());
        endsAtTheDashboard(activity);
    }

    /** Picks the right sign in the spinner, then Next, then a wrong one, then ends. */
    static void chooseRightThenWrong(Activity activity, IntSupplier right, Button score, TextView verdict) {
        choose(activity, right.getAsInt());
        score.performClick();
        assertEquals("Correct!", verdict.getText().toString());
        score.performClick();
        choose(activity, (right.getAsInt() + 1) % 3);
        score.performClick();
        assertEquals("Incorrect!", verdict.getText().toString());
        endsAtTheDashboard(activity);
    }

    @Test
    public void challengeActivity() {
        ChallengeActivity a = open(ChallengeActivity.class, "BM0201");
        typeRightThenWrong(a, a.EditTextResultado, () -> a.Number1 * a.Number2, a.BtnButtonScore, a.LabelMessageCenter, "Incorrect!");
    }

    @Test
    public void fractionActivity() {
        FractionActivity a = open(FractionActivity.class, "FA0101");
        a.EditTextFUserNumerator.setText(String.valueOf(a.resultadoMaquinaNumerador));
        typeRightThenWrong(a, a.EditTextFUserDenominator, () -> a.resultadoMaquinaDenominador, a.BtnButtonScore, a.LabelMessageCenter, "Incorrect!");
    }

    @Test
    public void comparisonActivity() {
        ComparisonActivity a = open(ComparisonActivity.class, "CF0101");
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
}
