/*
 * Runs a timed quiz in which each question shows a number from 1 to 29 as a row of six picture
 * strips, each standing for up to 5, beside a number from 1 to 99, and the player picks "=", "<"
 * or ">" in a spinner. onCreate reads a '%'-separated challenge record from Globals, builds its
 * views in code on the root RelativeLayout and runs dibujaPregunta for the first question.
 * timerRunnable reposts itself every 100 ms to count down challengeTime seconds, and it grades the
 * current choice when the time runs out. The Score button grades early and relabels itself Next;
 * Next clears the question, draws a new one and restarts the countdown. Both grading paths share a
 * correct count and a running mean of seconds per question. On the last question askback folds
 * these into the challenge averages, stores them in Globals and opens DashboardActivity.
 */
package org.RaldeVel.raldevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import java.util.Random;
import java.util.Timer;

import org.RaldeVel.raldevel.library.Globals;

public class PictoricalComparisonCopiaActivity1 extends Activity {
    /**
     * Source for the question numbers drawn by generanum and findMyTwoNumber30.
     */
    Random rand = new Random();
    /**
     * Separate source used only to pick the 1-to-9 suffix of the feedback face image after Score.
     */
    Random rand1 = new Random();
    /**
     * Holds that suffix digit; 0 is rerolled, so it ends up between 1 and 9.
     */
    int temporalnumber = 1;
    public ImageView ImageViewCarita;
    public ImageView Image_Tira1,Image_Tira2,Image_Tira3,Image_Tira4,Image_Tira5,Image_Tira6;
    int uno=0;
    int dos=0;
    int tres=0;
    int cuatro=0;
    int cinco=0;
    int seis=0;

    /**
     * Running x cursor while the strips and labels of a question are laid out left to right;
     * graficaYY is the top of that row.
     */
    int graficaXX = 0;
    int graficaYY = 0;

    double tempodouble = 0;
    int tempoint = 0;
    /**
     * The two values being compared: Number1 is drawn as strips and Number2 is shown as text.
     * Grading in both the timer and Score paths reads them.
     */
    int Number1 = 0;
    int Number2 = 0;
    int miles = 0;
    /**
     * Output slots written by findMyTwoNumbers and findMyTwoNumber30; callers copy Numbera out
     * straight after each call, because the next call overwrites it.
     */
    int Numbera = 0;
    int Numberb = 0;
    double randomNum1 = 0;
    double randomNum2 = 0;
    double VarTimer = 0;
    /**
     * Set in onCreate from the first six characters of challengeType, two characters each.
     */
    String operation = "";
    String cadeNumero1 = "";
    String cadeNumero2 = "";
    int sub = 1;
    String[] lista = new String[10];
    /**
     * 1-based position of the current question within this set; the Next branch increments it and
     * grading compares it with challengeNumQuestionsNumeric.
     */
    int thiscount = 1;
    /**
     * Running mean of the seconds spent per graded question in this set.
     */
    double mySetTime = 0;
    /**
     * Fraction of this set's questions answered correctly; it is computed only in the end-of-set
     * dialogs.
     */
    double mySetScore = 0;
    int thiscorrect = 0;
    private static final String DEBUG_TAG = "Gestures";
    private GestureDetectorCompat mDetector;
    public TextView LabelThisCount, LabelMessageCenter, LabelThisCorrect, LabelSimboloOperador, LSimbolo;
    public TextView LabelResultado,LResultadoNumber1,LResultadoNumber2,LabelStudenTrys,LabelPromedioTime;
    public EditText EditTextResultado;
    public Button ButtonMenos,BtnButtonScore,BtnButtonAbort;
    public TextView timerTextView;
    public TextView LabelSegundoNumero,LabelNumber1,LabelNumber2;
    /**
     * Count of correct answers in this set, shown as k/thiscount and multiplied by the reward in
     * askback.
     */
    int respuestascorrectas=0;
    String challengeId;
    String challengeName;
    String challengeType;
    String challengeDate;
    String challengeStartDate;
    String challengeEndDate;
    String challengeActive;
    /**
     * Seconds allowed per question, as text from the challenge record; timerRunnable parses it
     * again on every tick.
     */
    String challengeTime;
    double challengeTimeNumeric=0;
    /**
     * Replaced in onCreate by challengeTime in tenths of a second.
     */
    double poseDuration=20;
    double indexProgressBar=0;
    double currentPoseIndex=0;

    /**
     * Money credited per correct answer when askback totals the set.
     */
    double challengeNumericReward;

    String challengeClassId;
    String challengeStudentTrys;
    int Number1Calculador;
    int passedValue;

    /**
     * Round number after onCreate adds one to the stored try count, so the round now being played
     * is counted.
     */
    int intStudentTrys=0;
    double doubleTime=0;
    double doubleAverageScore=0;
    String Texto="";
    int longitudTexto=0;

    double challengeAverageTimeNumeric,challengeAverageScoreNumeric,challengeMaxScoreNumeric;
    /**
     * Money earned: askback adds this set's reward to doubleDinero and copies the total into
     * challengeDineroNumerico for Globals.
     */
    double challengeDineroNumerico,doubleDinero;
    /**
     * faltanteTime is the seconds left on the current question as of the last tick;
     * mytiempoRodante is the seconds used, challengeTimeNumeric minus that.
     */
    double faltanteTime,mytiempoRodante;

    String challengeAverageTime;
    String challengeAverageScore;
    /**
     * Spinner position picked, with 0 "=", 1 "<" and 2 ">". The start value 10 matches none of
     * these, so nothing grades as correct until the listener has stored a position.
     */
    int spinnerSeleccion=10;
    /**
     * Builds and adds the views of one question; it is kept in a field so the Next branch can run
     * it again.
     */
    Runnable dibujaPregunta;

    String challengeNumAbortable;
    String challengeNumQuestions;
    double challengeNumQuestionsNumeric;
    String challengeNumDiasLeft,challengeNumMoney;
    String challengeNumReward;
    String challengeMaxNumOfTrys;
    String challengeMaxScore;
    private GoogleApiClient client;


    private ArrayList<SearchResults> searchResults;
    ProgressBar progressBar;
    private int progressStatus = 0;

    private Handler handler = new Handler();
    Timer timer;

    private GestureDetector mGestureDetector;

    int resultadoMaquina=0;

    /**
     * Wall-clock milliseconds at which the current question's countdown began; the Next branch
     * resets it.
     */
    long startTime = 0;
    /**
     * Screen size in pixels, and the pixel size of the strip image that dibujaPregunta measured
     * last.
     */
    int height,width, widthTira,heighTira;
    /**
     * Display form of mySetTime, cut to at most four characters.
     */
    String mySetTimeString="0";
    int largoCadena=0;
    // runs without a timer by reposting this handler at the end of the runnable
    Handler timerHandler = new Handler();
    int yarriba,yenmedio,yspinner;
    int yabajo;
    int yyarribaResultadoNumerador,yyarribaRayaResultado,yyarribaResultadoDenominador,yyarribaResultado;

    /**
     * Scaled size of the strip being placed, and the y at which the strip row starts.
     */
    int graficaancho,graficaalto,graficaYYOrigen;

