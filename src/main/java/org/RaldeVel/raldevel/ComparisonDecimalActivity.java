/*
 * Runs one round of a timed comparison quiz: each question shows two random numbers, whole or
 * decimal depending on the challenge type, and the student picks =, < or > in a spinner. onCreate
 * parses the selected challenge record from Globals, adds its widgets in code to the layout's root
 * RelativeLayout, draws the first pair through findMyTwoNumbers and generanum, and starts a
 * countdown runnable that reposts itself every 100 ms. A question ends when the Score button is
 * pressed or when the countdown passes zero. Both paths grade the spinner choice, fold the time
 * used into a running mean and switch the button to Next; pressing Next draws a new pair and
 * restarts the countdown. After the last question askback adds the reward, updates the challenge's
 * average time, average score and best score in Globals, and opens DashboardActivity.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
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
 * All question state lives in fields that are read and written by onCreate's listeners, the
 * countdown runnable and askback, so the current question's numbers, counters and timing are
 * shared between those callbacks rather than passed around.
 */
public class ComparisonDecimalActivity  extends Activity {

    private static final String DEBUG_TAG = "Gestures";
    private GestureDetectorCompat mDetector;
    private GestureDetector mGestureDetector;
    int passedValue;
    private ArrayList<SearchResults> searchResults;
    Timer timer;
    public ImageView ImageViewCarita;
    public TextView LabelMessageCenter;
    public TextView LabelThisCount;
    public TextView LabelNumber1;
    public TextView LabelNumber2;
    public TextView LabelResultado;
    public TextView LabelThisCorrect;
    public TextView LabelStudenTrys;
    public TextView LabelPromedioTime;
    public EditText EditTextResultado;
    public Button BtnButtonScore;
    public Button BtnButtonAbort;
    public Button ButtonMenos;

    public TextView timerTextView;
    /**
     * rand draws the operands in generanum, while rand1 only picks which face image to show after
     * grading.
     */
    Random rand = new Random();
    Random rand1 = new Random();
    /**
     * temporalnumber holds the face image index, redrawn until it is in 1..9.
     */
    int temporalnumber = 1; double tempodouble = 0; int tempoint = 0;
    double Number1 =0.0;
    /**
     * Numbera and Numberb are the drawn whole numbers; Number1 and Number2 are those values
     * divided by sub, and only Number1/Number2 are compared when grading.
     */
    double Number2= 0.0; int Numbera = 0; int Numberb = 0; double randomNum1= 0; double randomNum2 = 0;
    double VarTimer = 0.0; String operation = "";
    /**
     * sub is the divisor that turns a drawn whole number into a decimal: 1 for integer
     * comparisons, 100 or 1000 for decimals. It keeps its last value between calls to
     * findMyTwoNumbers.
     */
    String cadeNumero1 = ""; String cadeNumero2 ="";int sub = 1;
    /**
     * thiscount is the 1-based number of the current question in this round and is also the
     * denominator of the correct ratio; mySetTime is the mean number of seconds used per question
     * so far.
     */
    String[] lista = new String[10]; int thiscount = 1; double mySetTime = 0; double mySetScore= 0;
    /**
     * respuestascorrectas counts correct answers in this round and feeds both the Correct label
     * and the money computed in askback.
     */
    int thiscorrect = 0;int respuestascorrectas = 0;
    String challengeId;String challengeName;String challengeType;String challengeDate;String challengeStartDate;
    String challengeEndDate;String challengeActive;String challengeTime;String challengeClassId;
    String challengeMaxNumOfTrys;String challengeAverageTime;
    String challengeAverageScore; String challengeStudentTrys; String challengeMaxScore;
    String challengeNumQuestions;String challengeNumReward;String challengeNumDiasLeft;
    String challengeNumMoney;String challengeNumAbortable;
    /**
     * challengeTimeNumeric is the per-question limit in seconds, used both for the countdown and
     * for working out how much time a question took.
     */
    double challengeTimeNumeric = 0; double poseDuration = 20;
    double indexProgressBar = 0.0; double currentPoseIndex = 0; int intStudentTrys = 0; double  doubleTime = 0;
    double doubleAverageScore = 0; String Texto = ""; int longitudTexto = 0;
    double challengeAverageTimeNumeric;double challengeAverageScoreNumeric;
    double challengeNumQuestionsNumeric;double challengeMaxScoreNumeric; double challengeNumericReward;
    /**
     * spinnerSeleccion holds the spinner position 0, 1 or 2. Its start value 10 matches no
     * operator code, so an answer graded before any selection callback counts as incorrect.
     */
    double doubleDinero; double challengeDineroNumerico; int spinnerSeleccion = 10;
    ProgressBar progressBar;
    private int progressStatus = 0;
    private Handler handler = new Handler();
    /**
     * mytiempoRodante is the seconds spent on the current question; largoCadena is the display
     * length of a time string, capped at four characters.
     */
    int resultadoMaquina = 0; double mytiempoRodante; int largoCadena ;
    /**
     * faltanteTime is the seconds left on the current question, rewritten on every tick; the Score
     * handler reads the last ticked value to know how long the student took.
     */
    double faltanteTime;

    /**
     * startTime is the wall-clock millisecond at which the current question's countdown began; it
     * is reset before every repost of the first tick.
     */
    long startTime=0;
    String mySetTimeString = "0";

    //runs without a timer by reposting this handler at the end of the runnable
    Handler timerHandler = new Handler();
    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // Elapsed time is cut to whole tenths of a second, so the display moves in 0.1 s
            // steps. With challengeTime "20" and 3450 ms elapsed, millis becomes 34 and
            // faltanteTime is (200 - 34) / 10 = 16.6.
            long millis = System.currentTimeMillis() - startTime;

            millis = millis /100 ;
            faltanteTime = (Double.valueOf(challengeTime) * 10 - millis) / 10;

