package org.RaldeVel.raldevel;

import static org.RaldeVel.raldevel.Challenges.choose;
import static org.RaldeVel.raldevel.Challenges.compare;
import static org.RaldeVel.raldevel.Challenges.endsAtTheDashboard;
import static org.RaldeVel.raldevel.Challenges.open;
import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each challenge activity, opened as the dashboard opens it: one right answer, one wrong, the end. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeActivitiesTest {

    /** Types the answer, scores it and checks the verdict; a verdict that is not the last goes on with Next. */
    static void answer(EditText field, Object typed, Button score, TextView verdict, String expected) {
        field.setText(String.valueOf(typed));
        score.performClick();
        assertEquals(expected, verdict.getText().toString());
    }

    @Test
    public void challengeActivity() {
        ChallengeActivity a = open(ChallengeActivity.class, "BM0201");
        answer(a.EditTextResultado, a.Number1 * a.Number2, a.BtnButtonScore, a.LabelMessageCenter, "Correct!");
        a.BtnButtonScore.performClick();
        answer(a.EditTextResultado, a.Number1 * a.Number2 + 1, a.BtnButtonScore, a.LabelMessageCenter, "Incorrect!");
        endsAtTheDashboard(a);
    }

    @Test
    public void fractionActivity() {
        FractionActivity a = open(FractionActivity.class, "FA0101");
        a.EditTextFUserNumerator.setText(String.valueOf(a.resultadoMaquinaNumerador));
        answer(a.EditTextFUserDenominator, a.resultadoMaquinaDenominador, a.BtnButtonScore, a.LabelMessageCenter, "Correct!");
        a.BtnButtonScore.performClick();
        a.EditTextFUserNumerator.setText(String.valueOf(a.resultadoMaquinaNumerador + 1));
        answer(a.EditTextFUserDenominator, a.resultadoMaquinaDenominador, a.BtnButtonScore, a.LabelMessageCenter, "Incorrect!");
        endsAtTheDashboard(a);
    }

    @Test
    public void comparisonActivity() {
        ComparisonActivity a = open(ComparisonActivity.class, "CF0101");
        int right = compare((double) a.Number1 / a.Number11, (double) a.Number2 / a.Number22);
        choose(a, right);
        a.BtnButtonScore.performClick();
        assertEquals("Correct!", a.LabelMessageCenter.getText().toString());
        a.BtnButtonScore.performClick();
        right = compare((double) a.Number1 / a.Number11, (double) a.Number2 / a.Number22);
        choose(a, (right + 1) % 3);
        a.BtnButtonScore.performClick();
        assertEquals("Incorrect!", a.LabelMessageCenter.getText().toString());
        endsAtTheDashboard(a);
    }

    @Test
    public void comparisonDecimalActivity() {
        ComparisonDecimalActivity a = open(ComparisonDecimalActivity.class, "CD+2+2");
        choose(a, compare(a.Number1, a.Number2));
        a.BtnButtonScore.performClick();
        assertEquals("Correct!", a.LabelMessageCenter.getText().toString());
        a.BtnButtonScore.performClick();
        choose(a, (compare(a.Number1, a.Number2) + 1) % 3);
        a.BtnButtonScore.performClick();
        assertEquals("Incorrect!", a.LabelMessageCenter.getText().toString());
        endsAtTheDashboard(a);
    }

    @Test
    public void decimalActivity() {
        DecimalActivity a = open(DecimalActivity.class, "DA+2+2");
        answer(a.EditTextResultado, (double) (a.Numbera + a.Numberb) / a.sub, a.BtnButtonScore, a.LabelMessageCenter, "Correct!");
        a.BtnButtonScore.performClick();
        answer(a.EditTextResultado, (double) (a.Numbera + a.Numberb) / a.sub + 1, a.BtnButtonScore, a.LabelMessageCenter, "Incorrect!");
        endsAtTheDashboard(a);
    }

    @Test
    public void tenComparisonActivity() {
        TenComparisonActivity a = open(TenComparisonActivity.class, "BC0102");
        choose(a, compare(a.Number1, a.Number2));
        a.BtnButtonScore.performClick();
        assertEquals("Correct!", a.LabelMessageCenter.getText().toString());
        a.BtnButtonScore.performClick();
        choose(a, (compare(a.Number1, a.Number2) + 1) % 3);
        a.BtnButtonScore.performClick();
        assertEquals("Incorrect!", a.LabelMessageCenter.getText().toString());
        endsAtTheDashboard(a);
    }

    @Test
    public void tenAddSubActivity() {
        TenAddSubActivity a = open(TenAddSubActivity.class, "BI0102");
        answer(a.EditTextResultado, a.Number1, a.BtnButtonScore, a.LabelMessageCenter, "Correct!");
        a.BtnButtonScore.performClick();
        answer(a.EditTextResultado, a.Number1 + 1, a.BtnButtonScore, a.LabelMessageCenter, "Incorrect!");
        endsAtTheDashboard(a);
    }

    @Test
    public void percentageActivity() {
        PercentageActivity a = open(PercentageActivity.class, "PT0010");
        answer(a.EditTextResultado, (a.Number1 / 10) * (a.Number2 / 10), a.BtnButtonScore, a.LabelMessageCenter, "Correct!");
        a.BtnButtonScore.performClick();
        answer(a.EditTextResultado, (a.Number1 / 10) * (a.Number2 / 10) + 1, a.BtnButtonScore, a.LabelMessageCenter, "Incorrect!");
        endsAtTheDashboard(a);
    }

    @Test
    public void pictoricalActivity() {
        PictoricalActivity a = open(PictoricalActivity.class, "VI0301");
        answer(a.EditTextResultado, a.Number1, a.BtnButtonScore, a.LabelMessageCenter, "Correct!");
        a.BtnButtonScore.performClick();
        answer(a.EditTextResultado, a.Number1 + 1, a.BtnButtonScore, a.LabelMessageCenter, "Incorrect!");
        endsAtTheDashboard(a);
    }

    @Test
    public void pictoricalMultiActivity() {
        PictoricalMultiActivity a = open(PictoricalMultiActivity.class, "VM0201");
        answer(a.EditTextResultado, a.Number1 * a.Number2, a.BtnButtonScore, a.LabelMessageCenter, "Correct!");
        a.BtnButtonScore.performClick();
        answer(a.EditTextResultado, a.Number1 * a.Number2 + 1, a.BtnButtonScore, a.LabelMessageCenter, "Incorrecto!");
        endsAtTheDashboard(a);
    }

    @Test
    public void numberLineActivity() {
        NumberLineActivity a = open(NumberLineActivity.class, "NL+001");
        choose(a, compare(a.Number1, a.Number2));
        a.BtnButtonScore.performClick();
        assertEquals("Correct!", a.LabelMessageCenter.getText().toString());
        a.BtnButtonScore.performClick();
        choose(a, (compare(a.Number1, a.Number2) + 1) % 3);
        a.BtnButtonScore.performClick();
        assertEquals("Incorrect!", a.LabelMessageCenter.getText().toString());
        endsAtTheDashboard(a);
    }

    @Test
    public void pictoricalActivity1() {
        PictoricalActivity1 a = open(PictoricalActivity1.class, "VC0101");
        choose(a, compare(a.Number1, a.Number2));
        a.BtnButtonScore.performClick();
        assertEquals("Correct!", a.LabelMessageCenter.getText().toString());
        a.BtnButtonScore.performClick();
        choose(a, (compare(a.Number1, a.Number2) + 1) % 3);
        a.BtnButtonScore.performClick();
        assertEquals("Incorrect!", a.LabelMessageCenter.getText().toString());
        endsAtTheDashboard(a);
    }
}
