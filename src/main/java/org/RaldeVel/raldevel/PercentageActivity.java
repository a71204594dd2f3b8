/*
 * Runs one timed round of percentage questions. onCreate loads a challenge record from
 * Globals.GVnchallenge, builds its views in code at pixel positions taken from the screen size,
 * and posts timerRunnable to start the countdown for the first question. A question is scored
 * either by the Score button, which first cancels the countdown, or by timerRunnable when the time
 * runs out. Both paths switch the button to Next, and a Next press draws new operands through
 * findMyTwoNumbers and restarts the countdown. Both scoring paths share the fields for the
 * operands, the expected and given answers, the correct count and the running mean time. When the
 * count reaches the question total, askback folds the round into the stored averages, writes them
 * to Globals and opens DashboardActivity, or starts another round in place.
 */
package org.RaldeVel.raldevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.Toast;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;

import org.RaldeVel.raldevel.library.Globals;

/**
 * The countdown ticks, click listeners and dialog listeners all run on the main thread, so they
 * share these instance fields without any locking.
 */
public class PercentageActivity extends Activity  {
    /**
     * Horizontal bar showing how much of the question's time is left, set by timerRunnable as a
     * value from 0 to 100.
     */
    ProgressBar progressBar;
    /**
     * rand draws the operands in generanum; rand1 only picks the 1 to 9 index of the feedback
     * image.
     */
    Random rand = new Random();
    Random rand1 = new Random();
    /**
     * Index of the feedback drawable; the pick loops until the value is nonzero, so it ends
     * between 1 and 9.
     */
    int temporalnumber=1;
    int temporal,k;
    double[] ordenados = new double[10];
    int[] indiceX = new int[10];

    double tempodouble=0;
    int tempoint=0;
    /**
     * Working length used to cut time strings to at most four characters.
     */
    int largoCadena;
    int largoDisplay;

    /**
     * resultadoUserDouble holds the typed answer, multiplied by ten when IdentifierString is "11";
     * doubleDinero accumulates reward in askback, as correct answers times challengeNumericReward.
     */
    double resultadoUserDouble,doubleDinero;
    /**
     * resultadoUser is the truncated int form of resultadoUserDouble that is compared with
     * resultadoMaquina; Number1 and Number2 are the current question's percent and base, copied
     * from Numbera and Numberb after findMyTwoNumbers fills them.
     */
    int resultadoUser=0,Number1=0,Number2=0,Numbera=0,Numberb=0;
    String NumeroDisplay1,NumeroDisplay2;
    String cadenaNumero1,cadenaNumero2;
    public  Button BtnButtonScore,ButtonMenos, BtnButtonAbort;
    public EditText EditTextResultado;
    int sub;
    double randomNum1 =0,randomNum2=0;
    public TextView LabelNumber1,
            LabelNumber2,
            LabelResultado,
            LabelMessageCenter,
            timerTextView,
            LabelThisCount,LabelStudenTrys,LabelThisCorrect,LabelPromedioTime;
    double VarTimer=0;
    /**
     * operation holds characters 0 and 1 of the challenge type and IdentifierString holds
     * characters 4 and 5; together they pick the operand ranges, the expected-answer formula and
     * whether answers carry one decimal.
     */
    String operation="",cadeNumero1="",
            cadeNumero2="",IdentifierString
            ;

    int passedValue;

    String[] lista = new String[10];
    Timer timer;
    /**
     * Number of the current question in the set, starting at 1; Next increments it, and the
     * end-of-set dialog fires when it equals challengeNumQuestionsNumeric.
     */
    int thiscount=1;
    /**
     * mySetTime is the running mean of seconds used per question in this set; mySetScore is the
     * set's fraction correct and is computed only in the dialog handlers.
     */
    double mySetTime=0, mySetScore=0;
    /**
     * respuestascorrectas counts correct answers in this set; thiscorrect only seeds the first
     * Correct label with 0.
     */
    int thiscorrect=0,respuestascorrectas=0;
    /**
     * Raw fields of the challenge record, in the order onCreate splits them; the time, try, score,
     * question and reward fields are also parsed into the numeric fields below.
     */
    String challengeId,
            challengeName,
            challengeType,
            challengeDate,
            challengeStartDate,
            challengeEndDate,
            challengeActive,
            challengeTime,
            challengeMaxNumOfTrys,
            challengeClassId,
            challengeAverageTime,
            challengeAverageScore,
            challengeMaxScore,
            challengeNumQuestions,
            challengeNumReward,
            challengeNumDiasLeft,challengeStudentTrys,
            challengeNumMoney,challengeNumAbortable;
    /**
     * challengeTimeNumeric is the per-question limit in seconds; faltanteTime is the seconds left,
     * updated every 100 ms; mytiempoRodante is the seconds used on the question just scored.
     */
    double challengeTimeNumeric=0, challengeDineroNumerico,challengeAverageTimeNumeric,challengeAverageScoreNumeric,challengeNumQuestionsNumeric,challengeMaxScoreNumeric,challengeNumericReward,faltanteTime,mytiempoRodante;
    double poseDuration = 20;
    double indexProgressBar=0;
    double currentPoseIndex=0;
    /**
     * Parsed round count, used only to increment challengeStudentTrys.
     */
    int intStudentTrys=0;
    double doubleTime=0;
    double doubleAverageScore=0;
    String Texto="";
    int longitudTexto=0;
    /**
     * Feedback image shown for two seconds after a Score press; it is removed before each re-add,
     * because a view that already has a parent can't be added again.
     */
    public ImageView ImageViewCarita;
    private int progressStatus=0;
    private Handler handler = new Handler();
    /**
     * Expected answer as an int; when IdentifierString is "11" it is held in tenths.
     */
    int resultadoMaquina=0;
    /**
     * Wall-clock milliseconds at which the current question's countdown began; reset on each Next
     * press.
     */
    long startTime=0;
    private static final String DEBUG_TAG = "Gestures";
    private GestureDetectorCompat mDetector;
    /**
     * Holds the mean time as text; its starting value "0" is what makes onCreate show "0s".
     */
    String mySetTimeString="0";
    private ArrayList<SearchResults> searchResults;
    /**
     * App Indexing client, built in onCreate and connected between onStart and onStop.
     */
    private GoogleApiClient client;
    private GestureDetector mGestureDetector;

