/*
 * Runs one timed set of fraction comparisons. onCreate reads a challenge record from Globals,
 * places its views by absolute position and starts a countdown that ticks every 100 ms. Each
 * question is graded either by the Score button or by timerRunnable when time runs out, and both
 * paths update the correct count and the running average time in the same way. The Score button's
 * caption holds the question state: "Score" while a question is open, "Next" once it is graded,
 * when the next press draws new fractions and restarts the clock. After the last question, askback
 * folds the set's score, time and earnings into the challenge totals, stores them in Globals and
 * returns to DashboardActivity.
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
import java.util.List;
import java.util.Random;
import java.util.Timer;

import org.RaldeVel.raldevel.library.Globals;

/**
 * Activity that keeps all of the round's state in plain fields. Apart from the root RelativeLayout
 * "general", every view it shows is created in code and placed with setX and setY.
 */
public class ComparisonActivity extends Activity {

    private static final String DEBUG_TAG = "Gestures";

    public EditText EditTextResultado;
    public Button BtnButtonScore;
    public Button BtnButtonAbort;
    public Button ButtonMenos;
    public TextView LabelThisCount;
    public TextView LabelStudenTrys;
    public TextView LabelPromedioTime;
    public TextView LabelNumber1;
    public TextView LabelNumber11;
    public TextView LabelRaya1;
    public TextView LabelRaya2;
    public TextView LabelNumber2;
    public TextView LabelNumber22;
    public TextView LabelResultado;
    public TextView LabelMessageCenter;
    public TextView LabelThisCorrect;
    public TextView LResultadoNumber1;
    public TextView LResultadoNumber11;
    public TextView LRaya1;
    public TextView LResultadoNumber2;
    public TextView LRaya2;
    public TextView LResultadoNumber22;
    public TextView timerTextView;
    public TextView LSimbolo;
    public ImageView ImageViewCarita;

    /**
     * The challenge strings are the nineteen fields of one "%"-separated record, stored in record
     * order. onCreate throws ArrayIndexOutOfBoundsException if the split yields fewer than
     * nineteen parts.
     */
    String challengeId;
    String challengeName;
    String challengeType;
    String challengeStartDate;
    String challengeEndDate;
    String challengeDate;
    String challengeActive;
    String challengeTime;
    String challengeClassId;
    String challengeMaxNumOfTrys;
    String challengeAverageTime;
    String challengeAverageScore;
    String challengeStudentTrys;
    String challengeMaxScore;
    String challengeNumQuestions;
    String challengeNumReward;
    String challengeNumDiasLeft;
    String challengeNumMoney;
    String challengeNumAbortable;

    /**
     * Numeric copies of record fields, parsed once in onCreate. askback and the limit dialog
     * update the average and maximum values in place, then write them back to Globals as strings.
     */
    double challengeNumQuestionsNumeric;
    double challengeAverageTimeNumeric;
    double challengeAverageScoreNumeric;
    double challengeMaxScoreNumeric;
    double challengeNumericReward;
    double challengeDineroNumerico;

    /**
     * Length used to cut a time string to at most four characters for display.
     */
    int largoCadena;
    /**
     * Seconds spent on the question just graded: the per-question limit minus the seconds left.
     */
    double mytiempoRodante;

    /**
     * Earnings accumulated by askback, reset to 0 in onCreate.
     */
    double doubleDinero;

    private GestureDetectorCompat mDetector;
    private GestureDetector mGestureDetector;
    private ArrayList<SearchResults> searchResults;

    ProgressBar progressBar;
    int passedValue;
    Random rand = new Random();
    Random rand1 = new Random();
    int temporalnumber =1;        double tempodouble=0;        int tempoint=0;
    /**
     * Number1 over Number11 is the left fraction and Number2 over Number22 is the right one. They
     * are compared as doubles when a question is graded.
     */
    int   Number1=0;
    int   Number11=0;
    int   Number2=0;
    int   Number22=0;
    /**
     * Numbera and Numberb are the output slots of findMyTwoNumbers. Callers copy them out before
     * the next call overwrites them.
     */
    int   Numbera=0;         int   Numberb=0;       double randomNum1 =0;      double randomNum2 =0;       double VarTimer=0;
    String operation ="";
    String cadeNumero1 ="";
    String cadeNumero2 ="";
    int   sub=1;
    String lista [] = new String [10];
    /**
     * One-based number of the question on screen. It grows only in the Score button's Next branch,
     * and askback runs when it reaches challengeNumQuestionsNumeric.
     */
    int    thiscount =1;
    /**
     * Running mean of seconds per question over this set, updated after every graded question.
     */
    double mySetTime = 0;
    double mySetScore = 0;
    int thiscorrect=0;
    /**
     * Correct answers in this set; the source of both the score fraction and the earnings.
     */
    int respuestascorrectas=0;
    /**
     * Per-question time limit in seconds, parsed from the record's time field.
     */
    double  challengeTimeNumeric=0;
    double  poseDuration=20;
    double  indexProgressBar=0;
    double currentPoseIndex=0;
    /**
     * Holds the stored try count while onCreate and the dialog handlers turn it into the round
     * number.
     */
    int intStudentTrys=0;
    double doubleTime=0;
    double doubleAverageScore=0;
    String Texto = "";
    int longitudTexto;
     /**
      * Spinner position last chosen: 0 is "=", 1 is "<" and 2 is ">". The start value 10 matches
      * no answer code, so a question graded before any selection is recorded counts as incorrect.
      */
     int spinnerSeleccion=10;
    private int progressStatus = 0;
    private Handler handler = new Handler();
    int resultadoMaquina=0;
    Timer timer;
    /**
     * Wall-clock milliseconds when the current question's countdown began. onCreate sets it, and
     * every Next press resets it.
     */
    long startTime=0;
    String mySetTimeString ="0";
    /**
     * Seconds left on the current question as of the latest tick, in steps of 0.1. The Score
     * button reads it to derive the time spent, so it is at most 100 ms stale.
     */
    double faltanteTime;

    /**
     * Vertical positions, all built from ochentavo (screen height / 80), so the layout scales with
     * screen height.
     */
    int  yarriba;
    int  yenmedio;
    int  yabajo;
    int  yyarribaRayaResultado;
    int  yyarribaResultado;
    int  yyarribaResultadoNumerador;
    int  yyarribaResultadoDenominador;
    int  yspinner;

