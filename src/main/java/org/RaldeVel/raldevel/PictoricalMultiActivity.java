/*
 * Runs one timed round of multiplication questions: a challenge record is read from the shared
 * Globals list, and each question shows a count as six strip images, chosen by name with one per
 * group of up to five, next to an X and a single digit, and the student types the product.
 * onCreate parses the record, lays out every view by hand from the screen size and starts
 * timerRunnable, which counts down each question on the main thread's Handler and grades the
 * answer itself when time runs out. The Score button alternates between grading the typed answer
 * and, once its label reads Next, drawing and showing a fresh question. Both grading paths update
 * the shared counters thiscount, respuestascorrectas and mySetTime, and at the last question
 * askback folds the round into running averages, writes them to Globals and returns to
 * DashboardActivity. The operands travel through the field Numbera, so each draw from
 * findMyTwoNumber30 must be copied out before the next call overwrites it.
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

import org.RaldeVel.raldevel.library.Globals;

/**
 * Every view is created in code and kept in a field, so the Score listener, the timer runnable and
 * askback all read and change the same labels and counters.
 */
public class PictoricalMultiActivity extends Activity {

    private static final String DEBUG_TAG = "Gestures";
    public Button BtnButtonScore, BtnButtonAbort, ButtonMenos;
    public ImageView Image_Tira1, Image_Tira2, Image_Tira3, Image_Tira4, Image_Tira5, Image_Tira6,ImageViewCarita;
    public TextView LabelThisCount, LabelStudenTrys, LabelNumber1, LabelNumber2, LResultadoNumber1, LResultadoNumber2, LabelMessageCenter;
    public EditText EditTextResultado;
    /**
     * maximo_visuals_numero is the exclusive upper bound for the pictured count, read from
     * challengeType; yarriba and yabajo are vertical positions in ochentavo units. The width and
     * height fields are not set by onCreate, whose locals of the same names shadow them.
     */
    int passedValue,maximo_visuals_numero,width, height, yarriba, yenmedio, yabajo;
    int yyarribaResultado, yyarribaResultadoNumerador, yyarribaResultadoDenominador, yyarribaRayaResultado;
    /**
     * rand draws the operands and the image set prefix; rand1 only draws the face picture index
     * shown after a graded answer.
     */
    Random rand = new Random();
    Random rand1 = new Random();
    int multiplicando_digitos_numero;
    /**
     * temporalnumber holds the last face picture index, redrawn until it is nonzero, so only 1 to
     * 9 are used.
     */
    int Number1Calculador, temporalnumber = 1;
    int uno = 0, dos = 0, tres = 0, cuatro = 0, cinco = 0, seis = 0;
    int widthTira, heighTira;
    /**
     * Layout cursor for the picture row: graficaXX advances by each strip's scaled width while
     * graficaYY stays at graficaYYOrigen; graficaalto and graficaancho hold the size of the strip
     * just measured.
     */
    int graficaXX = 0, graficaYY = 0, graficaYYOrigen, graficaalto, graficaancho;
    double tempodouble = 0;
    int tempoint = 0;
    /**
     * Number1 is the pictured count and Number2 the single digit beside the X; their product is
     * the expected answer in both grading paths.
     */
    int Number1 = 0, Number2 = 0, miles = 0;
    /**
     * Numbera is the only output of findMyTwoNumber30 and is overwritten on every call, so the
     * pictured count is copied to Number1 before the second draw replaces it. Numberb is set only
     * by findMyTwoNumbers.
     */
    int Numbera = 0, Numberb = 0;
    double randomNum1 = 0, randomNum2 = 0, VarTimer = 0;
    String operation = "", cadeNumero1 = "", cadeNumero2 = "", multiplicando_digitos, maximo_visuals;
    int sub = 1;
    String[] lista = new String[10];
    public TextView timerTextView;
    public TextView LSimbolo, LabelSegundoNumero, LabelThisCorrect, LabelPromedioTime;
    public TextView LabelSimboloOperador, LabelResultado;
    /**
     * 1-based index of the question on screen; the Next branch increments it and both grading
     * paths use it as the divisor in the per-question time mean.
     */
    int thiscount = 1;
    /**
     * Running mean of seconds spent per question in this round, updated once per graded question.
     */
    double mySetTime = 0;
    double mySetScore = 0;
    /**
     * respuestascorrectas counts correct answers in this round and feeds both the round score and
     * the money computed in askback.
     */
    int thiscorrect = 0, respuestascorrectas = 0;
    /**
     * Seconds allowed per question, parsed from challengeTime; the time spent and the progress
     * percentage are both measured against it.
     */
    double challengeTimeNumeric = 0;
    private GestureDetector mGestureDetector;
    double poseDuration = 20;
    double indexProgressBar = 0, currentPoseIndex = 0;
    /**
     * faltanteTime is the seconds left on the current question, written by timerRunnable on every
     * tick and read by the Score handler to work out the time spent. doubleDinero is the money
     * computed in askback.
     */
    double faltanteTime, doubleDinero;
    double mytiempoRodante;
    int intStudentTrys = 0;
    double doubleTime = 0, doubleAverageScore = 0;
    /**
     * Numeric forms of the record's string fields, updated in place when the round is folded into
     * the stored averages.
     */
    double challengeAverageTimeNumeric,challengeDineroNumerico,challengeNumQuestionsNumeric, challengeMaxScoreNumeric, challengeNumericReward,
            challengeAverageScoreNumeric;
    /**
     * Raw fields of the challenge record, in the order they appear in the %-separated string;
     * challengeStudentTrys is replaced by this round's number once parsed.
     */
    String challengeDate, challengeStartDate, challengeEndDate, challengeActive, challengeTime,
            challengeClassId, challengeId, challengeName, challengeType, challengeMaxNumOfTrys, challengeAverageTime, challengeNumReward, challengeNumQuestions,
            challengeAverageScore, challengeStudentTrys, challengeMaxScore, challengeNumDiasLeft, challengeNumMoney, challengeNumAbortable;
    String Texto = "";
    int longitudTexto = 0;
    int largoCadena;
    private ArrayList<SearchResults> searchResults;
    ProgressBar progressBar;
    Timer timer;
    private int progressStatus = 0;
    private Handler handler = new Handler();
    private GestureDetectorCompat mDetector;
    /**
     * resultadoMaquina is Number1 * Number2 and resultadoUser the parsed answer; both are zeroed
     * at the start of each Score click.
     */
    int resultadoMaquina = 0, resultadoUser = 0;
    /**
     * Wall-clock milliseconds when the current question started; it is reset before each post of
     * timerRunnable so every countdown starts from the full time.
     */
    long startTime = 0;
    /**
     * Starts as "0" so the first average label in onCreate is cut to one character and reads "0s".
     */
    String mySetTimeString = "0";

    // Create a Handler for timer. (used to update time)
    Handler timerHandler = new Handler();

