package org.RaldeVel.raldevel;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Rounding challenge (type RR): "Round N to the nearest P", answered by typing the rounded number.
 * Characters 2-3 of the type are generanum's code for N; the second of characters 4-5 is the power
 * of ten of P, so RR0301 rounds numbers of up to three digits to the nearest 10. The session, the
 * timer, scoring and the end dialog are ChallengeActivity's.
 */
public class RoundingActivity extends ChallengeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // N stands where the first operand does; the question line takes the second operand's row.
        LabelNumber2.setVisibility(View.INVISIBLE);
        TextView LabelPregunta = new TextView(this);
        LabelPregunta.setText("Round to the nearest " + Number2);
        LabelPregunta.setTextSize(20);
        LabelPregunta.setWidth(getWindowManager().getDefaultDisplay().getWidth());
        LabelPregunta.setGravity(Gravity.CENTER);
        LabelPregunta.setY(LabelNumber2.getY());
        ((RelativeLayout) findViewById(R.id.general)).addView(LabelPregunta);
    }

    @Override
    public void findMyTwoNumbers(String tipoducto) {
        Number1 = generanum(cadeNumero1);
        Number2 = (int) Math.pow(10, Integer.parseInt(cadeNumero2.substring(1, 2)));
    }

    /**
     * N rounded to the nearest P; a half rounds up, so 345 to the nearest 10 is 350.
     */
    @Override
    public int resultado() {
        return (Number1 + Number2 / 2) / Number2 * Number2;
    }
}