    /**
     * Created while the activity is constructed on the main thread, so timerRunnable runs on the
     * UI thread and may touch views directly.
     */
    Handler timerHandler = new Handler();
    /**
     * Countdown tick and time-out grader. While time remains it updates the clock and the progress
     * bar and reposts itself. Once the time left goes negative, it grades the open question with
     * the current spinner choice and does not repost, so the loop stops until the Next branch
     * posts it again.
     */
    public Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
            // Milliseconds elapsed since the current question started.
            long millis = System.currentTimeMillis() - startTime;  //ahora
            // Limit in tenths of a second; a limit of "20" gives 200.
            double millisCorrer = (Double.valueOf(challengeTime))*10;//final
            // Elapsed milliseconds are cut to whole tenths by long division before the
            // subtraction, so the result moves in 0.1 s steps. Example: with a limit of 20 and
            // 3450 ms elapsed, 3450/100 = 34 and (200 - 34) / 10 = 16.6 seconds left.
            faltanteTime = (millisCorrer-(millis/100)) / 10;
            if (faltanteTime >= 0) {
                timerTextView.setText(String.valueOf(faltanteTime));
                // Reposting happens only on this branch, which keeps the loop alive while time
                // remains.
                timerHandler.postDelayed(this, 100);
                // Fraction of time left, turned into a percent for the bar's default 0..100 range.
                // The int cast truncates, so 16.6 / 20 = 0.83 becomes 83.
                double longitudProgressBar = faltanteTime/challengeTimeNumeric;
                int custom_progress = (int)(longitudProgressBar * 100);
                progressBar.setProgress(custom_progress);
            } else {
                // Time is up. The clock is pinned at "0.0" instead of showing a negative value.
                timerTextView.setText("0.0");
                // The caption switch marks the question as graded, so the next button press takes
                // the Next branch.
                BtnButtonScore.setText("Next");
                // The abort button exists only when the record's abortable flag is "1". It is
                // removed so a graded question cannot be aborted, and the Next branch adds it
                // back.
                if (challengeNumAbortable.equals("1")) {
                    ViewGroup parent = (ViewGroup) BtnButtonAbort.getParent();
                    parent.removeView(BtnButtonAbort);
                }
                // Both fractions are compared as doubles. Example: 3/4 = 0.75 against 2/3 = 0.666…
                // shows ">" and answer code 2. Equal values such as 2/4 and 1/2 give "=" and code
                // 0.
                double valor1 = (double)Number1/Number11;
                double valor2 = (double)Number2/Number22;
                if (valor1 == valor2) {
                    LabelResultado.setText("=");
                }
                // Answer codes follow the order of the spinner's list built in onCreate: 0 "=", 1
                // "<", 2 ">".
                int respuestaSpinner=0;
                if (valor1 < valor2) {
                    LabelResultado.setText("<");
                    respuestaSpinner=1;
                }
                if (valor1 > valor2) {
                    LabelResultado.setText(">");
                    respuestaSpinner=2;
                }
                // Reveals the two fractions next to the correct sign so the player can check the
                // answer.
                LResultadoNumber1.setText(String.valueOf(Number1));
                LResultadoNumber11.setText(String.valueOf(Number11));
                LRaya1.setText("___");
                LResultadoNumber2.setText(String.valueOf(Number2));
                LResultadoNumber22.setText(String.valueOf(Number22));
                LRaya2.setText("___");


                // The player's spinner position is compared directly with the computed answer
                // code.
                if (spinnerSeleccion==respuestaSpinner)
                {
                    LabelMessageCenter.setText("Correct!");
                    LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                    // When GVshowanswer is "1", the message and the revealed comparison turn
                    // green. Otherwise they are drawn white.
                    if (Globals.GVshowanswer.equals("1"))
                    {
                        LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkgreen));
                        LabelResultado.setTextColor(getResources().getColor(R.color.darkgreen));
                        LResultadoNumber1.setTextColor(getResources().getColor(R.color.darkgreen));
                        LResultadoNumber11.setTextColor(getResources().getColor(R.color.darkgreen));
                        LResultadoNumber2.setTextColor(getResources().getColor(R.color.darkgreen));
                        LResultadoNumber22.setTextColor(getResources().getColor(R.color.darkgreen));
                        LRaya1.setTextColor(getResources().getColor(R.color.darkgreen));
                        LRaya2.setTextColor(getResources().getColor(R.color.darkgreen));

                    }
                    else
                    {
                        LabelMessageCenter.setTextColor(getResources().getColor(android.R.color.white));
                        LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                        LResultadoNumber1.setTextColor(getResources().getColor(android.R.color.white));
                        LResultadoNumber11.setTextColor(getResources().getColor(android.R.color.white));
                        LResultadoNumber2.setTextColor(getResources().getColor(android.R.color.white));
                        LResultadoNumber22.setTextColor(getResources().getColor(android.R.color.white));
                        LRaya1.setTextColor(getResources().getColor(android.R.color.white));
                        LRaya2.setTextColor(getResources().getColor(android.R.color.white));

                    }
                    // Correct answers are counted here and in the Score button path. Each question
                    // can be graded only once, because pressing Score stops this timer before
                    // grading.
                    respuestascorrectas++;
                    // Shows correct over asked, for example "Correct: 3/4".
                    LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas)+"/"+ String.valueOf(thiscount));
                } else {


                    LabelMessageCenter.setText("Incorrect!");
                    LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                    // Same colouring rule as the correct case, with dark red in place of green.
                    if (Globals.GVshowanswer.equals("1"))
                    {LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkred));
                        LabelResultado.setTextColor(getResources().getColor(R.color.darkred));
                        LResultadoNumber1.setTextColor(getResources().getColor(R.color.darkred));
                        LResultadoNumber11.setTextColor(getResources().getColor(R.color.darkred));
                        LResultadoNumber2.setTextColor(getResources().getColor(R.color.darkred));
                        LResultadoNumber22.setTextColor(getResources().getColor(R.color.darkred));
                        LRaya1.setTextColor(getResources().getColor(R.color.darkred));
                        LRaya2.setTextColor(getResources().getColor(R.color.darkred));
                    }
                    else {
                        LabelMessageCenter.setTextColor(getResources().getColor(android.R.color.white));
                        LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                        LResultadoNumber1.setTextColor(getResources().getColor(android.R.color.white));
                        LResultadoNumber11.setTextColor(getResources().getColor(android.R.color.white));
                        LResultadoNumber2.setTextColor(getResources().getColor(android.R.color.white));
                        LResultadoNumber22.setTextColor(getResources().getColor(android.R.color.white));
                        LRaya1.setTextColor(getResources().getColor(android.R.color.white));
                        LRaya2.setTextColor(getResources().getColor(android.R.color.white));

                    }


                    LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas)+"/"+ String.valueOf(thiscount));
                }
                // Resets the progress index for the next question.
                indexProgressBar=0;
                // This branch runs only when faltanteTime is negative, so the clamp always
                // applies. A timed-out question therefore counts as the full time limit.
                if (faltanteTime<0) faltanteTime=0;
                // Time spent on this question. On a time-out it equals challengeTimeNumeric.
                mytiempoRodante=challengeTimeNumeric-faltanteTime;
                // Running mean: the old mean is multiplied back into a total over thiscount-1
                // questions, the new time is added, and the sum is divided by thiscount. Example:
                // a mean of 5.0 over 2 questions and a third taking 8.0 gives (10 + 8) / 3 = 6.0.
                mySetTime=(mySetTime*(thiscount-1))+(mytiempoRodante);
                mySetTime=mySetTime/(thiscount);
                mySetTimeString= String.valueOf(mySetTime);
                largoCadena = mySetTimeString.length();
                if (largoCadena>4) largoCadena=4;
                // Cut to at most four characters for display: 6.333333 shows as "6.33", 12.345
                // shows as "12.3", and "6.0" is unchanged.
                mySetTimeString=String.valueOf(mySetTime).substring(0,largoCadena);
                LabelPromedioTime.setText(mySetTimeString + "s");


                // Grading the last question ends the set through askback. thiscount is an int
                // compared with a double that holds a whole number.
                if (thiscount==challengeNumQuestionsNumeric) askback(1);
            }


        }
    };




    /**
     * Parses the chosen challenge, lays out views scaled to screen height, starts the first
     * countdown and wires up the spinner and buttons. The first tick is posted early, but it runs
     * on the main looper only after onCreate returns, so every view the tick touches already
     * exists by then.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge);
        final RelativeLayout r1 = (RelativeLayout) findViewById(R.id.general);
        Intent thisintent = getIntent();
        // Index into Globals.GVnchallenge, supplied by the screen that opened this one; it
        // defaults to 0 when the extra is absent.
        final int positionfrombutton = thisintent.getIntExtra("position",0);
        doubleDinero = 0;
        // One challenge record, split on "%".
        String[] separatedstring = Globals.GVnchallenge.get(positionfrombutton).split("%");
        challengeId = separatedstring[0];
        challengeName = separatedstring[1];
        challengeType = separatedstring[2];
        challengeDate = separatedstring[3];
        challengeStartDate = separatedstring[4];
        challengeEndDate = separatedstring[5];
        challengeActive = separatedstring[6];
        challengeTime = separatedstring[7];
        challengeClassId = separatedstring[8];
        challengeMaxNumOfTrys = separatedstring[9];
        challengeAverageTime = separatedstring[10];
        challengeAverageScore = separatedstring[11];
        challengeStudentTrys = separatedstring[12];
        challengeMaxScore = separatedstring[13];
        challengeNumQuestions = separatedstring[14];
        challengeNumReward = separatedstring[15];
        challengeNumDiasLeft = separatedstring[16];
        challengeNumMoney = separatedstring[17];
        challengeNumAbortable = separatedstring[18];
        // Integer.parseInt requires the time field to be whole-number text. A value like "20.5"
        // throws here even though later code parses the same field as a double.
        poseDuration=Integer.parseInt(challengeTime);
        challengeTimeNumeric = Double.parseDouble(challengeTime);

        challengeAverageTimeNumeric = Double.parseDouble(challengeAverageTime);
        Log.d("Primerchallengtime", String.valueOf(challengeAverageTimeNumeric));
        challengeAverageScoreNumeric = Double.parseDouble(challengeAverageScore);
        // The question count must also be whole-number text for Integer.parseInt.
        challengeNumQuestionsNumeric = Integer.parseInt(challengeNumQuestions);
        challengeMaxScoreNumeric = Double.parseDouble(challengeMaxScore);
        challengeNumericReward = Double.parseDouble(challengeNumReward);
        poseDuration=poseDuration*10;

        // The first two characters of the type code choose the question generator in
        // findMyTwoNumbers ("CF" draws fractions). The next four are kept as two strings. The code
        // needs at least six characters, or substring throws.
        operation = challengeType.substring(0, 2);
        cadeNumero1 = challengeType.substring(2, 4);
        cadeNumero2 = challengeType.substring(4, 6);


        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // Horizontal centre of the screen; every x position below is an offset from it.
        int half = width / 2;
        // ochentavo is the vertical layout unit. Example: a 1920-pixel-tall screen gives ochentavo 24
        // and factortextsize 192.
        int ochentavo=height/80;
        // One tenth of the screen height, used to scale horizontal offsets. Example: a height of
        // 1920 gives 192.
        int factortextsize = height/10;

        timerTextView = new TextView(this);
        timerTextView.setWidth(200);
        timerTextView.setGravity(Gravity.CENTER);
        // A 200-pixel-wide label at half-125; with a width of 1080 it starts at x = 415.
        timerTextView.setX(half-100-25);
        timerTextView.setY(0);
        // The countdown for question 1 starts here, before the rest of the screen is built.
        startTime = System.currentTimeMillis();
        timerHandler.postDelayed(timerRunnable, 0);

        LabelThisCount = new TextView(this);
        LabelThisCount.setText("Count: " + thiscount);
        ViewGroup.LayoutParams params;
        params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LabelThisCount.setLayoutParams(params);
        LabelThisCount.setX(0);
        LabelThisCount.setY(0);



        // This play's round number is the stored try count plus one. askback and the limit dialog
        // divide by it, so it is at least 1 whenever the stored count is not negative.
        intStudentTrys = Integer.valueOf(challengeStudentTrys);
        challengeStudentTrys=String.valueOf(intStudentTrys+1);
        LabelStudenTrys = new TextView(this);
        LabelStudenTrys.setText("Round: " + challengeStudentTrys);
        LabelStudenTrys.setWidth(220);
        // Right margin equal to height/100. Example: a height of 1920 gives jj = 19, so on a
        // 1080-wide screen the label sits at x = 1080 - 220 - 50 - 19 = 791.
        int jj = (int)((Double.valueOf(factortextsize)*.1));
        LabelStudenTrys.setGravity(Gravity.RIGHT);
        LabelStudenTrys.setX(width-220-50-jj);
        LabelStudenTrys.setY(0);

        LabelThisCorrect = new TextView(this);
        // thiscorrect is still 0 here, so the label starts as "Correct: 0".
        LabelThisCorrect.setText("Correct: " + String.valueOf(thiscorrect));
        ViewGroup.LayoutParams params1;
        params1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LabelThisCorrect.setLayoutParams(params1);
        LabelThisCorrect.setX(0);
        LabelThisCorrect.setY(25);

        LabelPromedioTime = new TextView(this);
        // Trace at start: mySetTimeString is "0" with length 1, so the first character of "0.0" is
        // kept and the label reads "0s".
        largoCadena = mySetTimeString.length();
        if (largoCadena>4) largoCadena=4;
        mySetTimeString=String.valueOf(mySetTime).substring(0,largoCadena);
        LabelPromedioTime.setText(mySetTimeString + "s");
        LabelPromedioTime.setWidth(220);
        LabelPromedioTime.setGravity(Gravity.RIGHT);
        LabelPromedioTime.setX(width-220-50-jj);
        LabelPromedioTime.setY(25);

        r1.addView(timerTextView);
        r1.addView(LabelStudenTrys);
        r1.addView(LabelPromedioTime);
        r1.addView(LabelThisCount);
        r1.addView(LabelThisCorrect);


        // Horizontal bar centred on screen. With a width of 1080 it starts at x = 540 - 270 = 270,
        // is 270 + 270 - 50 = 490 wide and 10 pixels high, three layout units from the top.
        progressBar=new ProgressBar(getApplicationContext(),null,android.R.attr.progressBarStyleHorizontal);
        progressBar.isShown();
        progressBar.setX(half-(width/4));
        progressBar.setY(ochentavo*3);
        ViewGroup.LayoutParams params3 = new ViewGroup.LayoutParams((width/4)+(width/4)-50, 10);
        progressBar.setLayoutParams(params3);
        r1.addView(progressBar);

        // Example with ochentavo 24: yarriba = 72 + 216 = 288.
        yarriba=3*ochentavo+ochentavo*9;
        // With ochentavo 24: yenmedio = 72 + (int)256.8 - 10 = 318, yabajo = 72 + 336 = 408 and
        // yspinner = 72 + 240 = 312. The spinner sits between the fraction bars and the
        // denominators.
        yenmedio=3*ochentavo+(int)(ochentavo*10.7)-10;
        yabajo=3*ochentavo+ochentavo*14;
        yspinner=3*ochentavo+ochentavo*10;
        // Rows for the revealed answer near the top, with ochentavo 24: sign at 120, numerators at
        // 96, denominators at 48 + (int)124.8 = 172 and fraction bars at 48 + (int)79.2 - 10 =
        // 117.
        yyarribaResultado=2*ochentavo+ochentavo*3;
        yyarribaResultadoNumerador=2*ochentavo+ochentavo*2;
        yyarribaResultadoDenominador=2*ochentavo+(int)(ochentavo*5.2);
        yyarribaRayaResultado=2*ochentavo+(int)(ochentavo*3.3)-10;

        LabelResultado = new TextView(this);
        LabelResultado.setText("");
        LabelResultado.setTextSize(17);
        LabelResultado.setTypeface(null, Typeface.BOLD);
        LabelResultado.setWidth(17);
        LabelResultado.setGravity(Gravity.CENTER);
        // The sign is centred left of half. With half 540 and factortextsize 192 it starts at x =
        // 540 - 10 - 67 = 463.
        LabelResultado.setX(half - 10-(int)(factortextsize*0.35));
        LabelResultado.setY(yyarribaResultado);
        r1.addView(LabelResultado);


        LResultadoNumber1 = new TextView(this);
        LResultadoNumber1.setText("");
        LResultadoNumber1.setTextSize(17);
        LResultadoNumber1.setTypeface(null, Typeface.BOLD);
        LResultadoNumber1.setWidth(30);
        LResultadoNumber1.setGravity(Gravity.CENTER);
        // The left revealed fraction sits further left by 0.80 of factortextsize. With the numbers
        // above, x = 540 - 15 - 67 - 153 = 305.
        LResultadoNumber1.setX((half - 15-(int)(factortextsize*0.35)-(int)(factortextsize*0.80)));
        LResultadoNumber1.setY(yyarribaResultadoNumerador);
        r1.addView(LResultadoNumber1);

        LResultadoNumber11 = new TextView(this);
        LResultadoNumber11.setText("");
        LResultadoNumber11.setTextSize(17);
        LResultadoNumber11.setTypeface(null, Typeface.BOLD);
        LResultadoNumber11.setWidth(30);
        LResultadoNumber11.setGravity(Gravity.CENTER);
        LResultadoNumber11.setX((half - 15-(int)(factortextsize*0.35)-(int)(factortextsize*0.80)));
        LResultadoNumber11.setY(yyarribaResultadoDenominador);
        r1.addView(LResultadoNumber11);

        LRaya1 = new TextView(this);
        LRaya1.setText("");
        LRaya1.setTextSize(17);
        LRaya1.setTypeface(null, Typeface.BOLD);
        LRaya1.setWidth(50);
        LRaya1.setGravity(Gravity.CENTER);
        LRaya1.setX(((half-25)-(int)(factortextsize*0.35)-(int)(factortextsize*0.80)));
        LRaya1.setY(yyarribaRayaResultado);
        r1.addView(LRaya1);

        LResultadoNumber2 = new TextView(this);
        LResultadoNumber2.setText("");
        LResultadoNumber2.setTextSize(17);
        LResultadoNumber2.setTypeface(null, Typeface.BOLD);
        LResultadoNumber2.setWidth(30);
        LResultadoNumber2.setGravity(Gravity.CENTER);
        // The right revealed fraction sits just right of the sign: 540 - 15 + 67 = 592 with the
        // same numbers.
        LResultadoNumber2.setX(half - 15+(int)(factortextsize*0.35)+(int)(factortextsize*0.00));
        LResultadoNumber2.setY(yyarribaResultadoNumerador);
        r1.addView(LResultadoNumber2);

        LResultadoNumber22 = new TextView(this);
        LResultadoNumber22.setText("");
        LResultadoNumber22.setTextSize(17);
        LResultadoNumber22.setTypeface(null, Typeface.BOLD);
        LResultadoNumber22.setWidth(30);
        LResultadoNumber22.setGravity(Gravity.CENTER);
        LResultadoNumber22.setX(half - 15+(int)(factortextsize*0.35)+(int)(factortextsize*0.00));
        LResultadoNumber22.setY(yyarribaResultadoDenominador);
        r1.addView(LResultadoNumber22);


        LRaya2 = new TextView(this);
        LRaya2.setText("");
        LRaya2.setTextSize(17);
        LRaya2.setTypeface(null, Typeface.BOLD);
        LRaya2.setWidth(50);
        LRaya2.setGravity(Gravity.CENTER);
        LRaya2.setX(((half-25)+(int)(factortextsize*0.35)+(int)(factortextsize*0.00)));
        LRaya2.setY(yyarribaRayaResultado);
        r1.addView(LRaya2);

        LabelMessageCenter = new TextView(this);
        LabelMessageCenter.setText("");
        LabelMessageCenter.setTextSize(30);
        LabelMessageCenter.setWidth(300);
        LabelMessageCenter.setGravity(Gravity.CENTER_HORIZONTAL);
        LabelMessageCenter.setX(half - 150 - 25);
        // The result message sits 34 layout units down, at y = 816 when ochentavo is 24.
        LabelMessageCenter.setY(2*ochentavo+ochentavo*32);
        r1.addView(LabelMessageCenter);




        // findMyTwoNumbers writes the shared Numbera and Numberb slots, so the first pair must be
        // copied out before the second call overwrites it.
        findMyTwoNumbers(operation);
        Number1 = Numbera;
        Number11 = Numberb;
        findMyTwoNumbers(operation);
        Number2 = Numbera;
        Number22 = Numberb;
        LabelNumber1 = new TextView(this);
        LabelNumber1.setText(String.valueOf(Number1));
        LabelNumber1.setTextSize(25);
        LabelNumber1.setTypeface(null, Typeface.BOLD);
        LabelNumber1.setWidth(100);
        LabelNumber1.setGravity(Gravity.CENTER);
        // The left fraction is centred left of half. With half 540 and factortextsize 192, x = 540
        // - 150 - 76 = 314, and the right fraction starts at 540 + 14 + 76 = 630.
        LabelNumber1.setX((half - 50 - 100-(int)(factortextsize*0.40)));
        LabelNumber1.setY(yarriba);
        r1.addView(LabelNumber1);

        LabelNumber11 = new TextView(this);
        LabelNumber11.setText(String.valueOf(Number11));
        LabelNumber11.setTextSize(25);
        LabelNumber11.setTypeface(null, Typeface.BOLD);
        LabelNumber11.setWidth(100);
        LabelNumber11.setGravity(Gravity.CENTER);
        LabelNumber11.setX(half - 50 - 100-(int)(factortextsize*0.40));
        LabelNumber11.setY(yabajo);
        r1.addView(LabelNumber11);

        LabelRaya1 = new TextView(this);
        LabelRaya1.setText("____");
        LabelRaya1.setTextSize(25);
        LabelRaya1.setTypeface(null, Typeface.BOLD);
        LabelRaya1.setWidth(100);
        LabelRaya1.setGravity(Gravity.CENTER);
        LabelRaya1.setX(half - 50 - 100-(int)(factortextsize*0.40));
        LabelRaya1.setY(yenmedio);
        r1.addView(LabelRaya1);



        LabelNumber2 = new TextView(this);
        LabelNumber2.setText(String.valueOf(Number2));
        LabelNumber2.setTextSize(25);
        LabelNumber2.setTypeface(null, Typeface.BOLD);
        LabelNumber2.setWidth(100);
        LabelNumber2.setGravity(Gravity.CENTER);
        LabelNumber2.setX(half + 14 + (int)(factortextsize*0.40));
        LabelNumber2.setY(yarriba);
        r1.addView(LabelNumber2);

        LabelNumber22 = new TextView(this);
        LabelNumber22.setText(String.valueOf(Number22));
        LabelNumber22.setTextSize(25);
        LabelNumber22.setTypeface(null, Typeface.BOLD);
        LabelNumber22.setWidth(100);
        LabelNumber22.setGravity(Gravity.CENTER);
        LabelNumber22.setX(half + 14 + (int)(factortextsize*0.40));
        LabelNumber22.setY(yabajo);
        r1.addView(LabelNumber22);


        LabelRaya2 = new TextView(this);
        LabelRaya2.setText("____");
        LabelRaya2.setTextSize(25);
        LabelRaya2.setTypeface(null, Typeface.BOLD);
        LabelRaya2.setWidth(100);
        LabelRaya2.setGravity(Gravity.CENTER);
        LabelRaya2.setX(half + 14 + (int)(factortextsize*0.40));
        LabelRaya2.setY(yenmedio);
        r1.addView(LabelRaya2);


        // The list order defines the answer codes compared at grading: position 0 "=", 1 "<", 2
        // ">".
        final List<String> lista = new ArrayList<String>();
        lista.add("=");
        lista.add("<");
        lista.add(">");
        final Spinner spinner = new Spinner(this);
        spinner.setX(half-50);
        spinner.setY(yspinner);
        spinner.setBackgroundColor(getResources().getColor(R.color.blue));
        spinner.setGravity(Gravity.CENTER);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_dropdown_item, lista);
        spinner.setAdapter(adapter);
        // Light grey rounded rectangle drawn behind the spinner.
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        int c = Color.parseColor("#d3d3d3");
        gd.setColor(c);
        gd.setCornerRadius(10);
        spinner.setBackground(gd);

        r1.addView(spinner);

        TextView LRaya3 = new TextView(this);
        LRaya3.setTextSize(25);
        LRaya3.setTypeface(null, Typeface.BOLD);
        LRaya3.setWidth(40);
        LRaya3.setGravity(Gravity.RIGHT);
        LRaya3.setX(half-50-63);
        LRaya3.setY(yabajo);


        TextView RayaArriba = new TextView(this);
        RayaArriba.setText("_________");
        RayaArriba.setTextSize(25);
        RayaArriba.setTypeface(null, Typeface.BOLD);
        RayaArriba.setWidth(200);
        RayaArriba.setGravity(Gravity.CENTER);
        RayaArriba.setX(half-100-25);
        RayaArriba.setY(yenmedio);

        EditTextResultado = new EditText(this);
        EditTextResultado.setTextSize(25);
        EditTextResultado.setWidth(200);
        EditTextResultado.setGravity(Gravity.RIGHT);
        EditTextResultado.setTypeface(null, Typeface.BOLD);
        EditTextResultado.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        EditTextResultado.setX(half-100-25);
        EditTextResultado.setY(yabajo);

        ImageViewCarita = new ImageView(this);

// Records the chosen position in spinnerSeleccion, which both grading paths compare with the
// answer code.
spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

    @Override
    public void onItemSelected(AdapterView<?> parentView, View selectedView, int position, long id)
   {
   spinnerSeleccion = spinner.getSelectedItemPosition();

   }

    @Override
    public void onNothingSelected(AdapterView<?> parentView) {

                         }
         });


        // The round number already includes this play, so the test is true when the stored try
        // count has reached the maximum. Example: a maximum of 3 with 3 stored tries gives round
        // 4, and 4 ≥ 3 + 1 opens the dialog. The dialog cannot be cancelled, and onCreate goes on
        // building the screen underneath it.
        if (Integer.parseInt(challengeStudentTrys) >= Integer.parseInt(challengeMaxNumOfTrys) + 1) {
            // No round is played past the limit, so its countdown stops behind the dialog.
            timerHandler.removeCallbacks(timerRunnable);
            // Repeats askback's average and Globals updates, apart from GVfromWhere, using the set
            // values as they stand before any question is graded, and then returns to the
            // dashboard.
            DialogInterface.OnClickListener dialogClickListener1 = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which1) {
                    switch (which1) {
                        case DialogInterface.BUTTON_NEUTRAL:
                           doubleTime = 0;
                            Log.d("challengetimeantees", String.valueOf(challengeAverageTimeNumeric));
                            Log.d("Segundochallengtime1", String.valueOf(challengeAverageTimeNumeric));
                            Log.d("challengestudetntrys1", String.valueOf(challengeStudentTrys));
                            Log.d("mysettime1", String.valueOf(mySetTime));
                            doubleTime = (challengeAverageTimeNumeric * (Double.parseDouble(challengeStudentTrys) - 1) + mySetTime) / (Double.parseDouble(challengeStudentTrys));
                            Log.d("doubletime", String.valueOf(doubleTime));
                            challengeAverageTimeNumeric = doubleTime;
                            Log.d("Terceroochallengtime1", String.valueOf(challengeAverageTimeNumeric));
                            mySetScore = (double) respuestascorrectas / (double) thiscount;
                            Log.d("mysetscore", String.valueOf(mySetScore));
                            if (challengeMaxScoreNumeric < mySetScore) challengeMaxScoreNumeric = mySetScore;
                            doubleAverageScore = 0;
                            doubleAverageScore = (challengeAverageScoreNumeric * (Double.parseDouble(challengeStudentTrys) - 1) + mySetScore) / (Double.parseDouble(challengeStudentTrys));
                            challengeAverageScoreNumeric = doubleAverageScore;
                            Texto = String.valueOf(challengeAverageTimeNumeric);
                            Log.d("textochallengeavgtimenu", Texto);
                            longitudTexto = Texto.length();
                            if (longitudTexto > 4) longitudTexto = 4;
                            challengeAverageTime = Texto.substring(0, longitudTexto);
                            Globals.GVaveragetime = challengeAverageTime;
                            Globals.GVaveragescore = String.valueOf(doubleAverageScore);
                            Log.d("maxscore", Texto);
                            Globals.GVmaxscore = String.valueOf(challengeMaxScoreNumeric);
                            Globals.GVstudentstrys = String.valueOf(challengeStudentTrys);
                            Globals.GVnumquestions = String.valueOf(challengeNumQuestionsNumeric);
                            Globals.GVdinero = String.valueOf(challengeDineroNumerico);
                            Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                            startActivity(intent);
                                                    finish();

                    }
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("The challenge is 100% complete");
            builder.setMessage("You already played " + challengeMaxNumOfTrys + " times")
                    .setNeutralButton("Back to challenges", dialogClickListener1)
                    .show();

        }



        ButtonMenos = new Button(this);
        ButtonMenos.setText("-");
        ButtonMenos.setTextSize(30);
        ButtonMenos.setWidth(200);
        ButtonMenos.setHeight(200);
        ButtonMenos.setX(half-700);
        ButtonMenos.setY(yabajo);


        // Main action button, 27 layout units down. Its caption switches between "Score" and
        // "Next" and decides which branch its click takes.
        BtnButtonScore = new Button(this);
        BtnButtonScore.setText("Score");
        BtnButtonScore.setTextSize(20);
        BtnButtonScore.setWidth(200);
        BtnButtonScore.setHeight(30);
        BtnButtonScore.setX(half-100-25);
        BtnButtonScore.setY(2*ochentavo+ochentavo*25);
        BtnButtonScore.setTextColor(Color.WHITE);


        // Green rounded background for the action button.
        GradientDrawable shape =  new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        int d = Color.parseColor("#00b300");
        shape.setColor(d);
        shape.setCornerRadius(15);
        BtnButtonScore.setBackground(shape);
        r1.addView(BtnButtonScore);

        // The abort button is created only when the abortable flag is "1". Every later use of
        // BtnButtonAbort sits under the same test, because the field stays null otherwise.
        if (challengeNumAbortable.equals("1"))
        {
            BtnButtonAbort = new Button(this);
            BtnButtonAbort.setText("Abort");
            BtnButtonAbort.setPadding(0,0,0,0);
            BtnButtonAbort.setTextSize(10);
            BtnButtonAbort.setWidth(100);
            BtnButtonAbort.setHeight(10);
            BtnButtonAbort.setX((half-50)-25);
            BtnButtonAbort.setY(2*ochentavo+ochentavo*38);
            BtnButtonAbort.setTextColor(Color.GRAY);
            GradientDrawable shape2 =  new GradientDrawable();
            shape2.setShape(GradientDrawable.RECTANGLE);
            int d2 = Color.parseColor("#ffeb99");
            shape2.setColor(d2);
            shape2.setCornerRadius(15);
            BtnButtonAbort.setBackground(shape2);
            r1.addView(BtnButtonAbort);
        }




        LabelThisCount.setText("Count: " + thiscount);
        // Built here so that onStart, which runs after onCreate, can connect it.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        if (challengeNumAbortable.equals("1"))
        {
            // Asks for confirmation before leaving. An aborted set skips askback, so nothing is
            // scored or written to Globals.
            BtnButtonAbort.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    DialogInterface.OnClickListener dialogClickListener123a = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    // Stops the countdown before leaving, so the runnable neither
                                    // reposts nor grades after the screen closes.
                                    timerHandler.removeCallbacks(timerRunnable);
                                    Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                                    startActivity(intent);
                                    finish();
                                    break;
                                // Declining only dismisses the dialog; the question and its timer
                                // keep running.
                                case DialogInterface.BUTTON_NEGATIVE:
                                    break;
                            }
                        }
                    };
                    AlertDialog.Builder builder = new AlertDialog.Builder(ComparisonActivity.this);
                    builder.setTitle("Are you sure you want to abort?");
                    builder.setMessage("The operations will not be scored.").setPositiveButton("Yes, abort", dialogClickListener123a)
                            .setNegativeButton("Do not abort", dialogClickListener123a).show();
                }
            });
        }



        ButtonMenos.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String elvalor = String.valueOf(EditTextResultado.getText());
                String textobotonmenos = String.valueOf(ButtonMenos.getText());
                if (textobotonmenos.equals("-")) {
                    ButtonMenos.setText("+");
                    EditTextResultado.setText("-" + EditTextResultado.getText());
                }
                if (textobotonmenos.equals("+")) {
                    ButtonMenos.setText("-");
                    elvalor = String.valueOf(EditTextResultado.getText());
                    String textofinal = elvalor.substring(1, elvalor.length());
                    EditTextResultado.setText(textofinal);
                }
            }
        });


        BtnButtonScore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Removed first because a view cannot be added while it still has a parent.
                // Pressing Next and then Score within two seconds would otherwise try to add the
                // face image while its delayed removal is still pending.
                r1.removeView(ImageViewCarita);


                GradientDrawable RedFrame=  new GradientDrawable();
                RedFrame.setShape(GradientDrawable.RECTANGLE);
                RedFrame.setColor(Color.TRANSPARENT);
                RedFrame.setStroke(2,Color.RED);
                RedFrame.setCornerRadius(15);


               progressStatus=0;
               resultadoMaquina=0;
                // "Score" means a question is open and is graded now. Any other caption means it
                // is already graded, so the else branch moves on to the next question.
                if (BtnButtonScore.getText().equals("Score")) {
                    // Guard for a press after the set's question count has already been passed; it
                    // goes straight to the end-of-set dialog.
                    if (thiscount > challengeNumQuestionsNumeric) {
                        askback(1);
                    }
                   else  {
                        // Stops the countdown so its time-out branch cannot grade this question a
                        // second time.
                        timerHandler.removeCallbacks(timerRunnable);

                        // Time spent, taken from the last tick's seconds left. Example: a limit of
                        // 20 with 16.6 left gives 3.4. Pressed before the first tick, faltanteTime
                        // is still 0, so the full limit is counted.
                        mytiempoRodante=challengeTimeNumeric-faltanteTime;
                        mySetTime=(mySetTime*(thiscount-1))+(mytiempoRodante);
                        mySetTime=mySetTime/(thiscount);
                        mySetTimeString= String.valueOf(mySetTime);
                        largoCadena = mySetTimeString.length();
                        if (largoCadena>4) largoCadena=4;
                        mySetTimeString=String.valueOf(mySetTime).substring(0,largoCadena);
                        LabelPromedioTime.setText(mySetTimeString + "s");


                        // Same comparison and answer codes as the time-out path in timerRunnable.
                        double valor1 = (double)Number1/Number11;
                        double valor2 = (double)Number2/Number22;
                        if (valor1 == valor2) {
                            LabelResultado.setText("=");
                        }
                        int respuestaSpinner=0;
                        if (valor1 < valor2) {
                            LabelResultado.setText("<");
                            respuestaSpinner=1;
                        }
                        if (valor1 > valor2) {
                            LabelResultado.setText(">");
                            respuestaSpinner=2;
                        }
                        LResultadoNumber1.setText(String.valueOf(Number1));
                        LResultadoNumber11.setText(String.valueOf(Number11));
                                LRaya1.setText("___");
                        LResultadoNumber2.setText(String.valueOf(Number2));
                        LResultadoNumber22.setText(String.valueOf(Number22));
                        LRaya2.setText("___");



                        if (spinnerSeleccion==respuestaSpinner) {


                            // Draws a number from 1 to 9 by redrawing on 0, then picks drawable
                            // "g1" to "g9" for a correct answer. getIdentifier returns 0 when no
                            // drawable has that name.
                            temporalnumber=0;
                            while (temporalnumber==0) {                             temporalnumber=rand1.nextInt(10);                            }
                            String temporal="g"+String.valueOf(temporalnumber);
                            int imageResource = getResources().getIdentifier(temporal, "drawable", getPackageName());
                            ImageViewCarita.setImageResource(imageResource);


                                r1.addView(ImageViewCarita);
                                // Takes the face image off the screen after 2000 ms.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        // Actions to do after 2 seconds
                                        r1.removeView(ImageViewCarita);
                                    }
                                }, 2000);


                            LabelMessageCenter.setText("Correct!");
                            LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                            // Unlike the time-out path, the message here is always green. Only the
                            // revealed comparison follows GVshowanswer.
                            LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkgreen));
                            if (Globals.GVshowanswer.equals("1"))
                            {
                            LabelResultado.setTextColor(getResources().getColor(R.color.darkgreen));
                            LResultadoNumber1.setTextColor(getResources().getColor(R.color.darkgreen));
                            LResultadoNumber11.setTextColor(getResources().getColor(R.color.darkgreen));
                            LResultadoNumber2.setTextColor(getResources().getColor(R.color.darkgreen));
                            LResultadoNumber22.setTextColor(getResources().getColor(R.color.darkgreen));
                            LRaya1.setTextColor(getResources().getColor(R.color.darkgreen));
                            LRaya2.setTextColor(getResources().getColor(R.color.darkgreen));
                            }
                            else
                            {
                                LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                                LResultadoNumber1.setTextColor(getResources().getColor(android.R.color.white));
                                LResultadoNumber11.setTextColor(getResources().getColor(android.R.color.white));
                                LResultadoNumber2.setTextColor(getResources().getColor(android.R.color.white));
                                LResultadoNumber22.setTextColor(getResources().getColor(android.R.color.white));
                                LRaya1.setTextColor(getResources().getColor(android.R.color.white));
                                LRaya2.setTextColor(getResources().getColor(android.R.color.white));
                            }
                            respuestascorrectas++;
                            LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas)+"/"+ String.valueOf(thiscount));
                        } else {

                            // Same random pick as the correct case, using drawables "b1" to "b9".
                            temporalnumber=0;
                            while (temporalnumber==0) {temporalnumber=rand1.nextInt(10);  }
                            String temporal="b"+String.valueOf(temporalnumber);
                            int imageResource = getResources().getIdentifier(temporal, "drawable", getPackageName());



                            ImageViewCarita.setImageResource(imageResource);


                                r1.addView(ImageViewCarita);
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        // Actions to do after 2 seconds
                                        r1.removeView(ImageViewCarita);
                                    }
                                }, 2000);


                            LabelMessageCenter.setText("Incorrect!");
                            LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                            // The message is always dark red here; the revealed comparison follows
                            // GVshowanswer.
                            LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkred));
                            if (Globals.GVshowanswer.equals("1"))
                            {
                            LabelResultado.setTextColor(getResources().getColor(R.color.darkred));
                            LResultadoNumber1.setTextColor(getResources().getColor(R.color.darkred));
                            LResultadoNumber11.setTextColor(getResources().getColor(R.color.darkred));
                            LResultadoNumber2.setTextColor(getResources().getColor(R.color.darkred));
                            LResultadoNumber22.setTextColor(getResources().getColor(R.color.darkred));
                            LRaya1.setTextColor(getResources().getColor(R.color.darkred));
                            LRaya2.setTextColor(getResources().getColor(R.color.darkred));
                            }
                            else
                            {
                                LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                                LResultadoNumber1.setTextColor(getResources().getColor(android.R.color.white));
                                LResultadoNumber11.setTextColor(getResources().getColor(android.R.color.white));
                                LResultadoNumber2.setTextColor(getResources().getColor(android.R.color.white));
                                LResultadoNumber22.setTextColor(getResources().getColor(android.R.color.white));
                                LRaya1.setTextColor(getResources().getColor(android.R.color.white));
                                LRaya2.setTextColor(getResources().getColor(android.R.color.white));
                            }
                            LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas)+"/"+ String.valueOf(thiscount));
                        }

                        // Marks the question as graded; the next press takes the Next branch.
                        BtnButtonScore.setText("Next");
                        if (challengeNumAbortable.equals("1"))
                        {
                            // Removed for the same reason as in the time-out path; the Next branch
                            // adds it back.
                            r1.removeView(BtnButtonAbort);
                        }
                        mySetTimeString= String.valueOf(mySetTime);
                        largoCadena = mySetTimeString.length();
                        if (largoCadena>4) largoCadena=4;
                        mySetTimeString=String.valueOf(mySetTime).substring(0,largoCadena);
                        LabelPromedioTime.setText(mySetTimeString + "s");



                        // Grading the last question ends the set through askback.
                        if (thiscount==challengeNumQuestionsNumeric)


                            askback(1);
                    }}

                else {

                    // Restores the abort button that was removed when the question was graded.
                    if (challengeNumAbortable.equals("1")) r1.addView(BtnButtonAbort);

                    // Clears the revealed answer, the message and the entry field for the next
                    // question.
                    BtnButtonScore.setText("Score");
                    LResultadoNumber1.setText("");
                    LResultadoNumber11.setText("");
                    LResultadoNumber2.setText("");
                    LResultadoNumber22.setText("");
                    LRaya1.setText("");
                    LRaya2.setText("");
                    LabelResultado.setText("");
                    LabelMessageCenter.setText("");
                    EditTextResultado.setText("");
                    indexProgressBar=0;
                    // Advances the question count before new fractions are drawn and the label is
                    // refreshed.
                    thiscount++;


                    // Two calls for two fractions, copied out between calls because the output
                    // slots are shared.
                    findMyTwoNumbers(operation);
                    Number1 = Numbera;
                    Number11 = Numberb;
                    findMyTwoNumbers(operation);
                    Number2 = Numbera;
                    Number22 = Numberb;

                    LabelNumber1.setText(String.valueOf(Number1));
                    LabelNumber11.setText(String.valueOf(Number11));
                    LabelNumber2.setText(String.valueOf(Number2));
                    LabelNumber22.setText(String.valueOf(Number22));

                    LabelThisCount.setText("Count: " + String.valueOf(thiscount));
                    LabelStudenTrys.setText("Round: " + challengeStudentTrys);
                    mySetTimeString= String.valueOf(mySetTime);
                    largoCadena = mySetTimeString.length();
                    if (largoCadena>4) largoCadena=4;
                    mySetTimeString=String.valueOf(mySetTime).substring(0,largoCadena);
                    LabelPromedioTime.setText(mySetTimeString + "s");
                    // Resets the start time before posting the tick, so the first tick measures
                    // from this moment and not from the previous question's start.
                    startTime = System.currentTimeMillis();
                    timerHandler.postDelayed(timerRunnable, 0);
                }




            }
        });
    }

    /**
     * Adds this set's earnings and shows a dialog that cannot be cancelled. Its button commits the
     * averages to Globals and opens DashboardActivity. The dialog appears after the last question
     * is graded, whether that happened by time-out or by the Score button.
     */
    public void askback(int val) {
                // Earnings are correct answers times the per-answer reward. Example: 8 correct at
                // a reward of 0.25 adds 2.0.
                doubleDinero = doubleDinero + ((double) respuestascorrectas * challengeNumericReward);
                challengeDineroNumerico = doubleDinero;

        Globals.GVsalir=false;
        // GVsalir picks the "limit reached" dialog when this round is the last one allowed.
        // Example: with a maximum of 3, round 3 sets it to true.
        if (Integer.parseInt(challengeStudentTrys) >= Integer.parseInt(challengeMaxNumOfTrys)) {
            Globals.GVsalir=true;
        }else {Globals.GVsalir=false;}

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_NEUTRAL:
                    // Both dialog variants share this path: the normal one uses a positive button
                    // and the limit one a neutral button.
                    case DialogInterface.BUTTON_POSITIVE:
                        doubleTime=0;
                        Log.d("challengetimeantees", String.valueOf(challengeAverageTimeNumeric));
                        Log.d("Segundochallengtime1", String.valueOf(challengeAverageTimeNumeric));
                        Log.d("challengestudetntrys1", String.valueOf(challengeStudentTrys));
                        Log.d("mysettime1", String.valueOf(mySetTime));
                        // Mean time over rounds. The stored mean covers the rounds before this
                        // one, so it is weighted by round - 1. Example: a mean of 6.0 over 2
                        // rounds and a set mean of 9.0 in round 3 gives (12 + 9) / 3 = 7.0.
                        doubleTime=(challengeAverageTimeNumeric*(Double.parseDouble(challengeStudentTrys)-1)+mySetTime)/(Double.parseDouble(challengeStudentTrys));
                        Log.d("doubletime", String.valueOf(doubleTime));
                        challengeAverageTimeNumeric=doubleTime;
                        Log.d("Terceroochallengtime1", String.valueOf(challengeAverageTimeNumeric));
                        // Set score is the fraction correct, for example 8 of 10 gives 0.8. The
                        // stored maximum only rises.
                        mySetScore=(double)respuestascorrectas/(double)thiscount;
                        Log.d("mysetscore", String.valueOf(mySetScore));
                        if (challengeMaxScoreNumeric<mySetScore) challengeMaxScoreNumeric=mySetScore;
                        doubleAverageScore=0;
                        // Same weighted mean as the time, applied to the score.
                        doubleAverageScore=((challengeAverageScoreNumeric*(Double.parseDouble(challengeStudentTrys)-1)+mySetScore)/(Double.parseDouble(challengeStudentTrys)));
                        challengeAverageScoreNumeric=doubleAverageScore;
                        Texto = String.valueOf(challengeAverageTimeNumeric);
                        Log.d("textochallengeavgtimenu",Texto);
                        longitudTexto = Texto.length();
                        if (longitudTexto>4) longitudTexto=4;
                        // Cut to at most four characters before storing, so 7.0 is stored as "7.0"
                        // and 6.6666 as "6.66".
                        challengeAverageTime=Texto.substring(0,longitudTexto);
                        // GVFromWhere is set to "X" only on this path, not in the limit dialog
                        // that onCreate opens.
                        Globals.GVFromWhere="X";
                        Globals.GVaveragetime=challengeAverageTime;
                        Globals.GVaveragescore=String.valueOf(doubleAverageScore);
                        Log.d("maxscore", Texto);
                        Globals.GVmaxscore=String.valueOf(challengeMaxScoreNumeric);
                        Globals.GVstudentstrys=String.valueOf(challengeStudentTrys);
                        Globals.GVnumquestions=String.valueOf(challengeNumQuestionsNumeric);
                        Globals.GVdinero=String.valueOf(challengeDineroNumerico);
                        // Opens the dashboard and closes this screen, which ends the set.
                        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                        startActivity(intent);

                        finish();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        mySetScore=(double)respuestascorrectas/(double)thiscount;
                        if (challengeMaxScoreNumeric<mySetScore) challengeMaxScoreNumeric=mySetScore;
                        LabelThisCount.setText("Count: " + "1");
                        LabelThisCorrect.setText("0");
                        LabelPromedioTime.setText("0s");
                        Log.d("Segundochallengtime", String.valueOf(challengeAverageTimeNumeric));
                        doubleTime=0;
                        doubleTime = (challengeAverageTimeNumeric * (Double.parseDouble(challengeStudentTrys) - 1) + mySetTime ) / (Double.parseDouble(challengeStudentTrys));
                        challengeAverageTimeNumeric = doubleTime;
                        Log.d("tercerochallengtime", String.valueOf(challengeAverageTimeNumeric));
                        doubleAverageScore=0;
                        doubleAverageScore=((challengeAverageScoreNumeric*(Double.parseDouble(challengeStudentTrys)-1)+mySetScore)/(Double.parseDouble(challengeStudentTrys)));
                        challengeAverageScoreNumeric=doubleAverageScore;
                        mySetTime=0;
                        respuestascorrectas=0;
                        thiscount=0;
                        Texto = String.valueOf(challengeAverageTimeNumeric);
                        longitudTexto = Texto.length();
                        if (longitudTexto>4) longitudTexto=4;
                        challengeAverageTime=Texto.substring(0,longitudTexto);
                        intStudentTrys = Integer.parseInt(challengeStudentTrys);
                        challengeStudentTrys=String.valueOf(intStudentTrys+1);
                        LabelStudenTrys.setText(challengeStudentTrys);
                        break;

                }
            }
        };



        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);

        // Picks the dialog variant from the GVsalir flag set above.
        if (!Globals.GVsalir)
        {
        builder.setTitle("Your set of 10 facts has finished");
        builder.setMessage("Continue to see how money you have earned."
                ).setPositiveButton("Continue", dialogClickListener)
               .show();
       }
       else {
       builder.setTitle("Challenge limit reached");
       builder.setMessage("You already played " + challengeMaxNumOfTrys + " times")
                .setNeutralButton("Continue",dialogClickListener)
                .show();}



    }




    /**
     * Returns a random positive number whose digit count is given by the second character of
     * nivel: "1" gives 1 to 9, "2" gives 1 to 99, "3" gives 1 to 999 and "4" gives 1 to 9999.
     * Draws of 0 are repeated. Any other character returns 0, and nivel must have at least two
     * characters.
     */
    public int generanum (String nivel) {
        int response;
        //nivel number from 1 to 4
        response=0;

        // Only the second character matters; the first one is ignored.
        String maxnumber = nivel.substring(1, 2);



        if (maxnumber.equals("1")) {
            while (response == 0) {
                response=rand.nextInt(10);
            }
        }
        if (maxnumber.equals("2")) {
            while (response == 0) {
                response=rand.nextInt(100);
            }
        }
        if (maxnumber.equals("3")) {
            while (response == 0) {
                response=rand.nextInt(1000);
            }
        }
        if (maxnumber.equals("4")) {
            while (response == 0) {
                response=rand.nextInt(10000);
            }
        }
        return response;
    }




    /**
     * Looks up a drawable resource id by name in this package; getIdentifier returns 0 when no
     * drawable has that name.
     */
    public int getImageId( String imageName ) {
        return getResources().getIdentifier( imageName , "drawable", getPackageName() );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            // The settings item is consumed without any action.
            case R.id.action_settings:
                return true;


            // Closes the screen and then falls through to the superclass call.
            case R.id.action_back:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }


    private GoogleApiClient client;

    /**
     * Builds the completed "view" action for this screen that onStart and onStop report to the App
     * Indexing API.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder().setName("Challenge Page")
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

        // The client is connected before the indexing action starts; onStop ends the action before
        // it disconnects.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        // The action is ended while the client is still connected, then the client disconnects.
        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    @Override
    public void onDestroy() {
        // Runs whether the screen is left through abort, askback, the limit dialog or the back
        // action.
        super.onDestroy();

        // The countdown reposts itself, so it is stopped here whichever way the screen is left.
        timerHandler.removeCallbacks(timerRunnable);
    }

    /**
     * Fills Numbera and Numberb for the given operation code. Only "CF" is handled; any other code
     * leaves both at 0.
     */
    public void findMyTwoNumbers(String operaciontemp) {
         Numbera=0;
         Numberb=0;
        switch (operaciontemp) {
            case "CF": // fraction comparison: single-digit numerator and denominator
                // generanum("+2") gives 1 to 99, and % 10 leaves 0 to 9. The loop redraws on 0 (40
                // gives 0 and draws again, 47 gives 7), so each value is 1 to 9 and no denominator
                // is zero.
                while (Numbera == 0) { Numbera = generanum("+2")%10; }
                while (Numberb == 0) { Numberb = generanum("+2")%10; }
                break;
        }
    }


    /**
     * Returns true for every touch event that reaches the activity, which marks it as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event){

        return true;
    }




}
