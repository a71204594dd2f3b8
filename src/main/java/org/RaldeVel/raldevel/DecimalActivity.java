/*
 * Runs one round of a timed drill that adds or subtracts two decimal numbers, on a screen whose
 * widgets are all built in code. The round's settings come from a '%'-separated challenge record
 * taken from Globals.GVnchallenge at the intent's "position" extra. Each question draws two random
 * integers and divides them by sub to show decimals, then starts timerRunnable, which reposts
 * itself every 100 ms to count down and scores the typed answer when time runs out. The Score
 * button either scores early or, once relabeled Next, loads the next question, so both paths share
 * the timer, the counters thiscount and respuestascorrectas and the running average mySetTime.
 * When the question count is reached, askback folds the round into the stored averages, best score
 * and money, writes them to Globals and returns to DashboardActivity.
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
import android.widget.Toast;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;

import org.RaldeVel.raldevel.library.Globals;

public class DecimalActivity extends Activity{
    private static final String DEBUG_TAG = "Gestures";
    private GestureDetectorCompat mDetector;
    Random rand = new Random();
    Random rand1 = new Random();

    /**
     * Divisor that turns the integer operands into decimals: 1000 when the first number spec is
     * "+3", 100 when it is "+2", set in findMyTwoNumbers.
     */
    int sub;
    private GestureDetector mGestureDetector;
    int temporalnumber = 1;
    double[] ordenados = new double[10];
    int[] indiceX = new int[10];
    int temporal;
    double tempodouble = 0;
    int tempoint = 0;
    String challengeId ;
    String challengeName;
    String challengeType ;
    String challengeDate;
    String challengeStartDate;
    String challengeEndDate;
    String challengeActive ;
    String challengeTime;
    String challengeClassId;
    String challengeMaxNumOfTrys,challengeAverageTime,challengeStudentTrys,challengeAverageScore,challengeMaxScore,challengeNumQuestions,challengeNumReward,challengeNumDiasLeft,challengeNumMoney,challengeNumAbortable;
    String cadenaNumero1, cadenaNumero2;
    double resultadoUser = 0, Number1 = 0, Number2 = 0;
    /**
     * Numbera and Numberb are the raw integer operands before division by sub. largoDisplay is the
     * minimum text length a shown operand is padded to with trailing zeros.
     */
    int Numbera = 0, Numberb =0, largoDisplay;
    double randomNum1 = 0, randomNum2 =0, VarTimer = 0;
    String operation = "",cadeNumero1="", cadeNumero2 = "";
    String[] lista = new String[10];
    /**
     * One-based number of the current question in this round. It is also the divisor of the
     * per-question time average and of the round score.
     */
    int thiscount = 1;
    /**
     * mySetTime is the mean number of seconds used per scored question in this round. mySetScore
     * is the fraction correct, computed only when the round ends.
     */
    double mySetTime = 0, mySetScore = 0;
    /**
     * respuestascorrectas is the count of correct answers in this round; thiscorrect is only used
     * for the first text of the correct label.
     */
    int thiscorrect = 0,respuestascorrectas=0;
    double challengeTimeNumeric=0,challengeAverageTimeNumeric,challengeAverageScoreNumeric,challengeMaxScoreNumeric, challengeNumericReward,challengeNumQuestionsNumeric;
    /**
     * faltanteTime is the seconds left on the current question at tenth-of-a-second resolution,
     * rewritten on every tick and read by the Score button to work out time used.
     */
    double mytiempoRodante,faltanteTime,doubleDinero,challengeDineroNumerico;
    double  doubleAverageScore, poseDuration=20,indexProgressBar=0,currentPoseIndex=0;
    int intStudentTrys=0,passedValue;
    Timer timer;
    int k;
    double doubleTime=0; public TextView timerTextView;
    int longitudTexto=0, largoCadena;
    String Texto = "";
    ProgressBar progressBar;
    private int progressStatus = 0;
    private Handler handler = new Handler();

    public TextView LabelNumber1,LabelNumber2,LabelStudenTrys, LabelThisCount, LabelPromedioTime,LabelResultado, LabelThisCorrect, LabelMessageCenter;
    public ImageView ImageViewCarita;
    public EditText EditTextResultado;
    public Button BtnButtonScore,BtnButtonAbort,ButtonMenos ;

    /**
     * Correct answer of the current question, recomputed each time an answer is scored.
     */
    double resultadoMaquina = 0;
    private GoogleApiClient client;
    private ArrayList<SearchResults> searchResults;
    String mySetTimeString = "0";
    /**
     * Wall-clock milliseconds when the current question's countdown began; reset for each new
     * question.
     */
    long startTime = 0;

    //runs without a timer by reposting this handler at the end of the runnable
    Handler timerHandler = new Handler();
    /**
     * One countdown tick. While time remains it shows the seconds left, fills the progress bar and
     * reposts itself. On the first tick past zero it scores the answer the same way the Score
     * button does, shows the correct result and updates the time average.
     */
    public Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
            // The long difference is divided as a long before widening, so this is whole tenths of
            // a second: 3456 ms elapsed gives 34.
            double millis =(System.currentTimeMillis() - startTime)/100;
            // Seconds left, in tenths: with challengeTime "20" and 34 tenths elapsed, (200 - 34) /
            // 10 = 16.6.
            faltanteTime = ((Double.valueOf(challengeTime)*10)-(millis))/10;
            if(faltanteTime>=0) {
                timerTextView.setText(String.valueOf(faltanteTime));
                // Reposting happens only in this branch, so the countdown ends by itself at the
                // first negative tick.
                timerHandler.postDelayed(this, 100);
                // Percent of time left: 16.6 of 20 seconds gives 83.
                progressBar.setProgress((int)((faltanteTime/challengeTimeNumeric)*100));
            }else{
                timerTextView.setText("0.0");
                // The Next label is what makes the Score button's next press load a new question
                // instead of scoring this one again.
                BtnButtonScore.setText("Next");
                // The abort button is taken off the screen while the answer is shown; the Next
                // branch of the Score button adds it back.
                if (challengeNumAbortable.equals("1")){((ViewGroup) BtnButtonAbort.getParent()).removeView(BtnButtonAbort); }
                // Reset first so an operation other than "DA" or "DS" leaves the expected answer
                // at 0.
                resultadoMaquina = 0;
                switch(operation) {
                    case ("DA"):
                        // Floating division of the integer sum: 123 and 456 with sub 1000 give
                        // 0.579.
                        resultadoMaquina = (double)(Numbera+Numberb)/sub;
                        break;
                    case ("DS"):
                        resultadoMaquina = (double)(Numbera-Numberb)/sub;
                        break;
                }
                LabelResultado.setText(Double.toString(resultadoMaquina));
                // Keep only digits and the decimal point from the typed answer
                String cadenaVal = EditTextResultado.getText().toString();
                int ico, Lon = cadenaVal.length();
                String cadena = "";
                String Val = "0123456789.";
                // Copies only the characters found in Val, so "1,5.2" becomes "15.2".
                for (int i = 0; i < Lon; i++) {
                    char caracter = cadenaVal.charAt(i);
                    ico =Val.indexOf(caracter);
                    if (ico >= 0) {
                        cadena = cadena + caracter;
                    }
                }
                EditTextResultado.setText("");
                EditTextResultado.append(cadena);
                // An answer with no digit is scored as 0. Both operands are always nonzero, so 0 can
                // match only a "DS" question with two equal numbers.
                if (EditTextResultado.getText().toString().replace(".", "").equals("")){EditTextResultado.setText("0");}
                cadena = EditTextResultado.getText().toString();
                resultadoUser = Double.valueOf(cadena);
                // Exact double comparison works for a typed decimal because the division and the
                // parse both round correctly to the nearest double: 579/1000 and "0.579" give the
                // same value.
                if(resultadoMaquina ==resultadoUser){
                    LabelMessageCenter.setText("Correct!");
                    LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                    LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkgreen));
                    // With GVshowanswer "1" the shown answer takes the verdict color; otherwise it
                    // is drawn in white.
                    if (Globals.GVshowanswer.equals("1")) {
                        LabelResultado.setTextColor(getResources().getColor(R.color.darkgreen));
                    }else{
                        LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                    }
                    // The label shows correct answers over questions asked so far, for example
                    // "Correct: 3/4".
                    respuestascorrectas = respuestascorrectas +1;
                    LabelThisCorrect.setText("Correct: "+String.valueOf(respuestascorrectas)+"/"+String.valueOf(thiscount));
                }else{
                    LabelMessageCenter.setText("Incorrect!");
                    LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                    LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkred));
                    if (Globals.GVshowanswer.equals("1")) {
                        LabelResultado.setTextColor(getResources().getColor(R.color.darkred));
                    }else{
                        LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                    }
                    LabelThisCorrect.setText("Correct: "+String.valueOf(respuestascorrectas)+"/"+String.valueOf(thiscount));
                }
                indexProgressBar =0;
                // On this path faltanteTime is always negative, so clamping it to 0 counts the
                // full time limit as time used.
                if (faltanteTime<0){faltanteTime=0;}
                mytiempoRodante = (challengeTimeNumeric - faltanteTime);
                // Incremental mean: with thiscount 3, a previous mean of 10 and 20 seconds used
                // now, (2 * 10 + 20) / 3 = 13.33.
                mySetTime= ((thiscount-1)*mySetTime + mytiempoRodante)/(thiscount);
                mySetTimeString = String.valueOf(mySetTime);
                largoCadena = mySetTimeString.length();
                // Shows at most four characters: "13.333333333333334" becomes "13.3", while "0.0"
                // stays whole.
                if(largoCadena>4){largoCadena=4;}
                mySetTimeString = String.valueOf(mySetTime).substring(0, largoCadena);
                LabelPromedioTime.setText(mySetTimeString+"s");
                // Timing out on the last question ends the round.
                if(thiscount==challengeNumQuestionsNumeric){askback(1);}
            }

        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout supplies the RelativeLayout with id general; every widget below is added to
        // it in code with absolute X and Y positions.
        setContentView(R.layout.activity_challenge);
        final View generalView = findViewById(R.id.general);
        final RelativeLayout A = (RelativeLayout) generalView;
        Intent intent = getIntent();
        // Index of the challenge record in Globals.GVnchallenge, 0 when the extra is absent.
        int position = intent.getIntExtra("position",0);
        doubleDinero = 0;
        // These are my challege general vairables
        String vectorchallenge[] = Globals.GVnchallenge.get(position).split("%");
        challengeId =vectorchallenge[0];
        challengeName=vectorchallenge[1];
        challengeType = vectorchallenge[2];
        challengeDate = vectorchallenge[3];
        challengeStartDate = vectorchallenge[4];
        challengeEndDate = vectorchallenge[5];
        challengeActive = vectorchallenge[6];
        challengeTime = vectorchallenge[7];
        challengeClassId = vectorchallenge[8];
        challengeMaxNumOfTrys = vectorchallenge[9];
        challengeAverageTime = vectorchallenge[10];
        challengeAverageScore = vectorchallenge[11];
        challengeStudentTrys= vectorchallenge[12];
        challengeMaxScore = vectorchallenge[13];
        challengeNumQuestions = vectorchallenge[14];
        challengeNumReward = vectorchallenge[15];
        challengeNumDiasLeft= vectorchallenge[16];
        challengeNumMoney = vectorchallenge[17];
        challengeNumAbortable= vectorchallenge[18];
        // Integer.parseInt means the time limit must be a whole number of seconds; a value such as
        // "20.5" would throw here.
        poseDuration= Integer.parseInt(challengeTime);
        challengeTimeNumeric= Double.parseDouble(challengeTime);
        challengeAverageTimeNumeric= Double.parseDouble(challengeAverageTime);
        Log.d("Primerchallengtime", String.valueOf(challengeAverageTimeNumeric));
        challengeAverageScoreNumeric= Double.parseDouble(challengeAverageScore);
        // The question count must also parse as a plain integer.
        challengeNumQuestionsNumeric= Integer.parseInt(challengeNumQuestions);
        challengeMaxScoreNumeric= Double.parseDouble(challengeMaxScore);
        challengeNumericReward = Double.parseDouble(challengeNumReward);
        poseDuration=poseDuration*10;
        // The challenge type holds the operation and the digit specs of both numbers
        operation = challengeType.substring(0,2);
        cadeNumero1 = challengeType.substring(2, 4);
        cadeNumero2 = challengeType.substring(4, 6);

        // Get the sizes of the screen
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        int widthcenter = width/2;
        // Vertical layout unit: on a 1920-pixel-high screen resizeFactor is 24 and minimenuheigth
        // is 192, and the widgets' Y positions are multiples of resizeFactor.
        int resizeFactor = height/80;
        int minimenuheigth =height/10;

        //TextViews for the timer
        timerTextView = new TextView(this);
        timerTextView.setWidth(200);
        timerTextView.setGravity(Gravity.CENTER);
        // A 200-pixel-wide view whose left edge is 125 pixels left of center. The answer field,
        // score button and rule line use the same X, so they line up in one column.
        timerTextView.setX(widthcenter-100-(20+5));
        timerTextView.setY(0);
        startTime = System.currentTimeMillis();
        // Posting with no delay instead of calling run() means the first tick runs after onCreate
        // returns, when every label, the answer field and the progress bar read by the tick
        // already exist.
        timerHandler.postDelayed(timerRunnable, 0);

        LabelThisCount = new TextView(this);
        LabelThisCount.setText("Count: "+thiscount);
        LabelThisCount.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LabelThisCount.setX(0);
        LabelThisCount.setY(0);

        // The stored number of tries becomes this round's number: a record showing 2 tries plays
        // as "Round: 3".
        intStudentTrys = Integer.valueOf(challengeStudentTrys);
        challengeStudentTrys = String.valueOf(intStudentTrys+1);

        //TextViews for the score
        LabelStudenTrys = new TextView(this);
        LabelStudenTrys.setText("Round: "+challengeStudentTrys);
        LabelStudenTrys.setWidth(220);
        LabelStudenTrys.setGravity(Gravity.RIGHT);
        // Right-aligned block: on a 1080-pixel-wide screen with minimenuheigth 192, X is 1080 -
        // 270 - 19 = 791.
        LabelStudenTrys.setX((width-220-50)- (int)(0.1*Double.valueOf(minimenuheigth)));
        LabelStudenTrys.setY(0);

        LabelThisCorrect = new TextView(this);
        LabelThisCorrect.setText("Correct: "+String.valueOf(thiscorrect));
        LabelThisCorrect.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LabelThisCorrect.setX(0);
        LabelThisCorrect.setY(25);

        //TextViews for the score
        LabelPromedioTime = new TextView(this);
        // At this point mySetTime is 0, so the label reads "0.0s".
        largoCadena = mySetTimeString.length();
        if(largoCadena>4){largoCadena=4;}
        mySetTimeString = String.valueOf(mySetTime).substring(0, largoCadena);
        LabelPromedioTime.setText(mySetTimeString+"s");
        LabelPromedioTime.setWidth(220);
        LabelPromedioTime.setGravity(Gravity.RIGHT);
        LabelPromedioTime.setX((width-220-50)- (int)(0.1*Double.valueOf(minimenuheigth)));
        LabelPromedioTime.setY(25);

        // Add the labels for the timer and score
        A.addView(timerTextView);
        A.addView(LabelStudenTrys);
        A.addView(LabelPromedioTime);
        A.addView(LabelThisCount);
        A.addView(LabelThisCorrect);

        // Initialize the horizontal progress bar
        progressBar = new ProgressBar(getApplicationContext(),null,android.R.attr.progressBarStyleHorizontal);
        progressBar.isShown();
        progressBar.setX(widthcenter-(width/4));
        progressBar.setY(resizeFactor*3);
        // The bar is half the screen width minus 50 and 10 pixels high: 490 pixels wide on a
        // 1080-pixel screen, starting a quarter of the way across.
        ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(width/4+width/4-50,10);
        progressBar.setLayoutParams(layoutParams);
        A.addView(progressBar);

        // TextViews for the result
        LabelResultado = new TextView(this);
        LabelResultado.setText("");
        LabelResultado.setTextSize(20);
        LabelResultado.setTypeface(null, Typeface.BOLD);
        LabelResultado.setWidth(160);
        LabelResultado.setGravity(Gravity.CENTER);
        // The result label is shifted right by three tenths of minimenuheigth, 57 pixels when the
        // screen is 1920 high.
        int resizeFactorB = (int)(0.3*Double.valueOf(minimenuheigth));
        int ConstanteResize = (widthcenter-80)-50+resizeFactorB;
        LabelResultado.setX(ConstanteResize);
        LabelResultado.setY(resizeFactor*4);
        A.addView(LabelResultado);

        // Message label for correct or incorrect answers
        LabelMessageCenter = new TextView(this);
        LabelMessageCenter.setText("");
        LabelMessageCenter.setTextSize(30);
        LabelMessageCenter.setWidth(300);
        LabelMessageCenter.setGravity(Gravity.CENTER_HORIZONTAL);
        LabelMessageCenter.setX(widthcenter-150-25);
        LabelMessageCenter.setY(resizeFactor*34);
        A.addView(LabelMessageCenter);

        // The operands must be drawn before the labels below format them, and this call also sets
        // sub and the order of the subtraction operands.
        findMyTwoNumbers(operation);
        Number1 = (double)Numbera/sub;
        Number2 = (double)Numberb/sub;

        //TextViews for the Numbers
        LabelNumber1 = new TextView(this);
        cadenaNumero1 = String.valueOf(Number1);
        // Pads to two decimal places for hundredths and three for thousandths. A spec other than
        // "+2" or "+3" leaves largoDisplay at its previous value.
        if(sub == 100){largoDisplay=4;}
        if(sub == 1000){largoDisplay=5;}
        // Adds trailing zeros so every operand shows the same number of decimals: 0.5 with sub
        // 1000 displays as "0.500", and 0.07 with sub 100 stays "0.07".
        while (cadenaNumero1.length()< largoDisplay) {
            cadenaNumero1 = cadenaNumero1+"0";
        }
        LabelNumber1.setText(cadenaNumero1);
        LabelNumber1.setTextSize(20);
        LabelNumber1.setTypeface(null, Typeface.BOLD);
        LabelNumber1.setWidth(160-24);
        LabelNumber1.setGravity(Gravity.RIGHT);
        LabelNumber1.setX((widthcenter)-(28)-50);
        LabelNumber1.setY(resizeFactor*8);
        A.addView(LabelNumber1);

        LabelNumber2 = new TextView(this);
        cadenaNumero2 = String.valueOf(Number2);
        k = cadenaNumero2.length();
        while (cadenaNumero2.length()< largoDisplay) {
            cadenaNumero2 = cadenaNumero2+"0";
            k = k+1;
        }
        LabelNumber2.setText(cadenaNumero2);
        LabelNumber2.setTextSize(20);
        LabelNumber2.setTypeface(null, Typeface.BOLD);
        LabelNumber2.setWidth(160-24);
        LabelNumber2.setGravity(Gravity.RIGHT);
        LabelNumber2.setX((widthcenter)-(28)-50);
        LabelNumber2.setY(resizeFactor*12);
        A.addView(LabelNumber2);

        //TextViews for the Operator
        TextView OperatorLabel = new TextView(this);
        // Only "DA" and "DS" get a symbol; any other operation leaves the operator label empty.
        switch(operation) {
            case ("DA"):
                OperatorLabel.setText("+");
                break;
            case ("DS"):
                OperatorLabel.setText("-");
                break;
        }
        OperatorLabel.setTextSize(20);
        OperatorLabel.setTypeface(null, Typeface.BOLD);
        OperatorLabel.setWidth(40);
        OperatorLabel.setGravity(Gravity.RIGHT);
        OperatorLabel.setX((widthcenter)-50-63);
        OperatorLabel.setY(resizeFactor*12);
        A.addView(OperatorLabel);

        //TextViews for the minus line

        TextView lineaminusLabel = new TextView(this);
        lineaminusLabel.setText("_________");
        lineaminusLabel.setTextSize(20);
        lineaminusLabel.setTypeface(null, Typeface.BOLD);
        lineaminusLabel.setWidth(200);
        lineaminusLabel.setGravity(Gravity.CENTER);
        lineaminusLabel.setX(widthcenter-100-(20+5));
        lineaminusLabel.setY(resizeFactor*13);
        A.addView(lineaminusLabel);

        //TextViews for the edited result
        EditTextResultado = new EditText(this);
        EditTextResultado.setTextSize(20);
        EditTextResultado.setWidth(200);
        EditTextResultado.setGravity(Gravity.RIGHT);
        EditTextResultado.setTypeface(null, Typeface.BOLD);
        // The number input class has no decimal flag, so the "." button supplies the decimal
        // point. Stray characters are removed when the answer is scored.
        EditTextResultado.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        EditTextResultado.setX(widthcenter-100-(20+5));
        EditTextResultado.setY(resizeFactor*17);
        A.addView(EditTextResultado);

        // Add the picture label when the answer is correct
        ImageViewCarita = new ImageView(this);
        // Blocks a round past the limit: with a limit of 5 and 5 stored tries, this round is
        // number 6, which is at least 5 + 1.
        if (Integer.parseInt(challengeStudentTrys)>=Integer.parseInt(challengeMaxNumOfTrys)+1){
            // No round is played past the limit, so its countdown stops behind the dialog.
            timerHandler.removeCallbacks(timerRunnable);

            DialogInterface.OnClickListener dialogClickListener4 = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_NEUTRAL:
                            doubleTime = 0;
                            Log.d("challengetimeantees", String.valueOf(challengeAverageTimeNumeric));
                            Log.d("Segundochallengtime1", String.valueOf(challengeAverageTimeNumeric));
                            Log.d("challengestudetntrys1", String.valueOf(challengeStudentTrys));
                            Log.d("mysettime1", String.valueOf(mySetTime));
                            // Folds this round into the stored mean time weighted by round number.
                            // With no question played, mySetTime is 0, so an old mean of 12 in
                            // round 6 becomes 60 / 6 = 10.
                            doubleTime = ((challengeAverageTimeNumeric * (Double.parseDouble(challengeStudentTrys) - 1) +
                                    mySetTime) / Double.parseDouble(challengeStudentTrys));
                            Log.d("doubletime", String.valueOf(doubleTime));
                            challengeAverageTimeNumeric = doubleTime;
                            Log.d("Terceroochallengtime1", String.valueOf(challengeAverageTimeNumeric));
                            // Nothing was scored, so this is 0 / 1 = 0, which lowers the average
                            // score the same way.
                            mySetScore = (respuestascorrectas)/((double)(thiscount));
                            Log.d("mysetscore", String.valueOf(mySetScore));
                            if (challengeMaxScoreNumeric < mySetScore) {
                                challengeMaxScoreNumeric = mySetScore;
                            }
                            doubleAverageScore = 0;
                            doubleAverageScore = ((challengeAverageScoreNumeric * (Double.parseDouble(challengeStudentTrys) - 1) +
                                    mySetScore) / Double.parseDouble(challengeStudentTrys));
                            challengeAverageScoreNumeric = doubleAverageScore;
                            Texto = String.valueOf(challengeAverageTimeNumeric);
                            Log.d("textochallengeavgtimenu", Texto);
                            longitudTexto = Texto.length();
                            if (longitudTexto > 4) {
                                longitudTexto = 4;
                            }
                            // The average time is cut to four characters before it is published in
                            // Globals.GVaveragetime.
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
                            break;
                    }
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // A dialog that cannot be cancelled leaves the neutral button as the only way off this
            // screen.
            builder.setCancelable(false);
            builder.setTitle("The challenge is 100% complete");
            builder.setMessage("You already played "+challengeMaxNumOfTrys+" times").setNeutralButton("Back to challenges", dialogClickListener4)
                    .show();}

        // Add the point (.) button
        ButtonMenos = new Button(this);
        ButtonMenos.setText(".");
        ButtonMenos.setTypeface(null, Typeface.BOLD);
        ButtonMenos.setTextSize(20);
        ButtonMenos.setWidth(5);
        ButtonMenos.setHeight(5);
        ButtonMenos.setX(widthcenter+90);
        ButtonMenos.setY(resizeFactor*17);
        // Rounded green background shared by nothing else; each button builds its own drawable.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(Color.parseColor("#00b300"));
        // Here we set the corner radius...
        shape.setCornerRadius(10);
        // Sets the size of the button
        shape.setSize(5,5);
        ButtonMenos.setBackground(shape);
        ButtonMenos.setAlpha(0.45f);
        ButtonMenos.setPadding(0,0,0,0);

        ButtonMenos.setTextColor(-16777216);  //Assign black color
        A.addView(ButtonMenos);

        //TextViews for the score button
        BtnButtonScore = new Button(this);
        BtnButtonScore.setText("Score");
        BtnButtonScore.setTextSize(20);
        BtnButtonScore.setWidth(200);
        BtnButtonScore.setHeight(30);
        BtnButtonScore.setX(widthcenter-100-(20+5));
        BtnButtonScore.setY(resizeFactor*27);
        BtnButtonScore.setTextColor(-1);  //Assign white color
        GradientDrawable shape1 = new GradientDrawable();
        shape1.setShape(GradientDrawable.RECTANGLE);
        shape1.setColor(Color.parseColor("#00b300"));
        // Here we set the corner radius...
        shape1.setCornerRadius(15);
        BtnButtonScore.setBackground(shape1);
        A.addView(BtnButtonScore);

        // The abort button exists only when field 18 of the record is "1", and every later use of
        // it checks the same flag.
        if (challengeNumAbortable.equals("1")){
        BtnButtonAbort = new Button(this);
        BtnButtonAbort.setText("Abort");
            BtnButtonAbort.setPadding(0,0,0,0);
        BtnButtonAbort.setTextSize(10);
        BtnButtonAbort.setWidth(100);
        BtnButtonAbort.setHeight(10);
        BtnButtonAbort.setX(widthcenter-50-25);
        BtnButtonAbort.setY(resizeFactor*40);
        BtnButtonAbort.setTextColor(-7829368);  //Assign gray color
            GradientDrawable shape2 = new GradientDrawable();
            shape2.setShape(GradientDrawable.RECTANGLE);
            shape2.setColor(Color.parseColor("#ffeb99"));
        shape2.setCornerRadius(15);
        BtnButtonAbort.setBackground(shape2);
            A.addView(BtnButtonAbort);}
        LabelThisCount.setText("Count: "+thiscount);

        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        if (challengeNumAbortable.equals("1")){
        BtnButtonAbort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            case DialogInterface.BUTTON_POSITIVE:
                                // The countdown is stopped before leaving, and no Globals are
                                // written, so an aborted round is not recorded.
                                timerHandler.removeCallbacks(timerRunnable);
                                Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                                startActivity(intent);
                                finish();
                                break;
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(DecimalActivity.this);
                builder.setTitle("Are you sure you want to abort?");
                builder.setMessage("The operations will not be scored.").setPositiveButton("Yes, abort", dialogClickListener)
                        .setNegativeButton("Do not abort", dialogClickListener).show();
            }
        });}

        ButtonMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refuses a second point so the field keeps at most one decimal separator from
                // this button.
                if (EditTextResultado.getText().toString().indexOf(".")>=0) {
                    Toast.makeText(getApplicationContext(),
                            "Only one point (.) is allowed", Toast.LENGTH_SHORT).show();
                }else{EditTextResultado.append(".");}
            }
        });

        BtnButtonScore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taken off first because a view that still has a parent cannot be added again;
                // after a quick Score, Next and Score, the earlier image may still be on screen
                // inside its two-second window.
                A.removeView(ImageViewCarita);
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.RECTANGLE);
                shape.setColor(Color.TRANSPARENT);
                shape.setStroke(2,Color.RED);
                shape.setCornerRadius(15);
                progressStatus=0;
                resultadoMaquina = 0;
                // The button's label holds the state: "Next" means an answer is on display and
                // this press should load a new question.
                if (!BtnButtonScore.getText().equals("Score")) {
                        if (challengeNumAbortable.equals("1")) {
                            // Puts back the abort button that was removed when the answer was
                            // scored.
                            A.addView(BtnButtonAbort);
                        }
                        BtnButtonScore.setText("Score");
                        LabelResultado.setText("");
                        LabelMessageCenter.setText("");
                        EditTextResultado.setText("");
                        indexProgressBar = 0;
                        // Counted before drawing, so the label and the later averages include the
                        // new question.
                        thiscount = thiscount + 1;
                        findMyTwoNumbers(operation);
                        Number1 = (double) Numbera / sub;
                        Number2 = (double) Numberb / sub;
                        cadenaNumero1 = String.valueOf(Number1);
                        if (sub == 100) {
                            largoDisplay = 4;
                        }
                        if (sub == 1000) {
                            largoDisplay = 5;
                        }
                        k = cadenaNumero1.length();
                        while (cadenaNumero1.length() < largoDisplay) {
                            cadenaNumero1 = cadenaNumero1 + "0";
                            k = k + 1;
                        }
                        LabelNumber1.setText(cadenaNumero1);
                        cadenaNumero2 = String.valueOf(Number2);
                        k = cadenaNumero2.length();
                        while (cadenaNumero2.length() < largoDisplay) {
                            cadenaNumero2 = cadenaNumero2 + "0";
                            k = k + 1;
                        }
                        LabelNumber2.setText(cadenaNumero2);

                        LabelThisCount.setText("Count: " + String.valueOf(thiscount));
                        LabelStudenTrys.setText("Round: " + challengeStudentTrys);
                        mySetTimeString = String.valueOf(mySetTime);
                        largoCadena = mySetTimeString.length();
                        if (largoCadena > 4) {
                            largoCadena = 4;
                        }
                        mySetTimeString = String.valueOf(mySetTime).substring(0, largoCadena);
                        LabelPromedioTime.setText(mySetTimeString + "s");
                        // Restarts the countdown for the new question from the full time limit.
                        startTime = System.currentTimeMillis();
                        timerHandler.postDelayed(timerRunnable, 0);
                }else{
                    // After the last question has been scored, pressing Score only reopens the
                    // end-of-round dialog.
                    if (thiscount>challengeNumQuestionsNumeric){
                        askback(1);
                    }else {
                        // The countdown stops first, so faltanteTime stays at the value from its
                        // last tick and no later tick can score this question a second time.
                        timerHandler.removeCallbacks(timerRunnable);
                        // Time used comes from the last tick: a 20-second limit with 12.3 seconds
                        // left shows 7.7 seconds.
                        mytiempoRodante = (challengeTimeNumeric - faltanteTime);
                        mySetTime= ((thiscount-1)*mySetTime + mytiempoRodante)/(thiscount);
                        mySetTimeString = String.valueOf(mySetTime);
                        largoCadena = mySetTimeString.length();
                        if(largoCadena>4){largoCadena=4;}
                        mySetTimeString = String.valueOf(mySetTime).substring(0, largoCadena);
                        LabelPromedioTime.setText(mySetTimeString+"s");
                        switch(operation) {
                            case ("DA"):
                                resultadoMaquina = (double)(Numbera+Numberb)/sub;
                                break;
                            case ("DS"):
                                resultadoMaquina = (double)(Numbera-Numberb)/sub;
                                break;
                        }
                        String cadena = "";
                        // Keep only digits and the decimal point, as on timeout; no digit scores 0
                        for (char caracter : EditTextResultado.getText().toString().toCharArray()) {
                            if ("0123456789.".indexOf(caracter) >= 0) {
                                cadena = cadena + caracter;
                            }
                        }
                        EditTextResultado.setText(cadena);
                        if (EditTextResultado.getText().toString().replace(".", "").equals("")){EditTextResultado.setText("0");}
                        cadena = EditTextResultado.getText().toString();
                        resultadoUser = Double.valueOf(cadena);
                    if(resultadoMaquina ==resultadoUser){
                            temporalnumber = 0;
                            // Picks 1 to 9, so a correct answer shows one of the drawables "g1" to
                            // "g9" and a wrong one one of "b1" to "b9".
                            while (temporalnumber == 0) {
                                temporalnumber = rand1.nextInt(10);
                            }
                            cadena = "g" + String.valueOf(temporalnumber);
                            // Looks the drawable up by name at run time, so these pictures must
                            // exist under those names in the drawable resources.
                            int picId = getImageId(cadena);
                            ImageViewCarita.setImageResource(picId);

                            A.addView(ImageViewCarita);
                            Handler handler = new Handler();
                            // A one-shot handler removes the picture two seconds later.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    A.removeView(ImageViewCarita);
                                }
                            }, 2000);

                        LabelMessageCenter.setText("Correct!");
                        LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                        LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkgreen));
                        if (Globals.GVshowanswer.equals("1")) {
                            LabelResultado.setTextColor(getResources().getColor(R.color.darkgreen));
                        }else{
                            LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                        }
                        respuestascorrectas = respuestascorrectas +1;
                        LabelThisCorrect.setText("Correct: "+String.valueOf(respuestascorrectas)+"/"+String.valueOf(thiscount));
                    }else{
                            temporalnumber = 0;
                            while (temporalnumber == 0) {
                                temporalnumber = rand1.nextInt(10);
                            }
                            cadena = "b" + String.valueOf(temporalnumber);
                            int picId = getImageId(cadena);
                            ImageViewCarita.setImageResource(picId);

                            A.addView(ImageViewCarita);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    A.removeView(ImageViewCarita);
                                }
                            }, 2000);

                        LabelMessageCenter.setText("Incorrect!");
                        LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                        LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkred));
                        if (Globals.GVshowanswer.equals("1")) {
                            LabelResultado.setTextColor(getResources().getColor(R.color.darkred));
                        }else{
                            LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                        }
                        LabelThisCorrect.setText("Correct: "+String.valueOf(respuestascorrectas)+"/"+String.valueOf(thiscount));
                    }
                    // The correct result is always written here; GVshowanswer only changes its
                    // color.
                    LabelResultado.setText(Double.toString(resultadoMaquina));
                    BtnButtonScore.setText("Next");
                    // The abort button is hidden while the answer is shown, as on timeout.
                    if (challengeNumAbortable.equals("1")){A.removeView(BtnButtonAbort); }
                    mySetTimeString = String.valueOf(mySetTime);
                    largoCadena = mySetTimeString.length();
                    if(largoCadena>4){largoCadena=4;}
                    mySetTimeString = String.valueOf(mySetTime).substring(0, largoCadena);
                    LabelPromedioTime.setText(mySetTimeString+"s");
                    // Scoring the last question ends the round right away, without waiting for
                    // Next.
                    if(thiscount==challengeNumQuestionsNumeric){askback(1);}
                    }
                }
                }

        });
    } // end onCreate
    /**
     * Ends a round: adds the round's earnings, decides whether the try limit has been reached, and
     * shows a dialog whose button records the round in Globals and opens DashboardActivity.
     */
    public void askback(int gameover) {
        // Earnings are correct answers times the reward per answer: 7 correct at 0.5 adds 3.5.
        doubleDinero = doubleDinero + respuestascorrectas*challengeNumericReward;
        challengeDineroNumerico = doubleDinero;
        Globals.GVsalir = false;
        // Compared with the already incremented round number, so with a limit of 3, finishing
        // round 3 shows the limit dialog.
        if (Integer.parseInt(challengeStudentTrys)>=Integer.parseInt(challengeMaxNumOfTrys)){
            Globals.GVsalir = true;
        }else{
            Globals.GVsalir = false;
        }
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE: {
                        doubleTime = 0;
                        Log.d("challengetimeantees", String.valueOf(challengeAverageTimeNumeric));
                        Log.d("Segundochallengtime1", String.valueOf(challengeAverageTimeNumeric));
                        Log.d("challengestudetntrys1", String.valueOf(challengeStudentTrys));
                        Log.d("mysettime1", String.valueOf(mySetTime));
                        // Weighted mean over rounds: an old average of 12 seconds, round 3 and 9
                        // seconds this round give (12 * 2 + 9) / 3 = 11.
                        doubleTime = ((challengeAverageTimeNumeric*(Double.parseDouble(challengeStudentTrys)-1)+
                                mySetTime)/Double.parseDouble(challengeStudentTrys));
                        Log.d("doubletime", String.valueOf(doubleTime));
                        challengeAverageTimeNumeric = doubleTime;
                        Log.d("Terceroochallengtime1", String.valueOf(challengeAverageTimeNumeric));
                        // Round score as a fraction: 7 correct out of 10 questions gives 0.7.
                        mySetScore = (respuestascorrectas)/((double)(thiscount));
                        Log.d("mysetscore", String.valueOf(mySetScore));
                        // The best score is replaced only when this round beats it.
                        if(challengeMaxScoreNumeric<mySetScore){challengeMaxScoreNumeric = mySetScore;}
                        doubleAverageScore = 0;
                        doubleAverageScore = ((challengeAverageScoreNumeric*(Double.parseDouble(challengeStudentTrys)-1)+
                                mySetScore)/Double.parseDouble(challengeStudentTrys));
                        challengeAverageScoreNumeric = doubleAverageScore;
                        String Texto = String.valueOf(challengeAverageTimeNumeric);
                        Log.d("textochallengeavgtimenu", Texto);
                        int longitudTexto = Texto.length();
                        if(longitudTexto>4){longitudTexto=4;}
                        challengeAverageTime = Texto.substring(0,longitudTexto);
                        // Marks in Globals.GVFromWhere that the dashboard is reached from a
                        // finished round.
                        Globals.GVFromWhere = "X";
                        Globals.GVaveragetime = challengeAverageTime;
                        Globals.GVaveragescore = String.valueOf(doubleAverageScore);
                        Log.d("maxscore",Texto);
                        Globals.GVmaxscore = String.valueOf(challengeMaxScoreNumeric);
                        Globals.GVstudentstrys = String.valueOf(challengeStudentTrys);
                        Globals.GVnumquestions = String.valueOf(challengeNumQuestionsNumeric);
                        Globals.GVdinero = String.valueOf(challengeDineroNumerico);
                        // Starts the dashboard and finishes this activity, which runs onDestroy
                        // and stops the countdown.
                        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    }
                    case DialogInterface.BUTTON_NEGATIVE: {
                        mySetScore = (respuestascorrectas)/((double)(thiscount));
                        if(challengeMaxScoreNumeric<mySetScore){challengeMaxScoreNumeric = mySetScore;}
                        LabelThisCount.setText("Count: 1");
                        LabelThisCorrect.setText("0");
                        LabelPromedioTime.setText("0s");
                        Log.d("Segundochallengtime", String.valueOf(challengeAverageTimeNumeric));
                        doubleTime = 0;
                        doubleTime = ((challengeAverageTimeNumeric*(Double.parseDouble(challengeStudentTrys)-1)+
                                mySetTime)/Double.parseDouble(challengeStudentTrys));
                        challengeAverageTimeNumeric = doubleTime;
                        Log.d("tercerochallengtime", String.valueOf(challengeAverageTimeNumeric));
                        doubleAverageScore = 0;
                        doubleAverageScore = ((challengeAverageScoreNumeric*(Double.parseDouble(challengeStudentTrys)-1)+
                                mySetScore)/Double.parseDouble(challengeStudentTrys));
                        challengeAverageScoreNumeric = doubleAverageScore;
                        mySetTime = 0;
                        respuestascorrectas = 0;
                        thiscount = 0;
                        String Texto = String.valueOf(challengeAverageTimeNumeric);
                        int longitudTexto = Texto.length();
                        if(longitudTexto>4){longitudTexto=4;}
                        challengeAverageTime = Texto.substring(0, longitudTexto);
                        intStudentTrys = Integer.parseInt(challengeStudentTrys);
                        challengeStudentTrys= String.valueOf(intStudentTrys+1);
                        LabelStudenTrys.setText(challengeStudentTrys);
                        break;
                    }
                    case DialogInterface.BUTTON_NEUTRAL: {
                        doubleTime = 0;
                        Log.d("challengetimeantees", String.valueOf(challengeAverageTimeNumeric));
                        Log.d("Segundochallengtime1", String.valueOf(challengeAverageTimeNumeric));
                        Log.d("challengestudetntrys1", String.valueOf(challengeStudentTrys));
                        Log.d("mysettime1", String.valueOf(mySetTime));
                        doubleTime = ((challengeAverageTimeNumeric*(Double.parseDouble(challengeStudentTrys)-1)+
                                mySetTime)/Double.parseDouble(challengeStudentTrys));
                        Log.d("doubletime", String.valueOf(doubleTime));
                        challengeAverageTimeNumeric = doubleTime;
                        Log.d("Terceroochallengtime1", String.valueOf(challengeAverageTimeNumeric));
                        mySetScore = (respuestascorrectas)/((double)(thiscount));
                        Log.d("mysetscore", String.valueOf(mySetScore));
                        if(challengeMaxScoreNumeric<mySetScore){challengeMaxScoreNumeric = mySetScore;}
                        doubleAverageScore = 0;
                        doubleAverageScore = ((challengeAverageScoreNumeric*(Double.parseDouble(challengeStudentTrys)-1)+
                                mySetScore)/Double.parseDouble(challengeStudentTrys));
                        challengeAverageScoreNumeric = doubleAverageScore;
                        Texto = String.valueOf(challengeAverageTimeNumeric);
                        Log.d("textochallengeavgtimenu", Texto);
                        longitudTexto = Texto.length();
                        if(longitudTexto>4){longitudTexto=4;}
                        challengeAverageTime = Texto.substring(0, longitudTexto);
                        Globals.GVFromWhere = "X";
                        Globals.GVaveragetime = challengeAverageTime;
                        Globals.GVaveragescore = String.valueOf(doubleAverageScore);
                        Log.d("maxscore",Texto);
                        Globals.GVmaxscore = String.valueOf(challengeMaxScoreNumeric);
                        Globals.GVstudentstrys = String.valueOf(challengeStudentTrys);
                        Globals.GVnumquestions = String.valueOf(challengeNumQuestionsNumeric);
                        Globals.GVdinero = String.valueOf(challengeDineroNumerico);
                        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    }
                }
            }
        };
        // The limit dialog uses the neutral button and the normal one the positive button. Both
        // branches do the same bookkeeping, and neither dialog can be cancelled.
        if (Globals.GVsalir) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("Challenge limit reached");
            builder.setMessage("You already played " + challengeMaxNumOfTrys + " times").setNeutralButton("Continue", dialogClickListener)
                    .show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("Your set of 10 facts has finished");
            builder.setMessage("Continue to see how money you have earned.").setPositiveButton("Continue", dialogClickListener).show();
        }
    }
    // Returns a non-zero random number with as many digits as the second character of the spec
    public int generanum(String numero){
        int valor =0;
        // Only the second character of the spec matters: "+3" yields 1 to 999. Any character other
        // than 1 to 4 returns 0.
        String partido =numero.substring(1,2);
        switch(partido) {
            case ("1"):
                // Redraws until nonzero, so neither operand is ever 0.
                while (valor==0){
                    valor = rand.nextInt(10);
                }
                break;
            case ("2"):
                while (valor==0){
                    valor = rand.nextInt(100);
                }
                break;
            case ("3"):
                while (valor==0){
                    valor = rand.nextInt(1000);
                }
                break;
            case ("4"):
                while (valor==0){
                    valor = rand.nextInt(10000);
                }
                break;
        }
        return valor;
    }
    /**
     * Resolves a drawable resource id from its name in this package; getIdentifier returns 0 when
     * no such drawable exists.
     */
    public int getImageId(String imag ) {
        return getResources().getIdentifier(imag, "drawable", getPackageName());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Marks every touch event that reaches the activity as handled.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        };
        if (id == R.id.action_back) {
            // The back item closes this screen and then falls through to the default handling.
            finish();
        };
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the app-indexing action that reports this screen as a viewed, completed "Challenge
     * Page".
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

    @Override
    public void onStart() {
        super.onStart();

        // The client is connected before the indexing call that uses it.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        // The view is ended while the client is still connected; disconnecting comes after.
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
     * Draws the two integer operands for the given operation into Numbera and Numberb and sets sub
     * from the first number spec.
     */
    public void findMyTwoNumbers(String operation) {
        // Both are reset to 0 so the draw loops below run again for every new question.
        Numbera = 0;
        Numberb = 0;
        // Only "+3" and "+2" set sub; any other first spec leaves its previous value.
        if (cadeNumero1.equals("+3")) {
            sub = 1000;
        }
        ;
        if (cadeNumero1.equals("+2")) {
            sub = 100;
        }
        ;
        switch (operation) {
            case ("DA"):
                while (Numbera == 0) {
                    Numbera = generanum(cadeNumero1);
                }
                while (Numberb == 0) {
                    Numberb = generanum(cadeNumero2);
                }
                break;
            case ("DS"):
                while (Numbera == 0) {
                    Numbera= generanum(cadeNumero1);
                }
                while (Numberb == 0) {
                    Numberb= generanum(cadeNumero2);
                }
                // Keep the larger number first so the difference is not negative
                if(Numberb>Numbera){
                    // Swapping means the subtraction is never negative; equal draws give 0, the
                    // one case where an empty answer is correct.
                    temporal=Numbera;
                    Numbera=Numberb;
                    Numberb=temporal;
                };
                break;
        }
    }
}
