/*
 * Runs a timed quiz. A picture of a number line marks one value among eight labelled ticks, and
 * the player picks "=", "<" or ">" to compare that value with a second random number. onCreate
 * parses a "%"-separated challenge record from Globals, builds every view by hand on an
 * AbsoluteLayout from fractions of the screen size, and starts timerRunnable, which counts down
 * and grades the question itself if time runs out. The Score/Next button alternates between
 * grading the shown question and building the next one with findmatiz, and shared fields carry the
 * count, the correct answers and the running average time between these paths. When the last
 * question is graded, askback folds the set into the challenge averages, writes them to Globals
 * and returns to DashboardActivity.
 */
package org.RaldeVel.raldevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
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

public class NumberLineActivity extends Activity {

    /**
     * Draws the picture index and, inside findmatiz, the tick values, their sign and the number to
     * compare against.
     */
    Random rand = new Random();
    /**
     * Draws the step size when the challenge type allows several, and the number of the reaction
     * picture shown after grading.
     */
    Random rand1 = new Random();
    int width;
    int height;
    /**
     * Number of the reaction picture. The loops that set it redraw until it is nonzero, so it ends
     * in 1..9.
     */
    int temporalnumber = 1;
    int xx=0;
    int yy=0;
    /**
     * Index 0 holds the number the player compares against, and indices 1 to 8 hold the tick
     * labels, all filled by findmatiz. Because the array is static, every instance of this
     * activity shares it.
     */
    static float[] numero = new float[9];
    /**
     * Screen x of the centre of each tick label for indices 1 to 8, computed from the scaled
     * picture width. Index 5 is the screen centre.
     */
    static int[] numeroX = new int[9];
    int yabajo;
    int yarriba;
    int yenmedio, yspinner;
    /**
     * One index picks both the value marked on the line (numero[1] plus this many steps) and the
     * drawable "numberline" plus the index. That keeps the picture and Number1 on the same
     * position. rand.nextInt(15) keeps it in 0..14.
     */
    static int masterValue_iesimo;
    int aleatorio = 0;
    int i, yyarribaResultadoNumerador, yyarribaResultadoDenominador, yyarribaRayaResultado, yyarribaResultado, equix,yyy;
    String TT="";
    /**
     * masterincremento is the step between neighbouring marked positions. Tick labels are two
     * steps apart. Being static, it keeps its last value across questions and instances.
     */
    static float masterorigen, masterincremento, masterValue;
    String simbolomas = "";
    String milesLetra = "";
    int cientos = 0;
    int dieces = 0;
    int unos = 0;
    String cientosLetra = "";
    String diecesLetra = "";
    String unosLetra = "";
    /**
     * True when the third character of the challenge type is "+". findmatiz then pins the line so
     * that its first label is exactly zero.
     */
    boolean ceros;
    int graficaXX = 0;
    int graficaYY = 0;
    double tempodouble = 0;
    int tempoint = 0;
    int graficaalto, graficaancho = 0;
    int graficaaltoUno, graficaanchoUno;
    int graficaaltoDiez, graficaanchoDiez;
    int graficaaltoCien, graficaanchoCien;
    /**
     * Number1 is the value marked on the picture and Number2 the value the player compares it
     * with. Both are floats, so steps of 0.5 or 0.25 stay exact.
     */
    float Number1 = 0;
    float Number2 = 0;
    int miles = 0;
    int Numbera = 0;
    int Numberb = 0;
    double randomNum1 = 0;
    double randomNum2 = 0;
    double VarTimer = 0;
    String operation = "";
    String cadeNumero1 = "";
    String cadeNumero2 = "";
    int sub = 1;
    String[] lista = new String[10];
    int graficaYYOrigen;
    public Button BtnButtonAbort;
    public Button BtnButtonScore;
    public Button ButtonMenos;
    public EditText EditTextResultado;
    public TextView LResultadoNumber1;
    public TextView LResultadoNumber2;
    public TextView LSimbolo;
    public TextView LabelMessageCenter;
    public TextView LabelNumber1;
    public TextView LabelNumber2;
    public TextView LabelPunto;
    public TextView LabelPunto1;
    public TextView LabelPunto11;
    public TextView LabelPunto2;
    public TextView LabelPunto22;
    public TextView LabelPunto3;
    public TextView LabelPunto33;
    public TextView LabelPunto4;
    public TextView LabelPunto44;
    public TextView LabelPunto5;
    public TextView LabelPunto55;
    public TextView LabelPunto6;
    public TextView LabelPunto66;
    public TextView LabelPunto7;
    public TextView LabelPunto77;
    public TextView LabelPunto8;
    public TextView LabelPunto88;
    public TextView LabelResultado;
    public TextView LabelStudenTrys;
    public TextView LabelThisCorrect, LabelThisCount, LabelPromedioTime, timerTextView;
    public ImageView Image_line, Image_line1, ImageViewCarita;

    /**
     * One-based number of the current question. Next increments it, and the grading paths compare
     * it with the question total to end the set.
     */
    int thiscount = 1;
    /**
     * Running mean, in seconds, of the time used per question in this set. It is updated each time
     * a question is graded.
     */
    double mySetTime = 0;
    double mySetScore = 0;
    /**
     * Only read for the first "Correct:" text. Later counts come from respuestascorrectas.
     */
    int thiscorrect = 0;
    /**
     * Correct answers in this set. askback divides it by thiscount for the set score and
     * multiplies it by the reward for the money earned.
     */
    int respuestascorrectas = 0;
    double challengeTimeNumeric = 0;
    double poseDuration = 20;
    double indexProgressBar = 0;
    double currentPoseIndex = 0;
    int intStudentTrys = 0;
    double doubleTime = 0;
    double doubleAverageScore = 0;
    String Texto = "";
    int longitudTexto = 0;
    int Number1Calculador;
    /**
     * Position of the chosen spinner item: 0 for "=", 1 for "<", 2 for ">". The starting value 10
     * matches no result code until the spinner reports a selection.
     */
    int spinnerSeleccion = 10;
    private int progressStatus = 0;
    private Handler handler = new Handler();
    private GestureDetectorCompat mDetector;
    private static final String DEBUG_TAG = "Gestures";
    private GestureDetector mGestureDetector;
    int resultadoMaquina = 0;
    /**
     * Wall-clock start of the current question. timerRunnable reads it to compute the time left,
     * and Next resets it.
     */
    long startTime = 0;
    private ArrayList<SearchResults> searchResults;
    String mySetTimeString = "0";

