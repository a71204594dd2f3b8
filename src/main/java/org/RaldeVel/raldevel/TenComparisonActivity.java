/*
 * Runs a timed quiz in which the learner compares two random numbers and picks "=", "<" or ">" in
 * a spinner. The first number is drawn as four place-value images (thousands, hundreds, tens,
 * units) and the second is shown as a digit label. onCreate reads one "%"-separated challenge
 * record from Globals.GVnchallenge, builds every view at absolute coordinates and starts
 * timerRunnable, which ticks every 100 ms on timerHandler. A question ends either with the Score
 * click or when the countdown runs out; both grade spinnerSeleccion against the real relation,
 * update the correct count and the running mean answer time, and turn the button into Next, whose
 * click draws new numbers and restarts the countdown. When the count reaches the question total,
 * askback folds the set into the stored averages and money, writes them to Globals and opens
 * DashboardActivity.
 */
package org.RaldeVel.raldevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.AbsoluteLayout;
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
 * Instance fields carry all round state between onCreate, timerRunnable, the button listeners and
 * askback; onCreate rebuilds everything from the intent and Globals and never reads
 * savedInstanceState beyond passing it to super.
 */
public class TenComparisonActivity extends Activity {


    /**
     * Money earned by this activity instance; set to 0 in onCreate and raised in askback by
     * correct answers times the per-answer reward each time a set closes.
     */
    double doubleDinero;
    /**
     * Copy of doubleDinero that the leaving paths write to Globals.GVdinero.
     */
    double challengeDineroNumerico;
    Timer timer;
    ProgressBar progressBar;
    public ImageView ImageViewCarita;
    public  Button BtnButtonAbort;
    public TextView timerTextView;
    private GestureDetectorCompat mDetector;
    private ArrayList<SearchResults> searchResults;
    /**
     * Each of these strings is one field of the challenge record, assigned in onCreate in split
     * order; the numeric ones are parsed into the matching *Numeric doubles.
     */
    String challengeId;
    String challengeName;
    String challengeMaxNumOfTrys;
    String challengeType;
    String challengeDate;
    String challengeActive;
    String challengeTime;
    String challengeClassId;
    String challengeStartDate;
    String challengeEndDate;
    String challengeMaxScore;
    String challengeAverageTime;
    String challengeAverageScore;
    /**
     * After onCreate this holds the stored try count plus one, which is the number of the round
     * being played; the limit checks and the running-average divisor both use that incremented
     * value.
     */
    String challengeStudentTrys;
    String challengeNumQuestions;
    String challengeNumReward;
    String challengeNumDiasLeft;
    String challengeNumMoney;
    /**
     * Only the value "1" creates BtnButtonAbort; for any other value the field stays null, which
     * is why every use of the button sits behind the same equals("1") test.
     */
    String challengeNumAbortable;


    /**
     * Seconds left on the current question at tenth-of-second precision, written on each tick; the
     * Score click reads the last written value, so the time used is only as fine as the 100 ms
     * ticks.
     */
    double faltanteTime;
    /**
     * Seconds spent on the question just finished, taken as challenge time minus faltanteTime.
     */
    double mytiempoRodante;
    private GoogleApiClient client;
    private GestureDetector mGestureDetector;
    int height;
    int width;

    /**
     * Display sizes for the one, ten and hundred image families, scaled so every image is
     * graficatemporal pixels high; a zero digit shrinks its width to 3.
     */
    int graficaaltoUno ;
    int graficaanchoUno ;
    int graficaaltoDiez;
    int graficaanchoDiez ;
    int graficaaltoCien ;
    int graficaanchoCien ;
    /**
     * Display size of the thousands image, computed the same way as the three families above.
     */
    int graficaalto ;
    /**
     * Top edge of the image row; onCreate uses ochentavo*7 and each Next click uses ochentavo*9.
     */
    int graficaYYOrigen;
    int graficaancho ;
    //1, 10,100 imagenes
    int heightUno ;
    int widthUno ;
    int heightDiez ;
    int widthDiez ;
    int heightCien ;
    int widthCien ;
    //Abaco, variables para grafica

    int yarriba;
    int yabajo ;
    int yspinner;
    int yyarribaResultado;
    int yyarribaResultadoNumerador;
    int yyarribaRayaResultado;
    int yyarribaResultadoDenominador;
    int yenmedio;
    /**
     * Parsed forms of the record strings, used in the arithmetic of the timer, the grading and the
     * averages.
     */
    double challengeNumericReward;
    double challengeTimeNumeric;
    double challengeAverageTimeNumeric;
    double challengeAverageScoreNumeric;
    double challengeNumQuestionsNumeric;
    double challengeMaxScoreNumeric;
    /**
     * Working copy of Number1 that is reduced digit by digit while its thousands, hundreds, tens
     * and units are split off.
     */
    int  Number1Calculador;


    /**
     * rand draws the quiz numbers through generanum; rand1 draws the 1–9 index of the feedback
     * image.
     */
    Random rand = new Random();
    Random rand1 = new Random();
    int passedValue;
    int temporalnumber=1;


    /**
     * Three characters taken from challengeType that select the digit range of the numbers.
     */
    String comparison_type="";
    /**
     * Range code passed to findMyTwoNumbers; it stays "" when comparison_type is not one of the
     * three handled codes.
     */
    String tipodetens="";
    String milesLetra="";
    int cientos =0;
    int dieces =0;
    int unos =0;
    String cientosLetra="";
    String diecesLetra="";
    String unosLetra="";
    int graficaXX=0;
    int graficaYY=0;
    double tempodouble=0;
    int tempoint=0;

    public TextView LResultadoNumber1;
    public TextView LResultadoNumber2;
    public TextView LSimbolo;

    public TextView LabelPromedioTime;
    public TextView LabelNumber1;
    public TextView LabelNumber2;
    public TextView LabelStudenTrys;
    public Button BtnButtonScore;
    public Button ButtonMenos;
    public EditText EditTextResultado;
    public TextView LabelResultado;
    public TextView LabelMessageCenter;
    public TextView LabelThisCount;
    public TextView LabelThisCorrect;

    /**
     * The two numbers being compared; Number1 is drawn as images and Number2 is printed in
     * LabelNumber2.
     */
    int Number1 = 0;
    int Number2 = 0;
    int miles=0;
    /**
     * Output slots filled by findMyTwoNumbers; callers copy Numbera after each call.
     */
    int Numbera =0;
    int Numberb =0;


    double randomNum1=0;
    double randomNum2=0;
    double VarTimer =0;
    String operation ="";
    String cadeNumero1="" ;
    String cadeNumero2="";
    int sub=1;
    String lista[] = new String[10];
    /**
     * One-based index of the question on screen; Next increments it and it is the n of the running
     * mean time.
     */
    int thiscount=1;
    /**
     * Running mean of seconds spent per question in the current set.
     */
    double mySetTime=0;
    double mySetScore=0;
    int thiscorrect=0;
    /**
     * Correct answers in the current set, shown as "Correct: x/thiscount".
     */
    int respuestascorrectas=0;

    double poseDuration=20;
    double indexProgressBar=0;
    double currentPoseIndex=0;

    int intStudentTrys=0;
    double doubleTime=0;
    double doubleAverageScore=0;
    String Texto="";
    int longitudTexto =0;
    /**
     * Position chosen in the spinner (0 "=", 1 "<", 2 ">"); the initial 10 matches no result code,
     * so an answer counts as wrong until the spinner listener has stored a position.
     */
    int spinnerSeleccion = 10;
    private int progressStatus = 0;
    private Handler handler = new Handler();
    int resultadoMaquina = 0;

    /**
     * Wall-clock start of the current question; each tick measures elapsed time from it.
     */
    long startTime = 0;

    /**
     * Mean time cut to at most four characters for display; its old length is read before it is
     * rebuilt.
     */
    String mySetTimeString="0";
    int largoCadena=0;

    Handler timerHandler = new Handler();
    private static final String DEBUG_TAG = "Gestures";

