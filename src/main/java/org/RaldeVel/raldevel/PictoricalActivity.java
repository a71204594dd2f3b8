/*
 * Runs one timed round of a counting quiz. Each question shows six picture strips built from a
 * random number, and the student types that number before a countdown runs out. onCreate parses
 * the chosen challenge record, places every view at coordinates taken from the screen size, and
 * starts timerRunnable. The Score button, or the countdown reaching zero, checks the answer and
 * updates the running mean time and the correct count; Next draws a fresh number and restarts the
 * countdown. After the last question, askback folds the round into the challenge averages, copies
 * them into shared globals and opens DashboardActivity.
 */
package org.RaldeVel.raldevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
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

import static android.util.TypedValue.COMPLEX_UNIT_SP;
import static org.RaldeVel.raldevel.library.Globals.*;

/**
 * Keeps all round state in fields because the countdown runnable, the click listeners and askback
 * each read and change it on the main thread. Globals supplies the challenge list and receives the
 * GV values that are handed back to the dashboard.
 */
public class PictoricalActivity extends Activity {
    private static final String DEBUG_TAG = "Gestures";

    int Number1Calculador;
    // [START variable_declaration] --------------------------------------------------------------------------------------------------------------------------variable_declaration
    public  EditText EditTextResultado;  public TextView LabelThisCount;  ProgressBar progressBar;
    public Button ButtonMenos;  public TextView LabelSegundoNumero;  public TextView LabelSimboloOperador; public TextView LResultadoNumber1;
    public TextView LResultadoNumber2; public TextView LSimbolo;  public TextView LabelNumber1; public TextView LabelNumber2;
    public TextView LabelStudenTrys;  public Button BtnButtonScore;  public Button BtnButtonAbort;  public TextView LabelResultado;    public TextView timerTextView;
    public TextView LabelMessageCenter;  public TextView LabelThisCorrect;  public TextView LabelPromedioTime;  public ImageView Image_Tira1;
    public ImageView Image_Tira2;  public ImageView Image_Tira3;  public ImageView Image_Tira4;  public ImageView Image_Tira5;  public ImageView Image_Tira6;
    int graficaancho; int widthTira;  int largoCadena; int graficaalto; int heighTira; int graficaYY;  int graficaYYOrigen; int yenmedio;  int yabajo;  int graficaXX;  int yyarribaRayaResultado;
    /**
     * ImageViewCarita is one view reused for every feedback face. It is added at each scoring and
     * removed again, so it must be off the layout before it is added anew.
     */
    int width; int height;  int yarriba; int yyarribaResultado; int yyarribaResultadoNumerador; int yyarribaResultadoDenominador;  public ImageView ImageViewCarita;
    String multiplicando_digitos; int multiplicando_digitos_numero;  Random rand = new Random(); Random rand1 = new Random();  int uno = 0; int dos = 0;  int tres= 0; int cuatro = 0; int cinco  = 0; int seis  = 0;
    /**
     * thiscount is the 1-based number of the question on screen, and respuestascorrectas is the
     * number of correct answers so far. Both are divided into the round's averages, and starting
     * thiscount at 1 makes the first running-mean update a division by 1.
     */
    int Number1 = 0; int Number2 = 0; int Numbera = 0; int Numberb = 0; int sub = 1; int thiscount = 1; int thiscorrect = 0; int respuestascorrectas  =0;
    int miles = 0; double randomNum1 = 0.0; double randomNum2 = 0.0; double VarTimer = 0.0; String operation = ""; String cadeNumero1 = ""; String cadeNumero2 = "";
    double tempodouble = 0.0; int tempoint = 0;
    /**
     * mytiempoRodante holds the seconds used on the question just closed: the per-question limit
     * less the seconds left when it was scored.
     */
    double mytiempoRodante; double indexProgressBar=0.0; double currentPoseIndex = 0.0;
    String challengeId;  String challengeName;  String challengeType; String challengeDate;  String challengeStartDate; String challengeEndDate; double challengeMaxScoreNumeric;
    String challengeActive; String challengeTime; String challengeClassId; String challengeMaxNumOfTrys; String challengeNumQuestions; double challengeNumQuestionsNumeric;
    String challengeAverageTime; String challengeAverageScore; String challengeStudentTrys;  String challengeMaxScore; String challengeNumReward; double challengeNumericReward;
    String challengeNumDiasLeft; String challengeNumMoney; String challengeNumAbortable;  double doubleTime;
    double  doubleAverageScore;  double doubleDinero; double challengeDineroNumerico;  int temporalnumber = 1;
    /**
     * mySetTime is the mean number of seconds per question scored in this round.
     * challengeTimeNumeric is the per-question limit in seconds, parsed from the record.
     */
    double challengeAverageTimeNumeric; double challengeAverageScoreNumeric; double challengeTimeNumeric =0.0; Timer timer; double mySetTime=0.0; double mySetScore=0.0;
    String maximo_visuals; int maximo_visuals_numero;
    /**
     * faltanteTime holds the seconds left on the current question to one decimal. timerRunnable
     * writes it on every tick, and the Score handler reads it to work out the time used.
     */
    double poseDuration = 20; int passedValue; double faltanteTime;
    String Texto = "";
    int longitudTexto; int intStudentTrys;
    private ArrayList<SearchResults> searchResults;
    private   int progressStatus = 0;
    private Handler handler = new Handler();
    private GestureDetectorCompat mDetector;
    private GestureDetector mGestureDetector;
    String[] lista = new String[10]; int resultadoMaquina = 0; int resultadoUser = 0;
    /**
     * startTime is the wall-clock moment the current question's countdown began. timerHandler is
     * created with the activity, so timerRunnable runs on the main thread's looper.
     */
    long startTime = 0; String mySetTimeString = "0"; Handler timerHandler = new Handler();


    // [END variable_declaration] --------------------------------------------------------------------------------------------------------------------------variable_declaration

    public Runnable timerRunnable = new Runnable() {
        // Ticks every 100 ms while time remains, showing the seconds left and the share of time
        // left on the progress bar. Once the value goes below zero it stops reposting and scores
        // the question just as the Score button does. Because it reposts itself, only one pending
        // copy may exist: Score removes it before scoring, and Next posts it again.
        @Override
        public void run() {
            long millis = System.currentTimeMillis() - startTime;
            // Elapsed milliseconds become whole tenths of a second. These are taken from the limit
            // in tenths, then divided by 10 to give seconds left to one decimal. For a limit of
            // "20" and 3,450 ms elapsed: 3450/100 = 34, 200 - 34 = 166, and 166/10 = 16.6.
            long minuteDecimal = (millis/100);
            faltanteTime=((Double.valueOf(challengeTime)*10)-minuteDecimal);
            faltanteTime = faltanteTime/10;
            if (faltanteTime>=0) {
                timerTextView.setText(String.valueOf(faltanteTime));
                timerHandler.postDelayed(this, 100);
                ////calcula el factor
                int indexProgressBar=(int)((faltanteTime/challengeTimeNumeric)*100);
                // The percentage left fits the bar's default 0 to 100 range. For example, 15.0
                // seconds left of a 20-second limit gives (int)(0.75*100) = 75.
                progressBar.setProgress(indexProgressBar);
            }
            else{
                // Time is up, so the question is closed as if it had been answered. The button
                // label flips to "Next" so the next click loads a new question, and no repost is
                // made, so the countdown ends here.
                timerTextView.setText("0.0");
                BtnButtonScore.setText("Next");
                if (challengeNumAbortable.equals("1")) {
                    // Abort is offered only while a question is open. It is taken off through its
                    // parent here, and the Next branch adds it back.
                    ViewGroup parent1 = (ViewGroup) BtnButtonAbort.getParent();
                    parent1.removeView(BtnButtonAbort);
                }
                // The expected answer is the number the six strips were built from, which was
                // saved in Number1 after the strip loop.
                resultadoMaquina = Number1 * 1;
                // An empty entry is scored as 0 so Integer.valueOf has text to parse.
                if (EditTextResultado.getText().toString().equals("")) {
                    EditTextResultado.setText("0");
                }
                String resultadoUserString = EditTextResultado.getText().toString();
                try {
                    resultadoUser = Integer.valueOf(resultadoUserString);
                } catch (NumberFormatException e) {
                    // Text that is no whole number in int range is scored as a wrong answer
                    resultadoUser = resultadoMaquina + 1;
                }
                if (resultadoUser == resultadoMaquina) {
                    LabelMessageCenter.setText("Correct!");
                    LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                    // If GVshowanswer is not "1" the answer turns white, which hides it on the white
                    // root background.
                    LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkgreen));
                    if (GVshowanswer.equals("1")){LabelResultado.setTextColor(getResources().getColor(R.color.darkgreen));} else {LabelResultado.setTextColor(getResources().getColor(android.R.color.white));}
                    respuestascorrectas = respuestascorrectas + 1;
                } else {
                    LabelMessageCenter.setText("Incorrect!");
                    LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                    LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkred));
                    if (GVshowanswer.equals("1")){LabelResultado.setTextColor(getResources().getColor(R.color.darkred));}else{LabelResultado.setTextColor(getResources().getColor(android.R.color.white));}
                }
                    // The count shows correct answers out of questions asked so far, for example
                    // "Correct: 3/4" after three right out of four.
                    LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas) + "/" + String.valueOf(thiscount));
                LabelResultado.setText(String.valueOf(Number1));
                indexProgressBar=0.0;
                // Clamping makes a timed-out question count as the full limit. With a 20-second
                // limit, a last value of -0.1 becomes 0, so mytiempoRodante is 20.
                if (faltanteTime<0.0){faltanteTime=0.0;}
                mytiempoRodante= challengeTimeNumeric-faltanteTime;

                // This is an incremental mean: the old mean times the questions before this one,
                // plus this question's time, divided by the new count. With thiscount 3, a mean of
                // 5.0 and 8.0 seconds used: (2*5.0 + 8.0)/3 = 6.0.
                mySetTime = (((thiscount)-1)*mySetTime+mytiempoRodante)/(thiscount);
                mySetTimeString=String.valueOf(mySetTime);
                 largoCadena=mySetTimeString.length();
                // The mean is shown cut to its first four characters, not rounded: 6.333333
                // becomes "6.33", while 12.5 stays "12.5".
                if (largoCadena>4){largoCadena=4;}
                mySetTimeString=String.valueOf(mySetTime).substring(0,largoCadena);
                LabelPromedioTime.setText(mySetTimeString+"s");
                // Reaching the last question of the set ends the round through askback. The int
                // count is widened to compare with the double question total.
                if (thiscount==challengeNumQuestionsNumeric) { askback(1); }
            }

        }
    };






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the whole screen in code on top of the inflated layout, then wires the Score and
        // Abort buttons. The first question is drawn here; later ones are drawn by the Next branch
        // of the Score listener.
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById can find the root RelativeLayout that every
        // view below is added to.
        setContentView(R.layout.activity_challenge_ten);