    /**
     * Countdown tick. While time remains it shows the seconds left, sets the progress bar to the
     * share left and reposts itself for 100 ms later. Once the remainder goes below zero it stops
     * reposting and grades the spinner choice the way the Score button does, without the face
     * image. It then updates the running mean time and calls askback after the set's last
     * question.
     */
    public Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {

            // Elapsed time in whole tenths of a second; integer division drops the rest. Example:
            // 3450 ms gives 34.
            long millis = (System.currentTimeMillis() - startTime)/100;
            double tiempo2;
            // Tenths still left. With challengeTime "20" and 34 tenths gone, 200 - 34 = 166, so
            // faltanteTime is 16.6 seconds.
            tiempo2=Double.valueOf(challengeTime)*10 - (double) millis;

            faltanteTime=tiempo2/10;

            // Zero still counts as time left; the question is graded on the first tick that comes
            // out negative.
            if (faltanteTime>=0){

                timerTextView.setText(String.valueOf(faltanteTime));
                // The countdown keeps going only because this branch reposts; the expiry branch
                // ends it.
                timerHandler.postDelayed(this, 100);
                int diferenciaPorcentaje=0;
                // Percent of the allowed time still left, in the bar's 0-to-100 range. Example:
                // 16.6 of 20 seconds gives 83.
                diferenciaPorcentaje = (int) (faltanteTime / challengeTimeNumeric*100);


                progressBar.setProgress(diferenciaPorcentaje);

            }


            else {
                // The display is pinned at 0.0 instead of showing the negative remainder.
                timerTextView.setText("0.0");
                // The button label drives its click handler, so Next makes the next click load a
                // new question instead of grading again.
                BtnButtonScore.setText("Next");
                // The abort button exists only for abortable challenges; it is taken out once the
                // question is graded, and the Next branch puts it back.
                if (challengeNumAbortable.equals("1")){
                    ViewGroup layout = (ViewGroup) BtnButtonAbort.getParent();
                    layout.removeView(BtnButtonAbort);
                }

                // 0 "=", 1 "<", 2 ">" as in the spinner
                int resultadoCorrecto = 0;

                // The three tests exclude each other, so exactly one symbol is shown, and
                // resultadoCorrecto stays 0 only for equal numbers.
                if (Number1 == Number2){
                    LabelResultado.setText("=");
                }

                if (Number1 < Number2){
                    LabelResultado.setText("<");
                    resultadoCorrecto = 1;
                }

                if (Number1 > Number2){
                    LabelResultado.setText(">");
                    resultadoCorrecto = 2;
                }


                LResultadoNumber1.setText(String.valueOf(Number1));
                LResultadoNumber2.setText(String.valueOf(Number2));


                // Example: Number1 12 and Number2 40 give code 1, so only a spinner choice of "<"
                // counts as correct.
                if (spinnerSeleccion==resultadoCorrecto){
                    LabelMessageCenter.setText("Correct!");
                    LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                    // With GVshowanswer "1" the result is coloured; otherwise it is drawn in
                    // white, the same colour as the background set in onCreate.
                    if (Globals.GVshowanswer.equals("1")) {
                        LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkgreen));
                        LabelResultado.setTextColor(getResources().getColor(R.color.darkgreen));
                        LResultadoNumber1.setTextColor(getResources().getColor(R.color.darkgreen));
                        LResultadoNumber2.setTextColor(getResources().getColor(R.color.darkgreen));
                    } else {
                        LabelMessageCenter.setTextColor(getResources().getColor(android.R.color.white));
                        LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                        LResultadoNumber1.setTextColor(getResources().getColor(android.R.color.white));
                        LResultadoNumber2.setTextColor(getResources().getColor(android.R.color.white));
                    }

                    // Both the timer and Score paths increment this. The Score path stops the
                    // countdown before grading, so each question is counted once.
                    respuestascorrectas = respuestascorrectas + 1;
                    LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas)+"/"+String.valueOf(thiscount));
                } else {
                    LabelMessageCenter.setText("Incorrect!");
                    LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                    if (Globals.GVshowanswer.equals("1")) {
                        LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkred));
                        LabelResultado.setTextColor(getResources().getColor(R.color.darkred));
                        LResultadoNumber1.setTextColor(getResources().getColor(R.color.darkred));
                        LResultadoNumber2.setTextColor(getResources().getColor(R.color.darkred));
                    } else {
                        LabelMessageCenter.setTextColor(getResources().getColor(android.R.color.white));
                        LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                        LResultadoNumber1.setTextColor(getResources().getColor(android.R.color.white));
                        LResultadoNumber2.setTextColor(getResources().getColor(android.R.color.white));
                    }


                    LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas)+"/"+String.valueOf(thiscount));
                }

                indexProgressBar=0;

                // A late tick can leave a small negative remainder; clamping it makes the time
                // used equal the full allowance. Example: 20 s allowed and -0.1 left counts as 20
                // s.
                if (faltanteTime<0){
                    faltanteTime=0;
                }
                // Running mean over graded questions: the old mean times the earlier count, plus
                // this question's time, divided by thiscount. Example: third question, mean 10, 16
                // s used: (2*10 + 16) / 3 = 12.
                mytiempoRodante=challengeTimeNumeric-faltanteTime;
                double FECHAINICIAL = (thiscount-1) * mySetTime+(mytiempoRodante);

                double dividendo = thiscount;
                mySetTime=(FECHAINICIAL)/dividendo;

                // Shows at most the first four characters of the mean: 12.0 stays "12.0", 3.3333
                // becomes "3.33", 7.0 stays "7.0".
                mySetTimeString = String.valueOf(mySetTime);
                largoCadena = mySetTimeString.length();

                if (largoCadena > 4) {
                    largoCadena = 4;
                }
                mySetTimeString = String.valueOf(mySetTime).substring(0, largoCadena);
                LabelPromedioTime.setText(mySetTimeString + "s");

                // After grading the set's last question the end-of-set dialog opens; thiscount is
                // an int compared with the parsed question count.
                if (thiscount==challengeNumQuestionsNumeric){
                    askback(1);
                }

            }
        }
    };

    /**
     * Builds the screen and state for one challenge. The order matters: dibujaPregunta needs
     * mitad, heightPX and ancho set first, and the countdown is posted early but only runs after
     * this method returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_challenge_ten);
        View currentLayout = findViewById(R.id.general);
        currentLayout.setBackgroundColor(Color.WHITE);

        // Index of the challenge in Globals.GVnchallenge; it is 0 when the intent has no
        // "position" extra.
        int position = getIntent().getIntExtra("position", 0);

        doubleDinero=0;
        // Each entry holds one challenge record as a single string.
        String str=Globals.GVnchallenge.get(position);

        // The record needs at least 19 '%'-separated fields in this fixed order; with fewer, one
        // of the reads below throws ArrayIndexOutOfBoundsException.
        String[] PlayerArray = str.split("%");
        challengeId=PlayerArray[0];
        challengeName=PlayerArray[1];
        challengeType=PlayerArray[2];
        challengeDate=PlayerArray[3];
        challengeStartDate=PlayerArray[4];
        challengeEndDate=PlayerArray[5];
        challengeActive=PlayerArray[6];
        challengeTime=PlayerArray[7];
        challengeClassId=PlayerArray[8];
        challengeMaxNumOfTrys=PlayerArray[9];
        challengeAverageTime=PlayerArray[10];
        challengeAverageScore=PlayerArray[11];
        challengeStudentTrys=PlayerArray[12];
        challengeMaxScore=PlayerArray[13];
        challengeNumQuestions=PlayerArray[14];
        challengeNumReward=PlayerArray[15];
        challengeNumDiasLeft=PlayerArray[16];
        challengeNumMoney=PlayerArray[17];
        challengeNumAbortable=PlayerArray[18];

        // challengeTime must be a whole number here, since Integer.parseInt rejects text such as
        // "20.5" with NumberFormatException, although the next line parses it as a double.
        poseDuration=Integer.parseInt(challengeTime);
        challengeTimeNumeric=Double.parseDouble(challengeTime);
        challengeAverageTimeNumeric=Double.parseDouble(challengeAverageTime);
        Log.d("Primerchallengtime", String.valueOf(challengeAverageTimeNumeric));
        challengeAverageScoreNumeric=Double.parseDouble(challengeAverageScore);
        // The question count is stored as a double; the end-of-set checks compare thiscount
        // against it.
        challengeNumQuestionsNumeric=Integer.parseInt(challengeNumQuestions);
        challengeMaxScoreNumeric=Double.parseDouble(challengeMaxScore);
        challengeNumericReward=Double.parseDouble(challengeNumReward);
        poseDuration=poseDuration*10;

        // challengeType must have at least six characters or substring throws.
        operation=challengeType.substring(0, 2);
        cadeNumero1=challengeType.substring(2, 4);
        cadeNumero2=challengeType.substring(4, 6);


        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        width = size.x;
        height = size.y;
        int mitad=width/2;
        // Layout units: heightPX is one eightieth of the screen height and ancho one twentieth of
        // the width, so most positions scale with the display. Example: 1080 x 1920 gives mitad
        // 540, heightPX 24 and ancho 54.
        int heightPX=height/80;
        int ancho=width/20;


        //Componente timer
        timerTextView = new TextView(this);
        // The timer label is 200 px wide and sits at mitad - 125; several widgets below use the
        // same 25 px left shift from a centred position.
        timerTextView.setWidth(200);
        timerTextView.setGravity(Gravity.CENTER);
        timerTextView.setX(mitad-100 - 25);
        timerTextView.setY(0);
        // startTime is taken just before posting, so the first question's allowance starts here.
        startTime = System.currentTimeMillis();
        // Posted rather than run, so the first tick happens after onCreate returns and every view
        // it writes to already exists.
        timerHandler.postDelayed(timerRunnable, 0);

        //texto thiscount
        LabelThisCount = new TextView(this);
        LabelThisCount.setText("Count: " + thiscount);
        LabelThisCount.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LabelThisCount.setX(0);
        LabelThisCount.setY(0);

        Log.d("ancho",String.valueOf(width));
        Log.d("alto",String.valueOf(height));

        // The stored try count goes up by one so this round is counted; the limit check further
        // down and askback both read the raised value.
        intStudentTrys = Integer.valueOf(challengeStudentTrys);
        intStudentTrys = intStudentTrys +1;
        challengeStudentTrys = String.valueOf(intStudentTrys);


        //Componente round
        LabelStudenTrys = new TextView(this);
        LabelStudenTrys.setText("Round: " + challengeStudentTrys);
        LabelStudenTrys.setWidth(220);

        // A tenth of the screen height, used to scale horizontal offsets of the right-hand and
        // result labels. Example: height 1920 gives 192, so the right-hand labels move 19 px left.
        int diezavo = height / 10;
        int mitadPx;
        double DpX = 0;
        DpX=diezavo;
        DpX=Double.valueOf(DpX);

        // Right-hand column: a 220 px wide label that ends 50 px short of the right edge.
        mitadPx= width -220-50;
        LabelStudenTrys.setGravity(Gravity.RIGHT);
        LabelStudenTrys.setX(mitadPx-(int)(DpX*0.1));
        LabelStudenTrys.setY(0);

        //texto correct
        LabelThisCorrect = new TextView(this);
        LabelThisCorrect.setText("Correct: " + String.valueOf(thiscorrect));
        LabelThisCorrect.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LabelThisCorrect.setX(0);
        LabelThisCorrect.setY(25);

        LabelPromedioTime = new TextView(this);
        // Before any grading mySetTimeString is "0", so the cut length is 1 and the label reads
        // "0s" rather than "0.0s".
        largoCadena = mySetTimeString.length();
        if (largoCadena > 4) {
            largoCadena = 4;
        }
        mySetTimeString =  String.valueOf(mySetTime).substring(0,largoCadena);
        LabelPromedioTime.setText(mySetTimeString+"s");
        LabelPromedioTime.setWidth(220);

        LabelPromedioTime.setGravity(Gravity.RIGHT);
        LabelPromedioTime.setX(mitadPx-(int)(DpX*0.1));
        LabelPromedioTime.setY(25);

        // The content layout is a RelativeLayout; the views added in code are positioned with setX
        // and setY.
        RelativeLayout mainlayout = (RelativeLayout) currentLayout;
        mainlayout.addView(timerTextView);
        mainlayout.addView(LabelStudenTrys);
        mainlayout.addView(LabelPromedioTime);
        mainlayout.addView(LabelThisCount);
        mainlayout.addView(LabelThisCorrect);

        //Componente progressBar;
        progressBar = new ProgressBar(this.getApplicationContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.isShown();

        // The bar runs from a quarter of the width to three quarters minus 50 px and is 10 px
        // tall. Example: width 1080 puts it at x 270 and makes it 490 px wide.
        int mitadx=width/4;

        progressBar.setX(mitad - mitadx);
        progressBar.setY(heightPX*3);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(mitadx+mitadx-50, 10);
        progressBar.setLayoutParams(params);
        mainlayout.addView(progressBar);

        // Draws a question, Number1 as picture strips and Number2 beside them: onCreate and
        // Next both run it.
        dibujaPregunta = () -> {
        // Number1 is 1 to 29, which always fits six strips of at most 5.
        findMyTwoNumber30(30);
        Number1= Numbera;


        // one coin strip image per slot, up to 5 per strip
        String[] dinero = new String[7];
        // xx estimates the row width, 60 per filled strip and 2 per empty one, and is used only to
        // centre the row.
        String dinero1 = "";
        int xx=0;
        int numero=Number1;

        // Fills slots 1 to 6 in order: each slot takes 5 while more than 5 remain, then the
        // remainder, then "bb0" for the rest. Example: 13 gives bb5, bb5, bb3, bb0, bb0, bb0 and
        // xx 186.
        for (int i=1;i<=6;i++){
            if (numero==0) {
                dinero1="bb0";
                xx=xx+2;
            }else {
                // The test is strictly more than 5: exactly 5 goes through the else branch as
                // "bb5" and leaves nothing for the later slots.
                if (numero>5) {
                    numero = numero - 5;
                    dinero1 = "bb5";
                } else {
                    dinero1 = "bb" + String.valueOf(numero);
                    numero=0;
                }
                xx=xx+60;
            }
            dinero[i]=dinero1;
        }

        // Number2 is 1 to 99, while the strips can show at most 29.
        findMyTwoNumber30(100);
        Number2= Numbera;


        graficaalto=0;
        graficaancho=0;
        // Centres an estimated width of xx + 4*ancho on mitad. Example: mitad 540, ancho 54 and xx
        // 186 give 540 - 201 = 339.
        graficaYYOrigen=heightPX*7;
        graficaXX=mitad-((xx+ancho*4)/2);
        graficaYY = graficaYYOrigen;

        // Drawables are looked up by name, so resources named "bb0" to "bb5" must exist;
        // getIdentifier returns 0 when one does not.
        int drawableResourceId = this.getResources().getIdentifier(dinero[1], "drawable", this.getPackageName());
        BitmapFactory.Options dimensions = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only the image size is read into the options and no bitmap
        // is kept.
        dimensions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), drawableResourceId, dimensions);
        heighTira = dimensions.outHeight;
        widthTira = dimensions.outWidth;

        int m=0;

        // Scale percentage that makes the strip heightPX*24 tall, truncated to an int. Example:
        // heightPX 24 and an image 200 high give 288, so the height becomes 576 and a 100-wide
        // image becomes 288 wide.
        m = (int) ((heightPX*24/(float) heighTira) * 100);

        // Applying the same percentage to both sides keeps the strip's aspect ratio, up to integer
        // truncation.
        graficaalto = (Integer.valueOf(m).intValue() * heighTira) / 100;
        graficaancho = (Integer.valueOf(m).intValue() * widthTira) / 100;

        Image_Tira1 = new ImageView(this);
        // Only the width and height of these params matter here; the x and y of 0 do not place the
        // view, setX and setY do.
        AbsoluteLayout.LayoutParams layoutParametros = new AbsoluteLayout.LayoutParams(graficaancho, graficaalto, 0, 0);

        Image_Tira1.setImageResource(this.getResources().getIdentifier(dinero[1], "drawable", this.getPackageName()));
        Image_Tira1.setLayoutParams(layoutParametros);
        Image_Tira1.setX(graficaXX);
        Image_Tira1.setY(graficaYY);


        // Each strip starts where the last one ended, so the six sit edge to edge.
        graficaXX=graficaXX+graficaancho;

        // The same measure, scale and place steps repeat for slots 2 to 6; strip images may differ
        // in size, so each one is measured on its own.
        drawableResourceId = this.getResources().getIdentifier(dinero[2], "drawable", this.getPackageName());
        dimensions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), drawableResourceId, dimensions);
        heighTira = dimensions.outHeight;
        widthTira = dimensions.outWidth;

        m = (int) ((heightPX*24/(float) heighTira) * 100);

        graficaalto = (Integer.valueOf(m).intValue() * heighTira) / 100;
        graficaancho = (Integer.valueOf(m).intValue() * widthTira) / 100;

        Image_Tira2 = new ImageView(this);
        layoutParametros = new AbsoluteLayout.LayoutParams(graficaancho, graficaalto, 0, 0);

        Image_Tira2.setImageResource(this.getResources().getIdentifier(dinero[2], "drawable", this.getPackageName()));
        Image_Tira2.setLayoutParams(layoutParametros);
        Image_Tira2.setX(graficaXX);
        Image_Tira2.setY(graficaYY);


        graficaXX=graficaXX+graficaancho;

        drawableResourceId = this.getResources().getIdentifier(dinero[3], "drawable", this.getPackageName());
        dimensions = new BitmapFactory.Options();
        dimensions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), drawableResourceId, dimensions);
        heighTira = dimensions.outHeight;
        widthTira = dimensions.outWidth;

        m = (int) ((heightPX*24/(float) heighTira) * 100);

        graficaalto = (Integer.valueOf(m).intValue() * heighTira) / 100;
        graficaancho = (Integer.valueOf(m).intValue() * widthTira) / 100;

        Image_Tira3 = new ImageView(this);
        layoutParametros = new AbsoluteLayout.LayoutParams(graficaancho, graficaalto, 0, 0);

        Image_Tira3.setImageResource(this.getResources().getIdentifier(dinero[3], "drawable", this.getPackageName()));
        Image_Tira3.setLayoutParams(layoutParametros);
        Image_Tira3.setX(graficaXX);
        Image_Tira3.setY(graficaYY);


        graficaXX=graficaXX+graficaancho;



        drawableResourceId = this.getResources().getIdentifier(dinero[4], "drawable", this.getPackageName());
        dimensions = new BitmapFactory.Options();
        dimensions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), drawableResourceId, dimensions);
        heighTira = dimensions.outHeight;
        widthTira = dimensions.outWidth;

        m = (int) ((heightPX*24/(float) heighTira) * 100);

        graficaalto = (Integer.valueOf(m).intValue() * heighTira) / 100;
        graficaancho = (Integer.valueOf(m).intValue() * widthTira) / 100;

        Image_Tira4 = new ImageView(this);
        layoutParametros = new AbsoluteLayout.LayoutParams(graficaancho, graficaalto, 0, 0);

        Image_Tira4.setImageResource(this.getResources().getIdentifier(dinero[4], "drawable", this.getPackageName()));
        Image_Tira4.setLayoutParams(layoutParametros);
        Image_Tira4.setX(graficaXX);
        Image_Tira4.setY(graficaYY);


        graficaXX=graficaXX+graficaancho;

        drawableResourceId = this.getResources().getIdentifier(dinero[5], "drawable", this.getPackageName());
        dimensions = new BitmapFactory.Options();
        dimensions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), drawableResourceId, dimensions);
        heighTira = dimensions.outHeight;
        widthTira = dimensions.outWidth;

        m = (int) ((heightPX*24/(float) heighTira) * 100);

        graficaalto = (Integer.valueOf(m).intValue() * heighTira) / 100;
        graficaancho = (Integer.valueOf(m).intValue() * widthTira) / 100;

        Image_Tira5 = new ImageView(this);
        layoutParametros = new AbsoluteLayout.LayoutParams(graficaancho, graficaalto, 0, 0);

        Image_Tira5.setImageResource(this.getResources().getIdentifier(dinero[5], "drawable", this.getPackageName()));
        Image_Tira5.setLayoutParams(layoutParametros);
        Image_Tira5.setX(graficaXX);
        Image_Tira5.setY(graficaYY);

        graficaXX=graficaXX+graficaancho;

        drawableResourceId = this.getResources().getIdentifier(dinero[6], "drawable", this.getPackageName());
        dimensions = new BitmapFactory.Options();
        dimensions.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), drawableResourceId, dimensions);
        heighTira = dimensions.outHeight;
        widthTira = dimensions.outWidth;

        m = (int) ((heightPX*24/(float) heighTira) * 100);

        graficaalto = (Integer.valueOf(m).intValue() * heighTira) / 100;
        graficaancho = (Integer.valueOf(m).intValue() * widthTira) / 100;

        Image_Tira6 = new ImageView(this);
        layoutParametros = new AbsoluteLayout.LayoutParams(graficaancho, graficaalto, 0, 0);

        Image_Tira6.setImageResource(this.getResources().getIdentifier(dinero[6], "drawable", this.getPackageName()));
        Image_Tira6.setLayoutParams(layoutParametros);
        Image_Tira6.setX(graficaXX);
        Image_Tira6.setY(graficaYY);

        graficaXX=graficaXX+graficaancho;

        // The strips are added in order 1 to 6. The Next branch removes them by reference.
        mainlayout.addView(Image_Tira1);
        mainlayout.addView(Image_Tira2);
        mainlayout.addView(Image_Tira3);
        mainlayout.addView(Image_Tira4);
        mainlayout.addView(Image_Tira5);
        mainlayout.addView(Image_Tira6);





        //posicion 2

        graficaXX=graficaXX+ancho*2;
        // After a gap of 2*ancho, the "X" label and then Number2 are placed, each 2*ancho wide,
        // heightPX*10 below the top of the strip row.
        LabelSimboloOperador = new TextView(this);
        LabelSimboloOperador.setText("X");
        LabelSimboloOperador.setTextSize(14);
        LabelSimboloOperador.setTypeface(null, Typeface.BOLD);
        LabelSimboloOperador.setWidth(ancho*2);
        LabelSimboloOperador.setGravity(Gravity.CENTER);
        LabelSimboloOperador.setX(graficaXX);
        LabelSimboloOperador.setY(graficaYY+heightPX*10);
        mainlayout.addView(LabelSimboloOperador);

        graficaXX=graficaXX+ancho*2;
        LabelSegundoNumero = new TextView(this);
        LabelSegundoNumero.setText(String.valueOf(Number2));
        LabelSegundoNumero.setTextSize(14);
        LabelSegundoNumero.setTypeface(null, Typeface.BOLD);
        LabelSegundoNumero.setWidth(ancho*2);
        LabelSegundoNumero.setGravity(Gravity.CENTER);
        LabelSegundoNumero.setX(graficaXX);
        LabelSegundoNumero.setY(graficaYY+heightPX*10);
        mainlayout.addView(LabelSegundoNumero);
        };
        // Draws the first question; the views it creates are added before the result labels and
        // buttons below.
        dibujaPregunta.run();


        // Vertical rows in heightPX units. Example: heightPX 24 puts the spinner at 768, the
        // buttons at 1008 and the message at 1200.
        yarriba = heightPX * 32;
        yenmedio = (int) (heightPX * 13.7)-10;
        int yyabajo=heightPX*25;
        yspinner=heightPX*32;
        int yButtons=heightPX*42;
        yabajo=heightPX*50;

        // The graded result "N1 symbol N2" appears near the top, heightPX*4 down, above the strip
        // row that starts at heightPX*7.
        yyarribaResultadoNumerador=heightPX * 4;
        yyarribaResultado=heightPX * 4;

        int p;

        //Componente Resultado
        LabelResultado = new TextView(this);
        LabelResultado.setText("");
        LabelResultado.setTextSize(14);
        LabelResultado.setTypeface(null, Typeface.BOLD);
        LabelResultado.setWidth(17);
        LabelResultado.setGravity(Gravity.CENTER);
        // Offsets scale with diezavo. Example: mitad 540 and diezavo 192 place the symbol at 463,
        // the first number at 285 and the second at 572.
        p = (int) (DpX*0.35);
        LabelResultado.setX(mitad-10-p);
        LabelResultado.setY(yyarribaResultado);
        mainlayout.addView(LabelResultado);

        //Componente primer numero del resultado
        LResultadoNumber1 = new TextView(this);
        LResultadoNumber1.setText("");
        LResultadoNumber1.setTextSize(14);
        LResultadoNumber1.setTypeface(null, Typeface.BOLD);
        p = (int) (DpX*0.8);
        LResultadoNumber1.setWidth(70);
        LResultadoNumber1.setGravity(Gravity.CENTER);
        LResultadoNumber1.setX(mitad-35-(int)(DpX*0.35)-p);
        LResultadoNumber1.setY(yyarribaResultadoNumerador);
        mainlayout.addView(LResultadoNumber1);

        //Componente segundo numero del resultado
        LResultadoNumber2 = new TextView(this);
        LResultadoNumber2.setText("");
        p = (int) (DpX*0.0);
        LResultadoNumber2.setTextSize(14);
        LResultadoNumber2.setTypeface(null, Typeface.BOLD);
        LResultadoNumber2.setWidth(70);
        LResultadoNumber2.setGravity(Gravity.CENTER);
        LResultadoNumber2.setX(mitad-35+(int)(DpX*0.35)+p);
        LResultadoNumber2.setY(yyarribaResultadoNumerador);
        mainlayout.addView(LResultadoNumber2);


        //Componente correct
        LabelMessageCenter = new TextView(this);
        LabelMessageCenter.setText("");
        LabelMessageCenter.setTextSize(30);
        LabelMessageCenter.setWidth(300);
        LabelMessageCenter.setGravity(Gravity.CENTER_HORIZONTAL);
        // 300 px wide and centred the same way, 25 px left of the true centre.
        LabelMessageCenter.setX(mitad-150-25);
        LabelMessageCenter.setY(yabajo);
        mainlayout.addView(LabelMessageCenter);


        //Componente label1
        LabelNumber1 = new TextView(this);
        LabelNumber1.setText("The represented number");
        LabelNumber1.setTextSize(11);
        LabelNumber1.setTypeface(null, Typeface.BOLD);
        LabelNumber1.setWidth(120);
        LabelNumber1.setGravity(Gravity.CENTER);
        p = (int) (DpX*0.4);
        LabelNumber1.setX(mitad-50-100-p);
        LabelNumber1.setY(yarriba);

        //Componente label2
        LabelNumber2 = new TextView(this);
        LabelNumber2.setText(String.valueOf(Number2));
        LabelNumber2.setTextSize(22);
        LabelNumber2.setTypeface(null, Typeface.BOLD);
        LabelNumber2.setWidth(110);
        LabelNumber2.setGravity(Gravity.CENTER);
        p = (int) (DpX*0.4);
        LabelNumber2.setX(mitad+14+p);
        LabelNumber2.setY(yarriba);


        //spinner
        ArrayList<String> lista = new ArrayList<>();
        // The list order fixes the codes that grading uses: position 0 "=", 1 "<", 2 ">".
        lista.add("=");
        lista.add("<");
        lista.add(">");

        Spinner spinner = new Spinner(this);
        spinner.setX(mitad-50);
        spinner.setY(yspinner);
        spinner.setBackgroundColor(getResources().getColor(R.color.blue));

        spinner.setGravity(Gravity.CENTER);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, lista);
        spinner.setAdapter(adapter);
        // This rounded grey shape replaces the blue background colour set just above.
        GradientDrawable shape0 = new GradientDrawable();
        shape0.setShape(GradientDrawable.RECTANGLE);
        shape0.setColor(Color.parseColor("#d3d3d3"));
        shape0.setCornerRadius(10f);
        spinner.setBackground(shape0);


        //SEGUNDA PARTE - Entrada resultado

        //texto para menos
        TextView LabelVacio = new TextView(this);
        LabelVacio.setTextSize(25);
        LabelVacio.setTypeface(null, Typeface.BOLD);
        LabelVacio.setWidth(40);
        LabelVacio.setGravity(Gravity.RIGHT);
        LabelVacio.setX(mitad-50-63);
        LabelVacio.setY(yyabajo);

        //Linea
        TextView LabelVacio2 = new TextView(this);
        LabelVacio2.setText("_________");
        LabelVacio2.setTextSize(25);
        LabelVacio2.setTypeface(null, Typeface.BOLD);
        LabelVacio2.setWidth(200);
        LabelVacio2.setGravity(Gravity.CENTER);
        LabelVacio2.setX(mitad-100-25);
        LabelVacio2.setY(yenmedio);


        EditTextResultado = new EditText(this);
        EditTextResultado.setTextSize(25);
        EditTextResultado.setWidth(200);
        EditTextResultado.setGravity(Gravity.RIGHT);
        EditTextResultado.setTypeface(null, Typeface.BOLD);
        EditTextResultado.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        EditTextResultado.setX(mitad-100-25);
        EditTextResultado.setY(yarriba);
        mainlayout.addView(spinner);


        ButtonMenos = new Button(this);
        ButtonMenos.setText("-");
        ButtonMenos.setTextSize(30);
        ButtonMenos.setWidth(200);
        ButtonMenos.setHeight(200);
        ButtonMenos.setX(mitad-100-600);
        ButtonMenos.setY(heightPX*35);

        // One face image view is reused for every graded question; the Score branch adds it and
        // takes it off again.
        this.ImageViewCarita = new ImageView(this);


        //Spinner
        spinner.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                        // Stores the position so both grading paths can compare it with
                        // resultadoCorrecto.
                        spinnerSeleccion =  spinner.getSelectedItemPosition();

                    }
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });


        // pregunta is this round's number after the increment above. Example: max "3" and stored
        // tries "3" give 4 >= 4, so the round is refused.
        int pregunta=Integer.parseInt(challengeStudentTrys);
        int maximopreguntas = Integer.parseInt(challengeMaxNumOfTrys);


        if (pregunta>=(maximopreguntas+1)) {
            // No round is played past the limit, so its countdown stops behind the dialog.
            timerHandler.removeCallbacks(timerRunnable);
            // Only the neutral button is set on this dialog. It folds this set into the averages,
            // stores them in Globals and returns to the dashboard. The countdown was removed
            // before its first tick, so the set's time and score come in as 0.
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    switch (which) {

                        case DialogInterface.BUTTON_NEUTRAL:
                            doubleTime=0;

                            Log.d("challengetimeantees", String.valueOf(challengeAverageTimeNumeric));
                            Log.d("Segundochallengtime1", String.valueOf(challengeAverageTimeNumeric));
                            Log.d("challengestudetntrys1", String.valueOf(challengeStudentTrys));
                            Log.d("mysettime1", String.valueOf(mySetTime));
                            // Running average over rounds, with n the round number: new =
                            // (old*(n-1) + this set)/n. Example: an average of 12 over 3 rounds
                            // and a set mean of 8 in round 4 give (36 + 8)/4 = 11.
                            doubleTime= ((challengeAverageTimeNumeric*(Double.parseDouble(challengeStudentTrys)-1))+(mySetTime))/Double.parseDouble( challengeStudentTrys);
                            Log.d("doubletime", String.valueOf(doubleTime));
                            challengeAverageTimeNumeric=doubleTime;

                            Log.d("Terceroochallengtime1", String.valueOf(challengeAverageTimeNumeric));

                            mySetScore=respuestascorrectas/(thiscount*1.0);
                            Log.d("mysetscore", String.valueOf(mySetScore));

                            // The best score only ever rises.
                            if (challengeMaxScoreNumeric<mySetScore){
                                challengeMaxScoreNumeric=mySetScore;
                            }

                            doubleAverageScore=0;
                            doubleAverageScore= ((challengeAverageScoreNumeric*(Double.parseDouble(challengeStudentTrys)-1))+(mySetScore))/Double.parseDouble( challengeStudentTrys);
                            challengeAverageScoreNumeric=doubleAverageScore;

                            // The stored average time is cut to four characters like the on-screen
                            // mean; the score average is stored in full.
                            Texto =String.valueOf(challengeAverageTimeNumeric);
                            Log.d("textochallengeavgtimenu", Texto);
                            longitudTexto = Texto.length();

                            if (longitudTexto > 4) {
                                longitudTexto = 4;
                            }

                            challengeAverageTime =  Texto.substring(0, longitudTexto);

                            // Results reach the dashboard through these Globals fields.
                            Globals.GVaveragetime=challengeAverageTime;
                            Globals.GVaveragescore=String.valueOf(doubleAverageScore);

                            Log.d("maxscore", Texto);

                            Globals.GVmaxscore=String.valueOf(challengeMaxScoreNumeric);
                            Globals.GVstudentstrys=String.valueOf(challengeStudentTrys);
                            Globals.GVnumquestions=String.valueOf(challengeNumQuestionsNumeric);
                            Globals.GVdinero=String.valueOf(challengeDineroNumerico);


                            // finish runs after the dashboard starts, so Back does not return to
                            // this challenge.
                            Intent ii = new Intent(getApplicationContext(), DashboardActivity.class);
                            startActivity(ii);

                            finish();


                            break;
                    }

                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable, so the button is the only way out.
            builder.setCancelable(false);
            builder.setTitle("Challenge cannot continue");
            builder.setMessage("You already played "+challengeMaxNumOfTrys+" times").setNeutralButton("Back to challenges", dialogClickListener).show();

        }




        BtnButtonScore = new Button(this);
        BtnButtonScore.setText("Score");
        BtnButtonScore.setTextSize(20);
        BtnButtonScore.setWidth(200);
        BtnButtonScore.setHeight(30);
        BtnButtonScore.setX(mitad - 100 - 25);
        BtnButtonScore.setY(yButtons);
        // -1 is 0xFFFFFFFF as an int, which is opaque white.
        int color=-1;
        BtnButtonScore.setTextColor(color);
        GradientDrawable shape1 = new GradientDrawable();
        shape1.setShape(GradientDrawable.RECTANGLE);
        shape1.setColor(Color.parseColor("#00b300"));
        shape1.setCornerRadius(15f);
        BtnButtonScore.setBackground(shape1);
        mainlayout.addView(BtnButtonScore);



        // BtnButtonAbort is created only for abortable challenges; every later use checks the same
        // flag, because the field stays null otherwise.
        if (challengeNumAbortable.equals("1")){

            BtnButtonAbort = new Button(this);
            BtnButtonAbort.setText("Abort");
            BtnButtonAbort.setPadding(0, 0, 0, 0);
            BtnButtonAbort.setTextSize(10);
            BtnButtonAbort.setWidth(100);
            BtnButtonAbort.setHeight(10);
            BtnButtonAbort.setX(mitad-50-25);
            BtnButtonAbort.setY(yabajo);
            BtnButtonAbort.setTextColor(Color.GRAY);
            GradientDrawable shape11 = new GradientDrawable();
            shape11.setShape(GradientDrawable.RECTANGLE);
            shape11.setColor(Color.parseColor("#ffeb99"));
            shape11.setCornerRadius(15f);
            BtnButtonAbort.setBackground(shape11);
            mainlayout.addView(BtnButtonAbort);
        }


        LabelThisCount.setText("Count: " + thiscount);


        // Client for App Indexing; onStart connects it and onStop disconnects it.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();


        if (challengeNumAbortable.equals("1")){
            // Asks for confirmation before leaving in the middle of a set.
            this.BtnButtonAbort.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which){
                                // A confirmed abort stops the countdown and leaves without writing
                                // any results to Globals, so the set is not scored.
                                case DialogInterface.BUTTON_POSITIVE:

                                    timerHandler.removeCallbacks(timerRunnable);
                                    Intent ii = new Intent(getApplicationContext(), DashboardActivity.class);
                                    startActivity(ii);

                                    finish();

                                    break;

                                // Declining only dismisses the dialog; the countdown keeps
                                // running.
                                case DialogInterface.BUTTON_NEGATIVE:
                                    break;
                            }
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(PictoricalComparisonCopiaActivity1.this);
                    builder.setTitle("Are you sure you want to abort?");
                    builder.setMessage("The operations will not be scored.").setPositiveButton("Yes, abort", dialogClickListener)
                            .setNegativeButton("Do not abort", dialogClickListener).show();

                }




            });
        }



        // Toggles a leading minus on the answer field, and the button label records which state it
        // is in; pressing "+" drops the first character, which this handler put there.
        this.ButtonMenos.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String EditTextResultado1 = String.valueOf(EditTextResultado.getText());
                String BtnMenosMas = String.valueOf(ButtonMenos.getText());

                // Example: "12" becomes "-12" and the button shows "+"; pressing again gives "12"
                // and "-".
                if (BtnMenosMas.equals("-")) {
                    ButtonMenos.setText("+");
                    EditTextResultado.setText("-" + EditTextResultado.getText());
                }
                if (BtnMenosMas.equals("+")) {
                    ButtonMenos.setText("-");
                    EditTextResultado1 = String.valueOf(EditTextResultado.getText());
                    EditTextResultado1 = EditTextResultado1.substring(1, EditTextResultado1.length());
                    EditTextResultado.setText(EditTextResultado1);
                }

            }

        });



        this.BtnButtonScore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A second Score within two seconds would find the face image still attached, and
                // adding a view that already has a parent throws, so the image is taken off first.
                mainlayout.removeView(ImageViewCarita);

                GradientDrawable shapeIncorrect = new GradientDrawable();
                shapeIncorrect.setShape(GradientDrawable.RECTANGLE);
                shapeIncorrect.setColor(Color.TRANSPARENT);
                shapeIncorrect.setStroke(2, Color.RED);
                shapeIncorrect.setCornerRadius(15f);

                progressStatus = 0;
                resultadoMaquina=0;

                // The label picks the branch: "Score" grades the current question and "Next" loads
                // a new one.
                if (BtnButtonScore.getText().equals("Score")) {
                    // Stopping the countdown first keeps the timer's expiry branch from grading
                    // the same question again.
                    timerHandler.removeCallbacks(timerRunnable);

                    // Time used comes from the last tick's faltanteTime, so it is accurate to
                    // about a tenth of a second.
                    mytiempoRodante=challengeTimeNumeric-faltanteTime;
                    // Same running mean as in the timer's expiry branch, so whichever path grades
                    // the question updates it once.
                    double FECHAINICIAL = (thiscount-1) * mySetTime+(mytiempoRodante);

                    double dividendo = thiscount;
                    mySetTime=(FECHAINICIAL)/dividendo;

                    mySetTimeString = String.valueOf(mySetTime);
                    largoCadena = mySetTimeString.length();

                    if (largoCadena > 4) {
                        largoCadena = 4;
                    }
                    mySetTimeString = String.valueOf(mySetTime).substring(0, largoCadena);

                    LabelPromedioTime.setText(mySetTimeString + "s");

                    // 0 "=", 1 "<", 2 ">" as in the spinner
                    int resultadoCorrecto = 0;

                    if (Number1 == Number2){
                        LabelResultado.setText("=");
                    }

                    if (Number1 < Number2){
                        LabelResultado.setText("<");
                        resultadoCorrecto = 1;
                    }

                    if (Number1 > Number2){
                        LabelResultado.setText(">");
                        resultadoCorrecto = 2;
                    }

                    LResultadoNumber1.setText(String.valueOf(Number1));
                    LResultadoNumber2.setText(String.valueOf(Number2));

                    // Same comparison as the timer path; here a matching choice also shows a face
                    // image.
                    if (spinnerSeleccion==resultadoCorrecto){
                        temporalnumber = 0;
                        // Rerolls 0 so the suffix is 1 to 9: a correct answer shows the drawable
                        // "g" plus the digit, an incorrect one "b" plus the digit.
                        while (temporalnumber == 0){
                            temporalnumber=rand1.nextInt(10);
                        }
                        String color = "g";
                        String color1 = String.valueOf(temporalnumber);
                        color=color+color1;
                        int idimage=getResources().getIdentifier(color, "drawable", getPackageName());
                        ImageViewCarita.setImageResource(idimage);
                        mainlayout.addView(ImageViewCarita);

                        // The face image is taken off again after two seconds.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mainlayout.removeView(ImageViewCarita);
                            }
                        }, 2000);

                        LabelMessageCenter.setText("Correct!");
                        LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                        // Unlike the timer path, the message is green here whatever GVshowanswer
                        // says; only the result labels follow that setting.
                        LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkgreen));
                        if (Globals.GVshowanswer.equals("1")) {
                            LabelResultado.setTextColor(getResources().getColor(R.color.darkgreen));
                            LResultadoNumber1.setTextColor(getResources().getColor(R.color.darkgreen));
                            LResultadoNumber2.setTextColor(getResources().getColor(R.color.darkgreen));
                        } else {
                            LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                            LResultadoNumber1.setTextColor(getResources().getColor(android.R.color.white));
                            LResultadoNumber2.setTextColor(getResources().getColor(android.R.color.white));
                        }

                        respuestascorrectas = respuestascorrectas + 1;
                        LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas)+"/"+String.valueOf(thiscount));
                    } else {
                        temporalnumber = 0;
                        while (temporalnumber == 0){
                            temporalnumber=rand1.nextInt(10);
                        }
                        String color = "b";
                        String color1 = String.valueOf(temporalnumber);
                        color=color+color1;
                        int idimage=getResources().getIdentifier(color, "drawable", getPackageName());
                        ImageViewCarita.setImageResource(idimage);
                        mainlayout.addView(ImageViewCarita);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mainlayout.removeView(ImageViewCarita);
                            }
                        }, 2000);


                        LabelMessageCenter.setText("Incorrect!");
                        LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                        LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkred));
                        if (Globals.GVshowanswer.equals("1")) {
                            LabelResultado.setTextColor(getResources().getColor(R.color.darkred));
                            LResultadoNumber1.setTextColor(getResources().getColor(R.color.darkred));
                            LResultadoNumber2.setTextColor(getResources().getColor(R.color.darkred));
                        } else {
                            LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                            LResultadoNumber1.setTextColor(getResources().getColor(android.R.color.white));
                            LResultadoNumber2.setTextColor(getResources().getColor(android.R.color.white));
                        }

                        LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas)+"/"+String.valueOf(thiscount));
                    }

                    // For abortable challenges the abort button is in the layout exactly while the
                    // label reads Score. Grading removes it and the Next branch adds it back, and
                    // adding it would throw if it were still attached.
                    BtnButtonScore.setText("Next");
                    if (challengeNumAbortable.equals("1")){
                        mainlayout.removeView(BtnButtonAbort);
                    }


                    mySetTimeString = String.valueOf(mySetTime);
                    largoCadena = mySetTimeString.length();

                    if (largoCadena > 4) {
                        largoCadena = 4;
                    }
                    mySetTimeString = String.valueOf(mySetTime).substring(0, largoCadena);

                    LabelPromedioTime.setText(mySetTimeString + "s");


                    // After the set's last question the end-of-set dialog opens right after
                    // grading.
                    if (thiscount==challengeNumQuestionsNumeric){
                        askback(1);
                    }


                } else {


                    if (challengeNumAbortable.equals("1")){
                        mainlayout.addView(BtnButtonAbort);
                    }
                    // The result labels, message and answer field are cleared before the new
                    // question is drawn.
                    BtnButtonScore.setText("Score");


                    LResultadoNumber1.setText("");
                    LResultadoNumber2.setText("");
                    LabelResultado.setText("");

                    LabelMessageCenter.setText("");


                    EditTextResultado.setText("");
                    indexProgressBar=0;
                    // The count moves on before drawing, so the new question is number thiscount.
                    thiscount = thiscount + 1;

                    // The old question's views must be removed while the fields still point at
                    // them, because dibujaPregunta then overwrites the fields with new views.
                    mainlayout.removeView(Image_Tira1);
                    mainlayout.removeView(Image_Tira2);
                    mainlayout.removeView(Image_Tira3);
                    mainlayout.removeView(Image_Tira4);
                    mainlayout.removeView(Image_Tira5);
                    mainlayout.removeView(Image_Tira6);
                    mainlayout.removeView(LabelSimboloOperador);
                    mainlayout.removeView(LabelSegundoNumero);
                    dibujaPregunta.run();
                    // The second setText overwrites the first, so LabelNumber1 keeps its caption.
                    LabelNumber1.setText(String.valueOf(Number1));
                    LabelNumber1.setText("The represented number");
                    LabelNumber2.setText(String.valueOf(Number2));

                    LabelThisCount.setText("Count: " + String.valueOf(thiscount));
                    LabelStudenTrys.setText("Round: " + challengeStudentTrys);

                    mySetTimeString = String.valueOf(mySetTime);
                    largoCadena = mySetTimeString.length();

                    if (largoCadena > 4) {
                        largoCadena = 4;
                    }
                    mySetTimeString = String.valueOf(mySetTime).substring(0, largoCadena);
                    LabelPromedioTime.setText(mySetTimeString + "s");

                    // Restarting from now gives the new question the full challengeTime.
                    startTime = System.currentTimeMillis();
                    timerHandler.postDelayed(timerRunnable, 0);




                }
            }

        });
    }


    /**
     * Ends a set. It adds respuestascorrectas times the per-answer reward to the money total and
     * decides from the round count whether the challenge limit is reached. It then shows a
     * non-cancelable dialog whose button folds this set into the challenge averages, stores them
     * in Globals and opens the dashboard. Example: 7 correct at 0.5 each adds 3.5.
     */
    public void askback(int i1){

        doubleDinero = doubleDinero + respuestascorrectas*(challengeNumericReward );

        challengeDineroNumerico = doubleDinero;

        // GVsalir is reset first and then set from the comparison below; the choice of dialog
        // reads it.
        Globals.GVsalir=false;

        int preguntasTermbidas=Integer.parseInt(challengeStudentTrys);
        int totalPreguntasdelJuego=Integer.parseInt(challengeMaxNumOfTrys);

        // Example: round "3" with a limit of "3" sets GVsalir, so the limit dialog with its
        // neutral button is shown.
        if (preguntasTermbidas>=totalPreguntasdelJuego) {
            Globals.GVsalir=true;
        } else {
            Globals.GVsalir=false;
        }


        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    // Positive and neutral share one path, so both dialogs below end the same way.
                    case DialogInterface.BUTTON_POSITIVE:
                    case DialogInterface.BUTTON_NEUTRAL:
                        doubleTime=0;

                        Log.d("challengetimeantees", String.valueOf(challengeAverageTimeNumeric));
                        Log.d("Segundochallengtime1", String.valueOf(challengeAverageTimeNumeric));
                        Log.d("challengestudetntrys1", String.valueOf(challengeStudentTrys));
                        Log.d("mysettime1", String.valueOf(mySetTime));
                        // Same running average over rounds as in onCreate's limit dialog.
                        doubleTime= ((challengeAverageTimeNumeric*(Double.parseDouble(challengeStudentTrys)-1))+(mySetTime))/Double.parseDouble( challengeStudentTrys);
                        Log.d("doubletime", String.valueOf(doubleTime));
                        challengeAverageTimeNumeric=doubleTime;

                        Log.d("Terceroochallengtime1", String.valueOf(challengeAverageTimeNumeric));

                        // Fraction correct over the questions asked. Example: 7 of 10 gives 0.7.
                        mySetScore=respuestascorrectas/(thiscount*1.0);
                        Log.d("mysetscore", String.valueOf(mySetScore));

                        if (challengeMaxScoreNumeric<mySetScore){
                            challengeMaxScoreNumeric=mySetScore;
                        }

                        doubleAverageScore=0;
                        // The score average uses the same weighting; the best score was updated
                        // just before it.
                        doubleAverageScore= ((challengeAverageScoreNumeric*(Double.parseDouble(challengeStudentTrys)-1))+(mySetScore))/Double.parseDouble( challengeStudentTrys);
                        challengeAverageScoreNumeric=doubleAverageScore;

                        Texto =String.valueOf(challengeAverageTimeNumeric);
                        Log.d("textochallengeavgtimenu", Texto);
                        longitudTexto = Texto.length();

                        if (longitudTexto > 4) {
                            longitudTexto = 4;
                        }

                        challengeAverageTime =  Texto.substring(0, longitudTexto);


                        Globals.GVFromWhere = "X";
                        Globals.GVaveragetime=challengeAverageTime;
                        Globals.GVaveragescore=String.valueOf(doubleAverageScore);

                        Log.d("maxscore", Texto);

                        Globals.GVmaxscore=String.valueOf(challengeMaxScoreNumeric);
                        Globals.GVstudentstrys=String.valueOf(challengeStudentTrys);
                        Globals.GVnumquestions=String.valueOf(challengeNumQuestionsNumeric);
                        Globals.GVdinero=String.valueOf(challengeDineroNumerico);

                        // Leaving through finish keeps Back from the dashboard from reopening the
                        // finished set.
                        Intent ii = new Intent(getApplicationContext(), DashboardActivity.class);
                        startActivity(ii);

                        finish();


                        break;

                    // Starts another round in place: it folds this set into the averages, raises
                    // the round number and clears the set counters and labels.
                    case DialogInterface.BUTTON_NEGATIVE:

                        mySetScore=respuestascorrectas/(thiscount*1.0);


                        if (challengeMaxScoreNumeric<mySetScore){
                            challengeMaxScoreNumeric=mySetScore;
                        }

                        // This branch resets labels and counters only; it neither draws a question
                        // nor posts the countdown.
                        LabelThisCount.setText("Count: " + String.valueOf(1));

                        LabelThisCorrect.setText("0");

                        LabelPromedioTime.setText("0s");

                        Log.d("Segundochallengtime", String.valueOf(challengeAverageTimeNumeric));

                        doubleTime=0;
                        doubleTime= ((challengeAverageTimeNumeric*(Double.parseDouble(challengeStudentTrys)-1))+(mySetTime))/Double.parseDouble( challengeStudentTrys);

                        challengeAverageTimeNumeric=doubleTime;

                        Log.d("tercerochallengtime", String.valueOf(challengeAverageTimeNumeric));

                        doubleAverageScore=0;
                        doubleAverageScore= ((challengeAverageScoreNumeric*(Double.parseDouble(challengeStudentTrys)-1))+(mySetScore))/Double.parseDouble( challengeStudentTrys);
                        challengeAverageScoreNumeric=doubleAverageScore;

                        // The set counters are cleared only after the averages above have used
                        // them.
                        mySetTime=0;
                        respuestascorrectas=0;
                        thiscount=0;

                        Texto =String.valueOf(challengeAverageTimeNumeric);

                        longitudTexto = Texto.length();

                        if (longitudTexto > 4) {
                            longitudTexto = 4;
                        }

                        challengeAverageTime =  Texto.substring(0, longitudTexto);

                        // The round number goes up by one for the round that follows in place.
                        intStudentTrys = Integer.parseInt(challengeStudentTrys);
                        intStudentTrys = intStudentTrys +1;
                        challengeStudentTrys = String.valueOf(intStudentTrys);
                        LabelStudenTrys.setText(challengeStudentTrys);

                        break;
                }
            }
        };

        // The two dialogs differ only in title, text and which button carries the shared listener.
        if (Globals.GVsalir==true){


            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("Challenge limit reached");
            builder.setMessage("You already played "+challengeMaxNumOfTrys+" times").setNeutralButton("Back to challenges", dialogClickListener).show();
        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("Your set of 10 facts has finished");
            builder.setMessage("Continue to see how money you have earned.")
                    .setPositiveButton("Continue", dialogClickListener).show();
        }



    }

    /**
     * The second character is the digit count, 1 to 4. The result is 1 to 9, 1 to 99, 1 to 999 or
     * 1 to 9999, and any other count returns 0. The first character does not affect
     * the value.
     */
    public int generanum(String numero) {

        // A string shorter than two characters makes substring throw. Example: "+4" reads "4".
        String totaldigitos = numero.substring(1, 2);

        int tempnum=0;



        // The loops reroll 0, which is why each range starts at 1; nextInt(10), nextInt(100) and
        // so on give at most one less than the bound.
        if (totaldigitos.equals("1")) {
            while ( tempnum==0) {
                tempnum=rand.nextInt(10);
            }
        }

        if (totaldigitos.equals("2")) {

            while (tempnum==0 ) {
                tempnum=rand.nextInt(100);
            }
        }

        if (totaldigitos.equals("3")) {

            while (tempnum==0) {
                tempnum=rand.nextInt( 1000);
            }
        }

        if (totaldigitos.equals("4")) {

            while (tempnum==0) {
                tempnum=rand.nextInt( 10000);
            }
        }

        return tempnum;


    }



    /**
     * Looks up a drawable by name; getIdentifier returns 0 when no such resource exists.
     */
    public int getImageId(String resName){
        return this.getResources().getIdentifier(resName,"drawable",this.getPackageName());
    }

    /**
     * Reports every touch that reaches the activity itself as handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent me) {
        return true;
    }


    /**
     * Settings is consumed with no action; Back closes the screen and then still falls through to
     * the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }else if (id == R.id.action_back) {
            finish();

        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Describes this screen as a completed view action for the App Indexing calls in onStart and
     * onStop.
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

        // The client connects before indexing starts, and onStop ends indexing before
        // disconnecting, in the reverse order.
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
     * Only the key "BC" fills both slots, each with 1 to 9999 through generanum("+4"); any other
     * key leaves Numbera and Numberb at 0.
     */
    public void findMyTwoNumbers(String
                                         unidades) {
        Numbera = 0;
        Numberb = 0;
        switch (unidades) {

            case "BC":
                while (Numbera == 0 ){
                    Numbera=generanum("+4");
                }
                while (Numberb == 0) {
                    Numberb = generanum("+4");
                }
                break;

        }

    }


    /**
     * Draws Numbera from 1 to numero - 1 by rerolling 0. numero must be at least 2: nextInt(1)
     * always returns 0, so the loop would never end, and nextInt throws for 0 or less.
     */
    public void findMyTwoNumber30(int numero){
        Numbera = 0;
        while (Numbera == 0 ){
            Numbera=rand.nextInt(numero);
        }

    }
}