    /**
     * Created while the activity is constructed on the main thread, so the callbacks posted to it
     * run on that thread alongside the click listeners.
     */
    Handler timerHandler = new Handler();
    /**
     * Countdown tick: reposts itself every 100 ms while time remains, and once the remainder goes
     * negative it scores the question with the same rules as the Score button and stops reposting.
     */
    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            // elapsed time in tenths of a second
            double millis = (System.currentTimeMillis() - startTime)/100;
            // Seconds left with one decimal. Example: a limit of "20" and 5.04 s elapsed give
            // millis 50 and (200 - 50) / 10 = 15.0.
            faltanteTime = (Double.valueOf(challengeTime)*10- millis)/10;
            // The first tick that sees a negative value takes the else branch, which is where a
            // timed-out question gets scored.
            if (faltanteTime>= 0) {

                timerTextView.setText(String.valueOf(faltanteTime));
                // Reposting here keeps the loop going; the timeout branch does not repost, which
                // ends the countdown until a Next press posts it again.
                timerHandler.postDelayed(this, 100);
                int correctoactual;
                // Percent of time left for the bar's default 0 to 100 range: 15.0 s left of 20
                // gives 75.
                correctoactual = (int) (faltanteTime / challengeTimeNumeric * 100);//en decimal
                progressBar.setProgress(correctoactual);
            }
            else {
                // Text is forced to 0.0 so a negative remainder is not shown.
                timerTextView.setText("0.0");
                // Switching the label to Next sends the next press into the Next branch, so the
                // timed-out question is not scored a second time.
                BtnButtonScore.setText("Next");
                // The abort button is removed through its parent once a question is scored; the
                // Next branch adds it back.
                if (challengeNumAbortable.equals("1")) {
                    ((ViewGroup) BtnButtonAbort.getParent()).removeView(BtnButtonAbort);
                }
                // then display score message center
                resultadoMaquina=0;

                // Expected answer from integer math, matching the operand ranges made by
                // findMyTwoNumbers. Example for PT with "10": 30 and 470 give 3 * 47 = 141, which
                // is 30% of 470 exactly. These formulas are repeated in the Score handler and the
                // two copies must stay in step.
                switch (operation) {
                    case "PT":
                        if (IdentifierString.equals("10")) {
                            resultadoMaquina = (Number1 / 10)*(Number2/10);
                        }
                        // PT with "11" yields tenths: 37 and 250 give 37 * 25 = 925, that is 92.5.
                        if (IdentifierString.equals("11")) {
                            resultadoMaquina = (Number1)*(Number2/10);
                        }
                        break;
                    case "PH":
                        // PH with "10": 40 and 300 give 40 * 3 = 120.
                        if (IdentifierString.equals("10")) {
                            resultadoMaquina = (Number1 / 1)*(Number2/100);
                        }
                        // PH with "11" also yields tenths: 37 and 300 give 37 * 30 = 1110, which
                        // is 111 times ten.
                        if (IdentifierString.equals("11")) {
                            resultadoMaquina = (Number1)*(Number2/10);
                        }
                        break;
                }

                // Only digits and the decimal point are kept, as on Score, and a field with no digit
                // becomes "0", so the parse below does not throw and the question counts as
                // answered with zero.
                String temporal = "";
                for (char valor : EditTextResultado.getText().toString().toCharArray()) {
                    if ("0123456789.".indexOf(valor) >= 0) {
                        temporal = temporal + valor;
                    }
                }
                EditTextResultado.setText(temporal);
                if(EditTextResultado.getText().toString().replace(".", "").equals("")){
                    EditTextResultado.setText("0");
                };
                // with identifier "11" the answer has one decimal, so it is compared scaled by 10
                if (operation.equals("PT")) {
                    if (IdentifierString.equals("10")) {
                        resultadoUserDouble = Double.valueOf(EditTextResultado.getText().toString());
                        // The int cast truncates, so a typed 141.9 is compared as 141.
                        resultadoUser = (int) resultadoUserDouble;
                    }
                    if (IdentifierString.equals("11")) {
                        // Example: a typed 92.5 becomes 925.0 and then 925, matching the tenths
                        // from the PT "11" formula.
                        resultadoUserDouble = Double.valueOf(EditTextResultado.getText().toString())*10;
                        resultadoUser =(int) resultadoUserDouble;
                    }
                }
                if (operation.equals("PH")) {
                    if (IdentifierString.equals("10")) {
                        resultadoUserDouble = Double.valueOf(EditTextResultado.getText().toString());
                        resultadoUser = (int) resultadoUserDouble;
                    }
                    if (IdentifierString.equals("11")) {
                        // PH answers are scaled the same way: a typed 111 becomes 1110, matching
                        // 37 * 30.
                        resultadoUserDouble = Double.valueOf(EditTextResultado.getText().toString())*10;
                        resultadoUser =(int) resultadoUserDouble;
                    }
                }


                // The comparison is on ints, so both sides must be in the same unit; the scaling
                // above keeps them in tenths for "11" and in whole units for "10".
                if (resultadoMaquina == resultadoUser) {
                    LabelMessageCenter.setText("Correct!");
                    LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                    LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkgreen));
                    // With GVshowanswer other than "1", the revealed answer is drawn in white
                    // instead of the verdict color.
                    if (Globals.GVshowanswer.equals("1")) {
                        LabelResultado.setTextColor(getResources().getColor(R.color.darkgreen));
                    }else{
                        LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                    };
                    // Only this branch raises the correct count; the label shows it over
                    // thiscount, the number of questions scored so far.
                    respuestascorrectas = respuestascorrectas + 1;
                    LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas) + "/" + String.valueOf(thiscount));

                } else {
                    LabelMessageCenter.setText("Incorrect!");
                    LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                    LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkred));
                    if (Globals.GVshowanswer.equals("1")) {
                        LabelResultado.setTextColor(getResources().getColor(R.color.darkred));
                    }else{
                        LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                    };
                    LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas) + "/" + String.valueOf(thiscount));
                }

                // The revealed answer is printed in the unit the question uses: PT with "11"
                // divides the tenths back to one decimal, so 925 shows as 92.5.
                if (operation.equals("PT")) {
                    if (IdentifierString.equals("10")) {
                        LabelResultado.setText(Integer.toString(resultadoMaquina));
                    }
                    if (IdentifierString.equals("11")) {
                        LabelResultado.setText(Double.toString((double) resultadoMaquina/10));
                    }
                }

                if (operation.equals("PH")) {
                    if (IdentifierString.equals("10")) {
                        LabelResultado.setText(Integer.toString(resultadoMaquina));
                    }
                    if (IdentifierString.equals("11")) {
                        // PH answers are whole numbers, so integer division drops the trailing
                        // zero: 1110 shows as 111.
                        LabelResultado.setText(Integer.toString(resultadoMaquina/10));
                    }
                }

                indexProgressBar = 0;
                // A timed-out remainder can be slightly negative, such as -0.1; clamping it makes
                // the time used equal the full limit.
                if (faltanteTime<0) {
                    faltanteTime =0;
                }

                // Seconds used on this question; after the clamp it equals challengeTimeNumeric on
                // a timeout.
                mytiempoRodante=challengeTimeNumeric-faltanteTime;
                // Running mean over the questions scored so far: a mean of 4.0 after one question
                // and 6.0 s on the second give (1 * 4.0 + 6.0) / 2 = 5.0.
                mySetTime=((thiscount-1)*mySetTime+mytiempoRodante)/thiscount;

                mySetTimeString=String.valueOf(mySetTime);
                // The text is cut to four characters without rounding: 5.666666666666667 shows as
                // 5.66s, 12.75 as 12.7s, while 5.0 stays 5.0s.
                largoCadena =mySetTimeString.length();
                if (largoCadena >4) {
                    largoCadena =4;
                }

                mySetTimeString=String.valueOf(mySetTime).substring(0,largoCadena);
                LabelPromedioTime.setText(mySetTimeString+"s");

                // The set ends when the question just scored is the last one; askback then shows
                // the end-of-set dialog.
                if (thiscount==challengeNumQuestionsNumeric) {
                    askback(1);
                }
            }
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // activity_challenge must contain a RelativeLayout with id general, since the views built
        // below are added to it in code.
        setContentView(R.layout.activity_challenge);
        int margenes;
        RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.general);

        Intent intent = getIntent();
        // Index into Globals.GVnchallenge, defaulting to 0 when the intent carries no position.
        int intUserChosen = intent.getIntExtra("position", 0);
        doubleDinero=0;

        // The record is a string split on '%' that needs at least 19 fields; with fewer, the
        // indexing below throws ArrayIndexOutOfBoundsException.
        String[] cadenalectura=Globals.GVnchallenge.get(intUserChosen).split("%");
        challengeId=cadenalectura[0];
        challengeName=cadenalectura[1];
        challengeType=cadenalectura[2];
        challengeDate=cadenalectura[3];
        challengeStartDate=cadenalectura[4];
        challengeEndDate=cadenalectura[5];
        challengeActive =cadenalectura[6];
        challengeTime =cadenalectura[7];
        challengeClassId =cadenalectura[8];
        challengeMaxNumOfTrys =cadenalectura[9];
        challengeAverageTime =cadenalectura[10];
        challengeAverageScore=cadenalectura[11];
        challengeStudentTrys=cadenalectura[12];
        challengeMaxScore =cadenalectura[13];
        challengeNumQuestions =cadenalectura[14];
        challengeNumReward=cadenalectura[15];
        challengeNumDiasLeft=cadenalectura[16];
        challengeNumMoney=cadenalectura[17];
        challengeNumAbortable=cadenalectura[18];

        // challengeTime must be a whole number here, since Integer.parseInt throws
        // NumberFormatException on anything else.
        poseDuration= Integer.parseInt(challengeTime);
        challengeTimeNumeric = Double.parseDouble(challengeTime);
        challengeAverageTimeNumeric=Double.parseDouble(challengeAverageTime);
        final String investarvar = String.valueOf(challengeAverageTimeNumeric);
        Log.d("Primerchallengtime",investarvar);

        challengeAverageScoreNumeric=Double.parseDouble(challengeAverageScore);
        // The question count is parsed as an int and stored as a double, so the thiscount ==
        // challengeNumQuestionsNumeric checks compare exactly.
        challengeNumQuestionsNumeric=Integer.parseInt(challengeNumQuestions);
        challengeMaxScoreNumeric=Double.parseDouble(challengeMaxScore);
        challengeNumericReward = Double.parseDouble(challengeNumReward);

        poseDuration=poseDuration * 10;

        // challengeType needs at least six characters; the characters at indexes 2 and 3 are not
        // read.
        operation = challengeType.substring(0, 2);
        IdentifierString = challengeType.substring(4, 6);

        // Positions below are absolute pixels taken from the display size. Example for 1080 by
        // 1920: centro 540, separador 24, distanciaLinea 192.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        int centro=(width/2);
        int separador=height/80;
        int distanciaLinea=height/10;

        timerTextView = new TextView(this);
        timerTextView.setWidth(200);
        timerTextView.setGravity(Gravity.CENTER);
        // A 200-pixel view at centro - 125 is centered 25 pixels left of the screen middle; most
        // of the center column uses this offset.
        timerTextView.setX(centro-100-25);
        margenes=0;
        timerTextView.setY(0+margenes);

        // start the countdown
        startTime = System.currentTimeMillis();
        // Posting with no delay runs the first tick only after onCreate returns to the main
        // looper, so the progress bar, buttons and labels it touches already exist; calling run()
        // directly here would reach views that are still null.
        timerHandler.postDelayed(timerRunnable, 0);
        margenes=0;

        LabelThisCount= new TextView(this);
        LabelThisCount.setText("Count: "+thiscount);
        LabelThisCount.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LabelThisCount.setX(0+margenes);
        LabelThisCount.setY(0+margenes);

        // The stored round count is raised by one, so this round is numbered and averaged as round
        // n + 1.
        intStudentTrys=Integer.valueOf(challengeStudentTrys);
        challengeStudentTrys=String.valueOf(intStudentTrys+1);
        LabelStudenTrys= new TextView(this);
        LabelStudenTrys.setText("Round: "+challengeStudentTrys);
        // Fixed width shared by the two right-column labels, Round and the mean time.
        final int largoetiqueta=220;
        LabelStudenTrys.setWidth(largoetiqueta);
        // Right-aligned column: with width 1080 and distanciaLinea 192 this is 810, less (int)(192
        // * 0.1) = 19, giving x = 791.
        int desplazamiento=width-largoetiqueta-50;
        int alturaEtiqueta=distanciaLinea;
        int desplazamientoVertical = (int) (Double.valueOf(alturaEtiqueta)*0.1);
        LabelStudenTrys.setGravity(Gravity.RIGHT);
        LabelStudenTrys.setX(desplazamiento-desplazamientoVertical);
        LabelStudenTrys.setY(0+margenes);

        LabelThisCorrect= new TextView(this);
        LabelThisCorrect.setText("Correct: "+String.valueOf(thiscorrect));
        LabelThisCorrect.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LabelThisCorrect.setX(0+margenes);
        // Correct sits 25 pixels under Count, and the mean time 25 pixels under Round.
        LabelThisCorrect.setY(25+margenes);



        LabelPromedioTime= new TextView(this);

        // mySetTimeString is still "0", so the length is 1 and only the "0" of "0.0" is kept,
        // showing "0s".
        largoCadena=mySetTimeString.length();
        if (largoCadena>4) {
            largoCadena=4;
        }
        mySetTimeString=String.valueOf(mySetTime).substring(0, largoCadena);
        LabelPromedioTime.setText(mySetTimeString+"s");

        LabelPromedioTime.setWidth(largoetiqueta);
        LabelPromedioTime.setGravity(Gravity.RIGHT);
        LabelPromedioTime.setX(desplazamiento-desplazamientoVertical);
        LabelPromedioTime.setY(25+margenes);

        // These views are added without RelativeLayout rules, so they start at the top-left and
        // setX and setY alone place them.
        mRelativeLayout.addView(timerTextView);
        mRelativeLayout.addView(LabelStudenTrys);
        mRelativeLayout.addView(LabelPromedioTime);
        mRelativeLayout.addView(LabelThisCount);
        mRelativeLayout.addView(LabelThisCorrect);



        // The horizontal style draws a fill bar whose default range of 0 to 100 is what
        // timerRunnable targets.
        progressBar = new ProgressBar(getApplicationContext(), null, android.R.attr.progressBarStyleHorizontal);

        // The bar starts a quarter of the width left of center and spans half the width less 50
        // pixels, 490 pixels on a 1080-wide screen, at 10 pixels tall.
        progressBar.setX(centro - width / 4);
        progressBar.setY(separador * 3);
        int anchoRectangulo = width / 4 + width / 4;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(anchoRectangulo-50, 10);

        progressBar.setLayoutParams(params);
        mRelativeLayout.addView(progressBar);





        // vertical positions of the rows
        int altoypregunta = separador * 8;
        // Rows are multiples of height / 80; on a 1920-high screen the question is at 192, the
        // answer field at 408, the Score button at 648, the verdict at 816 and the abort button at
        // 960.
        int altoyentro = separador * 12;
        int altoyscore = separador * 17;
        int altoyanswers = separador * 27;
        int altoyvacio = separador * 40;
        int altoyMsgCentral = separador * 34;
        int altoyLabel1=separador*13;

