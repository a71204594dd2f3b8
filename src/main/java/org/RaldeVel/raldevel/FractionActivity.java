/*
 * Runs a timed drill on fraction arithmetic. Each question shows two random proper fractions
 * joined by +, -, x or ÷. The student answers with an optional whole part plus a numerator over a
 * denominator, and the answer is scored against the computed result. onCreate reads the chosen
 * challenge's settings from a %-separated record, builds every view in code, draws the first
 * question and starts a countdown that reposts itself every 100 ms. The Score button and the
 * countdown's expiry run the same scoring steps, and both leave the button reading "Next";
 * pressing it clears the answer views, draws a new question and restarts the countdown. Question,
 * correct-answer and average-time counters live in fields across questions, and askback folds them
 * into the challenge's running averages, publishes them in Globals and returns to the dashboard.
 */
package org.RaldeVel.raldevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GestureDetectorCompat;
import android.text.InputType;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;

import org.RaldeVel.raldevel.library.Globals;

/**
 * Holds all drill state in instance fields shared by onCreate, the countdown runnable, the button
 * listeners and askback. All of these run on the main thread, so the fields are read and written
 * without locking.
 */
public class FractionActivity extends Activity {

    private static final String DEBUG_TAG = "Gestures";

    /**
     * BtnButtonScore's label switches between "Score" and "Next", and its listener picks its
     * branch from that label. BtnButtonAbort is only created when the challenge's abortable field
     * is "1", so every use of it sits behind that same check.
     */
    public Button BtnButtonAbort, BtnButtonScore, ButtonMenos;
    /**
     * The three answer fields are created once and put in the layout per question. The whole-part
     * field appears only when the result has a nonzero whole part. The numerator and denominator
     * fields appear only when the result's numerator differs from its denominator.
     */
    public EditText EditTextFUserDenominator, EditTextFUserInteger, EditTextFUserNumerator;
    public ImageView ImageViewCarita;
    public TextView LRaya1, LRaya2, LResultadoNumber1, LResultadoNumber11, LResultadoNumber2, LResultadoNumber22, LSimbolo;
    public TextView LabelMessageCenter, LabelNumber1, LabelNumber11, LabelNumber2, LabelNumber22, LabelPromedioTime;
    public TextView LabelRaya, LabelRaya1, LabelRaya2, LabelResultado, LabelStudenTrys, LabelThisCorrect, LabelThisCount;
    /**
     * Result views built once in onCreate and reused for every question. They show the computed
     * answer as the original fraction, the simplified fraction and the mixed number, joined by "="
     * signs. They are added when a question is scored and removed again on "Next".
     */
    public TextView Ligual1, Ligual2, Lraya1, Lraya2, Lraya3, LresD1, LresD2, LresD3, LresI3, LresN1, LresN2, LresN3;
    public TextView timerTextView;

    /**
     * Raw text values taken from fields 0 to 18 of the challenge record that onCreate splits on
     * "%". Some are later replaced by recomputed averages before being handed to Globals.
     */
    String challengeActive, challengeAverageScore, challengeAverageTime, challengeClassId, challengeDate, challengeEndDate, challengeId;
    String challengeMaxNumOfTrys, challengeMaxScore, challengeName, challengeNumAbortable, challengeNumDiasLeft, challengeNumMoney;
    String challengeNumQuestions, challengeNumReward, challengeStartDate, challengeStudentTrys, challengeTime, challengeType;
    /**
     * Numeric copies of the challenge record. They are parsed once in onCreate and updated in
     * place as running averages when a round ends.
     */
    double challengeAverageScoreNumeric, challengeAverageTimeNumeric, challengeDineroNumerico, challengeMaxScoreNumeric, challengeNumQuestionsNumeric, challengeNumericReward;

    /**
     * Built at the end of onCreate and connected or disconnected in onStart and onStop for app
     * indexing.
     */
    private GoogleApiClient client;
    ProgressBar progressBar;
    /**
     * Root view found by R.id.general. It is cast to RelativeLayout at each addView and
     * removeView, so that layout resource must use a RelativeLayout with that id.
     */
    View relativeLayout;
    private ArrayList<SearchResults> searchResults;
    Timer timer;

    /**
     * N1/N11 and N2/N22 are the numerator/denominator of the two operand fractions produced by
     * findMyFourQuebrados. llave picks how many result forms are shown. centroX is half the screen
     * width. cerox is 0 when the mixed number has no fractional part. espacio is a tenth of the
     * screen height.
     */
    int N1,N11,N2,N22,llave,equix,centroX,cerox,passedValue,espacio,largoCadena,yabajo,yarriba,yenmedio,ysigno,yyarribaResultado,yyarribaResultadoNumerador,yyarribaResultadoDenominador,yyarribaRayaResultado,yyarribaRayaIgual;

    Random rand = new Random();
    Random rand1 = new Random();

    int temporalnumber=1;
    private GestureDetectorCompat mDetector;
    private GestureDetector mGestureDetector;

    /**
     * The student's answer after parsing; scoring folds the whole part into the numerator, giving
     * an improper fraction.
     */
    int resultadoUserNumerador,resultadoUserDenominador,resultadoUserInteger;
    double doubleDinero,tempodouble;

    int tempoint=0;
    int origenX=0;
    int xx=0;        // posicion x de trabajo para colocar cada elemento
    int Number1,Number11,Number2,Number22,Numbera,Numberb;
    double randomNum1=0, randomNum2=0, VarTimer=0;

    /**
     * Exact result of the current question before any simplification, for example 5/6 for 1/2 +
     * 1/3. Both scoring paths compare the student's answer against it.
     */
    int resultadoMaquinaNumerador=0, resultadoMaquinaDenominador=0;
    /**
     * resN1/resD1 copy the unsimplified result, resN2/resD2 are it divided by the highest common
     * factor, and resI3 with resN3/resD3 is that simplified fraction as a mixed number. The
     * centroN values are the horizontal centres where each form is drawn.
     */
    int resN1,resN2,resN3,resI3,resD1,resD2,resD3,centroN1,centroN2,centroN3;
    /**
     * Leftward shift applied to centroX before every question-row x position is computed.
     */
    int desplazamiento=15;

    String operation = "";
    String cadeNumero1 = "";
    String cadeNumero2 = "";
    int sub = 1;
    String[] lista = new String[10];
    /**
     * Number of the question on screen, starting at 1. "Next" increments it, and scoring ends the
     * round when it equals the challenge's question count.
     */
    int thiscount = 1;
    double mySetTime = 0;
    double mySetScore = 0;
    /**
     * Only read for the initial "Correct:" label; the running tally is respuestascorrectas.
     */
    int thiscorrect = 0;
    /**
     * Correct answers in the current round. It is the numerator of the round score and of the
     * money added in askback.
     */
    int respuestascorrectas = 0;
    /**
     * Seconds allowed per question. It is the 100% point of the progress bar and the base from
     * which elapsed time is derived.
     */
    double challengeTimeNumeric = 0;
    /**
     * Set in onCreate to the challenge time times ten, which is the number of 100 ms countdown
     * ticks per question.
     */
    double poseDuration = 20;
    double indexProgressBar = 0;
    double currentPoseIndex = 0;
    int intStudentTrys = 0;
    double doubleTime = 0;
    double doubleAverageScore = 0;
    String Texto = "";
    int longitudTexto = 0;
    int spinnerSeleccion = 10;
    private int progressStatus = 0;
    private Handler handler = new Handler();
    int resultadoMaquina = 0;

    /**
     * Created with the activity on the main thread, so the runnables posted to it run on the UI
     * thread and may touch views directly.
     */
    Handler timerHandler = new Handler();
    /**
     * Start of the current question's countdown in wall-clock milliseconds. It is reset in
     * onCreate and on each "Next" just before the runnable is posted.
     */
    long startTime = 0;
    String mySetTimeString = "0";
    /**
     * faltanteTime is the remaining seconds at one decimal place as last computed by the
     * countdown; mytiempoRodante is the seconds spent, i.e. the challenge time minus what
     * remained.
     */
    double faltanteTime,mytiempoRodante;