    //runs without a timer by reposting this handler at the end of the runnable
    Handler timerHandler = new Handler();
    /**
     * Each run recomputes the time left from startTime instead of counting ticks, so a late post
     * does not make the clock drift.
     */
    public Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
            long millis = System.currentTimeMillis() - startTime;
            // millis/100 is long division, so time counts down in whole tenths. With challengeTime
            // "20" and 3,456 ms elapsed, (200 − 34)/10 gives 16.6 seconds left.
            faltanteTime = (Double.valueOf(challengeTime)*10 - (millis/100))/10 ;
            if (faltanteTime >= 0){
                timerTextView.setText(String.valueOf(faltanteTime));
                // The loop ends because it reposts only while time remains. The else branch below
                // never reposts.
                timerHandler.postDelayed(this, 100);

                // Bar fill as a percentage of the full time. 16.6 seconds left of 20 gives 83,
                // within the bar's default maximum of 100.
                int xavance = (int) ((faltanteTime/challengeTimeNumeric)*100.0);
                progressBar.setProgress(xavance);





            }
            else{
                // Time ran out. The question is graded here the same way the Score path grades it,
                // but without the reaction picture.
                timerTextView.setText("0.0");
                BtnButtonScore.setText("Next");
                // Abort is removed through its own parent so that it cannot be used while the
                // answer is shown. Next adds it back.
                if (challengeNumAbortable.equals("1")){
                    ((ViewGroup) BtnButtonAbort.getParent()).removeView( BtnButtonAbort);
                }

                // Encodes the true relation in the same order as the spinner items (0 equal, 1
                // smaller, 2 larger), so one comparison with spinnerSeleccion checks the answer.
                int correcto=0;
                if (Number1==Number2){
                    LabelResultado.setText("=");

                }
                if (Number1<Number2){
                    LabelResultado.setText("<");
                    correcto=1;
                }

                if (Number1>Number2){
                    LabelResultado.setText(">");
                    correcto=2;
                }

                LResultadoNumber1.setText(sacaCadenaNumero(Number1));
                LResultadoNumber2.setText(sacaCadenaNumero(Number2));

                if (spinnerSeleccion ==correcto){
                    LabelMessageCenter.setText("Correct!");
                    LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                    // When GVshowanswer is not "1", the message and comparison are painted white
                    // on the white background set in onCreate, so they are not visible.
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

                    // Only a right answer raises the numerator. The denominator is thiscount,
                    // which already includes this question.
                    respuestascorrectas = respuestascorrectas + 1;
                    LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas)+ "/"+String.valueOf(thiscount));

                }
                else{
                    LabelMessageCenter.setText("Incorrect!");
                    LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                    if (Globals.GVshowanswer.equals("1")){
                        LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkred));
                        LabelResultado.setTextColor(getResources().getColor(R.color.darkred));
                        LResultadoNumber1.setTextColor(getResources().getColor(R.color.darkred));
                        LResultadoNumber2.setTextColor(getResources().getColor(R.color.darkred));
                    } else{
                        LabelMessageCenter.setTextColor(getResources().getColor(android.R.color.white));
                        LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                        LResultadoNumber1.setTextColor(getResources().getColor(android.R.color.white));
                        LResultadoNumber2.setTextColor(getResources().getColor(android.R.color.white));
                    }
                    LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas)+ "/" + String.valueOf(thiscount));
                }

                indexProgressBar=0;
                // Clamping to zero means a timed-out question counts as the full challenge time.
                // With 20 seconds, 20 is folded into the mean.
                if (faltanteTime<0) {faltanteTime=0;}
                mytiempoRodante = challengeTimeNumeric - faltanteTime;
                // Running mean over the questions so far. With thiscount 3, a previous mean of 5 s
                // and 8 s used now, ((2 × 5) + 8)/3 = 6.
                mySetTime = ((thiscount - 1) * mySetTime + mytiempoRodante) / thiscount;

                mySetTimeString = String.valueOf(mySetTime);
                // Keeps at most four characters of the double's text, so 6.3333333 shows as
                // "6.33". Shorter texts such as "6.0" are kept whole.
                largoCadena = mySetTimeString.length();
                if (largoCadena > 4) {largoCadena = 4;}
                mySetTimeString = String.valueOf(mySetTime).substring(0, largoCadena);
                LabelPromedioTime.setText(mySetTimeString+"s");
                // Grading the last question ends the set through askback, whose dialog leads back
                // to the dashboard.
                if (thiscount == challengeNumQuestionsNumeric) {
                    askback(1);
                }
            }
        }
    };
    double mytiempoRodante;
    int largoCadena = 0;
    Timer timer;
    /**
     * Seconds left on the current question, in tenths. The Score path reads its last value to work
     * out the time used.
     */
    double faltanteTime;
    ProgressBar progressBar;
    /**
     * Text fields copied from the challenge record in onCreate. challengeStudentTrys is kept as
     * text and raised by one on entry to count this round.
     */
    String challengeId, challengeName, challengeType, challengeDate;
    String challengeTime, challengeClassId, challengeStartDate;
    String challengeEndDate, challengeActive, challengeMaxNumOfTrys, challengeAverageTime, challengeAverageScore;
    String challengeStudentTrys, challengeMaxScore, challengeNumQuestions, challengeNumReward, challengeNumDiasLeft;
    /**
     * challengeNumAbortable equal to "1" enables the Abort button. Every later use of
     * BtnButtonAbort sits behind the same test, because the field is not set otherwise.
     */
    String challengeNumMoney, challengeNumAbortable;
    double challengeNumericReward, challengeAverageTimeNumeric, challengeAverageScoreNumeric,challengeNumQuestionsNumeric,challengeMaxScoreNumeric;
    /**
     * doubleDinero collects the reward for the set in askback. challengeDineroNumerico copies it
     * so that it can be published through Globals.
     */
    double doubleDinero, challengeDineroNumerico;

    int passedValue;

    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Builds the whole screen in code, computes the first question and starts its countdown.
        // The Score/Next listener set up at the end then drives every later question.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_numberline);
        View mainLayout = findViewById(R.id.general);
        mainLayout.setBackgroundColor(Color.WHITE);

        Intent intent = getIntent();

        // The intent's "position" extra selects one record in Globals.GVnchallenge. A missing
        // extra falls back to 0.
        int position = intent.getIntExtra("position",0);
        doubleDinero = 0;
        String challengeVar = Globals.GVnchallenge.get(position);

        // The record must hold at least 19 "%"-separated fields, or the indexing below throws
        // ArrayIndexOutOfBoundsException. Its numeric fields must parse, or parseInt and
        // parseDouble throw NumberFormatException.
        String challenge[] = challengeVar.split("%");
        challengeId = challenge[0];
        challengeName = challenge[1];
        challengeType = challenge[2];
        challengeDate = challenge[3];
        challengeStartDate = challenge[4];
        challengeEndDate = challenge[5];
        challengeActive = challenge[6];
        challengeTime = challenge[7];
        challengeClassId = challenge[8];
        challengeMaxNumOfTrys = challenge[9];
        challengeAverageTime = challenge[10];
        challengeAverageScore = challenge[11];
        challengeStudentTrys = challenge[12];
        challengeMaxScore = challenge[13];
        challengeNumQuestions = challenge[14];
        challengeNumReward = challenge[15];
        challengeNumDiasLeft = challenge[16];
        challengeNumMoney = challenge[17];
        challengeNumAbortable = challenge[18];

        // challengeTime must be a whole number for parseInt, even though it is also read as a
        // double and used in fractional timing.
        poseDuration = Integer.parseInt(challengeTime);
        challengeTimeNumeric = Double.parseDouble(challengeTime);
        challengeAverageTimeNumeric = Double.parseDouble(challengeAverageTime);
        Log.d ("Primerchallengtime",String.valueOf(challengeAverageTimeNumeric));
        challengeAverageScoreNumeric = Double.parseDouble(challengeAverageScore);
        challengeNumQuestionsNumeric = Integer.parseInt(challengeNumQuestions);
        challengeMaxScoreNumeric = Double.parseDouble(challengeMaxScore);
        challengeNumericReward = Double.parseDouble(challengeNumReward);


        poseDuration = poseDuration * 10;
        // The type code needs at least six characters. The third decides whether the line is
        // pinned at zero and the sixth chooses the step size.
        operation = challengeType.substring(0, 2);
        cadeNumero1 = challengeType.substring(2, 4);
        cadeNumero2 = challengeType.substring(4, 6);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int ancho = size.x;
        int alto = size.y;

        // Positions below are fractions of the screen. ochentavo, one eightieth of the height, is
        // the vertical unit for most rows. deceavo, one tenth of the height, scales small
        // horizontal nudges.
        xx = 0;
        yy = 0;
        int medioancho = ancho / 2;
        int ochentavo = alto / 80;
        int veintavo = ancho / 20;
        int deceavo = alto / 10;