// RESULTADO
        LabelResultado = new TextView(this);
        LabelResultado.setText("");
        LabelResultado.setTextSize(25);
        LabelResultado.setTypeface(null, Typeface.BOLD);
        LabelResultado.setWidth(150);
        LabelResultado.setGravity(Gravity.CENTER);
        // The answer label is shifted right by 30% of distanciaLinea, 57 pixels when that is 192.
        int movimientoY=(int) (Double.valueOf(alturaEtiqueta)*0.3);
        LabelResultado.setX(centro - 75-50+movimientoY);
        LabelResultado.setY(separador*4);
        mRelativeLayout.addView(LabelResultado);

// MESSAGE CENTER
        LabelMessageCenter = new TextView(this);
        LabelMessageCenter.setText("");
        LabelMessageCenter.setTextSize(30);
        LabelMessageCenter.setWidth(300);
        LabelMessageCenter.setGravity(Gravity.CENTER_HORIZONTAL);
        LabelMessageCenter.setX(centro - 150 - 25);
        LabelMessageCenter.setY(altoyMsgCentral);
        mRelativeLayout.addView(LabelMessageCenter);

// GENERATE QUESTIONS
        // Main problem TWO ROWS

        findMyTwoNumbers(operation);
        // findMyTwoNumbers writes Numbera and Numberb, which are copied here because the scoring
        // code reads Number1 and Number2.
        Number1 = Numbera;
        Number2 = Numberb;
        NumeroDisplay1=String.valueOf(Number1);
        NumeroDisplay2=String.valueOf(Number2);