    /**
     * Countdown for one question. While time remains it updates the label and progress bar and
     * posts itself again. Once time runs out it scores whatever the fields hold, exactly like the
     * Score button, and does not repost, which ends the countdown.
     */
    public Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
            // Elapsed time since the question was shown; millis/100 below is long division, so it
            // counts whole tenths of a second.
            long millis = System.currentTimeMillis() - startTime;
            // tiempo restante en decimas de segundo, luego en segundos
            faltanteTime=Double.valueOf(challengeTime)*10-millis/100;
            // Worked example: with challengeTime "20" and 3450 ms elapsed, 200 - 34 = 166 tenths,
            // which becomes 16.6 seconds.
            faltanteTime=faltanteTime/10;
            // Zero still counts as remaining time, so the expiry branch fires only once the value
            // goes negative.
            if (faltanteTime>=0) {
                timerTextView.setText(String.valueOf(faltanteTime));
                // Reposting from inside run is what makes this a repeating tick. removeCallbacks
                // on timerHandler is the only way to stop it before expiry.
                timerHandler.postDelayed(this, 100);

                // remaining time as a percentage of the challenge time
                int percent = (int) ((faltanteTime / challengeTimeNumeric) * 100) ;

                // Continuing the example, 16.6 / 20 gives 83, so the bar shrinks from 100 toward 0
                // as time runs down.
                progressBar.setProgress(percent);
            } else {
                // Expiry path. From here down it repeats the Score button's scoring, except that
                // the result views are spread by fixed 60 and 100 pixel offsets and no face image
                // is shown.
                timerTextView.setText("0.0");
                BtnButtonScore.setText("Next");

                // The abort button is taken off the screen once a question is scored. The "Next"
                // branch of the Score listener puts it back, so the remove and the add must stay
                // paired.
                if (challengeNumAbortable.equals("1")) {
                    ViewGroup layout = (ViewGroup) BtnButtonAbort.getParent();
                    layout.removeView(BtnButtonAbort);
                }


                // Clearing the centres first makes any form not chosen below sit at x = 0 rather
                // than at a position left over from the previous question.
                centroN1 = 0;
                centroN2 = 0;
                centroN3 = 0;
                // llave: 1 = one fraction shown, 3 = original and simplified, 4 = original and mixed number, 6 = all three
                llave = 1;

                // cerox decides whether the mixed number gets a fraction after its whole part;
                // with resN3 = 0 only the integer is drawn.
                if (resN3 == 0) {
                    cerox = 0;
                } else {
                    cerox = 1;
                }
                // Every result position is an offset from the screen centre.
                equix = centroX;


                // Compares numerators only. Example: 1/2 ÷ 3/4 gives 4/6, simplified 2/3, mixed 0
                // 2/3. resN1 4 differs from resN2 2, so llave becomes 3. resN2 equals resN3 (both
                // 2), so the mixed form is not added. Example: 7/6 stays 7/6 and has mixed form 1
                // 1/6, so the else branch sees 7 != 1 and llave becomes 4.
                if (resN1 != resN2) {
                    llave = llave + 2;
                    if (resN2 != resN3) {
                        llave = llave + 3;
                    }
                } else {
                    if (resN1 != resN3) {
                        llave = llave + 3;
                    }
                }


                // Fixed pixel offsets, for example centroX 540: llave 3 puts the forms at 480 and
                // 600, and llave 6 at 440, 540 and 640.
                if (llave == 1) {
                    centroN1 = equix;
                    centroN2 = 0;
                    centroN3 = 0;
                }
                if (llave == 3) {
                    centroN1 = equix - 60;
                    centroN2 = equix + 60;
                    centroN3 = 0;
                }
                if (llave == 4) {
                    centroN1 = equix - 60;
                    centroN2 = 0;
                    centroN3 = equix + 60;
                }
                if (llave == 6) {
                    centroN1 = equix - 100;
                    centroN2 = equix;
                    centroN3 = equix + 100;
                }

                //************************Borro los que no son Numeros*************************
                String textoIntegerUser = EditTextFUserInteger.getText().toString();
                // Keeps only the characters 0 to 9 of the whole-part field, so "1a2" becomes "12"
                // and a minus sign is dropped. The numerator and denominator fields below get the
                // same filter.
                int longitudIntegerUser = textoIntegerUser.length();
                int valorletraIntegerUser = -1;
                String nialguna2IntegerUser = "";
                char letraIntegerUser;
                for (int w = 0; w < longitudIntegerUser; w++) {
                    letraIntegerUser = textoIntegerUser.charAt(w);
                    valorletraIntegerUser = "0123456789".indexOf(letraIntegerUser);
                    if (valorletraIntegerUser >= 0) {
                        nialguna2IntegerUser = nialguna2IntegerUser + letraIntegerUser;
                    }
                }
                // Writing the filtered digits back before parsing means the field shows exactly
                // the text that gets scored.
                EditTextFUserInteger.setText("");
                EditTextFUserInteger.append(nialguna2IntegerUser);


                String textoNumeradorUser = EditTextFUserNumerator.getText().toString();
                int longitudNumeradorUser = textoNumeradorUser.length();
                int valorletraNumeradorUser = -1;
                String nialguna2NumeradorUser = "";
                char letraNumeradorUser;
                for (int w = 0; w < longitudNumeradorUser; w++) {
                    letraNumeradorUser = textoNumeradorUser.charAt(w);
                    valorletraNumeradorUser = "0123456789".indexOf(letraNumeradorUser);
                    if (valorletraNumeradorUser >= 0) {
                        nialguna2NumeradorUser = nialguna2NumeradorUser + letraNumeradorUser;
                    }
                }
                EditTextFUserNumerator.setText("");
                EditTextFUserNumerator.append(nialguna2NumeradorUser);


                String textoDenominadorUser = EditTextFUserDenominator.getText().toString();
                int longitudDenominadorUser = textoDenominadorUser.length();
                int valorletraDenominadorUser = -1;
                String nialguna2DenominadorUser = "";
                char letraDenominadorUser;
                for (int w = 0; w < longitudDenominadorUser; w++) {
                    letraDenominadorUser = textoDenominadorUser.charAt(w);
                    valorletraDenominadorUser = "0123456789".indexOf(letraDenominadorUser);
                    if (valorletraDenominadorUser >= 0) {
                        nialguna2DenominadorUser = nialguna2DenominadorUser + letraDenominadorUser;
                    }
                }
                EditTextFUserDenominator.setText("");
                EditTextFUserDenominator.append(nialguna2DenominadorUser);


                try {
                    // An empty field is read as a default rather than parsed: 0 for the whole part
                    // and the numerator.
                    if (EditTextFUserInteger.getText().toString().equals("")) {
                        resultadoUserInteger = 0;
                    } else {
                        // A digit string longer than an int can hold makes Integer.valueOf throw
                        // NumberFormatException, which the catch below scores as wrong.
                        resultadoUserInteger = Integer.valueOf(EditTextFUserInteger.getText().toString());
                    }

                    if (EditTextFUserNumerator.getText().toString().equals("")) {
                        resultadoUserNumerador = 0;
                    } else {
                        resultadoUserNumerador = Integer.valueOf(EditTextFUserNumerator.getText().toString());
                    }

                    if (EditTextFUserDenominator.getText().toString().equals("")) {
                        // An empty denominator counts as 1, so a lone numerator such as "3" is
                        // scored as 3/1.
                        resultadoUserDenominador = 1;
                    } else {
                        resultadoUserDenominador = Integer.valueOf(EditTextFUserDenominator.getText().toString());
                    }
                } catch (NumberFormatException e) {
                    // More digits than an int holds: 0/0 matches no answer, so it is scored wrong
                    resultadoUserInteger = 0;
                    resultadoUserNumerador = 0;
                    resultadoUserDenominador = 0;
                }

                // el entero se convierte en fraccion impropia
                resultadoUserNumerador = resultadoUserNumerador+(resultadoUserInteger*resultadoUserDenominador);


                // Each label is 58 px wide and set 40 px left of its centre, so its midpoint lands
                // at centre minus 11. The fraction line below is set 35 px left.
                LresN1.setText(String.valueOf(resN1));
                LresN1.setTextSize(15);
                LresN1.setTypeface(null, Typeface.BOLD);
                LresN1.setWidth(58);
                LresN1.setGravity(Gravity.CENTER);
                xx = centroN1 - 40;
                LresN1.setX(xx);
                ((RelativeLayout) relativeLayout).addView(LresN1);
                LresD1.setText(String.valueOf(resD1));
                LresD1.setTextSize(15);
                LresD1.setTypeface(null, Typeface.BOLD);
                LresD1.setWidth(58);
                LresD1.setGravity(Gravity.CENTER);
                xx = centroN1 - 40;
                LresD1.setX(xx);
                ((RelativeLayout) relativeLayout).addView(LresD1);

                Lraya1.setText("___");
                Lraya1.setTextSize(15);
                Lraya1.setTypeface(null, Typeface.BOLD);
                Lraya1.setWidth(50);
                Lraya1.setGravity(Gravity.CENTER);
                xx = centroN1 - 35;
                Lraya1.setX(xx);
                ((RelativeLayout) relativeLayout).addView(Lraya1);
                // The simplified form is drawn only when llave includes the +2 step, that is 3 or
                // 6.
                if (llave == 3 || llave == 6) {

                    LresN2.setText(String.valueOf(resN2));
                    LresN2.setTextSize(15);
                    LresN2.setTypeface(null, Typeface.BOLD);
                    LresN2.setWidth(58);
                    LresN2.setGravity(Gravity.CENTER);
                    xx = centroN2 - 40;
                    LresN2.setX(xx);
                    ((RelativeLayout) relativeLayout).addView(LresN2);


                    LresD2.setText(String.valueOf(resD2));
                    LresD2.setTextSize(15);
                    LresD2.setTypeface(null, Typeface.BOLD);
                    LresD2.setWidth(58);
                    LresD2.setGravity(Gravity.CENTER);
                    xx = centroN2 - 40;
                    LresD2.setX(xx);
                    ((RelativeLayout) relativeLayout).addView(LresD2);


                    Lraya2.setText("___");
                    Lraya2.setTextSize(15);
                    Lraya2.setTypeface(null, Typeface.BOLD);
                    Lraya2.setWidth(50);
                    Lraya2.setGravity(Gravity.CENTER);
                    xx = centroN2 - 35;
                    Lraya2.setX(xx);
                    ((RelativeLayout) relativeLayout).addView(Lraya2);

                }
                // The mixed number is drawn only when llave includes the +3 step, that is 4 or 6;
                // its fractional part also needs cerox.
                if (llave == 4 || llave == 6) {

                    LresI3.setText(String.valueOf(resI3));
                    LresI3.setTextSize(15);
                    LresI3.setTypeface(null, Typeface.BOLD);
                    LresI3.setWidth(30);
                    LresI3.setGravity(Gravity.CENTER);
                    xx = centroN3 - 40;
                    LresI3.setX(xx);
                    ((RelativeLayout) relativeLayout).addView(LresI3);
                    if (cerox != 0) {

                        LresN3.setText(String.valueOf(resN3));
                        LresN3.setTextSize(15);
                        LresN3.setTypeface(null, Typeface.BOLD);
                        LresN3.setWidth(50);
                        LresN3.setGravity(Gravity.CENTER);
                        xx = centroN3 - 25;
                        LresN3.setX(xx);
                        ((RelativeLayout) relativeLayout).addView(LresN3);


                        LresD3.setText(String.valueOf(resD3));
                        LresD3.setTextSize(15);
                        LresD3.setTypeface(null, Typeface.BOLD);
                        LresD3.setWidth(50);
                        LresD3.setGravity(Gravity.CENTER);
                        xx = centroN3 - 25;
                        LresD3.setX(xx);
                        ((RelativeLayout) relativeLayout).addView(LresD3);


                        Lraya3.setText("__");
                        Lraya3.setTextSize(15);
                        Lraya3.setTypeface(null, Typeface.BOLD);
                        Lraya3.setWidth(50);
                        Lraya3.setGravity(Gravity.CENTER);
                        xx = centroN3 - 25;
                        Lraya3.setX(xx);
                        ((RelativeLayout) relativeLayout).addView(Lraya3);

                    }
                }


                // The "=" sits between the two centres it joins, shifted 22 px left; with centres
                // 480 and 600 it goes to 480 + 60 - 22 = 518.
                if (llave == 3) {

                    Ligual1.setText("=");
                    Ligual1.setTextSize(15);
                    Ligual1.setTypeface(null, Typeface.BOLD);
                    Ligual1.setWidth(30);
                    Ligual1.setGravity(Gravity.CENTER);
                    xx = centroN1 + ((centroN2 - centroN1) / 2) - 22;
                    Ligual1.setX(xx);
                    ((RelativeLayout) relativeLayout).addView(Ligual1);

                }
                if (llave == 4) {

                    Ligual1.setText("=");
                    Ligual1.setTextSize(15);
                    Ligual1.setTypeface(null, Typeface.BOLD);
                    Ligual1.setWidth(30);
                    Ligual1.setGravity(Gravity.CENTER);
                    xx = centroN1 + ((centroN3 - centroN1) / 2) - 22;
                    Ligual1.setX(xx);
                    ((RelativeLayout) relativeLayout).addView(Ligual1);

                }

                if (llave == 6) {

                    Ligual1.setText("=");
                    Ligual1.setTextSize(15);
                    Ligual1.setTypeface(null, Typeface.BOLD);
                    Ligual1.setWidth(30);
                    Ligual1.setGravity(Gravity.CENTER);
                    xx = centroN1 + ((centroN2 - centroN1) / 2) - 22;
                    Ligual1.setX(xx);
                    ((RelativeLayout) relativeLayout).addView(Ligual1);


                    Ligual2.setText("=");
                    Ligual2.setTextSize(15);
                    Ligual2.setTypeface(null, Typeface.BOLD);
                    Ligual2.setWidth(30);
                    Ligual2.setGravity(Gravity.CENTER);
                    // With centres 540 and 640 for llave 6 this gives 540 + 50 - 30 = 560; the
                    // Score path shifts by 25 instead.
                    xx = centroN2 + ((centroN3 - centroN2) / 2) - 30;
                    Ligual2.setX(xx);
                    ((RelativeLayout) relativeLayout).addView(Ligual2);

                }

                boolean Factual;
                // First test: the student's improper fraction equals the computed one term for
                // term.
                Factual = (resultadoMaquinaNumerador == resultadoUserNumerador && resultadoMaquinaDenominador == resultadoUserDenominador);

                // Second test: a result such as 6/6 is also accepted when the student wrote a
                // whole part of exactly 1, whatever else was typed.
                if (resultadoMaquinaDenominador == resultadoMaquinaNumerador && resultadoUserInteger == 1) {
                    Factual = true;
                }


                // Third test compares the two values as doubles. Equal fractions such as 5/6 and
                // 10/12 round to the same double, so any equivalent form passes. A 0 denominator
                // from a failed parse gives NaN, or infinity for a nonzero numerator, and neither
                // equals the machine value.
                double  pruebasuma4 = (double) resultadoMaquinaNumerador / resultadoMaquinaDenominador;

                double  pruebasuma5 = (double) resultadoUserNumerador / resultadoUserDenominador;

                // fracciones equivalentes tambien cuentan como correctas
                Factual =  pruebasuma4==pruebasuma5 || Factual;


                // Correct and incorrect differ only in the message colour, the result colour and
                // whether the tally rises; the round counters below are shared.
                if (Factual == true) {


                    LabelMessageCenter.setText("Correct!");
                    LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                    LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkgreen));

                    // With the show-answer setting at "1" the result forms are coloured to match
                    // the verdict. Otherwise they are painted white, which keeps them in the
                    // layout but colours them white instead.
                    if (Globals.GVshowanswer.equals("1")) {
                        LresN1.setTextColor(getResources().getColor(R.color.darkgreen));
                        LresD1.setTextColor(getResources().getColor(R.color.darkgreen));
                        LresN2.setTextColor(getResources().getColor(R.color.darkgreen));
                        LresD2.setTextColor(getResources().getColor(R.color.darkgreen));
                        LresI3.setTextColor(getResources().getColor(R.color.darkgreen));
                        LresN3.setTextColor(getResources().getColor(R.color.darkgreen));
                        LresD3.setTextColor(getResources().getColor(R.color.darkgreen));

                        Lraya1.setTextColor(getResources().getColor(R.color.darkgreen));
                        Lraya2.setTextColor(getResources().getColor(R.color.darkgreen));
                        Lraya3.setTextColor(getResources().getColor(R.color.darkgreen));

                        Ligual1.setTextColor(getResources().getColor(R.color.darkgreen));
                        Ligual2.setTextColor(getResources().getColor(R.color.darkgreen));
                    } else {
                        LresN1.setTextColor(getResources().getColor(android.R.color.white));
                        LresD1.setTextColor(getResources().getColor(android.R.color.white));
                        LresN2.setTextColor(getResources().getColor(android.R.color.white));
                        LresD2.setTextColor(getResources().getColor(android.R.color.white));
                        LresI3.setTextColor(getResources().getColor(android.R.color.white));
                        LresN3.setTextColor(getResources().getColor(android.R.color.white));
                        LresD3.setTextColor(getResources().getColor(android.R.color.white));

                        Lraya1.setTextColor(getResources().getColor(android.R.color.white));
                        Lraya2.setTextColor(getResources().getColor(android.R.color.white));
                        Lraya3.setTextColor(getResources().getColor(android.R.color.white));

                        Ligual1.setTextColor(getResources().getColor(android.R.color.white));
                        Ligual2.setTextColor(getResources().getColor(android.R.color.white));
                    }