    /**
     * Builds the round: parses the selected challenge record, computes layout units from the
     * screen size, places the labels, progress bar and the first question's picture strips, then
     * wires the Abort and Score buttons. The countdown is posted with a delay of 0 before the
     * views it writes to are added; the post goes through the main thread's queue, so its first
     * tick runs only after onCreate returns and every view exists. The try-limit dialog is raised
     * over a screen that is still built in full behind it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain a view with id general that is a RelativeLayout, because it is
        // cast to one below and every view is added to it.
        setContentView(R.layout.activity_challenge_ten);

        final View relativeLayout = this.findViewById(R.id.general);
        RelativeLayout myLayout;

        relativeLayout.setBackgroundColor(Color.WHITE);

        // Intent Without Result
        final Intent thisintent = getIntent();
        // Get identifier from last page!!!!
        int CurrentPosition = thisintent.getIntExtra("position", 0);

        // Money stays zero until askback computes it from the correct answers.
        doubleDinero = 0;
        // Looks up the challenge record chosen on the previous screen; a missing position extra
        // falls back to 0, the first record.
        String newString = Globals.GVnchallenge.get(CurrentPosition);
        // The record must split into at least 19 fields, otherwise the indexing below throws
        // ArrayIndexOutOfBoundsException.
        String[] GlobaltokensDetalle = newString.split("%");
        challengeId = GlobaltokensDetalle[0];
        challengeName = GlobaltokensDetalle[1];
        challengeType = GlobaltokensDetalle[2];
        challengeDate = GlobaltokensDetalle[3];
        challengeStartDate = GlobaltokensDetalle[4];
        challengeEndDate = GlobaltokensDetalle[5];
        challengeActive = GlobaltokensDetalle[6];
        challengeTime = GlobaltokensDetalle[7];
        challengeClassId = GlobaltokensDetalle[8];
        challengeMaxNumOfTrys = GlobaltokensDetalle[9];
        challengeAverageTime = GlobaltokensDetalle[10];
        challengeAverageScore = GlobaltokensDetalle[11];
        challengeStudentTrys = GlobaltokensDetalle[12];
        challengeMaxScore = GlobaltokensDetalle[13];
        challengeNumQuestions = GlobaltokensDetalle[14];
        challengeNumReward = GlobaltokensDetalle[15];
        challengeNumDiasLeft = GlobaltokensDetalle[16];
        challengeNumMoney = GlobaltokensDetalle[17];
        challengeNumAbortable = GlobaltokensDetalle[18];

        // challengeTime must be a whole number here, because Integer.parseInt rejects a value such
        // as 20.5, while the Double.parseDouble calls below would accept it.
        poseDuration = Integer.parseInt(challengeTime);
        challengeTimeNumeric = Double.parseDouble(challengeTime);
        challengeAverageTimeNumeric = Double.parseDouble(challengeAverageTime);
        Log.d("Primerchallengtime",String.valueOf(challengeAverageTimeNumeric));
        challengeAverageScoreNumeric = Double.parseDouble(challengeAverageScore);
        challengeNumQuestionsNumeric = Integer.parseInt(challengeNumQuestions);
        challengeMaxScoreNumeric = Double.parseDouble(challengeMaxScore);
        challengeNumericReward = Double.parseDouble(challengeNumReward);
        poseDuration = poseDuration * 10;
        // challengeType is read by character position and must be at least six characters long;
        // the three two-character slices cover indexes 0 to 5.
        operation = challengeType.substring(0, 2);
        cadeNumero1 = challengeType.substring(2, 4);
        cadeNumero2 = challengeType.substring(4, 6);

        // obtiene tamano pantalla
        Display display = getWindowManager().getDefaultDisplay();
        // Screen size in pixels, read from the default display; every position below is derived
        // from it.
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        int anchoMedio = (width / 2);
        // Layout units from the screen size. anchoMedio is the centre x, ochentavo (height/80) is the
        // vertical unit, veintavo (width/20) is the horizontal column, and diezavo is
        // height/10. For example, 1080x1920 gives 540, 24, 54 and 192.
        int ochentavo = height / 80;
        int veintavo = width / 20;
        int diezavo = (height / 10);

        timerTextView = new TextView(this);
        timerTextView.setWidth(200);
        timerTextView.setGravity(Gravity.CENTER);
        // Centres a 200-pixel view, shifted 25 pixels left: 540 - 100 - 25 = 415 on a 1080-wide
        // screen.
        timerTextView.setX(anchoMedio - 100 - 25);
        timerTextView.setY(0);

        // Set the start time when user strt this challenge
        startTime = System.currentTimeMillis();

        // Run runnable with Handler
        timerHandler.postDelayed(timerRunnable, 0);

        LabelThisCount = new TextView(this);
        LabelThisCount.setText("Count: " + thiscount);
        LabelThisCount.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LabelThisCount.setX(0);
        LabelThisCount.setY(0);
        Log.d("ancho",String.valueOf(width));
        Log.d("alto",String.valueOf(height));

        // The stored try count plus one is this round's number. From here on challengeStudentTrys
        // holds it and serves as n in the running-mean formulas; a stored 2 gives round 3.
        intStudentTrys = Integer.valueOf(challengeStudentTrys);
        challengeStudentTrys = String.valueOf(intStudentTrys + 1);


        LabelStudenTrys = new TextView(this);
        LabelStudenTrys.setText("Round: " + challengeStudentTrys);
        LabelStudenTrys.setWidth(220);
        // Right-aligns a 220-pixel label 50 pixels plus a tenth of diezavo in from the right edge:
        // 1080 - 220 - 50 - 19 = 791 on a 1080x1920 screen.
        tempoint = (int) ((0.1) * (Double.valueOf(diezavo)));
        tempoint = (width - 220 - 50) - tempoint;
        LabelStudenTrys.setGravity(Gravity.RIGHT);
        LabelStudenTrys.setX(tempoint);
        LabelStudenTrys.setY(0);


        LabelThisCorrect = new TextView(this);
        LabelThisCorrect.setText("Correct: " + String.valueOf(thiscorrect));
        LabelThisCorrect.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LabelThisCorrect.setX(0);
        LabelThisCorrect.setY(25);


        LabelPromedioTime = new TextView(this);
        // The length comes from the initial "0" string, not from String.valueOf(mySetTime), so the
        // cut keeps one character: "0.0" becomes "0" and the label reads "0s".
        largoCadena = mySetTimeString.length();
        if(largoCadena > 4) {
            largoCadena = 4;
        }
        mySetTimeString = String.valueOf(mySetTime).substring(0,largoCadena);
        LabelPromedioTime.setText(mySetTimeString + "s");
        LabelPromedioTime.setWidth(220);
        LabelPromedioTime.setGravity(Gravity.RIGHT);
        tempoint = ((width - 220 - 50) - ((int) ((0.1) * (Double.valueOf(diezavo)))));
        LabelPromedioTime.setX(tempoint);
        LabelPromedioTime.setY(25);

        // The cast is needed for addView and throws ClassCastException if general is some other
        // kind of view.
        myLayout = (RelativeLayout) relativeLayout;
        myLayout.addView(timerTextView);
        myLayout.addView(LabelStudenTrys);
        myLayout.addView(LabelPromedioTime);

        myLayout.addView(LabelThisCount);
        myLayout.addView(LabelThisCorrect);

        // Built with the horizontal style so setProgress draws a bar; its default range of 0 to
        // 100 matches the percentage that timerRunnable computes.
        progressBar = new ProgressBar(getApplicationContext(), null, android.R.attr.progressBarStyleHorizontal);
        // The bar spans the middle half of the screen less 50 pixels, is 10 pixels high and sits
        // three ochentavo down: on 1080x1920 x is 270, the width 490 and y 72.
        progressBar.setX(anchoMedio - (width / 4));
        progressBar.setY(ochentavo * 3);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                (width / 4) + (width / 4) - 50,
                10);
        progressBar.setLayoutParams(params);
        myLayout.addView(progressBar);

        // These slices overlap the ones above: maximo_visuals is characters 3 and 4, and
        // multiplicando_digitos is character 5.
        multiplicando_digitos = challengeType.substring(5, 6);
        maximo_visuals = challengeType.substring(3, 5);

        // Only a "1" sets the digit count; any other character leaves it at its default of 0.
        if (multiplicando_digitos.equals("1")) {
            multiplicando_digitos_numero = 1;
        }
        // Exclusive bound for the pictured count; for example "31" lets findMyTwoNumber30 draw 1
        // to 30, which six strips of five can show in full.
        maximo_visuals_numero = Integer.valueOf(maximo_visuals);

        // Draws the pictured count into Numbera.
        findMyTwoNumber30(maximo_visuals_numero);
        int randomPrefijo = 0;
        String prefijo = "";

        // picks one of the five image sets at random
        randomPrefijo = rand.nextInt(5);

        // nextInt(5) gives 0 to 4, and 0 falls to the default case, so each of the five prefixes
        // has the same chance.
        switch (randomPrefijo){
            case 1:
                prefijo = "aa";
                break;
            case 2:
                prefijo = "bb";
                break;
            case 3:
                prefijo = "cc";
                break;
            case 4:
                prefijo = "dd";
                break;
            default:
                prefijo = "ee";
                break;
        }
        // Number1 is used up by the strip loop below and restored from Numbera after it.
        Number1 = Numbera;
        // Index 0 is never filled; the strips use indexes 1 to 6 to match Image_Tira1 to
        // Image_Tira6.
        String[] myImageName = new String[7];


        // Estimated row width used only for centring: 60 pixels for each strip with items and 2
        // for each empty strip.
        int numerador = 0;
        // Splits the count into strips of five, then one remainder strip, then empty ones. For 13
        // with prefix aa the names are aa5, aa5, aa3, aa0, aa0, aa0 and numerador is 60 + 60 + 60
        // + 2 + 2 + 2 = 186. A count above 30 leaves a remainder that no strip shows.
        for (int x = 1; x <= 6; x++) {
            if(Number1 == 0){
                myImageName[x] = prefijo + "0";
                numerador = numerador + 2;
            }else{
                if(Number1 <= 5){
                    myImageName[x] = prefijo + String.valueOf(Number1);
                    Number1 = 0;
                }else{
                    myImageName[x] = prefijo + "5";
                    Number1 = Number1 - 5;
                }
                numerador = numerador + 60;
            }

        }

        // Restores the pictured count, then draws the second operand from 1 to 9; the copy must
        // come first because this draw overwrites Numbera.
        Number1 = Numbera;
        findMyTwoNumber30(10);
        Number2 = Numbera;
        graficaalto = 0;
        graficaancho = 0;
        // Top of the picture row: seven units down less a fifth of one, 168 - 4 = 164 on a
        // 1920-high screen.
        graficaYYOrigen = (ochentavo * 7) - (ochentavo / 5);
        // Centres the estimated row plus four columns for the X and the digit: with numerador 186
        // and veintavo 54 on a 1080-wide screen, 540 - (186 + 216) / 2 = 339.
        graficaXX = anchoMedio - ((numerador + (veintavo * 4)) / 2);
        graficaYY = graficaYYOrigen;

        // With inJustDecodeBounds set, decodeResource returns no bitmap and only fills outWidth
        // and outHeight, so each strip's size is read without loading its pixels. The same options
        // object is reused for all six strips.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Resources res = this.getResources();
        // getIdentifier returns 0 when no drawable has that name.
        int idImagen = res.getIdentifier(myImageName[1], "drawable", this.getPackageName());
        BitmapFactory.decodeResource(this.getResources(), idImagen, options);
        heighTira = options.outHeight;
        widthTira = options.outWidth;
        int scalaTira;
        // Integer percentage that scales the strip to 24 ochentavo high: with ochentavo 24 and a
        // 400-pixel image, 576 / 400 * 100 = 144, giving a height of 400 * 144 / 100 = 576 and a
        // width scaled by the same 144 percent, so the proportions are kept.
        scalaTira = Integer.valueOf((int) (((ochentavo * 24) / (float) heighTira) * 100));
        graficaalto = (heighTira * Integer.valueOf(scalaTira)) / 100;
        graficaancho = (widthTira * Integer.valueOf(scalaTira)) / 100;
        Image_Tira1 = new ImageView(PictoricalMultiActivity.this);
        // Carries only the scaled size; the position comes from setX and setY, so both position
        // arguments are 0.
        AbsoluteLayout.LayoutParams params1 = new AbsoluteLayout.LayoutParams(
                graficaancho,
                graficaalto,
                0,
                0);

        Image_Tira1.setImageResource(getResources().getIdentifier(myImageName[1], "drawable", this.getPackageName()));
        Image_Tira1.setLayoutParams(params1);
        Image_Tira1.setX(graficaXX);
        Image_Tira1.setY(graficaYY);
        // Moves the cursor past this strip so the next one starts at its right edge.
        graficaXX = graficaXX + graficaancho;

        // Strips 2 to 6 repeat the measure, scale and place steps. Each is measured on its own
        // because its image can differ in size, and each advance uses that strip's own scaled
        // width.
        int idImagen2 = res.getIdentifier(myImageName[2], "drawable", this.getPackageName());
        BitmapFactory.decodeResource(this.getResources(), idImagen2, options);
        heighTira = options.outHeight;
        widthTira = options.outWidth;
        scalaTira = Integer.valueOf((int) (((ochentavo * 24) / (float) heighTira) * 100));
        graficaalto = (heighTira * Integer.valueOf(scalaTira)) / 100;
        graficaancho = (widthTira * Integer.valueOf(scalaTira)) / 100;
        Image_Tira2 = new ImageView(PictoricalMultiActivity.this);
        AbsoluteLayout.LayoutParams params2 = new AbsoluteLayout.LayoutParams(
                graficaancho,
                graficaalto,
                0,
                0);

        Image_Tira2.setImageResource(getResources().getIdentifier(myImageName[2], "drawable", this.getPackageName()));
        Image_Tira2.setLayoutParams(params2);
        Image_Tira2.setX(graficaXX);
        Image_Tira2.setY(graficaYY);
        graficaXX = graficaXX + graficaancho;
        int idImagen3 = res.getIdentifier(myImageName[3], "drawable", this.getPackageName());
        BitmapFactory.decodeResource(this.getResources(), idImagen3, options);
        heighTira = options.outHeight;
        widthTira = options.outWidth;
        scalaTira = Integer.valueOf((int) (((ochentavo * 24) / (float) heighTira) * 100));
        graficaalto = (heighTira * Integer.valueOf(scalaTira)) / 100;
        graficaancho = (widthTira * Integer.valueOf(scalaTira)) / 100;
        Image_Tira3 = new ImageView(PictoricalMultiActivity.this);
        AbsoluteLayout.LayoutParams params3 = new AbsoluteLayout.LayoutParams(
                graficaancho,
                graficaalto,
                0,
                0);

        Image_Tira3.setImageResource(getResources().getIdentifier(myImageName[3], "drawable", this.getPackageName()));
        Image_Tira3.setLayoutParams(params3);
        Image_Tira3.setX(graficaXX);
        Image_Tira3.setY(graficaYY);
        graficaXX = graficaXX + graficaancho;
        int idImagen4 = res.getIdentifier(myImageName[4], "drawable", this.getPackageName());
        BitmapFactory.decodeResource(this.getResources(), idImagen4, options);
        heighTira = options.outHeight;
        widthTira = options.outWidth;
        scalaTira = Integer.valueOf((int) (((ochentavo * 24) / (float) heighTira) * 100));
        graficaalto = (heighTira * Integer.valueOf(scalaTira)) / 100;
        graficaancho = (widthTira * Integer.valueOf(scalaTira)) / 100;
        Image_Tira4 = new ImageView(PictoricalMultiActivity.this);
        AbsoluteLayout.LayoutParams params4 = new AbsoluteLayout.LayoutParams(
                graficaancho,
                graficaalto,
                0,
                0);

        Image_Tira4.setImageResource(getResources().getIdentifier(myImageName[4], "drawable", this.getPackageName()));
        Image_Tira4.setLayoutParams(params4);
        Image_Tira4.setX(graficaXX);
        Image_Tira4.setY(graficaYY);
        graficaXX = graficaXX + graficaancho;
        int idImagen5 = res.getIdentifier(myImageName[5], "drawable", this.getPackageName());
        BitmapFactory.decodeResource(this.getResources(), idImagen5, options);
        heighTira = options.outHeight;
        widthTira = options.outWidth;
        scalaTira = Integer.valueOf((int) (((ochentavo * 24) / (float) heighTira) * 100));
        graficaalto = (heighTira * Integer.valueOf(scalaTira)) / 100;
        graficaancho = (widthTira * Integer.valueOf(scalaTira)) / 100;
        Image_Tira5 = new ImageView(PictoricalMultiActivity.this);
        AbsoluteLayout.LayoutParams params5 = new AbsoluteLayout.LayoutParams(
                graficaancho,
                graficaalto,
                0,
                0);

        Image_Tira5.setImageResource(getResources().getIdentifier(myImageName[5], "drawable", this.getPackageName()));
        Image_Tira5.setLayoutParams(params5);
        Image_Tira5.setX(graficaXX);
        Image_Tira5.setY(graficaYY);
        graficaXX = graficaXX + graficaancho;
        int idImagen6 = res.getIdentifier(myImageName[6], "drawable", this.getPackageName());
        BitmapFactory.decodeResource(this.getResources(), idImagen6, options);
        heighTira = options.outHeight;
        widthTira = options.outWidth;
        scalaTira = Integer.valueOf((int) (((ochentavo * 24) / (float) heighTira) * 100));
        graficaalto = (heighTira * Integer.valueOf(scalaTira)) / 100;
        graficaancho = (widthTira * Integer.valueOf(scalaTira)) / 100;
        Image_Tira6 = new ImageView(PictoricalMultiActivity.this);
        AbsoluteLayout.LayoutParams params6 = new AbsoluteLayout.LayoutParams(
                graficaancho,
                graficaalto,
                0,
                0);

        Image_Tira6.setImageResource(getResources().getIdentifier(myImageName[6], "drawable", this.getPackageName()));
        Image_Tira6.setLayoutParams(params6);
        Image_Tira6.setX(graficaXX);
        Image_Tira6.setY(graficaYY);
        graficaXX = graficaXX + graficaancho;

        myLayout.addView(Image_Tira1);
        myLayout.addView(Image_Tira2);
        myLayout.addView(Image_Tira3);
        myLayout.addView(Image_Tira4);
        myLayout.addView(Image_Tira5);
        myLayout.addView(Image_Tira6);


        // Simbolo de la operacion
        LabelSimboloOperador = new TextView(this);
        LabelSimboloOperador.setText("X");
        LabelSimboloOperador.setTextSize(14);
        LabelSimboloOperador.setTypeface(null, Typeface.BOLD);
        LabelSimboloOperador.setWidth(veintavo * 2);
        LabelSimboloOperador.setGravity(Gravity.CENTER);
        // Leaves a two-column gap after the last strip before the X label.
        graficaXX = graficaXX + (veintavo*2);
        LabelSimboloOperador.setX(graficaXX);
        // Ten units below the row top, roughly level with the middle of the 24-unit-high strips.
        LabelSimboloOperador.setY(graficaYY+(ochentavo*10));

        myLayout.addView(LabelSimboloOperador);

        LabelSegundoNumero = new TextView(this);
        // The second operand is shown as a digit in text, not as pictures.
        LabelSegundoNumero.setText(String.valueOf(Number2));
        LabelSegundoNumero.setTextSize(14);
        LabelSegundoNumero.setTypeface(null, Typeface.BOLD);
        LabelSegundoNumero.setWidth(veintavo * 2);
        LabelSegundoNumero.setGravity(Gravity.CENTER);
        graficaXX = graficaXX + (veintavo*2);
        LabelSegundoNumero.setX(graficaXX);
        LabelSegundoNumero.setY(graficaYY+(ochentavo*10));

        myLayout.addView(LabelSegundoNumero);


        // RESULTADOS
        yarriba = (ochentavo * 32);
        // 13.7 units less 10 pixels: 24 * 13.7 = 328.8, truncated to 328, minus 10 gives 318.
        double tempoParaINt = ochentavo * 13.7;
        yenmedio = ((int) tempoParaINt) - 10;
        yabajo = (ochentavo * 35);
        // Score button at 42 units and the centre message at 50 units, which on a 1920-high screen
        // are 1008 and 1200.
        int YBotonScore = (ochentavo * 42);
        int YLabelMessage = (ochentavo * 50);
        // The equation line sits four units down, between the progress bar at three units and the
        // picture row at about seven.
        yyarribaResultado = 4 * ochentavo;
        yyarribaResultadoNumerador = yyarribaResultado;

        // Empty until grading writes the full equation; Next clears it again.
        LabelResultado = new TextView(this);
        LabelResultado.setText("");
        LabelResultado.setTextSize(14);
        LabelResultado.setTypeface(null, Typeface.BOLD);
        LabelResultado.setWidth(veintavo * 10);
        LabelResultado.setGravity(Gravity.CENTER);
        // Centres a ten-column label, then shifts it left by 0.35 diezavo: 540 - 270 - 67 = 203 on
        // 1080x1920.
        tempoint = (int) (0.35 * (Double.valueOf(diezavo)));
        LabelResultado.setX(anchoMedio - (veintavo * 5) - tempoint);
        LabelResultado.setY(yyarribaResultado);
        myLayout.addView(LabelResultado);

        LabelMessageCenter = new TextView(this);
        LabelMessageCenter.setText("");
        LabelMessageCenter.setTextSize(30);
        LabelMessageCenter.setWidth(300);
        LabelMessageCenter.setGravity(Gravity.CENTER_HORIZONTAL);
        // Centres a 300-pixel label shifted 25 pixels left: 540 - 150 - 25 = 365 on a 1080-wide
        // screen.
        LabelMessageCenter.setX(anchoMedio - 150 - 25);
        LabelMessageCenter.setY(YLabelMessage);
        myLayout.addView(LabelMessageCenter);

        // Labels and EditText Respuestas
        LabelNumber1 = new TextView(this);
        LabelNumber1.setText("The represented number");
        LabelNumber1.setTextSize(11);
        LabelNumber1.setTypeface(null, Typeface.BOLD);
        LabelNumber1.setWidth(120);
        LabelNumber1.setGravity(Gravity.CENTER);
        // The two labels flank the centre: with tempoint 76 (0.4 * 192), LabelNumber1 sits at 540
        // - 50 - 100 - 76 = 314 and LabelNumber2 at 540 + 14 + 76 = 630.
        int temporalx2 = anchoMedio - 50;
         tempoint = (int) ((0.4) * (Double.valueOf(diezavo)));
        temporalx2 = temporalx2 - 100 - tempoint;
        LabelNumber1.setX(temporalx2);
        LabelNumber1.setY(yarriba);
        LabelNumber2 = new TextView(this);
        LabelNumber2.setText(String.valueOf(Number2));
        LabelNumber2.setTextSize(22);
        LabelNumber2.setTypeface(null, Typeface.BOLD);
        LabelNumber2.setWidth(110);
        LabelNumber2.setGravity(Gravity.CENTER);
        temporalx2 = anchoMedio + 14 + tempoint;
        LabelNumber2.setX(temporalx2);
        LabelNumber2.setY(yarriba);

        // The answer field; setRawInputType asks for a numeric keyboard, and the text is still
        // parsed inside a try block when graded.
        EditTextResultado = new EditText(this);
        EditTextResultado.setTextSize(14);
        EditTextResultado.setWidth(200);
        EditTextResultado.setGravity(Gravity.RIGHT);
        EditTextResultado.setTypeface(null, Typeface.BOLD);
        EditTextResultado.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        EditTextResultado.setX(anchoMedio - 100 - 25);
        // Two units above yarriba, which is 30 units down: 720 on a 1920-high screen.
        EditTextResultado.setY(yarriba - ochentavo - ochentavo);
        myLayout.addView(EditTextResultado);

        // One face picture view is reused for every answer; each Score click removes it first, so
        // adding it again never meets a view that already has a parent.
        ImageViewCarita = new ImageView(PictoricalMultiActivity.this);

        // The stored try count is already at or above the maximum, so this round would go past it.
        // For example, with max 3 and 3 stored tries, the round is 4 and 4 >= 4. The rest of the
        // screen is still built behind this dialog.
        if (Integer.parseInt(challengeStudentTrys) >= Integer.parseInt(challengeMaxNumOfTrys) + 1) {
            // No round is played past the limit, so its countdown stops behind the dialog.
            timerHandler.removeCallbacks(timerRunnable);

            // Only button of the try-limit dialog: folds a round with no answers into the stored
            // averages and returns to the dashboard. At this point mySetTime is 0,
            // respuestascorrectas 0 and thiscount 1, so the round counts as time 0 and score 0.
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case DialogInterface.BUTTON_NEUTRAL:

                            // Update time

                            doubleTime = 0;

                            Log.d("challengetimeantees",String.valueOf(challengeAverageTimeNumeric));
                            Log.d("Segundochallengtime1",String.valueOf(challengeAverageTimeNumeric));
                            Log.d("challengestudetntrys1",String.valueOf(challengeStudentTrys));
                            Log.d("mysettime1",String.valueOf(mySetTime));

                            // Running mean over rounds with n = challengeStudentTrys: new = (old *
                            // (n - 1) + x) / n. With an old average of 6.0, n of 4 and x of 0, the
                            // average becomes 18 / 4 = 4.5.
                            doubleTime = ((challengeAverageTimeNumeric * (Double.parseDouble(challengeStudentTrys)-1)) + (mySetTime))/
                                    (Double.parseDouble(challengeStudentTrys));
                            Log.d("doubletime",String.valueOf(doubleTime));
                            challengeAverageTimeNumeric = doubleTime;
                            Log.d("Terceroochallengtime1", String.valueOf(challengeAverageTimeNumeric));


                            // Update average score
                            mySetScore = (double) respuestascorrectas / thiscount;
                            Log.d("mysetscore",String.valueOf(mySetScore));
                            // Keeps the best per-round score seen, as a fraction of questions
                            // answered.
                            if (challengeMaxScoreNumeric < mySetScore) {
                                challengeMaxScoreNumeric = mySetScore;
                            }

                            doubleAverageScore = 0;
                            // The same running mean for the score: an old 0.8 with n of 4 and x of
                            // 0 gives 2.4 / 4 = 0.6.
                            doubleAverageScore = ((challengeAverageScoreNumeric * (Double.parseDouble(challengeStudentTrys)-1)) + (mySetScore))/
                                    (Double.parseDouble(challengeStudentTrys));
                            challengeAverageScoreNumeric = doubleAverageScore;

                            Texto = String.valueOf(challengeAverageTimeNumeric);
                            Log.d("textochallengeavgtimenu",Texto);

                            // Cuts the decimal text to four characters for display without
                            // rounding: 4.5 stays "4.5", 6.3333333 becomes "6.33" and 6.999
                            // becomes "6.99".
                            longitudTexto = Texto.length();
                            if(longitudTexto > 4) {
                                longitudTexto = 4;
                            }
                            challengeAverageTime = Texto.substring(0,longitudTexto);
                            // The updated figures are stored in Globals as strings before the
                            // dashboard is started.
                            Globals.GVaveragetime = challengeAverageTime;
                            Globals.GVaveragescore = String.valueOf(doubleAverageScore);
                            Log.d("maxscore",Texto);
                            Globals.GVmaxscore = String.valueOf(challengeMaxScoreNumeric);
                            Globals.GVstudentstrys = String.valueOf(challengeStudentTrys);
                            Globals.GVnumquestions = String.valueOf(challengeNumQuestionsNumeric);
                            Globals.GVdinero = String.valueOf(challengeDineroNumerico);

                            // finish closes this screen, so going back does not return to the
                            // finished round.
                            Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                            startActivity(intent);
                            finish();
                            break;
                    }
                }
            };
            // Not cancelable, so neither the back key nor an outside touch dismisses it; the
            // neutral button is the only way on.
            AlertDialog.Builder builder = new AlertDialog.Builder(PictoricalMultiActivity.this);
            builder.setCancelable(false);
            builder.setTitle("The challenge is 100% complete");
            builder.setMessage("You already played " + challengeMaxNumOfTrys + " times").setNeutralButton("Back to challenges", dialogClickListener).show();
        }

        // -
        ButtonMenos = new Button(PictoricalMultiActivity.this);
        ButtonMenos.setText("-");
        ButtonMenos.setTextSize(30);
        ButtonMenos.setWidth(200);
        ButtonMenos.setHeight(200);
        ButtonMenos.setX(anchoMedio - 700);
        ButtonMenos.setY(yabajo);


        // Score and Next are one button whose label decides what a click does, so the listener
        // depends on the exact text "Score".
        BtnButtonScore = new Button(PictoricalMultiActivity.this);
        BtnButtonScore.setText("Score");
        BtnButtonScore.setTextSize(20);
        BtnButtonScore.setWidth(200);
        BtnButtonScore.setHeight(30);
        BtnButtonScore.setX(anchoMedio - 100 - 25);
        BtnButtonScore.setY(YBotonScore);
        BtnButtonScore.setTextColor(Color.WHITE);

        // A rounded green fill replaces the default button background.
        GradientDrawable shape3 = new GradientDrawable();
        shape3.setShape(GradientDrawable.RECTANGLE);
        shape3.setColor(Color.parseColor("#00b300"));
        shape3.setCornerRadius(15);

        BtnButtonScore.setBackground(shape3);

        myLayout.addView(BtnButtonScore);

        // The Abort button exists only when the record's abortable flag is "1"; every later use of
        // BtnButtonAbort sits behind the same check, because the field is null otherwise.
        if(challengeNumAbortable.equals("1")){
            // Add an Abort Button
            BtnButtonAbort = new Button(PictoricalMultiActivity.this);
            BtnButtonAbort.setText("Abort");
            BtnButtonAbort.setPadding(0,0,0,0);
            BtnButtonAbort.setTextSize(10);
            BtnButtonAbort.setWidth(100);
            BtnButtonAbort.setHeight(10);
            BtnButtonAbort.setX(anchoMedio - 50 - 25);
            // Abort shares its height with the centre message, below the Score button.
            BtnButtonAbort.setY(YLabelMessage);
            BtnButtonAbort.setTextColor(Color.GRAY);

            GradientDrawable shape2 = new GradientDrawable();
            shape2.setShape(GradientDrawable.RECTANGLE);
            shape2.setColor(Color.parseColor("#ffeb99"));
            shape2.setCornerRadius(15);

            BtnButtonAbort.setBackground(shape2);

            myLayout.addView(BtnButtonAbort);
        }

        LabelThisCount.setText("Count: " + thiscount);

        // Built here so the client exists before onStart connects it.
        client = new GoogleApiClient.Builder(PictoricalMultiActivity.this).addApi(AppIndex.API).build();

        if(challengeNumAbortable.equals("1")){
            // Asks for confirmation; on Yes the countdown stops and the screen closes without
            // writing anything to Globals.
            BtnButtonAbort.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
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
                            // The dialog keeps the default cancelable setting; dismissing it runs
                            // neither button, which leaves the round going just as Do not abort
                            // does.
                            AlertDialog.Builder builder = new AlertDialog.Builder(PictoricalMultiActivity.this);
                            builder.setTitle("Are you sure you want to abort?");
                            builder.setMessage("The operations will not be scored.").setPositiveButton("Yes, abort", dialogClickListener)
                                    .setNegativeButton("Do not abort", dialogClickListener).show();
                        }
                    }
            );
        }

        // Each click either grades the current question while the label reads Score, or loads a
        // new one while it reads Next; timerRunnable can also switch the label to Next after
        // grading on time-out.
        BtnButtonScore.setOnClickListener(

                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((RelativeLayout) relativeLayout).removeView(ImageViewCarita);
                        GradientDrawable shape3 = new GradientDrawable();
                        shape3.setShape(GradientDrawable.RECTANGLE);
                        shape3.setColor(Color.TRANSPARENT);
                        shape3.setStroke(2, -65536); // 2 is the stroke ( border ) with of the rectangle
                        shape3.setCornerRadius(15);
                        progressStatus = 0;

                        resultadoMaquina = 0;
                        resultadoUser = 0;

                        // The button label selects between grading and loading the next question.
                        if (BtnButtonScore.getText().equals("Score")) {

                            // Once past the last question, scoring reopens the end dialog instead
                            // of grading.
                            if (thiscount > challengeNumQuestionsNumeric) {
                                askback(1);
                            } else {
                                // Stop the time thread,
                                timerHandler.removeCallbacks(timerRunnable);

                                // ajustar tiempo y reponer yregistrar time en base donde dejo y en la pregunta actual
                                mytiempoRodante = challengeTimeNumeric - faltanteTime;
                                // Time spent is the allowed time minus what was left, folded into
                                // the per-question mean: with 20 s allowed and 14.5 s left, 5.5 s
                                // is spent, and after a mean of 4.0 over two questions, question 3
                                // gives (2 * 4.0 + 5.5) / 3 = 4.5.
                                mySetTime = ((thiscount-1) * mySetTime + mytiempoRodante)/thiscount;

                                // Convert mySetTime to String
                                mySetTimeString = String.valueOf(mySetTime);

                                // Truncates the mean to four characters for the label, so
                                // 3.6666667 shows as 3.66.
                                largoCadena = mySetTimeString.length();
                                if(largoCadena > 4) {
                                    largoCadena = 4;
                                }
                                mySetTimeString = String.valueOf(mySetTime).substring(0,largoCadena);
                                LabelPromedioTime.setText(mySetTimeString + "s");

                                // Recuperar resultados y calcularlos para ver si fueron correctos o no.
                                resultadoMaquina = Number1 * Number2;

                                // An empty answer is graded as 0. The numeric input type keeps out
                                // letters but not length.
                                if(EditTextResultado.getText().toString().equals("")){
                                    EditTextResultado.setText("0");
                                }

                                String EditTextResultadoString = (EditTextResultado.getText().toString());

                                try {

                                    // Integer.valueOf accepts an optional sign and leading zeros,
                                    // so "007" grades as 7; text beyond int range goes to the
                                    // catch.
                                    resultadoUser = Integer.valueOf(EditTextResultadoString);

                                } catch (NumberFormatException e) {

                                    // Text that is no whole number in int range is scored as a wrong answer

                                    resultadoUser = resultadoMaquina + 1;

                                }

                                // A correct answer shows a picture named with g, a wrong one a
                                // picture named with b; both views are removed two seconds later.
                                if (resultadoUser == resultadoMaquina) {
                                    // Redraws until the value is nonzero, so the picture name runs
                                    // from g1 to g9.
                                    temporalnumber = 0;
                                    while (temporalnumber == 0) {
                                        temporalnumber = rand1.nextInt(10);
                                    }

                                    String CaritaRandom = "g" + String.valueOf(temporalnumber);
                                    int idImagenCarita = getResources().getIdentifier(CaritaRandom, "drawable", getPackageName());
                                    ImageViewCarita.setImageResource(idImagenCarita);
                                    myLayout.addView(ImageViewCarita);
                                    // A Handler created here on the main thread runs the removal
                                    // on that thread two seconds later.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((RelativeLayout) relativeLayout).removeView(ImageViewCarita);
                                        }
                                    }, 2000); // milliseconds

                                    LabelMessageCenter.setText("Correct!");
                                    LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                                    LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkgreen));
                                    // With the show-answer flag off, the equation is drawn in
                                    // white on the white background, so it is present but cannot
                                    // be seen.
                                    if(Globals.GVshowanswer.equals("1")){
                                        LabelResultado.setTextColor(getResources().getColor(R.color.darkgreen));
                                    }else{
                                        LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                                    }

                                    // Counted before the label is refreshed, which then reads for
                                    // example Correct: 4/5 after the fifth question.
                                    respuestascorrectas = respuestascorrectas + 1;
                                    LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas) + "/" + String.valueOf(thiscount));
                                } else {

                                    temporalnumber = 0;
                                    while (temporalnumber == 0) {
                                        temporalnumber = rand1.nextInt(10);
                                    }

                                    String CaritaRandom = "b" + String.valueOf(temporalnumber);
                                    int idImagenCarita = getResources().getIdentifier(CaritaRandom, "drawable", getPackageName());
                                    ImageViewCarita.setImageResource(idImagenCarita);
                                    myLayout.addView(ImageViewCarita);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            ((RelativeLayout) relativeLayout).removeView(ImageViewCarita);
                                        }
                                    }, 2000); // milliseconds

                                    LabelMessageCenter.setText("Incorrecto!");
                                    LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                                    LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkred));
                                    if(Globals.GVshowanswer.equals("1")){
                                        LabelResultado.setTextColor(getResources().getColor(R.color.darkred));
                                    }else{
                                        LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                                    }
                                    LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas) + "/" + String.valueOf(thiscount));
                                }

                                String textoResultados = "";

                                // For example 13 x 4 = 52.
                                textoResultados = String.valueOf(Number1) +" x "+ String.valueOf(Number2) +" = "+ String.valueOf(resultadoMaquina);
                                LabelResultado.setText(textoResultados);

                                // Switching the label sends the next click into the Next branch.
                                BtnButtonScore.setText("Next");

                                // Abort is taken away once the answer is shown, and the Next
                                // branch puts it back.
                                if(challengeNumAbortable.equals("1")) {
                                  ((RelativeLayout) relativeLayout).removeView(BtnButtonAbort);
                                }

                                // Convert mySetTime to String
                                mySetTimeString = String.valueOf(mySetTime);

                                largoCadena = mySetTimeString.length();
                                if(largoCadena > 4) {
                                    largoCadena = 4;
                                }
                                mySetTimeString = String.valueOf(mySetTime).substring(0,largoCadena);
                                LabelPromedioTime.setText(mySetTimeString + "s");

                                // At exactly the last question, the end dialog opens right after
                                // grading.
                                if (thiscount == challengeNumQuestionsNumeric) {
                                    askback(1);
                                }
                            }
                        } else { // Label says Next (generates the appearance of the images in random)


                            // Abort returns for the new question after grading or time-out removed
                            // it.
                            if(challengeNumAbortable.equals("1")) {
                                ((RelativeLayout) relativeLayout).addView(BtnButtonAbort);
                            }

                            ((RelativeLayout) relativeLayout).removeView(Image_Tira1);
                            ((RelativeLayout) relativeLayout).removeView(Image_Tira2);
                            ((RelativeLayout) relativeLayout).removeView(Image_Tira3);
                            ((RelativeLayout) relativeLayout).removeView(Image_Tira4);
                            ((RelativeLayout) relativeLayout).removeView(Image_Tira5);
                            ((RelativeLayout) relativeLayout).removeView(Image_Tira6);
                            ((RelativeLayout) relativeLayout).removeView(LabelSimboloOperador);
                            ((RelativeLayout) relativeLayout).removeView(LabelSegundoNumero);

                            // Clears the previous question's feedback and the typed answer.
                            BtnButtonScore.setText("Score");
                            LabelResultado.setText("");
                            LabelMessageCenter.setText("");
                            EditTextResultado.setText("");
                            // re inicializar yreponer los factores progressbar, contador de tiempo
                            indexProgressBar = 0;
                            // The question index advances before the new question is drawn.
                            thiscount = thiscount + 1;

                            // obtiene tamano pantalla
                            Display display = getWindowManager().getDefaultDisplay();
                            // Screen measures are recomputed here because onCreate's locals are
                            // out of scope in this listener.
                            Point size = new Point();
                            display.getSize(size);
                            int width = size.x;
                            int height = size.y;
                            int anchoMedio = (width / 2);
                            int ochentavo = height / 80;
                            int veintavo = width / 20;

                            // Local copy of the bound that onCreate parsed from challengeType.
                            int maximo_visuals_numero = PictoricalMultiActivity.this.maximo_visuals_numero;

                            // Same drawing as in onCreate: the pictured count into Numbera, then
                            // the prefix and the strip names below.
                            findMyTwoNumber30(maximo_visuals_numero);
                            int randomPrefijo = 0;
                            String prefijo = "";
                            // picks one of the five image sets at random
                            randomPrefijo = rand.nextInt(5);

                            switch (randomPrefijo){
                                case 1:
                                    prefijo = "aa";
                                    break;
                                case 2:
                                    prefijo = "bb";
                                    break;
                                case 3:
                                    prefijo = "cc";
                                    break;
                                case 4:
                                    prefijo = "dd";
                                    break;
                                default:
                                    prefijo = "ee";
                                    break;
                            }
                            // Number1 is used up by the strip loop and restored after it.
                            Number1 = Numbera;
                            String[] myImageName = new String[7];

                            int numerador = 0;
                            for (int x = 1; x <= 6; x++) {
                                if(Number1 == 0){
                                    myImageName[x] = prefijo + "0";
                                    numerador = numerador + 2;
                                }else{
                                    if(Number1 <= 5){
                                        myImageName[x] = prefijo + String.valueOf(Number1);
                                        Number1 = 0;
                                    }else{
                                        myImageName[x] = prefijo + "5";
                                        Number1 = Number1 - 5;
                                    }
                                    numerador = numerador + 60;
                                }

                            }
                            // Restore first, then draw the digit from 1 to 9; the order matters
                            // because the second draw overwrites Numbera.
                            Number1 = Numbera;
                            findMyTwoNumber30(10);
                            Number2 = Numbera;
                            graficaalto = 0;
                            graficaancho = 0;
                            graficaYYOrigen = (ochentavo * 7) - (ochentavo / 5);
                            graficaXX = anchoMedio - ((numerador + (veintavo * 4)) / 2);
                            // Unlike the first question in onCreate, the row here starts one more
                            // column to the right.
                            graficaXX = graficaXX + veintavo;
                            graficaYY = graficaYYOrigen;

                            // Each new strip is measured with a bounds-only decode and scaled to
                            // 24 units high, exactly as in onCreate.
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            Resources res = getResources();
                            int idImagen = res.getIdentifier(myImageName[1], "drawable", getPackageName());
                            BitmapFactory.decodeResource(getResources(), idImagen, options);
                            heighTira = options.outHeight;
                            widthTira = options.outWidth;
                            int scalaTira;
                            scalaTira = Integer.valueOf((int) (((ochentavo * 24) / (float) heighTira) * 100));
                            graficaalto = (heighTira * Integer.valueOf(scalaTira)) / 100;
                            graficaancho = (widthTira * Integer.valueOf(scalaTira)) / 100;
                            // New ImageViews replace the strips removed above; they are created
                            // with the base context rather than the activity.
                            Image_Tira1 = new ImageView(getBaseContext());
                            AbsoluteLayout.LayoutParams params1 = new AbsoluteLayout.LayoutParams(
                                    graficaancho,
                                    graficaalto,
                                    0,
                                    0);

                            Image_Tira1.setImageResource(getResources().getIdentifier(myImageName[1], "drawable", getPackageName()));
                            Image_Tira1.setLayoutParams(params1);
                            Image_Tira1.setX(graficaXX);
                            Image_Tira1.setY(graficaYY);
                            graficaXX = graficaXX + graficaancho;

                            int idImagen2 = res.getIdentifier(myImageName[2], "drawable", getPackageName());
                            BitmapFactory.decodeResource(getResources(), idImagen2, options);
                            heighTira = options.outHeight;
                            widthTira = options.outWidth;
                            scalaTira = Integer.valueOf((int) (((ochentavo * 24) / (float) heighTira) * 100));
                            graficaalto = (heighTira * Integer.valueOf(scalaTira)) / 100;
                            graficaancho = (widthTira * Integer.valueOf(scalaTira)) / 100;
                            Image_Tira2 = new ImageView(getBaseContext());
                            AbsoluteLayout.LayoutParams params2 = new AbsoluteLayout.LayoutParams(
                                    graficaancho,
                                    graficaalto,
                                    0,
                                    0);

                            Image_Tira2.setImageResource(getResources().getIdentifier(myImageName[2], "drawable", getPackageName()));
                            Image_Tira2.setLayoutParams(params2);
                            Image_Tira2.setX(graficaXX);
                            Image_Tira2.setY(graficaYY);
                            graficaXX = graficaXX + graficaancho;
                            int idImagen3 = res.getIdentifier(myImageName[3], "drawable", getPackageName());
                            BitmapFactory.decodeResource(getResources(), idImagen3, options);
                            heighTira = options.outHeight;
                            widthTira = options.outWidth;
                            scalaTira = Integer.valueOf((int) (((ochentavo * 24) / (float) heighTira) * 100));
                            graficaalto = (heighTira * Integer.valueOf(scalaTira)) / 100;
                            graficaancho = (widthTira * Integer.valueOf(scalaTira)) / 100;
                            Image_Tira3 = new ImageView(getBaseContext());
                            AbsoluteLayout.LayoutParams params3 = new AbsoluteLayout.LayoutParams(
                                    graficaancho,
                                    graficaalto,
                                    0,
                                    0);

                            Image_Tira3.setImageResource(getResources().getIdentifier(myImageName[3], "drawable", getPackageName()));
                            Image_Tira3.setLayoutParams(params3);
                            Image_Tira3.setX(graficaXX);
                            Image_Tira3.setY(graficaYY);
                            graficaXX = graficaXX + graficaancho;
                            int idImagen4 = res.getIdentifier(myImageName[4], "drawable", getPackageName());
                            BitmapFactory.decodeResource(getResources(), idImagen4, options);
                            heighTira = options.outHeight;
                            widthTira = options.outWidth;
                            scalaTira = Integer.valueOf((int) (((ochentavo * 24) / (float) heighTira) * 100));
                            graficaalto = (heighTira * Integer.valueOf(scalaTira)) / 100;
                            graficaancho = (widthTira * Integer.valueOf(scalaTira)) / 100;
                            Image_Tira4 = new ImageView(getBaseContext());
                            AbsoluteLayout.LayoutParams params4 = new AbsoluteLayout.LayoutParams(
                                    graficaancho,
                                    graficaalto,
                                    0,
                                    0);

                            Image_Tira4.setImageResource(getResources().getIdentifier(myImageName[4], "drawable", getPackageName()));
                            Image_Tira4.setLayoutParams(params4);
                            Image_Tira4.setX(graficaXX);
                            Image_Tira4.setY(graficaYY);
                            graficaXX = graficaXX + graficaancho;
                            int idImagen5 = res.getIdentifier(myImageName[5], "drawable", getPackageName());
                            BitmapFactory.decodeResource(getResources(), idImagen5, options);
                            heighTira = options.outHeight;
                            widthTira = options.outWidth;
                            scalaTira = Integer.valueOf((int) (((ochentavo * 24) / (float) heighTira) * 100));
                            graficaalto = (heighTira * Integer.valueOf(scalaTira)) / 100;
                            graficaancho = (widthTira * Integer.valueOf(scalaTira)) / 100;
                            Image_Tira5 = new ImageView(getBaseContext());
                            AbsoluteLayout.LayoutParams params5 = new AbsoluteLayout.LayoutParams(
                                    graficaancho,
                                    graficaalto,
                                    0,
                                    0);

                            Image_Tira5.setImageResource(getResources().getIdentifier(myImageName[5], "drawable", getPackageName()));
                            Image_Tira5.setLayoutParams(params5);
                            Image_Tira5.setX(graficaXX);
                            Image_Tira5.setY(graficaYY);
                            graficaXX = graficaXX + graficaancho;
                            int idImagen6 = res.getIdentifier(myImageName[6], "drawable", getPackageName());
                            BitmapFactory.decodeResource(getResources(), idImagen6, options);
                            heighTira = options.outHeight;
                            widthTira = options.outWidth;
                            scalaTira = Integer.valueOf((int) (((ochentavo * 24) / (float) heighTira) * 100));
                            graficaalto = (heighTira * Integer.valueOf(scalaTira)) / 100;
                            graficaancho = (widthTira * Integer.valueOf(scalaTira)) / 100;
                            Image_Tira6 = new ImageView(getBaseContext());
                            AbsoluteLayout.LayoutParams params6 = new AbsoluteLayout.LayoutParams(
                                    graficaancho,
                                    graficaalto,
                                    0,
                                    0);

                            Image_Tira6.setImageResource(getResources().getIdentifier(myImageName[6], "drawable", getPackageName()));
                            Image_Tira6.setLayoutParams(params6);
                            Image_Tira6.setX(graficaXX);
                            Image_Tira6.setY(graficaYY);
                            graficaXX = graficaXX + graficaancho;

                            ((RelativeLayout) relativeLayout).addView(Image_Tira1);
                            ((RelativeLayout) relativeLayout).addView(Image_Tira2);
                            ((RelativeLayout) relativeLayout).addView(Image_Tira3);
                            ((RelativeLayout) relativeLayout).addView(Image_Tira4);
                            ((RelativeLayout) relativeLayout).addView(Image_Tira5);
                            ((RelativeLayout) relativeLayout).addView(Image_Tira6);

                            // The X and digit labels are the same objects as before; they were
                            // removed above, which lets addView attach them again without a parent
                            // conflict.
                            LabelSimboloOperador.setText("X");
                            LabelSimboloOperador.setTextSize(14);
                            LabelSimboloOperador.setTypeface(null, Typeface.BOLD);
                            LabelSimboloOperador.setWidth(veintavo * 2);
                            LabelSimboloOperador.setGravity(Gravity.CENTER);
                            graficaXX = graficaXX + (veintavo*2);
                            LabelSimboloOperador.setX(graficaXX);
                            LabelSimboloOperador.setY(graficaYY+(ochentavo*10));
                            ((RelativeLayout) relativeLayout).addView(LabelSimboloOperador);

                            LabelSegundoNumero.setText(String.valueOf(Number2));
                            LabelSegundoNumero.setTextSize(14);
                            LabelSegundoNumero.setTypeface(null, Typeface.BOLD);
                            LabelSegundoNumero.setWidth(veintavo * 2);
                            LabelSegundoNumero.setGravity(Gravity.CENTER);
                            graficaXX = graficaXX + (veintavo*2);
                            LabelSegundoNumero.setX(graficaXX);
                            LabelSegundoNumero.setY(graficaYY+(ochentavo*10));
                            ((RelativeLayout) relativeLayout).addView(LabelSegundoNumero);

                            LabelNumber1.setText(String.valueOf(Number1));
                            LabelNumber1.setText("The represented number");
                            LabelNumber2.setText(String.valueOf(Number2));

                            // Count and round labels are refreshed; the countdown then restarts
                            // with a new start time.
                            LabelThisCount.setText("Count: " + String.valueOf(thiscount));
                            LabelStudenTrys.setText("Round: " + challengeStudentTrys);

                            // Convert mySetTime to String
                            mySetTimeString = String.valueOf(mySetTime);

                            largoCadena = mySetTimeString.length();
                            if(largoCadena > 4) {
                                largoCadena = 4;
                            }
                            mySetTimeString = String.valueOf(mySetTime).substring(0,largoCadena);
                            LabelPromedioTime.setText(mySetTimeString + "s");

                            // Set the start time when user strt this challenge
                            startTime = System.currentTimeMillis();

                            // Run runnable with Handler
                            timerHandler.postDelayed(timerRunnable, 0);
                        }
                    }
                });
    }


    /**
     * Ends a round: computes the money earned, checks whether the try limit is reached, and shows
     * a non-cancelable dialog whose button folds the round into the stored averages, writes them
     * to Globals and returns to the dashboard.
     */
    public void askback(final int ganar) {
        // Calculate money earned here

        double c1Doubled = (double) respuestascorrectas;
        // Money is correct answers times the per-answer reward: 7 correct at 0.5 each gives 3.5.
        doubleDinero =  (c1Doubled * challengeNumericReward);
        challengeDineroNumerico = doubleDinero;

        Globals.GVsalir = false;
        // The limit is reached when this round's number is at least the maximum; with a maximum of
        // 3, round 3 gives true. The result changes only the dialog's wording and button type.
        if (Integer.parseInt(challengeStudentTrys) >= Integer.parseInt(challengeMaxNumOfTrys)) {
            Globals.GVsalir = true;
        } else {
            Globals.GVsalir = false;
        }

        // Neutral (limit reached) and positive (normal end) run the same update; the negative
        // branch starts a new round in place.
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_NEUTRAL:
                    case DialogInterface.BUTTON_POSITIVE:

                        // Update time
                        doubleTime = 0;

                        Log.d("challengetimeantees",String.valueOf(challengeAverageTimeNumeric));
                        Log.d("Segundochallengtime1",String.valueOf(challengeAverageTimeNumeric));
                        Log.d("challengestudetntrys1",String.valueOf(challengeStudentTrys));
                        Log.d("mysettime1",String.valueOf(mySetTime));

                        // Running mean over rounds with n = challengeStudentTrys: an old 5.0 over
                        // two rounds and a round mean of 8.0 give (5.0 * 2 + 8.0) / 3 = 6.0.
                        doubleTime = ((challengeAverageTimeNumeric * (Double.parseDouble(challengeStudentTrys)-1)) + (mySetTime))/
                                (Double.parseDouble(challengeStudentTrys));
                        Log.d("doubletime",String.valueOf(doubleTime));
                        challengeAverageTimeNumeric = doubleTime;
                        Log.d("Terceroochallengtime1", String.valueOf(challengeAverageTimeNumeric));

                        // Update average score
                        mySetScore = (double) respuestascorrectas / thiscount;
                        Log.d("mysetscore",String.valueOf(mySetScore));
                        // Keeps the larger of the stored best score and this round's score.
                        if (challengeMaxScoreNumeric < mySetScore) {
                            challengeMaxScoreNumeric = mySetScore;
                        }

                        doubleAverageScore = 0;
                        // The same running mean for the score: with 7 correct of 10 the round
                        // scores 0.7, and an old 0.5 with n of 2 gives (0.5 * 1 + 0.7) / 2 = 0.6.
                        doubleAverageScore = ((challengeAverageScoreNumeric * (Double.parseDouble(challengeStudentTrys)-1)) + (mySetScore))/
                                (Double.parseDouble(challengeStudentTrys));
                        challengeAverageScoreNumeric = doubleAverageScore;

                        Texto = String.valueOf(challengeAverageTimeNumeric);
                        Log.d("textochallengeavgtimenu",Texto);

                        // Four-character cut of the new average time: 6.0 stays "6.0" and
                        // 5.3333333 becomes "5.33".
                        longitudTexto = Texto.length();
                        if(longitudTexto > 4) {
                            longitudTexto = 4;
                        }
                        challengeAverageTime = Texto.substring(0,longitudTexto);

                        // Set only on this path, not by the try-limit dialog in onCreate.
                        Globals.GVFromWhere = "X";
                        Globals.GVaveragetime = challengeAverageTime;
                        Globals.GVaveragescore = String.valueOf(doubleAverageScore);
                        Log.d("maxscore",Texto);
                        Globals.GVmaxscore = String.valueOf(challengeMaxScoreNumeric);
                        Globals.GVstudentstrys = String.valueOf(challengeStudentTrys);
                        Globals.GVnumquestions = String.valueOf(challengeNumQuestionsNumeric);
                        Globals.GVdinero = String.valueOf(challengeDineroNumerico);

                        // finish closes this round's screen once the dashboard has been started.
                        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                        startActivity(intent);
                        finish();
                        break;

                    // Starts another round on this screen: folds the finished round into the
                    // averages as the positive branch does, but writes nothing to Globals, then
                    // resets the round counters and raises the round number.
                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked

                        // myScore are those correct/total
                        mySetScore = (double) respuestascorrectas / thiscount;
                        if (challengeMaxScoreNumeric < mySetScore) {
                            challengeMaxScoreNumeric = mySetScore;
                        }

                        // The labels are reset by hand here; the counters are reset further down.
                        LabelThisCount.setText("Count: 1");
                        LabelThisCorrect.setText("0");
                        LabelPromedioTime.setText("0s");

                        Log.d("Segundochallengtime",String.valueOf(challengeAverageTimeNumeric));

                        // challengeAverageTimeNumeric => Average of averages
                        // challengeStudentTrys numbers of trys

                        doubleTime = 0;
                        // The same mean as in the positive branch, computed while mySetTime still
                        // holds this round's value.
                        doubleTime = ((challengeAverageTimeNumeric * (Double.parseDouble(challengeStudentTrys)-1)) + (mySetTime))/
                                (Double.parseDouble(challengeStudentTrys));
                        challengeAverageTimeNumeric = doubleTime;

                        Log.d("tercerochallengtime", String.valueOf(challengeAverageTimeNumeric));

                        doubleAverageScore = 0;
                        doubleAverageScore = ((challengeAverageScoreNumeric * (Double.parseDouble(challengeStudentTrys)-1)) + (mySetScore))/
                                (Double.parseDouble(challengeStudentTrys));
                        challengeAverageScoreNumeric = doubleAverageScore;

                        // Cleared only after both means above have read them.
                        mySetTime = 0;
                        respuestascorrectas = 0;
                        thiscount = 0;

                        Texto = String.valueOf(challengeAverageTimeNumeric);

                        longitudTexto = Texto.length();
                        if(longitudTexto > 4) {
                            longitudTexto = 4;
                        }
                        challengeAverageTime = Texto.substring(0,longitudTexto);
                        // The round number goes up by one, for example from 3 to 4, for the next
                        // round.
                        intStudentTrys = Integer.parseInt(challengeStudentTrys);
                        challengeStudentTrys = String.valueOf(intStudentTrys + 1);

                        LabelStudenTrys.setText(challengeStudentTrys);
                        break;
                }
            }
        };
        // A reached limit shows a neutral button and otherwise a positive one; the listener runs
        // the same update for both.
        if (Globals.GVsalir) {
            AlertDialog.Builder builder = new AlertDialog.Builder(PictoricalMultiActivity.this);
            builder.setCancelable(false);
            builder.setTitle("Challenge limit reached");
            builder.setMessage("You already played " + challengeMaxNumOfTrys + " times").setNeutralButton("Continue", dialogClickListener).show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(PictoricalMultiActivity.this);
            builder.setCancelable(false);
            builder.setTitle("Your set of 10 facts has finished");
            builder.setMessage("Continue to see how money you have earned.").setPositiveButton("Continue", dialogClickListener).show();
        }
    }

    /**
     * Returns a random nonzero number with up to n digits, where n is the second character of
     * secuencia from 1 to 4: "+2" gives 1 to 99. Any other second character leaves the result at
     * 0. secuencia must have at least two characters.
     */
    public int generanum(String secuencia) {
        int temporal = 0;
        int cantdigitos = 0;
        String secondChar = secuencia.substring(1, 2);
        if (secondChar.equals("1")) {
            cantdigitos = 10;
            while (temporal == 0) {
                temporal = rand.nextInt(cantdigitos);
            }
        }
        if (secondChar.equals("2")) {
            cantdigitos = 100;
            while (temporal == 0) {
                temporal = rand.nextInt(cantdigitos);
            }
        }
        if (secondChar.equals("3")) {
            cantdigitos = 1000;
            while (temporal == 0) {
                temporal = rand.nextInt(cantdigitos);
            }
        }
        if (secondChar.equals("4")) {
            cantdigitos = 10000;
            while (temporal == 0) {
                temporal = rand.nextInt(cantdigitos);
            }
        }
        // The round trip through a string returns the same int.
        return (Integer.valueOf(String.valueOf(temporal)));

    } // Fin generanum

    /**
     * Returns the drawable id for a resource name, or 0 when no drawable matches.
     */
    public int getImageId(String vcategory) {
        Resources res = this.getResources();
        int idImagen = res.getIdentifier(vcategory, "drawable", this.getPackageName());
        return idImagen;
    }

    /**
     * Settings is consumed with no action; Back finishes the screen and still passes the item on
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
            finish();//go back to the previous Activity
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true for every touch that reaches the activity, marking it handled without acting on
     * it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    private GoogleApiClient client;

    /**
     * Builds the App Indexing view action for this screen, a completed view of a thing named
     * Challenge Page; onStart and onStop each build a fresh one.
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
     * Connects the client built in onCreate, then starts the indexing action; onStop ends them in
     * the reverse order.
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

        // Ends the action before disconnecting, mirroring the order in onStart.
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
     * Sets Numbera and Numberb for a named condition; only "BC" is handled, drawing both from 1 to
     * 9999 through generanum("+4"). Any other condition leaves both at 0.
     */
    public void findMyTwoNumbers(String condicion) {
        Numbera = 0;
        Numberb = 0;

        switch (condicion) {
            // BC numbers between cero and 4 digits
            case "BC":
                while (Numbera == 0) {
                    Numbera = generanum("+4");
                }
                while (Numberb == 0) {
                    Numberb = generanum("+4");
                }
                break;
        }
    }

    /**
     * Draws a random int from 1 to digitos - 1 into Numbera, retrying on zero. digitos must be at
     * least 2: nextInt(1) only ever returns 0, and nextInt of 0 or less throws
     * IllegalArgumentException.
     */
    public void findMyTwoNumber30(int digitos) {
        Numbera = 0;
        while (Numbera == 0) {
            Numbera = rand.nextInt(digitos);
        }
    }

    // Counts down the time left for the current fact and closes it when time runs out
    public Runnable timerRunnable = new Runnable() {
        // One countdown tick on the main thread every 100 ms: updates the remaining time and the
        // progress bar, or, once time has run out, grades the answer as the Score button would and
        // stops reposting.
        @Override
        public void run() {
            // Elapsed time in whole tenths of a second; integer division drops the rest.
            long millis = System.currentTimeMillis() - startTime;
            millis = millis / 100;

            // Seconds left to one decimal: with challengeTime 20 and 3.47 s elapsed, 34 tenths
            // give (200 - 34) / 10 = 16.6.
            faltanteTime = (Double.valueOf(challengeTime) * 10 - millis) / 10;

            if(faltanteTime >=0) {

                timerTextView.setText(String.valueOf(faltanteTime));
                // Only this branch reposts, so the countdown keeps going while time remains; the
                // time-out branch does not, and the runnable stays idle until Next posts it again.
                timerHandler.postDelayed(this, 100);

                // Remaining share of the allowed time, truncated to a whole percent: 16.6 / 20
                // gives 83.
                int progressPercentage = (int) ((faltanteTime / challengeTimeNumeric) * 100);
                progressBar.setProgress(progressPercentage);

            }else{
                // On time-out the label becomes Next, so the next click loads a new question
                // instead of grading again.
                timerTextView.setText("0.0");
                BtnButtonScore.setText("Next");
                // Abort is detached from whichever parent holds it.
                if(challengeNumAbortable.equals("1")) {
                    ((ViewGroup) BtnButtonAbort.getParent()).removeView(BtnButtonAbort);
                }

                // Grading here mirrors the Score branch, empty answer and parse fallback included,
                // but shows no face picture.
                resultadoMaquina = Number1 * Number2;

                if(EditTextResultado.getText().toString().equals("")){
                    EditTextResultado.setText("0");
                }

                String EditTextResultadoString = (EditTextResultado.getText().toString());

                try {

                    resultadoUser = Integer.valueOf(EditTextResultadoString);

                } catch (NumberFormatException e) {

                    // Text that is no whole number in int range is scored as a wrong answer

                    resultadoUser = resultadoMaquina + 1;

                }

                if (resultadoUser == resultadoMaquina) {
                    LabelMessageCenter.setText("Correct!");
                    LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                    LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkgreen));
                    if(Globals.GVshowanswer.equals("1")){
                        LabelResultado.setTextColor(getResources().getColor(R.color.darkgreen));
                    }else{
                        LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                    }
                    respuestascorrectas = respuestascorrectas + 1;
                } else {
                    LabelMessageCenter.setText("Incorrecto!");
                    LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                    LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkred));
                    if(Globals.GVshowanswer.equals("1")){
                        LabelResultado.setTextColor(getResources().getColor(R.color.darkred));
                    }else{
                        LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                    }
                }
                    // Shows the running tally, for example Correct: 3/4.
                    LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas) + "/" + String.valueOf(thiscount));
                LabelResultado.setText(String.valueOf(Number1) +" x "+ String.valueOf(Number2) +" = "+ String.valueOf(resultadoMaquina));

                // ajustar tiempo y reponer yregistrar time en base donde dejo y en la pregunta actual
                indexProgressBar = 0;

                // faltanteTime is below 0 in this branch, so it is clamped to 0 and the time spent
                // counts as the full allowed time.
                if (faltanteTime < 0){
                    faltanteTime = 0;
                }

                // With 20 s allowed, a timed-out question adds 20 s to the mean: after 4.0 over
                // two questions, question 3 gives (2 * 4.0 + 20) / 3 = 9.33.
                mytiempoRodante = challengeTimeNumeric - faltanteTime;
                mySetTime = ((thiscount-1) * mySetTime + mytiempoRodante)/thiscount;

                // Convert mySetTime to String
                mySetTimeString = String.valueOf(mySetTime);

                largoCadena = mySetTimeString.length();
                if(largoCadena > 4) {
                    largoCadena = 4;
                }
                mySetTimeString = String.valueOf(mySetTime).substring(0,largoCadena);
                LabelPromedioTime.setText(mySetTimeString + "s");

                // At the last question, the end dialog opens right after the time-out grade.
                if (thiscount == challengeNumQuestionsNumeric) {
                    askback(1);
                } // ask back for ending, if not reset
            }
        }
    };


}