// LINE 0
        LabelNumber1 = new TextView(this);
        // The question is split across two labels, such as "What is 30%" and "of 470".
        LabelNumber1.setText("What is "+NumeroDisplay1+"%");
        LabelNumber1.setTextSize(23);
        LabelNumber1.setTypeface(null, Typeface.BOLD);
        LabelNumber1.setWidth(260);
        LabelNumber1.setGravity(Gravity.CENTER);
        desplazamiento=centro -130;
        desplazamientoVertical = (int) (Double.valueOf(alturaEtiqueta)*0.2);
        LabelNumber1.setX(desplazamiento-desplazamientoVertical);
        LabelNumber1.setY(altoypregunta);
        mRelativeLayout.addView(LabelNumber1);
//LINE 1
        LabelNumber2 = new TextView(this);
        LabelNumber2.setText("of "+NumeroDisplay2);
        LabelNumber2.setTextSize(23);
        LabelNumber2.setTypeface(null, Typeface.BOLD);
        LabelNumber2.setWidth(260);
        LabelNumber2.setGravity(Gravity.CENTER);
        desplazamiento=centro -130;
        desplazamientoVertical = (int) (Double.valueOf(alturaEtiqueta)*0.2);
        LabelNumber2.setX(desplazamiento-desplazamientoVertical);
        LabelNumber2.setY(altoyentro);
        mRelativeLayout.addView(LabelNumber2);

// OPERATION SIGN
        TextView LabelSign = new TextView(this);
        desplazamiento=centro -50;
        // Only DA and DS set a sign; for PT and PH the label stays empty.
        switch (operation) {
            case "DA":
                LabelSign.setText("+");
                break;
            case "DS":
                LabelSign.setText("-");
                break;
        }
        LabelSign.setTextSize(25);
        LabelSign.setTypeface(null, Typeface.BOLD);
        LabelSign.setWidth(40);
        LabelSign.setGravity(Gravity.RIGHT);
        LabelSign.setX(desplazamiento - 63);
        LabelSign.setY(altoyentro);
        mRelativeLayout.addView(LabelSign);

// TEXT VIEW UNDERLINE
        TextView LabelUnderLine = new TextView(this);
        desplazamiento=centro-100-25;
        LabelUnderLine.setText("_________");
        LabelUnderLine.setTextSize(25);
        LabelUnderLine.setTypeface(null, Typeface.BOLD);
        LabelUnderLine.setWidth(200);
        LabelUnderLine.setGravity(Gravity.CENTER);
        LabelUnderLine.setX(desplazamiento);
        LabelUnderLine.setY(altoyLabel1);

// Menu Buttons Edit text Resultado
        EditTextResultado = new EditText(this);
        EditTextResultado.setTextSize(25);
        EditTextResultado.setWidth(200);
        EditTextResultado.setGravity(Gravity.RIGHT);
        EditTextResultado.setTypeface(null, Typeface.BOLD);
        // setRawInputType only sets the keyboard type and installs no character filter; both
        // scoring paths strip the text themselves before parsing.
        EditTextResultado.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        desplazamiento=centro-100-25;
        EditTextResultado.setX(desplazamiento);
        EditTextResultado.setY(altoyscore);
        mRelativeLayout.addView(EditTextResultado);

        ImageViewCarita=new ImageView(this);
        int desplazamientox;

        // After the increment the round is n + 1, so this blocks a student who has already played
        // the maximum: a limit of 3 with 3 past rounds gives 4 >= 4.
        if (Integer.parseInt(challengeStudentTrys)>=Integer.parseInt(challengeMaxNumOfTrys)+1) {
            // No round is played past the limit, so its countdown stops behind the dialog.
            timerHandler.removeCallbacks(timerRunnable);
            // With nothing played, mySetTime is still 0 and respuestascorrectas is 0 over
            // thiscount 1; these values are folded into the averages before the Globals are
            // written and DashboardActivity opens.
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_NEUTRAL:
                            doubleTime=0;
                            Log.d("challengetimeantees",String.valueOf(challengeAverageTimeNumeric));
                            Log.d("Segundochallengtime1",String.valueOf(challengeAverageTimeNumeric));
                            Log.d("challengestudetntrys1",String.valueOf(challengeStudentTrys));
                            Log.d("mysettime1",String.valueOf(mySetTime));
                            // Weighted mean over the incremented round count n: an old average of
                            // 6.0 over two rounds and 4.0 for this round give (6.0 * 2 + 4.0) / 3
                            // = 5.33.
                            doubleTime=(challengeAverageTimeNumeric*(Double.parseDouble(challengeStudentTrys)-1)+mySetTime)/Double.parseDouble(challengeStudentTrys);
                            Log.d("doubletime",String.valueOf(doubleTime));
                            challengeAverageTimeNumeric=doubleTime;
                            Log.d("Terceroochallengtime1",String.valueOf(challengeAverageTimeNumeric));
                            mySetScore=(double) respuestascorrectas/thiscount;

                            Log.d("mysetscore",String.valueOf(mySetScore));

                            // The best score only rises, never falls.
                            if (challengeMaxScoreNumeric<mySetScore) {
                                challengeMaxScoreNumeric=mySetScore;
                            }

                            doubleAverageScore=0;
                            doubleAverageScore=((challengeAverageScoreNumeric*(Double.parseDouble(challengeStudentTrys)-1)+mySetScore)/Double.parseDouble(challengeStudentTrys));
                            challengeAverageScoreNumeric=doubleAverageScore;

                            Texto=String.valueOf(challengeAverageTimeNumeric);
                            Log.d("textochallengeavgtimenu",Texto);

                            longitudTexto=Texto.length();
                            if (longitudTexto>4) {
                                longitudTexto=4;
                            }

                            // The stored average time is cut to four characters, the same way as
                            // the on-screen mean.
                            challengeAverageTime=Texto.substring(0,longitudTexto);
                            Globals.GVaveragetime=challengeAverageTime;

                            // The average score is stored at full precision, unlike the time.
                            Globals.GVaveragescore=String.valueOf(doubleAverageScore);

                            Log.d("maxscore",Texto);
                            Globals.GVmaxscore=String.valueOf(challengeMaxScoreNumeric);

                            Globals.GVstudentstrys=String.valueOf(challengeStudentTrys);

                            Globals.GVnumquestions=String.valueOf(challengeNumQuestionsNumeric);

                            // challengeDineroNumerico is assigned only in askback, so on this path
                            // it is still 0.
                            Globals.GVdinero=String.valueOf(challengeDineroNumerico);

                            Intent i = new Intent(getApplicationContext(), DashboardActivity.class);
                            startActivity(i);
                            // finish() takes this screen off the back stack, so Back from the
                            // dashboard does not return to it.
                            finish();

                            break;
                    }
                }
            };
            AlertDialog.Builder dineroalert = new AlertDialog.Builder(this);
            dineroalert.setCancelable(false);
            dineroalert.setTitle("The challenge is 100% complete");
            // Only a neutral button is set, and Back can't dismiss the dialog, so the listener is
            // the only way on.
            dineroalert.setMessage("You already played "+challengeMaxNumOfTrys+" times").setNeutralButton("Back to challenges", dialogClickListener)
                    .show();
        }


        // Its click listener is attached further down even when the button is not added to the
        // layout.
        ButtonMenos = new Button(this);
        ButtonMenos.setText(".");
        ButtonMenos.setTypeface(null, Typeface.BOLD);
        ButtonMenos.setTextSize(20);
        ButtonMenos.setWidth(5);
        ButtonMenos.setHeight(5);
        desplazamiento=centro+90;
        ButtonMenos.setX(desplazamiento);
        ButtonMenos.setY(altoyscore);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(Color.parseColor("#00b300"));
        shape.setCornerRadius(10);
        shape.setSize(5, 5);
        ButtonMenos.setBackground(shape);
        ButtonMenos.setAlpha((float)0.45);
        ButtonMenos.setPadding(0,0,0,0);
        ButtonMenos.setTextColor(Color.BLACK);
        // the decimal point button is only needed for answers with decimals
        if (operation.equals("PT")) {
            if (IdentifierString.equals("11")) {
                mRelativeLayout.addView(ButtonMenos);
            }

        }


        // Its label doubles as state: "Score" means the current question is open and "Next" means
        // it has been scored.
        BtnButtonScore = new Button(this);
        BtnButtonScore.setText("Score");
        BtnButtonScore.setTextSize(20);
        BtnButtonScore.setWidth(200);
        BtnButtonScore.setHeight(30);
        desplazamiento=centro-100-25;
        BtnButtonScore.setX(desplazamiento);
        BtnButtonScore.setY(altoyanswers);


        BtnButtonScore.setTextColor(Color.WHITE);
        GradientDrawable shape1 = new GradientDrawable();
        shape1.setShape(GradientDrawable.RECTANGLE);
        shape1.setColor(Color.parseColor("#00b300"));
        shape1.setCornerRadius(15);
        BtnButtonScore.setBackground(shape1);
        mRelativeLayout.addView(BtnButtonScore);