    /**
     * Countdown tick, first posted in onCreate and again by every Next click; while time remains
     * it reposts itself every 100 ms, and once time runs out it grades the question itself and
     * stops reposting.
     */
    public Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {


            // Elapsed time in tenths of a second; the integer division drops the remainder, so
            // 3,450 ms gives 34.
            long millis = (System.currentTimeMillis() - startTime) / 100;

            // Remaining seconds: with challengeTime "20" and 34 tenths elapsed, (200 − 34) / 10 =
            // 16.6; the arithmetic is in double because Double.valueOf supplies the first operand.
            faltanteTime = (Double.valueOf(challengeTime) * 10 - millis) / 10;

            // A tick that lands on exactly 0.0 still shows the time and posts once more; the first
            // negative value ends the question.
            if (faltanteTime>=0) {
                timerTextView.setText(String.valueOf(faltanteTime));
                // Reposting is what keeps the countdown alive; removing timerRunnable from
                // timerHandler stops it.
                timerHandler.postDelayed(this, 100);
                // Share of the time left, in percent: 16.6 / 20 × 100 = 83.
                int progressbarTime = (int) (faltanteTime / challengeTimeNumeric * 100);
                progressBar.setProgress(progressbarTime);


            }else {
                // The timeout branch does not repost, so the countdown ends here, and the question
                // is graded with whatever the spinner holds.
                timerTextView.setText("0.0");

                BtnButtonScore.setText("Next");
                // The Abort button is taken off its parent once a question is answered; the Next
                // click puts it back.
                if (challengeNumAbortable.equals("1")){((ViewGroup) BtnButtonAbort.getParent()).removeView(BtnButtonAbort);}
                // Result codes are 0 for "=", 1 for "<" and 2 for ">", the same order as the
                // spinner's list, so the spinner position can be compared with the code directly;
                // exactly one of the three tests below is true.
                int flagResultado = 0;

                if (Number1 == Number2) {
                    LabelResultado.setText("=");
                }
                if (Number1 < Number2) {
                    LabelResultado.setText("<");
                    flagResultado=1;

                }

                if (Number1 > Number2) {
                    LabelResultado.setText(">");
                    flagResultado=2;
                }

                LResultadoNumber1.setText(String.valueOf(Number1));
                LResultadoNumber2.setText(String.valueOf(Number2));

                // For example, Number1 35 and Number2 60 give code 1, so only a spinner position
                // of 1 ("<") counts as correct.
                if (spinnerSeleccion == flagResultado) {

                    LabelMessageCenter.setText("Correct!");
                    LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                    // When GVshowanswer is "1" the message and the revealed answer turn green; any
                    // other value paints them white, the same colour onCreate gives the
                    // background.
                    if(Globals.GVshowanswer.equals("1")) {
                        LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkgreen));
                        LabelResultado.setTextColor(getResources().getColor(R.color.darkgreen));
                        LResultadoNumber1.setTextColor(getResources().getColor(R.color.darkgreen));
                        LResultadoNumber2.setTextColor(getResources().getColor(R.color.darkgreen));
                    }else{
                        LabelMessageCenter.setTextColor(getResources().getColor(android.R.color.white));
                        LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                        LResultadoNumber1.setTextColor(getResources().getColor(android.R.color.white));
                        LResultadoNumber2.setTextColor(getResources().getColor(android.R.color.white));
                    }
                    // The count grows only on a correct answer; the denominator shown is the
                    // question index, not the number of answers given.
                    respuestascorrectas++;
                    LabelThisCorrect.setText("Correct: "+String.valueOf(respuestascorrectas)+"/" +String.valueOf(thiscount));
                } else {
                    LabelMessageCenter.setText("Incorrect!");
                    LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                    if(Globals.GVshowanswer.equals("1")) {
                        LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkred));
                        LabelResultado.setTextColor(getResources().getColor(R.color.darkred));
                        LResultadoNumber1.setTextColor(getResources().getColor(R.color.darkred));
                        LResultadoNumber2.setTextColor(getResources().getColor(R.color.darkred));
                    }else{
                        LabelMessageCenter.setTextColor(getResources().getColor(android.R.color.white));
                        LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                        LResultadoNumber1.setTextColor(getResources().getColor(android.R.color.white));
                        LResultadoNumber2.setTextColor(getResources().getColor(android.R.color.white));
                    }
                    LabelThisCorrect.setText("Correct: "+String.valueOf(respuestascorrectas)+"/" +String.valueOf(thiscount));
                }

                indexProgressBar=0;

                // At this point faltanteTime is negative, for example -0.1; clamping it to 0 makes
                // the time used equal to the whole challenge time.
                if (faltanteTime<0) {faltanteTime=0.0;};

                mytiempoRodante = (challengeTimeNumeric - faltanteTime);


                // Incremental mean: with thiscount 3, a previous mean of 4.0 and 7.0 s on this
                // question, (2 × 4.0 + 7.0) / 3 = 5.0; for the first question the old mean gets
                // weight 0.
                mySetTime = ((thiscount - 1) * mySetTime + mytiempoRodante) / thiscount;
                mySetTimeString=String.valueOf(mySetTime);
                largoCadena=mySetTimeString.length();
                // The text is cut rather than rounded: 5.666666 shows as "5.66", 12.5 as "12.5",
                // and a short value such as "5.0" stays whole.
                if (largoCadena>4){largoCadena=4;}
                mySetTimeString=String.valueOf((mySetTime)).substring(0, largoCadena);

                LabelPromedioTime.setText(mySetTimeString+"s");

                // A timeout on the last question closes the set the same way a Score click does.
                if (thiscount==challengeNumQuestionsNumeric){askback(1);}

            }
        }};




    /**
     * Closes a finished set: adds its money, and shows a non-cancelable dialog whose button runs
     * the round bookkeeping and leaves for DashboardActivity.
     */
    public void askback(int resultado) {

        
        // Money for the set: 8 correct answers at a reward of 0.5 add 4.0 to whatever earlier sets
        // in this activity added.
        doubleDinero = doubleDinero + respuestascorrectas * challengeNumericReward;
        challengeDineroNumerico = doubleDinero;


        Globals.GVsalir=false;
        // challengeStudentTrys already holds this round's number, so with a maximum of 5 the fifth
        // round sets GVsalir and the dialog announces the limit.
        if (Integer.parseInt(challengeStudentTrys)>=Integer.parseInt(challengeMaxNumOfTrys)){Globals.GVsalir=true;}else{Globals.GVsalir=false;}

        // One listener serves both dialog variants; the positive and neutral branches do the same
        // bookkeeping.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                switch (which){
                    // Positive is the button of the normal "set finished" dialog.
                    case DialogInterface.BUTTON_POSITIVE: {
                        //Yes button clicked
                        doubleTime=0;Log.d("challengetimeantees", String.valueOf(challengeAverageTimeNumeric));
                        Log.d("Segundochallengtime1", String.valueOf(challengeAverageTimeNumeric));
                        Log.d("challengestudetntrys1", String.valueOf(challengeStudentTrys));
                        Log.d("mysettime1", String.valueOf(mySetTime));
                        // Running mean over rounds: a stored average of 6.0 s, round 3 and a set
                        // mean of 4.5 s give (6.0 × 2 + 4.5) / 3 = 5.5; in round 1 the old average
                        // has weight 0 and the result equals mySetTime.
                        doubleTime=((challengeAverageTimeNumeric*(Double.parseDouble(challengeStudentTrys)-1)+mySetTime))/Double.parseDouble(challengeStudentTrys);
                        Log.d("doubletime", String.valueOf(doubleTime));
                        challengeAverageTimeNumeric=doubleTime;
                        Log.d("Terceroochallengtime1", String.valueOf(challengeAverageTimeNumeric));
                        // Fraction of the set answered correctly, for example 7 / 10 = 0.7; the
                        // cast to double keeps the integer division from truncating it to 0.
                        mySetScore=(respuestascorrectas)/(double)thiscount;
                        Log.d("mysetscore", String.valueOf(mySetScore));
                        // The maximum keeps the best set fraction seen across rounds.
                        if (challengeMaxScoreNumeric<mySetScore){challengeMaxScoreNumeric=mySetScore;}
                        doubleAverageScore=0;
                        // Average score uses the same round weighting as the average time.
                        doubleAverageScore=((challengeAverageScoreNumeric*(Double.parseDouble(challengeStudentTrys)-1)+mySetScore))/Double.parseDouble(challengeStudentTrys);
                        challengeAverageScoreNumeric=doubleAverageScore;

                        String textoPromedio=String.valueOf(challengeAverageTimeNumeric);

                        Log.d("textochallengeavgtimenu", textoPromedio);
                        int largoTexto=textoPromedio.length();
                        if (largoTexto>4){largoTexto=4;}
                        // Stored average time is cut to four characters like the on-screen mean,
                        // so 5.8333 becomes "5.83".
                        challengeAverageTime = textoPromedio.substring(0, largoTexto);

                        // These Globals strings are the values passed to DashboardActivity;
                        // GVFromWhere is set to "X" on this path.
                        Globals.GVFromWhere="X";
                        Globals.GVaveragetime = challengeAverageTime;
                        Globals.GVaveragescore = String.valueOf(doubleAverageScore);
                        Log.d("maxscore", textoPromedio);
                        Globals.GVmaxscore = String.valueOf(challengeMaxScoreNumeric);
                        Globals.GVstudentstrys = String.valueOf(challengeStudentTrys);
                        Globals.GVnumquestions = String.valueOf(challengeNumQuestionsNumeric);
                        Globals.GVdinero = String.valueOf(challengeDineroNumerico);
                        // finish() after starting the dashboard takes this screen off the back
                        // stack, so Back does not return to the finished set.
                        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                        startActivity(intent);

                        finish(); break;
                    }
                    case DialogInterface.BUTTON_NEGATIVE: {
                        mySetScore=(respuestascorrectas)/(double)thiscount;
                        if (challengeMaxScoreNumeric<mySetScore){challengeMaxScoreNumeric=mySetScore;}

                        LabelThisCount.setText("Count: "+"1");
                        LabelThisCorrect.setText("0");
                        LabelPromedioTime.setText("0"+"s");

                        Log.d("Segundochallengtime", String.valueOf(challengeAverageTimeNumeric));
                        doubleTime=0;
                        doubleTime=((challengeAverageTimeNumeric*(Double.parseDouble(challengeStudentTrys)-1)+mySetTime))/Double.parseDouble(challengeStudentTrys);
                        challengeAverageTimeNumeric=doubleTime;
                        Log.d("tercerochallengtime", String.valueOf(challengeAverageTimeNumeric));
                        doubleAverageScore=0;
                        doubleAverageScore=((challengeAverageScoreNumeric*(Double.parseDouble(challengeStudentTrys)-1)+mySetScore))/Double.parseDouble(challengeStudentTrys);
                        challengeAverageScoreNumeric=doubleAverageScore;
                        mySetTime=0; respuestascorrectas=0;  thiscount=0;
                        String textoPromedio=  String.valueOf(challengeAverageTimeNumeric);
                        int largoTexto=textoPromedio.length();
                        if (largoTexto>4){largoTexto=4;}
                        challengeAverageTime = textoPromedio.substring(0, largoTexto);
                        intStudentTrys = Integer.parseInt(challengeStudentTrys);
                        challengeStudentTrys = String.valueOf(intStudentTrys+1);
                        LabelStudenTrys.setText(challengeStudentTrys);
                        break;
                    }
                    // Neutral is the only button of the "limit reached" dialog; its bookkeeping
                    // matches the positive branch step for step.
                    case DialogInterface.BUTTON_NEUTRAL: {
                        doubleTime=0;Log.d("challengetimeantees", String.valueOf(challengeAverageTimeNumeric));
                        Log.d("Segundochallengtime1", String.valueOf(challengeAverageTimeNumeric));
                        Log.d("challengestudetntrys1", String.valueOf(challengeStudentTrys));
                        Log.d("mysettime1", String.valueOf(mySetTime));
                        doubleTime=((challengeAverageTimeNumeric*(Double.parseDouble(challengeStudentTrys)-1)+mySetTime))/Double.parseDouble(challengeStudentTrys);
                        Log.d("doubletime", String.valueOf(doubleTime));
                        challengeAverageTimeNumeric=doubleTime;
                        Log.d("Terceroochallengtime1", String.valueOf(challengeAverageTimeNumeric));
                        mySetScore=(respuestascorrectas)/(double)thiscount;
                        Log.d("mysetscore", String.valueOf(mySetScore));
                        if (challengeMaxScoreNumeric<mySetScore){challengeMaxScoreNumeric=mySetScore;}
                        doubleAverageScore=0;
                        doubleAverageScore=((challengeAverageScoreNumeric*(Double.parseDouble(challengeStudentTrys)-1)+mySetScore))/Double.parseDouble(challengeStudentTrys);
                        challengeAverageScoreNumeric=doubleAverageScore;

                        Texto=String.valueOf(challengeAverageTimeNumeric);

                        Log.d("textochallengeavgtimenu", Texto);
                        longitudTexto=Texto.length();
                        if (longitudTexto>4){longitudTexto=4;}
                        challengeAverageTime = Texto.substring(0, longitudTexto);

                        Globals.GVFromWhere="X";
                        Globals.GVaveragetime = challengeAverageTime;
                        Globals.GVaveragescore = String.valueOf(doubleAverageScore);
                        Log.d("maxscore", Texto);
                        Globals.GVmaxscore = String.valueOf(challengeMaxScoreNumeric);
                        Globals.GVstudentstrys = String.valueOf(challengeStudentTrys);
                        Globals.GVnumquestions = String.valueOf(challengeNumQuestionsNumeric);
                        Globals.GVdinero = String.valueOf(challengeDineroNumerico);
                        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                        startActivity(intent);

                        finish(); break;
                    }

                }
            }
        };



            AlertDialog.Builder builderPause = new AlertDialog.Builder(this);
            // The dialog cannot be dismissed with Back or an outside touch, so closing it always
            // runs the listener and leaves the screen.
            builderPause.setCancelable(false);
        // The title and button type depend on whether this round reached the try limit set above.
        if (Globals.GVsalir==true) {
            builderPause.setTitle("Challenge limit reached") ;

        builderPause.setMessage("You already played "+challengeMaxNumOfTrys + " times").setNeutralButton("Continue", dialogClickListener).show();

        }else{
            builderPause.setTitle("Your set of 10 facts has finished") ;
            builderPause.setMessage("Continue to see how money you have earned.").setPositiveButton("Continue", dialogClickListener).show();

        };

    };

    /**
     * Returns a random positive number whose bound is chosen by the second character of filtro:
     * "1" gives 1–9, "2" 1–99, "3" 1–999 and "4" 1–9999. Draws of zero are retried, so a handled
     * code never returns 0; any other second character returns 0, and a filtro shorter than two
     * characters makes substring throw.
     */
    public int generanum(String filtro){
        String cualfiltro="";
        int numerodevuelvo=0;
        cualfiltro=filtro.substring(1,2);
        if (cualfiltro.equals("1")){
            while (numerodevuelvo==0) {
                numerodevuelvo = rand.nextInt((10));
            }}
        if (cualfiltro.equals("2")){
            while (numerodevuelvo==0) {
                numerodevuelvo = rand.nextInt((100));
            }}
        if (cualfiltro.equals("3")){
            while (numerodevuelvo==0) {
                numerodevuelvo = rand.nextInt((1000));
            }}
        if (cualfiltro.equals("4")){
            while (numerodevuelvo==0) {
                numerodevuelvo = rand.nextInt((10000));
                }}

             return numerodevuelvo;


    }
    /**
     * Looks up a drawable's resource id by name in this app's package; Resources.getIdentifier
     * returns 0 when no drawable has that name.
     */
    public int getImageId(String imageName) {

        return getResources().getIdentifier(imageName, "drawable", getPackageName());

    }


    /**
     * Settings is consumed without further action; Back finishes the activity and still hands the
     * item to the superclass.
     */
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
    public ImageView Image_mil;
    public ImageView Image_cien;
    public ImageView Image_diez;
    public ImageView Image_uno;
    /**
     * Builds the App Indexing VIEW action for this screen, marked completed; onStart and onStop
     * each build their own instance.
     */
    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("Challenge Page") // TODO: Define a title for the content shown.
                // TODO: Make sure this auto-generated URL is correct.
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    /**
     * client is built near the end of onCreate, which always runs before onStart, so it is
     * non-null here.
     */
    @Override
    public void onStart() {
        super.onStart();
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    /**
     * The indexing session is ended while the client is still connected, then the client is
     * disconnected.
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
     * Fills Numbera and Numberb with random numbers when Operacion is "BC"; for any other
     * operation both stay 0. tipo "101", "102" and "103" select the ranges 1–99, 1–999 and 1–9999
     * through generanum. Callers read only Numbera, calling twice to get two independent values.
     */
    public void findMyTwoNumbers(String Operacion, String tipo){

        final int HORA = 0, MINUTO = 1;
        int quehora;
        Numbera=0;
        Numberb=0;

        Log.d("tipotnes",tipo);
        // Only "BC" maps to HORA; the switch has no MINUTO case, so other operations fall through
        // with both outputs at 0.
        quehora = (Operacion.equals("BC")) ? HORA:MINUTO;
        int numdiez=0;
        switch (quehora) {
            case HORA:
                numdiez=0;
                // Each loop repeats until its number is nonzero; for the three handled codes
                // generanum never returns 0, so one pass is enough.
                while (Numbera==0) {
                    switch (tipo) {
                        case "101":
                            numdiez=generanum("+2");
                            break;
                        case "102":
                            numdiez=generanum("+3");
                            break;
                        case "103":
                            numdiez=generanum("+4");
                            break;}
                    Numbera=numdiez;
                }
                while (Numberb==0) {
                    switch (tipo) {
                        case "101":
                            numdiez=generanum("+2");
                            break;
                        case "102":
                            numdiez=generanum("+3");
                            break;
                        case "103":
                            numdiez=generanum("+4");
                            break;}
                    Numberb=numdiez;
                }



                break;

        }
    }

    /**
     * Returning true marks every touch that reaches the activity as consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
    /**
     * Builds the whole screen in code on the RelativeLayout with id "general", loads the
     * challenge, draws the first question and starts the countdown. The first tick is posted
     * before the views it writes are created, which works because a zero-delay post on the main
     * thread runs only after onCreate returns.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_ten);

        View relativeLayout = findViewById(R.id.general);
        relativeLayout.setBackgroundColor(Color.WHITE);

        Intent i = getIntent();

        // Index of the challenge in Globals.GVnchallenge; 0 is used when the intent carries no
        // "position".
        int position = i.getIntExtra("position", 0);

        doubleDinero =0;

        String nchallenge = Globals.GVnchallenge.get(position);
        // The record must have at least 19 "%"-separated fields, indices 0 to 18, or the
        // assignments below throw ArrayIndexOutOfBoundsException.
        String[] nchallenges = nchallenge.split("%");

        challengeId=nchallenges[0];
        challengeName=nchallenges[1];
        challengeType=nchallenges[2];
        challengeDate=nchallenges[3];
        challengeStartDate=nchallenges[4];
        challengeEndDate=nchallenges[5];
        challengeActive=nchallenges[6];
        challengeTime=nchallenges[7];
        challengeClassId=nchallenges[8];
        challengeMaxNumOfTrys=nchallenges[9];
        challengeAverageTime=nchallenges[10];
        challengeAverageScore=nchallenges[11];
        challengeStudentTrys=nchallenges[12];
        challengeMaxScore=nchallenges[13];
        challengeNumQuestions=nchallenges[14];
        challengeNumReward=nchallenges[15];
        challengeNumDiasLeft=nchallenges[16];
        challengeNumMoney=nchallenges[17];
        challengeNumAbortable=nchallenges[18];


        // Integer.parseInt requires challengeTime to be a whole number: "20" works, while "20.5"
        // throws NumberFormatException here even though the Double parse below would accept it.
        poseDuration=Integer.parseInt(challengeTime);
        challengeTimeNumeric=Double.parseDouble(challengeTime);

        challengeAverageTimeNumeric= Double.parseDouble(challengeAverageTime);
        Log.d("Primerchallengtime", String.valueOf(challengeAverageTimeNumeric));
        challengeAverageScoreNumeric=Double.parseDouble(challengeAverageScore);
        // The question count is parsed as an int and stored as a double; it is compared with the
        // int thiscount by numeric equality.
        challengeNumQuestionsNumeric=Integer.parseInt(challengeNumQuestions);

        challengeMaxScoreNumeric=Double.parseDouble(challengeMaxScore);
        challengeNumericReward=Double.parseDouble(challengeNumReward);

        poseDuration=poseDuration*10;
        // challengeType must be at least six characters; characters 0–1 choose the operation for
        // findMyTwoNumbers and characters 3–5 are read below as comparison_type.
        operation = challengeType.substring(0, 2);
        cadeNumero1 = challengeType.substring(2, 4);
        cadeNumero2 = challengeType.substring(4, 6);



        // Layout units come from the screen size: on 1080 × 1920, centroX is 540, ochentavo 24 and
        // abaco 192, and most positions below are multiples of these.
        Display mdisp = getWindowManager().getDefaultDisplay();
        Point mdispSize = new Point();
        mdisp.getSize(mdispSize);
        int maxX = mdispSize.x;
        int maxY = mdispSize.y;
        int centroX = maxX / 2;
        int ochentavo = maxY / 80;
        int abaco = maxY / 10;




        timerTextView = new TextView(this);
        timerTextView.setWidth(200);
        timerTextView.setGravity(Gravity.CENTER);
        // Width 200 centred on centroX, shifted 25 px further left; the Score button and the
        // answer field use the same offset.
        timerTextView.setX(centroX - 100 - 25);
        timerTextView.setY(0);
        // startTime is set right before the first post so the first tick measures from now.
        startTime = System.currentTimeMillis();
        timerHandler.postDelayed(timerRunnable, 0);

            LabelThisCount = new TextView(this);
            LabelThisCount.setText("Count: " + thiscount);
            LabelThisCount.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LabelThisCount.setX(0);
            LabelThisCount.setY(0);
            Log.d("ancho", String.valueOf(maxX));
            Log.d("alto", String.valueOf(maxY));
            // The round number replaces the stored count: a stored "2" becomes "3", shown as
            // "Round: 3", and every later use of challengeStudentTrys sees the incremented value.
            intStudentTrys = Integer.valueOf(challengeStudentTrys);
            challengeStudentTrys = String.valueOf(intStudentTrys + 1);
            LabelStudenTrys = new TextView(this);
            LabelStudenTrys.setText("Round: " + challengeStudentTrys);
            LabelStudenTrys.setWidth(220);
            // porcuadro is a tenth of abaco, 19 px for abaco 192; it shifts the right-hand labels
            // inward.
            int porcuadro = (int) (Double.valueOf(abaco) * .1);
            int puntomarcador = maxX - 220 - 50;
            LabelStudenTrys.setGravity(Gravity.RIGHT);
            LabelStudenTrys.setX(puntomarcador - porcuadro);
            LabelStudenTrys.setY(0);

            LabelThisCorrect = new TextView(this);
            LabelThisCorrect.setText("Correct: " + String.valueOf(thiscorrect));
            LabelThisCorrect.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            LabelThisCorrect.setX(0);
            LabelThisCorrect.setY(25);


            LabelPromedioTime = new TextView(this);
            // mySetTimeString is still "0", so the length is 1 and String.valueOf(0.0) is cut to
            // "0", giving the label "0s".
            largoCadena = mySetTimeString.length();
            if (largoCadena > 4) {
                largoCadena = 4;
            }
            mySetTimeString = String.valueOf(mySetTime).substring(0, largoCadena);
            LabelPromedioTime.setText(mySetTimeString + "s");
            LabelPromedioTime.setWidth(220);
            LabelPromedioTime.setGravity(Gravity.RIGHT);
            porcuadro = (int) (Double.valueOf(abaco) * .1);
            puntomarcador = maxX - 220 - 50 - porcuadro;
            LabelPromedioTime.setX(puntomarcador);
            LabelPromedioTime.setY(25);

            ((RelativeLayout) relativeLayout).addView(timerTextView);
            ((RelativeLayout) relativeLayout).addView(LabelStudenTrys);
            ((RelativeLayout) relativeLayout).addView(LabelPromedioTime);
            ((RelativeLayout) relativeLayout).addView(LabelThisCount);
            ((RelativeLayout) relativeLayout).addView(LabelThisCorrect);

            // Horizontal bar with the default range 0–100, filled by each tick with the percentage
            // of time left.
            progressBar = new ProgressBar(getApplicationContext(), null, android.R.attr.progressBarStyleHorizontal);

            progressBar.isShown();

            // A quarter of the width: on 1080 px the bar starts at 540 − 270 = 270 and is 490 px
            // wide and 10 px high.
            int xtamanogrande = maxX / 4;
            progressBar.setX(centroX -xtamanogrande);
            progressBar.setY(ochentavo * 3);
            ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(xtamanogrande+xtamanogrande-50, 10);

            progressBar.setLayoutParams(params2);
            ((RelativeLayout) relativeLayout).addView(progressBar);

            // The three handled codes map to tipodetens unchanged; any other value leaves
            // caseSwitch at -1 and tipodetens at "".
            comparison_type = challengeType.substring(3, 6);
            int caseSwitch= -1;

                switch (comparison_type) {
                    case  "101":
                        caseSwitch=0;
                        break;
                    case  "102":
                        caseSwitch=1;
                    break;
                    case  "103":
                        caseSwitch=2;
                    break;
                }

                switch (caseSwitch) {
                    case 0:
                        tipodetens = "101";
                        break;
                    case 1:
                        tipodetens = "102";
                        break;
                    case 2:
                        tipodetens = "103";
                        break;
                }

            // Number1 and Number2 come from two separate calls, each reading Numbera, so they are
            // independent draws; when they match, "=" is the right answer.
            findMyTwoNumbers(operation, tipodetens);
            Number1 = Numbera;
            Number1Calculador = Number1;
            findMyTwoNumbers(operation, tipodetens);
            Number2 = Numbera;

            // split the first number into thousands, hundreds, tens and units
            miles = Number1Calculador / 1000;
            milesLetra = "";
            milesLetra = String.valueOf(miles);
            // Digit split traced for 4072: miles 4 with 72 left, then cientos 0, dieces 7 and unos
            // 2, giving the names "mil4", "cien0", "diez7" and "uno2".
            Number1Calculador = Number1Calculador - (miles * 1000);
            cientos = 0;
            dieces = 0;
            unos = 0;
            cientos = Number1Calculador / 100;
            cientosLetra = String.valueOf(cientos);


            Number1Calculador = Number1Calculador - (cientos * 100);
            dieces = Number1Calculador / 10;
            diecesLetra = String.valueOf(dieces);
            Number1Calculador = Number1Calculador - (dieces * 10);
            unos = Number1Calculador;
            unosLetra = String.valueOf(unos);


            graficaalto=0;
            graficaancho=0;
            // Target height of the image row, 24 eighty-ths of the screen height: 576 px on a 1920
            // px screen.
            int graficatemporal=ochentavo*24;
            BitmapFactory.Options options = new BitmapFactory.Options();
//use to only get Height and Width of Image.
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, decodeResource allocates no pixels and returns null,
            // filling only outHeight and outWidth; the size of the "1" image of each family is
            // used for whichever digit image of that family is shown.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mil1, options);
            height = options.outHeight;
            width = options.outWidth;
            // Scale in whole percent: a 300 px source gives 576 / 300 × 100 = 192, so 576 px high;
            // a 350 px source gives 164, so 574 px, a little short because of truncation. Width is
            // scaled by the same percent.
            int percent = (int) (((float) graficatemporal / (float) height) * 100);
            graficaalto = (height * Integer.valueOf(percent) / 100);
            graficaancho =  (width * Integer.valueOf(percent) / 100);
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cien1, options);
            heightCien = options.outHeight;
            widthCien = options.outWidth;
            percent = (int) (((float) graficatemporal / (float) heightCien) * 100);
            graficaaltoCien = (heightCien * Integer.valueOf(percent) / 100);
            graficaanchoCien =  (widthCien * Integer.valueOf(percent) / 100);
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.diez1, options);
            heightDiez = options.outHeight;
            widthDiez = options.outWidth;
            percent = (int) (((float) graficatemporal / (float) heightDiez) * 100);
            graficaaltoDiez = (heightDiez * Integer.valueOf(percent) / 100);
            graficaanchoDiez =  (widthDiez * Integer.valueOf(percent) / 100);
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.uno1, options);
            heightUno = options.outHeight;
            widthUno = options.outWidth;
            percent = (int) (((float) graficatemporal / (float) heightUno) * 100);
            graficaaltoUno = (heightUno * Integer.valueOf(percent) / 100);
            graficaanchoUno =  (widthUno * Integer.valueOf(percent) / 100);

            // A zero digit keeps its image but shrinks to 3 px wide, so the row closes up around
            // it.
            if (milesLetra.equals("0")){graficaancho=3;}
            if (cientosLetra.equals("0")){graficaanchoCien=3;}
            if (diecesLetra.equals("0")){graficaanchoDiez=3;}
            if (unosLetra.equals("0")){graficaanchoUno=3;}


            // Centres the row: widths 100, 3, 100 and 100 plus three 3 px gaps make 312, so on a
            // 540 centre the row starts at 540 − 156 = 384.
            int anchototalizquierda = centroX - (graficaancho + 3 +graficaanchoCien + 3 +graficaanchoDiez + 3 + graficaanchoUno)/2;
            Log.d("ochentavo", String.valueOf(ochentavo));
            graficaYY=(ochentavo*7);
            graficaYYOrigen=graficaYY;
            graficaXX=anchototalizquierda;
            Log.d("graficaYY", String.valueOf(graficaYY));
            Image_mil= new ImageView(this);
            // Inside a RelativeLayout only the width and height of these params carry over; the
            // 0,0 position is ignored and placement comes from setX and setY.
            AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(graficaancho, graficaalto,0,0);
            milesLetra="mil"+milesLetra;
            // The drawable is found by composed name, for example "mil4"; getIdentifier yields 0
            // if no drawable has that name.
            Image_mil.setImageResource(getResources().getIdentifier(milesLetra, "drawable", getPackageName()));
            Image_mil.setLayoutParams(params);
            Image_mil.setX(graficaXX);
            Image_mil.setY(graficaYY);
            ((RelativeLayout) relativeLayout).addView(Image_mil);
            Image_cien= new ImageView(this);
            params = new AbsoluteLayout.LayoutParams(graficaanchoCien, graficaaltoCien,0,0);
            cientosLetra="cien"+cientosLetra;
            Image_cien.setImageResource(getResources().getIdentifier(cientosLetra, "drawable", getPackageName()));
            Image_cien.setLayoutParams(params);
            graficaXX=anchototalizquierda + graficaancho + 3 ;
            Image_cien.setX(graficaXX);
            Image_cien.setY(graficaYY);
            ((RelativeLayout) relativeLayout).addView(Image_cien);
            Image_diez= new ImageView(this);
            params = new AbsoluteLayout.LayoutParams(graficaanchoDiez, graficaaltoDiez,0,0);
            diecesLetra="diez"+diecesLetra;
            Image_diez.setImageResource(getResources().getIdentifier(diecesLetra, "drawable", getPackageName()));
            Image_diez.setLayoutParams(params);
            graficaXX=anchototalizquierda + graficaancho + 3 + graficaanchoCien + 3;
            Image_diez.setX(graficaXX);
            Image_diez.setY(graficaYY);
            ((RelativeLayout) relativeLayout).addView(Image_diez);
            Image_uno= new ImageView(this);
            params = new AbsoluteLayout.LayoutParams(graficaanchoUno, graficaaltoUno,0,0);
            unosLetra="uno"+unosLetra;
            Image_uno.setImageResource(getResources().getIdentifier(unosLetra, "drawable", getPackageName()));
            Image_uno.setLayoutParams(params);
            graficaXX=anchototalizquierda + graficaancho + 3 + graficaanchoCien + 3 + graficaanchoDiez + 3;
            Image_uno.setX(graficaXX);
            Image_uno.setY(graficaYY);
            ((RelativeLayout) relativeLayout).addView(Image_uno);







            // Vertical positions in units of ochentavo, for example 32 × 24 = 768 px on a 1920 px
            // screen.
            yarriba = (ochentavo * 32);
            yenmedio = (int) (ochentavo * 13.7)-10;
            int yresultado = (ochentavo * 25);
            int yespacioresultado = (ochentavo * 17);
            int ybotongeneral = (ochentavo * 35);
            int ybotonscore = (ochentavo * 50);
            yspinner = (ochentavo * 32);
            yyarribaResultado = ochentavo * 4;
            yyarribaResultadoNumerador = ochentavo * 4;

            LabelResultado = new TextView(this);
            LabelResultado.setText("");
            LabelResultado.setTextSize(14);
            LabelResultado.setTypeface(null, Typeface.BOLD);
            LabelResultado.setWidth(17);
            LabelResultado.setGravity(Gravity.CENTER);
            // The symbol label sits 35% of abaco left of centre; the two number labels below flank
            // it.
            porcuadro = (int) (Double.valueOf(abaco) * .35);
            LabelResultado.setX(centroX - 10 - porcuadro);
            LabelResultado.setY(yyarribaResultado);
            ((RelativeLayout) relativeLayout).addView(LabelResultado);

            // Number1 is revealed here after grading, placed left of the symbol.
            LResultadoNumber1 = new TextView(this);
            LResultadoNumber1.setText("");
            LResultadoNumber1.setTextSize(14);
            LResultadoNumber1.setTypeface(null, Typeface.BOLD);
            LResultadoNumber1.setWidth(70);
            LResultadoNumber1.setGravity(Gravity.CENTER);
            porcuadro = (int) (Double.valueOf(abaco) * .8);
            LResultadoNumber1.setX(centroX - 35 - (int)(Double.valueOf(abaco) * .35) - porcuadro);
            LResultadoNumber1.setY(yyarribaResultadoNumerador);
            ((RelativeLayout) relativeLayout).addView(LResultadoNumber1);

            // Number2 is revealed here after grading; a zero porcuadro leaves it just right of the
            // symbol.
            LResultadoNumber2 = new TextView(this);
            LResultadoNumber2.setText("");
            LResultadoNumber2.setTextSize(14);
            LResultadoNumber2.setTypeface(null, Typeface.BOLD);
            LResultadoNumber2.setWidth(70);
            LResultadoNumber2.setGravity(Gravity.CENTER);
            porcuadro = (int) (Double.valueOf(abaco) * 0);
            LResultadoNumber2.setX(centroX - 35 + (int)(Double.valueOf(abaco) * .35) + porcuadro);
            LResultadoNumber2.setY(yyarribaResultadoNumerador);
            ((RelativeLayout) relativeLayout).addView(LResultadoNumber2);

        // Shows "Correct!" or "Incorrect!" after grading; Next clears it.
        LabelMessageCenter = new TextView(this);
        LabelMessageCenter.setText("");
        LabelMessageCenter.setTextSize(30);
        LabelMessageCenter.setWidth(300);
        LabelMessageCenter.setGravity(Gravity.CENTER_HORIZONTAL);
        LabelMessageCenter.setX(centroX - 150 - 25);
        LabelMessageCenter.setY(ybotonscore);
        ((RelativeLayout) relativeLayout).addView(LabelMessageCenter);

        yarriba = (ochentavo * 32);

        // Caption beside the image row; the row itself stands for Number1.
        LabelNumber1 = new TextView(this);
        LabelNumber1.setText("The represented number");
        LabelNumber1.setTextSize(11);
        LabelNumber1.setTypeface(null, Typeface.BOLD);
        LabelNumber1.setWidth(120);
        LabelNumber1.setGravity(Gravity.CENTER);
        porcuadro = (int) (Double.valueOf(abaco) * .4);
        LabelNumber1.setX(centroX - 50 - 100 - porcuadro);
        LabelNumber1.setY(yarriba);
        ((RelativeLayout) relativeLayout).addView(LabelNumber1);

        // Number2 appears as text from the start, while Number1 is shown only through images.
        LabelNumber2 = new TextView(this);
        LabelNumber2.setText(String.valueOf(Number2));
        LabelNumber2.setTextSize(22);
        LabelNumber2.setTypeface(null, Typeface.BOLD);
        LabelNumber2.setWidth(110);
        LabelNumber2.setGravity(Gravity.CENTER);
        porcuadro = (int) (Double.valueOf(abaco) * .4);
        LabelNumber2.setX(centroX + 14 + porcuadro);
        LabelNumber2.setY(yarriba);
        ((RelativeLayout) relativeLayout).addView(LabelNumber2);

        // The order "=", "<", ">" must match the result codes 0, 1 and 2 used in grading.
        List list = new ArrayList();
        list.add("=");
        list.add("<");
        list.add(">");
        final Spinner spinner = new Spinner(this);
        spinner.setX(centroX - 50);
        spinner.setY(yspinner);
        spinner.setBackgroundColor(getResources().getColor(R.color.blue));
        spinner.setGravity(Gravity.CENTER);
        ArrayAdapter dataAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, list);

        spinner.setAdapter(dataAdapter);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(Color.parseColor("#d3d3d3"));
        shape.setCornerRadius(10);
        spinner.setBackground(shape);

        ((RelativeLayout) relativeLayout).addView(spinner);

        TextView LabelSymbole1 = new TextView(this);
        LabelSymbole1.setTextSize(25);
        LabelSymbole1.setTypeface(null, Typeface.BOLD);
        LabelSymbole1.setWidth(40);
        LabelSymbole1.setGravity(Gravity.RIGHT);
        LabelSymbole1.setX(centroX - 50 - 100 + 37);
        LabelSymbole1.setY(yresultado);


        TextView EditTextResultadotres = new TextView(this);
        EditTextResultadotres.setText("_________");
        EditTextResultadotres.setTextSize(25);
        EditTextResultadotres.setTypeface(null, Typeface.BOLD);
        EditTextResultadotres.setWidth(200);
        EditTextResultadotres.setGravity(Gravity.CENTER);
        EditTextResultadotres.setX(centroX - 100 - 25);
        EditTextResultadotres.setY(yenmedio);

        EditTextResultado = new EditText(this);
        EditTextResultado.setTextSize(25);
        EditTextResultado.setWidth(200);
        EditTextResultado.setGravity(Gravity.RIGHT);
        EditTextResultado.setTypeface(null, Typeface.BOLD);
        EditTextResultado.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        EditTextResultado.setX(centroX - 100 - 25);
        EditTextResultado.setY(yespacioresultado);


        // Holds the random feedback picture; it is added and removed on each Score click.
        ImageViewCarita = new ImageView(this);

        // Stores the chosen position, which both the timeout branch and the Score click compare
        // with the result code.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                spinnerSeleccion = spinner.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // A stored count of 5 with a maximum of 5 gives round 6 here, 6 ≥ 6, so no round is played
        // and only the "complete" dialog is shown.
        if (Integer.parseInt(challengeStudentTrys)>=Integer.parseInt(challengeMaxNumOfTrys)+1){
            // No round is played past the limit, so its countdown stops behind the dialog.
            timerHandler.removeCallbacks(timerRunnable);
            // Runs the same averaging as askback with the set fields at their starting values
            // (thiscount 1, respuestascorrectas 0, mySetTime 0), so this round adds a time of 0
            // and a score of 0.0 to the running averages.
            DialogInterface.OnClickListener dialogClickListenerFinish = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    switch (which){
                        case DialogInterface.BUTTON_NEUTRAL:
                            doubleTime=0;Log.d("challengetimeantees", String.valueOf(challengeAverageTimeNumeric));
                            Log.d("Segundochallengtime1", String.valueOf(challengeAverageTimeNumeric));
                            Log.d("challengestudetntrys1", String.valueOf(challengeStudentTrys));
                            Log.d("mysettime1", String.valueOf(mySetTime));
                            doubleTime=((challengeAverageTimeNumeric*(Double.parseDouble(challengeStudentTrys)-1)+mySetTime))/Double.parseDouble(challengeStudentTrys);
                            Log.d("doubletime", String.valueOf(doubleTime));
                            challengeAverageTimeNumeric=doubleTime;
                            Log.d("Terceroochallengtime1", String.valueOf(challengeAverageTimeNumeric));
                            mySetScore=(respuestascorrectas)/(double)thiscount;
                            Log.d("mysetscore", String.valueOf(mySetScore));
                            if (challengeMaxScoreNumeric<mySetScore){challengeMaxScoreNumeric=mySetScore;}
                            doubleAverageScore=0;
                            doubleAverageScore=((challengeAverageScoreNumeric*(Double.parseDouble(challengeStudentTrys)-1)+mySetScore))/Double.parseDouble(challengeStudentTrys);
                            challengeAverageScoreNumeric=doubleAverageScore;

                            Texto=String.valueOf(challengeAverageTimeNumeric);

                            Log.d("textochallengeavgtimenu", Texto);
                            longitudTexto=Texto.length();
                            if (longitudTexto>4){longitudTexto=4;}
                            challengeAverageTime = Texto.substring(0, longitudTexto);

                            // Unlike askback, this path leaves Globals.GVFromWhere unchanged.
                            Globals.GVaveragetime = challengeAverageTime;
                            Globals.GVaveragescore = String.valueOf(doubleAverageScore);
                            Log.d("maxscore", Texto);
                            Globals.GVmaxscore = String.valueOf(challengeMaxScoreNumeric);
                            Globals.GVstudentstrys = String.valueOf(challengeStudentTrys);
                            Globals.GVnumquestions = String.valueOf(challengeNumQuestionsNumeric);
                            Globals.GVdinero = String.valueOf(challengeDineroNumerico);
                            Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                            startActivity(intent);
                            finish(); break;
                    }
                }
            };
            // Non-cancelable, so the neutral button is the only way out.
            AlertDialog.Builder builderFinish = new AlertDialog.Builder(this);
            builderFinish.setCancelable(false);
            builderFinish.setTitle("The challenge is 100% complete") ;
            builderFinish.setMessage("You already played "+challengeMaxNumOfTrys + " times").setNeutralButton("Back to challenges", dialogClickListenerFinish).show();
            }

        ButtonMenos = new Button(this);
        ButtonMenos.setText("-");
        ButtonMenos.setTextSize(30);
        ButtonMenos.setWidth(200);
        ButtonMenos.setHeight(200);
        ButtonMenos.setX(centroX - 700);
        ButtonMenos.setY(ybotongeneral);

        // The single button switches between "Score" and "Next", and its text is the state the
        // click handler branches on.
        BtnButtonScore = new Button(this);
        BtnButtonScore.setText("Score");
        BtnButtonScore.setTextSize(20);
        BtnButtonScore.setWidth(200);
        BtnButtonScore.setHeight(30);
        BtnButtonScore.setX(centroX - 100 - 25);
        BtnButtonScore.setY(ochentavo * 42);
        BtnButtonScore.setTextColor(Color.WHITE);
        GradientDrawable shapeboton = new GradientDrawable();
        shapeboton.setShape(GradientDrawable.RECTANGLE);
        shapeboton.setColor(Color.parseColor("#00b300"));
        shapeboton.setCornerRadius(15);
        BtnButtonScore.setBackground(shapeboton);
        ((RelativeLayout) relativeLayout).addView(BtnButtonScore);

        // The Abort button exists only when the record's abortable field is "1".
        if (challengeNumAbortable.equals("1")){


        BtnButtonAbort = new Button(this);
        BtnButtonAbort.setText("Abort");
            BtnButtonAbort.setPadding(0,0,0,0);
        BtnButtonAbort.setTextSize(10);
        BtnButtonAbort.setWidth(100);
        BtnButtonAbort.setHeight(10);
        BtnButtonAbort.setX(centroX - 50 - 25);
        BtnButtonAbort.setY(ybotonscore);
        BtnButtonAbort.setTextColor(Color.GRAY);
        GradientDrawable shapeabort = new GradientDrawable();
        shapeabort.setShape(GradientDrawable.RECTANGLE);
        shapeabort.setColor(Color.parseColor("#ffeb99"));
        shapeabort.setCornerRadius(15);
        BtnButtonAbort.setBackground(shapeabort);
        ((RelativeLayout) relativeLayout).addView(BtnButtonAbort);}
        LabelThisCount.setText("Count: "+ thiscount);



        // The indexing client is built here so that onStart can connect it.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
        if (challengeNumAbortable.equals("1")){
        BtnButtonAbort.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DialogInterface.OnClickListener dialogClickListenerAbort = new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        switch (which){
                            // The countdown is stopped before leaving so it stops reposting;
                            // nothing is written to Globals, so the set is not scored.
                            case DialogInterface.BUTTON_POSITIVE:
                                //Yes button clicked
                                timerHandler.removeCallbacks(timerRunnable);
                                Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                                startActivity(intent);

                                finish(); break;
                            // Declining leaves the question and its countdown running.
                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked
                                break;

                        }
                    }
                };
                AlertDialog.Builder builder2 = new AlertDialog.Builder(TenComparisonActivity.this);
                builder2.setTitle("Are you sure you want to abort?") ;

                builder2.setMessage("The operations will not be scored.").setPositiveButton("Yes, abort", dialogClickListenerAbort)
                        .setNegativeButton("Do not abort", dialogClickListenerAbort).show();





            }

        });}


        // Both tests read the label captured before the first one runs, so each click does one
        // toggle: "-" prefixes the field with a minus, "+" drops its first character, turning "12"
        // into "-12" and back into "12".
        ButtonMenos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                String quesigno=String.valueOf(ButtonMenos.getText());
                if (quesigno.equals("-")){ButtonMenos.setText("+");EditTextResultado.setText("-"+ EditTextResultado.getText());}
                if (quesigno.equals("+")){ButtonMenos.setText("-");
                    String test= String.valueOf(EditTextResultado.getText());
                    test=test.substring(1, test.length());

                    EditTextResultado.setText(test);}


            }

        });



        // Grades the current question on "Score" and sets up the next question on "Next".
        BtnButtonScore.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((RelativeLayout) relativeLayout).removeView(ImageViewCarita);
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.RECTANGLE);
                shape.setColor(Color.TRANSPARENT);
                shape.setStroke(2, Color.RED);
                shape.setCornerRadius(15);
                progressStatus = 0;
                resultadoMaquina = 0;

                // The button text is the state: "Score" while a question is open, and "Next" after
                // it was graded here or by the timeout.
                if (BtnButtonScore.getText().equals("Score")) {
                    // Past the question total the set is closed directly, without grading.
                    if(thiscount>challengeNumQuestionsNumeric){askback(1);}else{
                    // Ticking stops first, so no later tick can overwrite faltanteTime or grade
                    // the question a second time.
                    timerHandler.removeCallbacks(timerRunnable);
                    // Time used comes from the last tick: 20 − 16.6 = 3.4 s.
                    mytiempoRodante = (challengeTimeNumeric - faltanteTime);

                    // Same incremental mean as the timeout branch.
                    mySetTime = ((thiscount - 1) * mySetTime + mytiempoRodante) / thiscount;
                    mySetTimeString=String.valueOf(mySetTime);largoCadena=mySetTimeString.length();
                    if (largoCadena>4){largoCadena=4;}
                    mySetTimeString=String.valueOf((mySetTime)).substring(0, largoCadena);

                    LabelPromedioTime.setText(mySetTimeString+"s");

                    int flagResultado = 0;

                    if (Number1 == Number2) {
                        LabelResultado.setText("=");
                    }
                    if (Number1 < Number2) {
                        LabelResultado.setText("<");
                        flagResultado=1;

                    }

                    if (Number1 > Number2) {
                        LabelResultado.setText(">");
                        flagResultado=2;
                    }




                    LResultadoNumber1.setText(String.valueOf(Number1));
                    LResultadoNumber2.setText(String.valueOf(Number2));

                    // Same comparison of spinner position and result code as the timeout branch.
                    if (spinnerSeleccion == flagResultado) {

                        // nextInt(10) is redrawn on 0, so the index is 1–9 and picks one of "g1"
                        // to "g9" here, or "b1" to "b9" for a wrong answer.
                        temporalnumber=0;
                        while(temporalnumber==0){
                            temporalnumber=rand1.nextInt((10));
                        }

                        String resultadoRandom= "g"+String.valueOf(temporalnumber);
                        int drawableResourceId = getResources().getIdentifier(resultadoRandom, "drawable", getPackageName());


                        // No params or position are set, so the picture is added with the layout's
                        // default wrap-content params at the top-left.
                        ImageViewCarita.setImageResource(drawableResourceId);
                        ((RelativeLayout) relativeLayout).addView(ImageViewCarita);
                        // The picture is removed after 2000 ms; the click also removes it first,
                        // because addView throws for a view that still has a parent, and a late
                        // removeView on a view that is no longer a child does nothing.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                ((RelativeLayout) relativeLayout).removeView(ImageViewCarita);
                            }
                        }, 2000);

                        LabelMessageCenter.setText("Correct!");
                        LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                            // Here the message colour is set whatever GVshowanswer holds; only the
                            // revealed answer follows that setting.
                            LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkgreen));
                        if(Globals.GVshowanswer.equals("1")) {
                            LabelResultado.setTextColor(getResources().getColor(R.color.darkgreen));
                            LResultadoNumber1.setTextColor(getResources().getColor(R.color.darkgreen));
                            LResultadoNumber2.setTextColor(getResources().getColor(R.color.darkgreen));
                        }else{
                            LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                            LResultadoNumber1.setTextColor(getResources().getColor(android.R.color.white));
                            LResultadoNumber2.setTextColor(getResources().getColor(android.R.color.white));
                        }

                        respuestascorrectas++;
                        LabelThisCorrect.setText("Correct: "+String.valueOf(respuestascorrectas)+"/" +String.valueOf(thiscount));
                    } else {
                        temporalnumber=0;
                        while(temporalnumber==0){
                            temporalnumber=rand1.nextInt((10));
                        }

                        String resultadoRandom= "b"+String.valueOf(temporalnumber);
                        int drawableResourceId = getResources().getIdentifier(resultadoRandom, "drawable", getPackageName());


                        ImageViewCarita.setImageResource(drawableResourceId);
                        ((RelativeLayout) relativeLayout).addView(ImageViewCarita);
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                ((RelativeLayout) relativeLayout).removeView(ImageViewCarita);
                            }
                        }, 2000);
                        LabelMessageCenter.setText("Incorrect!");
                        LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                            LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkred));
                        if(Globals.GVshowanswer.equals("1")) {
                            LabelResultado.setTextColor(getResources().getColor(R.color.darkred));
                            LResultadoNumber1.setTextColor(getResources().getColor(R.color.darkred));
                            LResultadoNumber2.setTextColor(getResources().getColor(R.color.darkred));
                        }else{
                            LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                            LResultadoNumber1.setTextColor(getResources().getColor(android.R.color.white));
                            LResultadoNumber2.setTextColor(getResources().getColor(android.R.color.white));
                        }
                        LabelThisCorrect.setText("Correct: "+String.valueOf(respuestascorrectas)+"/" +String.valueOf(thiscount));
                    }

                    // From now on a click goes to the Next branch.
                    BtnButtonScore.setText("Next");
                    // Abort is removed once the question is graded; the Next branch adds it back.
                    if (challengeNumAbortable.equals("1")){((RelativeLayout) relativeLayout).removeView(BtnButtonAbort);}

                    mySetTimeString=String.valueOf(mySetTime);largoCadena=mySetTimeString.length();
                    if (largoCadena>4){largoCadena=4;}
                    mySetTimeString=String.valueOf((mySetTime)).substring(0, largoCadena);

                    LabelPromedioTime.setText(mySetTimeString+"s");

                    // Grading the last question opens the set-finished dialog.
                    if (thiscount==challengeNumQuestionsNumeric){askback(1);}

                    }
                    }

                else {

                    // Both ways to reach Next, the Score click and the timeout, have removed
                    // Abort, so adding it here does not meet a view that already has a parent.
                    if (challengeNumAbortable.equals("1")){
                        ((RelativeLayout) relativeLayout).addView(BtnButtonAbort);
                    }
                    ((RelativeLayout) relativeLayout).removeView(Image_cien);
                    ((RelativeLayout) relativeLayout).removeView(Image_mil);
                    ((RelativeLayout) relativeLayout).removeView(Image_diez);
                    ((RelativeLayout) relativeLayout).removeView(Image_uno);

                    // The four digit images were removed just above because they are added again
                    // below, and addView throws for a child that still has a parent.
                    BtnButtonScore.setText("Score");
                    LResultadoNumber1.setText("");
                    LResultadoNumber2.setText("");
                    LabelResultado.setText("");
                    LabelMessageCenter.setText("");
                    EditTextResultado.setText("");

                    indexProgressBar = 0;
                    // Moves to the next question index, which the Count label and the running mean
                    // use.
                    thiscount++;
                    // New pair drawn and split into digits exactly as in onCreate.
                    findMyTwoNumbers(operation, tipodetens);
                    Number1 = Numbera;
                    Number1Calculador = Number1;
                    findMyTwoNumbers(operation, tipodetens);
                    Number2 = Numbera;

                    miles = Number1Calculador / 1000;
                    milesLetra = "";
                    milesLetra = String.valueOf(miles);
                    Number1Calculador = Number1Calculador - (miles * 1000);
                    cientos = 0;
                    dieces = 0;
                    unos = 0;
                    cientos = Number1Calculador / 100;
                    cientosLetra = String.valueOf(cientos);


                    Number1Calculador = Number1Calculador - (cientos * 100);
                    dieces = Number1Calculador / 10;
                    diecesLetra = String.valueOf(dieces);
                    Number1Calculador = Number1Calculador - (dieces * 10);
                    unos = Number1Calculador;
                    unosLetra = String.valueOf(unos);


                    // Sizes are measured again because the previous question may have shrunk a
                    // zero digit's width to 3; the source images are the same, so non-zero widths
                    // come out as in onCreate.
                    graficaalto=0;
                    graficaancho=0;
                    int graficatemporal=ochentavo*24;
                    BitmapFactory.Options options = new BitmapFactory.Options();
//use to only get Height and Width of Image.
                    options.inJustDecodeBounds = true;
                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.mil1, options);
                    height = options.outHeight;
                    width = options.outWidth;
                    int percent = (int) (((float) graficatemporal / (float) height) * 100);
                    graficaalto = (height * Integer.valueOf(percent) / 100);
                    graficaancho =  (width * Integer.valueOf(percent) / 100);
                    options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cien1, options);
                    heightCien = options.outHeight;
                    widthCien = options.outWidth;
                    percent = (int) (((float) graficatemporal / (float) heightCien) * 100);
                    graficaaltoCien = (heightCien * Integer.valueOf(percent) / 100);
                    graficaanchoCien =  (widthCien * Integer.valueOf(percent) / 100);
                    options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.diez1, options);
                    heightDiez = options.outHeight;
                    widthDiez = options.outWidth;
                    percent = (int) (((float) graficatemporal / (float) heightDiez) * 100);
                    graficaaltoDiez = (heightDiez * Integer.valueOf(percent) / 100);
                    graficaanchoDiez =  (widthDiez * Integer.valueOf(percent) / 100);
                    options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.uno1, options);
                    heightUno = options.outHeight;
                    widthUno = options.outWidth;
                    percent = (int) (((float) graficatemporal / (float) heightUno) * 100);
                    graficaaltoUno = (heightUno * Integer.valueOf(percent) / 100);
                    graficaanchoUno =  (widthUno * Integer.valueOf(percent) / 100);

                    if (milesLetra.equals("0")){graficaancho=3;}
                    if (cientosLetra.equals("0")){graficaanchoCien=3;}
                    if (diecesLetra.equals("0")){graficaanchoDiez=3;}
                    if (unosLetra.equals("0")){graficaanchoUno=3;}


                    int anchototalizquierda = centroX - (graficaancho + 3 +graficaanchoCien + 3 +graficaanchoDiez + 3 + graficaanchoUno)/2;
                    Log.d("ochentavo", String.valueOf(ochentavo));
                    // Later questions place the row at ochentavo × 9, two units (48 px on 1920)
                    // below the first question's row.
                    graficaYYOrigen=(ochentavo*9);
                    graficaXX=anchototalizquierda;
                    graficaYY=graficaYYOrigen;
                    Log.d("graficaYY", String.valueOf(graficaYY));
                    // Same params-then-position sequence as in onCreate, reusing the four existing
                    // ImageViews.
                    AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(graficaancho, graficaalto,0,0);
                    milesLetra="mil"+milesLetra;
                    Image_mil.setImageResource(getResources().getIdentifier(milesLetra, "drawable", getPackageName()));
                    Image_mil.setLayoutParams(params);
                    Image_mil.setX(graficaXX);
                    Image_mil.setY(graficaYY);
                    ((RelativeLayout) relativeLayout).addView(Image_mil);
                    params = new AbsoluteLayout.LayoutParams(graficaanchoCien, graficaaltoCien,0,0);
                    cientosLetra="cien"+cientosLetra;
                    Image_cien.setImageResource(getResources().getIdentifier(cientosLetra, "drawable", getPackageName()));
                    Image_cien.setLayoutParams(params);
                    graficaXX=anchototalizquierda + graficaancho + 3 ;
                    Image_cien.setX(graficaXX);
                    Image_cien.setY(graficaYY);
                    ((RelativeLayout) relativeLayout).addView(Image_cien);
                    params = new AbsoluteLayout.LayoutParams(graficaanchoDiez, graficaaltoDiez,0,0);
                    diecesLetra="diez"+diecesLetra;
                    Image_diez.setImageResource(getResources().getIdentifier(diecesLetra, "drawable", getPackageName()));
                    Image_diez.setLayoutParams(params);
                    graficaXX=anchototalizquierda + graficaancho + 3 + graficaanchoCien + 3;
                    Image_diez.setX(graficaXX);
                    Image_diez.setY(graficaYY);
                    ((RelativeLayout) relativeLayout).addView(Image_diez);
                    params = new AbsoluteLayout.LayoutParams(graficaanchoUno, graficaaltoUno,0,0);
                    unosLetra="uno"+unosLetra;
                    Image_uno.setImageResource(getResources().getIdentifier(unosLetra, "drawable", getPackageName()));
                    Image_uno.setLayoutParams(params);
                    graficaXX=anchototalizquierda + graficaancho + 3 + graficaanchoCien + 3 + graficaanchoDiez + 3;
                    Image_uno.setX(graficaXX);
                    Image_uno.setY(graficaYY);
                    ((RelativeLayout) relativeLayout).addView(Image_uno);
                    // The label ends with the caption, so Number1 stays visible only through the
                    // images.
                    LabelNumber1.setText(String.valueOf(Number1));
                    LabelNumber1.setText("The represented number");
                    LabelNumber2.setText(String.valueOf(Number2));
                    // Refreshes the counters; the round number does not change within this
                    // activity.
                    LabelThisCount.setText("Count: "+String.valueOf(thiscount));
                    LabelStudenTrys.setText("Round: "+challengeStudentTrys);

                    mySetTimeString=String.valueOf(mySetTime);largoCadena=mySetTimeString.length();
                    if (largoCadena>4){largoCadena=4;}
                    mySetTimeString=String.valueOf((mySetTime)).substring(0, largoCadena);

                    LabelPromedioTime.setText(mySetTimeString+"s");

                    // Restarts the countdown from now; the previous one was stopped by the Score
                    // click or ended by the timeout.
                    startTime = System.currentTimeMillis();
                    timerHandler.postDelayed(timerRunnable, 0);
        }};


        });

            }



}
