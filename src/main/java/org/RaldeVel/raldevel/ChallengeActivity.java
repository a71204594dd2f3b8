/*
 * Runs one round of a timed arithmetic challenge. onCreate unpacks a %-separated challenge record
 * from Globals, places labels, an answer field and buttons at pixel positions computed from the
 * screen size, and starts a countdown that reposts itself. Each question is drawn by
 * findMyTwoNumbers and ends either through the Score button or when the countdown runs out; both
 * paths check the answer against resultado and update a running average of seconds per question
 * and a count of correct answers, kept in fields they share. The same button then reads Next,
 * which draws the following question and restarts the countdown. When the last question or the try
 * limit is reached, askback (or the limit dialog built in onCreate) folds the round into the
 * challenge's averages, writes them to Globals and opens DashboardActivity.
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

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;

import org.RaldeVel.raldevel.library.Globals;

public class ChallengeActivity extends Activity {

    /**
     * Used only by the TT case of findMyTwoNumbers, both for the shuffle keys and for the coin
     * flip that swaps the two factors.
     */
    Random rd = new Random();
    /**
     * Source for generanum's operands; rand1 below picks the feedback image number.
     */
    Random rand = new Random();
    Random rand1 = new Random();
    /**
     * Index of the feedback drawable, redrawn until it lies in 1..9 before each use.
     */
    int temporalnumber = 1;
    /**
     * Random sort keys for the TT shuffle, kept in step with indiceX during the sort.
     */
    double[] ordenados = new double[10];
    /**
     * Filled with a random order of 1..10 on the first TT question and read by later questions
     * through thiscount - 1.
     */
    int[] indiceX = new int[10];
    double tempodouble = 0;
    int tempoint = 0;

    private ArrayList<SearchResults> searchResults;
    public TextView timerTextView;
    public ImageView ImageViewCarita;
    public TextView LabelNumber1;
    public TextView LabelNumber2;
    public Button ButtonMenos;
    public EditText EditTextResultado;
    public TextView LabelResultado;
    public TextView LabelMessageCenter;
    public TextView LabelThisCount;
    public TextView LabelThisCorrect;
    public TextView LabelStudenTrys;
    public TextView LabelPromedioTime;
    public Button BtnButtonScore;
    public Button BtnButtonAbort;
    int passedValue;

    int Number1 = 0;
    int Number2 = 0;
    double randomNum1 = 0;
    double randomNum2 = 0;
    double VarTimer = 0;
    double mytiempoRodante;
    String challengeId;
    String challengeName;
    String challengeType;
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
    String challengeStartDate;
    String challengeEndDate;
    String challengeNumMoney;
    String challengeNumAbortable;
    /**
     * Seconds left on the current question, in steps of 0.1, written by timerRunnable and read by
     * the Score handler to work out elapsed time.
     */
    double faltanteTime;

    double challengeAverageTimeNumeric;
    double challengeAverageScoreNumeric;
    double challengeMaxScoreNumeric;
    double challengeNumQuestionsNumeric;
    double challengeDineroNumerico;  //se lo paso al dashboard
    double doubleDinero;    //Solo se usa en la funcion para calcular y depositar en double
    String operation = "";
    String cadeNumero1 = "";
    String cadeNumero2 = "";
    String[] lista = new String[10];
    /**
     * One-based number of the question now on screen; it also serves as the divisor of the running
     * averages.
     */
    int thiscount = 1;
    /**
     * Running mean of seconds spent per question in this round, shown truncated to four
     * characters.
     */
    double mySetTime = 0;
    double mySetScore = 0;
    int thiscorrect = 0;
    /**
     * Correct answers in this round; only the Score handler's matching branch raises it, so a
     * timeout counts as wrong.
     */
    int respuestascorrectas = 0;
    /**
     * Seconds allowed per question, parsed from the record's time field.
     */
    double challengeTimeNumeric = 0;
    double challengeNumericReward;
    double poseDuration = 20;
    double indexProgressBar = 0;
    double currentPoseIndex = 0;
    int intStudentTrys = 0;
    double doubleTime = 0;
    double doubleAverageScore = 0;
    Timer timer;
    String Texto = "";
    int largoCadena = 0;
    int longitudTexto = 0;
    ProgressBar progressBar;
    private int progressStatus = 0;
    private Handler handler = new Handler();
    int resultadoMaquina = 0;
    /**
     * Wall-clock start of the current question in milliseconds; the countdown measures from here.
     */
    long startTime = 0;
    String mySetTimeString = "0";
    /**
     * Runs timerRunnable on the UI thread; every start and stop of the countdown goes through this
     * handler.
     */
    Handler timerHandler = new Handler();
    private GestureDetector mGestureDetector;
    private static final String DEBUG_TAG = "Gestures";
    private GestureDetectorCompat mDetector;
    private GoogleApiClient client;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_challenge);

        final View relativeLayout = findViewById(R.id.general);

        // Index into Globals.GVnchallenge chosen by the caller; without the extra it falls back to
        // the first record.
        int position = getIntent().getIntExtra("position", 0);
        doubleDinero = 0;

        //Split string de una clase de Array a muchas Strings para tomar las variables
        String[] arrayOfString = Globals.GVnchallenge.get(position).split("%");

        // The record's parts are read in fixed order, id at index 0 through the abortable flag at
        // index 18, so a record with fewer than 19 parts throws ArrayIndexOutOfBoundsException
        // here.
        challengeId = arrayOfString[0];
        challengeName = arrayOfString[1];
        challengeType = arrayOfString[2];
        challengeDate = arrayOfString[3];
        challengeStartDate = arrayOfString[4];
        challengeEndDate = arrayOfString[5];
        challengeActive = arrayOfString[6];
        challengeTime = arrayOfString[7];
        challengeClassId = arrayOfString[8];
        challengeMaxNumOfTrys = arrayOfString[9];
        challengeAverageTime = arrayOfString[10];
        challengeAverageScore = arrayOfString[11];
        challengeStudentTrys = arrayOfString[12];
        challengeMaxScore = arrayOfString[13];
        challengeNumQuestions = arrayOfString[14];
        challengeNumReward = arrayOfString[15];
        challengeNumDiasLeft = arrayOfString[16];
        challengeNumMoney = arrayOfString[17];
        challengeNumAbortable = arrayOfString[18];

        // challengeTime goes through Integer.parseInt, so it must be whole seconds such as "10";
        // text like "7.5" throws NumberFormatException.
        poseDuration = Integer.parseInt(challengeTime);

        challengeTimeNumeric = Double.parseDouble(challengeTime);
        challengeAverageTimeNumeric = Double.parseDouble(challengeAverageTime);
        Log.d("Primerchallengtime", String.valueOf(challengeAverageTimeNumeric));
        challengeAverageScoreNumeric = Double.parseDouble(challengeAverageScore);
        // The question count must be integer text; widened to double, it is compared with
        // thiscount using == to detect the last question.
        challengeNumQuestionsNumeric = Integer.parseInt(challengeNumQuestions);
        challengeMaxScoreNumeric = Double.parseDouble(challengeMaxScore);
        challengeNumericReward = Double.parseDouble(challengeNumReward);

        poseDuration = poseDuration * 10;

        // challengeType packs three two-character codes: the operation, such as "BA", then one
        // code per operand. For "BA1213" this gives "BA", "12" and "13".
        operation = challengeType.substring(0,2);
        cadeNumero1 = challengeType.substring(2,4);
        cadeNumero2 = challengeType.substring(4,6);

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // Horizontal anchors: half and a quarter of the screen width. Most controls are placed as
        // MedioCentro minus half their own width minus 25.
        int MedioCentro = width/2;
        int MedioMedioCentro = width/4;

        // Vertical grid of 80 rows; on a 1600-pixel-high screen one row is 20 px, so altomodelo8
        // is 160 px and altomodelo34 is 680 px.
        int altomodelo = height/80;
        int altomodelo8 = altomodelo * 8;
        int altomodelo12 = altomodelo * 12;
        int altomodelo13 = altomodelo * 13;
        int altomodelo17 = altomodelo * 17;
        int altomodelo27 = altomodelo * 27;
        int altomodelo34 = altomodelo * 34;
        int altomodelo40 = altomodelo * 40;


        timerTextView = new TextView(this);
        timerTextView.setWidth(200);
        timerTextView.setGravity(Gravity.CENTER);
        // A 200-px-wide view at MedioCentro - 125 is centred and then moved 25 px further left; on
        // a 1080-px screen x = 415.
        timerTextView.setX((MedioCentro - 100) - 25);
        timerTextView.setY(0);

        startTime = System.currentTimeMillis();
        // Zero delay, so the first tick runs as soon as the message queue reaches it, and the
        // countdown starts while the layout is still being built.
        timerHandler.postDelayed(timerRunnable,0);


        LabelThisCount = new TextView(this);
        LabelThisCount.setText("Count: " + thiscount);
        LabelThisCount.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LabelThisCount.setX(0);
        LabelThisCount.setY(0);

        int mediomedioproporcionalizado = height/10;

        // The stored try count is raised by one, so challengeStudentTrys holds the number of the
        // round now being played; the limit checks and running averages below use that value.
        intStudentTrys = Integer.valueOf(challengeStudentTrys);
        challengeStudentTrys = String.valueOf(intStudentTrys + 1);


        LabelStudenTrys = new TextView(this);
        LabelStudenTrys.setText("Round: " + challengeStudentTrys);
        LabelStudenTrys.setWidth(220);
        double temp1 = 220;
        // The round label is right-aligned against the right edge, 50 px in and then a tenth of a
        // tenth of the height further. For width 1080 and height 1920: 1080 - 220 - 50 = 810, 192
        // * 0.1 = 19, so x = 791.
        double temp2 = width - temp1 - 50;
        int temp3 = (int) temp2;
        double temp4 = mediomedioproporcionalizado;
        double temp5 = 0.1;
        double temp6 = temp4*temp5;
        int temp7 = (int) temp6;
        int SumaParaIzquierda = temp3 - temp7;
        LabelStudenTrys.setGravity(Gravity.RIGHT);
        LabelStudenTrys.setX(SumaParaIzquierda);
        LabelStudenTrys.setY(0);

        LabelThisCorrect = new TextView(this);
        LabelThisCorrect.setText("Correct: " + String.valueOf(thiscorrect));
        LabelThisCorrect.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LabelThisCorrect.setX(0);
        LabelThisCorrect.setY(25);

        LabelPromedioTime = new TextView(this);

        // The length cap is taken from mySetTimeString before it is reassigned, and it still holds
        // "0" at this point. The cap is therefore 1 and "0.0" is cut to "0", so the label starts
        // as "0s".
        largoCadena = mySetTimeString.length();
        if (largoCadena > 4)
        {
            largoCadena = 4;
        }
        mySetTimeString = String.valueOf(mySetTime);
        mySetTimeString = mySetTimeString.substring(0,largoCadena);

        LabelPromedioTime.setText(mySetTimeString + "s");
        LabelPromedioTime.setWidth(220);
        LabelPromedioTime.setGravity(Gravity.RIGHT);
        // Same x as the round label, so the average time sits right under it.
        SumaParaIzquierda =  temp3 - (int) (mediomedioproporcionalizado * 0.10);
        LabelPromedioTime.setX(SumaParaIzquierda);
        LabelPromedioTime.setY(25);

        final RelativeLayout LayoutElegido = (RelativeLayout) relativeLayout;
        LayoutElegido.addView(timerTextView);
        LayoutElegido.addView(LabelStudenTrys);
        LayoutElegido.addView(LabelPromedioTime);
        LayoutElegido.addView(LabelThisCount);
        LayoutElegido.addView(LabelThisCorrect);

        // A horizontal bar half the screen wide minus 50 px, starting a quarter of the width in;
        // on a 1080-px screen it spans x 270 with width 490. timerRunnable sets its progress as a
        // percentage.
        progressBar = new ProgressBar(getApplicationContext(),null,android.R.attr.progressBarStyleHorizontal);
        progressBar.isShown();
        progressBar.setX((MedioCentro - MedioMedioCentro));
        progressBar.setY((altomodelo * 3));
        ViewGroup.LayoutParams parametrosdeOturrno = new ViewGroup.LayoutParams(MedioMedioCentro + MedioMedioCentro - 50, 10);
        progressBar.setLayoutParams(parametrosdeOturrno);
        LayoutElegido.addView(progressBar);


        LabelResultado = new TextView(this);
        LabelResultado.setText("");
        LabelResultado.setTextSize(25);
        LabelResultado.setTypeface(null, Typeface.BOLD);
        LabelResultado.setWidth(100);
        LabelResultado.setGravity(Gravity.RIGHT);
        LabelResultado.setX(MedioCentro - 50 - 50);
        LabelResultado.setY(altomodelo * 4);
        LayoutElegido.addView(LabelResultado);

        LabelMessageCenter = new TextView(this);
        LabelMessageCenter.setText("");
        LabelMessageCenter.setTextSize(30);
        LabelMessageCenter.setWidth(300);
        LabelMessageCenter.setGravity(Gravity.CENTER_HORIZONTAL);
        LabelMessageCenter.setX((MedioCentro - 150) - 25);
        LabelMessageCenter.setY(altomodelo34);
        LayoutElegido.addView(LabelMessageCenter);


        // Must run before the operand labels are created, because they read Number1 and Number2
        // right away.
        findMyTwoNumbers(operation);

        LabelNumber1 = new TextView(this);
        LabelNumber1.setText(String.valueOf(Number1));
        LabelNumber1.setTextSize(25);
        LabelNumber1.setTypeface(null, Typeface.BOLD);
        LabelNumber1.setWidth(126);
        LabelNumber1.setGravity(Gravity.RIGHT);
        LabelNumber1.setX(MedioCentro - 23 - 50);
        LabelNumber1.setY(altomodelo8);
        LayoutElegido.addView(LabelNumber1);

        LabelNumber2 = new TextView(this);
        LabelNumber2.setText(String.valueOf(Number2));
        LabelNumber2.setTextSize(25);
        LabelNumber2.setTypeface(null, Typeface.BOLD);
        LabelNumber2.setWidth(126);
        LabelNumber2.setGravity(Gravity.RIGHT);
        LabelNumber2.setX(MedioCentro - 23 - 50);
        LabelNumber2.setY(altomodelo12);
        LayoutElegido.addView(LabelNumber2);


        TextView LabelSymbol;
        LabelSymbol = new TextView(this);
        // An operation code not listed leaves the symbol blank, in the same way resultado returns
        // 0 for it.
        switch(operation) {
                case "BA":
                LabelSymbol.setText("+");
                break;
                case "BS":
                LabelSymbol.setText("-");
                break;
                case "BM":
                LabelSymbol.setText("x");
                break;
                case "BD":
                LabelSymbol.setText("÷");
                break;
                case "TT":
                LabelSymbol.setText("x");
                break;
        }
        LabelSymbol.setTextSize(25);
        LabelSymbol.setTypeface(null, Typeface.BOLD);
        LabelSymbol.setWidth(40);
        LabelSymbol.setGravity(Gravity.RIGHT);
        LabelSymbol.setX(MedioCentro - 63 - 50);
        LabelSymbol.setY(altomodelo12);
        LayoutElegido.addView(LabelSymbol);

        TextView LabelSeparador;
        LabelSeparador = new TextView(this);
        LabelSeparador.setText("_________");
        LabelSeparador.setTextSize(25);
        LabelSeparador.setTypeface(null, Typeface.BOLD);
        LabelSeparador.setWidth(200);
        LabelSeparador.setGravity(Gravity.CENTER);
        LabelSeparador.setX((MedioCentro - 100) - 25);
        LabelSeparador.setY(altomodelo13);
        LayoutElegido.addView(LabelSeparador);


        EditTextResultado = new EditText(this);
        EditTextResultado.setTextSize(25);
        EditTextResultado.setWidth(200);
        EditTextResultado.setGravity(Gravity.RIGHT);
        EditTextResultado.setTypeface(null, Typeface.BOLD);
        EditTextResultado.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        EditTextResultado.setX((MedioCentro - 100) - 25);
        EditTextResultado.setY(altomodelo17);
        LayoutElegido.addView(EditTextResultado);

        ImageViewCarita = new ImageView(this);

        // With a limit of 3 and 3 earlier tries, the round number is 4, which reaches 3 + 1, so
        // the round is refused. The dialog cannot be cancelled, and the rest of onCreate still
        // builds the screen behind it.
        if (Integer.parseInt(challengeStudentTrys) >= Integer.parseInt(challengeMaxNumOfTrys) + 1) {
            // No round is played past the limit, so its countdown stops behind the dialog.
            timerHandler.removeCallbacks(timerRunnable);

            // Only a neutral button is attached to this dialog, so only BUTTON_NEUTRAL is handled.
            // It writes the statistics and leaves for the dashboard.
            DialogInterface.OnClickListener maxTrysListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {

                        //Button back to challenges

                        case DialogInterface.BUTTON_NEUTRAL:

                            doubleTime = 0;

                            //para actualizar el valor ene estatistika
                            Log.d("challengetimeantees", String.valueOf(challengeAverageTimeNumeric));
                            Log.d("Segundochallengtime1", String.valueOf(challengeAverageTimeNumeric));
                            Log.d("challengestudetntrys1", String.valueOf(challengeStudentTrys));
                            Log.d("mysettime1", String.valueOf(mySetTime));

                            // Running mean over rounds, with n as the round number: new = (old *
                            // (n - 1) + this round) / n. Old 4.0 over 2 rounds plus 7.0 now gives
                            // (8 + 7) / 3 = 5.0.
                            doubleTime = ((challengeAverageTimeNumeric * (Double.parseDouble(challengeStudentTrys) - 1)) + mySetTime) / Double.parseDouble(challengeStudentTrys);
                            Log.d("doubletime", String.valueOf(doubleTime));

                            challengeAverageTimeNumeric = doubleTime;
                            Log.d("Terceroochallengtime1", String.valueOf(challengeAverageTimeNumeric));

                            //MySetScore
                            mySetScore = (double) respuestascorrectas / thiscount;
                            Log.d("mysetscore", String.valueOf(mySetScore));

                            //MaxScore
                            if (challengeMaxScoreNumeric < mySetScore) {
                                challengeMaxScoreNumeric = mySetScore;
                            }

                            //AverageScore
                            doubleAverageScore = 0;
                            // Same running mean for the score. mySetScore is the share of correct
                            // answers, so 7 right out of 10 is 0.7 and is averaged in like the
                            // time.
                            doubleAverageScore = ((challengeAverageScoreNumeric * (Double.parseDouble(challengeStudentTrys) - 1)) + mySetScore) / Double.parseDouble(challengeStudentTrys);
                            challengeAverageScoreNumeric = doubleAverageScore;

                            Texto = String.valueOf(challengeAverageTimeNumeric);
                            Log.d("textochallengeavgtimenu", Texto);

                            longitudTexto = Texto.length();

                            if (longitudTexto > 4) {
                                longitudTexto = 4;
                            }

                            // Cuts the average time to at most four characters without rounding,
                            // so 3.756 becomes "3.75" and 5.0 stays "5.0".
                            challengeAverageTime = Texto.substring(0, longitudTexto);

                            // The updated statistics are left in Globals as strings before the
                            // dashboard is opened.
                            Globals.GVaveragetime = challengeAverageTime;
                            Globals.GVaveragescore = String.valueOf(doubleAverageScore);

                            Log.d("maxscore", Texto);
                            Globals.GVmaxscore = String.valueOf(challengeMaxScoreNumeric);

                            Globals.GVstudentstrys = String.valueOf(challengeStudentTrys);

                            Globals.GVnumquestions = String.valueOf(challengeNumQuestionsNumeric);

                            Globals.GVdinero = String.valueOf(challengeDineroNumerico);

                            Intent intent;
                            // finish() after startActivity removes this screen from the back
                            // stack, so Back from the dashboard does not return to a finished
                            // round.
                            intent = new Intent(getApplicationContext(), DashboardActivity.class);

                            startActivity(intent);
                            finish();

                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("The challenge is 100% complete");
            builder.setMessage("You already played " + challengeMaxNumOfTrys + " times").setNeutralButton("Back to challenges", maxTrysListener).show();

        }
        // Sign toggle for the answer. Its listener below flips between prefixing and stripping a
        // minus.
        ButtonMenos = new Button(this);
        ButtonMenos.setText("-");
        ButtonMenos.setTextSize(30);
        ButtonMenos.setWidth(200);
        ButtonMenos.setHeight(200);
        ButtonMenos.setX(MedioCentro - 700);
        ButtonMenos.setY(altomodelo17);

        // Green rounded button whose caption doubles as its state: "Score" checks the answer and
        // "Next" moves to the following question.
        BtnButtonScore = new Button(this);
        BtnButtonScore.setText("Score");
        BtnButtonScore.setTextSize(20);
        BtnButtonScore.setWidth(200);
        BtnButtonScore.setHeight(30);
        BtnButtonScore.setX((MedioCentro - 100) - 25);
        BtnButtonScore.setY(altomodelo27);
        BtnButtonScore.setTextColor(Color.WHITE);
        GradientDrawable gdsc = new GradientDrawable();
        gdsc.setShape(GradientDrawable.RECTANGLE);
        gdsc.setColor(Color.parseColor("#00b300"));
        gdsc.setCornerRadius(15);
        BtnButtonScore.setBackground(gdsc);
        LayoutElegido.addView(BtnButtonScore);

        // The abort button exists only when the record's abortable field is exactly "1"; every
        // later use of BtnButtonAbort repeats this test because the field is otherwise null.
        if (challengeNumAbortable.equals("1")) {
            BtnButtonAbort = new Button(this);
            BtnButtonAbort.setText("Abort");
            BtnButtonAbort.setPadding(0, 0, 0, 0);
            BtnButtonAbort.setTextSize(10);
            BtnButtonAbort.setWidth(100);
            BtnButtonAbort.setHeight(10);
            BtnButtonAbort.setX(MedioCentro - 50 - 25);
            BtnButtonAbort.setY(altomodelo40);
            BtnButtonAbort.setTextColor(Color.GRAY);
            GradientDrawable gdab = new GradientDrawable();
            gdab.setShape(GradientDrawable.RECTANGLE);
            gdab.setColor(Color.parseColor("#ffeb99"));
            gdab.setCornerRadius(15);
            BtnButtonAbort.setBackground(gdab);
            LayoutElegido.addView(BtnButtonAbort);
        }

        LabelThisCount.setText("Count: " + thiscount);

        if (challengeNumAbortable.equals("1")) {
            // Abort asks for confirmation. Yes stops the countdown and goes to the dashboard
            // without writing any statistics to Globals; No just closes the dialog.
            BtnButtonAbort.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    DialogInterface.OnClickListener abortConfirmListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {

                                //Button abort challenge
                                case DialogInterface.BUTTON_POSITIVE:

                                    timerHandler.removeCallbacks(timerRunnable);

                                    Intent intent;
                                    intent = new Intent(getApplicationContext(), DashboardActivity.class);

                                    startActivity(intent);
                                    finish();

                                    break;

                                //Button do not back
                                case DialogInterface.BUTTON_NEGATIVE:

                                    break;
                            }
                        }
                    };

                    AlertDialog.Builder builder = new AlertDialog.Builder(ChallengeActivity.this);
                    builder.setTitle("Are you sure you want to abort?");
                    builder.setMessage("The operations will not be scored.").setPositiveButton("Yes, abort", abortConfirmListener)
                            .setNegativeButton("Do not abort", abortConfirmListener).show();
                }
            });
        }

        ButtonMenos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Caption "-" means no sign yet, so a minus is prefixed and the caption becomes
                // "+". Caption "+" means the first character is the minus added earlier, and it is
                // stripped.
                String botonestado = String.valueOf(ButtonMenos.getText());
                if (botonestado.equals("-")) {
                    ButtonMenos.setText("+");

                    EditTextResultado.setText("-" + EditTextResultado.getText());

                }
                if (botonestado.equals("+")) {
                    ButtonMenos.setText("-");

                    String s = String.valueOf(EditTextResultado.getText());
                    s = s.substring(1, s.length());

                    EditTextResultado.setText(s);
                }

            }
        });

        BtnButtonScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Removes any face still showing from the last answer, since adding a view that
                // already has a parent throws IllegalStateException.
                LayoutElegido.removeView(ImageViewCarita);
                GradientDrawable gdsc1 = new GradientDrawable();
                gdsc1.setShape(GradientDrawable.RECTANGLE);
                gdsc1.setColor(0x00000000);
                gdsc1.setStroke(2,0xFFFF0000);
                gdsc1.setCornerRadius(15);

                progressStatus = 0;
                resultadoMaquina = 0;

                if (BtnButtonScore.getText().equals("Score")) {
                    // Past the last question a press only reopens the end-of-round dialog.
                    if (thiscount > challengeNumQuestionsNumeric) {
                        askback(1);
                    } else {
                        // The countdown stops first, so faltanteTime keeps the value from its last
                        // tick for the time calculation.
                        timerHandler.removeCallbacks(timerRunnable);

                        // Elapsed seconds = limit - time left; with a 10 s limit and 6.5 s left,
                        // 3.5 s were used.
                        mytiempoRodante = challengeTimeNumeric - faltanteTime;
                        // Running mean per question: on question 2 with a previous mean of 4.5 and
                        // 3.5 s now, (1 * 4.5 + 3.5) / 2 = 4.0.
                        mySetTime = (((thiscount - 1) * mySetTime) + mytiempoRodante) / thiscount;

                        mySetTimeString = String.valueOf(mySetTime);
                        largoCadena = mySetTimeString.length();
                        if (largoCadena > 4) {
                            largoCadena =4;
                        }
                        mySetTimeString = String.valueOf(mySetTime);
                        mySetTimeString = mySetTimeString.substring(0,largoCadena);
                        LabelPromedioTime.setText(mySetTimeString + "s");

                        resultadoMaquina = resultado();

                        //Edit text solo numeros
                        String cadenaoriginal = EditTextResultado.getText().toString();
                        // Keeps only the characters 0-9, so "-12a3" becomes "123" and any minus
                        // sign is dropped; the answer is then put back with append, which leaves
                        // the cursor after the digits.
                        int largo = cadenaoriginal.length();
                        char caracter;
                        String cadeMiTempoNumer = "";
                        for (int i = 0; i < largo; i++) {
                            caracter = cadenaoriginal.charAt(i);
                            int valor = "0123456789".indexOf(caracter);
                            if (valor >= 0) {
                                cadeMiTempoNumer = cadeMiTempoNumer + caracter;
                            }
                        }
                        EditTextResultado.setText("");
                        EditTextResultado.append(cadeMiTempoNumer);

                        // An empty or all-non-digit entry is scored as 0.
                        if (EditTextResultado.getText().toString().equals("")) {
                            EditTextResultado.setText("0");
                        }
                        //FIN-Edit text solo numeros

                        int myresultado;
                        try {
                            // Only digits remain at this point, so parsing can fail only when the
                            // number is too large for an int.
                            myresultado = Integer.valueOf(EditTextResultado.getText().toString());
                        } catch (NumberFormatException e) {
                            // More digits than an int holds are scored as a wrong answer
                            myresultado = resultadoMaquina + 1;
                        }
                        // Correct answer: a random face g1..g9 appears, and the correct count and
                        // its label are updated.
                        if (resultadoMaquina == myresultado) {
                            temporalnumber = 0;

                            // nextInt(10) gives 0..9 and the loop rejects 0, so the image suffix
                            // is 1..9.
                            while (temporalnumber == 0) {
                                temporalnumber = rand1.nextInt(10);
                            }
                            String ImagenNombre = "g" + String.valueOf(temporalnumber);
                            // getIdentifier looks the drawable up by name and returns 0 when no
                            // drawable of that name exists.
                            int imageid = getResources().getIdentifier(ImagenNombre, "drawable", getPackageName());
                            ImageViewCarita.setImageResource(imageid);
                            LayoutElegido.addView(ImageViewCarita);
                            // The face is taken down after 2 seconds; the Score handler also
                            // removes it at once if the next press comes sooner.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LayoutElegido.removeView(ImageViewCarita);
                                }
                            }, 2000);

                            LabelMessageCenter.setText("Correct!");
                            LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                            LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkgreen));

                            // GVshowanswer "1" colours the revealed answer to match the verdict;
                            // any other value draws it in white.
                            if (Globals.GVshowanswer.equals("1")) {
                                LabelResultado.setTextColor(getResources().getColor(R.color.darkgreen));
                            } else {
                                LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                            }

                            respuestascorrectas = respuestascorrectas + 1;
                            LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas) + "/" + String.valueOf(thiscount));

                        } else {
                            temporalnumber = 0;

                            while (temporalnumber == 0) {
                                temporalnumber = rand1.nextInt(10);
                            }
                            // Wrong answer: a face from b1..b9 is shown the same way, and the
                            // correct count stays unchanged.
                            String ImagenNombre = "b" + String.valueOf(temporalnumber);
                            int imageid = getResources().getIdentifier(ImagenNombre, "drawable", getPackageName());
                            ImageViewCarita.setImageResource(imageid);
                            LayoutElegido.addView(ImageViewCarita);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    LayoutElegido.removeView(ImageViewCarita);
                                }
                            }, 2000);

                            LabelMessageCenter.setText("Incorrect!");
                            LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                            LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkred));

                            if (Globals.GVshowanswer.equals("1")) {
                                LabelResultado.setTextColor(getResources().getColor(R.color.darkred));
                            } else {
                                LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                            }

                            // The tally is shown as correct / asked, for example "Correct: 3/4".
                            LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas) + "/" + String.valueOf(thiscount));

                        }

                        // The expected answer is revealed whether or not the entry matched.
                        LabelResultado.setText(Integer.toString(resultadoMaquina));
                        BtnButtonScore.setText("Next");

                        if (challengeNumAbortable.equals("1")) {
                            // The abort button is hidden while the result is showing and added
                            // back when Next is pressed.
                            LayoutElegido.removeView(BtnButtonAbort);
                        }

                        mySetTimeString = String.valueOf(mySetTime);
                        largoCadena = mySetTimeString.length();
                        if (largoCadena > 4) {
                            largoCadena =4;
                        }
                        mySetTimeString = String.valueOf(mySetTime);
                        mySetTimeString = mySetTimeString.substring(0,largoCadena);
                        LabelPromedioTime.setText(mySetTimeString + "s");
                        // After the last question is scored, the end-of-round dialog opens at once
                        // instead of waiting for Next.
                        if (thiscount == challengeNumQuestionsNumeric) {
                            askback(1);
                        }

                    }
                } else {
                    // Next branch: restores the abort button, clears the previous result and
                    // entry, and moves to the following question.
                    if (challengeNumAbortable.equals("1")) {
                        LayoutElegido.addView(BtnButtonAbort);
                    }
                    BtnButtonScore.setText("Score");

                    LabelResultado.setText("");
                    LabelMessageCenter.setText("");
                    EditTextResultado.setText("");
                    indexProgressBar = 0;

                    // Raised before drawing, so the TT case of findMyTwoNumbers reads the next
                    // slot of its shuffled factors.
                    thiscount = thiscount + 1;

                    findMyTwoNumbers(operation);
                    LabelNumber1.setText(String.valueOf(Number1));
                    LabelNumber2.setText(String.valueOf(Number2));
                    LabelThisCount.setText("Count: " + String.valueOf(thiscount));
                    LabelStudenTrys.setText("Round: " + challengeStudentTrys);

                    mySetTimeString = String.valueOf(mySetTime);
                    largoCadena = mySetTimeString.length();
                    if (largoCadena > 4) {
                        largoCadena = 4;
                    }
                    mySetTimeString = String.valueOf(mySetTime);
                    mySetTimeString = mySetTimeString.substring(0,largoCadena);
                    LabelPromedioTime.setText(mySetTimeString + "s");

                    // Restarting from the current time gives the new question the full time limit.
                    startTime = System.currentTimeMillis();
                    timerHandler.postDelayed(timerRunnable,0);
                }
            }
        });

        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

    }

    /**
     * Countdown tick. It computes the time left from startTime, shows it, and reposts itself every
     * 100 ms until the time goes below zero, then handles the timeout once.
     */
    public Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            long millis = System.currentTimeMillis() - startTime;
            // millis / 100 is integer division, so the value moves in tenths of a second. With a
            // 10 s limit and 3450 ms gone: (100 - 34) / 10 = 6.6.
            faltanteTime = ((challengeTimeNumeric * 10) - (millis / 100)) / 10;
            if (faltanteTime >= 0) {
                timerTextView.setText(String.valueOf(faltanteTime));
                // Reposting happens only in this branch, so the timeout branch runs once and the
                // countdown stays stopped until Next restarts it.
                timerHandler.postDelayed(this, 100);

                //Proporcional
                int progressunos = (int) (faltanteTime/challengeTimeNumeric * 100);
                progressBar.setProgress(progressunos);


            } else {

                // Timeout: the question counts as wrong without reading the entry, the answer is
                // revealed and the button switches to Next.
                timerTextView.setText("0.0");

                BtnButtonScore.setText("Next");

                if (challengeNumAbortable.equals("1")) {
                    // The abort button is removed through its current parent.
                    ViewGroup layout = (ViewGroup) BtnButtonAbort.getParent();
                    layout.removeView(BtnButtonAbort);
                }

                LabelMessageCenter.setText("Incorrect!");
                LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkred));


                if (Globals.GVshowanswer.equals("1")) {
                    LabelResultado.setTextColor(getResources().getColor(R.color.darkred));
                } else {
                    LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                }

                // respuestascorrectas is not raised here, so a timed-out question counts as a miss
                // in the tally.
                LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas) + "/" + String.valueOf(thiscount));

                //LabelResultado
                resultadoMaquina = resultado();
                LabelResultado.setText(Integer.toString(resultadoMaquina));

                indexProgressBar = 0;


                // Clamping makes the elapsed time exactly the limit, so a timeout adds the full 10
                // s of a 10 s question to the mean.
                if (faltanteTime< 0) {
                    faltanteTime = 0;
                }

                mytiempoRodante = challengeTimeNumeric - faltanteTime;
                mySetTime = (((thiscount - 1) * mySetTime) + mytiempoRodante) / thiscount;

                mySetTimeString = String.valueOf(mySetTime);
                largoCadena = mySetTimeString.length();
                if (largoCadena > 4)
                {
                    largoCadena = 4;
                }
                mySetTimeString = String.valueOf(mySetTime);
                mySetTimeString = mySetTimeString.substring(0,largoCadena);
                LabelPromedioTime.setText(mySetTimeString + "s");


                // On the last question a timeout also opens the end-of-round dialog.
                if (thiscount == challengeNumQuestionsNumeric) {
                    askback(1);
                }

            }
        }

    };


    /**
     * The expected answer of the question on screen; an operation code not listed gives 0.
     */
    public int resultado() {
        // In BD, findMyTwoNumbers makes Number1 a multiple of Number2, so the integer division
        // here is exact; TT multiplies like BM.
        switch (operation) {
            case "BS":
                return Number1 - Number2;
            case "BA":
                return Number1 + Number2;
            case "BM":
                return Number1 * Number2;
            case "BD":
                return Number1 / Number2;
            case "TT":
                return Number1 * Number2;
        }
        return 0;
    }

    /**
     * End-of-round dialog. It works out the money earned, picks the limit or the continue wording,
     * and on confirmation saves the round's statistics to Globals and opens the dashboard.
     */
    public void askback(int caso) {
        double temp = respuestascorrectas;
        // Money is correct answers times the per-answer reward: 8 correct at 0.25 each gives 2.0.
        doubleDinero = temp * challengeNumericReward;
        challengeDineroNumerico = doubleDinero;
        Globals.GVsalir = false;

        // The round number is compared with the limit, so with a limit of 3 the third round
        // already shows the limit dialog.
        if (Integer.parseInt(challengeStudentTrys) >= Integer.parseInt(challengeMaxNumOfTrys)) {
            Globals.GVsalir = true;
        } else {
            Globals.GVsalir = false;
        }


        // The limit dialog offers only a neutral button and the continue dialog only a positive
        // one; both fall into the same case and save the round.
        DialogInterface.OnClickListener askListener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {

                    //Button back to challenges / continue
                    case DialogInterface.BUTTON_NEUTRAL:
                    case DialogInterface.BUTTON_POSITIVE:

                        doubleTime = 0;

                        //para actualizar el valor ene estatistika
                        Log.d("challengetimeantees", String.valueOf(challengeAverageTimeNumeric));
                        Log.d("Segundochallengtime1", String.valueOf(challengeAverageTimeNumeric));
                        Log.d("challengestudetntrys1", String.valueOf(challengeStudentTrys));
                        Log.d("mysettime1", String.valueOf(mySetTime));

                        // Same running means over rounds as in onCreate's limit dialog, with the
                        // round number as n; thiscount at this point is the number of questions
                        // asked.
                        doubleTime = ((challengeAverageTimeNumeric * (Double.parseDouble(challengeStudentTrys) - 1)) + mySetTime) / Double.parseDouble(challengeStudentTrys);
                        Log.d("doubletime", String.valueOf(doubleTime));

                        challengeAverageTimeNumeric = doubleTime;
                        Log.d("Terceroochallengtime1", String.valueOf(challengeAverageTimeNumeric));

                        //MySetScore
                        mySetScore = (double) respuestascorrectas / thiscount;
                        Log.d("mysetscore", String.valueOf(mySetScore));

                        //MaxScore
                        if (challengeMaxScoreNumeric < mySetScore) {
                            challengeMaxScoreNumeric = mySetScore;
                        }

                        //AverageScore
                        doubleAverageScore = 0;
                        doubleAverageScore = ((challengeAverageScoreNumeric * (Double.parseDouble(challengeStudentTrys) - 1)) + mySetScore) / Double.parseDouble(challengeStudentTrys);
                        challengeAverageScoreNumeric = doubleAverageScore;

                        Texto = String.valueOf(challengeAverageTimeNumeric);
                        Log.d("textochallengeavgtimenu", Texto);

                        longitudTexto = Texto.length();

                        if (longitudTexto > 4) {
                            longitudTexto = 4;
                        }

                        challengeAverageTime = Texto.substring(0, longitudTexto);

                        // Marker left in Globals for the dashboard; onCreate's limit dialog does
                        // not set it.
                        Globals.GVFromWhere = "X";
                        Globals.GVaveragetime = challengeAverageTime;
                        Globals.GVaveragescore = String.valueOf(doubleAverageScore);

                        Log.d("maxscore", Texto);
                        Globals.GVmaxscore = String.valueOf(challengeMaxScoreNumeric);

                        Globals.GVstudentstrys = String.valueOf(challengeStudentTrys);

                        Globals.GVnumquestions = String.valueOf(challengeNumQuestionsNumeric);

                        Globals.GVdinero = String.valueOf(challengeDineroNumerico);

                        Intent intent;
                        intent = new Intent(getApplicationContext(), DashboardActivity.class);

                        startActivity(intent);
                        finish();

                        break;

                    //Button new round
                    case DialogInterface.BUTTON_NEGATIVE:
                        //MySetScore
                        mySetScore = (double) respuestascorrectas / thiscount;

                        //MaxScore
                        if (challengeMaxScoreNumeric < mySetScore) {
                            challengeMaxScoreNumeric = mySetScore;
                        }

                        LabelThisCount.setText("Count: 1");
                        LabelThisCorrect.setText("0");
                        LabelPromedioTime.setText("0s");
                        Log.d("Segundochallengtime", String.valueOf(challengeAverageTimeNumeric));

                        doubleTime = 0;
                        doubleTime = ((challengeAverageTimeNumeric * (Double.parseDouble(challengeStudentTrys) - 1)) + mySetTime) / Double.parseDouble(challengeStudentTrys);
                        challengeAverageTimeNumeric = doubleTime;
                        Log.d("tercerochallengtime", String.valueOf(challengeAverageTimeNumeric));

                        //AverageScore
                        doubleAverageScore = 0;
                        doubleAverageScore = ((challengeAverageScoreNumeric * (Double.parseDouble(challengeStudentTrys) - 1)) + mySetScore) / Double.parseDouble(challengeStudentTrys);
                        challengeAverageScoreNumeric = doubleAverageScore;
                        mySetTime = 0;
                        respuestascorrectas = 0;
                        thiscount = 0;

                        String Texto = String.valueOf(challengeAverageTimeNumeric);
                        longitudTexto = Texto.length();

                        if (longitudTexto > 4) {
                            longitudTexto = 4;
                        }

                        challengeAverageTime = Texto.substring(0, longitudTexto);

                        intStudentTrys = Integer.parseInt(challengeStudentTrys);
                        intStudentTrys = intStudentTrys + 1;
                        challengeStudentTrys = String.valueOf(intStudentTrys);
                        LabelStudenTrys.setText(challengeStudentTrys);

                        break;
                }
            }
        };
        // Both dialogs cannot be cancelled, so the round ends only through their button.
        if (Globals.GVsalir) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("Challenge limit reached");
            builder.setMessage("You already played " + challengeMaxNumOfTrys + " times").setNeutralButton("Back to challenges", askListener).show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("Your set of 10 facts has finished");
            builder.setMessage("Continue to see how money you have earned.")
                    .setPositiveButton("Continue", askListener).show();

        }
    }



    /**
     * The second character of an operand code sets the digit count from 1 to 4, and the result
     * lies in 1..10^n - 1, because zero is redrawn. "12" gives 1..99 and "13" gives 1..999. A
     * digit outside 1-4 returns 0.
     */
    public int generanum(String cadena) {
        String numerestring = cadena.substring(1,2);

        int nume = 0;
        if (numerestring.equals("1")) {
            while (nume == 0)
            {
                nume = rand.nextInt(10);
            }
        }
        if (numerestring.equals("2")) {
            while (nume == 0)
            {
                nume = rand.nextInt(100);
            }
        }
        if (numerestring.equals("3")) {
            while (nume == 0)
            {
                nume = rand.nextInt(1000);
            }
        }
        if (numerestring.equals("4")) {
            while (nume == 0)
            {
                nume = rand.nextInt(10000);
            }
        }

        return nume;
    }

    /**
     * Resolves a drawable by name to its resource id; Resources.getIdentifier returns 0 when the
     * name is not found.
     */
    public int getImageId(String Imagen) {
        return getResources().getIdentifier(Imagen, "drawable", getPackageName());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no action.
            return true;
        }

        // The back item closes this screen and then still passes the item to the superclass.
        if (id == R.id.action_back) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns an Action that will appear in the Apps Indexing API.
     */
    public Action getIndexApiAction() {
        // The app-indexing action is built fresh for each call: a view action on a page named
        // "Challenge Page", marked completed.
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

        // The client is connected before indexing starts, and onStop ends indexing before
        // disconnecting, so both calls go through a connected client.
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
     * Chooses the operands for the operation code, using the operand codes parsed in onCreate.
     * Each case ensures that resultado returns a whole, non-negative answer.
     */
    public void findMyTwoNumbers(String tipoducto) {
        // Both operands start at 0 because the BD loops run until they are non-zero.
        Number1 = 0;
        Number2 = 0;
        switch (tipoducto) {
            case "BA":
                Number1 = generanum(cadeNumero1);
                Number2 = generanum(cadeNumero2);
                break;
            case "BS":
                Number1 = generanum(cadeNumero1);
                Number2 = generanum(cadeNumero2);
                int menormayor = 0;
                // Puts the larger number first so the difference is never negative; the digit-only
                // filter in the Score handler could not accept a minus anyway.
                if (Number2>Number1) {
                    menormayor = Number1;
                    Number1 = Number2;
                    Number2 = menormayor;
                }
                break;
            case "BD":
                // Number2 is drawn once and kept, while Number1 is redrawn until rounding it down
                // to a multiple of Number2 leaves it non-zero. This makes the quotient a whole
                // number of at least 1.
                while (Number1 == 0)
                {
                    Number1 = generanum(cadeNumero1);
                    while (Number2 == 0) {
                        Number2 = generanum(cadeNumero2);
                    }
                    // Rounds Number1 down to a multiple of Number2: 47 and 6 give 42. When Number1
                    // is smaller, as with 5 and 9, the result is 0 and the loop draws again.
                    Number1 = (Number1 / Number2) * Number2;
                }
                break;
            case "TT":

                Number1 = generanum(cadeNumero1);
                Number2 = generanum(cadeNumero2);

                // On the first question a random order of the factors 1..10 is built once; later
                // questions only read it.
                if (thiscount == 1) {

                    // Each factor gets a random key, and sorting the keys carries the factors
                    // along, which gives an unbiased random order.
                    for (int i = 0; i < 10; i++) {
                        ordenados[i] = rd.nextDouble();
                        indiceX[i] = i + 1;
                    }

                    // Sorts the factors along their random keys, so they come in a random order
                    for (int i = 0; i < 9; i++) {
                        for (int tempo1 = i + 1; tempo1 < 10; tempo1++) {
                            if (ordenados[i] > ordenados[tempo1]) {
                            tempodouble = ordenados[i];
                            ordenados[i] = ordenados[tempo1];
                            ordenados[tempo1] = tempodouble;

                            tempoint = indiceX[i];
                            indiceX[i] = indiceX[tempo1];
                            indiceX[tempo1] = tempoint;
                            }
                        }
                    }

                    // The question number picks this question's factor from the shuffled order, so
                    // questions 1 to 10 each get a different one. The other factor is the whole
                    // second code read as a number: "07" gives 7.
                    Number1 = indiceX[thiscount - 1];
                    Number2 = Integer.valueOf(cadeNumero2);
                } else {
                    Number1 = indiceX[thiscount - 1];
                    Number2 = Integer.valueOf(cadeNumero2);
                }

                // nextInt(10) > 5 is true for 6..9, so the factors swap places on 4 draws in 10.
                int aleatorio = rd.nextInt(10);

                if (aleatorio > 5) {
                    int numerito = Number1;
                    Number1 = Number2;
                    Number2 = numerito;
                }

                break;
            // Multiplication uses two independent random operands from their digit codes.
            case "BM":
                Number1 = generanum(cadeNumero1);
                Number2 = generanum(cadeNumero2);
                break;
        }
    }
    /**
     * Touches that reach the activity are reported as handled, so they go no further.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event){
        return true;
    }



}