//        DISPLAY ABORTABLE BUTTON if IT IS ABORTABLE
        if (challengeNumAbortable.equals("1")) {
            // BtnButtonAbort exists only when challengeNumAbortable is "1"; each use of it below
            // is guarded by the same check.
            BtnButtonAbort = new Button(this);
            BtnButtonAbort.setText("Abort");
            BtnButtonAbort.setPadding(0, 0, 0, 0);
            BtnButtonAbort.setTextSize(10);
            BtnButtonAbort.setWidth(100);
            BtnButtonAbort.setHeight(10);
            desplazamientox = centro - 50 - 25;
            BtnButtonAbort.setX(desplazamientox);
            BtnButtonAbort.setY(altoyvacio);
            BtnButtonAbort.setTextColor(Color.GRAY);
            GradientDrawable shape3 = new GradientDrawable();
            shape3.setShape(GradientDrawable.RECTANGLE);
            shape3.setColor(Color.parseColor("#ffeb99"));
            shape3.setCornerRadius(15);
            BtnButtonAbort.setBackground(shape3);
            mRelativeLayout.addView(BtnButtonAbort);
        }


        LabelThisCount.setText("Count: "+thiscount);


// App indexing client
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        if (challengeNumAbortable.equals("1")) {
            // Aborting asks for confirmation; only the positive answer stops the countdown and
            // leaves, without writing anything to Globals.
            BtnButtonAbort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    // The countdown is removed before the dashboard starts, so no
                                    // tick runs against the closing screen.
                                    timerHandler.removeCallbacks(timerRunnable);

                                    Intent i = new Intent(getApplicationContext(), DashboardActivity.class);
                                    startActivity(i);
                                    finish();
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    //No button clicked
                                    break;
                            }
                        }
                    };
                    AlertDialog.Builder alert = new AlertDialog.Builder(PercentageActivity.this);
                    alert.setTitle("Are you sure you want to abort?");
                    alert.setMessage("The operations will not be scored.").setPositiveButton("Yes, abort", dialogClickListener)
                            .setNegativeButton("Do not abort", dialogClickListener).show();
                }
            });
        }

        // This button never adds a second point; it appends one only when the text has none, and
        // otherwise shows a toast.
        ButtonMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence valor=".";

                if (EditTextResultado.getText().toString().indexOf(".")>=0) {
                    Context context = getApplicationContext();
                    CharSequence text = "Only one point (.) is allowed";
                    int duration = Toast.LENGTH_SHORT;
                    Toast toast = Toast.makeText(context, text, duration);
                    toast.show();
                }else {
                    EditTextResultado.append(valor);
                }
            }


        });






        // A Score press scores the open question; a Next press loads the next one and times it.
        BtnButtonScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Create drawable from code
                mRelativeLayout.removeView(ImageViewCarita);
                GradientDrawable greenDot = new GradientDrawable();
                greenDot.setShape(GradientDrawable.RECTANGLE);
                greenDot.setColor(Color.TRANSPARENT);
                greenDot.setStroke(2, Color.RED);
                greenDot.setCornerRadius(15);
                progressStatus=0;

                resultadoMaquina=0;

                if (BtnButtonScore.getText().equals("Score")) {
                    // Pausing the timer to calc the score
                    if (thiscount>challengeNumQuestionsNumeric) {
                        // Reached only when the count has passed the question total; it shows the
                        // end-of-set dialog instead of scoring.
                        askback(1);
                    }
                    else{
                        // Removing the callback first freezes faltanteTime at its last tick, at
                        // most 100 ms old, and stops a timeout from scoring the same question
                        // again.
                        timerHandler.removeCallbacks(timerRunnable);
                        // Seconds used: with a 20 s limit and 15.0 left this is 5.0.
                        mytiempoRodante=challengeTimeNumeric-faltanteTime;
                        mySetTime=((thiscount-1)*mySetTime+mytiempoRodante)/thiscount;

                        mySetTimeString=String.valueOf(mySetTime);
                        largoCadena =mySetTimeString.length();
                        if (largoCadena >4) {
                            largoCadena =4;
                        }
                        mySetTimeString=String.valueOf(mySetTime).substring(0,largoCadena);
                        LabelPromedioTime.setText(mySetTimeString+"s");

                        switch (operation) {
                            case "PT":
                                if (IdentifierString.equals("10")) {
                                    resultadoMaquina = (Number1 / 10)*(Number2/10);
                                }
                                if (IdentifierString.equals("11")) {
                                    resultadoMaquina = (Number1)*(Number2/10);
                                }
                                break;
                            case "PH":
                                if (IdentifierString.equals("10")) {
                                    resultadoMaquina = (Number1 / 1)*(Number2/100);
                                }
                                if (IdentifierString.equals("11")) {
                                    resultadoMaquina = (Number1)*(Number2/10);
                                }
                                break;
                        }

                        // keep only digits and the decimal point
                        CharSequence inicial=EditTextResultado.getText().toString();
                        // Example: "-1,5" becomes "15". Text with no digit, such as a lone
                        // point, is then set to "0".
                        int lengthEdit=inicial.length();
                        String temporal="";
                        char valor;
                        for(int k=0;k<lengthEdit;k++){
                            valor=inicial.charAt(k);
                            if("0123456789.".indexOf(valor)>=0){
                                temporal=temporal+valor;
                            }
                        }
                        EditTextResultado.setText("");
                        EditTextResultado.append(temporal);


                        if(EditTextResultado.getText().toString().replace(".", "").equals("")){
                            EditTextResultado.setText("0");
                        }


                        // Same scaling as timerRunnable: "11" answers are compared in tenths.
                        if (operation.equals("PT")) {
                            if (IdentifierString.equals("10")) {
                                resultadoUserDouble = Double.valueOf(EditTextResultado.getText().toString());
                                resultadoUser = (int) resultadoUserDouble;
                            }
                            if (IdentifierString.equals("11")) {
                                resultadoUserDouble = Double.valueOf(EditTextResultado.getText().toString())*10;
                                resultadoUser =(int) resultadoUserDouble;
                            }
                        }
                        if (operation.equals("PH")) {
                            if (IdentifierString.equals("10")) {
                                resultadoUserDouble = Double.valueOf(EditTextResultado.getText().toString());
                                resultadoUser = (int) resultadoUserDouble;
                            }
                            if (IdentifierString.equals("11")) {
                                resultadoUserDouble = Double.valueOf(EditTextResultado.getText().toString())*10;
                                resultadoUser =(int) resultadoUserDouble;
                            }
                        }


                        // On a match a random drawable g1 to g9 is shown, on a miss b1 to b9;
                        // getIdentifier returns 0 if no drawable has that name.
                        if (resultadoMaquina==resultadoUser) {
                            temporalnumber=0;
                            // nextInt(10) gives 0 to 9; the loop redraws on 0, so the index ends
                            // between 1 and 9.
                            while(temporalnumber==0){
                                temporalnumber=rand1.nextInt(10);
                            };
                            String imageName="g"+String.valueOf(temporalnumber);
                            int resID = getResources().getIdentifier(imageName , "drawable", getPackageName());
                            ImageViewCarita.setImageResource(resID);

                            // ImageViewCarita was removed at the top of this handler, so this add
                            // does not fail on a view that still has a parent.
                            mRelativeLayout.addView(ImageViewCarita);

                            Handler handler = new Handler();
                            // The image is removed 2000 ms later, on the main thread.
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    mRelativeLayout.removeView(ImageViewCarita);
                                }
                            }, 2000);

                            LabelMessageCenter.setText("Correct!");
                            LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                            LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkgreen));
                            if (Globals.GVshowanswer.equals("1")) {
                                LabelResultado.setTextColor(getResources().getColor(R.color.darkgreen));
                            }else{
                                LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                            };
                            // Same count and label update as the timeout path.
                            respuestascorrectas = respuestascorrectas + 1;
                            LabelThisCorrect.setText("Correct: "+String.valueOf(respuestascorrectas)+"/"+String.valueOf(thiscount));

                        }
                        else{
                            temporalnumber=0;
                            while(temporalnumber==0){
                                temporalnumber=rand1.nextInt(10);
                            };
                            String imageName="b"+String.valueOf(temporalnumber);
                            int resID = getResources().getIdentifier(imageName , "drawable", getPackageName());
                            ImageViewCarita.setImageResource(resID);

                            mRelativeLayout.addView(ImageViewCarita);

                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    mRelativeLayout.removeView(ImageViewCarita);
                                }
                            }, 2000);


                            LabelMessageCenter.setText("Incorrect!");
                            LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                            LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkred));
                            if (Globals.GVshowanswer.equals("1")) {
                                LabelResultado.setTextColor(getResources().getColor(R.color.darkred));
                            }else{
                                LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                            };

                            LabelThisCorrect.setText("Correct: "+String.valueOf(respuestascorrectas)+"/"+String.valueOf(thiscount));
                            //respuestas incorrectas
                        }
                        if (operation.equals("PT")) {
                            if (IdentifierString.equals("10")) {
                                LabelResultado.setText(Integer.toString(resultadoMaquina));
                            }
                            if (IdentifierString.equals("11")) {
                                LabelResultado.setText(Double.toString((double) resultadoMaquina/10));
                            }
                        }
                        if (operation.equals("PH")) {
                            if (IdentifierString.equals("10")) {
                                LabelResultado.setText(Integer.toString(resultadoMaquina));
                            }
                            if (IdentifierString.equals("11")) {
                                LabelResultado.setText(Integer.toString(resultadoMaquina/10));
                            }
                        }
                        // From here a press takes the Next branch, and the abort button stays
                        // hidden until then.
                        BtnButtonScore.setText("Next");

                        if (challengeNumAbortable.equals("1")) {
                            mRelativeLayout.removeView(BtnButtonAbort);
                        }


                        mySetTimeString=String.valueOf(mySetTime);
                        largoCadena =mySetTimeString.length();
                        if (largoCadena >4) {
                            largoCadena =4;
                        }
                        mySetTimeString=String.valueOf(mySetTime).substring(0,largoCadena);
                        LabelPromedioTime.setText(mySetTimeString+"s");


                        // Scoring the last question opens the end-of-set dialog right away, with
                        // the button already reading Next behind it.
                        if (thiscount==challengeNumQuestionsNumeric) {
                            askback(1);
                        }
                    }
                }

                else {
                    // The abort button removed when the question was scored is restored for the
                    // new question.
                    if (challengeNumAbortable.equals("1")) {
                        mRelativeLayout.addView(BtnButtonAbort);
                    }
                    BtnButtonScore.setText("Score");


                    LabelResultado.setText("");
                    LabelMessageCenter.setText("");
                    EditTextResultado.setText("");
                    indexProgressBar = 0;
                    // The count rises before new operands are drawn, so the label and the next
                    // mean-time update use the new question's number.
                    thiscount = 1 + thiscount;
                    // New operands are drawn on each press; earlier questions are not remembered,
                    // so a repeat is possible.
                    findMyTwoNumbers(operation);
                    Number1 =  Numbera;
                    Number2 = Numberb;
                    NumeroDisplay1=String.valueOf(Number1);
                    NumeroDisplay2=String.valueOf(Number2);
                    LabelNumber1.setText("What is "+NumeroDisplay1+"%");
                    LabelNumber2.setText("of "+NumeroDisplay2);


                    LabelThisCount.setText("Count: " + String.valueOf(thiscount));
                    LabelStudenTrys.setText("Round: "+challengeStudentTrys);

                    mySetTimeString=String.valueOf(mySetTime);
                    largoCadena =mySetTimeString.length();
                    if (largoCadena >4) {
                        largoCadena =4;
                    }

                    mySetTimeString=String.valueOf(mySetTime).substring(0,largoCadena);
                    LabelPromedioTime.setText(mySetTimeString+"s");


                // Resetting startTime before posting gives the new question the full limit; the
                // first tick runs after this handler returns.
                startTime = System.currentTimeMillis();
                timerHandler.postDelayed(timerRunnable, 0);
                }//fin si score
            }
        });
    }


    /**
     * Ends a set: adds this set's reward to doubleDinero, picks the dialog by whether the round
     * count has reached the try limit, and leaves the rest to the dialog listener.
     */
    public void askback(int indicador) {



        // Example: 7 correct answers with a reward of 0.5 add 3.5.
        doubleDinero=doubleDinero+(respuestascorrectas*challengeNumericReward);

        challengeDineroNumerico=doubleDinero;
        Globals.GVsalir=false;


        // challengeStudentTrys already counts this round, so reaching the limit means no further
        // round is allowed: a limit of 3 on round 3 sets GVsalir.
        if (Integer.parseInt(challengeStudentTrys)>=Integer.parseInt(challengeMaxNumOfTrys)) {
            Globals.GVsalir=true;

        } else{
            Globals.GVsalir=false;
        };



        // One listener serves both dialogs: the positive button of the set-finished dialog and the
        // neutral button of the limit dialog both fold this set into the averages, write the
        // Globals with GVFromWhere "X" and open DashboardActivity.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        doubleTime=0;
                        Log.d("challengetimeantees",String.valueOf(challengeAverageTimeNumeric));
                        Log.d("Segundochallengtime1",String.valueOf(challengeAverageTimeNumeric));
                        Log.d("challengestudetntrys1",String.valueOf(challengeStudentTrys));
                        Log.d("mysettime1",String.valueOf(mySetTime));
                        doubleTime=(challengeAverageTimeNumeric*(Double.parseDouble(challengeStudentTrys)-1)+mySetTime)/Double.parseDouble(challengeStudentTrys);
                        Log.d("doubletime",String.valueOf(doubleTime));
                        challengeAverageTimeNumeric=doubleTime;
                        Log.d("Terceroochallengtime1",String.valueOf(challengeAverageTimeNumeric));
                        // Set score as a fraction: 7 correct of 10 gives 0.7.
                        mySetScore=(double) respuestascorrectas/thiscount;

                        Log.d("mysetscore",String.valueOf(mySetScore));

                        if (challengeMaxScoreNumeric<mySetScore) {
                            challengeMaxScoreNumeric=mySetScore;
                        }


                        doubleAverageScore=0;
                        // Same weighted mean as the time average, over the incremented round
                        // count.
                        doubleAverageScore=(challengeAverageScoreNumeric*(Double.parseDouble(challengeStudentTrys)-1)+mySetScore)/Double.parseDouble(challengeStudentTrys);
                        challengeAverageScoreNumeric=doubleAverageScore;

                        String textoPromedio=String.valueOf(challengeAverageTimeNumeric);
                        Log.d("textochallengeavgtimenu",textoPromedio);

                        int longitudPromedio=textoPromedio.length();
                        if (longitudPromedio>4) {
                            longitudPromedio=4;
                        }

                        challengeAverageTime=textoPromedio.substring(0,longitudPromedio);
                        // Set by both end-of-set branches; the limit dialog in onCreate does not
                        // set it.
                        Globals.GVFromWhere="X";
                        Globals.GVaveragetime=challengeAverageTime;

                        Globals.GVaveragescore=String.valueOf(doubleAverageScore);

                        Log.d("maxscore",textoPromedio);
                        Globals.GVmaxscore=String.valueOf(challengeMaxScoreNumeric);

                        Globals.GVstudentstrys=String.valueOf(challengeStudentTrys);

                        Globals.GVnumquestions=String.valueOf(challengeNumQuestionsNumeric);

                        Globals.GVdinero=String.valueOf(challengeDineroNumerico);

                        Intent i = new Intent(getApplicationContext(), DashboardActivity.class);
                        startActivity(i);
                        finish();

                        break;
                    // Starts another round in place: folds the set into the averages, clears the
                    // set counters and raises the round number.
                    case DialogInterface.BUTTON_NEGATIVE:

                        // Computed before respuestascorrectas and thiscount are cleared below,
                        // since it needs the finished set's values.
                        mySetScore=(double) respuestascorrectas/thiscount;
                        if (challengeMaxScoreNumeric<mySetScore) {
                            challengeMaxScoreNumeric=mySetScore;
                        }


                        LabelThisCount.setText("Count: 1");
                        // The correct label is reset to a bare 0; the next scoring brings back the
                        // "Correct: x/n" form.
                        LabelThisCorrect.setText("0");
                        LabelPromedioTime.setText("0s");

                        Log.d("Segundochallengtime",String.valueOf(challengeAverageTimeNumeric));
                        doubleTime=0;
                        // Uses the finished set's mySetTime, so it must run before mySetTime is
                        // cleared below.
                        doubleTime=(challengeAverageTimeNumeric*(Double.parseDouble(challengeStudentTrys)-1)+mySetTime)/Double.parseDouble(challengeStudentTrys);
                        challengeAverageTimeNumeric=doubleTime;

                        Log.d("tercerochallengtime",String.valueOf(challengeAverageTimeNumeric));

                        doubleAverageScore=0;
                        doubleAverageScore=(challengeAverageScoreNumeric*(Double.parseDouble(challengeStudentTrys)-1)+mySetScore)/Double.parseDouble(challengeStudentTrys);
                        challengeAverageScoreNumeric=doubleAverageScore;

                        // The set mean restarts; the next scored question becomes its first sample
                        // with thiscount 1.
                        mySetTime=0;
                        respuestascorrectas=0;
                        // Set to 0 rather than 1 because the Next branch increments it before the
                        // first new question is shown.
                        thiscount=0;


                        String textoNuevo=String.valueOf(challengeAverageTimeNumeric);


                        int longitudNuevo=textoNuevo.length();
                        if (longitudNuevo>4) {
                            longitudNuevo=4;
                        }

                        challengeAverageTime=textoNuevo.substring(0,longitudNuevo);
                        intStudentTrys=Integer.parseInt(challengeStudentTrys);
                        // The round number moves on, so the next set is averaged as a further
                        // round.
                        challengeStudentTrys=String.valueOf(intStudentTrys+1);


                        LabelStudenTrys.setText(challengeStudentTrys);

            break;
            // Same steps as the positive case, with GVFromWhere also set to "X"; only the dialog
            // that shows the button differs.
            case DialogInterface.BUTTON_NEUTRAL:
                doubleTime=0;
                Log.d("challengetimeantees",String.valueOf(challengeAverageTimeNumeric));
                Log.d("Segundochallengtime1",String.valueOf(challengeAverageTimeNumeric));
                Log.d("challengestudetntrys1",String.valueOf(challengeStudentTrys));
                Log.d("mysettime1",String.valueOf(mySetTime));
                doubleTime=(challengeAverageTimeNumeric*(Double.parseDouble(challengeStudentTrys)-1)+mySetTime)/Double.parseDouble(challengeStudentTrys);
                Log.d("doubletime",String.valueOf(doubleTime));
                challengeAverageTimeNumeric=doubleTime;
                Log.d("Terceroochallengtime1",String.valueOf(challengeAverageTimeNumeric));
                mySetScore=(double) respuestascorrectas/thiscount;

                Log.d("mysetscore",String.valueOf(mySetScore));

                if (challengeMaxScoreNumeric<mySetScore) {
                    challengeMaxScoreNumeric=mySetScore;
                }

                doubleAverageScore=0;
                doubleAverageScore=((challengeAverageScoreNumeric*(Double.parseDouble(challengeStudentTrys)-1)+mySetScore)/Double.parseDouble(challengeStudentTrys));
                challengeAverageScoreNumeric=doubleAverageScore;

                Texto=String.valueOf(challengeAverageTimeNumeric);
                Log.d("textochallengeavgtimenu",Texto);

                longitudTexto=Texto.length();
                if (longitudTexto>4) {
                    longitudTexto=4;
                }

                challengeAverageTime=Texto.substring(0,longitudTexto);
                Globals.GVFromWhere="X";
                Globals.GVaveragetime=challengeAverageTime;

                Globals.GVaveragescore=String.valueOf(doubleAverageScore);

                Log.d("maxscore",Texto);
                Globals.GVmaxscore=String.valueOf(challengeMaxScoreNumeric);

                Globals.GVstudentstrys=String.valueOf(challengeStudentTrys);

                Globals.GVnumquestions=String.valueOf(challengeNumQuestionsNumeric);

                Globals.GVdinero=String.valueOf(challengeDineroNumerico);

                Intent iSalir = new Intent(getApplicationContext(), DashboardActivity.class);
                startActivity(iSalir);
                finish();

break;

        }
        }
        };

        // GVsalir is a global flag set just above; here it only picks which dialog appears.
        if(Globals.GVsalir)
        {


            // Both dialogs are not cancelable and offer one button, so their listener branch is
            // the only way to close them.
            AlertDialog.Builder dineroalert = new AlertDialog.Builder(this);
            dineroalert.setCancelable(false);
            dineroalert.setTitle("Challenge limit reached");
            dineroalert.setMessage("You already played " + challengeMaxNumOfTrys + " times").setNeutralButton("Continue", dialogClickListener)
                    .show();
        }else
        {
            AlertDialog.Builder dineroalert1 = new AlertDialog.Builder(this);
            dineroalert1.setCancelable(false);
            dineroalert1.setTitle("Your set of 10 facts has finished");
            dineroalert1.setMessage("Continue to see how money you have earned.").setPositiveButton("Continue", dialogClickListener)
                    .show();
        }
    }


    /**
     * Returns a random positive int whose range is set by the second character of s1: "1" gives 1
     * to 9, "2" gives 1 to 99, "3" gives 1 to 999, "4" gives 1 to 9999; any other character
     * returns 0.
     */
    public int generanum(String s1) {
        String rango=s1.substring(1,2);
        int numeroalazar=0;

        if(rango.equals("1")){
            // nextInt excludes its bound and may return 0, so each loop redraws until the value is
            // nonzero.
            while(numeroalazar==0){
                numeroalazar=rand.nextInt(10);
            };
        }

        if(rango.equals("2")){
            while (numeroalazar==0) {
                numeroalazar=rand.nextInt(100);
            };
        }

        if(rango.equals("3")){
            while (numeroalazar==0) {
                numeroalazar=rand.nextInt(1000);
            };
        }

        if(rango.equals("4")){
            while (numeroalazar==0) {
                numeroalazar=rand.nextInt(10000);
            };
        }
        return numeroalazar;
    }

    /**
     * Looks up a drawable resource id by name in this package; getIdentifier returns 0 when no
     * drawable has that name.
     */
    public int getImageId(String movideNamedelson){
        int id = getResources().getIdentifier(movideNamedelson, "drawable",
                getPackageName());
        return id;
    }

    /**
     * Settings is consumed with no action; Back closes the screen and then still passes the item
     * to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        if (id == R.id.action_back) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds the App Indexing action for this page.
     */
    public Action getIndexApiAction() {
        // Describes this screen as a viewed "Challenge Page" whose action is already completed,
        // for the start and end calls in onStart and onStop.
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
     * Connects the client before starting the indexing action; onStop ends the action before
     * disconnecting, so the calls stay paired in reverse order.
     */
    @Override
    public void onStart() {
        super.onStart();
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
     * Fills Numbera with the percent and Numberb with the base for the challenge mode, shaping
     * them so the expected-answer formulas stay exact in integer math.
     */
    public void findMyTwoNumbers(String s) {
        Numbera=0;
        Numberb=0;
        switch (s) {
            case "PT":
                // PT with "10": percent 10 to 90 in steps of 10 and base 10 to 990 in steps of 10,
                // so an answer such as 30% of 470 is a whole number.
                if (IdentifierString.equals("10")) {
                    cadeNumero1 = "+1";
                    cadeNumero2 = "+2";
                    // generanum never returns 0 for "+1" or "+2", so each of these loops ends
                    // after one call.
                    while (Numbera==0) {
                        Numbera= generanum(cadeNumero1);
                    }
                    while (Numberb==0) {
                        Numberb=generanum(cadeNumero2);
                    }
                    Numbera=Numbera*10;
                    Numberb=Numberb*10;
                }
                // PT with "11": percent 1 to 99 and base a multiple of 10, so the answer has at
                // most one decimal, as in 37% of 250 = 92.5.
                if (IdentifierString.equals("11")) {
                    cadeNumero1 = "+2";
                    cadeNumero2 = "+2";
                    while (Numbera==0) {
                        Numbera= generanum(cadeNumero1);
                    }
                    while (Numberb==0) {
                        Numberb=generanum(cadeNumero2);
                    }
                    Numbera=Numbera*1;
                    Numberb=Numberb*10;
                }
                break;


            case "PH":
                // PH with "10": percent 10 to 90 in tens and base 100 to 900 in hundreds.
                if (IdentifierString.equals("10")) {  //1 1
                    cadeNumero1 = "+1";
                    cadeNumero2 = "+1";
                    while (Numbera==0) {
                        Numbera= generanum(cadeNumero1);
                    }
                    while (Numberb==0) {
                        Numberb=generanum(cadeNumero2);
                    }
                    Numbera=Numbera*10;
                    Numberb=Numberb*100;
                }
                // PH with "11": percent 1 to 99 and base 100 to 900 in hundreds, so the answer is
                // a whole number such as 37% of 300 = 111.
                if (IdentifierString.equals("11")) { //2 1
                    cadeNumero1 = "+2";
                    cadeNumero2 = "+1";
                    while (Numbera==0) {
                        Numbera= generanum(cadeNumero1);
                    }
                    while (Numberb==0) {
                        Numberb=generanum(cadeNumero2);
                    }
                    Numbera=Numbera*1;
                    Numberb=Numberb*100;
                }
                break;
        }
    }


    /**
     * Returning true marks each touch that reaches the activity as handled; views that consume
     * their own touches, such as the buttons and the answer field, are not affected.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event){
        return true;
    }


}