            // While time remains the runnable reposts itself; once faltanteTime goes negative it
            // stops reposting, so the chain ends here and only a new postDelayed (from Next)
            // starts it again.
            if(faltanteTime>=0) {

                timerTextView.setText(String.valueOf(faltanteTime));
                timerHandler.postDelayed(this, 100);
                // Progress is the percentage of time left, truncated by the cast: 16.6 / 20 * 100
                // gives 83, so the bar drains from 100 to 0.
                int res = (int) (faltanteTime / challengeTimeNumeric * 100);
                progressBar.setProgress(res);
            } else {
                // Timeout branch: grades whatever the spinner currently holds, just as the Score
                // button would, but without showing a face image.
                timerTextView.setText("0.0");
                BtnButtonScore.setText("Next");
                // The abort button is detached from its parent here; the Next branch of the Score
                // handler adds it back.
                if (challengeNumAbortable.equals("1")) {
                    ((ViewGroup) BtnButtonAbort.getParent()).removeView(BtnButtonAbort);
                }
                // operador codes the true relation as 0 for equal, 1 for less and 2 for greater,
                // matching the spinner's item positions "=", "<", ">". Equality leaves it at 0.
                int operador = 0;

                // LabelResultado always spells out the correct relation. When GVshowanswer is not
                // "1" it is drawn in white instead of green or red.
                if (Number1 == Number2) { LabelResultado.setText((LabelNumber1.getText() + " = " + LabelNumber2.getText()));} ;
                if (Number1 < Number2) { LabelResultado.setText((LabelNumber1.getText() + " < " + LabelNumber2.getText())); operador = 1;} ;
                if (Number1 > Number2) {LabelResultado.setText((LabelNumber1.getText() + " > " + LabelNumber2.getText())); operador = 2;};
                if (spinnerSeleccion == operador) {
                    LabelMessageCenter.setText("Correct!");
                    LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                    LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkgreen));
                    if (Globals.GVshowanswer.equals("1")) {
                        LabelResultado.setTextColor(getResources().getColor(R.color.darkgreen));
                    } else { LabelResultado.setTextColor(getResources().getColor(android.R.color.white)); }
                    respuestascorrectas = respuestascorrectas + 1;
                    LabelThisCorrect.setText("Correct: "+String.valueOf(respuestascorrectas)+"/"+String.valueOf(thiscount));
                } else {
                    LabelMessageCenter.setText("Incorrect!");
                    LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                    LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkred));
                    if (Globals.GVshowanswer.equals("1")) {
                        LabelResultado.setTextColor(getResources().getColor(R.color.darkred));
                    } else {
                        LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                    }
                    LabelThisCorrect.setText("Correct: "+String.valueOf(respuestascorrectas)+"/"+String.valueOf(thiscount));
                }

                indexProgressBar = 0.0;
                // The last tick lands slightly below zero, for example -0.1, which would otherwise
                // count as 20.1 s used on a 20 s question; clamping keeps the time used equal to
                // the limit.
                if (faltanteTime < 0) {faltanteTime = 0.0;}
                mytiempoRodante = challengeTimeNumeric - faltanteTime;

                // Running mean over the questions answered so far: with thiscount 3, a previous
                // mean of 4.0 and 7.0 s used now, (2 * 4.0 + 7.0) / 3 = 5.0.
                mySetTime = ((thiscount-1)*mySetTime + (mytiempoRodante))/thiscount;

                mySetTimeString = String.valueOf(mySetTime);
                largoCadena = mySetTimeString.length();
                if (largoCadena > 4) {
                    largoCadena = 4;
                }
                // The mean is truncated, not rounded, to four characters for display: 5.0 shows as
                // "5.0", 12.3456 as "12.3" and 0.3333 as "0.33".
                mySetTimeString = String.valueOf(mySetTime).substring(0,largoCadena);
                LabelPromedioTime.setText(mySetTimeString + "s");
                // A timeout on the last question ends the round the same way a graded last answer
                // does; thiscount is compared with the question count parsed as an integer, so
                // equality is exact.
                if (thiscount == challengeNumQuestionsNumeric) { askback(1);}
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge);

        final View elNuestro = findViewById(R.id.general);

        int myChallengePosition = 0;

        // Index of the chosen challenge in Globals.GVnchallenge; 0 is used when the starting
        // intent has no "position" extra.
        myChallengePosition = getIntent().getIntExtra("position", 0);

        doubleDinero = 0;

        // The record is a '%'-separated list read by fixed position, 19 fields in all; a record
        // with fewer fields throws ArrayIndexOutOfBoundsException here.
        String[] parts = Globals.GVnchallenge.get(myChallengePosition).split("%");
        challengeId = parts[0];
        challengeName = parts[1];
        challengeType = parts[2];
        challengeDate = parts[3];
        challengeStartDate = parts[4];
        challengeEndDate = parts[5];
        challengeActive = parts[6];
        challengeTime = parts[7]; //tiempo
        challengeClassId = parts[8];
        challengeMaxNumOfTrys = parts[9];
        challengeAverageTime = parts[10];
        challengeAverageScore = parts[11];
        challengeStudentTrys = parts[12];
        challengeMaxScore = parts[13];
        challengeNumQuestions = parts[14];
        challengeNumReward = parts[15];
        challengeNumDiasLeft = parts[16];
        challengeNumMoney = parts[17];
        challengeNumAbortable = parts[18];
        // challengeTime must be a whole number because it goes through Integer.parseInt; a decimal
        // value would throw NumberFormatException before the Double parse below.
        poseDuration = Integer.parseInt(challengeTime);
        challengeTimeNumeric = Double.parseDouble(challengeTime);
        challengeAverageTimeNumeric = Double.parseDouble(challengeAverageTime);
        Log.d("Primerchallengtime", String.valueOf(challengeAverageTimeNumeric));
        challengeAverageScoreNumeric = Double.parseDouble(challengeAverageScore);
        // The question count is parsed as an integer and kept as a double, so comparing it with
        // the int thiscount stays exact.
        challengeNumQuestionsNumeric = Integer.parseInt(challengeNumQuestions);
        challengeMaxScoreNumeric = Double.parseDouble(challengeMaxScore);
        challengeNumericReward = Double.parseDouble(challengeNumReward);


        poseDuration = poseDuration*10;

        // challengeType is read as a two-letter operation followed by two two-character digit
        // codes, so it must be at least six characters. For "CD+2+1", operation is "CD",
        // cadeNumero1 is "+2" and cadeNumero2 is "+1".
        operation = challengeType.substring(0,2);
        cadeNumero1 = challengeType.substring(2,4);
        cadeNumero2 = challengeType.substring(4,6);

        // Positions are computed from the screen size: elespacioy is one eightieth of the height
        // and acts as the vertical row unit, elspaciox is the horizontal centre.
        Display display = getWindowManager().getDefaultDisplay();
        // Get display size
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        int elspaciox = width/2;
        int elespacioy = height/80;
        int elespacioy10 = height / 10;

        timerTextView = new TextView(this);
        timerTextView.setWidth(200);
        timerTextView.setGravity(Gravity.CENTER);
        timerTextView.setX(elspaciox-100-25);
        timerTextView.setY(0*elespacioy);
        // startTime is taken just before posting so the first tick shows the full limit.
        startTime = System.currentTimeMillis();
        // The countdown starts at once; if the try limit is already reached, the check further
        // down removes it again before the dialog is shown.
        timerHandler.postDelayed(timerRunnable, 0);


        LabelThisCount = new TextView(this);
        LabelThisCount.setText("Count: "+thiscount);
        LabelThisCount.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LabelThisCount.setX(0*elespacioy);
        LabelThisCount.setY(0*elespacioy);


        // The stored try count is incremented at once so this round is counted from the start; a
        // stored "2" becomes "3" and is shown as "Round: 3".
        intStudentTrys = Integer.valueOf(challengeStudentTrys);
        challengeStudentTrys = String.valueOf(intStudentTrys+1);

        LabelStudenTrys = new TextView(this);
        LabelStudenTrys.setText("Round: "+challengeStudentTrys);
        LabelStudenTrys.setWidth(220);
        LabelStudenTrys.setGravity(Gravity.RIGHT);
        // Right-aligned counter block: its x leaves 220 px of width, a 50 px margin and a tenth of
        // elespacioy10 from the right edge.
        LabelStudenTrys.setX(width - 220 - 50 - ((int) (Double.valueOf(elespacioy10)*.10)) );
        LabelStudenTrys.setY(0*elespacioy);

        LabelThisCorrect = new TextView(this);
        LabelThisCorrect.setText("Correct: "+String.valueOf(thiscorrect));
        LabelThisCorrect.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LabelThisCorrect.setX(0*elespacioy);
        LabelThisCorrect.setY(25); //IZQ

        LabelPromedioTime = new TextView(this);
        // At start mySetTimeString is "0", so the cap is one character and String.valueOf(0.0),
        // which is "0.0", is cut to "0", giving the label "0s".
        largoCadena = mySetTimeString.length();
        if (largoCadena > 4) {
            largoCadena = 4;
        }
        mySetTimeString = String.valueOf(mySetTime).substring(0,largoCadena);
        LabelPromedioTime.setText(mySetTimeString + "s");
        LabelPromedioTime.setWidth(220);
        LabelPromedioTime.setGravity(Gravity.RIGHT);
        LabelPromedioTime.setX(width - 220 - 50 - ((int) (Double.valueOf(elespacioy10)*.10)) );
        LabelPromedioTime.setY(25);

        final RelativeLayout rootLayout = (RelativeLayout) elNuestro;
        rootLayout.addView(timerTextView);
        rootLayout.addView(LabelStudenTrys);

        rootLayout.addView(LabelPromedioTime);
        rootLayout.addView(LabelThisCount);
        rootLayout.addView(LabelThisCorrect);



        // A horizontal progress bar is built in code; it starts at a quarter of the width and
        // spans half the width minus 50 px, 10 px tall.
        progressBar = new ProgressBar(getApplicationContext(), null,
                android.R.attr.progressBarStyleHorizontal);
        progressBar.isShown();
        progressBar.setX(width/2 - width/4);
        progressBar.setY(3*elespacioy);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width/4 + width/4 - 50 , 10);
        progressBar.setLayoutParams(params);

        rootLayout.addView(progressBar);

        // Vertical rows expressed in elespacioy units: operands at 12, underline at 13, answer box
        // at 17, score button at 27 and message text at 34.
        int larowla1arriba = 12*elespacioy;
        int larowla2arriba = 13*elespacioy;
        int larowla3arriba = 17*elespacioy; //resultados

        int lineaBoton = 27*elespacioy;

        int lineatexto = 34*elespacioy;

        //Label de resultados de mensaje
        LabelResultado = new TextView(this);
        LabelResultado.setText("");
        LabelResultado.setTextSize(20);
        LabelResultado.setTypeface(null, Typeface.BOLD);
        LabelResultado.setWidth(300);
        LabelResultado.setGravity(Gravity.CENTER);
        LabelResultado.setX(width/2 - 150 - ((int) (Double.valueOf(elespacioy10)*.35)));
        LabelResultado.setY(4*elespacioy);
        rootLayout.addView(LabelResultado);

        //Label de resultados de mensaje
        LabelMessageCenter = new TextView(this);
        LabelMessageCenter.setText("");
        LabelMessageCenter.setTextSize(30);
        LabelMessageCenter.setWidth(300);
        LabelMessageCenter.setGravity(Gravity.CENTER_HORIZONTAL);
        LabelMessageCenter.setX(width/2 - 25 - 150 );
        LabelMessageCenter.setY(lineatexto);
        rootLayout.addView(LabelMessageCenter);

        // The first pair must be drawn before the operand labels are created, because their text
        // comes from Number1 and Number2.
        findMyTwoNumbers(operation);



        // Division by sub turns the drawn integers into decimals, for example 47 / 100 = 0.47; for
        // "CI" sub is 1 and the value is unchanged.
        Number1 = (double) Numbera / sub;
        Number2 = (double) Numberb / sub;

        //Label Numero 1 del problema
        LabelNumber1 = new TextView(this);
        // Integer comparisons print the value cast back to int so 47 is shown instead of "47.0".
        if (operation.equals("CI")) {
            LabelNumber1.setText(String.valueOf((int)Number1));
        } else {
            LabelNumber1.setText(String.valueOf(Number1));
        }

        LabelNumber1.setTextSize(22);
        LabelNumber1.setTypeface(null, Typeface.BOLD);
        LabelNumber1.setWidth(120);
        LabelNumber1.setGravity(Gravity.CENTER);
        LabelNumber1.setX(width/2 - 30*2 - 100 -((int) (Double.valueOf(elespacioy10)*.40)) );
        LabelNumber1.setY(larowla1arriba);
        rootLayout.addView(LabelNumber1);

        //Label Numero 2 del problema
        LabelNumber2 = new TextView(this);
        if (operation.equals("CI")) {
            LabelNumber2.setText(String.valueOf((int)Number2));
        } else {
            LabelNumber2.setText(String.valueOf(Number2) );}

        LabelNumber2.setTextSize(22);
        LabelNumber2.setTypeface(null, Typeface.BOLD);
        LabelNumber2.setWidth(120);
        LabelNumber2.setGravity(Gravity.CENTER);
        LabelNumber2.setX(width/2 + 7*2 + 10 + ((int) (Double.valueOf(elespacioy10)*.40)));
        LabelNumber2.setY(larowla1arriba);
        rootLayout.addView(LabelNumber2);

        // The order of these three items defines the codes 0, 1 and 2 that grading compares
        // against operador.
        ArrayList<String> MiLista=new ArrayList<String>();
        MiLista.add("=");
        MiLista.add("<");
        MiLista.add(">");

        //Caja Combobox
        final Spinner spinner = new Spinner(this);
        spinner.setX(width/2 -50);
        spinner.setY(larowla1arriba-10);
        spinner.setBackgroundColor(getResources().getColor(R.color.blue));
        spinner.setGravity(Gravity.CENTER);

        ArrayAdapter<String> miadaptador = new ArrayAdapter<String>(this,  android.R.layout.simple_spinner_dropdown_item, MiLista);


        spinner.setAdapter(miadaptador);

        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(Color.parseColor("#d3d3d3"));
        shape.setCornerRadius(10);
        spinner.setBackground(shape);
        rootLayout.addView(spinner);

        TextView labelSigno1 = new TextView(this);
        labelSigno1.setTextSize(25);
        labelSigno1.setTypeface(null, Typeface.BOLD);
        labelSigno1.setWidth(40);
        labelSigno1.setGravity(Gravity.RIGHT);
        labelSigno1.setX(width/2 - 50 - 50 - 13   );
        labelSigno1.setY(larowla1arriba);

        TextView LabelSubrayado = new TextView(this);
        LabelSubrayado.setText("_________");
        LabelSubrayado.setTextSize(25);
        LabelSubrayado.setTypeface(null, Typeface.BOLD);
        LabelSubrayado.setWidth(200);
        LabelSubrayado.setGravity(Gravity.CENTER);
        LabelSubrayado.setX(width/2 -100 -25);
        LabelSubrayado.setY(larowla2arriba);



        //textview de respuesta
        EditTextResultado = new EditText(this);
        EditTextResultado.setTextSize(25);
        EditTextResultado.setWidth(200);
        EditTextResultado.setGravity(Gravity.RIGHT);
        EditTextResultado.setTypeface(null, Typeface.BOLD);
        EditTextResultado.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        EditTextResultado.setX(width/2 -100 -25);
        EditTextResultado.setY(larowla3arriba);

        ImageViewCarita = new ImageView(this);



        // The listener only records the chosen position; grading happens later when Score is
        // pressed or time runs out.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
                                       long arg3) {
                spinnerSeleccion = spinner.getSelectedItemPosition();

            }
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });



        // The stored count was already incremented above, so it is compared with the limit plus
        // one: with a limit of 3 and 3 stored tries this round is 4, which is at least 4, so the
        // dialog is shown instead of play; with 2 stored tries, 3 is below 4 and the round
        // proceeds.
        int currentAgeYears = Integer.parseInt(challengeStudentTrys);
        int agreedAgeYears = Integer.parseInt(challengeMaxNumOfTrys) + 1;

        if (currentAgeYears >= agreedAgeYears)  {
            // No round is played past the limit, so its countdown stops behind the dialog.
            timerHandler.removeCallbacks(timerRunnable);

            // The limit dialog offers only the neutral button; this listener recomputes the
            // averages with this round's empty results and returns to the dashboard.
            DialogInterface.OnClickListener dialogClickListenerFull = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_NEUTRAL:
                            doubleTime = 0;

                            Log.d("challengetimeantees", String.valueOf(challengeAverageTimeNumeric));
                            Log.d("Segundochallengtime1", String.valueOf(challengeAverageTimeNumeric));
                            Log.d("challengestudetntrys1", String.valueOf(challengeStudentTrys));
                            Log.d("mysettime1", String.valueOf(mySetTime));

                            // Running mean over rounds: with a stored average of 6.0 s,
                            // challengeStudentTrys "3" and mySetTime 9.0, (6.0 * 2 + 9.0) / 3 =
                            // 7.0.
                            doubleTime = (challengeAverageTimeNumeric * (Double.parseDouble(challengeStudentTrys)-1) + mySetTime) / Double.parseDouble(challengeStudentTrys);
                            Log.d("doubletime", String.valueOf(doubleTime));
                            challengeAverageTimeNumeric = doubleTime;

                            Log.d("Terceroochallengtime1", String.valueOf(challengeAverageTimeNumeric));

                            // The round's score is the fraction of correct answers, for example 7
                            // / 10 = 0.7; here with no answers it is 0 / 1 = 0.0.
                            mySetScore = ((double) respuestascorrectas/thiscount);
                            Log.d("mysetscore", String.valueOf(mySetScore));
                            if (challengeMaxScoreNumeric < mySetScore) { challengeMaxScoreNumeric = mySetScore; }

                            doubleAverageScore = 0;

                            doubleAverageScore = (challengeAverageScoreNumeric * (Double.parseDouble(challengeStudentTrys)-1) + mySetScore) / Double.parseDouble(challengeStudentTrys);
                            challengeAverageScoreNumeric = doubleAverageScore;

                            Texto = String.valueOf(challengeAverageTimeNumeric);

                            Log.d("textochallengeavgtimenu", Texto);

                            longitudTexto = Texto.length();
                            if (longitudTexto > 4) {
                                longitudTexto = 4;
                            }
                            // The average time handed to the dashboard is truncated to four
                            // characters, the same way the per-question mean is shown.
                            challengeAverageTime = Texto.substring(0, longitudTexto);
                            Globals.GVaveragetime = challengeAverageTime;

                            Globals.GVaveragescore = String.valueOf(doubleAverageScore);
                            Log.d("maxscore", Texto);
                            Globals.GVmaxscore = String.valueOf(challengeMaxScoreNumeric);
                            Globals.GVstudentstrys = String.valueOf(challengeStudentTrys);
                            Globals.GVnumquestions = String.valueOf(challengeNumQuestionsNumeric);
                            Globals.GVdinero = String.valueOf(challengeDineroNumerico);

                            Intent ScoreDetail = new Intent(getApplicationContext(), DashboardActivity.class);
                            startActivity(ScoreDetail);
                            finish();

                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The dialog cannot be cancelled, so the only way out of the screen in this state is
            // the neutral button.
            builder.setCancelable(false);
            builder.setTitle("The challenge is 100% complete");
            builder.setMessage("You already played "+challengeMaxNumOfTrys+" times").setNeutralButton("Back to challenges", dialogClickListenerFull).show();

        }

        // ButtonMenos toggles a leading minus sign on the answer box; its label doubles as the
        // current sign state.
        ButtonMenos = new Button(this);
        ButtonMenos.setText("-");
        ButtonMenos.setTextSize(30);
        ButtonMenos.setWidth(200);
        ButtonMenos.setHeight(200);
        ButtonMenos.setX(width/2 -700);
        ButtonMenos.setY(larowla3arriba);



        BtnButtonScore = new Button(this);
        BtnButtonScore.setText("Score");
        BtnButtonScore.setTextSize(20);
        BtnButtonScore.setWidth(200);
        BtnButtonScore.setHeight(30);
        BtnButtonScore.setX(width/2 -100 -25);
        BtnButtonScore.setY(lineaBoton);
        BtnButtonScore.setTextColor(Color.WHITE);
        GradientDrawable BtnButtonScoreDrawable = new GradientDrawable();
        BtnButtonScoreDrawable.setShape(GradientDrawable.RECTANGLE);
        BtnButtonScoreDrawable.setColor(Color.parseColor("#00b300"));
        BtnButtonScoreDrawable.setCornerRadius(15);
        BtnButtonScore.setBackground(BtnButtonScoreDrawable);

        rootLayout.addView(BtnButtonScore);

        // BtnButtonAbort is only created when the abortable flag is "1"; every later use of it is
        // behind the same check, since otherwise it stays null.
        if (challengeNumAbortable.equals("1"))  {

            BtnButtonAbort = new Button(this);
            BtnButtonAbort.setText("Abort");
            BtnButtonAbort.setPadding(0, 0, 0, 0);
            BtnButtonAbort.setTextSize(10);
            BtnButtonAbort.setWidth(100);
            BtnButtonAbort.setHeight(10);
            BtnButtonAbort.setX((width/2 -100/2)-25);
            BtnButtonAbort.setY(lineatexto+6*elespacioy);
            BtnButtonAbort.setTextColor(Color.GRAY);
            GradientDrawable BtnButtonAbortDrawable = new GradientDrawable();
            BtnButtonAbortDrawable.setShape(GradientDrawable.RECTANGLE);
            BtnButtonAbortDrawable.setColor(Color.parseColor("#ffeb99"));
            BtnButtonAbortDrawable.setCornerRadius(15);
            BtnButtonAbort.setBackground(BtnButtonAbortDrawable);

            rootLayout.addView(BtnButtonAbort);

        }

        LabelThisCount.setText("Count: "+thiscount);

        // The indexing client must be built here because onStart connects it right after onCreate.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();


        if (challengeNumAbortable.equals("1"))  {

            BtnButtonAbort.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Only the positive button acts. Choosing "Do not abort" just closes the
                    // dialog, and the countdown keeps running since it was never stopped.
                    DialogInterface.OnClickListener dialogClickListenerFull = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which){
                                case DialogInterface.BUTTON_POSITIVE:
                                    // The countdown is removed before leaving so its reposting
                                    // runnable does not keep touching this screen's views.
                                    timerHandler.removeCallbacks(timerRunnable);
                                    Intent ScoreDetail = new Intent(getApplicationContext(), DashboardActivity.class);
                                    startActivity(ScoreDetail);
                                    finish();
                                    break;
                            }
                        }
                    };
                    AlertDialog.Builder builder = new AlertDialog.Builder(ComparisonDecimalActivity.this);

                    builder.setTitle("Are you sure you want to abort?");
                    builder.setMessage("The operations will not be scored.").setPositiveButton("Yes, abort", dialogClickListenerFull)
                            .setNegativeButton("Do not abort", dialogClickListenerFull).show();
                }

            });

        }


        ButtonMenos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String textoterminado = String.valueOf(ButtonMenos.getText());
                String Texto1 = ""; String Texto2 = "";
               // With label "-", a minus is prefixed to the answer text and the label flips to
               // "+"; with "+", the first character is dropped and the label flips back.
               if (textoterminado.equals("-")) {
                   ButtonMenos.setText("+");
                   EditTextResultado.setText("-"+EditTextResultado.getText());
               } ;
                if (textoterminado.equals("+")) {
                    ButtonMenos.setText("-");
                    Texto1 = String.valueOf(EditTextResultado.getText());
                    // substring(1) drops exactly one leading character, which is the minus the "-"
                    // branch added; an empty box here would throw StringIndexOutOfBoundsException.
                    Texto2 = Texto1.substring(1,Texto1.length());
                    EditTextResultado.setText(Texto2);
                } ;

            }

    });



        BtnButtonScore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Any face image still on screen is removed first, because adding a view that
                // already has a parent throws IllegalStateException in the later addView.
                rootLayout.removeView(ImageViewCarita);


                GradientDrawable BtnButtonScoreDrawable = new GradientDrawable();
                BtnButtonScoreDrawable.setShape(GradientDrawable.RECTANGLE);


                BtnButtonScoreDrawable.setColor(Color.TRANSPARENT);


                BtnButtonScoreDrawable.setStroke(2, Color.RED);
                BtnButtonScoreDrawable.setCornerRadius(15);


                progressStatus = 0;
                resultadoMaquina = 0;

                // The button's text is the state flag: "Score" means the current question is still
                // open, "Next" means it has been graded.
                if (BtnButtonScore.getText().equals("Score")) {
                    // If the count has already passed the number of questions, no grading happens
                    // and the round is closed through askback.
                    if (thiscount > challengeNumQuestionsNumeric)  { askback(1); } else {

                        // Stopping the countdown first keeps the timeout branch of the runnable
                        // from grading the same question a second time.
                        timerHandler.removeCallbacks(timerRunnable);

                        // The time used comes from the last tick's faltanteTime, so it can lag the
                        // press by up to 100 ms.
                        mytiempoRodante = challengeTimeNumeric - faltanteTime;
                        mySetTime = ((thiscount-1)*mySetTime + (mytiempoRodante))/thiscount;
                        mySetTimeString = String.valueOf(mySetTime);
                        largoCadena = mySetTimeString.length();
                        if (largoCadena > 4) {
                            largoCadena = 4;
                        }
                        mySetTimeString = String.valueOf(mySetTime).substring(0,largoCadena);
                        LabelPromedioTime.setText(mySetTimeString + "s");

                        int operador = 0;
                        if (Number1 == Number2) { LabelResultado.setText((LabelNumber1.getText() + " = " + LabelNumber2.getText()));} ;
                        if (Number1 < Number2) { LabelResultado.setText((LabelNumber1.getText() + " < " + LabelNumber2.getText())); operador = 1;} ;
                        if (Number1 > Number2) {LabelResultado.setText((LabelNumber1.getText() + " > " + LabelNumber2.getText())); operador = 2;};
                        if (spinnerSeleccion == operador) {

                            //Genera una SONRISAA numero random
                            temporalnumber = 0;
                            // Redrawing zeros gives an index in 1..9, so the resource name is one
                            // of "g1" to "g9".
                            while (temporalnumber == 0 ) {
                                temporalnumber = rand1.nextInt(10);
                            }


                            String mipath = "g"+String.valueOf(temporalnumber);


                            // getIdentifier looks the drawable up by name at run time and returns
                            // 0 when no such resource exists.
                            int resID = getResources().getIdentifier(mipath, "drawable", getPackageName());
                            ImageViewCarita.setImageResource(resID);


                            rootLayout.addView(ImageViewCarita);

                            // The face image is removed again after 2000 ms by a fresh Handler on
                            // the main thread.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rootLayout.removeView(ImageViewCarita);
                                }
                            }, 2000);

                            //resultado feliz
                            LabelMessageCenter.setText("Correct!");
                            LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                            LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkgreen));
                            if (Globals.GVshowanswer.equals("1")) {
                                LabelResultado.setTextColor(getResources().getColor(R.color.darkgreen));
                            } else { LabelResultado.setTextColor(getResources().getColor(android.R.color.white)); }
                            respuestascorrectas = respuestascorrectas + 1;
                            LabelThisCorrect.setText("Correct: "+String.valueOf(respuestascorrectas)+"/"+String.valueOf(thiscount));
                        } else {

                            temporalnumber = 0;
                            while (temporalnumber == 0 ) {
                                temporalnumber = rand1.nextInt(10);
                            }

                            // Wrong answers use the "b1" to "b9" drawables, chosen the same way as
                            // the "g" images.
                            String mipath = "b"+String.valueOf(temporalnumber);

                            int resID = getResources().getIdentifier(mipath, "drawable", getPackageName());
                            ImageViewCarita.setImageResource(resID);

                            rootLayout.addView(ImageViewCarita);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rootLayout.removeView(ImageViewCarita);
                                }
                            }, 2000);



                            //resultado no feliz
                            LabelMessageCenter.setText("Incorrect!");
                            LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                            LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkred));
                            if (Globals.GVshowanswer.equals("1")) {
                                LabelResultado.setTextColor(getResources().getColor(R.color.darkred));
                            } else {
                                LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                            }
                            LabelThisCorrect.setText("Correct: "+String.valueOf(respuestascorrectas)+"/"+String.valueOf(thiscount));
                        }

                        // Switching the label to "Next" marks the question as graded, so the next
                        // press takes the else branch.
                        BtnButtonScore.setText("Next");
                        if (challengeNumAbortable.equals("1")) {
                            rootLayout.removeView(BtnButtonAbort);
                        }


                        mySetTimeString = String.valueOf(mySetTime);
                        largoCadena = mySetTimeString.length();
                        if (largoCadena > 4) {
                            largoCadena = 4;
                        }
                        mySetTimeString = String.valueOf(mySetTime).substring(0,largoCadena);
                        LabelPromedioTime.setText(mySetTimeString + "s");
                        // Grading the last question ends the round at once rather than waiting for
                        // a Next press.
                        if (thiscount == challengeNumQuestionsNumeric) { askback(1); }
                    }
                } else { // siguiente question

                    if (challengeNumAbortable.equals("1")) {
                        // The abort button was removed when the question was graded, so it is
                        // added back for the new question.
                        rootLayout.addView(BtnButtonAbort);
                    }
                    BtnButtonScore.setText("Score");
                    LabelResultado.setText("");
                    LabelMessageCenter.setText("");
                    EditTextResultado.setText("");
                    indexProgressBar = 0.0;
                    // The count moves forward before the new pair is drawn, so the Count label and
                    // later averages use the new question's number.
                    thiscount = thiscount +1;

                    // Draws a fresh pair with the same operation, which also resets sub for the
                    // new numbers.
                    findMyTwoNumbers(operation);



                    Number1 = (double) Numbera / sub;
                    Number2 = (double) Numberb / sub;
                    if (operation.equals("CI")) {
                        LabelNumber1.setText(String.valueOf((int)Number1));
                        LabelNumber2.setText(String.valueOf((int)Number2));
                    } else {
                        LabelNumber1.setText(String.valueOf(Number1));
                        LabelNumber2.setText(String.valueOf(Number2));
                    }

                    LabelThisCount.setText("Count: "+String.valueOf(thiscount));
                    LabelStudenTrys.setText("Round: "+challengeStudentTrys);

                    mySetTimeString = String.valueOf(mySetTime);
                    largoCadena = mySetTimeString.length();
                    if (largoCadena > 4) {
                        largoCadena = 4;
                    }
                    mySetTimeString = String.valueOf(mySetTime).substring(0,largoCadena);
                    LabelPromedioTime.setText(mySetTimeString + "s");


                    // The countdown chain ended either when Score removed it or when it ran out,
                    // so a single post restarts it with a fresh startTime.
                    startTime = System.currentTimeMillis();
                    timerHandler.postDelayed(timerRunnable, 0);

                }
            }
        });

    }

    /**
     * Closes a round: adds this round's earnings, decides whether the try limit is reached, and
     * shows a non-cancelable dialog whose button saves the averages into Globals and returns to
     * the dashboard.
     */
    public void askback(int partida) {


        double temporalDouble = 0;
        temporalDouble = doubleDinero ;

        // Earnings grow by correct answers times the per-answer reward: 7 correct with a reward of
        // 0.5 adds 3.5.
        doubleDinero = temporalDouble + (respuestascorrectas*challengeNumericReward);;

        challengeDineroNumerico = doubleDinero;
        Globals.GVsalir = false;


        // Unlike onCreate, the limit is compared without adding one because the current round is
        // already counted: with a limit of 3 and round 3, GVsalir becomes true.
        int currentAgeYears = Integer.parseInt(challengeStudentTrys);
        int agreedAgeYears = Integer.parseInt(challengeMaxNumOfTrys) ;

        if (currentAgeYears >= agreedAgeYears)  {
            Globals.GVsalir = true;
        } else {
            Globals.GVsalir = false;
        }


        DialogInterface.OnClickListener dialogClickListenerNuevoIntento = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_NEUTRAL:
                    // The neutral button of the limit dialog and the positive button of the normal
                    // dialog share this branch, so both paths save the same values.
                    case DialogInterface.BUTTON_POSITIVE:
                        doubleTime = 0;

                        Log.d("challengetimeantees", String.valueOf(challengeAverageTimeNumeric));
                        Log.d("Segundochallengtime1", String.valueOf(challengeAverageTimeNumeric));
                        Log.d("challengestudetntrys1", String.valueOf(challengeStudentTrys));
                        Log.d("mysettime1", String.valueOf(mySetTime));

                        // Same running mean over rounds as in onCreate, now including this round's
                        // mySetTime.
                        doubleTime = (challengeAverageTimeNumeric * (Double.parseDouble(challengeStudentTrys)-1) + mySetTime) / Double.parseDouble(challengeStudentTrys);
                        Log.d("doubletime", String.valueOf(doubleTime));
                        challengeAverageTimeNumeric = doubleTime;

                        Log.d("Terceroochallengtime1", String.valueOf(challengeAverageTimeNumeric));

                        mySetScore = ((double) respuestascorrectas/thiscount);
                        Log.d("mysetscore", String.valueOf(mySetScore));
                        // The best score is only raised, never lowered, so it holds the highest
                        // ratio of any round seen.
                        if (challengeMaxScoreNumeric < mySetScore) { challengeMaxScoreNumeric = mySetScore; }

                        doubleAverageScore = 0;

                        doubleAverageScore = (challengeAverageScoreNumeric * (Double.parseDouble(challengeStudentTrys)-1) + mySetScore) / Double.parseDouble(challengeStudentTrys);
                        challengeAverageScoreNumeric = doubleAverageScore;

                        Texto = String.valueOf(challengeAverageTimeNumeric);

                        Log.d("textochallengeavgtimenu", Texto);

                        longitudTexto = Texto.length();
                        if (longitudTexto > 4) {
                            longitudTexto = 4;
                        }
                        challengeAverageTime = Texto.substring(0, longitudTexto);



                        // GVFromWhere is set to "X" only on this path, not when leaving through
                        // the limit dialog in onCreate.
                        Globals.GVFromWhere = "X";
                        Globals.GVaveragetime = challengeAverageTime;
                        Globals.GVaveragescore = String.valueOf(doubleAverageScore);
                        Log.d("maxscore", Texto);
                        Globals.GVmaxscore = String.valueOf(challengeMaxScoreNumeric);
                        Globals.GVstudentstrys = String.valueOf(challengeStudentTrys);
                        Globals.GVnumquestions = String.valueOf(challengeNumQuestionsNumeric);
                        Globals.GVdinero = String.valueOf(challengeDineroNumerico);
                        Intent ScoreDetail = new Intent(getApplicationContext(), DashboardActivity.class);
                        startActivity(ScoreDetail);
                        finish();

                        break;

                    // Negative branch: starts a new round on the same screen by folding this round
                    // into the averages, resetting the counters and the labels, and counting one
                    // more try.
                    case DialogInterface.BUTTON_NEGATIVE:



                        mySetScore = ((double) respuestascorrectas/thiscount);
                        if (challengeMaxScoreNumeric < mySetScore) { challengeMaxScoreNumeric = mySetScore; }

                        LabelThisCount.setText("Count: 1");
                        LabelThisCorrect.setText("0");
                        LabelPromedioTime.setText("0s");
                        Log.d("Segundochallengtime", String.valueOf(challengeAverageTimeNumeric));
                        doubleTime = 0;
                        doubleTime = (challengeAverageTimeNumeric * (Double.parseDouble(challengeStudentTrys)-1) + mySetTime) / Double.parseDouble(challengeStudentTrys);
                        challengeAverageTimeNumeric = doubleTime;
                        Log.d("tercerochallengtime", String.valueOf(challengeAverageTimeNumeric));
                        doubleAverageScore = 0;

                        doubleAverageScore = (challengeAverageScoreNumeric * (Double.parseDouble(challengeStudentTrys)-1) + mySetScore) / Double.parseDouble(challengeStudentTrys);
                        challengeAverageScoreNumeric = doubleAverageScore;

                        mySetTime =  0;
                        respuestascorrectas = 0;
                        // thiscount is reset to 0 rather than 1.
                        thiscount = 0;

                        Texto = String.valueOf(challengeAverageTimeNumeric);

                        longitudTexto = Texto.length();
                        if (longitudTexto > 4) {
                            longitudTexto = 4;
                        }

                        challengeAverageTime = Texto.substring(0, longitudTexto);

                        intStudentTrys = Integer.parseInt(challengeStudentTrys);
                        // The try count goes up by one, as in onCreate, so the next round is
                        // counted against the limit.
                        challengeStudentTrys = String.valueOf(intStudentTrys+1);
                        LabelStudenTrys.setText(challengeStudentTrys);

                        break;

                }
            }
        };

        // GVsalir picks between the limit dialog and the normal end-of-round dialog; both route
        // through the same listener.
        if (Globals.GVsalir) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);


            builder.setTitle("Challenge limit reached");
            builder.setMessage("You already played "+challengeMaxNumOfTrys+" times").setNeutralButton("Continue", dialogClickListenerNuevoIntento).show();



        }  else {


            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);

            builder.setTitle("Your set of 10 facts has finished");
            builder.setMessage("Continue to see how money you have earned." ).setPositiveButton("Continue", dialogClickListenerNuevoIntento).show();

        }
    }

    /**
     * Returns a random positive number whose size comes from the digit in the code's second
     * character: "1" gives 1..9, "2" 1..99, "3" 1..999 and "4" 1..9999, redrawing zeros. Any other
     * digit returns 0.
     */
    public int generanum(String losDigitos){
        int digito = 0;
        String digitoString;


        // losDigitos must have at least two characters; the leading sign character is ignored.
        digitoString = losDigitos.substring(1,2);


        if  (digitoString.equals("1")) {

            while (digito == 0) {
                digito = rand.nextInt(10);
            }
        }
        if  (digitoString.equals("2")) {

            while (digito == 0) {
                digito = rand.nextInt(100);
            }
        }

        if  (digitoString.equals("3")) {

            while (digito == 0) {
                digito = rand.nextInt(1000);
            }
        }

        if  (digitoString.equals("4")) {

            while (digito == 0) {
                digito = rand.nextInt(10000);
            }
        }


        return digito;
    }

    public int getImageId(String imageName) {
        // Resolves a drawable by name at run time and returns 0 when the name is not found.
        return this.getResources().getIdentifier(imageName, "drawable", this.getPackageName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The settings item is consumed with no action.
        if (id == R.id.action_settings) {
            return true;
        }

        if (id == R.id.action_back) {
            // After finishing, the back item still falls through to the superclass handler.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){


        // Returning true consumes every touch that reaches the activity itself without acting on
        // it.
        return true;
    }

    private GoogleApiClient client;

    public Action getIndexApiAction() {
        // Builds the App Indexing view action for this page; a new Action is built on each call,
        // so start and end each get their own.
        Thing object = new Thing.Builder()
                .setName("Challenge Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The client is connected before the indexing call that uses it; onStop ends the indexing
        // before disconnecting, in the opposite order.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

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
     * Fills Numbera, Numberb and sub for the given operation: "CD" draws decimals and "CI" draws
     * integers. Any other operation leaves both numbers at 0 and sub unchanged.
     */
    public void findMyTwoNumbers(String operation) {
        int intCual = 0;

        // Both numbers are cleared first because the loops below only draw while a value is 0.
        Numbera = 0;
        Numberb = 0;

        switch (operation) {


            case "CD":  intCual = 1; break;
            case "CI":  intCual = 2; break;


        }

        switch (intCual) {


            case 1: //compara decimales


                // Only the codes "+3" and "+2" set the decimal divisor; for any other code sub
                // keeps its previous value.
                if (cadeNumero1.equals( "+3")) {
                    sub = 1000;
                }
                if (cadeNumero1.equals( "+2")) {
                    sub = 100;
                }


                // Each operand is drawn until it is nonzero; both use their own digit code, so the
                // two numbers can have different sizes, for example 0.47 against 0.5 when the
                // codes give 47 and 5 over 100 and 10.
                while (Numbera == 0) {
                    Numbera = generanum(cadeNumero1);
                }
                while (Numberb == 0) {
                    Numberb = generanum(cadeNumero2);
                }


                break;


            case 2: //compara enteros

                // Integer comparisons always reset sub to 1, so a divisor left over from a decimal
                // draw never carries into them.
                sub = 1;

                while (Numbera == 0) {
                    Numbera = generanum(cadeNumero1);
                }
                while (Numberb == 0) {
                    Numberb = generanum(cadeNumero2);
                }


                break;



        }
    }


}