//TIMER

        timerTextView = new TextView(this);
        yy =  0;
        timerTextView.setWidth(200);
        timerTextView.setGravity(Gravity.CENTER | Gravity.CENTER_VERTICAL);
        // A 200-pixel-wide centred text starts half its width left of the middle, moved a further
        // 25 pixels left.
        xx = medioancho-100-25;
        timerTextView.setX(xx);
        timerTextView.setY(yy);
        startTime = System.currentTimeMillis();
        // Posting with no delay still waits for onCreate to return, because the handler runs on
        // the same main thread. The views the runnable writes to therefore exist before its first
        // tick.
        timerHandler.postDelayed(timerRunnable, 0);


        //LABEL1
        LabelThisCount = new TextView(this);
        LabelThisCount.setText("Count: " + thiscount);
        LabelThisCount.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        xx=0;
        LabelThisCount.setX(xx);
        LabelThisCount.setY(yy);

        Log.d("ancho", String.valueOf(ancho));
        Log.d("alto", String.valueOf(alto));

        //LABEL2
        intStudentTrys = Integer.valueOf(challengeStudentTrys);
        challengeStudentTrys = String.valueOf(intStudentTrys + 1);
        LabelStudenTrys = new TextView(this);
        LabelStudenTrys.setText("Round: " + challengeStudentTrys);
        LabelStudenTrys.setWidth(220);
        // Right-aligned with a 270-pixel allowance plus a tenth of deceavo. On a 480 × 800 screen,
        // deceavo is 80 and the x is 480 − 270 − 8 = 202.
        xx = (int) ((Double.valueOf(deceavo) * .10));
        xx = (ancho -220-50) -  xx;
        LabelStudenTrys.setGravity(Gravity.RIGHT);
        LabelStudenTrys.setX(xx);
        LabelStudenTrys.setY(yy);

        //LABEL3
        LabelThisCorrect = new TextView(this);
        LabelThisCorrect.setText("Correct: " + String.valueOf(thiscorrect));
        LabelThisCorrect.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        xx=0;
        LabelThisCorrect.setX(xx);
        LabelThisCorrect.setY(yy+25);

        //LABEL4
        LabelPromedioTime = new TextView(this);
        // At this point mySetTimeString is "0" with length 1, so only the first character of "0.0"
        // is taken and the label reads "0s".
        largoCadena = mySetTimeString.length();
        if (largoCadena > 4) {largoCadena = 4;}
        mySetTimeString = String.valueOf(mySetTime).substring(0, largoCadena);
        LabelPromedioTime.setText(mySetTimeString+"s");
        LabelPromedioTime.setWidth(220);
        LabelPromedioTime.setGravity(Gravity.RIGHT);
        xx = (int) ((Double.valueOf(deceavo) * .10));
        xx = (ancho-220-50) -  xx;
        LabelPromedioTime.setX(xx);
        LabelPromedioTime.setY(yy + 25);


        AbsoluteLayout mainLayout2 = (AbsoluteLayout) mainLayout;
        mainLayout2.addView(timerTextView);
        mainLayout2.addView(LabelStudenTrys);
        mainLayout2.addView(LabelPromedioTime);
        mainLayout2.addView(LabelThisCount);
        mainLayout2.addView(LabelThisCorrect);

        // The bar spans the middle half of the screen less 50 pixels, is 10 pixels tall and sits
        // three height units down.
        progressBar = new ProgressBar(getApplicationContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.isShown();
        progressBar.setX(medioancho-(ancho/4));
        progressBar.setY(ochentavo * 3);
        ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(ancho/4+ancho/4-50,10);
        progressBar.setLayoutParams(params1);
        mainLayout2.addView(progressBar);

        //FINAL TIMER
        //*****CODIGO IMAGEN
        graficaalto = 0;
        graficaancho = 0;
        // The product is divided as integers before the float conversion. A 480-pixel-wide screen
        // gives 432, which is 90% of the width.
        float floatanchoo = (ancho * 18) / 20;
        Log.d("realanchofloat", String.valueOf(floatanchoo));
        int realancho = (int) floatanchoo;
        Log.d("realancho", String.valueOf(realancho));
        String incrementar = challengeType.substring(5, 6);
        simbolomas = challengeType.substring(2, 3);
        Log.d("incrementar", String.valueOf(incrementar));
        Log.d("simbolomas", simbolomas);
        // A "+" in the type's third character pins the line to start at zero, as findmatiz shows.
        if (simbolomas.equals("+")) { ceros = true;    } else { ceros = false; }
        // Type digit "1" gives whole steps drawn at random: draws 0..29 give 4, 30..59 give 2 and
        // 60..99 keep 1, which is 30%, 30% and 40%. "2" and "4" give halves and quarters. Any
        // other digit leaves the step the static field last held, which is 0 if none was ever set.
        switch (incrementar) {
            case "1":
                masterincremento = (float) 1;
                aleatorio = rand1.nextInt(100);
                if (aleatorio < 60) {masterincremento = 2;  }
                if (aleatorio < 30) {masterincremento = 4;  }
                break;
            case "2":
                masterincremento = (float) 0.5;
                break;
            case "4":
                masterincremento = (float) 0.25;
                break;
        }
        findmatiz(0, 20, masterincremento, ceros);

        // The marked value moves from the first label in whole steps. Index 0 marks numero[1], and
        // index 14 marks numero[1] plus 14 steps, which equals numero[8]. With step 2 from 0,
        // index 5 marks 10.
        masterValue_iesimo = rand.nextInt(15);
        Number1 = numero[1]+(masterincremento)*masterValue_iesimo ;
        Number2 = numero[0];

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding reads the drawable's pixel size without loading its pixels. The
        // sizes are only needed to scale the view.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource( getResources() , R.drawable.numberline , options );
        height = options.outHeight;
        width = options.outWidth;
        Log.d( "height" , String.valueOf( height ));
        Log.d( "width" , String.valueOf( width ));
        // The target width as a percentage of the image width is truncated to a whole percentage
        // and applied to both sides, which keeps the aspect ratio. For a 432-pixel target and an
        // image 1,200 pixels wide, the percentage is 36 and the view is 432 pixels wide.
        float xanchura = ((float) realancho / width) * 100;
        int porcentaje = (int) xanchura;
        graficaalto = Integer.valueOf(porcentaje) * height / 100;
        graficaancho = Integer.valueOf(porcentaje) * width / 100;
        Log.d("ochentavo",String.valueOf(ochentavo));
        graficaYYOrigen = (ochentavo * 14);
        graficaXX = 0;
        graficaYY= graficaYYOrigen;

        Log.d("graficaYY",String.valueOf(graficaYY));
        Log.d("graficaalto",String.valueOf(graficaalto));
        Log.d("graficaancho",String.valueOf(graficaancho));
        Log.d("veintavo",String.valueOf(veintavo));
        Log.d("graficaXX",String.valueOf(graficaXX));


        Image_line = new ImageView(this);
        AbsoluteLayout.LayoutParams params;
        params = new AbsoluteLayout.LayoutParams(graficaancho,
                graficaalto,
                0,
                0);
        milesLetra = "numberline" + String.valueOf(masterValue_iesimo);
        // The drawable is found by name. Resources.getIdentifier returns 0 when no resource with
        // that name exists.
        Image_line.setImageResource(this.getResources().getIdentifier(milesLetra, "drawable", this.getPackageName()));
        Image_line.setLayoutParams(params);
        Image_line.setX(graficaXX);
        Image_line.setY(graficaYY);
        mainLayout2.addView(Image_line);

        //Numeros

        numeroX[1] = (int) (medioancho + ((-682.85712 * xanchura) / 100));
        numeroX[2] = (int) (medioancho + ((-512.14284 * xanchura) / 100));
        numeroX[3] = (int) (medioancho + ((-341.42856 * xanchura) / 100));
        numeroX[4] = (int) (medioancho + ((-170.71428 * xanchura) / 100));
        numeroX[5] = medioancho;
        numeroX[6] = (int) (medioancho + ((+170.71428 * xanchura) / 100));
        numeroX[7] = (int) (medioancho + ((+341.42856 * xanchura) / 100));
        numeroX[8] = (int) (medioancho + ((+512.14284 * xanchura) / 100));

        LabelPunto = new TextView(this);
        LabelPunto.setText("V");
        LabelPunto.setTypeface(null, Typeface.BOLD);
        LabelPunto.setTextColor(getResources().getColor(R.color.darkred));

        LabelPunto.setTextSize(14);
        LabelPunto.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT));
        xx= medioancho-7;
        LabelPunto.setX(xx);
        yy=ochentavo * 14;
        float aaa = graficaalto * (5F / 9);
        int aarriba = (int)aaa;
        LabelPunto.setY(yy-aarriba);

        LabelPunto1 = new TextView(this);
        LabelPunto1.setText(String.valueOf(numero[1]));
        LabelPunto1.setTextSize(10);
        LabelPunto1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LabelPunto1.setX(numeroX[1]);
        yyy = yy+ LabelPunto1.getLineHeight()*2;
        LabelPunto1.setY(yyy);

        LabelPunto1 = new TextView(this);
        TT = sacaCadenaNumero(numero[1]);
        LabelPunto1.setText(TT);
        LabelPunto1.setTextSize(10);
        LabelPunto1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int mediatextsize;
        // Scales the label text with screen width using integer arithmetic. A width of 480 gives
        // 10 and 1080 gives 22, because 10800/480 = 22.5 is truncated.
        mediatextsize = (int)(float)(10*ancho/480);
        LabelPunto1.setTextSize(mediatextsize);

        LabelPunto1.setY(yyy);

        Rect bounds = new Rect();
        Paint textPaint = LabelPunto1.getPaint();
        // Measures the rendered text so that the label can be centred on its tick. Half the text
        // width is subtracted from the tick x, and a nudge in text-size units is added.
        textPaint.getTextBounds(TT, 0,TT.length(), bounds);
        int dimlargo = bounds.width();
        equix = numeroX[1] - (dimlargo/2)+(mediatextsize*2/3);
        dimlargo = bounds.width();
        // The label row sits one line height plus the first label's measured text width below the
        // picture's top. Every tick label in this and later questions reuses this yyy.
        yyy= yy+ LabelPunto1.getLineHeight() +dimlargo;

        LabelPunto1.setY(yyy);
        LabelPunto1.setX(equix );

        mainLayout2.addView(LabelPunto1);

        LabelPunto2 = new TextView(this);
        TT = sacaCadenaNumero(numero[2]);
        LabelPunto2.setText(TT);
        LabelPunto2.setTextSize(10);
        LabelPunto2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LabelPunto2.setTextSize(mediatextsize);

        LabelPunto2.setY(yyy);
        Rect bounds2 = new Rect();
        Paint textPaint2 = LabelPunto2.getPaint();
        textPaint2.getTextBounds(TT, 0,TT.length(), bounds2);
        int dimlargo2 = bounds2.width();
        // Same centring for the second label. Labels right of centre are nudged left by a third of
        // the text size instead of right.
        equix = numeroX[2] - (dimlargo2/2)+(mediatextsize*1/3);

        LabelPunto2.setX(equix );
        mainLayout2.addView(LabelPunto2);

        Log.d("YYY",String.valueOf(yyy));
        LabelPunto3 = new TextView(this);
        TT = sacaCadenaNumero(numero[3]);
        LabelPunto3.setText(TT);
        LabelPunto3.setTextSize(10);
        LabelPunto3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LabelPunto3.setTextSize(mediatextsize);
        LabelPunto3.setY(yyy);
        Rect bounds3 = new Rect();
        Paint textPaint3 = LabelPunto3.getPaint();
        textPaint3.getTextBounds(TT, 0,TT.length(), bounds3);
        int dimlargo3 = bounds3.width();
        equix = numeroX[3] - (dimlargo3/2)+(mediatextsize*1/3);

        LabelPunto3.setX(equix );
        mainLayout2.addView(LabelPunto3);

        LabelPunto4 = new TextView(this);
        TT = sacaCadenaNumero(numero[4]);
        LabelPunto4.setText(TT);
        LabelPunto4.setTextSize(10);
        LabelPunto4.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LabelPunto4.setTextSize(mediatextsize);
        LabelPunto4.setY(yyy);
        Rect bounds4 = new Rect();
        Paint textPaint4 = LabelPunto4.getPaint();
        textPaint4.getTextBounds(TT, 0,TT.length(), bounds4);
        dimlargo = bounds4.width();

        equix = numeroX[4] - (dimlargo/2)-(mediatextsize/2)+(mediatextsize*2/3);
        LabelPunto4.setX(equix);
        mainLayout2.addView(LabelPunto4);

        LabelPunto5 = new TextView(this);
        TT = sacaCadenaNumero(numero[5]);
        LabelPunto5.setText(TT);
        LabelPunto5.setTextSize(10);
        LabelPunto5.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LabelPunto5.setTextSize(mediatextsize);
        LabelPunto5.setY(yyy);
        Rect bounds5 = new Rect();
        Paint textPaint5 = LabelPunto5.getPaint();
        textPaint5.getTextBounds(TT, 0,TT.length(), bounds5);
        dimlargo = bounds5.width();
        // The centre label sits exactly on the screen middle, with no nudge.
        equix = numeroX[5] - (dimlargo/2);

        LabelPunto5.setX(equix );
        mainLayout2.addView(LabelPunto5);

        LabelPunto6 = new TextView(this);
        TT = sacaCadenaNumero(numero[6]);
        LabelPunto6.setText(TT);
        LabelPunto6.setTextSize(10);
        LabelPunto6.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LabelPunto6.setTextSize(mediatextsize);
        LabelPunto6.setY(yyy);
        Rect bounds6 = new Rect();
        Paint textPaint6 = LabelPunto6.getPaint();
        textPaint6.getTextBounds(TT, 0,TT.length(), bounds6);
        dimlargo = bounds6.width();
        equix = numeroX[6] - (dimlargo/2)-(mediatextsize/3);

        LabelPunto6.setX(equix);
        mainLayout2.addView(LabelPunto6);

        LabelPunto7 = new TextView(this);
        TT = sacaCadenaNumero(numero[7]);
        LabelPunto7.setText(TT);
        LabelPunto7.setTextSize(10);
        LabelPunto7.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LabelPunto7.setTextSize(mediatextsize);
        LabelPunto7.setY(yyy);
        Rect bounds7 = new Rect();
        Paint textPaint7 = LabelPunto7.getPaint();
        textPaint7.getTextBounds(TT, 0,TT.length(), bounds7);
        dimlargo = bounds7.width();
        equix = numeroX[7] - (dimlargo/2)-(mediatextsize/3);

        LabelPunto7.setX(equix);
        mainLayout2.addView(LabelPunto7);

        LabelPunto8 = new TextView(this);
        TT = sacaCadenaNumero(numero[8]);
        LabelPunto8.setText(TT);
        LabelPunto8.setTextSize(10);
        LabelPunto8.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LabelPunto8.setTextSize(mediatextsize);
        LabelPunto8.setY(yyy);
        Rect bounds8 = new Rect();
        Paint textPaint8 = LabelPunto8.getPaint();
        textPaint8.getTextBounds(TT, 0,TT.length(), bounds8);
        dimlargo = bounds8.width();
        equix = numeroX[8] - (dimlargo/2)-(mediatextsize/3);

        LabelPunto8.setX(equix);
        mainLayout2.addView(LabelPunto8);

        Log.d("dimlargo",String.valueOf(dimlargo));
        Log.d("nuemero ocho",String.valueOf(numeroX[8]));
        Log.d("graficaalto ",String.valueOf(graficaalto));

        //start spinner
        Log.d("graficaalto",String.valueOf(graficaalto));
        // Rows are placed in eightieths of the height: 4 for the result line, 32 for the question
        // row and spinner, 42 for the Score button and 50 for the message and Abort.
        yspinner =  ochentavo * 32;
        int ysigno = ochentavo * 25;
        int yeditresultado = ochentavo * 17;
        int ybotonmenos = ochentavo * 35;
        int ybotonscore = ochentavo * 42;

        yyarribaResultado = ochentavo * 4;
        yyarribaResultadoNumerador=yyarribaResultado;

        LabelResultado = new TextView(this);
        LabelResultado.setText("");
        LabelResultado.setTextSize(14);
        LabelResultado.setTypeface(null, Typeface.BOLD);
        int ML;
        ML = ochentavo * 50;

        LabelResultado.setWidth(17);
        LabelResultado.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);

        // The three result texts straddle the centre. The narrow sign sits near the middle, and
        // the two 90-pixel-wide numbers sit on either side.
        xx = medioancho - 10 - (int) (Double.valueOf(deceavo) * .35);
        LabelResultado.setX(xx);
        LabelResultado.setY(yyarribaResultadoNumerador);
        mainLayout2.addView(LabelResultado);

        //LABEL RESULTADO1
        LResultadoNumber1 = new TextView(this);
        LResultadoNumber1.setText("");
        LResultadoNumber1.setTextSize(14);
        LResultadoNumber1.setTypeface(null, Typeface.BOLD);

        LResultadoNumber1.setWidth(90);
        LResultadoNumber1.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
        xx = (medioancho -45) - (int) (Double.valueOf(deceavo) * .35) - (int) (Double.valueOf(deceavo) * .80);
        LResultadoNumber1.setX(xx);
        LResultadoNumber1.setY(yyarribaResultadoNumerador);
        mainLayout2.addView(LResultadoNumber1);

        //LABEL RESULTADO2
        LResultadoNumber2 = new TextView(this);
        LResultadoNumber2.setText("");
        LResultadoNumber2.setTextSize(14);
        LResultadoNumber2.setTypeface(null, Typeface.BOLD);

        LResultadoNumber2.setWidth(90);
        LResultadoNumber2.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
        xx = (medioancho-45) + (int) (Double.valueOf(deceavo) * .35) + (int) (Double.valueOf(deceavo) * .0);
        LResultadoNumber2.setX(xx);
        LResultadoNumber2.setY(yyarribaResultadoNumerador);
        mainLayout2.addView(LResultadoNumber2);

        //LABEL MESSAGECENTER
        LabelMessageCenter = new TextView(this);
        LabelMessageCenter.setText("");
        LabelMessageCenter.setTextSize(30);
        LabelMessageCenter.setWidth(300);
        LabelMessageCenter.setGravity(Gravity.CENTER_HORIZONTAL);
        xx = (medioancho-150-25);
        LabelMessageCenter.setX(xx);
        LabelMessageCenter.setY(ML);
        mainLayout2.addView(LabelMessageCenter);

        //end messagecenter
        yarriba = ochentavo * 32;
        yenmedio = (int) ((ochentavo * 13.7) - 10);

        LabelNumber1 = new TextView(this);
        LabelNumber1.setText("The represented number");
        LabelNumber1.setTextSize(11);
        LabelNumber1.setTypeface(null, Typeface.BOLD);
        LabelNumber1.setWidth(120);
        LabelNumber1.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
        xx = (medioancho-50) - 100 - (int) (Double.valueOf(deceavo) * .40);
        LabelNumber1.setX(xx);
        LabelNumber1.setY(yarriba);
        mainLayout2.addView(LabelNumber1);

        LabelNumber2 = new TextView(this);
        // Shows the comparison number. sacaCadenaNumero drops ".0" from whole values, so 7.0 reads
        // "7".
        LabelNumber2.setText(sacaCadenaNumero(Number2));
        LabelNumber2.setTextSize(22);
        LabelNumber2.setTypeface(null, Typeface.BOLD);
        LabelNumber2.setWidth(110);
        LabelNumber2.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);

        xx = (medioancho +14) + (int) (Double.valueOf(deceavo) * .40);
        LabelNumber2.setX(xx);
        LabelNumber2.setY(yarriba);

        mainLayout2.addView(LabelNumber2);

        //SPINNER
        ArrayList<String> list = new ArrayList<String>();
        // Item order must match the result codes used in grading: position 0 "=", 1 "<", 2 ">".
        list.add("=");
        list.add("<");
        list.add(">");

        final Spinner spinner = new Spinner(this);
        xx = (medioancho-50);
        spinner.setX(xx);
        spinner.setY(yspinner);
        spinner.setBackgroundColor(getResources().getColor(R.color.blue));
        spinner.setGravity(Gravity.CENTER);

        spinner.setAdapter(new ArrayAdapter<String>(this,  android.R.layout.simple_spinner_dropdown_item,list    ));

        GradientDrawable gdDefault = new GradientDrawable();
        gdDefault.setShape(GradientDrawable.RECTANGLE);

        final int  editTextColor = Color.parseColor("#d3d3d3");

        gdDefault.setColor(editTextColor); //default color
        float corneradius =  10;
        gdDefault.setCornerRadius(corneradius);
        // setBackground is called last, so the rounded grey shape replaces the blue color set
        // earlier.
        spinner.setBackground(gdDefault);

        mainLayout2.addView(spinner);

        //signo positivo negativo
        TextView signoMenos = new TextView(this);
        signoMenos.setTextSize(25);
        signoMenos.setTypeface(null, Typeface.BOLD);
        signoMenos.setWidth(40);
        signoMenos.setGravity(Gravity.RIGHT);
        xx = (medioancho-50) - 63;
        signoMenos.setX(xx);
        signoMenos.setY(ysigno);

        TextView rayaResultado = new TextView(this);
        rayaResultado.setText("_________");
        rayaResultado.setTextSize(25);
        rayaResultado.setTypeface(null, Typeface.BOLD);
        rayaResultado.setWidth(200);
        rayaResultado.setGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
        xx = medioancho-100-25;
        rayaResultado.setX(xx);
        rayaResultado.setY(yenmedio);

        EditTextResultado = new EditText(this);
        EditTextResultado.setTextSize(25);
        EditTextResultado.setWidth(200);
        EditTextResultado.setGravity(Gravity.RIGHT);
        EditTextResultado.setTypeface(null, Typeface.BOLD);
        EditTextResultado.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        xx = medioancho-100-25;
        EditTextResultado.setX(xx);
        EditTextResultado.setY(yeditresultado);

        ImageViewCarita = new ImageView(this);

        //LISTENER SPINNER
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Records only the position. Grading reads it later, so the player can change the
                // choice until Score is pressed or time runs out.
                spinnerSeleccion = spinner.getSelectedItemPosition();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        //checar si ya se usaron todos los intentos
        if(Integer.parseInt(challengeStudentTrys) >= Integer.parseInt(challengeMaxNumOfTrys) + 1) {
            // No round is played past the limit, so its countdown stops behind the dialog.
            timerHandler.removeCallbacks(timerRunnable);
            // set a listener

            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {

                        case DialogInterface.BUTTON_NEUTRAL:

                            doubleTime = 0;
                            Log.d("challengetimeantees",String.valueOf(challengeAverageTimeNumeric));
                            Log.d("Segundochallengtime1",String.valueOf(challengeAverageTimeNumeric));
                            Log.d("challengestudetntrys1",String.valueOf(challengeStudentTrys));
                            Log.d("mysettime1",String.valueOf(mySetTime));
                            // The stored average is weighted by the earlier rounds before adding
                            // this set. With an average of 6 s, trys now 3 and mySetTime 9, (6 × 2
                            // + 9)/3 = 7. No question has been answered here, so mySetTime is 0
                            // and the set adds 0.
                            doubleTime = ((( challengeAverageTimeNumeric*(Double.parseDouble(challengeStudentTrys)-1)))+mySetTime)/(Double.parseDouble(challengeStudentTrys));
                            Log.d("doubletime",String.valueOf(doubleTime));
                            challengeAverageTimeNumeric = doubleTime;
                            Log.d("Terceroochallengtime1",String.valueOf(challengeAverageTimeNumeric));

                            // thiscount is still 1 and respuestascorrectas 0 at this point, so the
                            // set score is 0/1 = 0.
                            mySetScore = (double)respuestascorrectas/(double)thiscount;
                            Log.d("mysetscore",String.valueOf(mySetScore));

                            if (challengeMaxScoreNumeric < mySetScore){
                                challengeMaxScoreNumeric = mySetScore;
                            }
                            doubleAverageScore = 0;
                            doubleAverageScore = ((challengeAverageScoreNumeric*((Double.parseDouble(challengeStudentTrys)-1)))+mySetScore)/(Double.parseDouble(challengeStudentTrys));
                            challengeAverageScoreNumeric = doubleAverageScore;

                            Texto = String.valueOf(challengeAverageTimeNumeric);

                            Log.d("textochallengeavgtimenu",Texto);

                            longitudTexto = Texto.length();
                            if (longitudTexto > 4) {longitudTexto = 4;}

                            challengeAverageTime = Texto.substring(0, longitudTexto);

                            Globals.GVaveragetime =challengeAverageTime;
                            Globals.GVaveragescore =String.valueOf(doubleAverageScore);
                            Log.d("maxscore",Texto);

                            Globals.GVmaxscore =String.valueOf(challengeMaxScoreNumeric);
                            Globals.GVstudentstrys=String.valueOf(challengeStudentTrys);
                            Globals.GVnumquestions=String.valueOf(challengeNumQuestionsNumeric);
                            Globals.GVdinero=String.valueOf(challengeDineroNumerico);

                            // Starting DashboardActivity and calling finish() removes this screen
                            // from the back stack, so Back does not return to it.
                            Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                            startActivity(intent);
                            finish();

                            break;
                    }
                }
            };

            // show() returns at once, so the rest of onCreate still builds the screen behind this
            // dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // Not cancelable, so the Back key cannot dismiss the dialog. The neutral button is the
            // only way out.
            builder.setCancelable(false);
            builder.setTitle("The challenge is 100% complete");
            builder.setMessage("You already played " + challengeMaxNumOfTrys + " times")
                    .setNeutralButton("Back to challenges", dialogClickListener)
                    .show();
        }

        //*****FINAL CODIGO IMAGEN

