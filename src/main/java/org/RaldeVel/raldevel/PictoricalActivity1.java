/*
 * Runs a timed comparison drill: onCreate unpacks a '%'-separated challenge record from
 * Globals.GVnchallenge, builds the views and draws a question, a number from 1 to 29 as picture
 * strips beside a number from 1 to 99. The user picks =, < or > in a spinner while timerRunnable
 * counts down, reposting itself every 100 ms. The Score button or the countdown reaching zero
 * grades the answer and updates the correct count and mean time; Next then redraws through
 * dibujaPregunta and restarts the clock. After the last question askback folds the round into
 * running averages and earnings, stores them in Globals and opens DashboardActivity.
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

public class PictoricalActivity1 extends Activity {
    int width;
    int height;
    /**
     * rand draws the question numbers in findMyTwoNumber30 and generanum; rand1 only picks which
     * face picture appears after Score.
     */
    Random rand = new Random();
    Random rand1 = new Random();
    /**
     * Holds the 1-to-9 suffix of the face picture shown after Score; it is set to 0 before each
     * draw so the redraw loop runs at least once.
     */
    int temporalnumber = 1;
    private static final String DEBUG_TAG = "Gestures";
    /**
     * The six strip views of the current question. dibujaPregunta replaces all six on every run,
     * so the Next branch removes the old ones from the layout first, while these fields still
     * point at them.
     */
    public ImageView Image_Tira1;
    public ImageView Image_Tira2;
    public ImageView Image_Tira3;
    public ImageView Image_Tira4;
    public ImageView Image_Tira5;
    public ImageView Image_Tira6;
    /**
     * Face picture shown for two seconds after Score; one view is reused for every question, so it
     * must be out of the layout before it is added again.
     */
    public ImageView ImageViewCarita;

    /**
     * LabelPromedioTime shows the mean answer time; LResultadoNumber1, LabelResultado and
     * LResultadoNumber2 show the graded comparison as Number1, sign, Number2; LabelMessageCenter
     * shows Correct! or Incorrect!.
     */
    public TextView     LabelPromedioTime;
    public TextView     LabelStudenTrys;
    public TextView     LResultadoNumber1;
    public TextView     LResultadoNumber2;
    public TextView     LabelSegundoNumero;
    public TextView     LabelSimboloOperador;
    public TextView     LabelNumber1;
    public TextView     LabelMessageCenter;
    public TextView     LabelNumber2;
    public TextView     LabelResultado;
    /**
     * Created only when challengeNumAbortable is "1"; every use below is behind the same check,
     * because otherwise this stays null.
     */
    public Button       BtnButtonAbort;
    public Button       ButtonMenos;
    /**
     * Its text, Score or Next, is the question state: a press on Score grades the open question
     * and a press on Next draws the following one. The countdown also switches it to Next when
     * time runs out.
     */
    public Button       BtnButtonScore;
    public TextView     LabelThisCount;
    public TextView     LabelThisCorrect;
    public EditText     EditTextResultado;
    public TextView     timerTextView;

    /**
     * Raw pixel size of the current strip drawable, read from its bitmap bounds; graficaalto and
     * graficaancho hold the scaled size actually used for the view.
     */
    int heighTira;
    int widthTira;

    int graficaalto;
    int graficaancho;

    int yabajo;
    int yarriba;
    int yenmedio;
    int uno=0;
    int dos=0;
    int tres=0;
    int cuatro=0;
    int cinco=0;
    int seis=0;
    /**
     * Running x position while a question's strips and labels are laid out left to right;
     * graficaYY is their shared top edge.
     */
    int graficaXX = 0;
    int graficaYY = 0;
    int yyarribaResultado;
    int yyarribaResultadoNumerador;
    int yyarribaResultadoDenominador;
    int yyarribaRayaResultado;
    int graficaYYOrigen;
    double tempodouble = 0;
    int tempoint=0;
    int yspinner;

    int Number1Calculador;
    int largoCadena;
    /**
     * Number1 is the value drawn as strips (1 to 29) and Number2 the value printed beside it (1 to
     * 99); both the timeout and Score compare these two.
     */
    int Number1 = 0;
    int Number2 = 0;
    int miles=0;
    /**
     * Output of findMyTwoNumber30 and findMyTwoNumbers; callers copy Numbera out right away
     * because the next draw overwrites it.
     */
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
    private GestureDetectorCompat mDetector;
    private GestureDetector mGestureDetector;
    /**
     * One-based number of the current question in the round. Next increments it, and it is the
     * divisor of both the running mean time and the round score.
     */
    int thiscount = 1;
    /**
     * Mean seconds per answered question in this round, kept as a running mean that each question
     * updates once.
     */
    double mySetTime = 0;
    double mySetScore = 0;
    /**
     * Correct answers in this round, shown as respuestascorrectas/thiscount in LabelThisCorrect.
     */
    int thiscorrect = 0;
    int respuestascorrectas = 0;
    double mytiempoRodante;

    /**
     * Numeric copies of challenge fields parsed in onCreate; askback updates the average and
     * maximum values in place before writing them back to Globals as strings.
     */
    double challengeAverageTimeNumeric;
    double challengeTimeNumeric = 0;
    double poseDuration = 20;
    double indexProgressBar=0;
    double currentPoseIndex = 0;
    double challengeAverageScoreNumeric;
    double challengeNumQuestionsNumeric;
    double challengeMaxScoreNumeric;
    double challengeNumericReward;

    /**
     * Challenge record fields in the order they appear in the '%'-separated string. The numeric
     * ones are parsed in onCreate, and challengeStudentTrys is raised there to the number of the
     * round being played.
     */
    String challengeId;
    String challengeName;
    String challengeType;
    String challengeDate;
    String challengeStartDate;
    String challengeEndDate;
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

    int intStudentTrys=0;
    double doubleTime=0;
    double doubleAverageScore=0;
    Timer timer;
    String Texto = "";
    int longitudTexto = 0;
    /**
     * Spinner position of the user's pick: 0 '=', 1 '<', 2 '>'. The starting 10 equals none of the
     * graded codes 0 to 2, so an answer counts as incorrect until the listener stores a choice.
     */
    int spinnerSeleccion = 10;
    /**
     * Kept as a field so the Next branch of the Score button can redraw with the same layout,
     * xcentral, veintavo and ochentavo values the lambda captured in onCreate.
     */
    Runnable dibujaPregunta;
    /**
     * Earnings from this activity; askback adds correct answers times challengeNumericReward and
     * copies the sum to challengeDineroNumerico for Globals.
     */
    double doubleDinero;
    double challengeDineroNumerico;

    int passedValue;
    ProgressBar progressBar;
    private int progressStatus = 0;
    private Handler handler = new Handler();
    int resultadoMaquina = 0;
    private ArrayList<SearchResults> searchResults;
    private GoogleApiClient client;
    /**
     * Wall-clock start of the current question in milliseconds; the countdown measures from it, so
     * Next resets it just before reposting timerRunnable.
     */
    long startTime = 0;
    String mySetTimeString = "0";
    /**
     * Seconds left on the current question to one decimal place, written by every tick; Score
     * reads the last stored value to work out the time used.
     */
    double faltanteTime;

    /**
     * Created on the thread that builds the activity, so the countdown ticks run on the UI thread
     * and update views directly.
     */
    Handler timerHandler = new Handler();

    /**
     * One countdown tick. While time remains it updates the clock text and the progress bar and
     * reposts itself 100 ms later; on the first tick past zero it grades the open question much
     * like Score, without the face picture, and does not repost, which stops the clock.
     */
    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            long millis = System.currentTimeMillis() - startTime;
            // Elapsed time is cut to whole tenths, then taken from the limit in tenths so the
            // remainder keeps one decimal. With challengeTime "20" and 3450 ms elapsed, decimas is
            // 34 and faltanteTime is (200 - 34) / 10 = 16.6.
            long decimas = millis / 100;

            faltanteTime=Double.valueOf(challengeTime)*10-decimas;
            faltanteTime = (faltanteTime)/10;
            if(faltanteTime>=0){
                timerTextView.setText(String.valueOf(faltanteTime));

                timerHandler.postDelayed(this, 100);
                int k = 0;
                // Share of the limit still left, as a percentage: 16.6 of 20 seconds gives 83, so
                // the bar shrinks from 100 toward 0.
                k = (int) (100 * (faltanteTime / challengeTimeNumeric));
                progressBar.setProgress(k);
            } else {

                timerTextView.setText("0.0");

                // Switching to Next makes the following press draw a new question instead of
                // grading this one again.
                BtnButtonScore.setText("Next");
                // The abort option is withdrawn once an answer is graded; the Next branch adds the
                // button back.
                if(challengeNumAbortable.equals("1")){
                    ViewGroup parent = (ViewGroup) BtnButtonAbort.getParent();
                    parent.removeView(BtnButtonAbort);
                }
                // Codes follow the spinner order: 0 when equal, 1 when Number1 is smaller, 2 when
                // it is larger. For 13 and 40 the sign is '<' and the code 1.
                int resultadoCorrecto = 0;
                if(Number1==Number2){LabelResultado.setText("=");}
                if(Number1<Number2){LabelResultado.setText("<");resultadoCorrecto=1;}
                if(Number1>Number2){LabelResultado.setText(">");resultadoCorrecto=2;}
                LResultadoNumber1.setText(String.valueOf(Number1));
                LResultadoNumber2.setText(String.valueOf(Number2));
                // spinnerSeleccion is whatever the spinner holds at the moment time runs out.
                if(spinnerSeleccion==resultadoCorrecto){
                    LabelMessageCenter.setText("Correct!");
                    LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                    // When GVshowanswer is not "1" these texts turn white, the same white as the
                    // background set in onCreate, so the graded comparison is on screen but not
                    // visible.
                    if(Globals.GVshowanswer.equals("1")) {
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
                    respuestascorrectas++;
                    LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas) + "/" + String.valueOf(thiscount));
                }else{
                    LabelMessageCenter.setText("Incorrect!");
                    LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                    if(Globals.GVshowanswer.equals("1")) {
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
                    LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas) + "/" + String.valueOf(thiscount));
                }

                indexProgressBar = 0;
                // In this branch the remainder is always negative, so it is clamped to 0 and the
                // question is charged the full limit: mytiempoRodante equals challengeTimeNumeric.
                if(faltanteTime<0){faltanteTime=0;}
                mytiempoRodante = challengeTimeNumeric - faltanteTime;
                // Running mean over questions so far: a mean of 5.0 after two questions and a
                // 20-second third give (5.0 * 2 + 20) / 3 = 10.0. thiscount is at least 1 here, so
                // the division is defined.
                mySetTime = ((mySetTime * (thiscount - 1)) + mytiempoRodante) / (double) (thiscount);
                mySetTimeString = String.valueOf(mySetTime);
                largoCadena = mySetTimeString.length();
                // The time text is cut to four characters, so 3.3333 shows as 3.33 and 12.5 stays
                // 12.5; a shorter string keeps its own length so substring does not throw.
                if (largoCadena > 4) {
                    largoCadena = 4;
                } else {
                }
                mySetTimeString = String.valueOf(mySetTime).substring(0, largoCadena);
                LabelPromedioTime.setText(mySetTimeString + "s");
                // Reaching the configured number of questions ends the round and askback shows the
                // closing dialog. challengeNumQuestionsNumeric holds a whole number parsed by
                // Integer.parseInt, so the == comparison with the int count is exact.
                if (thiscount == challengeNumQuestionsNumeric) {
                    askback(1);
                }
            }

        }
    };

    /**
     * Builds the whole screen: parses the challenge, places counters, clock and progress bar,
     * draws the first question, starts the countdown, checks the try limit and wires the buttons.
     * Views are positioned with setX and setY in pixels derived from the display size.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge_ten);
        View view = findViewById(R.id.general);
        view.setBackgroundColor(Color.parseColor("#ffffff"));

        Intent intentParameters = getIntent();
        // position indexes Globals.GVnchallenge; a missing extra falls back to the first entry.
        int position = intentParameters.getIntExtra("position", 0);

        doubleDinero = 0;
        String arregloReto = Globals.GVnchallenge.get(position);
        // The record needs at least 19 '%'-separated fields in the fixed order read below; fewer
        // throws ArrayIndexOutOfBoundsException, and a numeric field that does not parse makes
        // onCreate throw NumberFormatException.
        String[] arrOfStrReto = arregloReto.split("%");
        int indexReto;
        indexReto = 0;

        challengeId = arrOfStrReto[indexReto];
        indexReto++;
        challengeName = arrOfStrReto[indexReto];
        indexReto++;
        challengeType = arrOfStrReto[indexReto];
        indexReto++;
        challengeDate = arrOfStrReto[indexReto];
        indexReto++;
        challengeStartDate = arrOfStrReto[indexReto];
        indexReto++;
        challengeEndDate = arrOfStrReto[indexReto];
        indexReto++;
        challengeActive = arrOfStrReto[indexReto];
        indexReto++;
        challengeTime = arrOfStrReto[indexReto];
        indexReto++;
        challengeClassId = arrOfStrReto[indexReto];
        indexReto++;
        challengeMaxNumOfTrys = arrOfStrReto[indexReto];
        indexReto++;
        challengeAverageTime = arrOfStrReto[indexReto];
        indexReto++;
        challengeAverageScore = arrOfStrReto[indexReto];
        indexReto++;
        challengeStudentTrys = arrOfStrReto[indexReto];
        indexReto++;
        challengeMaxScore = arrOfStrReto[indexReto];
        indexReto++;
        challengeNumQuestions = arrOfStrReto[indexReto];
        indexReto++;
        challengeNumReward = arrOfStrReto[indexReto];
        indexReto++;
        challengeNumDiasLeft = arrOfStrReto[indexReto];
        indexReto++;
        challengeNumMoney = arrOfStrReto[indexReto];
        indexReto++;
        challengeNumAbortable = arrOfStrReto[indexReto];


        // challengeTime must be a whole number here, since Integer.parseInt rejects "20.5" even
        // though Double.parseDouble on the next line accepts it.
        poseDuration = Integer.parseInt(challengeTime);
        challengeTimeNumeric = Double.parseDouble(challengeTime);
        challengeAverageTimeNumeric = Double.parseDouble(challengeAverageTime);
        Log.d("Primerchallengtime", String.valueOf(challengeAverageTimeNumeric));
        challengeAverageScoreNumeric = Double.parseDouble(challengeAverageScore);
        challengeNumQuestionsNumeric = Integer.parseInt(challengeNumQuestions);
        challengeMaxScoreNumeric = Double.parseDouble(challengeMaxScore);
        challengeNumericReward = Double.parseDouble(challengeNumReward);


        // Limit in tenths of a second, so 20 becomes 200.
        poseDuration = poseDuration * 10;

        // challengeType must have at least six characters; it is read as three two-character
        // parts.
        operation = challengeType.substring(0, 2);
        cadeNumero1 = challengeType.substring(2, 4);
        cadeNumero2 = challengeType.substring(4, 6);


        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // These locals hide the width and height fields; every position in onCreate and in
        // dibujaPregunta is computed from the locals.
        int width = size.x;
        int height = size.y;
        int xcentral = width / 2;
        // All placement is in screen fractions. On a 1080x1920 display, ochentavo = 24 (1/80 of
        // height), veintavo = 54 (1/20 of width) and diezavo = 192 (1/10 of height).
        int ochentavo = height / 80;
        int veintavo = width / 20;
        int diezavo = height / 10;
        timerTextView = new TextView(this);
        // The 200 px clock label is shifted left by half its width plus 25 so that its centre sits
        // near the screen centre.
        timerTextView.setWidth(200);
        timerTextView.setGravity(Gravity.CENTER);
        timerTextView.setX(xcentral - 100 - 25);
        timerTextView.setY(0);
        startTime = System.currentTimeMillis();
        // Posting with no delay queues the first tick behind the rest of onCreate on this thread,
        // so progressBar, created further down, exists before the tick touches it.
        timerHandler.postDelayed(timerRunnable, 0);

        LabelThisCount = new TextView(this);
        LabelThisCount.setText("Count: " + thiscount);
        LabelThisCount.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LabelThisCount.setX(0);
        LabelThisCount.setY(0);
        Log.d("ancho", String.valueOf(width));
        Log.d("alto", String.valueOf(height));

        //LabelStudenTrys
        intStudentTrys = Integer.valueOf(challengeStudentTrys);
        // The stored count of finished rounds plus one is the round now being played: "2" becomes
        // "3", shown as Round: 3 and used by the limit check and by askback's averages.
        challengeStudentTrys = String.valueOf(intStudentTrys + 1);
        LabelStudenTrys = new TextView(this);
        LabelStudenTrys.setText("Round: " + challengeStudentTrys);
        LabelStudenTrys.setWidth(220);
        // Right-aligned 220 px labels end 50 px from the right edge, moved a further tenth of
        // diezavo to the left (19 px when diezavo is 192).
        int posicionx = width - 220 - 50;
        LabelStudenTrys.setGravity(Gravity.RIGHT);
        LabelStudenTrys.setX(posicionx - ((int) (Double.valueOf(diezavo) * .1)));
        LabelStudenTrys.setY(0);

        LabelThisCorrect = new TextView(this);
        LabelThisCorrect.setText("Correct: " + String.valueOf(thiscorrect));
        LabelThisCorrect.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LabelThisCorrect.setX(0);
        LabelThisCorrect.setY(25);



        LabelPromedioTime = new TextView(this);

        // Before any answer mySetTimeString is "0", so largoCadena is 1 and the first character of
        // "0.0" gives the label 0s.
        largoCadena = mySetTimeString.length();
        if (largoCadena > 4) {
            largoCadena = 4;
        } else {
        }
        mySetTimeString = String.valueOf(mySetTime).substring(0, largoCadena);
        LabelPromedioTime.setText(mySetTimeString + "s");

        LabelPromedioTime.setWidth(220);
        LabelPromedioTime.setGravity(Gravity.RIGHT);
        LabelPromedioTime.setX(posicionx - ((int) (Double.valueOf(diezavo) * .1)));
        LabelPromedioTime.setY(25);


        RelativeLayout layout = (RelativeLayout) view;
        layout.addView(timerTextView);
        layout.addView(LabelStudenTrys);
        layout.addView(LabelPromedioTime);
        layout.addView(LabelThisCount);
        layout.addView(LabelThisCorrect);

        // Horizontal bar half the screen wide less 50 px, starting a quarter of the width in, 3/80
        // of the height down; only the countdown changes its progress.
        progressBar = new ProgressBar(getApplicationContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.isShown();
        progressBar.setX(xcentral - (width / 4));
        progressBar.setY(ochentavo * 3);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams((width / 4) + (width / 4) - 50, 10);
        progressBar.setLayoutParams(params);

        layout.addView(progressBar);

        // Draws a question, Number1 as picture strips and Number2 beside them: onCreate and
        // Next both run it.
        dibujaPregunta = () -> {
        String[] arrTiras = new String[7];
        int mitira = 0;
        int anchoTiras = 0;
        mitira = 1;

        // Number1 is from 1 to 29, which six strips of at most five can always show.
        findMyTwoNumber30(30);
        Number1 = Numbera;
        mitira = 1;
        anchoTiras = 0;
        // split the number into strips of at most 5
        int numeroRestante = Number1;
        // Fills slots 1 to 6. For Number1 = 13 the slots get bb5, bb5, bb3, bb0, bb0, bb0 and
        // anchoTiras becomes 3 * 60 + 3 * 2 = 186, an estimated group width used only for
        // centring.
        while (mitira <= 6) {
                if(numeroRestante==0){
                    arrTiras[mitira] = "bb0" ;
                    anchoTiras = anchoTiras + 2;
                } else {
                    if (numeroRestante <= 5) {
                        arrTiras[mitira] = "bb" + String.valueOf(numeroRestante);
                        numeroRestante = 0;
                    } else {
                        arrTiras[mitira] = "bb5";
                        numeroRestante = numeroRestante - 5;
                    }
                    anchoTiras = anchoTiras + 60; //ancho de las barras mas largas
                }
            mitira++;
        }

        // Number2 is from 1 to 99, so it can be smaller than, equal to or larger than Number1.
        findMyTwoNumber30(100);
        Number2 = Numbera;
        graficaalto=0;
        graficaancho=0;
        // This centres the strip group together with the operator and number labels placed after
        // it, which add veintavo*4 to the total width.
        graficaXX = xcentral - ((anchoTiras + (veintavo * 4)) / 2);
        // On a 1080x1920 screen with anchoTiras 186 and veintavo 54, the group starts at x = 540 -
        // (186 + 216) / 2 = 339; the strips start 7/80 of the height down.
        graficaYYOrigen=ochentavo*7;
        graficaYY=graficaYYOrigen;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeResource only fills outWidth and outHeight without
        // loading pixels; the same options object serves all six strips, each decode overwriting
        // the previous size.
        options.inJustDecodeBounds = true;
        Resources mResources = getResources();
        int resID = mResources.getIdentifier(arrTiras[1], "drawable", getPackageName());
        BitmapFactory.decodeResource(getResources(), resID, options);
        heighTira = options.outHeight;
        widthTira = options.outWidth;
        int alturageneral=ochentavo*24;
        // Each strip is scaled as a percentage so that its height fills alturageneral while
        // keeping its aspect. With ochentavo = 24, alturageneral = 576; a 300x60 drawable gives
        // division 192, so the strip is 576 high and 115 wide. Integer division truncates the
        // result.
        int division=(int)(Float.valueOf(alturageneral)/Float.valueOf(heighTira)*100);
        graficaalto=Integer.valueOf(division)*heighTira/100;
        graficaancho=Integer.valueOf(division)*widthTira/100;
        Image_Tira1 = new ImageView(this);
        AbsoluteLayout.LayoutParams layoutParams1 = new AbsoluteLayout.LayoutParams(graficaancho, graficaalto, 0, 0);
        Image_Tira1.setImageResource(getResources().getIdentifier(arrTiras[1], "drawable", getPackageName()));
        Image_Tira1.setLayoutParams(layoutParams1);
        Image_Tira1.setX(graficaXX);
        Image_Tira1.setY(graficaYY);
        // The next strip starts where this one ends, using its real scaled width rather than the
        // 60 or 2 counted in anchoTiras.
        graficaXX=graficaXX+graficaancho;

        resID = mResources.getIdentifier(arrTiras[2], "drawable", getPackageName());
        BitmapFactory.decodeResource(getResources(), resID, options);
        heighTira = options.outHeight;
        widthTira = options.outWidth;
        division=(int)(Float.valueOf(alturageneral)/Float.valueOf(heighTira)*100);
        graficaalto=Integer.valueOf(division)*heighTira/100;
        graficaancho=Integer.valueOf(division)*widthTira/100;
        Image_Tira2 = new ImageView(this);
        AbsoluteLayout.LayoutParams layoutParams2 = new AbsoluteLayout.LayoutParams(graficaancho, graficaalto, 0, 0);
        Image_Tira2.setImageResource(getResources().getIdentifier(arrTiras[2], "drawable", getPackageName()));
        Image_Tira2.setLayoutParams(layoutParams2);
        Image_Tira2.setX(graficaXX);
        Image_Tira2.setY(graficaYY);
        graficaXX=graficaXX+graficaancho;

        resID = mResources.getIdentifier(arrTiras[3], "drawable", getPackageName());
        BitmapFactory.decodeResource(getResources(), resID, options);
        heighTira = options.outHeight;
        widthTira = options.outWidth;
        division=(int)(Float.valueOf(alturageneral)/Float.valueOf(heighTira)*100);
        graficaalto=Integer.valueOf(division)*heighTira/100;
        graficaancho=Integer.valueOf(division)*widthTira/100;
        Image_Tira3 = new ImageView(this);
        AbsoluteLayout.LayoutParams layoutParams3 = new AbsoluteLayout.LayoutParams(graficaancho, graficaalto, 0, 0);
        Image_Tira3.setImageResource(getResources().getIdentifier(arrTiras[3], "drawable", getPackageName()));
        Image_Tira3.setLayoutParams(layoutParams3);
        Image_Tira3.setX(graficaXX);
        Image_Tira3.setY(graficaYY);
        graficaXX=graficaXX+graficaancho;

        resID = mResources.getIdentifier(arrTiras[4], "drawable", getPackageName());
        BitmapFactory.decodeResource(getResources(), resID, options);
        heighTira = options.outHeight;
        widthTira = options.outWidth;
        division=(int)(Float.valueOf(alturageneral)/Float.valueOf(heighTira)*100);
        graficaalto=Integer.valueOf(division)*heighTira/100;
        graficaancho=Integer.valueOf(division)*widthTira/100;
        Image_Tira4 = new ImageView(this);
        AbsoluteLayout.LayoutParams layoutParams4 = new AbsoluteLayout.LayoutParams(graficaancho, graficaalto, 0, 0);
        Image_Tira4.setImageResource(getResources().getIdentifier(arrTiras[4], "drawable", getPackageName()));
        Image_Tira4.setLayoutParams(layoutParams4);
        Image_Tira4.setX(graficaXX);
        Image_Tira4.setY(graficaYY);
        graficaXX=graficaXX+graficaancho;

        resID = mResources.getIdentifier(arrTiras[5], "drawable", getPackageName());
        BitmapFactory.decodeResource(getResources(), resID, options);
        heighTira = options.outHeight;
        widthTira = options.outWidth;
        division=(int)(Float.valueOf(alturageneral)/Float.valueOf(heighTira)*100);
        graficaalto=Integer.valueOf(division)*heighTira/100;
        graficaancho=Integer.valueOf(division)*widthTira/100;
        Image_Tira5 = new ImageView(this);
        AbsoluteLayout.LayoutParams layoutParams5 = new AbsoluteLayout.LayoutParams(graficaancho, graficaalto, 0, 0);
        Image_Tira5.setImageResource(getResources().getIdentifier(arrTiras[5], "drawable", getPackageName()));
        Image_Tira5.setLayoutParams(layoutParams5);
        Image_Tira5.setX(graficaXX);
        Image_Tira5.setY(graficaYY);
        graficaXX=graficaXX+graficaancho;

        resID = mResources.getIdentifier(arrTiras[6], "drawable", getPackageName());
        BitmapFactory.decodeResource(getResources(), resID, options);
        heighTira = options.outHeight;
        widthTira = options.outWidth;
        division=(int)(Float.valueOf(alturageneral)/Float.valueOf(heighTira)*100);
        graficaalto=Integer.valueOf(division)*heighTira/100;
        graficaancho=Integer.valueOf(division)*widthTira/100;
        Image_Tira6 = new ImageView(this);
        AbsoluteLayout.LayoutParams layoutParams6 = new AbsoluteLayout.LayoutParams(graficaancho, graficaalto, 0, 0);
        Image_Tira6.setImageResource(getResources().getIdentifier(arrTiras[6], "drawable", getPackageName()));
        Image_Tira6.setLayoutParams(layoutParams6);
        Image_Tira6.setX(graficaXX);
        Image_Tira6.setY(graficaYY);
        graficaXX=graficaXX+graficaancho;
        layout.addView(Image_Tira1);
        layout.addView(Image_Tira2);
        layout.addView(Image_Tira3);
        layout.addView(Image_Tira4);
        layout.addView(Image_Tira5);
        layout.addView(Image_Tira6);

        LabelSimboloOperador = new TextView(this);
        LabelSimboloOperador.setText("X");
        LabelSimboloOperador.setTextSize(14);
        LabelSimboloOperador.setTypeface(null, Typeface.BOLD);
        LabelSimboloOperador.setWidth(veintavo * 2);
        LabelSimboloOperador.setGravity(Gravity.CENTER);
        // The operator label and the second number follow the last strip, each in a slot veintavo*2
        // wide.
        graficaXX=graficaXX+veintavo*2;
        LabelSimboloOperador.setX(graficaXX);
        // Operator and number sit ten eightieths below the strip top, beside the lower middle of
        // strips that are 24 eightieths high.
        LabelSimboloOperador.setY(graficaYY+ochentavo*10);
        layout.addView(LabelSimboloOperador);

        LabelSegundoNumero = new TextView(this);
        // This label is the visible copy of Number2 beside the strips.
        LabelSegundoNumero.setText(String.valueOf(Number2));
        LabelSegundoNumero.setTextSize(14);
        LabelSegundoNumero.setTypeface(null, Typeface.BOLD);
        LabelSegundoNumero.setWidth(veintavo * 2);
        LabelSegundoNumero.setGravity(Gravity.CENTER);
        graficaXX=graficaXX+veintavo*2;
        LabelSegundoNumero.setX(graficaXX);
        LabelSegundoNumero.setY(graficaYY+ochentavo*10);
        layout.addView(LabelSegundoNumero);
        };
        dibujaPregunta.run();

        // Vertical positions are multiples of ochentavo, which is 1/80 of the screen height. For
        // example, ochentavo*32 is 40% of the way down.
        yspinner = ochentavo * 32;
        yarriba = ochentavo * 32;
        // With ochentavo 24 this is (int) 328.8 - 10 = 318.
        yenmedio = (int) (ochentavo * 13.7) - 10;
        int yAbajo = ochentavo * 25;
        int yButtonMenos = ochentavo * 35;
        int yBtnButtonScore = ochentavo * 42;
        int yLabelMessageCenter = ochentavo * 50;
        int yyArribaResultado = ochentavo*4;
        yyarribaResultado = ochentavo*4;
        yyarribaResultadoNumerador = yyarribaResultado;

        // Graded comparison row 4/80 of the height down: LResultadoNumber1, the sign in
        // LabelResultado, then LResultadoNumber2. All three stay empty until an answer is graded
        // and are cleared again by Next.
        LabelResultado = new TextView(this);
        LabelResultado.setText("");
        LabelResultado.setTextSize(14);
        LabelResultado.setTypeface(null, Typeface.BOLD);
        LabelResultado.setWidth(17);
        LabelResultado.setGravity(Gravity.CENTER);
        LabelResultado.setX(xcentral-10- ((int) (Double.valueOf(diezavo) * .35)));
        LabelResultado.setY(yyArribaResultado);
        layout.addView(LabelResultado);

        LResultadoNumber1 = new TextView(this);
        LResultadoNumber1.setText("");
        LResultadoNumber1.setTextSize(14);
        LResultadoNumber1.setTypeface(null, Typeface.BOLD);
        LResultadoNumber1.setWidth(70);
        LResultadoNumber1.setGravity(Gravity.CENTER);
        // With xcentral 540 and diezavo 192 this is 540 - 35 - 67 - 153 = 285, left of the sign at
        // 540 - 10 - 67 = 463.
        LResultadoNumber1.setX(xcentral-35-((int) (Double.valueOf(diezavo) * .35))-((int) (Double.valueOf(diezavo) * .8)));
        LResultadoNumber1.setY(yyarribaResultadoNumerador);
        layout.addView(LResultadoNumber1);

        LResultadoNumber2 = new TextView(this);
        LResultadoNumber2.setText("");
        LResultadoNumber2.setTextSize(14);
        LResultadoNumber2.setTypeface(null, Typeface.BOLD);
        LResultadoNumber2.setWidth(70);
        LResultadoNumber2.setGravity(Gravity.CENTER);
        // Lands at 540 - 35 + 67 = 572 on the same screen; the diezavo * .0 term adds nothing.
        LResultadoNumber2.setX(xcentral-35+((int) (Double.valueOf(diezavo) * .35))+((int) (Double.valueOf(diezavo) * .0)));
        LResultadoNumber2.setY(yyarribaResultadoNumerador);
        layout.addView(LResultadoNumber2);




        LabelMessageCenter = new TextView(this);
        LabelMessageCenter.setText("");
        LabelMessageCenter.setTextSize(30);
        LabelMessageCenter.setWidth(300);
        LabelMessageCenter.setGravity(Gravity.CENTER_HORIZONTAL);
        LabelMessageCenter.setX(xcentral-150-25);
        LabelMessageCenter.setY(yLabelMessageCenter);
        layout.addView(LabelMessageCenter);





        LabelNumber1 = new TextView(this);

            LabelNumber1.setText("The represented number");
            LabelNumber1.setTextSize(11);
            LabelNumber1.setTypeface(null, Typeface.BOLD);
            LabelNumber1.setWidth(120);
            LabelNumber1.setGravity(Gravity.CENTER);
            LabelNumber1.setX(xcentral -50 -100 - ((int) (Double.valueOf(diezavo) * .4)));
            LabelNumber1.setY(yarriba);


        LabelNumber2 = new TextView(this);
        LabelNumber2.setText(String.valueOf(Number2));
        LabelNumber2.setTextSize(22);
        LabelNumber2.setTypeface(null, Typeface.BOLD);
        LabelNumber2.setWidth(110);
        LabelNumber2.setGravity(Gravity.CENTER);
        LabelNumber2.setX(xcentral +14+ ((int) (Double.valueOf(diezavo) * .4)));
        LabelNumber2.setY(yarriba);

        // The list order fixes the positions grading compares: 0 is '=', 1 is '<', 2 is '>'.
        // Reordering it would break the match with resultadoCorrecto.
        ArrayList<String> myarrayList = new ArrayList<String>();
        myarrayList.add("=");
        myarrayList.add("<");
        myarrayList.add(">");
        Spinner spinner = new Spinner(this);
        spinner.setX(xcentral -50);
        spinner.setY(yspinner);
        spinner.setBackgroundColor(getResources().getColor(R.color.blue));
        spinner.setGravity(Gravity.CENTER);
        spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, myarrayList));
        GradientDrawable shape =  new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(Color.parseColor("#d3d3d3"));
        shape.setCornerRadius(10);
            // This rounded grey background replaces the blue set a few lines above.
            spinner.setBackground(shape);
        TextView LabelResultadoDenominador = new TextView(this);
        LabelResultadoDenominador.setTextSize(25);
        LabelResultadoDenominador.setTypeface(null, Typeface.BOLD);
        LabelResultadoDenominador.setWidth(40);
        LabelResultadoDenominador.setGravity(Gravity.RIGHT);
        LabelResultadoDenominador.setX(xcentral -50 -63);
        LabelResultadoDenominador.setY(yAbajo);

        TextView LabelResultadoRaya = new TextView(this);
        LabelResultadoRaya.setText("_________");
        LabelResultadoRaya.setTextSize(25);
        LabelResultadoRaya.setTypeface(null, Typeface.BOLD);
        LabelResultadoRaya.setWidth(200);
        LabelResultadoRaya.setGravity(Gravity.CENTER);
        LabelResultadoRaya.setX(xcentral-100-25);
        LabelResultadoRaya.setY(yenmedio);


        EditTextResultado = new EditText(this);
        EditTextResultado.setTextSize(25);
        EditTextResultado.setWidth(200);
        EditTextResultado.setGravity(Gravity.RIGHT);
        EditTextResultado.setTypeface(null, Typeface.BOLD);
        EditTextResultado.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        EditTextResultado.setX(xcentral-100-25);

        EditTextResultado.setY(yarriba);
        layout.addView(spinner);

        ImageViewCarita = new ImageView(this);

        // Stores the selected position, not its text, so grading can compare it with the codes 0
        // to 2.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                spinnerSeleccion = spinner.getSelectedItemPosition();
            }
            public void onNothingSelected(AdapterView<?> adapterview)
            {


            }
        });

        // Play is blocked once the round number passes the allowed count: with
        // challengeMaxNumOfTrys "3" and a stored count of "3", the round is 4 and 4 >= 3 + 1
        // holds.
        if (Integer.parseInt(challengeStudentTrys) >= (Integer.parseInt(challengeMaxNumOfTrys) + 1)) {
            // No round is played past the limit, so its countdown stops behind the dialog.
            timerHandler.removeCallbacks(timerRunnable);

            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_NEUTRAL:
                            doubleTime = 0;

                            Log.d("challengetimeantees", String.valueOf(challengeAverageTimeNumeric));
                            Log.d("Segundochallengtime1", String.valueOf(challengeAverageTimeNumeric));
                            Log.d("challengestudetntrys1", String.valueOf(challengeStudentTrys));
                            Log.d("mysettime1", String.valueOf(mySetTime));

                            // Uses the same running-mean formulas as askback; nothing has been
                            // answered yet, so mySetTime is 0 and the score 0 / 1 = 0 both enter
                            // the averages for this round number.
                            doubleTime = (((challengeAverageTimeNumeric) * (Double.parseDouble(challengeStudentTrys) - 1) + (mySetTime)) / (Double.parseDouble(challengeStudentTrys)));
                            Log.d("doubletime", String.valueOf(doubleTime));
                            challengeAverageTimeNumeric = (doubleTime);
                            Log.d("Terceroochallengtime1", String.valueOf(challengeAverageTimeNumeric));

                            mySetScore = (double) respuestascorrectas / (double) thiscount;

                            Log.d("mysetscore", String.valueOf(mySetScore));

                            if(challengeMaxScoreNumeric<mySetScore){
                                challengeMaxScoreNumeric = mySetScore;
                            }

                            doubleAverageScore=0;
                            doubleAverageScore = (((challengeAverageScoreNumeric) * (Double.parseDouble(challengeStudentTrys) - 1) + (mySetScore)) / (Double.parseDouble(challengeStudentTrys)));
                            challengeAverageScoreNumeric = (doubleAverageScore);


                            Texto = String.valueOf(challengeAverageTimeNumeric);
                            Log.d("textochallengeavgtimenu", Texto);
                            longitudTexto = Texto.length();
                            if (longitudTexto > 4) {
                                longitudTexto = 4;
                            } else {
                            }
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
            // The dialog cannot be dismissed, so its single button is the only way on.
            builder.setCancelable(false);
            builder.setTitle("Challenge cannot continue");
            builder.setMessage("You already played " + challengeMaxNumOfTrys + " times")
                    .setNeutralButton("Back to challenges", dialogClickListener)
                    .show();
        }

        // Sign toggle for EditTextResultado: while it reads "-" a press prefixes a minus, while it
        // reads "+" a press drops the first character.
        ButtonMenos = new Button(this);
        ButtonMenos.setText("-");
        ButtonMenos.setTextSize(30);
        ButtonMenos.setWidth(200);
        ButtonMenos.setHeight(200);
        ButtonMenos.setX(xcentral - 700);
        ButtonMenos.setY(yButtonMenos);

        BtnButtonScore = new Button(this);
        BtnButtonScore.setText("Score");
        BtnButtonScore.setTextSize(20);
        BtnButtonScore.setWidth(200);
        BtnButtonScore.setHeight(30);
        BtnButtonScore.setX(xcentral-100-25);
        BtnButtonScore.setY(yBtnButtonScore);
        BtnButtonScore.setTextColor(Color.WHITE);
        shape =  new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(Color.parseColor("#00b300"));
        shape.setCornerRadius(15);
            BtnButtonScore.setBackground(shape);
        layout.addView(BtnButtonScore);


        // The abort button sits at the same height as LabelMessageCenter; it is removed whenever
        // an answer is graded, so it and the Correct!/Incorrect! text are not shown together.
        if (challengeNumAbortable.equals("1")){
            BtnButtonAbort = new Button(this);
            BtnButtonAbort.setText("Abort");
            BtnButtonAbort.setPadding(0,0,0,0);
            BtnButtonAbort.setTextSize(10);
            BtnButtonAbort.setWidth(100);
            BtnButtonAbort.setHeight(10);
            BtnButtonAbort.setX(xcentral-25-50);
            BtnButtonAbort.setY(yLabelMessageCenter);
            BtnButtonAbort.setTextColor(Color.GRAY);
            shape =  new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            shape.setColor(Color.parseColor("#ffeb99"));
            shape.setCornerRadius(15);
                BtnButtonAbort.setBackground(shape);
            layout.addView(BtnButtonAbort);
        }


        LabelThisCount.setText("Count: " + thiscount);

        // App indexing client used by onStart and onStop; it has to exist here because onStart
        // follows onCreate.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        if (challengeNumAbortable.equals("1")) {
            BtnButtonAbort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                // Leaves without writing anything to Globals, so the aborted round
                                // enters no average or earnings. The countdown is stopped first so
                                // it cannot grade once the screen is leaving.
                                case DialogInterface.BUTTON_POSITIVE:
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

                    AlertDialog.Builder builder = new AlertDialog.Builder(PictoricalActivity1.this);
                    builder.setTitle("Are you sure you want to abort?");
                    builder.setMessage("The operations will not be scored.").setPositiveButton("Yes, abort", dialogClickListener)
                            .setNegativeButton("Do not abort", dialogClickListener).show();


                }
            });
        }


        ButtonMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is read once before any change, so only one of the two branches runs
                // per click even though the first rewrites the label.
                String botonSigno = String.valueOf(ButtonMenos.getText());
                if (botonSigno.equals("-")) {
                    ButtonMenos.setText("+");
                    EditTextResultado.setText("-" + (EditTextResultado.getText()));
                }
                if (botonSigno.equals("+")) {
                    ButtonMenos.setText("-");
                    String texto = String.valueOf(EditTextResultado.getText());
                    texto = texto.substring(1, texto.length());
                    EditTextResultado.setText(texto);

                }
            }
        });


        BtnButtonScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // view is the root captured from onCreate, so this handler works on the same
                // layout as dibujaPregunta.
                RelativeLayout layout = (RelativeLayout) view;
                // Takes down a face still shown from an earlier press within two seconds; adding a
                // view that still has a parent would throw IllegalStateException. Removing a view
                // that is not in the layout does nothing.
                layout.removeView(ImageViewCarita);
                GradientDrawable shape =  new GradientDrawable();
                shape.setShape(GradientDrawable.RECTANGLE);
                shape.setColor(Color.TRANSPARENT);
                shape.setStroke(2,Color.RED);
                shape.setCornerRadius(15);

                progressStatus = 0;
                resultadoMaquina = 0;


                if (BtnButtonScore.getText().equals("Score")) {

                    // The countdown stops before grading so the timeout cannot grade this question
                    // a second time. Time used is the limit less the seconds left at the last
                    // tick, e.g. 20 - 16.6 = 3.4.
                    timerHandler.removeCallbacks(timerRunnable);
                    mytiempoRodante = challengeTimeNumeric - faltanteTime;
                    mySetTime = ((mySetTime * (thiscount - 1)) + mytiempoRodante) / (double) (thiscount);
                    mySetTimeString = String.valueOf(mySetTime);
                    largoCadena = mySetTimeString.length();
                    if (largoCadena > 4) {
                        largoCadena = 4;
                    } else {
                    }
                    mySetTimeString = String.valueOf(mySetTime).substring(0, largoCadena);
                    LabelPromedioTime.setText(mySetTimeString + "s");


                    int resultadoCorrecto = 0;
                    if(Number1==Number2){ LabelResultado.setText("=");}
                    if(Number1<Number2){ LabelResultado.setText("<");resultadoCorrecto=1;}
                    if(Number1>Number2){ LabelResultado.setText(">");resultadoCorrecto=2;}
                    LResultadoNumber1.setText(String.valueOf(Number1));
                    LResultadoNumber2.setText(String.valueOf(Number2));
                    // A correct pick shows one of the drawables g1 to g9 and a wrong pick one of
                    // b1 to b9, the digit drawn by rand1 until it is nonzero.
                    if(spinnerSeleccion==resultadoCorrecto){
                        temporalnumber = 0;
                        while (temporalnumber == 0) {
                            temporalnumber = rand1.nextInt(10);
                        }
                        String nomre = "g" + String.valueOf(temporalnumber);
                        int idimagen = getResources().getIdentifier(nomre, "drawable", getPackageName());
                        ImageViewCarita.setImageResource(idimagen);

                        layout.addView(ImageViewCarita);
                        // The face removes itself after 2000 ms; the start of this click handler
                        // also removes it in case the next press comes first.
                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                RelativeLayout layout = (RelativeLayout) view;
                                layout.removeView(ImageViewCarita);
                            }
                        }, 2000);

                        LabelMessageCenter.setText("Correct!");
                        LabelMessageCenter.setTypeface(null, Typeface.BOLD);

                        // Unlike the timeout path, the Correct!/Incorrect! text keeps its colour
                        // here whatever GVshowanswer is; only the comparison row follows that
                        // setting.
                        LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkgreen));
                        if(Globals.GVshowanswer.equals("1")) {
                            LabelResultado.setTextColor(getResources().getColor(R.color.darkgreen));
                            LResultadoNumber1.setTextColor(getResources().getColor(R.color.darkgreen));
                            LResultadoNumber2.setTextColor(getResources().getColor(R.color.darkgreen));
                        } else {
                            LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                            LResultadoNumber1.setTextColor(getResources().getColor(android.R.color.white));
                            LResultadoNumber2.setTextColor(getResources().getColor(android.R.color.white));
                        }

                        respuestascorrectas++;
                        LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas) + "/" + String.valueOf(thiscount));
                    }else{



                        temporalnumber = 0;
                        while (temporalnumber == 0) {
                            temporalnumber = rand1.nextInt(10);
                        }
                        String nomre = "b" + String.valueOf(temporalnumber);
                        int idimagen = getResources().getIdentifier(nomre, "drawable", getPackageName());
                        ImageViewCarita.setImageResource(idimagen);

                        layout.addView(ImageViewCarita);
                        new Handler().postDelayed(new Runnable(){
                            @Override
                            public void run() {
                                RelativeLayout layout = (RelativeLayout) view;
                                layout.removeView(ImageViewCarita);
                            }
                        }, 2000);

                        LabelMessageCenter.setText("Incorrect!");
                        LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                        LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkred));

                        if(Globals.GVshowanswer.equals("1")) {
                            LabelResultado.setTextColor(getResources().getColor(R.color.darkred));
                            LResultadoNumber1.setTextColor(getResources().getColor(R.color.darkred));
                            LResultadoNumber2.setTextColor(getResources().getColor(R.color.darkred));
                        } else {
                            LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                            LResultadoNumber1.setTextColor(getResources().getColor(android.R.color.white));
                            LResultadoNumber2.setTextColor(getResources().getColor(android.R.color.white));
                        }

                        LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas) + "/" + String.valueOf(thiscount));
                    }

                    BtnButtonScore.setText("Next");

                    if(challengeNumAbortable.equals("1")){
                        layout.removeView(BtnButtonAbort);
                    }

                    mySetTimeString = String.valueOf(mySetTime);
                    largoCadena = mySetTimeString.length();
                    if (largoCadena > 4) {
                        largoCadena = 4;
                    } else {
                    }
                    mySetTimeString = String.valueOf(mySetTime).substring(0, largoCadena);
                    LabelPromedioTime.setText(mySetTimeString + "s");
                    // The last question's Score ends the round through askback; the button already
                    // reads Next at this point.
                    if (thiscount == challengeNumQuestionsNumeric) {
                        askback(1);
                    }
                } else {
                    // Next: restores the abort option, clears the graded row and the input, and
                    // advances thiscount before redrawing, so the Count label and the next running
                    // mean use the new number.
                    if(challengeNumAbortable.equals("1")){
                        layout.addView(BtnButtonAbort);
                    }

                    BtnButtonScore.setText("Score");
                    LResultadoNumber1.setText("");
                    LResultadoNumber2.setText("");
                    LabelResultado.setText("");
                    LabelMessageCenter.setText("");

                    EditTextResultado.setText("");

                    indexProgressBar=0;

                    thiscount = thiscount + 1;

                    // The old strip and label views go while the fields still point at them;
                    // dibujaPregunta then replaces those fields with new views and adds them.
                    layout.removeView(Image_Tira1);
                    layout.removeView(Image_Tira2);
                    layout.removeView(Image_Tira3);
                    layout.removeView(Image_Tira4);
                    layout.removeView(Image_Tira5);
                    layout.removeView(Image_Tira6);
                    layout.removeView(LabelSimboloOperador);
                    layout.removeView(LabelSegundoNumero);
                    dibujaPregunta.run();
                    LabelNumber1.setText(String.valueOf(Number1));
                    LabelNumber1.setText("The represented number");
                    LabelNumber2.setText(String.valueOf(Number2));
                    LabelThisCount.setText("Count: " + String.valueOf(thiscount));
                    LabelStudenTrys.setText("Round: " + challengeStudentTrys);

                    mySetTimeString = String.valueOf(mySetTime);
                    largoCadena = mySetTimeString.length();
                    if (largoCadena > 4) {
                        largoCadena = 4;
                    } else {
                    }
                    mySetTimeString = String.valueOf(mySetTime).substring(0, largoCadena);
                    LabelPromedioTime.setText(mySetTimeString + "s");
                    // The clock restarts from now for the new question; the zero-delay post runs
                    // the first tick on the next pass of the message loop.
                    startTime = System.currentTimeMillis();
                    timerHandler.postDelayed(timerRunnable, 0);

                }

            }
        });

    }

    /**
     * Ends a round: adds the round's earnings, decides whether the try limit is now reached, and
     * shows a non-cancelable dialog whose button records the results and leaves. Called from the
     * countdown timeout and from Score once thiscount reaches the question count, with the
     * countdown stopped in both cases.
     */
    public void askback(int menssageLevel) {

        // Earnings grow by correct answers times the per-answer reward: 8 correct at 0.25 adds
        // 2.0.
        doubleDinero=doubleDinero + (respuestascorrectas*challengeNumericReward);
        challengeDineroNumerico = doubleDinero;
        Globals.GVsalir=false;
        // The limit counts as reached when the current round number equals or passes the allowed
        // count, e.g. round 3 of 3 gets the Back to challenges button.
        if(Integer.parseInt(challengeStudentTrys)>=Integer.parseInt(challengeMaxNumOfTrys)){
            Globals.GVsalir=true;
        } else {
            Globals.GVsalir=false;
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

                        // Running mean of round times over all rounds: a previous mean of 6.0,
                        // round 3 and this round's 4.5 give (6.0 * 2 + 4.5) / 3 = 5.5.
                        // challengeStudentTrys is the current round number set in onCreate.
                        doubleTime = (((challengeAverageTimeNumeric) * (Double.parseDouble(challengeStudentTrys) - 1) + (mySetTime)) / (Double.parseDouble(challengeStudentTrys)));
                        Log.d("doubletime", String.valueOf(doubleTime));
                        challengeAverageTimeNumeric = (doubleTime);
                        Log.d("Terceroochallengtime1", String.valueOf(challengeAverageTimeNumeric));

                        // Round score as a fraction: 8 correct of 10 gives 0.8; it replaces the
                        // stored maximum only when higher.
                        mySetScore = (double) respuestascorrectas / (double) thiscount;

                        Log.d("mysetscore", String.valueOf(mySetScore));

                        if(challengeMaxScoreNumeric<mySetScore){
                            challengeMaxScoreNumeric = mySetScore;
                        }

                        doubleAverageScore=0;
                        // Average score follows the same running-mean formula as the time.
                        doubleAverageScore = (((challengeAverageScoreNumeric) * (Double.parseDouble(challengeStudentTrys) - 1) + (mySetScore)) / (Double.parseDouble(challengeStudentTrys)));
                        challengeAverageScoreNumeric = (doubleAverageScore);

                        String texto = String.valueOf(challengeAverageTimeNumeric);
                        Log.d("textochallengeavgtimenu", texto);
                        int longitud = texto.length();
                        if (longitud > 4) {
                            longitud = 4;
                        }
                        // The average time is cut to four characters like the on-screen labels, so
                        // 5.5 stays and 5.5555 becomes 5.55; the score values are stored uncut.
                        challengeAverageTime = texto.substring(0, longitud);
                        Globals.GVFromWhere = "X";
                        Globals.GVaveragetime = challengeAverageTime;
                        Globals.GVaveragescore = String.valueOf(doubleAverageScore);

                        Log.d("maxscore", texto);
                        Globals.GVmaxscore = String.valueOf(challengeMaxScoreNumeric);

                        Globals.GVstudentstrys = String.valueOf(challengeStudentTrys);
                        Globals.GVnumquestions = String.valueOf(challengeNumQuestionsNumeric);
                        Globals.GVdinero = String.valueOf(challengeDineroNumerico);
                        // finish() after startActivity removes this screen, so Back from the
                        // dashboard does not return to a finished round.
                        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                        startActivity(intent);
                        finish();

                        break;
                    }

                    // Same bookkeeping as the positive branch; this is the button the dialog gets
                    // when the try limit has been reached.
                    case DialogInterface.BUTTON_NEUTRAL: {
                        doubleTime = 0;
                        Log.d("challengetimeantees", String.valueOf(challengeAverageTimeNumeric));
                        Log.d("Segundochallengtime1", String.valueOf(challengeAverageTimeNumeric));
                        Log.d("challengestudetntrys1", String.valueOf(challengeStudentTrys));
                        Log.d("mysettime1", String.valueOf(mySetTime));

                        doubleTime = (((challengeAverageTimeNumeric) * (Double.parseDouble(challengeStudentTrys) - 1) + (mySetTime)) / (Double.parseDouble(challengeStudentTrys)));
                        Log.d("doubletime", String.valueOf(doubleTime));
                        challengeAverageTimeNumeric = (doubleTime);
                        Log.d("Terceroochallengtime1", String.valueOf(challengeAverageTimeNumeric));

                        mySetScore = (double) respuestascorrectas / (double) thiscount;

                        Log.d("mysetscore", String.valueOf(mySetScore));

                        if(challengeMaxScoreNumeric<mySetScore){
                            challengeMaxScoreNumeric = mySetScore;
                        }

                        doubleAverageScore=0;
                        doubleAverageScore = (((challengeAverageScoreNumeric) * (Double.parseDouble(challengeStudentTrys) - 1) + (mySetScore)) / (Double.parseDouble(challengeStudentTrys)));
                        challengeAverageScoreNumeric = (doubleAverageScore);

                        Texto = String.valueOf(challengeAverageTimeNumeric);
                        Log.d("textochallengeavgtimenu", Texto);
                        longitudTexto = Texto.length();
                        if (longitudTexto > 4) {
                            longitudTexto = 4;
                        } else {
                        }
                        challengeAverageTime = Texto.substring(0, longitudTexto);
                        Globals.GVFromWhere = "X";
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

                    // Keeps the activity for another round: folds this round into the averages,
                    // then zeroes the round counters and raises the round number by one.
                    case DialogInterface.BUTTON_NEGATIVE: {

                        mySetScore = (double) respuestascorrectas / (double) thiscount;
                        if(challengeMaxScoreNumeric<mySetScore){
                            challengeMaxScoreNumeric = mySetScore;
                        }

                        LabelThisCount.setText("Count: 1");
                        LabelThisCorrect.setText("0");
                        LabelPromedioTime.setText("0s");
                        Log.d("Segundochallengtime", String.valueOf(challengeAverageTimeNumeric));

                        doubleTime = 0;
                        doubleTime = (((challengeAverageTimeNumeric) * (Double.parseDouble(challengeStudentTrys) - 1) + (mySetTime)) / (Double.parseDouble(challengeStudentTrys)));
                        challengeAverageTimeNumeric = (doubleTime);
                        Log.d("tercerochallengtime", String.valueOf(challengeAverageTimeNumeric));

                        doubleAverageScore=0;
                        doubleAverageScore = (((challengeAverageScoreNumeric) * (Double.parseDouble(challengeStudentTrys) - 1) + (mySetScore)) / (Double.parseDouble(challengeStudentTrys)));
                        challengeAverageScoreNumeric = (doubleAverageScore);

                        mySetTime = 0;
                        respuestascorrectas=0;
                        // Set to 0 rather than 1 because the button already reads Next, and the
                        // Next press adds one before drawing the first question of the new round.
                        thiscount=0;

                        String texto = String.valueOf(challengeAverageTimeNumeric);
                        int longitud = texto.length();
                        if (longitud > 4) {
                            longitud = 4;
                        }
                        challengeAverageTime = texto.substring(0, longitud);
                        intStudentTrys = Integer.parseInt(challengeStudentTrys);
                        challengeStudentTrys = String.valueOf(intStudentTrys + 1);
                        LabelStudenTrys.setText(challengeStudentTrys);

                        break;
                    }

                }
            }
        };
        // GVsalir only chooses the title and which button the dialog gets; both buttons run the
        // same recording code.
        if(Globals.GVsalir){

            AlertDialog.Builder builder = new AlertDialog.Builder(PictoricalActivity1.this);
            builder.setCancelable(false);

            builder.setTitle("Challenge limit reached");
            builder.setMessage("You already played "+challengeMaxNumOfTrys+" times")
                    .setNeutralButton("Back to challenges", dialogClickListener)
                    .show();

        }else{

            AlertDialog.Builder builder = new AlertDialog.Builder(PictoricalActivity1.this);
            builder.setCancelable(false);

            builder.setTitle("Your set of 10 facts has finished");
            builder.setMessage("Continue to see how money you have earned.")
                    .setPositiveButton("Continue", dialogClickListener).show();
        }

    }

    /**
     * The second character selects the range: "1" gives 1 to 9, "2" 1 to 99, "3" 1 to 999 and "4"
     * 1 to 9999. Any other character returns 0. The first character does not affect
     * the result.
     */
    public int generanum(String types) {
        int x = 0;
        String type1;
        // types needs at least two characters, or substring throws
        // StringIndexOutOfBoundsException.
        type1 = types.substring(1, 2);
        if (type1.equals("1")) {
            // nextInt(n) returns 0 to n - 1; redrawing on 0 narrows each branch to 1 to n - 1.
            while (x == 0) {
                x = rand.nextInt(10);
            }

        }
        if (type1.equals("2")) {
            while (x == 0) {
                x = rand.nextInt(100);
            }
        }
        if (type1.equals("3")) {
            while (x == 0) {
                x = rand.nextInt(1000);
            }
        }
        if (type1.equals("4")) {
            while (x == 0) {
                x = rand.nextInt(10000);
            }
        }
        return x;
    }

    /**
     * Looks a drawable up by name in this package; getIdentifier returns 0 when no resource has
     * that name.
     */
    public int getImageId(String imageName) {
        return getResources().getIdentifier(imageName, "drawable", getPackageName());
    }


    /**
     * Consumes every touch that reaches the activity without acting on it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {

        return true;
    }


    /**
     * action_settings is consumed with no action; action_back finishes the activity and still
     * passes the item on to the superclass.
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
     * Describes this screen as a completed view action for app indexing; onStart and onStop each
     * pass a freshly built copy.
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

        // The client is connected before the indexing call that uses it; onStop reverses the
        // order, ending the action before disconnecting.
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
     * With indicator "BC", fills Numbera and Numberb with 1 to 9999 each; any other indicator
     * leaves both at 0. generanum("+4") never returns 0, so each loop runs once.
     */
    public void findMyTwoNumbers(String indicator) {
        Numbera = 0;
        Numberb = 0;

        int switchresult = 0;
        switch (indicator) {
            case "BC":
                switchresult = 0;
                break;
            default:
                switchresult = -1;
        }
        if (switchresult == 0) {
            while (Numbera == 0) {
                Numbera = generanum("+4");
            }
            while (Numberb == 0) {
                Numberb = generanum("+4");
            }
        }


    }
    /**
     * Redraws until nonzero, so Numbera ends in 1 to indicator - 1: 30 gives 1 to 29 and 100 gives
     * 1 to 99. indicator must be at least 2, since nextInt(1) always returns 0 and the loop never
     * ends, and a value of 0 or less throws IllegalArgumentException.
     */
    public void findMyTwoNumber30(int indicator) {
        Numbera = 0;
        while (Numbera == 0) {
            Numbera = rand.nextInt(indicator);
        }
    }
}