// [START ATRIBUTES SIZE] -------------------------------------------------------------------------------------------------------------------ATRIBUTES SIZE
        final RelativeLayout rootlayout = (RelativeLayout) findViewById(R.id.general);  rootlayout.setBackgroundColor(Color.WHITE);
         Display display = getWindowManager().getDefaultDisplay();
         // All placement comes from the display size. On a 1080 x 1920 screen, widthCentro is 540,
         // altoLabels is 24, intervaloC is 54 and intervaloAltoLabels is 192; the examples below
         // use these values.
         Point size = new Point(); display.getSize(size);  final int width = size.x; final int height = size.y;
         final int widthCentro = width/2; final int altoLabels = height/80;  final int intervaloC =width/20;
         final int intervaloAltoLabels = height/10;
        Intent GVintent = getIntent();
        // position indexes GVnchallenge. It is 0 when the launching intent carries no such extra.
        final int position = GVintent.getIntExtra("position", 0);
        doubleDinero=0;
        // The record is one string of fields joined by "%". Indexes 0 to 18 are read below, so it
        // must split into at least 19 parts, or an ArrayIndexOutOfBoundsException ends onCreate.
        String s = GVnchallenge.get(position);  String[] variables = s.split("%");
        challengeId = variables[0]; challengeName = variables[1]; challengeType = variables[2]; challengeDate = variables[3];
        challengeStartDate = variables[4];  challengeEndDate = variables[5];  challengeActive = variables[6]; challengeTime = variables[7];
        challengeClassId = variables[8]; challengeMaxNumOfTrys = variables[9]; challengeAverageTime = variables[10];
        challengeAverageScore = variables[11]; challengeStudentTrys = variables[12]; challengeMaxScore = variables[13];
        challengeNumQuestions = variables[14]; challengeNumReward = variables[15]; challengeNumDiasLeft = variables[16];
        // The time limit must be whole-number text, because Integer.parseInt rejects "20.5". The
        // question count and the numeric fields parsed next also throw NumberFormatException on
        // text they cannot read.
        challengeNumMoney = variables[17];  challengeNumAbortable = variables[18]; poseDuration = Integer.parseInt(challengeTime); challengeTimeNumeric = Double.parseDouble(challengeTime);
        challengeAverageTimeNumeric = Double.parseDouble(challengeAverageTime); Log.d("Primerchallengtime", String.valueOf(challengeAverageTimeNumeric));
        challengeAverageScoreNumeric = Double.parseDouble(challengeAverageScore); challengeNumQuestionsNumeric = Integer.parseInt(challengeNumQuestions);
        challengeMaxScoreNumeric =Double.parseDouble(challengeMaxScore); challengeNumericReward = Double.parseDouble(challengeNumReward);
        poseDuration = poseDuration * 10;
        // The challenge type is read in fixed-width pieces, so it needs at least six characters
        // for these and the later substrings.
        operation = challengeType.substring(0,2);     cadeNumero1 = challengeType.substring(2,4);     cadeNumero2 = challengeType.substring(4,6);
        // [END ATRIBUTES SIZE] -------------------------------------------------------------------------------------------------------------------ATRIBUTES SIZE
        // [START TIMER LABEL] -------------------------------------------------------------------------------------------------------------------TIMER LABEL
        timerTextView = new TextView(this);timerTextView.setWidth(200);
        // The countdown label is 200 px wide with centred text. Its left edge is placed 125 px
        // left of the middle, at 415 on a 1080-wide screen.
        timerTextView.setGravity(Gravity.CENTER);timerTextView.setX(widthCentro-100-25);timerTextView.setY(0);
        // The first question's countdown starts now, before the tries check further down, which
        // may cancel it.
        startTime = System.currentTimeMillis(); timerHandler.postDelayed(timerRunnable, 0);
        LabelThisCount = new TextView(this);
        LabelThisCount.setText("Count: "+thiscount);LabelThisCount.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LabelThisCount.setX(0);LabelThisCount.setY(0);Log.d("ancho", String.valueOf(width));Log.d("alto", String.valueOf(height));
         // The stored number of rounds played is raised by one. challengeStudentTrys now holds
         // this round's number, which the labels, the limit checks and the round averages in
         // askback use.
         intStudentTrys = Integer.valueOf(challengeStudentTrys); challengeStudentTrys=String.valueOf(intStudentTrys + 1);
        // The round label is 220 px wide and right-aligned, then shifted left by a tenth of
        // intervaloAltoLabels. On a 1080 x 1920 screen its x is 1080 - 220 - 50 - 19 = 791.
        LabelStudenTrys = new TextView(this); LabelStudenTrys.setText("Round: " + challengeStudentTrys);  LabelStudenTrys.setWidth(220); double intStudentTrysTamano = 0.10*(Double.valueOf(intervaloAltoLabels)); int TamanoC =width-220-50; LabelStudenTrys.setGravity(Gravity.RIGHT); LabelStudenTrys.setX(TamanoC-(int) intStudentTrysTamano); LabelStudenTrys.setY(0);
        LabelThisCorrect = new TextView(this);
        LabelThisCorrect.setText("Correct: "+String.valueOf(thiscorrect));LabelThisCorrect.setLayoutParams(new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LabelThisCorrect.setX(0);LabelThisCorrect.setY(25);
        // Before any question is scored, mySetTimeString is "0", so the cut length is 1 and the
        // label reads "0s".
        LabelPromedioTime = new TextView(this);  largoCadena=mySetTimeString.length(); if (largoCadena>4){largoCadena=4;}
        mySetTimeString=String.valueOf(mySetTime).substring(0,largoCadena);
        LabelPromedioTime.setText(mySetTimeString+"s");  LabelPromedioTime.setWidth(220);  LabelPromedioTime.setGravity(Gravity.RIGHT);
        int intMySetTimeTamano = 0-(int) (0.10 * Double.valueOf(intervaloAltoLabels));   LabelPromedioTime.setX(TamanoC+intMySetTimeTamano); LabelPromedioTime.setY(25);
        // The header labels are added only after each has its text and position.
        rootlayout.addView(timerTextView);  rootlayout.addView(LabelStudenTrys);    rootlayout.addView(LabelPromedioTime);   rootlayout.addView(LabelThisCount);
        rootlayout.addView(LabelThisCorrect);
        // [END TIMER LABEL] -------------------------------------------------------------------------------------------------------------------TIMER LABEL
        // [START PROGRESS BAR] -------------------------------------------------------------------------------------------------------------------PROGRESS BAR
        progressBar = new ProgressBar(getApplicationContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.isShown(); progressBar.setX(widthCentro-(width/4)); progressBar.setY(altoLabels*3);
        // The bar is half the screen width less 50 px wide and 10 px high. It starts a quarter of
        // the width left of centre, three label heights down.
        ViewGroup.LayoutParams parmsProgress = new ViewGroup.LayoutParams((width/4+width/4)-50, 10);
        progressBar.setLayoutParams(parmsProgress); rootlayout.addView(progressBar);
        // [END PROGRESS BAR] -------------------------------------------------------------------------------------------------------------------PROGRESS BAR
        // [START GENERAL] -------------------------------------------------------------------------------------------------------------------GENERAL
        multiplicando_digitos = challengeType.substring(5,6);         maximo_visuals = challengeType.substring(3,5);
        if (multiplicando_digitos.equals("1")) {multiplicando_digitos_numero = 1;} maximo_visuals_numero = Integer.valueOf(maximo_visuals);
         // One of five drawable name prefixes is picked at random. nextInt(5) returns 0 to 4, and
         // 0 falls to the default, so each prefix has one chance in five.
         findMyTwoNumber30(maximo_visuals_numero);   int julio = rand.nextInt(5);  String replacer=""; switch (julio) { case 1: replacer="aa"; break; case 2:   replacer = "bb"; break; case 3:   replacer = "cc";  break; case 4:   replacer = "dd";  break; default: replacer = "ee"; }
         Number1=Numbera; String[] tiempox = new String[7]; int ltiempo=0;
        // The number is split into six strips of at most five each, and the rest are filled with
        // zero strips. Each strip name is the prefix plus its count. For 13 with "cc" the strips
        // are cc5, cc5, cc3, cc0, cc0, cc0, and ltiempo is 3*60 + 3*2 = 186. Index 0 of tiempox
        // stays unused, and only numbers up to 30 are drawn in full.
        for (int i = 1; i <= 6; i = i + 1) { if (Number1==0) {tiempox[i]=replacer+"0"; ltiempo=ltiempo+2;}
            else { if (Number1<=5) {   tiempox[i]=replacer+String.valueOf(Number1); Number1=0; }   else { tiempox[i]=replacer+"5"; Number1=Number1-5; } ltiempo=ltiempo+60;} }
         // The loop counted Number1 down, so it is restored from Numbera before the second draw.
         // That draw overwrites Numbera for Number2 with a value from 1 to 9, so the order of
         // these steps matters.
         Number1 = Numbera;  findMyTwoNumber30(10); Number2 = Numbera;
        ///********************* Gráfica de cada Zona
             graficaalto=0;  graficaancho = 0; graficaYYOrigen = altoLabels*6+(altoLabels-altoLabels/5); graficaXX = widthCentro - ((ltiempo + intervaloC *1)/2);  graficaYY = graficaYYOrigen;
            // ltiempo estimates the row width: 60 per filled strip and 2 per empty one. The row
            // starts half of that plus intervaloC left of centre, so 540 - (186 + 54)/2 = 420, and
            // its top is at 24*6 + (24 - 4) = 164. inJustDecodeBounds reads only the image size
            // into options, without loading pixels.
            BitmapFactory.Options options = new BitmapFactory.Options(); options.inJustDecodeBounds = true;
        Resources res = getResources(); int imgResDrawable = res.getIdentifier(tiempox[1] , "drawable", getPackageName()); BitmapFactory.decodeResource(getResources(), imgResDrawable, options);
        // Each strip is scaled to the height factorConversion, 24 label heights, through an
        // integer percentage that keeps the aspect ratio. For altoLabels 24 and an image 100 wide
        // and 400 high: 576/400*100 = 144, giving 144 x 576. When the percentage is not whole, it
        // is cut down, which leaves the strip a little short.
        heighTira = options.outHeight; widthTira = options.outWidth; float factorConversion = (altoLabels*18+altoLabels*6);
        int porcentaje = (int) (factorConversion/heighTira * 100);
        graficaalto=Integer.valueOf(porcentaje)*heighTira/100; graficaancho=Integer.valueOf(porcentaje)*widthTira/100;
        // The position comes from setX and setY. The params supply only the width and height;
        // their own x and y are 0.
        Image_Tira1 = new ImageView(this);  AbsoluteLayout.LayoutParams parmsB = new AbsoluteLayout.LayoutParams(graficaancho, graficaalto, 0, 0);
        Image_Tira1.setImageResource(getResources().getIdentifier(tiempox[1], "drawable", getPackageName()));
        Image_Tira1.setLayoutParams(parmsB);  Image_Tira1.setX(graficaXX);  Image_Tira1.setY(graficaYY);
        // Each later strip starts where the previous one ended, so the six sit side by side
        // without gaps. A fresh Options object is used for each measurement.
        graficaXX=graficaXX+graficaancho; options = new BitmapFactory.Options(); options.inJustDecodeBounds = true;
        res = getResources(); imgResDrawable = res.getIdentifier(tiempox[2] , "drawable", getPackageName());  BitmapFactory.decodeResource(getResources(), imgResDrawable, options);
        heighTira = options.outHeight; widthTira = options.outWidth;
        porcentaje = (int) (factorConversion/heighTira * 100);
        graficaalto=Integer.valueOf(porcentaje)*heighTira/100; graficaancho=Integer.valueOf(porcentaje)*widthTira/100;
        Image_Tira2 = new ImageView(this);  parmsB= new AbsoluteLayout.LayoutParams(graficaancho, graficaalto, 0, 0);
        Image_Tira2.setImageResource(getResources().getIdentifier(tiempox[2], "drawable", getPackageName()));
        Image_Tira2.setLayoutParams(parmsB);  Image_Tira2.setX(graficaXX);  Image_Tira2.setY(graficaYY);
        graficaXX=graficaXX+graficaancho;
        options = new BitmapFactory.Options(); options.inJustDecodeBounds = true;
         res = getResources(); imgResDrawable = res.getIdentifier(tiempox[3] , "drawable", getPackageName());
        BitmapFactory.decodeResource(getResources(), imgResDrawable, options);
        heighTira = options.outHeight; widthTira = options.outWidth;    porcentaje = (int) (factorConversion/heighTira * 100);
        graficaalto=Integer.valueOf(porcentaje)*heighTira/100; graficaancho=Integer.valueOf(porcentaje)*widthTira/100;
        Image_Tira3 = new ImageView(this);  parmsB= new AbsoluteLayout.LayoutParams(graficaancho, graficaalto, 0, 0);
        Image_Tira3.setImageResource(getResources().getIdentifier(tiempox[3], "drawable", getPackageName()));
        Image_Tira3.setLayoutParams(parmsB);  Image_Tira3.setX(graficaXX);  Image_Tira3.setY(graficaYY);
        graficaXX=graficaXX+graficaancho;
        options = new BitmapFactory.Options(); options.inJustDecodeBounds = true;
         res = getResources();  imgResDrawable = res.getIdentifier(tiempox[4] , "drawable", getPackageName());
        BitmapFactory.decodeResource(getResources(), imgResDrawable, options);
        heighTira = options.outHeight; widthTira = options.outWidth; porcentaje = (int) (factorConversion/heighTira * 100);
        graficaalto=Integer.valueOf(porcentaje)*heighTira/100;
        graficaancho=Integer.valueOf(porcentaje)*widthTira/100;
        Image_Tira4 = new ImageView(this);
         parmsB= new AbsoluteLayout.LayoutParams(graficaancho, graficaalto, 0, 0);
        Image_Tira4.setImageResource(getResources().getIdentifier(tiempox[4], "drawable", getPackageName()));
        Image_Tira4.setLayoutParams(parmsB);
        Image_Tira4.setX(graficaXX);
        Image_Tira4.setY(graficaYY);
        graficaXX=graficaXX+graficaancho;
        options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        res = getResources();
        imgResDrawable = res.getIdentifier(tiempox[5] , "drawable", getPackageName());
        BitmapFactory.decodeResource(getResources(), imgResDrawable, options);
        heighTira = options.outHeight;
        widthTira = options.outWidth;
         porcentaje = (int) (factorConversion/heighTira * 100);
        graficaalto=Integer.valueOf(porcentaje)*heighTira/100;
        graficaancho=Integer.valueOf(porcentaje)*widthTira/100;
        Image_Tira5 = new ImageView(this);
         parmsB= new AbsoluteLayout.LayoutParams(graficaancho, graficaalto, 0, 0);
        Image_Tira5.setImageResource(getResources().getIdentifier(tiempox[5], "drawable", getPackageName()));
        Image_Tira5.setLayoutParams(parmsB);
        Image_Tira5.setX(graficaXX);
        Image_Tira5.setY(graficaYY);
        graficaXX=graficaXX+graficaancho;
        options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        res = getResources();
        imgResDrawable = res.getIdentifier(tiempox[6] , "drawable", getPackageName());
        BitmapFactory.decodeResource(getResources(), imgResDrawable, options);
        heighTira = options.outHeight;
        widthTira = options.outWidth;
         porcentaje = (int) (factorConversion/heighTira * 100);
        graficaalto=Integer.valueOf(porcentaje)*heighTira/100;
        graficaancho=Integer.valueOf(porcentaje)*widthTira/100;
        Image_Tira6 = new ImageView(this);
        parmsB= new AbsoluteLayout.LayoutParams(graficaancho, graficaalto, 0, 0);
        Image_Tira6.setImageResource(getResources().getIdentifier(tiempox[6], "drawable", getPackageName()));
        Image_Tira6.setLayoutParams(parmsB);
        Image_Tira6.setX(graficaXX);
        Image_Tira6.setY(graficaYY);
        graficaXX=graficaXX+graficaancho;
        // The strips are added only after all six are measured and placed. The Next branch removes
        // and re-adds these same six fields.
        rootlayout.addView(Image_Tira1);
        rootlayout.addView(Image_Tira2);
        rootlayout.addView(Image_Tira3);
        rootlayout.addView(Image_Tira4);
        rootlayout.addView(Image_Tira5);
        rootlayout.addView(Image_Tira6);
        // The operator and second-number labels start empty. Each is two intervaloC wide, placed
        // one after the other to the right of the strips, ten label heights below the top of the
        // row.
        LabelSimboloOperador = new TextView(this);
        LabelSimboloOperador.setText("");
        LabelSimboloOperador.setTextSize(COMPLEX_UNIT_SP,14);
        LabelSimboloOperador.setTypeface(null, Typeface.BOLD);
        LabelSimboloOperador.setWidth(intervaloC*2);
        LabelSimboloOperador.setGravity(Gravity.CENTER);
        graficaXX=graficaXX+intervaloC*2;
        LabelSimboloOperador.setX(graficaXX);
        LabelSimboloOperador.setY(graficaYY+altoLabels*10);
        rootlayout.addView(LabelSimboloOperador);
        LabelSegundoNumero = new TextView(this);  LabelSegundoNumero.setText("");  LabelSegundoNumero.setTextSize(COMPLEX_UNIT_SP, 14);
        LabelSegundoNumero.setTypeface(null, Typeface.BOLD);  LabelSegundoNumero.setWidth(intervaloC * 2);
        LabelSegundoNumero.setGravity(Gravity.CENTER);  graficaXX = graficaXX + intervaloC * 2;
        LabelSegundoNumero.setX(graficaXX);
        LabelSegundoNumero.setY(graficaYY+altoLabels*10);
        rootlayout.addView(LabelSegundoNumero);
         // Vertical slots are multiples of altoLabels, which is one eightieth of the screen
         // height. On a 1920-high screen the number row is at 768, the Score button at 1008 and
         // the message at 1200.
         int yyarribaNumeros=altoLabels*32;
         int yyarribaMenos=altoLabels*35;
         Double decimal = 13.70; yenmedio= (int)(altoLabels*decimal)-10;
        int yyabajoScore=altoLabels*42;
         int yyabajoMensaje=altoLabels*50;
        yyarribaResultadoNumerador=altoLabels*4;
        yyarribaResultado=altoLabels*4;
        LabelResultado = new TextView(this);
        LabelResultado.setText("");
        LabelResultado.setTextSize(COMPLEX_UNIT_SP, 14);
        LabelResultado.setTypeface(null, Typeface.BOLD);
        LabelResultado.setWidth(intervaloC*5*2);
        LabelResultado.setGravity(Gravity.CENTER);
        double decimalResultado = 0.35*(Double.valueOf(intervaloAltoLabels));
         // LabelResultado shows the expected number after scoring. It is ten intervaloC wide with
         // centred text, moved left by 0.35 of intervaloAltoLabels: 540 - 270 - 67 = 203.
         LabelResultado.setX(widthCentro-intervaloC*5-(int)decimalResultado);
         LabelResultado.setY(yyarribaResultado);
        rootlayout.addView(LabelResultado);
        LabelMessageCenter = new TextView(this);
        LabelMessageCenter.setText("");
        LabelMessageCenter.setTextSize(30);
        LabelMessageCenter.setWidth(300);
        LabelMessageCenter.setGravity(Gravity.CENTER_HORIZONTAL);
        LabelMessageCenter.setX(widthCentro-150-25);
        LabelMessageCenter.setY(yyabajoMensaje);
        rootlayout.addView(LabelMessageCenter);
        yarriba=yyarribaNumeros;
        LabelNumber1 = new TextView(this);
        LabelNumber1.setText("The represented number");
        LabelNumber1.setTextSize(11);
        LabelNumber1.setTypeface(null, Typeface.BOLD);
        LabelNumber1.setWidth(120);
        LabelNumber1.setGravity(Gravity.CENTER);
        double decimalLabel1 = 0.4*(Double.valueOf(intervaloAltoLabels));
        int LabelNumber1x = widthCentro -50;
        LabelNumber1.setX(LabelNumber1x-100-(int)decimalLabel1);
        LabelNumber1.setY(yarriba);
        LabelNumber2 = new TextView(this);
        LabelNumber2.setText(String.valueOf(Number2));
        LabelNumber2.setTextSize(22);
        LabelNumber2.setTypeface(null, Typeface.BOLD);
        LabelNumber2.setWidth(110);
        LabelNumber2.setGravity(Gravity.CENTER);
        double decimalLabel2 = 0.4*(Double.valueOf(intervaloAltoLabels));
        LabelNumber2.setX(widthCentro+14+(int)decimalLabel2);
        LabelNumber2.setY(yarriba);
        ////////////********************   Caja de texto === dond el estudiante ingresa su calculo
        EditTextResultado = new EditText(this);
        EditTextResultado.setTextSize(COMPLEX_UNIT_SP,14);
        EditTextResultado.setWidth(200);
        EditTextResultado.setGravity(Gravity.RIGHT);
        EditTextResultado.setTypeface(null, Typeface.BOLD);
        // A numeric raw input type asks for a number keyboard. The text can still fail to parse,
        // and scoring handles that case.
        EditTextResultado.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        EditTextResultado.setX(widthCentro-100-25);
        // The answer box sits two label heights above the number row, at 768 - 48 = 720 on a
        // 1920-high screen.
        int cTextcajaX = yarriba - altoLabels - altoLabels;
        EditTextResultado.setY(cTextcajaX);
        rootlayout.addView(EditTextResultado);
        /////////************************* Carita de respuet correcta o equivocada
        ImageViewCarita = new ImageView(this);
// [END GENERAL] -------------------------------------------------------------------------------------------------------------------GENERAL
        // [START CUANDO SE ACABA TRYS] -------------------------------------------------------------------------------------------------------------------CUANDO SE ACABA TRYS
        if (Integer.parseInt(challengeStudentTrys)>=Integer.parseInt(challengeMaxNumOfTrys)+1){
            // No round is played past the limit, so its countdown stops behind the dialog.
            timerHandler.removeCallbacks(timerRunnable);
            // The tries limit is checked against this round's number, raised above. With a limit
            // of 3 and 3 rounds stored, this round is 4, and 4 >= 3 + 1, so the dialog shows. Its
            // only button folds the round values into the averages, writes the shared results as
            // askback's Continue does, and returns to the dashboard.
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_NEUTRAL:
                            doubleTime=0.0;  Log.d("challengetimeantees", String.valueOf(challengeAverageTimeNumeric));
                            Log.d("Segundochallengtime1", String.valueOf(challengeAverageTimeNumeric));
                            Log.d("challengestudetntrys1", String.valueOf(challengeStudentTrys));
                            Log.d("mysettime1", String.valueOf(mySetTime));
                            // This is a running mean over rounds: the previous average times the
                            // earlier rounds, plus this round's value, divided by the round count.
                            // An old average of 6.0 over 3 rounds with 4.0 now gives (6.0*3 +
                            // 4.0)/4 = 5.5.
                            doubleTime =  ((challengeAverageTimeNumeric*(Double.parseDouble(challengeStudentTrys)-1))+mySetTime)/(Double.parseDouble(challengeStudentTrys));
                            Log.d("doubletime", String.valueOf(doubleTime));
                            challengeAverageTimeNumeric=doubleTime;
                            Log.d("Terceroochallengtime1", String.valueOf(challengeAverageTimeNumeric));
                            // Casting the correct count to double first makes the division
                            // fractional. As ints, 8/10 would give 0.
                            mySetScore=(double) respuestascorrectas/(thiscount);
                            Log.d("mysetscore", String.valueOf(mySetScore));
                            if (challengeMaxScoreNumeric<  mySetScore) {
                                challengeMaxScoreNumeric = mySetScore;
                            }


                            doubleAverageScore = 0.0;
                            doubleAverageScore = ((challengeAverageScoreNumeric*(Double.parseDouble(challengeStudentTrys)-1))+mySetScore)/(Double.parseDouble(challengeStudentTrys));
                            challengeAverageScoreNumeric= doubleAverageScore;

                            Texto=String.valueOf(challengeAverageTimeNumeric);
                            Log.d("textochallengeavgtimenu", Texto);
                            longitudTexto=Texto.length(); if (longitudTexto>4) {longitudTexto=4;}
                            challengeAverageTime = Texto.substring(0,longitudTexto);
                            GVaveragetime=challengeAverageTime;
                            GVaveragescore= String.valueOf(doubleAverageScore);
                            Log.d("maxscore", String.valueOf(Texto));
                            GVmaxscore=String.valueOf(challengeMaxScoreNumeric);
                            GVstudentstrys=String.valueOf(challengeStudentTrys);
                            GVnumquestions=String.valueOf(challengeNumQuestionsNumeric);
                            GVdinero= String.valueOf(challengeDineroNumerico);
                            Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                            startActivity(intent);

                            finish();
                            break;


                    }
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Because the dialog cannot be cancelled, it closes only through its button. onCreate
            // keeps building the rest of the screen behind it.
            builder.setCancelable(false);
            builder.setTitle("The challenge is 100% complete");
            builder.setMessage("You already played " + challengeMaxNumOfTrys + " times").setNeutralButton("Back to challenges", dialogClickListener).show();
        }
// [END CUANDO SE ACABA TRYS] -------------------------------------------------------------------------------------------------------------------CUANDO SE ACABA TRYS


// [START BOTONES]  -------------------------------------------------------------------------------------------------------------------BOTONES

        ButtonMenos = new Button(this);
        ButtonMenos.setText("-"); ButtonMenos.setTextSize(30);
        ButtonMenos.setWidth(200);
        ButtonMenos.setHeight(200);
        ButtonMenos.setX(widthCentro-700);
        ButtonMenos.setY(yyarribaMenos);
        // The Score button's label is also its mode. It reads "Score" while a question is open and
        // "Next" once that question has been scored, and the click listener branches on it.
        BtnButtonScore = new Button(this);
        BtnButtonScore.setText("Score");
        BtnButtonScore.setTextSize(20);
        BtnButtonScore.setWidth(200);
        BtnButtonScore.setHeight(30);
        BtnButtonScore.setX(widthCentro-100-25);
        BtnButtonScore.setY(yyabajoScore);
        BtnButtonScore.setTextColor(Color.WHITE);
        // A green rounded rectangle replaces the default button background.
        GradientDrawable shapesobreton = new GradientDrawable();
        shapesobreton.setShape(GradientDrawable.RECTANGLE);
        shapesobreton.setColor(Color.parseColor("#00b300"));
        shapesobreton.setCornerRadius(15);
        BtnButtonScore.setBackground(shapesobreton);
        rootlayout.addView(BtnButtonScore);
        // [END BOTONES] -------------------------------------------------------------------------------------------------------------------BOTONES
// [START BOTONES para abortar] -------------------------------------------------------------------------------------------------------------------BOTONES para abortar
        if (challengeNumAbortable.equals("1")) {
            // The Abort button exists only when field 18 of the record is "1". Every other use of
            // BtnButtonAbort checks the same flag, because otherwise the field stays null.
            BtnButtonAbort = new Button(this);
            BtnButtonAbort.setText("Abort");
            BtnButtonAbort.setPadding(0,0,0,0);
            BtnButtonAbort.setTextSize(10);
            BtnButtonAbort.setWidth(100);
            BtnButtonAbort.setHeight(10);
            BtnButtonAbort.setX(LabelNumber1x - 25);
            BtnButtonAbort.setY(yyabajoMensaje);
            BtnButtonAbort.setTextColor(Color.GRAY);
            GradientDrawable shapesobretonAbort = new GradientDrawable();
            shapesobretonAbort.setShape(GradientDrawable.RECTANGLE);
            shapesobretonAbort.setColor(Color.parseColor("#ffeb99"));
            shapesobretonAbort.setCornerRadius(15);
            BtnButtonAbort.setBackground(shapesobretonAbort);
            rootlayout.addView(BtnButtonAbort);
        }
        // [END BOTONES para abortar] -------------------------------------------------------------------------------------------------------------------BOTONES para abortar


        LabelThisCount.setText("Count: "+ thiscount);
        // The App Indexing client must be built here, before onStart connects it.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();


        if (challengeNumAbortable.equals("1")) {

            //// Boton Abort

            BtnButtonAbort.setOnClickListener(new View.OnClickListener() {
                // Asks for confirmation first. Answering yes stops the countdown and returns to
                // the dashboard without writing any result to the globals, so the round is not
                // scored; answering no leaves the question running.
                @Override
                public void onClick(View v) {


                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which){
                                case DialogInterface.BUTTON_POSITIVE:
                                    //Yes button clicked
                                    timerHandler.removeCallbacks(timerRunnable);
                                    Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                                    startActivity(intent);
                                    finish();


                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    //No button clicked
                                    break;
                            }
                        }
                    };
                    AlertDialog.Builder builder = new AlertDialog.Builder(PictoricalActivity.this);
                    builder.setTitle("Are you sure you want to abort?");
                    builder.setMessage("The operations will not be scored.").setPositiveButton("Yes, abort", dialogClickListener)
                            .setNegativeButton("Do not abort", dialogClickListener).show();
                }
            });
        }

        // [START BOTON SCORE] -------------------------------------------------------------------------------------------------------------------BOTON SCORE
        ///////************ Boton Score
        BtnButtonScore.setOnClickListener(new View.OnClickListener() {
            // One handler serves both labels of the button. It either scores the open question or
            // replaces it with the next one.
            @Override
            public void onClick(View v) {
                // The face from the last scoring may still be shown if fewer than 2 seconds have
                // passed. Removing it first keeps the later addView from failing on a view that
                // already has a parent.
                rootlayout.removeView(ImageViewCarita);
                GradientDrawable shapebackgrounddefault = new GradientDrawable();
                shapebackgrounddefault.setShape(GradientDrawable.RECTANGLE);
                shapebackgrounddefault.setColor(Color.TRANSPARENT);
                shapebackgrounddefault.setStroke(2, Color.RED);
                shapebackgrounddefault.setCornerRadius(15);
                progressStatus = 0;
                resultadoMaquina=0; resultadoUser=0;
                if(BtnButtonScore.getText().equals("Score") == true ) {
                    // Once more questions have been asked than the set holds, a click only reopens
                    // the end-of-round dialog.
                    if (thiscount>challengeNumQuestionsNumeric){  askback(1); }

                    else {
                        // The countdown is cancelled before the time is read. This way the
                        // question's time is folded into the mean only here, and not again by a
                        // timeout.
                        timerHandler.removeCallbacks(timerRunnable);
                        // The seconds used are the limit less the seconds left at the last tick,
                        // for example 20 - 15.0 = 5.0.
                        mytiempoRodante= challengeTimeNumeric-faltanteTime;
                        mySetTime = (((thiscount)-1)*mySetTime+mytiempoRodante)/(thiscount);
                        mySetTimeString=String.valueOf(mySetTime);
                        largoCadena=mySetTimeString.length();
                        if (largoCadena>4){largoCadena=4;}
                        mySetTimeString=String.valueOf(mySetTime).substring(0,largoCadena);
                        LabelPromedioTime.setText(mySetTimeString+"s");
                        resultadoMaquina = Number1 * 1;
                        if (EditTextResultado.getText().toString().equals("")) { EditTextResultado.setText("0"); }
                        String resultadoUserString = EditTextResultado.getText().toString();
                        try {
                            resultadoUser = Integer.valueOf(resultadoUserString);
                        } catch (NumberFormatException e) {
                            // Text that is no whole number in int range is scored as a wrong answer
                            resultadoUser = resultadoMaquina + 1;
                        }
                        if (resultadoUser == resultadoMaquina) {

                            // The face picture name is "g" plus a digit from 1 to 9, because the
                            // loop rejects the 0 that nextInt(10) can return. A wrong answer uses
                            // the "b" set below in the same way.
                            temporalnumber=0; while (temporalnumber==0){temporalnumber = rand1.nextInt(10);}
                            String temporalimagen = "g"+String.valueOf(temporalnumber);
                            int imgId1 = getImageId(temporalimagen);
                            ImageViewCarita.setImageResource(imgId1);
                            rootlayout.addView(ImageViewCarita);
                            // The face is taken off after 2000 ms. If a later click has already
                            // removed it, removeView does nothing.
                            new Handler().postDelayed(new Runnable() { @Override public void run() { rootlayout.removeView(ImageViewCarita); } }, 2000);

                            LabelMessageCenter.setText("Correct!");
                            LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                            LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkgreen));
                            if (GVshowanswer.equals("1")){LabelResultado.setTextColor(getResources().getColor(R.color.darkgreen));} else {LabelResultado.setTextColor(getResources().getColor(android.R.color.white));}
                            respuestascorrectas = respuestascorrectas + 1;
                            LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas) + "/" + String.valueOf(thiscount));
                        } else {

                            temporalnumber=0; while (temporalnumber==0) {temporalnumber = rand1.nextInt(10);}
                            String temporalimagen = "b"+String.valueOf(temporalnumber);
                            int imgId1 = getImageId(temporalimagen);
                            ImageViewCarita.setImageResource(imgId1);
                            rootlayout.addView(ImageViewCarita);
                            new Handler().postDelayed(new Runnable() { @Override public void run() { rootlayout.removeView(ImageViewCarita); } }, 2000);

                            LabelMessageCenter.setText("Incorrect!");
                            LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                            LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkred));
                            if (GVshowanswer.equals("1")){LabelResultado.setTextColor(getResources().getColor(R.color.darkred));}else{LabelResultado.setTextColor(getResources().getColor(android.R.color.white));}
                            LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas) + "/" + String.valueOf(thiscount));
                        }
                        // The expected number is revealed here. The colour set above decides
                        // whether it can be seen against the white background.
                        int MuestraNumero=Number1;
                        String textoMuestraNumero=String.valueOf(MuestraNumero);
                        LabelResultado.setText(textoMuestraNumero);
                        // From now on the button moves to the next question. Abort disappears once
                        // the question is scored and comes back on Next.
                        BtnButtonScore.setText("Next");
                        if (challengeNumAbortable.equals("1")) {
                            rootlayout.removeView(BtnButtonAbort);
                        }
                        mySetTimeString=String.valueOf(mySetTime);
                        largoCadena=mySetTimeString.length();
                        if (largoCadena>4){largoCadena=4;}
                        mySetTimeString=String.valueOf(mySetTime).substring(0,largoCadena);
                        LabelPromedioTime.setText(mySetTimeString+"s");
                        // After the last question of the set, the round ends through askback.
                        if (thiscount==challengeNumQuestionsNumeric) {askback(1);}
                    }

                } else {   // *********************************************************************************** Cuando dice next


                    // This is the Next path. Everything from the previous question is taken off,
                    // the count advances, and a new question is drawn and shown as in onCreate,
                    // ending with a restarted countdown.
                    if (challengeNumAbortable.equals("1")) {
                        rootlayout.addView(BtnButtonAbort);
                    }
                    rootlayout.removeView(Image_Tira1);
                    rootlayout.removeView(Image_Tira2);
                    rootlayout.removeView(Image_Tira3);
                    rootlayout.removeView(Image_Tira4);
                    rootlayout.removeView(Image_Tira5);
                    rootlayout.removeView(Image_Tira6);
                    rootlayout.removeView(LabelSimboloOperador);
                    rootlayout.removeView(LabelSegundoNumero);

                    BtnButtonScore.setText("Score");
                    LabelResultado.setText("");
                    LabelMessageCenter.setText("");
                    EditTextResultado.setText("");
                    indexProgressBar=0.0;
                    // thiscount advances before the new question is scored, so the next
                    // running-mean update divides by the right count.
                    thiscount = thiscount + 1;
                    // The geometry is worked out again from the display, giving the same values
                    // onCreate used, because those were locals there.
                    Display display = getWindowManager().getDefaultDisplay();
                    Point size = new Point();
                    display.getSize(size);
                    final int width = size.x;
                    final int height = size.y;
                    final int widthCentro = width/2;
                    final int altoLabels = height/80;
                    final int intervaloC =width/20;
                    ////////******************************* Para generar nueva dispocision ******************************
                    int maximo_visuals_numero=PictoricalActivity.this.maximo_visuals_numero;
                    // A new strip number, prefix and six-strip split are drawn by the same steps
                    // as for the first question, from the bound stored in the field.
                    findMyTwoNumber30(maximo_visuals_numero);
                    int julio = rand.nextInt(5);    String replacer="";
                    switch (julio) {
                        case 1:
                            replacer="aa";
                            break;
                        case 2:
                            replacer = "bb";
                            break;
                        case 3:
                            replacer = "cc";
                            break;
                        case 4:
                            replacer = "dd";
                            break;
                        default:
                            replacer = "ee";

                    }
                    Number1=Numbera;
                    String[] tiempox = new String[7];
                    int ltiempo=0;
                    for (int i = 1; i <= 6; i = i + 1) {
                        if (Number1==0) {

                            tiempox[i]=replacer+"0";
                            ltiempo=ltiempo+2;
                        } else {
                            if (Number1<=5) {

                                tiempox[i]=replacer+String.valueOf(Number1);
                                Number1=0;
                            }
                            else {

                                tiempox[i]=replacer+String.valueOf(5);
                                Number1=Number1-5;
                            }
                            ltiempo=ltiempo+60;
                        }
                    }


                    // As in onCreate, Number1 is restored before the second draw overwrites
                    // Numbera for Number2.
                    Number1=Numbera; findMyTwoNumber30(10); Number2=Numbera;
                    ///********************* Gráfica de cada TIRA
                    graficaalto=0;  graficaancho = 0; graficaYYOrigen = altoLabels*6+(altoLabels-altoLabels/5); graficaXX = widthCentro - ((ltiempo + intervaloC *1)/2)+intervaloC;  graficaYY = graficaYYOrigen;
                    // Unlike the first question, this row starts one intervaloC further right: 420
                    // + 54 = 474 in the earlier example. The strips below are measured and scaled
                    // as in onCreate.
                    BitmapFactory.Options options = new BitmapFactory.Options(); options.inJustDecodeBounds = true;
                    Resources res = getResources(); int imgResDrawable = res.getIdentifier(tiempox[1] , "drawable", getPackageName()); BitmapFactory.decodeResource(getResources(), imgResDrawable, options);
                    heighTira = options.outHeight; widthTira = options.outWidth; float factorConversion = (altoLabels*18+altoLabels*6);
                    int porcentaje = (int) (factorConversion/heighTira * 100);
                    graficaalto=Integer.valueOf(porcentaje)*heighTira/100; graficaancho=Integer.valueOf(porcentaje)*widthTira/100;
                    // New strip views are built on each Next, and the old ones were removed above.
                    // The six fields therefore always point at the strips on screen, which the
                    // next removal relies on.
                    Image_Tira1 = new ImageView(getBaseContext());  AbsoluteLayout.LayoutParams parmsB = new AbsoluteLayout.LayoutParams(graficaancho, graficaalto, 0, 0);
                    Image_Tira1.setImageResource(getResources().getIdentifier(tiempox[1], "drawable", getPackageName()));
                    Image_Tira1.setLayoutParams(parmsB);  Image_Tira1.setX(graficaXX);  Image_Tira1.setY(graficaYY);
                    graficaXX=graficaXX+graficaancho; options = new BitmapFactory.Options(); options.inJustDecodeBounds = true;
                    res = getResources(); imgResDrawable = res.getIdentifier(tiempox[2] , "drawable", getPackageName());  BitmapFactory.decodeResource(getResources(), imgResDrawable, options);
                    heighTira = options.outHeight; widthTira = options.outWidth;    porcentaje = (int) (factorConversion/heighTira * 100);
                    graficaalto=Integer.valueOf(porcentaje)*heighTira/100; graficaancho=Integer.valueOf(porcentaje)*widthTira/100;
                    Image_Tira2 = new ImageView(getBaseContext());  parmsB= new AbsoluteLayout.LayoutParams(graficaancho, graficaalto, 0, 0);
                    Image_Tira2.setImageResource(getResources().getIdentifier(tiempox[2], "drawable", getPackageName()));
                    Image_Tira2.setLayoutParams(parmsB);  Image_Tira2.setX(graficaXX);  Image_Tira2.setY(graficaYY);
                    graficaXX=graficaXX+graficaancho;
                    options = new BitmapFactory.Options(); options.inJustDecodeBounds = true;
                    res = getResources(); imgResDrawable = res.getIdentifier(tiempox[3] , "drawable", getPackageName());
                    BitmapFactory.decodeResource(getResources(), imgResDrawable, options);
                    heighTira = options.outHeight; widthTira = options.outWidth;    porcentaje = (int) (factorConversion/heighTira * 100);
                    graficaalto=Integer.valueOf(porcentaje)*heighTira/100; graficaancho=Integer.valueOf(porcentaje)*widthTira/100;
                    Image_Tira3 = new ImageView(getBaseContext());  parmsB= new AbsoluteLayout.LayoutParams(graficaancho, graficaalto, 0, 0);
                    Image_Tira3.setImageResource(getResources().getIdentifier(tiempox[3], "drawable", getPackageName()));
                    Image_Tira3.setLayoutParams(parmsB);  Image_Tira3.setX(graficaXX);  Image_Tira3.setY(graficaYY);
                    graficaXX=graficaXX+graficaancho;
                    options = new BitmapFactory.Options(); options.inJustDecodeBounds = true;
                    res = getResources();  imgResDrawable = res.getIdentifier(tiempox[4] , "drawable", getPackageName());
                    BitmapFactory.decodeResource(getResources(), imgResDrawable, options);
                    heighTira = options.outHeight; widthTira = options.outWidth; porcentaje = (int) (factorConversion/heighTira * 100);
                    graficaalto=Integer.valueOf(porcentaje)*heighTira/100;
                    graficaancho=Integer.valueOf(porcentaje)*widthTira/100;
                    Image_Tira4 = new ImageView(getBaseContext());
                    parmsB= new AbsoluteLayout.LayoutParams(graficaancho, graficaalto, 0, 0);
                    Image_Tira4.setImageResource(getResources().getIdentifier(tiempox[4], "drawable", getPackageName()));
                    Image_Tira4.setLayoutParams(parmsB);
                    Image_Tira4.setX(graficaXX);
                    Image_Tira4.setY(graficaYY);
                    graficaXX=graficaXX+graficaancho;
                    options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    res = getResources();
                    imgResDrawable = res.getIdentifier(tiempox[5] , "drawable", getPackageName());
                    BitmapFactory.decodeResource(getResources(), imgResDrawable, options);
                    heighTira = options.outHeight;
                    widthTira = options.outWidth;
                    porcentaje = (int) (factorConversion/heighTira * 100);
                    graficaalto=Integer.valueOf(porcentaje)*heighTira/100;
                    graficaancho=Integer.valueOf(porcentaje)*widthTira/100;
                    Image_Tira5 = new ImageView(getBaseContext());
                    parmsB= new AbsoluteLayout.LayoutParams(graficaancho, graficaalto, 0, 0);
                    Image_Tira5.setImageResource(getResources().getIdentifier(tiempox[5], "drawable", getPackageName()));
                    Image_Tira5.setLayoutParams(parmsB);
                    Image_Tira5.setX(graficaXX);
                    Image_Tira5.setY(graficaYY);
                    graficaXX=graficaXX+graficaancho;
                    options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    res = getResources();
                    imgResDrawable = res.getIdentifier(tiempox[6] , "drawable", getPackageName());
                    BitmapFactory.decodeResource(getResources(), imgResDrawable, options);
                    heighTira = options.outHeight;
                    widthTira = options.outWidth;
                    porcentaje = (int) (factorConversion/heighTira * 100);
                    graficaalto=Integer.valueOf(porcentaje)*heighTira/100;
                    graficaancho=Integer.valueOf(porcentaje)*widthTira/100;
                    Image_Tira6 = new ImageView(getBaseContext());
                    parmsB= new AbsoluteLayout.LayoutParams(graficaancho, graficaalto, 0, 0);
                    Image_Tira6.setImageResource(getResources().getIdentifier(tiempox[6], "drawable", getPackageName()));
                    Image_Tira6.setLayoutParams(parmsB);
                    Image_Tira6.setX(graficaXX);
                    Image_Tira6.setY(graficaYY);
                    graficaXX=graficaXX+graficaancho;
                    rootlayout.addView(Image_Tira1);
                    rootlayout.addView(Image_Tira2);
                    rootlayout.addView(Image_Tira3);
                    rootlayout.addView(Image_Tira4);
                    rootlayout.addView(Image_Tira5);
                    rootlayout.addView(Image_Tira6);
                    LabelSimboloOperador.setText("X");
                    LabelSimboloOperador.setText("");
                    LabelSimboloOperador.setTextSize(COMPLEX_UNIT_SP,14);
                    LabelSimboloOperador.setTypeface(null, Typeface.BOLD);
                    LabelSimboloOperador.setWidth(intervaloC*2);
                    LabelSimboloOperador.setGravity(Gravity.CENTER);
                    graficaXX=graficaXX+intervaloC*2;
                    LabelSimboloOperador.setX(graficaXX);
                    LabelSimboloOperador.setY(graficaYY+altoLabels*10);
                    rootlayout.addView(LabelSimboloOperador);
                    LabelSegundoNumero.setText("");  LabelSegundoNumero.setTextSize(COMPLEX_UNIT_SP, 14);
                    LabelSegundoNumero.setTypeface(null, Typeface.BOLD);  LabelSegundoNumero.setWidth(intervaloC * 2);
                    LabelSegundoNumero.setGravity(Gravity.CENTER);  graficaXX = graficaXX + intervaloC * 2;
                    LabelSegundoNumero.setX(graficaXX);
                    LabelSegundoNumero.setY(graficaYY+altoLabels*10);
                    rootlayout.addView(LabelSegundoNumero);
                    LabelNumber1.setText(String.valueOf(Number1));
                    LabelNumber1.setText("The represented number");
                    LabelNumber2.setText(String.valueOf(Number2));
                    ////////******************************* DE Composicion NUMERO  *******************************
                    LabelThisCount.setText("Count: "+String.valueOf(thiscount));
                    // The labels are refreshed for the new question. The round number stays the
                    // same within a round.
                    LabelStudenTrys.setText("Round: " + challengeStudentTrys);
                    mySetTimeString=String.valueOf(mySetTime);
                    largoCadena=mySetTimeString.length();
                    if (largoCadena>4){largoCadena=4;}
                    mySetTimeString=String.valueOf(mySetTime).substring(0,largoCadena);
                    LabelPromedioTime.setText(mySetTimeString+"s");
                    // A fresh start time and a single post restart the countdown for the new
                    // question.
                    startTime = System.currentTimeMillis();
                    timerHandler.postDelayed(timerRunnable, 0);}


            }
        });

        // [END BOTON SCORE] -------------------------------------------------------------------------------------------------------------------BOTON SCORE



    }


    /**
     * Ends the round. The money earned is the correct count times the per-answer reward, so 7
     * correct at 0.5 gives 3.5. GVsalir records whether this round has reached the tries limit,
     * and that chooses which dialog is shown. Either offered button folds time and score into the
     * challenge averages, writes them to the globals and returns to the dashboard.
     */
    public void askback (int averagetimevar){
        double partialscore =(respuestascorrectas);
        doubleDinero=partialscore*challengeNumericReward;
        challengeDineroNumerico=doubleDinero;
        GVsalir=false;
        // The limit is checked with >= against this round's number, so with a limit of 3 the third
        // round ends with the limit dialog.
        if (Integer.parseInt(challengeStudentTrys)>= Integer.parseInt(challengeMaxNumOfTrys)) {
            GVsalir=true;
        } else {
            GVsalir=false;
        }


        DialogInterface.OnClickListener dialogClickListener= new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){

                    // This is Continue on the limit dialog. The round's mean time is averaged into
                    // the challenge time with the same per-round weighting as in onCreate.
                    case DialogInterface.BUTTON_NEUTRAL:
                        doubleTime=0.0;  Log.d("challengetimeantees", String.valueOf(challengeAverageTimeNumeric));
                        Log.d("Segundochallengtime1", String.valueOf(challengeAverageTimeNumeric));
                        Log.d("challengestudetntrys1", String.valueOf(challengeStudentTrys));
                        Log.d("mysettime1", String.valueOf(mySetTime));
                        doubleTime =  ((challengeAverageTimeNumeric*(Double.parseDouble(challengeStudentTrys)-1))+mySetTime)/(Double.parseDouble(challengeStudentTrys));
                        Log.d("doubletime", String.valueOf(doubleTime));
                        challengeAverageTimeNumeric=doubleTime;
                        Log.d("Terceroochallengtime1", String.valueOf(challengeAverageTimeNumeric));
                        mySetScore=(double) respuestascorrectas/(thiscount);
                        Log.d("mysetscore", String.valueOf(mySetScore));
                        // The best round score is kept as a maximum and is replaced only by a
                        // higher one.
                        if (challengeMaxScoreNumeric<  mySetScore) {
                            challengeMaxScoreNumeric = mySetScore;
                        }


                        doubleAverageScore = 0.0;
                        // The score average follows the same rule. An average of 0.5 over 3 rounds
                        // with 0.8 now gives (0.5*3 + 0.8)/4 = 0.575.
                        doubleAverageScore = ((challengeAverageScoreNumeric*(Double.parseDouble(challengeStudentTrys)-1))+mySetScore)/(Double.parseDouble(challengeStudentTrys));
                        challengeAverageScoreNumeric= doubleAverageScore;

                        Texto=String.valueOf(challengeAverageTimeNumeric);
                        Log.d("textochallengeavgtimenu", Texto);
                        // Only the average time is cut to four characters before it is shared. The
                        // average score and the maximum score are passed at full length.
                        longitudTexto=Texto.length(); if (longitudTexto>4) {longitudTexto=4;}
                        challengeAverageTime = Texto.substring(0,longitudTexto);
                        // GVFromWhere is set to "X" before the dashboard opens. The limit dialog
                        // in onCreate leaves it unchanged.
                        GVFromWhere="X";
                        GVaveragetime=challengeAverageTime;
                        GVaveragescore= String.valueOf(doubleAverageScore);
                        Log.d("maxscore", String.valueOf(Texto));
                        GVmaxscore=String.valueOf(challengeMaxScoreNumeric);
                        GVstudentstrys=String.valueOf(challengeStudentTrys);
                        GVnumquestions=String.valueOf(challengeNumQuestionsNumeric);
                        GVdinero= String.valueOf(challengeDineroNumerico);
                        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                        startActivity(intent);

                        // finish closes this screen, so the dashboard replaces it instead of
                        // sitting above it.
                        finish();
                        break;


                    case DialogInterface.BUTTON_NEGATIVE:
                        mySetScore=(double) respuestascorrectas/(thiscount); if (challengeMaxScoreNumeric<  mySetScore) {challengeMaxScoreNumeric = mySetScore; }

                        LabelThisCount.setText("Count: 1"); LabelThisCorrect.setText("0"); LabelPromedioTime.setText("0s");
                        Log.d("Segundochallengtime", String.valueOf(challengeAverageTimeNumeric));
                        doubleTime=0.0; doubleTime=((Double.parseDouble(challengeStudentTrys)-1)*challengeAverageTimeNumeric+mySetTime)/Double.parseDouble(challengeStudentTrys); challengeAverageTimeNumeric=doubleTime; Log.d("tercerochallengtime", String.valueOf(challengeAverageTimeNumeric));
                        doubleAverageScore = 0.0; doubleAverageScore = ((challengeAverageScoreNumeric*(Double.parseDouble(challengeStudentTrys)-1))+mySetScore)/(Double.parseDouble(challengeStudentTrys)); challengeAverageScoreNumeric= doubleAverageScore;
                        mySetTime = 0; respuestascorrectas=0; thiscount = 0;
                        Texto=String.valueOf(challengeAverageTimeNumeric);
                        longitudTexto=Texto.length(); if (longitudTexto>4) {longitudTexto=4;}
                        challengeAverageTime = Texto.substring(0,longitudTexto);
                        intStudentTrys = Integer.parseInt(challengeStudentTrys);
                        challengeStudentTrys = String.valueOf(intStudentTrys + 1);
                        LabelStudenTrys.setText(challengeStudentTrys);
                        break;



                    case DialogInterface.BUTTON_POSITIVE:

                        // This is the normal end of a round. It does the same work as Continue on
                        // the limit dialog.
                        doubleTime=0.0;  Log.d("challengetimeantees", String.valueOf(challengeAverageTimeNumeric));
                        Log.d("Segundochallengtime1", String.valueOf(challengeAverageTimeNumeric));
                        Log.d("challengestudetntrys1", String.valueOf(challengeStudentTrys));
                        Log.d("mysettime1", String.valueOf(mySetTime));
                        doubleTime =  ((challengeAverageTimeNumeric*(Double.parseDouble(challengeStudentTrys)-1))+mySetTime)/(Double.parseDouble(challengeStudentTrys));
                        Log.d("doubletime", String.valueOf(doubleTime));
                        challengeAverageTimeNumeric=doubleTime;
                        Log.d("Terceroochallengtime1", String.valueOf(challengeAverageTimeNumeric));
                        mySetScore=(double) respuestascorrectas/(thiscount);
                        Log.d("mysetscore", String.valueOf(mySetScore));
                        if (challengeMaxScoreNumeric<  mySetScore) {
                            challengeMaxScoreNumeric = mySetScore;
                        }


                        doubleAverageScore = 0.0;
                        doubleAverageScore = ((challengeAverageScoreNumeric*(Double.parseDouble(challengeStudentTrys)-1))+mySetScore)/(Double.parseDouble(challengeStudentTrys));
                        challengeAverageScoreNumeric= doubleAverageScore;

                        Texto=String.valueOf(challengeAverageTimeNumeric);
                        Log.d("textochallengeavgtimenu", Texto);
                        longitudTexto=Texto.length(); if (longitudTexto>4) {longitudTexto=4;}
                        challengeAverageTime = Texto.substring(0,longitudTexto);
                        GVFromWhere="X";
                        GVaveragetime=challengeAverageTime;
                        GVaveragescore= String.valueOf(doubleAverageScore);
                        Log.d("maxscore", String.valueOf(Texto));
                        GVmaxscore=String.valueOf(challengeMaxScoreNumeric);
                        GVstudentstrys=String.valueOf(challengeStudentTrys);
                        GVnumquestions=String.valueOf(challengeNumQuestionsNumeric);
                        GVdinero= String.valueOf(challengeDineroNumerico);
                        Intent intentX = new Intent(getApplicationContext(), DashboardActivity.class);
                        startActivity(intentX);

                        finish();  break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Because the dialog cannot be cancelled, the round can end only through its button.
        builder.setCancelable(false);
        // GVsalir selects the dialog: a reached limit shows a neutral Continue, and otherwise a
        // positive Continue is shown. Both reach the same results code.
        if (GVsalir) {  builder.setTitle("Challenge limit reached"); builder.setMessage("You already played " + challengeMaxNumOfTrys + " times").setNeutralButton("Continue", dialogClickListener).show(); } else {
            builder.setTitle("Your set of 10 facts has finished"); builder.setMessage("Continue to see how money you have earned.").setPositiveButton("Continue", dialogClickListener).show(); }


    }

    /**
     * Returns a random positive number whose size is set by the second character of c. "1" gives 1
     * to 9, "2" gives 1 to 99, "3" gives 1 to 999 and "4" gives 1 to 9999, because each loop
     * discards 0. Any other character leaves the result 0, and c needs at least two characters.
     */
    public int generanum(String c) {
        int myresult = 0;
        c = c.substring(1,2);
        if (c.equals("1")) {
            while (myresult == 0){
                myresult = rand.nextInt(10); }
        }
        if (c.equals("2")) {
            while (myresult==0) {
                myresult = rand.nextInt(100);
            }
        }
        if (c.equals("3")) {
            while (myresult == 0) {
                myresult = rand.nextInt(1000);
            }
        }
        if (c.equals("4")) {
            while (myresult == 0) {
                myresult = rand.nextInt(10000);
            }
        }
        return myresult;


    }

    /**
     * Resolves a drawable's name to its resource id. getIdentifier returns 0 when no drawable has
     * that name.
     */
    public int getImageId(String imageName) {
        return getResources().getIdentifier(imageName, "drawable", getPackageName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The settings item is consumed with no action. The back item closes the screen and still
        // passes through to the superclass.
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
     * Reports every touch that no view handled as consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event){
        return true;
    }

    private GoogleApiClient client;

    /**
     * Describes this screen to App Indexing as a completed view action. onStart and onStop each
     * build a fresh one.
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

        // The client built in onCreate connects before the view is reported as started.
        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        // The view is ended before the client disconnects, the reverse of the order in onStart.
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
     * Only type "BC" fills both numbers, each from 1 to 9999. For any other type both stay 0.
     */
    public void findMyTwoNumbers (String wopType){
        ////////******************************************** NUMEROS NXN *****************************************************************
        Numbera=0; Numberb=0;
        switch (wopType) {
            case "BC":
                while(Numbera==0) { Numbera = generanum("+4"); }  while(Numberb==0) { Numberb = generanum("+4"); }
                break;
        }
    }


    /**
     * Sets Numbera to a random value from 1 to mysubs - 1 by drawing again while nextInt returns
     * 0. Called with 10 it yields 1 to 9. mysubs must be at least 2: nextInt(1) only returns 0, so
     * the loop would not end, and nextInt throws for a bound of 0 or less.
     */
    public void findMyTwoNumber30 (int mysubs){
        ////////******************************************** NUMEROS NXN *****************************************************************
        Numbera=0;
            while(Numbera==0) { Numbera = rand.nextInt(mysubs); }

    }

}