//BOTON MENOS
        ButtonMenos = new Button(this);
        ButtonMenos.setText("-");
        ButtonMenos.setTextSize(30);
        ButtonMenos.setWidth(200);
        ButtonMenos.setHeight(200);
        xx = medioancho - 700;
        ButtonMenos.setX(xx);
        ButtonMenos.setY(ybotonmenos);

        BtnButtonScore = new Button(this);
        BtnButtonScore.setText("Score");
        BtnButtonScore.setTextSize(20);
        BtnButtonScore.setWidth(200);
        BtnButtonScore.setHeight(30);
        xx = medioancho-100-25;
        BtnButtonScore.setX(xx);
        BtnButtonScore.setY(ybotonscore);
        BtnButtonScore.setTextColor(Color.WHITE);
        GradientDrawable gdDefault2 = new GradientDrawable();
        gdDefault2.setShape(GradientDrawable.RECTANGLE);
        final int  scoreButtonColor = Color.parseColor("#00b300");
        gdDefault2.setColor(scoreButtonColor); //default color
        gdDefault2.setCornerRadius(15);
        BtnButtonScore.setBackground(gdDefault2);
        mainLayout2.addView(BtnButtonScore);

        // Abort exists only for abortable challenges. BtnButtonAbort stays null otherwise, which
        // is why every later use repeats this test.
        if (challengeNumAbortable.equals("1")){
            BtnButtonAbort = new Button(this);
            BtnButtonAbort.setText("Abort");
            BtnButtonAbort.setPadding(0,0,0,0);
            BtnButtonAbort.setTextSize(10);
            BtnButtonAbort.setWidth(100);
            BtnButtonAbort.setHeight(10);
            xx =  (medioancho-50)-25  ;
            BtnButtonAbort.setX(xx);
            BtnButtonAbort.setY(ML);
            BtnButtonAbort.setTextColor(Color.GRAY);
            GradientDrawable gdAbort = new GradientDrawable();
            gdAbort.setShape(GradientDrawable.RECTANGLE);
            final int  editabortColor = Color.parseColor("#ffeb99");
            gdAbort.setColor(editabortColor); //default color
            gdAbort.setCornerRadius(15);

            BtnButtonAbort.setBackground(gdAbort);
            mainLayout2.addView(BtnButtonAbort);
        }

        LabelThisCount.setText("Count: " + thiscount);

        // The App Indexing client is built here because onStart, which runs after onCreate,
        // connects it.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        if (challengeNumAbortable.equals("1")){
            BtnButtonAbort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //Ask_to_Abort
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which){
                                // Confirming stops the countdown before leaving and writes nothing
                                // to Globals, so the set is not scored. The negative button
                                // matches no case and only closes the dialog.
                                case DialogInterface.BUTTON_POSITIVE:
                                    timerHandler.removeCallbacks(timerRunnable);
                                    Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                                    startActivity(intent);

                                    finish();
                                    break;
                            }
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(NumberLineActivity.this);
                    builder.setTitle("Are you sure you want to abort?");
                    builder.setMessage("The operations will not be scored.")
                            .setPositiveButton("Yes, abort", dialogClickListener)
                            .setNegativeButton("Do not abort", dialogClickListener)
                            .show();
                }
            });
        }