                    //MEDIR LOS ACIERTOS.

                    respuestascorrectas = respuestascorrectas + 1;
                    // The label reads correct answers over questions so far, for example "Correct:
                    // 3/4" after three right out of four.
                    LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas) + "/" + String.valueOf(thiscount));


                } else {

                    LabelMessageCenter.setText("Incorrect!");
                    LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                    LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkred));


                    if (Globals.GVshowanswer.equals("1")) {
                        LresN1.setTextColor(getResources().getColor(R.color.darkred));
                        LresD1.setTextColor(getResources().getColor(R.color.darkred));
                        LresN2.setTextColor(getResources().getColor(R.color.darkred));
                        LresD2.setTextColor(getResources().getColor(R.color.darkred));
                        LresI3.setTextColor(getResources().getColor(R.color.darkred));
                        LresN3.setTextColor(getResources().getColor(R.color.darkred));
                        LresD3.setTextColor(getResources().getColor(R.color.darkred));

                        Lraya1.setTextColor(getResources().getColor(R.color.darkred));
                        Lraya2.setTextColor(getResources().getColor(R.color.darkred));
                        Lraya3.setTextColor(getResources().getColor(R.color.darkred));

                        Ligual1.setTextColor(getResources().getColor(R.color.darkred));
                        Ligual2.setTextColor(getResources().getColor(R.color.darkred));
                    } else {
                        LresN1.setTextColor(getResources().getColor(android.R.color.white));
                        LresD1.setTextColor(getResources().getColor(android.R.color.white));
                        LresN2.setTextColor(getResources().getColor(android.R.color.white));
                        LresD2.setTextColor(getResources().getColor(android.R.color.white));
                        LresI3.setTextColor(getResources().getColor(android.R.color.white));
                        LresN3.setTextColor(getResources().getColor(android.R.color.white));
                        LresD3.setTextColor(getResources().getColor(android.R.color.white));

                        Lraya1.setTextColor(getResources().getColor(android.R.color.white));
                        Lraya2.setTextColor(getResources().getColor(android.R.color.white));
                        Lraya3.setTextColor(getResources().getColor(android.R.color.white));

                        Ligual1.setTextColor(getResources().getColor(android.R.color.white));
                        Ligual2.setTextColor(getResources().getColor(android.R.color.white));
                    }


                    LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas) + "/" + String.valueOf(thiscount));
                }

                // indexProgressBar is reset here and on "Next".
                indexProgressBar = 0;


                // On expiry faltanteTime is slightly negative, so clamping it makes the time spent
                // equal the full challenge time.
                if (faltanteTime < 0) {
                    faltanteTime = 0;
                }
                // Example: challenge time 20 and 0 remaining records 20 seconds spent on this
                // question.
                mytiempoRodante = challengeTimeNumeric - faltanteTime;

                // promedio acumulado del tiempo por pregunta
                mySetTime = ((thiscount - 1) * mySetTime + mytiempoRodante) / (thiscount);

                // Example for the average: on question 2 with a previous average of 4.0 and 20
                // seconds spent, (1 * 4.0 + 20) / 2 gives 12.0.
                mySetTimeString = String.valueOf(mySetTime);


                largoCadena = mySetTimeString.length();
                // Keeps at most four characters of the double's text, so 12.345 shows as "12.3"
                // and 5.333 as "5.33". A value of 1000 seconds or more would be cut to its first
                // four digits.
                if (largoCadena>4) {
                    largoCadena=4;
                }

                mySetTimeString = String.valueOf(mySetTime).substring(0, largoCadena);
                LabelPromedioTime.setText(mySetTimeString + "s");


                // Expiry on the last question ends the round through askback, just as the Score
                // button does.
                if (thiscount == challengeNumQuestionsNumeric) {

                    askback(1);

                }


            }
        }

    };



    /**
     * Builds the whole screen in code. It reads the challenge record for the list position passed
     * in the intent, lays out the question row, answer fields, result views and buttons from the
     * screen size, and draws the first question. The countdown is posted before most views exist,
     * but its first run cannot start until onCreate returns, because both run on the main thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge);

        relativeLayout = findViewById(R.id.general);

        Intent mIntent = getIntent();
        // Index into Globals.GVnchallenge chosen on the previous screen. It defaults to 0 when the
        // extra is missing.
        int intValue = mIntent.getIntExtra("position", 0);

        doubleDinero = 0;

        String[] splitchallengedata;

        // The record must have at least 19 "%"-separated fields. Fewer makes the indexing below
        // throw ArrayIndexOutOfBoundsException, and non-numeric time, count or score fields make
        // the parse calls throw NumberFormatException.
        String PedazodeCadena = Globals.GVnchallenge.get(intValue);
        splitchallengedata = PedazodeCadena.split("%");
        challengeId = splitchallengedata[0];
        challengeName = splitchallengedata[1];
        challengeType = splitchallengedata[2];
        challengeDate = splitchallengedata[3];
        challengeStartDate = splitchallengedata[4];
        challengeEndDate = splitchallengedata[5];
        challengeActive = splitchallengedata[6];
        challengeTime = splitchallengedata[7];
        challengeClassId = splitchallengedata[8];
        challengeMaxNumOfTrys = splitchallengedata[9];
        challengeAverageTime = splitchallengedata[10];
        challengeAverageScore = splitchallengedata[11];
        challengeStudentTrys = splitchallengedata[12];
        challengeMaxScore = splitchallengedata[13];
        challengeNumQuestions = splitchallengedata[14];
        challengeNumReward = splitchallengedata[15];
        challengeNumDiasLeft = splitchallengedata[16];
        challengeNumMoney = splitchallengedata[17];
        challengeNumAbortable = splitchallengedata[18];


        // challengeTime is parsed with Integer.parseInt here, so it must be a whole number of
        // seconds even though it is also read as a double.
        poseDuration = Integer.parseInt(challengeTime);
        challengeTimeNumeric=Double.parseDouble(challengeTime);
        challengeAverageTimeNumeric=Double.parseDouble(challengeAverageTime);
        Log.d("Primerchallengtime", String.valueOf(challengeAverageTimeNumeric));
        challengeAverageScoreNumeric=Double.parseDouble(challengeAverageScore);
        challengeNumQuestionsNumeric=Integer.parseInt(challengeNumQuestions);
        challengeMaxScoreNumeric=Double.parseDouble(challengeMaxScore);
        challengeNumericReward=Double.parseDouble(challengeNumReward);


        poseDuration = poseDuration *10;


        // The first two characters of the type choose the operation, and only FA, FS, FM and FD
        // are handled by the switches below. The type must be at least six characters long or
        // substring throws.
        operation = challengeType.substring(0, 2);
        cadeNumero1 = challengeType.substring(2, 4);
        cadeNumero2 = challengeType.substring(4, 6);


        // Every x position comes from the display width and every y position from its height. The
        // layout therefore scales with the screen instead of using layout XML.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        xx = origenX;

        // Example used below: a 1080 x 1920 screen gives centroX 540, unidad 24 and espacio 192.
        centroX = width / 2;

        // unidad vertical: un ochentavo de la altura de la pantalla
        int unidad = height / 80;

        espacio = height / 10;


        timerTextView = new TextView(this);
        timerTextView.setWidth(200);
        timerTextView.setGravity(Gravity.CENTER);
        // A 200 px wide label set 125 px left of centre; the Score button uses the same offset, so
        // the two line up.
        timerTextView.setX(centroX-100-25);
        timerTextView.setY(0);


        // Start the timer
        startTime = System.currentTimeMillis();
        // Delay 0 still queues the first tick behind onCreate, so timerTextView and progressBar
        // are already created when it runs.
        timerHandler.postDelayed(timerRunnable, 0);


        LabelThisCount = new TextView(this);
        LabelThisCount.setText("Count: " + String.valueOf(thiscount));
        LabelThisCount.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        xx = 0;
        LabelThisCount.setX(xx);
        LabelThisCount.setY(0);

        // The stored try count plus one is the number of this round, for example "2" becomes "3".
        // That incremented value is used for the limit check and the weighted averages.
        intStudentTrys = Integer.valueOf(challengeStudentTrys);
        challengeStudentTrys = String.valueOf(intStudentTrys + 1);

        LabelStudenTrys = new TextView(this);
        LabelStudenTrys.setText("Round: " + String.valueOf(challengeStudentTrys));
        LabelStudenTrys.setWidth(220);
        // With espacio 192 the margin is 19, giving x = 1080 - 220 - 50 - 19 = 791.
        xx = (int) (espacio * .10);
        // alineado a la derecha: ancho del texto (220) mas un margen de 50 y del 10% del espacio
        xx = width - 220 - 50 - xx;
        LabelStudenTrys.setGravity(Gravity.RIGHT);
        LabelStudenTrys.setX(xx);
        LabelStudenTrys.setY(0);


        LabelThisCorrect = new TextView(this);
        LabelThisCorrect.setText("Correct: " + String.valueOf(thiscorrect));
        LabelThisCorrect.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        xx = 0;
        LabelThisCorrect.setX(xx);
        LabelThisCorrect.setY(25);


        LabelPromedioTime = new TextView(this);
        // mySetTime is still 0 here, so the text is "0.0" and the label starts as "0.0s".
        largoCadena = mySetTimeString.length();
        if (largoCadena>4) {
            largoCadena=4;
        }
        mySetTimeString = String.valueOf(mySetTime).substring(0, largoCadena);
        LabelPromedioTime.setText(String.valueOf(mySetTimeString) + "s");
        LabelPromedioTime.setWidth(220);
        LabelPromedioTime.setGravity(Gravity.RIGHT);
        xx = (int) (espacio * .10);
        xx = width - 220 - 50 - xx;
        LabelPromedioTime.setX(xx);
        LabelPromedioTime.setY(25);

        ((RelativeLayout) relativeLayout).addView(timerTextView);
        ((RelativeLayout) relativeLayout).addView(LabelStudenTrys);
        ((RelativeLayout) relativeLayout).addView(LabelPromedioTime);
        ((RelativeLayout) relativeLayout).addView(LabelThisCount);
        ((RelativeLayout) relativeLayout).addView(LabelThisCorrect);


        // A horizontal progress bar used as the countdown gauge. It runs from 100 at the start of
        // a question down toward 0.
        progressBar = new ProgressBar(getApplicationContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.isShown();
        progressBar.setX(centroX - width / 4 );
        progressBar.setY(unidad * 3);
        // On a 1080-wide screen the bar starts at 270 and is 490 px wide and 10 px high.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width / 4 + width / 4 - 50, 10);


        progressBar.setLayoutParams(params);


        ((RelativeLayout) relativeLayout).addView(progressBar);


        // With unidad 24 the question row lands at 288 for the numerators, 323 for the fraction
        // lines, 408 for the denominators and 324 for the signs.
        yarriba = unidad * 12;
        yenmedio = (int) (unidad * 13.9) - 10;
        yabajo = unidad * 17;
        ysigno = (int) (unidad * 13.5);

        // The result rows sit higher than the question, for example 103 for numerators, 122 for
        // lines and 180 for denominators when unidad is 24.
        yyarribaRayaResultado = (int) (unidad * 5.5) - 10;
        yyarribaResultado = (int) (unidad * 5.3);
        yyarribaResultadoNumerador = (int) (unidad * 4.3);
        yyarribaResultadoDenominador = (int) (unidad * 7.5);
        yyarribaRayaIgual = (int) (unidad * 5.4);


        LabelResultado = new TextView(this);
        LabelResultado.setText("");
        LabelResultado.setTextSize(17);
        LabelResultado.setTypeface(null, Typeface.BOLD);
        LabelResultado.setWidth(17);
        LabelResultado.setGravity(Gravity.CENTER);
        xx = (centroX - 10) - (int)(espacio*.35);

        LabelResultado.setX(xx);
        LabelResultado.setY(yyarribaResultado);

        LResultadoNumber1 = new TextView(this);
        LResultadoNumber1.setText("");
        LResultadoNumber1.setTextSize(17);
        LResultadoNumber1.setTypeface(null, Typeface.BOLD);
        LResultadoNumber1.setWidth(30);
        LResultadoNumber1.setGravity(Gravity.CENTER);
        xx = (centroX - 15)-(int)(espacio*.35)-(int)(espacio*.8);

        LResultadoNumber1.setX(xx);
        LResultadoNumber1.setY(yyarribaResultadoNumerador);


        // Created once and only ever repositioned, recoloured, added and removed. Adding one while
        // it is still attached would throw IllegalStateException, which is why "Next" removes them
        // all.
        LresN1 = new TextView(this);
        LresD1 = new TextView(this);
        LresN2 = new TextView(this);
        LresD2 = new TextView(this);
        LresI3 = new TextView(this);
        LresN3 = new TextView(this);
        LresD3 = new TextView(this);
        Lraya1 = new TextView(this);
        Lraya2 = new TextView(this);
        Lraya3 = new TextView(this);
        Ligual1 = new TextView(this);
        Ligual2 = new TextView(this);


        // Only the y positions are fixed here; each scoring sets x from that question's centres.
        LresN1.setY(yyarribaResultadoNumerador);
        LresN2.setY(yyarribaResultadoNumerador);
        LresN3.setY(yyarribaResultadoNumerador);
        LresD1.setY(yyarribaResultadoDenominador);
        LresD2.setY(yyarribaResultadoDenominador);
        LresD3.setY(yyarribaResultadoDenominador);
        LresI3.setY(yyarribaResultado);
        Lraya1.setY(yyarribaRayaResultado);
        Lraya2.setY(yyarribaRayaResultado);
        Lraya3.setY(yyarribaRayaResultado);
        Ligual1.setY(yyarribaRayaIgual);
        Ligual2.setY(yyarribaRayaIgual);


        LResultadoNumber11 = new TextView(this);
        LResultadoNumber11.setText("");
        LResultadoNumber11.setTextSize(17);
        LResultadoNumber11.setTypeface(null, Typeface.BOLD);
        LResultadoNumber11.setWidth(30);
        LResultadoNumber11.setGravity(Gravity.CENTER);
        xx = (centroX - 15)-(int)(espacio*.35)-(int)(espacio*.8);

        LResultadoNumber11.setX(xx);
        LResultadoNumber11.setY(yyarribaResultadoDenominador);

        LRaya1 = new TextView(this);
        LRaya1.setText("");
        LRaya1.setTextSize(17);
        LRaya1.setTypeface(null, Typeface.BOLD);
        LRaya1.setWidth(40);
        LRaya1.setGravity(Gravity.CENTER);
        xx = (centroX - 20)-(int)(espacio*.35)-(int)(espacio*.8);

        LRaya1.setX(xx);
        LRaya1.setY(yyarribaRayaResultado);

        LResultadoNumber2 = new TextView(this);
        LResultadoNumber2.setText("");
        LResultadoNumber2.setTextSize(17);
        LResultadoNumber2.setTypeface(null, Typeface.BOLD);
        LResultadoNumber2.setWidth(30);
        LResultadoNumber2.setGravity(Gravity.CENTER);
        xx = (centroX - 15)+(int)(espacio*.35)+(int)(espacio*.0);

        LResultadoNumber2.setX(xx);
        LResultadoNumber2.setY(yyarribaResultadoNumerador);

        LResultadoNumber22 = new TextView(this);
        LResultadoNumber22.setText("");
        LResultadoNumber22.setTextSize(17);
        LResultadoNumber22.setTypeface(null, Typeface.BOLD);
        LResultadoNumber22.setWidth(30);
        LResultadoNumber22.setGravity(Gravity.CENTER);
        xx = (centroX - 15)+(int)(espacio*.35)+(int)(espacio*.0);

        LResultadoNumber22.setX(xx);
        LResultadoNumber22.setY(yyarribaResultadoDenominador);

        LRaya2 = new TextView(this);
        LRaya2.setText("");
        LRaya2.setTextSize(17);
        LRaya2.setTypeface(null, Typeface.BOLD);
        LRaya2.setWidth(40);
        LRaya2.setGravity(Gravity.CENTER);
        xx = (centroX - 20)+(int)(espacio*.35)+(int)(espacio*.0);

        LRaya2.setX(xx);
        LRaya2.setY(yyarribaRayaResultado);


        // Verdict label, centred 25 px left of the screen middle and cleared on "Next".
        LabelMessageCenter = new TextView(this);
        LabelMessageCenter.setText("");
        LabelMessageCenter.setTextSize(30);
        LabelMessageCenter.setWidth(300);
        LabelMessageCenter.setGravity(Gravity.CENTER_HORIZONTAL);
        xx = centroX - 150-25;
        LabelMessageCenter.setX(xx);
        LabelMessageCenter.setY(unidad * 34);

        ((RelativeLayout) relativeLayout).addView(LabelMessageCenter);


        // findMyFourQuebrados only draws a value for a field that is still 0, so all four must be
        // zeroed before each call.
        N1 = 0;
        N11 = 0;
        N2 = 0;
        N22 = 0;

        findMyFourQuebrados(operation);

        // Number1..Number22 keep the operands shown on screen and used in the answer formulas.
        Number1=N1;
        Number11=N11;
        Number2=N2;
        Number22=N22;


        LabelNumber1 = new TextView(this);
        LabelNumber1.setText(String.valueOf(Number1));
        LabelNumber1.setTextSize(20);
        LabelNumber1.setTypeface(null, Typeface.BOLD);
        LabelNumber1.setWidth(60);
        LabelNumber1.setGravity(Gravity.CENTER);
        xx = centroX - desplazamiento;
        // With centroX 540 and espacio 192 the first numerator sits at 525 - 15 - 50 - 28 - 30 -
        // 28 - 50 = 324.
        xx = xx - (int) (espacio * .08) - 50 - (int) (espacio * .15) - 30 - (int) (espacio * .15) - 50;
        LabelNumber1.setX(xx);
        LabelNumber1.setY(yarriba);
        ((RelativeLayout) relativeLayout).addView(LabelNumber1);


        LabelNumber11 = new TextView(this);
        LabelNumber11.setText(String.valueOf(Number11));
        LabelNumber11.setTextSize(20);
        LabelNumber11.setTypeface(null, Typeface.BOLD);
        LabelNumber11.setWidth(60);
        LabelNumber11.setGravity(Gravity.CENTER);
        xx = centroX - desplazamiento;
        xx = xx - (int) (espacio * .08) - 50 - (int) (espacio * .15) - 30 - (int) (espacio * .15) - 50;
        LabelNumber11.setX(xx);

        LabelNumber11.setY(yabajo);
        ((RelativeLayout) relativeLayout).addView(LabelNumber11);


        LabelRaya1 = new TextView(this);
        LabelRaya1.setText("___");
        LabelRaya1.setTextSize(20);
        LabelRaya1.setTypeface(null, Typeface.BOLD);
        LabelRaya1.setWidth(80);
        LabelRaya1.setGravity(Gravity.CENTER);
        xx = centroX - desplazamiento;
        xx = xx - (int) (espacio * .08) - 65 - (int) (espacio * .15) - 30 - (int) (espacio * .15) - 50;

        LabelRaya1.setX(xx);

        LabelRaya1.setY(yenmedio);


        ((RelativeLayout) relativeLayout).addView(LabelRaya1);

        LabelNumber2 = new TextView(this);
        LabelNumber2.setText(String.valueOf(Number2));
        LabelNumber2.setTextSize(20);
        LabelNumber2.setTypeface(null, Typeface.BOLD);
        LabelNumber2.setWidth(50);
        LabelNumber2.setGravity(Gravity.CENTER);
        xx = centroX - desplazamiento;
        xx = xx - (int) (espacio * .08) - 50  ;

        LabelNumber2.setX(xx);
        LabelNumber2.setY(yarriba);

        ((RelativeLayout) relativeLayout).addView(LabelNumber2);

        LabelNumber22 = new TextView(this);
        LabelNumber22.setText(String.valueOf(Number22));
        LabelNumber22.setTextSize(20);
        LabelNumber22.setTypeface(null, Typeface.BOLD);
        LabelNumber22.setWidth(50);
        LabelNumber22.setGravity(Gravity.CENTER);
        xx = centroX - desplazamiento;
        xx = xx - (int) (espacio * .08)-50;
        LabelNumber22.setX(xx);

        LabelNumber22.setY(yabajo);

        ((RelativeLayout) relativeLayout).addView(LabelNumber22);


        LabelRaya2 = new TextView(this);
        LabelRaya2.setText("___");
        LabelRaya2.setTextSize(20);
        LabelRaya2.setTypeface(null, Typeface.BOLD);
        LabelRaya2.setWidth(80);
        LabelRaya2.setGravity(Gravity.CENTER);

        xx = centroX - desplazamiento;
        xx = xx - (int) (espacio *.08) - 65 ;

        LabelRaya2.setX(xx);

        LabelRaya2.setY(yenmedio);

        ((RelativeLayout) relativeLayout).addView(LabelRaya2);

        TextView LabelSigno = new TextView(this);

        // Sign shown between the fractions. A type code outside these four leaves it blank.
        switch (operation) {
            case "FA":
                LabelSigno.setText("+");
                break;
            case "FS":
                LabelSigno.setText("-");
                break;
            case "FM":
                LabelSigno.setText("x");
                break;
            case "FD":
                LabelSigno.setText("\u00F7");
                break;
        }

        LabelSigno.setTextSize(20);
        LabelSigno.setTypeface(null, Typeface.BOLD);
        LabelSigno.setWidth(30);
        LabelSigno.setGravity(Gravity.CENTER);
        xx = centroX-desplazamiento;
        xx = xx-(int)(espacio *.08)-50-(int)(espacio *.15)-30;
        LabelSigno.setX(xx);

        LabelSigno.setY(ysigno);

        ((RelativeLayout) relativeLayout).addView(LabelSigno);


        TextView LabelSigno1 = new TextView(this);
        LabelSigno1.setText("=");
        LabelSigno1.setTextSize(20);
        LabelSigno1.setTypeface(null, Typeface.BOLD);
        LabelSigno1.setWidth(30);
        LabelSigno1.setGravity(Gravity.CENTER);
        xx = centroX-desplazamiento;
        xx = xx+(int)(espacio *.08);

        LabelSigno1.setX(xx);

        LabelSigno1.setY(ysigno);

        ((RelativeLayout) relativeLayout).addView(LabelSigno1);


        TextView LabelRaya = new TextView(this);
        LabelRaya.setText("____");
        LabelRaya.setTextColor(getResources().getColor(android.R.color.black));
        LabelRaya.setTextSize(18);
        LabelRaya.setTypeface(null, Typeface.BOLD);
        LabelRaya.setWidth(90);

        LabelRaya.setGravity(Gravity.CENTER);

        xx = centroX-desplazamiento;
        // On the example screen this is 525 + 15 + 30 + 28 + 50 + 9 + 20 = 677. onCreate moves it
        // 50 px left again when there is no whole part.
        xx = xx+(int)(espacio *.08)+30+(int)(espacio *.15)+50+(int)(espacio *.05)+20;
        LabelRaya.setX(xx);
        // la raya de la respuesta queda al mismo nivel que las rayas de los quebrados
        LabelRaya.setY(yenmedio);


        EditTextFUserInteger = new EditText(this);
        EditTextFUserInteger.setTextSize(18);
        EditTextFUserInteger.setWidth(70);
        EditTextFUserInteger.setGravity(Gravity.CENTER);
        EditTextFUserInteger.setTypeface(null, Typeface.BOLD);
        // Requests a numeric keyboard, but the digit filter at scoring time is what actually
        // enforces digits.
        EditTextFUserInteger.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        xx = centroX-desplazamiento;
        xx = xx+(int)(espacio *.08)+30+(int)(espacio *.15)+10;
        xx = xx - 5;
        EditTextFUserInteger.setX(xx);
        EditTextFUserInteger.setY(ysigno - 10);


        EditTextFUserNumerator = new EditText(this);
        EditTextFUserNumerator.setTextSize(18);
        EditTextFUserNumerator.setWidth(90);
        EditTextFUserNumerator.setGravity(Gravity.CENTER);
        EditTextFUserNumerator.setTypeface(null, Typeface.BOLD);
        EditTextFUserNumerator.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        xx = centroX-desplazamiento;
        xx = xx+(int)(espacio *.08)+30+(int)(espacio *.15)+50+(int)(espacio *.05)+20;
        EditTextFUserNumerator.setX(xx);
        EditTextFUserNumerator.setY(yenmedio - 40);


        EditTextFUserDenominator = new EditText(this);
        EditTextFUserDenominator.setTextSize(18);
        EditTextFUserDenominator.setWidth(90);
        EditTextFUserDenominator.setGravity(Gravity.CENTER);
        EditTextFUserDenominator.setTypeface(null, Typeface.BOLD);
        EditTextFUserDenominator.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        xx = centroX-desplazamiento;
        xx = xx+(int)(espacio *.08)+30+(int)(espacio *.15)+50+(int)(espacio *.05)+20;
        EditTextFUserDenominator.setX(xx);
        EditTextFUserDenominator.setY(yenmedio + 30);


        // Computes the exact result without simplifying. Example FA with 1/2 + 1/3 gives 5/6. FS
        // with 3/4 - 1/4 gives 2/4. FD with 1/2 ÷ 3/4 gives 4/6. Denominators are products of
        // values from 1 to 9, so they are never zero.
        switch (operation) {
            case "FA":
                if (Number11==Number22){
                    resultadoMaquinaNumerador = Number1 + Number2;
                    resultadoMaquinaDenominador = Number11;
                } else {
                    resultadoMaquinaNumerador = Number1 * Number22 + Number2 * Number11;
                    resultadoMaquinaDenominador = Number11 * Number22;
                }
                break;
            case "FS":
                if (Number11==Number22){
                    resultadoMaquinaNumerador = Number1 - Number2;
                    resultadoMaquinaDenominador = Number11;
                } else {
                    resultadoMaquinaNumerador = Number1 * Number22 - Number2 * Number11;
                    resultadoMaquinaDenominador = Number11 * Number22;
                }
                break;
            case "FM":
                resultadoMaquinaNumerador = Number1 * Number2;
                resultadoMaquinaDenominador = Number11 * Number22;
                break;
            case "FD":
                resultadoMaquinaNumerador = Number1 * Number22;
                resultadoMaquinaDenominador = Number11 * Number2;
                break;
        }


        // Seeds both the original and simplified forms with the raw result; only the second pair
        // is then divided by the common factor.
        resN1 = resultadoMaquinaNumerador;
        resD1 = resultadoMaquinaDenominador;

        resN2 = resultadoMaquinaNumerador;
        resD2 = resultadoMaquinaDenominador;

        // fraccion simplificada y luego como numero mixto
        int t = HCF(resultadoMaquinaNumerador,resultadoMaquinaDenominador);
        // Example: 4/6 has common factor 2 and becomes 2/3. A zero numerator from equal fractions
        // in FS reduces to 0/1.
        resN2=resN2/t;
        resD2=resD2/t;


        // Integer division and remainder of the simplified fraction: 7/6 gives whole part 1 and
        // remainder 1/6, and 2/3 gives 0 and 2/3.
        resI3=resN2/resD2;
        resN3=resN2%resD2;
        resD3=resD2;


        // The whole-part field is offered only when the result is at least 1, so proper results
        // are typed as a plain fraction.
        if (resI3!=0) {
            ((RelativeLayout) relativeLayout).addView(EditTextFUserInteger);


        }
        // A result like 2/2 has resN1 equal to resD1 and gets only the whole-part field. Any other
        // result gets the numerator, line and denominator, placed 50 px further left when no
        // whole-part field sits beside them.
        if (resN1!=resD1) {
            if (resI3!=0) {


                xx = centroX-desplazamiento;
                xx = xx+(int)(espacio *.08)+30+(int)(espacio *.15)+50+(int)(espacio *.05)+20;
            } else {
                xx = centroX-desplazamiento;
                xx = xx+(int)(espacio *.08)+30+(int)(espacio *.15)+50+(int)(espacio *.05)+20;
                xx=xx-50;
            }
            EditTextFUserNumerator.setX(xx);
            EditTextFUserDenominator.setX(xx);
            LabelRaya.setX(xx);


            ((RelativeLayout) relativeLayout).addView(EditTextFUserNumerator);
            ((RelativeLayout) relativeLayout).addView(LabelRaya);
            ((RelativeLayout) relativeLayout).addView(EditTextFUserDenominator);


        }


        ImageViewCarita = new ImageView(this);

        // challengeStudentTrys was already incremented, so with a limit of 3 a stored count of 3
        // makes this round 4 and blocks it. Views are still built below, behind the dialog.
        if (Integer.parseInt(challengeStudentTrys) >= Integer.parseInt(challengeMaxNumOfTrys) + 1) {
            // No round is played past the limit, so its countdown stops behind the dialog.
            timerHandler.removeCallbacks(timerRunnable);

            DialogInterface.OnClickListener dialogSiguiente = new DialogInterface.OnClickListener() {


                public void onClick(final DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_NEUTRAL:

                            doubleTime = 0;
                            Log.d("challengetimeantees", String.valueOf(challengeAverageTimeNumeric));
                            Log.d("Segundochallengtime1", String.valueOf(challengeAverageTimeNumeric));

                            Log.d("challengestudetntrys1", String.valueOf(challengeStudentTrys));

                            Log.d("mysettime1",String.valueOf(mySetTime));


                            // Folds this round into the stored average time weighted by round
                            // number. Example: old average 6.0, round "3", round time 3.0 gives
                            // (6.0 * 2 + 3.0) / 3 = 5.0. On a blocked round nothing has been
                            // played, so mySetTime is 0.
                            doubleTime = ((challengeAverageTimeNumeric * (Double.parseDouble(challengeStudentTrys) - 1)) + mySetTime) / Double.parseDouble(challengeStudentTrys);
                            Log.d("doubletime", String.valueOf(doubleTime));
                            challengeAverageTimeNumeric = doubleTime;
                            Log.d("Terceroochallengtime1", String.valueOf(challengeAverageTimeNumeric));


                            // Fraction of questions answered correctly, between 0 and 1. A new
                            // best replaces the stored maximum.
                            mySetScore = (double)respuestascorrectas/ (double)thiscount;
                            Log.d("mysetscore", String.valueOf(mySetScore));

                            if (challengeMaxScoreNumeric < mySetScore) {
                                challengeMaxScoreNumeric = mySetScore;
                            }


                            doubleAverageScore = 0;
                            doubleAverageScore = ((challengeAverageScoreNumeric * (Double.parseDouble(challengeStudentTrys) - 1)) + mySetScore) / Double.parseDouble(challengeStudentTrys);
                            challengeAverageScoreNumeric = doubleAverageScore;


                            Texto = String.valueOf(challengeAverageTimeNumeric);
                            Log.d("textochallengeavgtimenu", Texto);
                            longitudTexto = Texto.length();

                            if (longitudTexto>4) {
                                longitudTexto=4;
                            }

                            // Same four-character cut as the on-screen average, so "4.6666" is
                            // stored as "4.66".
                            challengeAverageTime = String.valueOf(Texto).substring(0, longitudTexto);

                            // Results travel to the dashboard through the static Globals fields,
                            // not through the intent.
                            Globals.GVaveragetime =challengeAverageTime;
                            Globals.GVaveragescore =String.valueOf(doubleAverageScore);
                            Log.d("maxscore", Texto);
                            Globals.GVmaxscore =String.valueOf(challengeMaxScoreNumeric);
                            Globals.GVstudentstrys =String.valueOf(challengeStudentTrys);
                            Globals.GVnumquestions =String.valueOf(challengeNumQuestionsNumeric);
                            Globals.GVdinero =String.valueOf(challengeDineroNumerico);

                            // finish after startActivity removes this screen from the back stack,
                            // so Back from the dashboard does not return to a finished drill.
                            Intent i = new Intent(getApplicationContext(), DashboardActivity.class);
                            startActivity(i);
                            finish();

                            break;
                    }
                }

            };


            AlertDialog.Builder builder = new AlertDialog.Builder(FractionActivity.this);
            // Not cancelable, so the only way out of this dialog is its button.
            builder.setCancelable(false);

            builder.setTitle("The challenge is 100% complete");
            builder.setMessage("You already played " + challengeMaxNumOfTrys + " times")
                    .setNeutralButton("Back to challenges", dialogSiguiente)
                    .show();


        }


        ButtonMenos = new Button(this);
        ButtonMenos.setText("-");
        ButtonMenos.setTextSize(30);
        ButtonMenos.setWidth(200);
        ButtonMenos.setHeight(200);
        xx = centroX - 700;
        ButtonMenos.setX(xx);
        ButtonMenos.setY(yabajo);


        // Its visible label doubles as the state flag, so changing the text "Score" or "Next" also
        // changes which branch the listener runs.
        BtnButtonScore = new Button(this);
        BtnButtonScore.setText("Score");
        BtnButtonScore.setTextSize(20);
        BtnButtonScore.setWidth(200);
        BtnButtonScore.setHeight(30);
        xx = centroX - 100-25;
        BtnButtonScore.setX(xx);

        BtnButtonScore.setY(unidad * 27);


        BtnButtonScore.setTextColor(Color.WHITE);

        // Solid green rounded rectangle replacing the default button background.
        GradientDrawable shape2 = new GradientDrawable();
        shape2.setShape(GradientDrawable.RECTANGLE);
        shape2.setColor(Color.parseColor("#00b300"));
        shape2.setCornerRadius(15);

        BtnButtonScore.setBackground(shape2);


        ((RelativeLayout) relativeLayout).addView(BtnButtonScore);

        // Creation of the abort button and its listener both depend on the same "1" flag. Every
        // other reference to BtnButtonAbort checks the flag too, because the field stays null
        // otherwise.
        if (challengeNumAbortable.equals("1")) {

            BtnButtonAbort = new Button(this);
            BtnButtonAbort.setText("Abort");
            BtnButtonAbort.setPadding(0,0,0,0);
            BtnButtonAbort.setTextSize(10);
            BtnButtonAbort.setWidth(100);
            BtnButtonAbort.setHeight(10);
            xx = centroX - 50-25;
            BtnButtonAbort.setX(xx);
            BtnButtonAbort.setY(unidad * 40);

            BtnButtonAbort.setTextColor(Color.GRAY);

            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setColor(Color.parseColor("#ffeb99"));
            shape.setCornerRadius(15);

            BtnButtonAbort.setBackground(shape);


            ((RelativeLayout) relativeLayout).addView(BtnButtonAbort);
        }

        LabelThisCount.setText("Count: " + String.valueOf(thiscount));


        if (challengeNumAbortable.equals("1")) {

            // Asks for confirmation before leaving. Only "Yes, abort" stops the countdown and
            // returns to the dashboard, and no counters or Globals are updated on that path.
            BtnButtonAbort.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v2) {

                    DialogInterface.OnClickListener dialogSiguiente = new DialogInterface.OnClickListener() {


                        public void onClick(final DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:

                                    timerHandler.removeCallbacks(timerRunnable);  // sin esto el timer continua en el dashboard

                                    Intent i = new Intent(getApplicationContext(), DashboardActivity.class);
                                    startActivity(i);
                                    finish();

                                    break;

                                // Dismisses the dialog with the countdown still running.
                                case DialogInterface.BUTTON_NEGATIVE:

                                    break;
                            }
                        }

                    };


                    AlertDialog.Builder builder = new AlertDialog.Builder(
                            FractionActivity.this);

                    builder.setTitle("Are you sure you want to abort?");
                    builder.setMessage(
                            "The operations will not be scored.")
                            .setPositiveButton("Yes, abort", dialogSiguiente)
                            .setNegativeButton("Do not abort", dialogSiguiente).show();


                }
            });

        }

        // One listener drives both halves of a question. "Score" stops the countdown, grades the
        // answer and shows the results and a face image. "Next" undoes those views and sets up the
        // next question. It first removes the face image so that adding it again later cannot fail
        // while the 2-second removal is still pending.
        BtnButtonScore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ((RelativeLayout) relativeLayout).removeView(ImageViewCarita);


                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.RECTANGLE);
                shape.setColor(Color.TRANSPARENT);

                shape.setStroke(2, 0xFFFF0000);
                shape.setCornerRadius(15);


                progressStatus = 0;


                centroN1 = 0;
                centroN2 = 0;
                centroN3 = 0;


                // Text comparison decides between grading and advancing.
                if (((Button) v).getText().equals("Score")) {

                    // Reached only when the count has gone past the set size; the round is then
                    // closed through askback.
                    if (thiscount > challengeNumQuestionsNumeric) {

                        askback(1);

                    } else {

                        timerHandler.removeCallbacks(timerRunnable);  // detiene el timer para medir el tiempo usado


                        // faltanteTime still holds the last tick's value, so the time spent is
                        // accurate to about 100 ms. Example: 20 - 16.6 = 3.4 seconds.
                        mytiempoRodante = challengeTimeNumeric - faltanteTime;


                        // Uses the same running-average formula as the expiry path. Because the
                        // timer was removed above, this question cannot be counted twice.
                        mySetTime = ((thiscount - 1) * mySetTime + mytiempoRodante) / (thiscount);

                        mySetTimeString = String.valueOf(mySetTime);


                        largoCadena = mySetTimeString.length();
                        if (largoCadena>4) {
                            largoCadena=4;
                        }

                        mySetTimeString = String.valueOf(mySetTime).substring(0, largoCadena);
                        LabelPromedioTime.setText(mySetTimeString + "s");


                        // llave: 1 = one fraction shown, 3 = original and simplified, 4 = original and mixed number, 6 = all three
                        llave = 1;

                        if (resN3 == 0) {
                            cerox = 0;
                        } else {
                            cerox = 1;
                        }
                        equix = centroX;


                        if (resN1 != resN2) {
                            llave = llave + 2;
                            if (resN2 != resN3) {
                                llave = llave + 3;
                            }
                        } else {
                            if (resN1 != resN3) {
                                llave = llave + 3;
                            }
                        }


                        if (llave == 1) {
                            centroN1 = equix;
                            centroN2 = 0;
                            centroN3 = 0;
                        }
                        if (llave == 3) {

                            // Unlike the expiry path, offsets here scale with screen height. With
                            // espacio 192, llave 3 places the forms at 540 - 134 and 540 + 134,
                            // and llave 6 at 540 ± 268.
                            centroN1 = equix - (int)(espacio*.7);
                            centroN2 = equix + (int)(espacio*.7);
                            centroN3=0;

                        }
                        if (llave == 4) {

                            centroN1 = equix - (int)(espacio*.7);
                            centroN3 = equix + (int)(espacio*.7);
                            centroN2=0;

                        }
                        if (llave == 6) {

                            centroN1 = equix - (int)(espacio*1.4);
                            centroN2 = equix;
                            centroN3 = equix + (int)(espacio*1.4);

                        }


                        //************************Borro los que no son Numeros*************************
                        String textoIntegerUser = EditTextFUserInteger.getText().toString();
                        // Same digit filter and parsing as in the expiry path. Scoring results
                        // must not drift apart, so a change to one copy belongs in both.
                        int longitudIntegerUser = textoIntegerUser.length();
                        int valorletraIntegerUser = -1;
                        String nialguna2IntegerUser = "";
                        char letraIntegerUser;
                        for (int w = 0; w < longitudIntegerUser; w++) {
                            letraIntegerUser = textoIntegerUser.charAt(w);
                            valorletraIntegerUser = "0123456789".indexOf(letraIntegerUser);
                            if (valorletraIntegerUser >= 0) {
                                nialguna2IntegerUser = nialguna2IntegerUser + letraIntegerUser;
                            }
                        }
                        EditTextFUserInteger.setText("");
                        EditTextFUserInteger.append(nialguna2IntegerUser);


                        String textoNumeradorUser = EditTextFUserNumerator.getText().toString();
                        int longitudNumeradorUser = textoNumeradorUser.length();
                        int valorletraNumeradorUser = -1;
                        String nialguna2NumeradorUser = "";
                        char letraNumeradorUser;
                        for (int w = 0; w < longitudNumeradorUser; w++) {
                            letraNumeradorUser = textoNumeradorUser.charAt(w);
                            valorletraNumeradorUser = "0123456789".indexOf(letraNumeradorUser);
                            if (valorletraNumeradorUser >= 0) {
                                nialguna2NumeradorUser = nialguna2NumeradorUser + letraNumeradorUser;
                            }
                        }
                        EditTextFUserNumerator.setText("");
                        EditTextFUserNumerator.append(nialguna2NumeradorUser);


                        String textoDenominadorUser = EditTextFUserDenominator.getText().toString();
                        int longitudDenominadorUser = textoDenominadorUser.length();
                        int valorletraDenominadorUser = -1;
                        String nialguna2DenominadorUser = "";
                        char letraDenominadorUser;
                        for (int w = 0; w < longitudDenominadorUser; w++) {
                            letraDenominadorUser = textoDenominadorUser.charAt(w);
                            valorletraDenominadorUser = "0123456789".indexOf(letraDenominadorUser);
                            if (valorletraDenominadorUser >= 0) {
                                nialguna2DenominadorUser = nialguna2DenominadorUser + letraDenominadorUser;
                            }
                        }
                        EditTextFUserDenominator.setText("");
                        EditTextFUserDenominator.append(nialguna2DenominadorUser);


                        try {
                            if (EditTextFUserInteger.getText().toString().equals("")) {
                                resultadoUserInteger = 0;
                            } else {
                                resultadoUserInteger = Integer.valueOf(EditTextFUserInteger.getText().toString());
                            }

                            if (EditTextFUserNumerator.getText().toString().equals("")) {
                                resultadoUserNumerador = 0;
                            } else {
                                resultadoUserNumerador = Integer.valueOf(EditTextFUserNumerator.getText().toString());
                            }

                            if (EditTextFUserDenominator.getText().toString().equals("")) {
                                resultadoUserDenominador = 1;
                            } else {
                                resultadoUserDenominador = Integer.valueOf(EditTextFUserDenominator.getText().toString());
                            }
                        } catch (NumberFormatException e) {
                            // More digits than an int holds: 0/0 matches no answer, so it is scored wrong
                            resultadoUserInteger = 0;
                            resultadoUserNumerador = 0;
                            resultadoUserDenominador = 0;
                        }

                        // Example: whole 1, numerator 1, denominator 6 becomes (1 + 1 * 6)/6 =
                        // 7/6. An empty denominator makes a typed whole part n become n/1.
                        resultadoUserNumerador = resultadoUserNumerador+(resultadoUserInteger*resultadoUserDenominador);


                        LresN1.setText(String.valueOf(resN1));
                        LresN1.setTextSize(15);
                        LresN1.setTypeface(null, Typeface.BOLD);
                        LresN1.setWidth(58);
                        LresN1.setGravity(Gravity.CENTER);
                        xx = centroN1 - 40;
                        LresN1.setX(xx);
                        ((RelativeLayout) relativeLayout).addView(LresN1);
                        LresD1.setText(String.valueOf(resD1));
                        LresD1.setTextSize(15);
                        LresD1.setTypeface(null, Typeface.BOLD);
                        LresD1.setWidth(58);
                        LresD1.setGravity(Gravity.CENTER);
                        xx = centroN1 - 40;
                        LresD1.setX(xx);
                        ((RelativeLayout) relativeLayout).addView(LresD1);

                        Lraya1.setText("___");
                        Lraya1.setTextSize(15);
                        Lraya1.setTypeface(null, Typeface.BOLD);
                        Lraya1.setWidth(50);
                        Lraya1.setGravity(Gravity.CENTER);
                        xx = centroN1 - 35;
                        Lraya1.setX(xx);
                        ((RelativeLayout) relativeLayout).addView(Lraya1);
                        // Same drawing rules as the expiry path, only with the centres computed
                        // above.
                        if (llave == 3 || llave == 6) {

                            LresN2.setText(String.valueOf(resN2));
                            LresN2.setTextSize(15);
                            LresN2.setTypeface(null, Typeface.BOLD);
                            LresN2.setWidth(58);
                            LresN2.setGravity(Gravity.CENTER);
                            xx = centroN2 - 40;
                            LresN2.setX(xx);
                            ((RelativeLayout) relativeLayout).addView(LresN2);


                            LresD2.setText(String.valueOf(resD2));
                            LresD2.setTextSize(15);
                            LresD2.setTypeface(null, Typeface.BOLD);
                            LresD2.setWidth(58);
                            LresD2.setGravity(Gravity.CENTER);
                            xx = centroN2 - 40;
                            LresD2.setX(xx);
                            ((RelativeLayout) relativeLayout).addView(LresD2);


                            Lraya2.setText("___");
                            Lraya2.setTextSize(15);
                            Lraya2.setTypeface(null, Typeface.BOLD);
                            Lraya2.setWidth(50);
                            Lraya2.setGravity(Gravity.CENTER);
                            xx = centroN2 - 35;
                            Lraya2.setX(xx);
                            ((RelativeLayout) relativeLayout).addView(Lraya2);

                        }
                        if (llave == 4 || llave == 6) {

                            LresI3.setText(String.valueOf(resI3));
                            LresI3.setTextSize(15);
                            LresI3.setTypeface(null, Typeface.BOLD);
                            LresI3.setWidth(30);
                            LresI3.setGravity(Gravity.CENTER);
                            xx = centroN3 - 40;
                            LresI3.setX(xx);
                            ((RelativeLayout) relativeLayout).addView(LresI3);
                            if (cerox != 0) {

                                LresN3.setText(String.valueOf(resN3));
                                LresN3.setTextSize(15);
                                LresN3.setTypeface(null, Typeface.BOLD);
                                LresN3.setWidth(50);
                                LresN3.setGravity(Gravity.CENTER);
                                xx = centroN3 - 25;
                                LresN3.setX(xx);
                                ((RelativeLayout) relativeLayout).addView(LresN3);


                                LresD3.setText(String.valueOf(resD3));
                                LresD3.setTextSize(15);
                                LresD3.setTypeface(null, Typeface.BOLD);
                                LresD3.setWidth(50);
                                LresD3.setGravity(Gravity.CENTER);
                                xx = centroN3 - 25;
                                LresD3.setX(xx);
                                ((RelativeLayout) relativeLayout).addView(LresD3);


                                Lraya3.setText("__");
                                Lraya3.setTextSize(15);
                                Lraya3.setTypeface(null, Typeface.BOLD);
                                Lraya3.setWidth(50);
                                Lraya3.setGravity(Gravity.CENTER);
                                xx = centroN3 - 25;
                                Lraya3.setX(xx);
                                ((RelativeLayout) relativeLayout).addView(Lraya3);

                            }
                        }


                        if (llave == 3) {

                            Ligual1.setText("=");
                            Ligual1.setTextSize(15);
                            Ligual1.setTypeface(null, Typeface.BOLD);
                            Ligual1.setWidth(30);
                            Ligual1.setGravity(Gravity.CENTER);
                            // With centres 406 and 674 the sign goes to 406 + 134 - 22 = 518.
                            xx = centroN1 + ((centroN2 - centroN1) / 2) - 22;
                            Ligual1.setX(xx);
                            ((RelativeLayout) relativeLayout).addView(Ligual1);

                        }
                        if (llave == 4) {

                            Ligual1.setText("=");
                            Ligual1.setTextSize(15);
                            Ligual1.setTypeface(null, Typeface.BOLD);
                            Ligual1.setWidth(30);
                            Ligual1.setGravity(Gravity.CENTER);
                            xx = centroN1 + ((centroN3 - centroN1) / 2) - 22;
                            Ligual1.setX(xx);
                            ((RelativeLayout) relativeLayout).addView(Ligual1);

                        }

                        if (llave == 6) {

                            Ligual1.setText("=");
                            Ligual1.setTextSize(15);
                            Ligual1.setTypeface(null, Typeface.BOLD);
                            Ligual1.setWidth(30);
                            Ligual1.setGravity(Gravity.CENTER);
                            xx = centroN1 + ((centroN2 - centroN1) / 2) - 22;
                            Ligual1.setX(xx);
                            ((RelativeLayout) relativeLayout).addView(Ligual1);


                            Ligual2.setText("=");
                            Ligual2.setTextSize(15);
                            Ligual2.setTypeface(null, Typeface.BOLD);
                            Ligual2.setWidth(30);
                            Ligual2.setGravity(Gravity.CENTER);
                            xx = centroN2 + ((centroN3 - centroN2) / 2) - 25;
                            Ligual2.setX(xx);
                            ((RelativeLayout) relativeLayout).addView(Ligual2);

                        }

                        boolean Factual;
                        Factual = (resultadoMaquinaNumerador == resultadoUserNumerador && resultadoMaquinaDenominador == resultadoUserDenominador);

                        if (resultadoMaquinaDenominador == resultadoMaquinaNumerador && resultadoUserInteger == 1) {
                            Factual = true;
                        }


                        double  pruebasuma4 = (double) resultadoMaquinaNumerador / resultadoMaquinaDenominador;

                        double  pruebasuma5 = (double) resultadoUserNumerador / resultadoUserDenominador;

                        // fracciones equivalentes tambien cuentan como correctas
                        Factual =  pruebasuma4==pruebasuma5 || Factual;


                        // The correct branch adds a random face image and, like the incorrect one,
                        // colours the results; only this branch raises the tally.
                        if (Factual == true) {
                            temporalnumber =0;
                            // nextInt(10) yields 0 to 9 and the loop rejects 0, so the suffix is 1
                            // to 9.
                            while  (temporalnumber ==0) {
                                temporalnumber = rand1.nextInt(10);
                            }


                            // carita aleatoria de acierto: g1..g9
                            String mimodo = "g" + String.valueOf(temporalnumber) ;

                            // getIdentifier returns 0 when no drawable has that name. The face
                            // image is shown for 2 seconds and then removed by the delayed
                            // runnable below.
                            int resID = getResources().getIdentifier(mimodo, "drawable", getPackageName());
                            ImageViewCarita.setImageResource(resID);

                            ((RelativeLayout) relativeLayout).addView(ImageViewCarita);

                            // quita la carita despues de 2 segundos
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((RelativeLayout) relativeLayout).removeView(ImageViewCarita);


                                }
                            }, 2000);


                            LabelMessageCenter.setText("Correct!");
                            LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                            LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkgreen));

                            if (Globals.GVshowanswer.equals("1")) {

                                LresN1.setTextColor(getResources().getColor(R.color.darkgreen));
                                LresD1.setTextColor(getResources().getColor(R.color.darkgreen));
                                LresN2.setTextColor(getResources().getColor(R.color.darkgreen));
                                LresD2.setTextColor(getResources().getColor(R.color.darkgreen));
                                LresI3.setTextColor(getResources().getColor(R.color.darkgreen));
                                LresN3.setTextColor(getResources().getColor(R.color.darkgreen));
                                LresD3.setTextColor(getResources().getColor(R.color.darkgreen));

                                Lraya1.setTextColor(getResources().getColor(R.color.darkgreen));
                                Lraya2.setTextColor(getResources().getColor(R.color.darkgreen));
                                Lraya3.setTextColor(getResources().getColor(R.color.darkgreen));

                                Ligual1.setTextColor(getResources().getColor(R.color.darkgreen));
                                Ligual2.setTextColor(getResources().getColor(R.color.darkgreen));

                            } else {
                                LresN1.setTextColor(getResources().getColor(android.R.color.white));
                                LresD1.setTextColor(getResources().getColor(android.R.color.white));
                                LresN2.setTextColor(getResources().getColor(android.R.color.white));
                                LresD2.setTextColor(getResources().getColor(android.R.color.white));
                                LresI3.setTextColor(getResources().getColor(android.R.color.white));
                                LresN3.setTextColor(getResources().getColor(android.R.color.white));
                                LresD3.setTextColor(getResources().getColor(android.R.color.white));

                                Lraya1.setTextColor(getResources().getColor(android.R.color.white));
                                Lraya2.setTextColor(getResources().getColor(android.R.color.white));
                                Lraya3.setTextColor(getResources().getColor(android.R.color.white));

                                Ligual1.setTextColor(getResources().getColor(android.R.color.white));
                                Ligual2.setTextColor(getResources().getColor(android.R.color.white));

                            }


                            //MEDIR LOS ACIERTOS.

                            respuestascorrectas = respuestascorrectas + 1;
                            LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas) + "/" + String.valueOf(thiscount));


                        } else {

                            temporalnumber =0;
                            while  (temporalnumber ==0) {
                                temporalnumber = rand1.nextInt(10);
                            }


                            // carita aleatoria de error: b1..b9
                            String mimodo = "b" + String.valueOf(temporalnumber) ;

                            int resID = getResources().getIdentifier(mimodo, "drawable", getPackageName());
                            ImageViewCarita.setImageResource(resID);


                            ((RelativeLayout) relativeLayout).addView(ImageViewCarita);

                            // Removes the face image after 2 seconds. If Score is pressed sooner,
                            // the listener's own removal at the start has already detached it, and
                            // removing an unattached view has no effect.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((RelativeLayout) relativeLayout).removeView(ImageViewCarita);

                                }
                            }, 2000);


                            LabelMessageCenter.setText("Incorrect!");
                            LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                            LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkred));


                            if (Globals.GVshowanswer.equals("1")) {
                                LresN1.setTextColor(getResources().getColor(R.color.darkred));
                                LresD1.setTextColor(getResources().getColor(R.color.darkred));
                                LresN2.setTextColor(getResources().getColor(R.color.darkred));
                                LresD2.setTextColor(getResources().getColor(R.color.darkred));
                                LresI3.setTextColor(getResources().getColor(R.color.darkred));
                                LresN3.setTextColor(getResources().getColor(R.color.darkred));
                                LresD3.setTextColor(getResources().getColor(R.color.darkred));

                                Lraya1.setTextColor(getResources().getColor(R.color.darkred));
                                Lraya2.setTextColor(getResources().getColor(R.color.darkred));
                                Lraya3.setTextColor(getResources().getColor(R.color.darkred));

                                Ligual1.setTextColor(getResources().getColor(R.color.darkred));
                                Ligual2.setTextColor(getResources().getColor(R.color.darkred));
                            } else {
                                LresN1.setTextColor(getResources().getColor(android.R.color.white));
                                LresD1.setTextColor(getResources().getColor(android.R.color.white));
                                LresN2.setTextColor(getResources().getColor(android.R.color.white));
                                LresD2.setTextColor(getResources().getColor(android.R.color.white));
                                LresI3.setTextColor(getResources().getColor(android.R.color.white));
                                LresN3.setTextColor(getResources().getColor(android.R.color.white));
                                LresD3.setTextColor(getResources().getColor(android.R.color.white));

                                Lraya1.setTextColor(getResources().getColor(android.R.color.white));
                                Lraya2.setTextColor(getResources().getColor(android.R.color.white));
                                Lraya3.setTextColor(getResources().getColor(android.R.color.white));

                                Ligual1.setTextColor(getResources().getColor(android.R.color.white));
                                Ligual2.setTextColor(getResources().getColor(android.R.color.white));
                            }


                            LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas) + "/" + String.valueOf(thiscount));
                        }

                        ((Button) v).setText("Next");
                        // Removes the abort button after scoring so it cannot be pressed on a
                        // graded question; the "Next" branch adds it back.
                        if (challengeNumAbortable.equals("1")) {

                            ((RelativeLayout) relativeLayout).removeView(BtnButtonAbort);

                        }


                        // Reformats the average computed above; mySetTime itself is not changed
                        // here.
                        mySetTimeString = String.valueOf(mySetTime);


                        largoCadena = mySetTimeString.length();
                        if (largoCadena>4) {
                            largoCadena=4;
                        }

                        mySetTimeString = String.valueOf(mySetTime).substring(0, largoCadena);
                        LabelPromedioTime.setText(mySetTimeString + "s");


                        // After scoring the last question the round ends at once through askback
                        // instead of waiting for "Next".
                        if (thiscount == challengeNumQuestionsNumeric) {

                            askback(1);

                        }
                    }


                } else {

                    // Puts back the abort button removed at scoring; adding it while still
                    // attached would throw.
                    if (challengeNumAbortable.equals("1")) {

                        ((RelativeLayout) relativeLayout).addView(BtnButtonAbort);

                    }


                    ((RelativeLayout) relativeLayout).removeView(LresN1);
                    ((RelativeLayout) relativeLayout).removeView(LresD1);
                    ((RelativeLayout) relativeLayout).removeView(LresN2);
                    ((RelativeLayout) relativeLayout).removeView(LresD2);

                    ((RelativeLayout) relativeLayout).removeView(LresI3);
                    ((RelativeLayout) relativeLayout).removeView(LresN3);
                    ((RelativeLayout) relativeLayout).removeView(LresD3);


                    ((RelativeLayout) relativeLayout).removeView(Lraya1);
                    ((RelativeLayout) relativeLayout).removeView(Lraya2);
                    ((RelativeLayout) relativeLayout).removeView(Lraya3);

                    ((RelativeLayout) relativeLayout).removeView(Ligual1);
                    ((RelativeLayout) relativeLayout).removeView(Ligual2);

                    // These removals run before the new question is drawn, so resI3, resN1 and
                    // resD1 still describe the question just scored. They match exactly the fields
                    // that were added for it.
                    if (resI3!=0) {
                        ((RelativeLayout) relativeLayout).removeView(EditTextFUserInteger);
                    }
                    if (resN1!=resD1){
                        ((RelativeLayout) relativeLayout).removeView(EditTextFUserNumerator);
                        ((RelativeLayout) relativeLayout).removeView(LabelRaya);
                        ((RelativeLayout) relativeLayout).removeView(EditTextFUserDenominator);

                    }


                    ((Button) v).setText("Score");

                    // Clearing the fields here means leftover text cannot be scored against the
                    // next question.
                    EditTextFUserInteger.setText("");
                    EditTextFUserNumerator.setText("");
                    EditTextFUserDenominator.setText("");

                    LabelResultado.setText("");
                    LabelMessageCenter.setText("");
                    EditTextFUserInteger.setText("");


                    indexProgressBar = 0;

                    // The question number rises only on "Next", so "Correct: x/y" during grading
                    // shows the count including the current question.
                    thiscount = thiscount + 1;

                    // Must be zeroed before drawing, otherwise findMyFourQuebrados keeps the
                    // previous operands.
                    N1 = 0;
                    N11 = 0;
                    N2 = 0;
                    N22 = 0;

                    findMyFourQuebrados(operation);

                    Number1=N1;
                    Number11=N11;
                    Number2=N2;
                    Number22=N22;


                    switch (operation) {
                        case "FA":
                            if (Number11==Number22){
                                resultadoMaquinaNumerador = Number1 + Number2;
                                resultadoMaquinaDenominador = Number11;
                            } else {
                                resultadoMaquinaNumerador = Number1 * Number22 + Number2 * Number11;
                                resultadoMaquinaDenominador = Number11 * Number22;
                            }
                            break;
                        case "FS":
                            if (Number11==Number22){
                                resultadoMaquinaNumerador = Number1 - Number2;
                                resultadoMaquinaDenominador = Number11;
                            } else {
                                resultadoMaquinaNumerador = Number1 * Number22 - Number2 * Number11;
                                resultadoMaquinaDenominador = Number11 * Number22;
                            }
                            break;
                        case "FM":
                            resultadoMaquinaNumerador = Number1 * Number2;
                            resultadoMaquinaDenominador = Number11 * Number22;
                            break;
                        case "FD":
                            resultadoMaquinaNumerador = Number1 * Number22;
                            resultadoMaquinaDenominador = Number11 * Number2;
                            break;
                    }


                    // Same result computation as in onCreate, including the simplified and mixed
                    // forms, which drive the field layout below.
                    int t = HCF(resultadoMaquinaNumerador,resultadoMaquinaDenominador);
                    resN1 = resultadoMaquinaNumerador;
                    resN2 = resultadoMaquinaNumerador/t;
                    resD1 = resultadoMaquinaDenominador;
                    resD2 = resultadoMaquinaDenominador/t;


                    resI3=resN2/resD2;
                    resN3=resN2%resD2;
                    resD3=resD2;


                    if (resI3!=0) {
                        ((RelativeLayout) relativeLayout).addView(EditTextFUserInteger);


                    }
                    if (resN1!=resD1) {
                        if (resI3!=0) {


                            xx = centroX-desplazamiento;
                            xx = xx+(int)(espacio *.08)+30+(int)(espacio *.15)+50+(int)(espacio *.05)+20;
                            // On the example screen the fraction fields go to 702 beside a
                            // whole-part field, or 647 without one. These offsets differ from the
                            // ones onCreate uses for the first question.
                            xx=xx+25;
                        } else {
                            xx = centroX-desplazamiento;
                            xx = xx+(int)(espacio *.08)+30+(int)(espacio *.15)+50+(int)(espacio *.05)+20;
                            xx=xx-30;
                        }
                        EditTextFUserNumerator.setX(xx);
                        EditTextFUserDenominator.setX(xx);
                        LabelRaya.setX(xx);


                        ((RelativeLayout) relativeLayout).addView(EditTextFUserNumerator);
                        ((RelativeLayout) relativeLayout).addView(LabelRaya);
                        ((RelativeLayout) relativeLayout).addView(EditTextFUserDenominator);


                    }


                    // Only the text of the question labels changes; their positions are fixed in
                    // onCreate.
                    LabelNumber1.setText(String.valueOf(Number1));
                    LabelNumber11.setText(String.valueOf(Number11));
                    LabelNumber2.setText(String.valueOf(Number2));
                    LabelNumber22.setText(String.valueOf(Number22));

                    LabelThisCount.setText("Count: " + String.valueOf(thiscount));
                    LabelStudenTrys.setText("Round: "  +String.valueOf(challengeStudentTrys));


                    mySetTimeString = String.valueOf(mySetTime);


                    largoCadena = mySetTimeString.length();
                    if (largoCadena>4) {
                        largoCadena=4;
                    }

                    mySetTimeString = String.valueOf(mySetTime).substring(0, largoCadena);
                    LabelPromedioTime.setText(mySetTimeString + "s");

                    // Resetting startTime before posting gives the new question the full challenge
                    // time.
                    startTime = System.currentTimeMillis();
                    timerHandler.postDelayed(timerRunnable, 0);

                }


            }
        });


        // Built last in onCreate so that onStart, which runs after it, can connect.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }


    /**
     * Ends a round. It adds this round's money to the running total and sets Globals.GVsalir from
     * whether this round reached the try limit. It then shows a non-cancelable dialog whose button
     * folds the round into the stored averages and goes to the dashboard. The argument is not
     * read.
     */
    public void askback(int challengeCompleted ) {


        // Money is correct answers times the per-answer reward, added to doubleDinero. Example: 7
        // correct at a reward of 0.5 adds 3.5.
        doubleDinero = doubleDinero  + (double)respuestascorrectas*challengeNumericReward;
        challengeDineroNumerico = doubleDinero;
        Globals.GVsalir=false;


        // Compares this round's number with the limit: round 3 of a 3-try limit reports the limit
        // as reached.
        if (Integer.parseInt(challengeStudentTrys) >= Integer.parseInt(challengeMaxNumOfTrys)) {
            Globals.GVsalir=true;

        } else {
            Globals.GVsalir=false;
        }


        DialogInterface.OnClickListener dialogSiguiente = new DialogInterface.OnClickListener() {


            public void onClick(final DialogInterface dialog, int which) {
                switch (which) {

                    // Resets everything for another round in place. It folds the scores into the
                    // averages, clears the count, tally and average time, and increments the round
                    // number without leaving the screen.
                    case DialogInterface.BUTTON_NEGATIVE:

                        mySetScore = (double)respuestascorrectas/ (double)thiscount;
                        if (challengeMaxScoreNumeric < mySetScore) {
                            challengeMaxScoreNumeric = mySetScore;
                        }
                        // The labels are reset to fixed texts here; thiscount itself is set to 0
                        // further down.
                        LabelThisCount.setText("Count: 1");
                        LabelThisCorrect.setText("0");
                        LabelPromedioTime.setText("0s");


                        Log.d("Segundochallengtime", String.valueOf(challengeAverageTimeNumeric));

                        doubleTime =0;
                        doubleTime = ((challengeAverageTimeNumeric * (Double.parseDouble(challengeStudentTrys) - 1)) + mySetTime) / Double.parseDouble(challengeStudentTrys);
                        challengeAverageTimeNumeric = doubleTime;
                        Log.d("tercerochallengtime", String.valueOf(challengeAverageTimeNumeric));

                        doubleAverageScore = 0;
                        doubleAverageScore = ((challengeAverageScoreNumeric *(Double.parseDouble(challengeStudentTrys) - 1)) + mySetScore) / Double.parseDouble(challengeStudentTrys);
                        challengeAverageScoreNumeric = doubleAverageScore;

                        // Clearing these after the averages are computed keeps this round's
                        // numbers in the weighted average.
                        mySetTime = 0;
                        respuestascorrectas = 0;
                        thiscount = 0;

                        String promedio = String.valueOf(challengeAverageTimeNumeric);
                        challengeAverageTime = promedio.substring(0, promedio.length() > 4 ? 4 : promedio.length());


                        intStudentTrys = Integer.parseInt(challengeStudentTrys);
                        intStudentTrys = intStudentTrys + 1;
                        challengeStudentTrys = String.valueOf(intStudentTrys);

                        LabelStudenTrys.setText(challengeStudentTrys);

                        break;

                    // Both dialog variants end up here: neutral when the limit is reached,
                    // positive otherwise.
                    case DialogInterface.BUTTON_NEUTRAL:
                    case DialogInterface.BUTTON_POSITIVE:

                        doubleTime =0;
                        Log.d("challengetimeantees", String.valueOf(challengeAverageTimeNumeric));
                        Log.d("Segundochallengtime1", String.valueOf(challengeAverageTimeNumeric));

                        Log.d("challengestudetntrys1", String.valueOf(challengeStudentTrys));

                        Log.d("mysettime1",String.valueOf(mySetTime));


                        doubleTime = ((challengeAverageTimeNumeric * (Double.parseDouble(challengeStudentTrys) - 1)) + mySetTime) / Double.parseDouble(challengeStudentTrys);
                        Log.d("doubletime", String.valueOf(doubleTime));
                        challengeAverageTimeNumeric = doubleTime;
                        Log.d("Terceroochallengtime1", String.valueOf(challengeAverageTimeNumeric));


                        mySetScore = (double)respuestascorrectas/ (double)thiscount;
                        Log.d("mysetscore", String.valueOf(mySetScore));

                        if (challengeMaxScoreNumeric < mySetScore) {
                            challengeMaxScoreNumeric = mySetScore;
                        }


                        doubleAverageScore = 0;
                        // Weighted the same way as time. Example: old average 0.6, round "2",
                        // round score 0.8 gives (0.6 * 1 + 0.8) / 2 = 0.7.
                        doubleAverageScore = ((challengeAverageScoreNumeric * (Double.parseDouble(challengeStudentTrys) - 1)) + mySetScore) / Double.parseDouble(challengeStudentTrys);
                        challengeAverageScoreNumeric = doubleAverageScore;


                        Texto = String.valueOf(challengeAverageTimeNumeric);
                        Log.d("textochallengeavgtimenu", Texto);
                        longitudTexto = Texto.length();

                        if (longitudTexto>4) {
                            longitudTexto=4;
                        }

                        challengeAverageTime = String.valueOf(Texto).substring(0, longitudTexto);

                        // Besides the shared statistics, this path marks GVFromWhere as "X", which
                        // the limit dialog in onCreate does not do.
                        Globals.GVFromWhere = "X";
                        Globals.GVaveragetime =challengeAverageTime;
                        Globals.GVaveragescore =String.valueOf(doubleAverageScore);
                        Log.d("maxscore", Texto);
                        Globals.GVmaxscore =String.valueOf(challengeMaxScoreNumeric);
                        Globals.GVstudentstrys =String.valueOf(challengeStudentTrys);
                        Globals.GVnumquestions =String.valueOf(challengeNumQuestionsNumeric);
                        Globals.GVdinero =String.valueOf(challengeDineroNumerico);

                        Intent i = new Intent(getApplicationContext(), DashboardActivity.class);
                        startActivity(i);
                        finish();

                        break;

                    default:

                        break;
                }
            }

        };


        // Not cancelable, so the dialog can only be left through its button, which always lands on
        // the dashboard.
        AlertDialog.Builder builder = new AlertDialog.Builder(FractionActivity.this);
        builder.setCancelable(false);


        // The flag set above picks the title and which button constant the listener receives.
        if (Globals.GVsalir) {
            builder.setTitle("Challenge limit reached");

            builder.setMessage("You already played " + challengeMaxNumOfTrys + " times")
                    .setNeutralButton("Continue", dialogSiguiente)
                    .show();

        } else {
            builder.setTitle("Your set of 10 facts has finished");
            builder.setMessage("Continue to see how money you have earned.")
                    .setPositiveButton("Continue", dialogSiguiente).show();

        }


    }


    /**
     * Returns a random value for a mode string. Only the character at index 1 is read, and for any
     * other character the result is 0; callers loop until it is nonzero. A string shorter than two
     * characters makes substring throw.
     */
    public int generanum(String mimodo){

        int valor=0;

        String segundocar;
        // For "+1" this is "1", the only value that produces a number.
        segundocar = mimodo.substring(1,2);


        // con "1" en la segunda posicion genera un digito de 1 a 9
        if (segundocar.equals("1")) {
            while  (valor==0) {
                valor = rand.nextInt(10);
            }

        }


        // The loop guarantees 1 to 9 for mode "1", because nextInt(10) spans 0 to 9 and 0 is
        // redrawn.
        return valor;

    }


    /**
     * Looks up a drawable resource id by name in this app's package; the lookup yields 0 when no
     * such drawable exists.
     */
    public int getImageId(String pos) {
        return getResources().getIdentifier(pos, "drawable", getPackageName());
    }


    /**
     * The settings item is consumed without action. The back item finishes the screen and then
     * still passes the event to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            return true;
        }

        if (id == R.id.action_back) {

            finish();

        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Consumes every touch that reaches the activity itself, that is touches no child view
     * handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event){
        return true;
    }


    /**
     * The client must connect before the indexing call is made; onStop reverses the same two steps
     * in the opposite order.
     */
    @Override
    public void onStart() {
        super.onStart();
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());

    }

    /**
     * Reports the end of the view action before disconnecting, mirroring onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The countdown reposts itself, so it is stopped here whichever way the screen is left.
        timerHandler.removeCallbacks(timerRunnable);
    }


    /**
     * Builds the app-indexing view action describing this screen. It is marked as completed and
     * passed to both start and end.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("Challenge Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }


    /**
     * Fills any operand fields that are still 0 with two proper fractions. Each pair is drawn from
     * 1 to 9, made unequal, ordered so the smaller number is on top and reduced to lowest terms.
     * For subtraction the larger fraction is moved first so the result is never negative. The
     * fraction values are not checked against each other outside subtraction, so both operands can
     * be equal.
     */
    public void findMyFourQuebrados(String operation){
        // genera dos fracciones propias simplificadas, con el numero menor arriba
        int Auxiliar;

        // The loops only run for fields that are 0, so callers zero all four beforehand.
        while (N1 == 0) {
            N1 = generanum("+1");
        }
        while (N11 == 0) {
            N11 = generanum("+1");
        }
        // Breaks a tie so the fraction is never 1. Example: 4 and 4 makes the denominator 5, while
        // 9 and 9 wraps the 10 to 1, giving 9 and 1, which the swap below turns into 1/9.
        if (N1 == N11) {
            N11 = N11 + 1;
            if ( N11 > 9 ) {
                N11 = 1;
            }
        }
        while (N2 == 0) {
            N2 = generanum("+1");
        }
        while (N22 == 0) {
            N22 = generanum("+1");
        }
        if (N2 == N22) {
            N22 = N22 + 1;
            if ( N22 > 9 ) {
                N22 = 1;
            }
        }

        // After the swap each numerator is strictly smaller than its denominator, since the
        // tie-break left them unequal.
        if (N1>N11 ) {
            Auxiliar = N1;
            N1 = N11;
            N11 = Auxiliar;
        }
        if (N2 > N22 ) {
            Auxiliar = N2;
            N2 = N22;
            N22 = Auxiliar;
        }

        //simplifico
        Auxiliar=HCF(N1,N11);
        // Example: 4/6 has highest common factor 2 and becomes 2/3.
        N1 = N1/Auxiliar;
        N11 = N11/Auxiliar;

        Auxiliar=HCF(N2,N22);
        N2 = N2/Auxiliar;
        N22 = N22/Auxiliar;

        // en la resta la fraccion mayor va primero
        if (operation.equals("FS")) {
            // Compares the values as doubles. Example: 1/3 against 1/2 swaps both pairs so the
            // question reads 1/2 - 1/3. Equal values stay in place and produce 0.
            if ((double)N1/N11 < (double)N2/N22){
                Auxiliar=N1;
                N1 = N2;
                N2 = Auxiliar;
                Auxiliar=N11;
                N11 = N22;
                N22 = Auxiliar;
            }
        }

    }


    /**
     * Euclid's algorithm by recursion. Example: HCF(12, 18) calls HCF(18, 12), then HCF(12, 6),
     * then HCF(6, 0), and returns 6. Every call here has a nonnegative first argument and a
     * denominator of at least 1 as the second, so the result is at least 1 and safe to divide by.
     */
    public Integer HCF(int x, int y)
    {
        // A zero second argument ends the recursion; HCF(0, d) therefore returns d, which is how a
        // zero numerator reduces to 0/1.
        if(y==0)
        {
            return x;
        }
        else return HCF(y,x%y);
    }

}