//Button menos
        ButtonMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles a leading minus on the answer field, and the button's own text holds the
                // state: "-" means no sign yet, "+" means one was added. Removing assumes the text
                // still starts with that sign. On empty text, substring(1, 0) throws
                // StringIndexOutOfBoundsException.
                String vart;
                vart = String.valueOf(EditTextResultado.getText());
                String xcadena2 = String.valueOf(ButtonMenos.getText());
                if (xcadena2.equals("-")){
                    ButtonMenos.setText("+");
                    EditTextResultado.setText("-" + EditTextResultado.getText());
                }
                if (xcadena2.equals("+")){
                    ButtonMenos.setText("-");
                    vart = String.valueOf(EditTextResultado.getText());
                    String xNuevoVar = "";
                    xNuevoVar = vart.substring(1,vart.length());
                    EditTextResultado.setText(xNuevoVar);
                }
            }
        });


        //Button SCORE / NEXT
        BtnButtonScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removing first stops a press within two seconds of the last from adding
                // ImageViewCarita while it still has a parent. addView rejects that with
                // IllegalStateException.
                mainLayout2.removeView(ImageViewCarita);

                GradientDrawable gdDefault2;
                gdDefault2 = new GradientDrawable();
                gdDefault2.setShape(GradientDrawable.RECTANGLE);
                final int  scoreRedButtonColor = Color.parseColor("#ff0000");
                gdDefault2.setColor(0);
                int strokeWidth = 2; // px, not dp
                gdDefault2.setStroke(strokeWidth, scoreRedButtonColor);
                gdDefault2.setCornerRadius(15);

                progressStatus = 0;
                resultadoMaquina = 0;

                // The button's text is the state. "Score" grades the shown question, and any other
                // text builds the next one.
                if (BtnButtonScore.getText().equals("Score")) {

                    //VALIDAR SI TERMINO
                    if (thiscount > challengeNumQuestionsNumeric) {
                        askback(1);
                    } else {
                        // Stopping the countdown first freezes faltanteTime, so the time used
                        // comes from its last tick, at most about 100 ms old. With 20 seconds and
                        // 12.3 left, 7.7 seconds are counted.
                        timerHandler.removeCallbacks(timerRunnable);


                        mytiempoRodante = challengeTimeNumeric - faltanteTime;
                        mySetTime = (((thiscount - 1) * mySetTime) + mytiempoRodante) / thiscount;

                        mySetTimeString = String.valueOf(mySetTime);
                        largoCadena = mySetTimeString.length();
                        if (largoCadena > 4) {largoCadena = 4;}
                        mySetTimeString = String.valueOf(mySetTime).substring(0, largoCadena);
                        LabelPromedioTime.setText(mySetTimeString+"s");

                        int correcto=0;
                        if (Number1==Number2){
                            LabelResultado.setText("=");

                        }
                        if (Number1<Number2){
                            LabelResultado.setText("<");
                            correcto=1;
                        }

                        if (Number1>Number2){
                            LabelResultado.setText(">");
                            correcto=2;
                        }

                        LResultadoNumber1.setText(sacaCadenaNumero(Number1));
                        LResultadoNumber2.setText(sacaCadenaNumero(Number2));

                        if (spinnerSeleccion ==correcto){
                            temporalnumber = 0;
                            // The loop rejects 0, so the picture name runs from "g1" to "g9" for a
                            // right answer. The wrong-answer branch uses "b1" to "b9" the same
                            // way.
                            while (temporalnumber == 0) {
                                temporalnumber = rand1.nextInt(10);
                            }
                            String fff = "g" + String.valueOf(temporalnumber);

                            final int picture_id2 = getResources().getIdentifier(fff, "drawable", getPackageName());
                            ImageViewCarita.setImageResource(picture_id2);
                            mainLayout2.addView(ImageViewCarita);
                            // The reaction picture stays for two seconds. If it already left the
                            // layout, removeView finds no such child and does nothing.
                            new android.os.Handler().postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            mainLayout2.removeView(ImageViewCarita);
                                        }
                                    },
                                    2000);

                            LabelMessageCenter.setText("Correct!");
                            LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                            // Unlike the timeout path, the message itself is always coloured. Only
                            // the comparison texts depend on GVshowanswer.
                            LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkgreen));
                            if (Globals.GVshowanswer.equals("1")){
                                LabelResultado.setTextColor(getResources().getColor(R.color.darkgreen));
                                LResultadoNumber1.setTextColor(getResources().getColor(R.color.darkgreen));
                                LResultadoNumber2.setTextColor(getResources().getColor(R.color.darkgreen));
                            }else{
                                LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                                LResultadoNumber1.setTextColor(getResources().getColor(android.R.color.white));
                                LResultadoNumber2.setTextColor(getResources().getColor(android.R.color.white));

                            }

                            respuestascorrectas = respuestascorrectas + 1;
                            LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas) + "/" + String.valueOf(thiscount));

                        } else {
                            temporalnumber = 0;
                            while (temporalnumber == 0) {
                                temporalnumber = rand1.nextInt(10);
                            }
                            String xxx = "b" + String.valueOf(temporalnumber);
                            final int picture_id3 = getResources().getIdentifier(xxx, "drawable", getPackageName());
                            ImageViewCarita.setImageResource(picture_id3);
                            mainLayout2.addView(ImageViewCarita);
                            new android.os.Handler().postDelayed(
                                    new Runnable() {
                                        public void run() {
                                            mainLayout2.removeView(ImageViewCarita);
                                        }
                                    },
                                    2000);

                            LabelMessageCenter.setText("Incorrect!");
                            LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                            LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkred));
                            if (Globals.GVshowanswer.equals("1")){
                                LabelResultado.setTextColor(getResources().getColor(R.color.darkred));
                                LResultadoNumber1.setTextColor(getResources().getColor(R.color.darkred));
                                LResultadoNumber2.setTextColor(getResources().getColor(R.color.darkred));
                            }else{
                                LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                                LResultadoNumber1.setTextColor(getResources().getColor(android.R.color.white));
                                LResultadoNumber2.setTextColor(getResources().getColor(android.R.color.white));

                            }

                            LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas) + "/" + String.valueOf(thiscount));
                        }
                        // Switching to "Next" makes the following press build a new question.
                        // Abort is hidden while the answer is visible.
                        BtnButtonScore.setText("Next");
                        if (challengeNumAbortable.equals("1")) {
                            mainLayout2.removeView(BtnButtonAbort);
                        }

                        mySetTimeString = String.valueOf(mySetTime);
                        largoCadena = mySetTimeString.length();
                        if (largoCadena > 4) {largoCadena = 4;}
                        mySetTimeString = String.valueOf(mySetTime).substring(0, largoCadena);
                        LabelPromedioTime.setText(mySetTimeString+"s");
                        // Grading the last question opens the summary here, as the timeout path
                        // does. The guard above covers a later press.
                        if (thiscount == challengeNumQuestionsNumeric) {
                            askback(1);
                        }
                    }

                } else {
                    if (challengeNumAbortable.equals("1")) {
                        // Abort was removed when the question was graded, by either path, so it is
                        // added back for the new question.
                        mainLayout2.addView(BtnButtonAbort);
                    }
                    // Clears the previous question's picture and tick labels before new ones are
                    // made. This works only because Image_line and the label fields always refer
                    // to the views currently on screen.
                    mainLayout2.removeView(Image_line);
                    mainLayout2.removeView(LabelPunto1);
                    mainLayout2.removeView(LabelPunto11);
                    mainLayout2.removeView(LabelPunto2);
                    mainLayout2.removeView(LabelPunto3);
                    mainLayout2.removeView(LabelPunto4);
                    mainLayout2.removeView(LabelPunto5);
                    mainLayout2.removeView(LabelPunto6);
                    mainLayout2.removeView(LabelPunto7);
                    mainLayout2.removeView(LabelPunto8);

                    BtnButtonScore.setText("Score");
                    LResultadoNumber1.setText("");
                    LResultadoNumber2.setText("");

                    LabelResultado.setText("");
                    LabelMessageCenter.setText("");
                    EditTextResultado.setText("");

                    indexProgressBar=0;
                    // Counts the new question. The "Count:" label shows this value, and the next
                    // grading checks it against the total.
                    thiscount=thiscount + 1;

                    ////*****CODIGO IMAGEN

                    graficaalto = 0;
                    graficaancho = 0;
                    float floatanchoo = (ancho * 18) / 20;
                    Log.d("realanchofloat", String.valueOf(floatanchoo));
                    int realancho = (int) floatanchoo;
                    Log.d("realancho", String.valueOf(realancho));
                    // Repeats onCreate's question setup: a fresh step size, fresh ticks and a
                    // fresh marked index. Each question can therefore use a different step.
                    String incrementar = challengeType.substring(5, 6);
                    simbolomas = challengeType.substring(2, 3);
                    Log.d("incrementar", String.valueOf(incrementar));
                    Log.d("simbolomas", simbolomas);
                    if (simbolomas.equals("+")) { ceros = true;    } else { ceros = false; }
                    switch (incrementar) {
                        case "1":
                            masterincremento = (float) 1;
                            aleatorio = rand1.nextInt(100);
                            if (aleatorio < 60) {masterincremento = 2;  }
                            if (aleatorio < 30) {masterincremento = 4;  }
                            break;
                        case "2":
                            masterincremento = (float) 0.5;
                            break;
                        case "4":
                            masterincremento = (float) 0.25;
                            break;
                    }
                    findmatiz(0, 20, masterincremento, ceros);
                    masterValue_iesimo = rand.nextInt(15);
                    Number1 = numero[1]+(masterincremento)*masterValue_iesimo ;
                    Number2 = numero[0];

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource( getResources() , R.drawable.numberline , options );
                    height = options.outHeight;
                    width = options.outWidth;
                    Log.d( "height" , String.valueOf( height ));
                    Log.d( "width" , String.valueOf( width ));
                    float xanchura = ((float) realancho / width) * 100;
                    int porcentaje = (int) xanchura;
                    graficaalto = Integer.valueOf(porcentaje) * height / 100;
                    graficaancho = Integer.valueOf(porcentaje) * width / 100;
                    Log.d("ochentavo",String.valueOf(ochentavo));
                    graficaYYOrigen = (ochentavo * 14);
                    graficaXX = 0;
                    graficaYY= graficaYYOrigen;

                    Log.d("graficaYY",String.valueOf(graficaYY));
                    Log.d("graficaalto",String.valueOf(graficaalto));
                    Log.d("graficaancho",String.valueOf(graficaancho));
                    Log.d("veintavo",String.valueOf(veintavo));
                    Log.d("graficaXX",String.valueOf(graficaXX));

                    // Views made here use getBaseContext instead of the activity, and the labels
                    // get an explicit black text colour.
                    Image_line1 = new ImageView(getBaseContext());
                    AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(graficaancho,
                            graficaalto,
                            0,
                            0);
                    milesLetra = "numberline" + String.valueOf(masterValue_iesimo);
                    Image_line1.setImageResource(getResources().getIdentifier(milesLetra, "drawable", getPackageName()));
                    Image_line1.setLayoutParams(params);
                    Image_line1.setX(graficaXX);
                    Image_line1.setY(graficaYY);
                    mainLayout2.addView(Image_line1);
                    // The picture now on screen is the one the next Next removes
                    Image_line = Image_line1;

                        //Numeros

                    numeroX[1] = (int) (medioancho + ((-682.85712 * xanchura) / 100));
                    numeroX[2] = (int) (medioancho + ((-512.14284 * xanchura) / 100));
                    numeroX[3] = (int) (medioancho + ((-341.42856 * xanchura) / 100));
                    numeroX[4] = (int) (medioancho + ((-170.71428 * xanchura) / 100));
                    numeroX[5] = medioancho;
                    numeroX[6] = (int) (medioancho + ((+170.71428 * xanchura) / 100));
                    numeroX[7] = (int) (medioancho + ((+341.42856 * xanchura) / 100));
                    numeroX[8] = (int) (medioancho + ((+512.14284 * xanchura) / 100));

                    LabelPunto.setText("V");
                    LabelPunto.setTypeface(null, Typeface.BOLD);
                    LabelPunto.setTextColor(getResources().getColor(R.color.darkred));

                    LabelPunto.setTextSize(14);
                    LabelPunto.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT));
                    xx= medioancho-7;
                    LabelPunto.setX(xx);
                    yy=ochentavo * 14;
                    float aaa = graficaalto * (5F / 9);
                    int aarriba = (int)aaa;
                    LabelPunto.setY(yy-aarriba);

                    LabelPunto1 = new TextView(getBaseContext());

                    TT = sacaCadenaNumero(numero[1]);
                    LabelPunto1.setText(TT);
                    LabelPunto1.setTextColor(getResources().getColor(android.R.color.black));
                    LabelPunto1.setTextSize(10);
                    LabelPunto1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    int mediatextsize = (int)(float)(10*ancho/480);
                    LabelPunto1.setTextSize(mediatextsize);
                    Rect bounds12 = new Rect();
                    Paint textPaint12 = LabelPunto1.getPaint();
                    textPaint12.getTextBounds(TT, 0,TT.length(), bounds12);
                    int dimlargo = bounds12.width();
                    equix = numeroX[1] - (dimlargo/2)+ (mediatextsize*2/3);
                    dimlargo = bounds12.width();
                    // Keeps the label row height computed in onCreate, even though the new first
                    // label may be a different width.
                    LabelPunto1.setY(yyy);
                    LabelPunto1.setX(equix);
                    mainLayout2.addView(LabelPunto1);

                    LabelPunto2 = new TextView(getBaseContext());
                    TT = sacaCadenaNumero(numero[2]);
                    LabelPunto2.setText(TT);
                    LabelPunto2.setTextColor(getResources().getColor(android.R.color.black));
                    LabelPunto2.setTextSize(10);
                    LabelPunto2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    mediatextsize = (int)(float)(10*ancho/480);
                    LabelPunto2.setTextSize(mediatextsize);
                    LabelPunto2.setY(yyy);
                    Rect bounds13 = new Rect();
                    Paint textPaint13 = LabelPunto2.getPaint();
                    textPaint13.getTextBounds(TT, 0,TT.length(), bounds13);
                    dimlargo = bounds13.width();
                    equix = numeroX[2] - (dimlargo/2)+ (mediatextsize*1/3);

                    LabelPunto2.setX(equix);

                    mainLayout2.addView(LabelPunto2);
                    Log.d("YYY",String.valueOf(yyy));

                    LabelPunto3 = new TextView(getBaseContext());
                    TT = sacaCadenaNumero(numero[3]);
                    LabelPunto3.setText(TT);
                    LabelPunto3.setTextColor(getResources().getColor(android.R.color.black));
                    LabelPunto3.setTextSize(10);
                    LabelPunto3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    mediatextsize = (int)(float)(10*ancho/480);
                    LabelPunto3.setTextSize(mediatextsize);
                    LabelPunto3.setY(yyy);
                    Rect bounds14 = new Rect();
                    Paint textPaint14 = LabelPunto3.getPaint();
                    textPaint14.getTextBounds(TT, 0,TT.length(), bounds14);
                    dimlargo = bounds14.width();
                    equix = numeroX[3] - (dimlargo/2)+ (mediatextsize*1/3);
                    LabelPunto3.setX(equix);
                    mainLayout2.addView(LabelPunto3);

                    LabelPunto4 = new TextView(getBaseContext());
                    TT = sacaCadenaNumero(numero[4]);
                    LabelPunto4.setText(TT);
                    LabelPunto4.setTextColor(getResources().getColor(android.R.color.black));
                    LabelPunto4.setTextSize(10);
                    LabelPunto4.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                    mediatextsize = (int)(float)(10*ancho/480);
                    LabelPunto4.setTextSize(mediatextsize);
                    LabelPunto4.setY(yyy);
                    Rect bounds15 = new Rect();
                    Paint textPaint15 = LabelPunto4.getPaint();
                    textPaint15.getTextBounds(TT, 0,TT.length(), bounds15);
                    dimlargo = bounds15.width();
                    equix = numeroX[4] - (dimlargo/2)-(mediatextsize/2)+ (mediatextsize*2/3);
                    LabelPunto4.setX(equix);
                    mainLayout2.addView(LabelPunto4);

                    LabelPunto5 = new TextView(getBaseContext());
                    TT = sacaCadenaNumero(numero[5]);
                    LabelPunto5.setText(TT);
                    LabelPunto5.setTextColor(getResources().getColor(android.R.color.black));
                    LabelPunto5.setTextSize(10);
                    LabelPunto5.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    mediatextsize = (int)(float)(10*ancho/480);
                    LabelPunto5.setTextSize(mediatextsize);
                    LabelPunto5.setY(yyy);
                    Rect bounds16 = new Rect();
                    Paint textPaint16 = LabelPunto5.getPaint();
                    textPaint16.getTextBounds(TT, 0,TT.length(), bounds16);
                    dimlargo = bounds16.width();
                    equix = numeroX[5] - (dimlargo/2);
                    LabelPunto5.setX(equix );
                    mainLayout2.addView(LabelPunto5);

                    LabelPunto6 = new TextView(getBaseContext());
                    TT = sacaCadenaNumero(numero[6]);
                    LabelPunto6.setText(TT);
                    LabelPunto6.setTextColor(getResources().getColor(android.R.color.black));
                    LabelPunto6.setTextSize(10);
                    LabelPunto6.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    mediatextsize = (int)(float)(10*ancho/480);
                    LabelPunto6.setTextSize(mediatextsize);
                    LabelPunto6.setY(yyy);
                    Rect bounds17 = new Rect();
                    Paint textPaint17 = LabelPunto6.getPaint();
                    textPaint17.getTextBounds(TT, 0,TT.length(), bounds17);
                    dimlargo = bounds17.width();
                    equix = numeroX[6] - (dimlargo/2)-(mediatextsize/3);
                    LabelPunto6.setX(equix);
                    mainLayout2.addView(LabelPunto6);

                    LabelPunto7 = new TextView(getBaseContext());
                    TT = sacaCadenaNumero(numero[7]);
                    LabelPunto7.setText(TT);
                    LabelPunto7.setTextColor(getResources().getColor(android.R.color.black));
                    LabelPunto7.setTextSize(10);
                    LabelPunto7.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    mediatextsize = (int)(float)(10*ancho/480);
                    LabelPunto7.setTextSize(mediatextsize);
                    LabelPunto7.setY(yyy);
                    Rect bounds18 = new Rect();
                    Paint textPaint18 = LabelPunto7.getPaint();
                    textPaint18.getTextBounds(TT, 0,TT.length(), bounds18);
                    dimlargo = bounds18.width();
                    equix = numeroX[7] - (dimlargo/2)-(mediatextsize/3);
                    LabelPunto7.setX(equix);
                    mainLayout2.addView(LabelPunto7);

                    LabelPunto8 = new TextView(getBaseContext());
                    TT = sacaCadenaNumero(numero[8]);
                    LabelPunto8.setText(TT);
                    LabelPunto8.setTextColor(getResources().getColor(android.R.color.black));
                    LabelPunto8.setTextSize(10);
                    LabelPunto8.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    mediatextsize = (int)(float)(10*ancho/480);
                    LabelPunto8.setTextSize(mediatextsize);
                    LabelPunto8.setY(yyy);
                    Rect bounds19 = new Rect();
                    Paint textPaint19 = LabelPunto8.getPaint();
                    textPaint19.getTextBounds(TT, 0,TT.length(), bounds19);
                    dimlargo = bounds19.width();
                    equix = numeroX[8] - (dimlargo/2)-(mediatextsize/3);
                    LabelPunto8.setX(equix);
                    mainLayout2.addView(LabelPunto8);

                    graficaalto = 0;
                    graficaancho = 0;

                    int ochentavoreal2 = ochentavo * 24;

                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource( getResources() , R.drawable.numberline , options );
                    height = options.outHeight;
                    width = options.outWidth;
                    float xanchura2 = ((float) ochentavoreal2 / height) * 100;
                    int porcentaje2 = (int) xanchura2;
                    graficaalto = Integer.valueOf(porcentaje2) * height / 100;
                    graficaancho = Integer.valueOf(porcentaje2) * width / 100;
                    Log.d("ochentavo",String.valueOf(ochentavo));
                    graficaYYOrigen = (ochentavo * 14);
                    graficaXX = 0;
                    graficaYY= graficaYYOrigen;

                    Log.d("graficaYY",String.valueOf(graficaYY));
                    Log.d("graficaXX",String.valueOf(graficaXX));
                    LabelNumber1.setText(String.valueOf(Number1));
                    LabelNumber1.setText("The represented number");
                    // The on-screen comparison number is refreshed to the new numero[0], which is
                    // also the new Number2 used in grading.
                    LabelNumber2.setText(sacaCadenaNumero(numero[0]));

                    LabelThisCount.setText("Count: " + String.valueOf(thiscount));
                    LabelStudenTrys.setText("Round: " + challengeStudentTrys );

                    mySetTimeString = String.valueOf(mySetTime);
                    largoCadena = mySetTimeString.length();
                    if (largoCadena > 4) {largoCadena = 4;}
                    mySetTimeString = String.valueOf(mySetTime).substring(0, largoCadena);
                    LabelPromedioTime.setText(mySetTimeString+"s");

                    // Either the Score path removed the runnable or it stopped itself on timeout,
                    // so this post starts the only pending countdown, measured from the new
                    // startTime.
                    startTime = System.currentTimeMillis();
                    timerHandler.postDelayed(timerRunnable, 0);

                }
            }
        });

    }

    /**
     * Ends a set. It adds the set's reward and then shows a non-cancelable dialog. The dialog's
     * button folds this set into the challenge's running averages, publishes them through Globals
     * and returns to the dashboard.
     */
    public void  askback(int enviado){
        // The reward is per correct answer. For example, 7 correct at 0.5 each adds 3.5 to
        // doubleDinero.
        doubleDinero = doubleDinero + (respuestascorrectas*challengeNumericReward);
        challengeDineroNumerico = doubleDinero; //Toma el acumulado
        Globals.GVsalir = false;
        // GVsalir is true when this was the last allowed round. That changes only the dialog's
        // title and button, neutral instead of positive, and both buttons run the same code below.
        if (Integer.parseInt(challengeStudentTrys)>= Integer.parseInt(challengeMaxNumOfTrys)){
            Globals.GVsalir = true;
        }else {
            Globals.GVsalir = false;
        }
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE: {
                        doubleTime = 0;
                        Log.d("challengetimeantees",String.valueOf(challengeAverageTimeNumeric));
                        Log.d("Segundochallengtime1",String.valueOf(challengeAverageTimeNumeric));
                        Log.d("challengestudetntrys1",String.valueOf(challengeStudentTrys));
                        Log.d("mysettime1",String.valueOf(mySetTime));
                        // A running mean across rounds that weights the stored average by the
                        // earlier rounds. With an average of 6, trys 3 and a set time of 9, the
                        // result is 7.
                        doubleTime = ((( challengeAverageTimeNumeric*(Double.parseDouble(challengeStudentTrys)-1)))+mySetTime)/(Double.parseDouble(challengeStudentTrys));
                        Log.d("doubletime",String.valueOf(doubleTime));

                        challengeAverageTimeNumeric = doubleTime;
                        Log.d("Terceroochallengtime1",String.valueOf(challengeAverageTimeNumeric));
                        // The set score is a fraction from 0 to 1, so 7 of 10 gives 0.7. The
                        // stored best score only ever rises.
                        mySetScore = (double)respuestascorrectas/(double)thiscount;
                        Log.d("mysetscore",String.valueOf(mySetScore));

                        if (challengeMaxScoreNumeric < mySetScore){
                            challengeMaxScoreNumeric = mySetScore;
                        }
                        doubleAverageScore = 0;
                        // The average score is updated the same way as the time. A stored 0.5 over
                        // two rounds plus 0.8 now gives (1.0 + 0.8)/3 = 0.6.
                        doubleAverageScore = ((challengeAverageScoreNumeric*((Double.parseDouble(challengeStudentTrys)-1)))+mySetScore)/(Double.parseDouble(challengeStudentTrys));
                        challengeAverageScoreNumeric = doubleAverageScore;

                        String textoTiempo = String.valueOf(challengeAverageTimeNumeric);
                        Log.d("textochallengeavgtimenu",textoTiempo);

                        int largoTexto = textoTiempo.length();
                        if (largoTexto > 4) {largoTexto = 4;}

                        // Kept to four characters, the same way as the time label.
                        challengeAverageTime = textoTiempo.substring(0, largoTexto);

                        // GVFromWhere is set to "X" on both exits from this dialog. The try-limit
                        // exit in onCreate does not set it.
                        Globals.GVFromWhere = "X";
                        Globals.GVaveragetime =challengeAverageTime;
                        Globals.GVaveragescore =String.valueOf(doubleAverageScore);
                        Log.d("maxscore",textoTiempo);

                        Globals.GVmaxscore =String.valueOf(challengeMaxScoreNumeric);
                        Globals.GVstudentstrys=String.valueOf(challengeStudentTrys);
                        Globals.GVnumquestions=String.valueOf(challengeNumQuestionsNumeric);
                        Globals.GVdinero=String.valueOf(challengeDineroNumerico);

                        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    }
                    case DialogInterface.BUTTON_NEUTRAL: {
                        doubleTime = 0;
                        Log.d("challengetimeantees",String.valueOf(challengeAverageTimeNumeric));
                        Log.d("Segundochallengtime1",String.valueOf(challengeAverageTimeNumeric));
                        Log.d("challengestudetntrys1",String.valueOf(challengeStudentTrys));
                        Log.d("mysettime1",String.valueOf(mySetTime));
                        doubleTime = ((( challengeAverageTimeNumeric*(Double.parseDouble(challengeStudentTrys)-1)))+mySetTime)/(Double.parseDouble(challengeStudentTrys));
                        Log.d("doubletime",String.valueOf(doubleTime));

                        challengeAverageTimeNumeric = doubleTime;
                        Log.d("Terceroochallengtime1",String.valueOf(challengeAverageTimeNumeric));
                        mySetScore = (double)respuestascorrectas/(double)thiscount;
                        Log.d("mysetscore",String.valueOf(mySetScore));

                        if (challengeMaxScoreNumeric < mySetScore){
                            challengeMaxScoreNumeric = mySetScore;
                        }
                        doubleAverageScore = 0;
                        doubleAverageScore = ((challengeAverageScoreNumeric*((Double.parseDouble(challengeStudentTrys)-1)))+mySetScore)/(Double.parseDouble(challengeStudentTrys));
                        challengeAverageScoreNumeric = doubleAverageScore;

                        Texto = String.valueOf(challengeAverageTimeNumeric);
                        Log.d("textochallengeavgtimenu",Texto);

                        longitudTexto = Texto.length();
                        if (longitudTexto > 4) {longitudTexto = 4;}

                        challengeAverageTime = Texto.substring(0, longitudTexto);

                        Globals.GVFromWhere = "X";
                        Globals.GVaveragetime =challengeAverageTime;
                        Globals.GVaveragescore =String.valueOf(doubleAverageScore);
                        Log.d("maxscore",Texto);

                        Globals.GVmaxscore =String.valueOf(challengeMaxScoreNumeric);
                        Globals.GVstudentstrys=String.valueOf(challengeStudentTrys);
                        Globals.GVnumquestions=String.valueOf(challengeNumQuestionsNumeric);
                        Globals.GVdinero=String.valueOf(challengeDineroNumerico);

                        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    }
                    case DialogInterface.BUTTON_NEGATIVE: {
                        // This case folds the set into the averages without leaving the screen. It
                        // then zeroes the set's counters and time and raises the round number.
                        mySetScore = (double)respuestascorrectas/(double)thiscount;
                        if (challengeMaxScoreNumeric < mySetScore){
                            challengeMaxScoreNumeric = mySetScore;
                        }

                        LabelThisCount.setText("Count: 1");
                        LabelThisCorrect.setText("0");
                        LabelPromedioTime.setText("0s");
                        Log.d("Segundochallengtime",String.valueOf(challengeAverageTimeNumeric));
                        doubleTime = 0;
                        doubleTime = ((( challengeAverageTimeNumeric*(Double.parseDouble(challengeStudentTrys)-1)))+mySetTime)/(Double.parseDouble(challengeStudentTrys));

                        challengeAverageTimeNumeric = doubleTime;
                        Log.d("tercerochallengtime",String.valueOf(challengeAverageTimeNumeric));

                        doubleAverageScore = 0;
                        doubleAverageScore = ((challengeAverageScoreNumeric*((Double.parseDouble(challengeStudentTrys)-1)))+mySetScore)/(Double.parseDouble(challengeStudentTrys));
                        challengeAverageScoreNumeric = doubleAverageScore;
                        mySetTime = 0;
                        respuestascorrectas = 0;
                        thiscount = 0;

                        String textoTiempo = String.valueOf(challengeAverageTimeNumeric);
                        int largoTexto = textoTiempo.length();
                        if (largoTexto > 4) {largoTexto = 4;}
                        challengeAverageTime = textoTiempo.substring(0, largoTexto);
                        intStudentTrys = Integer.parseInt(challengeStudentTrys);
                        challengeStudentTrys = String.valueOf(intStudentTrys + 1);
                        LabelStudenTrys.setText(challengeStudentTrys);
                        break;
                    }
                }
            }
        };
        // GVsalir chooses which of the two dialogs is shown. Both are non-cancelable, so the set
        // cannot end without the button's bookkeeping.
        if (Globals.GVsalir){
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("Challenge limit reached");
            builder.setMessage("You already played " + challengeMaxNumOfTrys + " times")
                    .setNeutralButton("Continue", dialogClickListener)
                    .show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("Your set of 10 facts has finished");
            builder.setMessage("Continue to see how money you have earned.")
                    .setPositiveButton("Continue", dialogClickListener)
                    .show();
        }

    }

    /**
     * Formats a tick or answer value and drops the ".0" of whole values: 4.0 gives "4", −4.0 gives
     * "−4", and 2.5 stays "2.5". floor(x) − x is zero only for whole values, negatives included,
     * because floor(−2.5) is −3.
     */
    public String sacaCadenaNumero(float numerotronpe){
        String temporal = "";
        int tempInt = 0;
        boolean entero = false;
        if ( Math.floor( numerotronpe) - numerotronpe == 0) {//Si es entero
            entero = true;
        }
        if (entero){
            tempInt = (int) numerotronpe;
            temporal = String.valueOf(tempInt);
        } else {
            temporal = String.valueOf(numerotronpe);
        }
        return temporal;
    }

    /**
     * Returns a random number with at most as many digits as its second character says: "1" gives
     * 1..9, "2" 1..99, "3" 1..999 and "4" 1..9999. The loops reject 0. Any other character returns
     * 0, and the argument needs at least two characters.
     */
    public int generanum(String deseado){
        // el segundo caracter indica cuantas cifras tiene el numero
        String mideancha = deseado.substring(1,2);
        int numeroanterior = 0;
        if (mideancha.equals("1")){
            numeroanterior = 0;
            while (numeroanterior == 0){
                numeroanterior = rand.nextInt(10);
            }
        }
        if (mideancha.equals("2")){
            numeroanterior = 0;
            while (numeroanterior == 0){
                numeroanterior = rand.nextInt(100);
            }
        }
        if (mideancha.equals("3")){
            numeroanterior = 0;
            while (numeroanterior == 0){
                numeroanterior = rand.nextInt(1000);
            }
        }
        if (mideancha.equals("4")){
            numeroanterior = 0;
            while (numeroanterior == 0){
                numeroanterior = rand.nextInt(10000);
            }
        }
        return numeroanterior;
    }

    /**
     * Resolves a drawable name in this package to its resource id. Resources.getIdentifier returns
     * 0 when the name is unknown.
     */
    public int getImageId(String imageName){
        return getResources().getIdentifier(imageName,"drawable",getPackageName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is reported as handled and nothing else happens. The back item closes
        // the activity and still passes on to the superclass.
        if (id == R.id.action_settings) {
            return true;
        }
        if (id == R.id.action_back) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Describes this screen as a completed view action for App Indexing. onStart and onStop pass
     * it to the start and end calls.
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

        // Connecting comes before the start call here, and in onStop the end call comes before
        // disconnecting. The index calls therefore sit between connect and disconnect.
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
     * Only the code "BC" fills Numbera and Numberb, each with 1..9999 from generanum("+4"). Any
     * other code leaves both at 0.
     */
    public void findMyTwoNumbers(String truco) {
        Numbera = 0;
        Numberb = 0;

        switch (truco) {
            case "BC" :
                while ( Numbera == 0){  Numbera = generanum("+4");  }
                while ( Numberb == 0){  Numberb = generanum("+4");  }
                break;
        }
    }

    /**
     * Fills numero[1..8] with eight labels two steps apart and numero[0] with the comparison
     * value. arriba and abajo bound the random draws and the allowed span.
     */
    public void findmatiz(int arriba, int abajo, float incremento, boolean planta){
        Log.d("incremento]",String.valueOf(incremento));
        // Draws a whole value from arriba to abajo inclusive, 0..20 here. It is made negative when
        // the second draw exceeds 50, which happens for 49 of the 100 possible values.
        float temponumber = (float) (rand.nextInt((abajo-arriba)+1) + arriba);
        int tempSign = rand.nextInt(100);
        if (tempSign>50){ temponumber = temponumber*-1; }
        // If the top of the span would reach abajo, the start shifts down 8 steps. If the bottom
        // would reach −abajo, it shifts up 10 steps. With step 1 and a start of 15, 15 + 8 = 23 ≥
        // 20, so the start becomes 7.
        if  ( temponumber+(8*incremento) >= abajo ){ temponumber = temponumber - (8*incremento); }//Si se pasa del limite superior lo recorre hacia abajo
        if  ( temponumber- (8*incremento) <= (-1*abajo) ){ temponumber = temponumber + (10*incremento); }//Si se pasa del limite inferior lo recorre hacia arriba
        // A pinned line ignores the draw and starts 8 steps up, so numero[1] is exactly 0. With
        // step 2, the labels read 0, 4, 8 and so on up to 28.
        if (planta){temponumber = (8*incremento); }
        Log.d("temponumber",String.valueOf(temponumber));
        // The labels run from 8 steps below to 6 steps above the start value. numero[5] holds the
        // start itself, which is the label placed at mid-screen.
        numero[1] = temponumber-(8*incremento);
        numero[2] = temponumber-(6*incremento);
        numero[3] = temponumber-(4*incremento);
        numero[4] = temponumber-(2*incremento);
        numero[5] = temponumber;
        numero[6] = temponumber+(2*incremento);
        numero[7] = temponumber+(4*incremento);
        numero[8] = temponumber+(6*incremento);
        Log.d("numero[1]",String.valueOf(numero[1]));
        Log.d("numero[2]",String.valueOf(numero[2]));
        Log.d("numero[3]",String.valueOf(numero[3]));
        Log.d("numero[4]",String.valueOf(numero[4]));
        // numero a comparar, con signo aleatorio
        int tempoo = rand.nextInt((abajo-arriba)+1) + arriba;
        int tempoo2 = rand.nextInt(100);{
            if (tempoo2>50){ tempoo = tempoo*-1; }
            numero[0] = tempoo;
        }
    }

    /**
     * Reports every touch that reaches the activity unhandled as consumed. Taps on buttons and the
     * spinner are handled by those views first.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event){
        return true;
    }
}
