/*
 * Runs one round of a place-value drill. Each question shows a number as pictures for its
 * thousands, hundreds, tens and ones digits. The learner types either that number ("BI") or that
 * number plus or minus a second shown number ("BO"). onCreate reads the challenge record picked on
 * the previous screen, adds its views by hand at positions measured from the display size, and
 * starts timerRunnable, a countdown that reposts itself every tenth of a second. Pressing Score or
 * running out of time grades the typed answer, updates the correct count and the mean time, and
 * turns the button into Next; Next draws new numbers and restarts the countdown. After the last
 * question, askback works out the money earned and the round averages, puts them in Globals and
 * opens DashboardActivity.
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
 * All question and round state lives in fields, because onCreate, the Score/Next listener, askback
 * and timerRunnable each read and change it across separate calls on the main thread.
 */
public class TenAddSubActivity extends Activity {

    private GestureDetectorCompat mDetector;

    private static final String DEBUG_TAG = "Gestures";

    /**
     * rand feeds generanum and so decides the question numbers; rand1 only picks which face
     * picture follows a graded answer.
     */
    Random rand = new Random();
    Random rand1 = new Random();
    /**
     * Index of the face picture for the last graded answer, drawn from 1 to 9 by rejecting 0.
     */
    int temporalnumber=1;
    String comparison_type = "";
    /**
     * Size code passed to findMyTwoNumbers for the first number: "101", "102" or "103" give up to
     * two, three or four digits.
     */
    String tipodetens="";
    String milesLetra="";
    /**
     * Place digits of Number1. Their text forms in cientosLetra, diecesLetra and unosLetra (and
     * milesLetra for thousands) are later prefixed with "cien", "diez", "uno" or "mil" to form
     * drawable names.
     */
    int cientos=0;
    int dieces=0;
    int unos=0;
    String cientosLetra = "";
    String diecesLetra = "";
    String unosLetra = "";
    /**
     * Left and top of the picture being placed; reset to the row origin for every question.
     */
    int graficaXX=0;
    int graficaYY=0;
    int resultadoUser=0;
    double tempodouble=0;
    int tempoint=0;

    /**
     * Number1 is the pictured number. Number2 is the second operand that "BO" questions show
     * beside the pictures.
     */
    int Number1=0;
    int Number2=0;

    int miles=0;
    /**
     * Results written by findMyTwoNumbers; each caller copies Numbera before the next call
     * overwrites it.
     */
    int Numbera=0;
    int Numberb=0;
    double randomNum1=0;
    double randomNum2=0;
    double VarTimer=0;

    /**
     * Working copy of Number1 that shrinks as each place digit is taken off.
     */
    int Number1Calculador;
    /**
     * First two characters of challengeType; the code acts on "BI" and "BO".
     */
    String operation="";
    String cadeNumero1="";
    String cadeNumero2="";
    int sub=1;
    String[] lista = new String[10];

    /**
     * Number of the current question within the round, starting at 1 and raised by Next.
     */
    int thiscount=1;
    /**
     * mySetTime is the running mean of seconds used per question in this round; mySetScore is the
     * share of questions answered correctly.
     */
    double mySetTime=0;
    double mySetScore=0;
    int thiscorrect=0;
    /**
     * Correct answers so far in this round; askback turns it into both the score and the money.
     */
    int respuestascorrectas=0;
    /**
     * Seconds allowed per question, parsed from the challenge record.
     */
    double challengeTimeNumeric=0;
    double poseDuration=20;
    double indexProgressBar=0;
    double currentPoseIndex=0;
    int intStudentTrys=0;
    double doubleTime=0;
    double doubleAverageScore=0;
    String Texto="";
    int longitudTexto=0;

    int spinnerSeleccion=10;
    int passedValue;

    /**
     * Horizontal bar that timerRunnable fills with the percentage of time left.
     */
    ProgressBar progressBar;
    private int progressStatus = 0;
    private Handler handler = new Handler();
    /**
     * The expected answer for the current question: Number1 for "BI", Number1 plus or minus
     * Number2 for "BO".
     */
    int resultadoMaquina=0;

    /**
     * Wall-clock milliseconds when the current countdown began; reset for every question so each
     * one gets the full time.
     */
    long startTime = 0L;
    /**
     * Seconds left as last computed by timerRunnable. The Score handler reads it to work out how
     * long the question took.
     */
    double faltanteTime=0;
    /**
     * Seconds used on the question just graded: the allowed time less the time left.
     */
    double mytiempoRodante=0;
    /**
     * Display form of mySetTime, cut to at most four characters before an "s" is added.
     */
    String mySetTimeString="0";
    //runs without a timer by reposting this handler at the end of the runnable

    Handler timerHandler = new Handler();

    /**
     * Vertical positions in pixels, all derived from the display height in onCreate.
     */
    int yspinner;
    int yabajo;
    int yarriba;
    int yenmedio;

    /**
     * Display sizes of the four place pictures after scaling; a zero digit has its width set to 3.
     */
    int graficaalto;
    int graficaancho;
    int graficaaltoCien;
    int graficaanchoCien;
    int graficaaltoDiez;
    int graficaanchoDiez;
    int graficaaltoUno;
    int graficaanchoUno;
    int graficaYYOrigen;

    /**
     * Pixel sizes of the "1" pictures as decoded, used only to compute the scaled sizes.
     */
    int height;
    int heightCien;
    int heightDiez;
    int heightUno;
    int width;
    int widthCien;
    int widthDiez;
    int widthUno;
    /**
     * Length used to cut a number's text to at most four characters.
     */
    int largoCadena;
    int yyarribaRayaResultado;
    int yyarribaResultado;
    int yyarribaResultadoNumerador;
    int yyarribaResultadoDenominador;

    /**
     * Fields of the '%'-separated challenge record, kept in the record's order; the numeric ones
     * are parsed into the double fields next to them.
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
    double challengeAverageTimeNumeric;
    String challengeAverageScore;
    double challengeAverageScoreNumeric;
    /**
     * After onCreate this holds the number of the round being played, one more than the count
     * stored in the record.
     */
    String challengeStudentTrys;
    String challengeMaxScore;
    double challengeMaxScoreNumeric;
    String challengeNumQuestions;
    double challengeNumQuestionsNumeric;
    String challengeNumReward;
    double challengeNumericReward;
    String challengeNumDiasLeft;
    String challengeNumMoney;
    String challengeNumAbortable;
    /**
     * challengeDineroNumerico and doubleDinero hold the money earned in this round, set in askback
     * from correct answers times the reward.
     */
    double challengeDineroNumerico;
    double doubleDinero;

    public TextView timerTextView;
    Timer timer;

    /**
     * The only input: the learner types the answer here, and an empty box is graded as 0.
     */
    public EditText EditTextResultado;
    public TextView LabelNumber1;
    public TextView LabelMessageCenter;
    public Button ButtonMenos;
    public TextView LabelNumber2;
    public TextView LSimbolo;
    public TextView LabelResultado;
    public ImageView ImageViewCarita;
    public TextView LResultadoNumber1;
    public TextView LResultadoNumber2;
    public TextView LabelThisCount;
    public TextView LabelStudenTrys;
    public TextView LabelThisCorrect;
    public TextView LabelPromedioTime;
    public Button BtnButtonScore;
    public Button BtnButtonAbort;

    /**
     * Created once in onCreate and reused. For each new question, Next removes them and adds them
     * back with new pictures and sizes.
     */
    public ImageView Image_mil;
    public ImageView Image_cien;
    public ImageView Image_diez;
    public ImageView Image_uno;

    private ArrayList<SearchResults> searchResults;

    private GestureDetector mGestureDetector;

    /**
     * Builds the screen and the first question, then starts the countdown. The order matters: the
     * record must be parsed before anything reads challengeType or challengeTime. Posting
     * timerRunnable with no delay still queues it on the main thread, so its first tick runs only
     * after onCreate returns, when every view it touches, including the buttons, exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_challenge_tenaddsub);

        // The root view is white; a hidden answer is later drawn in white on this background.
        View myview = findViewById(R.id.general);
        myview.setBackgroundColor(Color.WHITE);

        Intent intent = getIntent();
        // Index into Globals.GVnchallenge of the record to play; 0 when the extra is missing.
        int position = intent.getIntExtra("position", 0);

        //Assign zero to the dinero
        doubleDinero=0;


        //Campos del reto separados por %
        String[] parts = Globals.GVnchallenge.get(position).split("%");
        // The record must hold at least 19 '%'-separated fields, or reading them throws
        // ArrayIndexOutOfBoundsException and onCreate fails.
        challengeId= parts[0];
        challengeName= parts[1];
        challengeType= parts[2];
        challengeDate= parts[3];
        challengeStartDate= parts[4];
        challengeEndDate= parts[5];
        challengeActive= parts[6];
        challengeTime= parts[7];
        challengeClassId= parts[8];
        challengeMaxNumOfTrys= parts[9];
        challengeAverageTime= parts[10];
        challengeAverageScore= parts[11];
        challengeStudentTrys= parts[12];
        challengeMaxScore= parts[13];
        challengeNumQuestions= parts[14];
        challengeNumReward= parts[15];
        challengeNumDiasLeft= parts[16];
        challengeNumMoney= parts[17];
        challengeNumAbortable= parts[18];

        //*******************************************
        poseDuration = Integer.parseInt(challengeTime);
        // challengeTime is also read with Integer.parseInt just above, so it must be a whole
        // number of seconds. challengeNumQuestions is also parsed as an int, the other fields as
        // doubles. A badly formed field throws NumberFormatException.
        challengeTimeNumeric= Double.parseDouble(challengeTime);
        challengeAverageTimeNumeric= Double.parseDouble(challengeAverageTime);
        Log.d("Primerchallengtime",String.valueOf(challengeAverageTimeNumeric));
        challengeAverageScoreNumeric= Double.parseDouble(challengeAverageScore);
        challengeNumQuestionsNumeric= Integer.parseInt(challengeNumQuestions);
        challengeMaxScoreNumeric= Double.parseDouble(challengeMaxScore);
        challengeNumericReward=Double.parseDouble(challengeNumReward);
        //*******************************************
        poseDuration = poseDuration*10;
        //*******************************************

        operation = challengeType.substring(0,2);
        // challengeType needs at least six characters. Besides the two-letter operation, later
        // code reads index 4 as the sign of a "BO" question and indexes 3 to 5 as the size code of
        // a "BI" question.
        cadeNumero1 = challengeType.substring(2,4);
        cadeNumero2 = challengeType.substring(4,6);

        //Medida de la pantalla
        Display display = getWindowManager().getDefaultDisplay();
        // All layout below is in fractions of the display: ochentavo is 1/80 of the height,
        // veintavo 1/20 of the width, diezavo 1/10 of the height. On a 1080 x 1920 display these
        // are 24, 54 and 192 pixels, and anchoMedio is 540.
        Point size = new Point();
        display.getSize(size);
        int ancho = size.x;
        int alto = size.y;
        int anchoMedio = size.x/2;
        int ochentavo=size.y/80;
        int veintavo=size.x/20;
        int diezavo=size.y/10;

        //Time
        timerTextView = new TextView(this);
        timerTextView.setWidth(200);
        timerTextView.setGravity(Gravity.CENTER);
        // The 200-pixel label is centred on the middle of the screen and then moved 25 pixels
        // further left, as most centred views here are.
        timerTextView.setX(anchoMedio - 100 - 25);
        timerTextView.setY(0);
        // startTime must be set before posting, because timerRunnable measures elapsed time from
        // it. From here the countdown runs until its time is up or its callbacks are removed.
        startTime = System.currentTimeMillis();
        timerHandler.postDelayed(timerRunnable, 0);

        //Thiscount
        LabelThisCount = new TextView(this);
        LabelThisCount.setText("Count: "+thiscount);
        LabelThisCount.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LabelThisCount.setX(0);
        LabelThisCount.setY(0);

        //Datos dimensiones
        Log.d("ancho",String.valueOf(ancho));
        Log.d("alto",String.valueOf(alto));

        //LabelStudentTrys
        intStudentTrys = Integer.valueOf(challengeStudentTrys);
        challengeStudentTrys = String.valueOf(intStudentTrys+1);
        LabelStudenTrys = new TextView(this);
        LabelStudenTrys.setText("Round: "+challengeStudentTrys);
        int numeroStudentEspacio=220;
        LabelStudenTrys.setWidth(numeroStudentEspacio);
        // A small right margin of one hundredth of the display height; with diezavo 192 it is 19
        // pixels.
        int tamanoLetra= (int) (Double.valueOf(diezavo) * 0.1);
        LabelStudenTrys.setGravity(Gravity.RIGHT);
        // Right-aligns the 220-pixel label against the screen edge, less 50 pixels and the margin.
        LabelStudenTrys.setX(ancho - numeroStudentEspacio-50-tamanoLetra);
        LabelStudenTrys.setY(0);

        //Thiscorrect
        LabelThisCorrect = new TextView(this);
        LabelThisCorrect.setText("Correct: "+String.valueOf(thiscorrect));
        LabelThisCorrect.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LabelThisCorrect.setX(0);
        LabelThisCorrect.setY(25);


        //LabelPromedioTime
        LabelPromedioTime = new TextView(this);
        // No round time exists yet: mySetTimeString is "0", so the length limit is 1 and "0.0" is
        // cut to "0", showing "0s".
        largoCadena=mySetTimeString.length();
        if(largoCadena>4){
            largoCadena=4;}
        mySetTimeString = String.valueOf(mySetTime).substring(0,largoCadena);
        LabelPromedioTime.setText(mySetTimeString+"s");
        LabelPromedioTime.setWidth(numeroStudentEspacio);
        LabelPromedioTime.setGravity(Gravity.RIGHT);
        LabelPromedioTime.setX(ancho - numeroStudentEspacio-50-tamanoLetra);
        LabelPromedioTime.setY(25);

        RelativeLayout generalLayout = (RelativeLayout) myview;
        generalLayout.addView(timerTextView);
        generalLayout.addView(LabelStudenTrys);
        generalLayout.addView(LabelPromedioTime);
        generalLayout.addView(LabelThisCount);
        generalLayout.addView(LabelThisCorrect);

        //Do the progress bar
        int radioAnchoProgress = ancho/4;
        // The bar starts a quarter of the width in from the left, is ancho/2 - 50 pixels wide and
        // 10 high, and sits at 3/80 of the height. Its progress uses the default maximum of 100.
        progressBar = new ProgressBar(getApplicationContext(),null,android.R.attr.progressBarStyleHorizontal);
        progressBar.isShown();
        progressBar.setX(anchoMedio -radioAnchoProgress);
        progressBar.setY(ochentavo*3);
        ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(radioAnchoProgress+radioAnchoProgress-50, 10);
        progressBar.setLayoutParams(params2);

        generalLayout.addView(progressBar);

        ///Valores iniciales
        if(operation.equals("BI")){
            comparison_type = challengeType.substring(3,6);
            switch(comparison_type) {
                case "101":
                    tipodetens="101";
                    break;
                case "102":
                    tipodetens="102";
                    break;
                case "103":
                    tipodetens="103";
                    break;
            }
        }
        else{tipodetens="103";}
        //Calculate both numbers
        findMyTwoNumbers(operation,tipodetens);

        // The second call always uses "101", so Number2 lies between 1 and 99 whatever the size of
        // Number1.
        Number1=Numbera;
        findMyTwoNumbers(operation,"101");
        Number2=Numbera;
        Number1Calculador=Number1;

        // Splits Number1 into place digits by integer division and subtraction. 3407 gives miles 3
        // with 407 left, then cientos 4 with 7 left, dieces 0 and unos 7. Number1 is at most 9999,
        // so miles is a single digit.
        miles = Number1Calculador/1000;
        milesLetra="";
        milesLetra = String.valueOf(miles);
        Number1Calculador = Number1Calculador-((miles)*1000);

        cientos=0;
        dieces=0;
        unos=0;
        cientos = Number1Calculador/100;
        cientosLetra = String.valueOf(cientos);
        Number1Calculador = Number1Calculador-((cientos)*100);
        dieces = Number1Calculador/10;
        diecesLetra = String.valueOf(dieces);
        Number1Calculador = Number1Calculador-((dieces)*10);
        unos = Number1Calculador;
        unosLetra =String.valueOf(unos);

        ///Obtener las dimensiones de origine
        graficaalto=0;
        graficaancho=0;
        // Each place picture is sized from its "1" variant. The decode uses inJustDecodeBounds, so
        // only the dimensions are read and no bitmap is kept. anchoflota is the percentage that
        // scales the picture to 24/80 of the display height: with ochentavo 24 and a
        // 400-pixel-tall picture, 576/400 gives 144, so a 300 x 400 picture shows at 432 x 576.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.mil1, options);
        height = options.outHeight;
        width =options.outWidth;
        // ochentavo*24 is an int; dividing it by a float keeps the fraction until the cast
        // truncates the percentage.
        int anchoflota = (int) (ochentavo*24/(float)height*100);
        graficaalto= height*Integer.valueOf(anchoflota)/100;
        graficaancho=width*Integer.valueOf(anchoflota)/100;

        // The hundreds, tens and ones pictures are scaled the same way, each against its own
        // height. All four end up about the same height and keep their own proportions.
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.cien1, options2);
        heightCien = options2.outHeight;
        widthCien =options2.outWidth;
        anchoflota = (int) (ochentavo*24/(float)heightCien*100);
        graficaaltoCien= heightCien*Integer.valueOf(anchoflota)/100;
        graficaanchoCien=widthCien*Integer.valueOf(anchoflota)/100;

        BitmapFactory.Options options3 = new BitmapFactory.Options();
        options3.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.diez1, options3);
        heightDiez = options3.outHeight;
        widthDiez =options3.outWidth;
        anchoflota = (int) (ochentavo*24/(float)heightDiez*100);
        graficaaltoDiez= heightDiez*Integer.valueOf(anchoflota)/100;
        graficaanchoDiez=widthDiez*Integer.valueOf(anchoflota)/100;

        BitmapFactory.Options options4 = new BitmapFactory.Options();
        options4.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.uno1, options4);
        heightUno = options4.outHeight;
        widthUno =options4.outWidth;
        anchoflota = (int) (ochentavo*24/(float)heightUno*100);
        graficaaltoUno= heightUno*Integer.valueOf(anchoflota)/100;
        graficaanchoUno=widthUno*Integer.valueOf(anchoflota)/100;

        ///*****************************
        if(milesLetra.equals("0")){graficaancho=3;}
        if(cientosLetra.equals("0")){graficaanchoCien=3;}
        if(diecesLetra.equals("0")){graficaanchoDiez=3;}
        if(unosLetra.equals("0")){graficaanchoUno=3;}
        // The row width is the four widths plus three 3-pixel gaps, and half of it is taken from
        // the screen centre to centre the row. For "BO" the row moves left by a tenth of the
        // width, leaving room for the second-number label placed at three quarters of the width.
        int graficaXXorigen=anchoMedio-((graficaancho+3+graficaanchoCien+3+graficaanchoDiez+3+graficaanchoUno)/2);
        Log.d("graficaXXorigen",String.valueOf(graficaXXorigen));
        if(operation.equals("BO")){
            graficaXXorigen=graficaXXorigen-veintavo*2;
        }
        Log.d("Operation",operation);
        Log.d("veintavo",String.valueOf(veintavo));
        Log.d("ochentavo",String.valueOf(ochentavo));
        graficaYYOrigen=ochentavo*7;
        graficaYYOrigen=graficaYYOrigen-(ochentavo/5);

        // The first question's pictures sit at 8/80 of the display height.
        graficaYYOrigen=ochentavo*8;
        graficaXX=graficaXXorigen;
        graficaYY=graficaYYOrigen;
        Log.d("graficaYY",String.valueOf(graficaYY));
        Log.d("graficaaltoCien",String.valueOf(graficaaltoCien));
        Log.d("graficaochentavo",String.valueOf(ochentavo));
        Log.d("graficaXXorigen",String.valueOf(graficaXXorigen));

        //*******Miles**********
        Image_mil=new ImageView(this);
        // Only the width and height of these layout params size the picture; its position comes
        // from setX and setY.
        AbsoluteLayout.LayoutParams lparams = new AbsoluteLayout.LayoutParams(graficaancho,graficaalto,0,0);
        // The digit becomes a drawable name, for example "mil3", which getImageId resolves at run
        // time.
        milesLetra="mil"+milesLetra;
        Image_mil.setImageResource(getImageId(milesLetra));
        Image_mil.setLayoutParams(lparams);
        Image_mil.setX(graficaXX);
        Image_mil.setY(graficaYY);
        generalLayout.addView(Image_mil);

        //*******Cientos**********
        Image_cien=new ImageView(this);
        lparams = new AbsoluteLayout.LayoutParams(graficaanchoCien,graficaaltoCien,0,0);
        cientosLetra="cien"+cientosLetra;
        Image_cien.setImageResource(getImageId(cientosLetra));
        Image_cien.setLayoutParams(lparams);
        // Each following picture starts after the widths already placed, with a 3-pixel gap after
        // each one.
        graficaXX=graficaXXorigen+graficaancho+3;
        Image_cien.setX(graficaXX);
        Image_cien.setY(graficaYY);
        generalLayout.addView(Image_cien);

        //*******Dieces**********
        Image_diez=new ImageView(this);
        lparams = new AbsoluteLayout.LayoutParams(graficaanchoDiez,graficaaltoDiez,0,0);
        diecesLetra="diez"+diecesLetra;
        Image_diez.setImageResource(getImageId(diecesLetra));
        Image_diez.setLayoutParams(lparams);
        graficaXX=graficaXXorigen+graficaancho+3+graficaanchoCien+3;
        Image_diez.setX(graficaXX);
        Image_diez.setY(graficaYY);
        generalLayout.addView(Image_diez);

        //*******Unos**********
        Image_uno=new ImageView(this);
        lparams = new AbsoluteLayout.LayoutParams(graficaanchoUno,graficaaltoUno,0,0);
        unosLetra="uno"+unosLetra;
        Image_uno.setImageResource(getImageId(unosLetra));
        Image_uno.setLayoutParams(lparams);
        graficaXX=graficaXXorigen+graficaancho+3+graficaanchoCien+3+graficaanchoDiez+3;
        Image_uno.setX(graficaXX);
        Image_uno.setY(graficaYY);
        generalLayout.addView(Image_uno);

        //************************
        //***Seperación vertical
        //************************
        yarriba=ochentavo*32;

        int r;
        r=(int) (ochentavo*13.7)-10;

        // yarriba, 32/80 of the height, sets the level of the answer box, which is placed two
        // ochentavo above it.
        yspinner=yarriba;

        //***ResultadoOficial
        int yrecuadro = ochentavo*50;
        // The expected result is shown near the top, at 4/80 of the height, after each grading.
        yyarribaResultado=ochentavo*4;
        yyarribaResultadoNumerador=ochentavo*4;

        ///Label resultado***********************************
        LabelResultado = new TextView(this);
        LabelResultado.setText("");
        LabelResultado.setTextSize(14);
        LabelResultado.setTypeface(null, Typeface.BOLD);
        LabelResultado.setWidth(120);
        LabelResultado.setGravity(Gravity.CENTER);
        int xResultado=anchoMedio-60;

        // A leftward shift of 0.35 of diezavo; with diezavo 192 it is 67 pixels.
        int miniY=(int) (0.35*diezavo);
        int yScore=ochentavo*42;

        LabelResultado.setX(xResultado-miniY);
        LabelResultado.setY(yyarribaResultado);
        generalLayout.addView(LabelResultado);

        ////LabelResultado numero1***********************************
        LResultadoNumber1 = new TextView(this);
        LResultadoNumber1.setText("");
        LResultadoNumber1.setTextSize(14);
        LResultadoNumber1.setTypeface(null, Typeface.BOLD);
        LResultadoNumber1.setWidth(70);
        LResultadoNumber1.setGravity(Gravity.CENTER);
        int xResultadoNumero1=anchoMedio-35;
        LResultadoNumber1.setX(xResultadoNumero1-miniY-(int) (diezavo*0.8));
        LResultadoNumber1.setY(yyarribaResultadoNumerador);
        generalLayout.addView(LResultadoNumber1);

        ////LabelResultado numero2***********************************
        LResultadoNumber2 = new TextView(this);
        LResultadoNumber2.setText("");
        LResultadoNumber2.setTextSize(14);
        LResultadoNumber2.setTypeface(null, Typeface.BOLD);
        LResultadoNumber2.setWidth(70);
        LResultadoNumber2.setGravity(Gravity.CENTER);
        LResultadoNumber2.setX(xResultadoNumero1+miniY+(int) (diezavo*0.0));
        LResultadoNumber2.setY(yyarribaResultadoNumerador);
        generalLayout.addView(LResultadoNumber2);

        ///***LabelMessageCenter
        LabelMessageCenter = new TextView(this);
        LabelMessageCenter.setText("");
        LabelMessageCenter.setTextSize(30);
        LabelMessageCenter.setWidth(300);
        LabelMessageCenter.setGravity(Gravity.CENTER_HORIZONTAL);
        // The message and the Abort button are both centred and placed at 50/80 of the height.
        // Grading removes Abort and writes the message, and Next clears the message and puts Abort
        // back.
        LabelMessageCenter.setX(anchoMedio-150-25);
        LabelMessageCenter.setY(yrecuadro);
        generalLayout.addView(LabelMessageCenter);

        yarriba=yspinner;
        yenmedio=r;

        ///editText resultado
        EditTextResultado = new EditText(this);
        EditTextResultado.setTextSize(14);
        EditTextResultado.setWidth(120);
        EditTextResultado.setGravity(Gravity.RIGHT);
        EditTextResultado.setTypeface(null, Typeface.BOLD);
        // Signed, since a "BO" subtraction of a larger second number has a negative result
        EditTextResultado.setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        //Es el editText que contiene el resultado
        EditTextResultado.setX(xResultado-25);
        // The answer box sits two ochentavo above yarriba and 25 pixels left of the result label's
        // slot.
        EditTextResultado.setY(yarriba-ochentavo-ochentavo);
        generalLayout.addView(EditTextResultado);

        LabelNumber1 = new TextView(this);
        LabelNumber1.setText("The represented number");
        LabelNumber1.setTextSize(11);
        LabelNumber1.setTypeface(null, Typeface.BOLD);
        LabelNumber1.setWidth(120);
        LabelNumber1.setGravity(Gravity.CENTER);
        LabelNumber1.setX(anchoMedio-50-100-(int) (diezavo*0.4));
        LabelNumber1.setY(yarriba);

        LabelNumber2 = new TextView(this);
        // The character at index 4 of challengeType is the sign of a "BO" question. The label
        // shows it before Number2, for example "+    57", and is only added to the layout for
        // "BO".
        if(operation.equals("BO") && challengeType.substring(4,5).equals("+")){
            LabelNumber2.setText("+    "+String.valueOf(Number2));}
        if(operation.equals("BO") && challengeType.substring(4,5).equals("-")){
            LabelNumber2.setText("-    "+String.valueOf(Number2));}
        LabelNumber2.setTextSize(14);
        LabelNumber2.setTypeface(null, Typeface.BOLD);
        LabelNumber2.setWidth(66);
        LabelNumber2.setGravity(Gravity.LEFT);
        LabelNumber2.setX(veintavo*15);
        LabelNumber2.setY(ochentavo*15);
        if(operation.equals("BO")){
            generalLayout.addView(LabelNumber2);
        }

        ///***Editor de caritas
        ImageViewCarita = new ImageView(this);
        //Terminar si ya se alcanzó el máximo de intentos
        if(Integer.parseInt(challengeStudentTrys)>=Integer.parseInt(challengeMaxNumOfTrys)+1)
        {
            // No round is played past the limit, so its countdown stops behind the dialog.
            timerHandler.removeCallbacks(timerRunnable);
            // Because challengeStudentTrys was already raised by one, comparing it with the
            // maximum plus one is true once the stored count has reached the maximum. A maximum of
            // 5 with 5 stored rounds gives round 6 >= 6. The dialog cannot be cancelled, so its
            // single button is the way out, while onCreate still finishes building the screen
            // behind it.
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_NEUTRAL:

                            //Terminar guardar situacion con la informacion recibida desde la clase

                            doubleTime=0;
                            Log.d("challengetimeantees",String.valueOf(challengeAverageTimeNumeric));
                            Log.d("Segundochallengtime1",String.valueOf(challengeAverageTimeNumeric));
                            Log.d("challengestudetntrys1",String.valueOf(challengeStudentTrys));
                            Log.d("mysettime1",String.valueOf(mySetTime));
                            // Folds this round into the stored average as a weighted mean over
                            // challengeStudentTrys rounds. An average of 12.0 over two earlier
                            // rounds and 9.0 now gives (12.0*2 + 9.0)/3 = 11.0. With no question
                            // played here, mySetTime and the score are still 0 when they are
                            // folded in.
                            doubleTime = ((challengeAverageTimeNumeric*(Double.parseDouble(challengeStudentTrys)-1))+mySetTime)/Double.parseDouble(challengeStudentTrys);
                            Log.d("doubletime", String.valueOf(doubleTime));
                            challengeAverageTimeNumeric = doubleTime;
                            Log.d("Terceroochallengtime1",String.valueOf(challengeAverageTimeNumeric));

                            // The share of questions answered correctly, for example 7 of 10 gives
                            // 0.7. The best share seen becomes the max score.
                            mySetScore=(respuestascorrectas/(double)thiscount);
                            Log.d("mysetscore", String.valueOf(mySetScore));
                            if(challengeMaxScoreNumeric<mySetScore)
                            {challengeMaxScoreNumeric=mySetScore;}
                            doubleAverageScore=0;
                            doubleAverageScore = ((challengeAverageScoreNumeric*(Double.parseDouble(challengeStudentTrys)-1))+mySetScore)/Double.parseDouble(challengeStudentTrys);
                            challengeAverageScoreNumeric = doubleAverageScore;
                            Texto = String.valueOf(challengeAverageTimeNumeric);
                            Log.d("textochallengeavgtimenu", Texto);
                            // The average time is cut, not rounded, to at most four characters:
                            // 11.666... becomes "11.6".
                            longitudTexto=Texto.length();
                            if(longitudTexto>4){
                                longitudTexto=4;
                            }
                            challengeAverageTime=Texto.substring(0, longitudTexto);

                            // The results reach DashboardActivity through Globals, not through the
                            // Intent.
                            Globals.GVaveragetime=challengeAverageTime;
                            Globals.GVaveragescore=String.valueOf(doubleAverageScore);
                            Log.d("maxscore",Texto);
                            Globals.GVmaxscore=String.valueOf(challengeMaxScoreNumeric);
                            Globals.GVstudentstrys=String.valueOf(challengeStudentTrys);
                            Globals.GVnumquestions=String.valueOf(challengeNumQuestionsNumeric);
                            Globals.GVdinero=String.valueOf(challengeDineroNumerico);

                            Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                            startActivity(intent);
                            // finish removes this screen, so going back from the dashboard does
                            // not return to the played round.
                            finish();
                            break;
                    }
                }
            };

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("The challenge is 100% complete");
            builder.setMessage("You already played "+challengeMaxNumOfTrys+" times").setNeutralButton("Back to challenges", dialogClickListener).show();


        }

        // The Score/Next button is centred like the other wide views and placed at 42/80 of the
        // height.
        int xscore=anchoMedio-100-25;
        BtnButtonScore = new Button(this);
        BtnButtonScore.setText("Score");
        BtnButtonScore.setTextSize(20);
        BtnButtonScore.setWidth(200);
        BtnButtonScore.setHeight(30);
        BtnButtonScore.setX(xscore);
        BtnButtonScore.setY(yScore);
        BtnButtonScore.setTextColor(Color.WHITE);
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(Color.parseColor("#00b300"));
        shape.setCornerRadius(15);
        BtnButtonScore.setBackground(shape);
        generalLayout.addView(BtnButtonScore);

        //***BtnButtonAbort termina el juego por completo
        if(challengeNumAbortable.equals("1")) {
            BtnButtonAbort = new Button(this);
            BtnButtonAbort.setText("Abort");
            BtnButtonAbort.setPadding(0, 0, 0, 0);
            BtnButtonAbort.setTextSize(10);
            BtnButtonAbort.setWidth(100);
            BtnButtonAbort.setHeight(10);
            BtnButtonAbort.setX(anchoMedio-50-25);
            BtnButtonAbort.setY(yrecuadro);
            BtnButtonAbort.setTextColor(Color.GRAY);
            GradientDrawable shape2 = new GradientDrawable();
            shape2.setShape(GradientDrawable.RECTANGLE);
            shape2.setColor(Color.parseColor("#ffeb99"));
            shape2.setCornerRadius(15);
            BtnButtonAbort.setBackground(shape2);
            generalLayout.addView(BtnButtonAbort);

        }


        LabelThisCount.setText("Count: "+thiscount);

        // onStart connects this client, and onStart always runs after onCreate, so it must be
        // built here.
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();

        if(challengeNumAbortable.equals("1")){
            BtnButtonAbort.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {


                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which){
                                case DialogInterface.BUTTON_POSITIVE:
                                    // Aborting stops the countdown and leaves without writing any
                                    // result to Globals. "Do not abort" just closes the dialog
                                    // while the timer keeps running.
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

                    AlertDialog.Builder builder = new AlertDialog.Builder(TenAddSubActivity.this);
                    builder.setTitle("Are you sure you want to abort?");
                    builder.setMessage("The operations will not be scored.").setPositiveButton("Yes, abort", dialogClickListener)
                            .setNegativeButton("Do not abort", dialogClickListener).show();

                }
            });
        }

        // The one button has two states, told apart by its text. "Score" grades the current
        // answer; any other text (it reads "Next" after grading or a timeout) sets up the next
        // question.
        BtnButtonScore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Takes away a face picture that is still showing from the last grading before a
                // new one may be added.
                generalLayout.removeView(ImageViewCarita);
                GradientDrawable shape = new GradientDrawable();
                shape.setShape(GradientDrawable.RECTANGLE);
                shape.setColor(Color.TRANSPARENT);
                shape.setStroke(2, Color.RED);
                shape.setCornerRadius(15);

                progressStatus=0;
                progressStatus = 0;
                resultadoMaquina=0;

                if(BtnButtonScore.getText().equals("Score"))
                {
                    // Past the question total nothing is graded; askback runs again instead.
                    if(thiscount>challengeNumQuestionsNumeric){
                        askback(1);}
                    else {
                        // The countdown is stopped before the time is read, so faltanteTime holds
                        // the seconds left from the last tick, at most a tenth of a second old.
                        timerHandler.removeCallbacks(timerRunnable);

                        //Aqui se actualiza el valor del tiempo

                        //Valor del mytiempo rodante
                        mytiempoRodante = challengeTimeNumeric-faltanteTime;

                        //Valor todo
                        mySetTime = (mySetTime*((double)thiscount-1) + mytiempoRodante)/(double)thiscount;

                        // mytiempoRodante is the seconds used on this question, and mySetTime is
                        // the running mean over thiscount questions. A mean of 4.0 over two
                        // questions and 7.0 on the third gives (4.0*2 + 7.0)/3 = 5.0, shown as
                        // "5.0s".
                        mySetTimeString = String.valueOf(mySetTime);
                        largoCadena=mySetTimeString.length();
                        if(largoCadena>4){
                            largoCadena=4;}
                        mySetTimeString = String.valueOf(mySetTime).substring(0,largoCadena);

                        LabelPromedioTime.setText(mySetTimeString+"s");

                        // "BI" asks for the pictured number itself. "BO" adds or subtracts Number2
                        // by the sign at index 4, so 3407 with "-" and 57 expects 3350.
                        switch(operation) {
                            case "BI":
                                resultadoMaquina = Number1;
                                break;
                            case "BO":
                                if(challengeType.substring(4,5).equals("+")){
                                    resultadoMaquina = Number1+Number2;
                                }
                                if(challengeType.substring(4,5).equals("-")){
                                    resultadoMaquina = Number1-Number2;
                                }
                                Log.d("Number1",String.valueOf(Number1));
                                Log.d("Number2",String.valueOf(Number2));
                                break;
                        }

                        // An empty box counts as 0, and the 0 is written back so it shows.
                        if(EditTextResultado.getText().toString().equals("")){
                            EditTextResultado.setText("0");
                        }
                        //find the user result
                        String cadenaResultado = EditTextResultado.getText().toString();
                        try {
                            resultadoUser = Integer.valueOf(cadenaResultado);
                        } catch (NumberFormatException e) {
                            // Text that is no whole number in int range is scored as a wrong answer
                            resultadoUser = resultadoMaquina + 1;
                        }
                        Log.d("Resultadomaquina",String.valueOf(resultadoMaquina));
                        Log.d("Resultadouser",String.valueOf(resultadoUser));
                        // The expected answer is always written into the label; only its colour,
                        // set below, decides whether it can be seen.
                        LabelResultado.setText(String.valueOf(resultadoMaquina));
                        if(resultadoMaquina==resultadoUser){
                            //Buscar la carita alegre y activarla

                            //Do lottery for choose the smile
                            temporalnumber=0;
                            // Rejecting 0 picks a face from 1 to 9, and the drawable named "g"
                            // plus that number is found by name. Wrong answers use the "b" set the
                            // same way.
                            while(temporalnumber==0){temporalnumber = rand1.nextInt(10);}
                            String base = "g"+String.valueOf(temporalnumber);
                            int resID = getResources().getIdentifier(base, "drawable", getPackageName());
                            ImageViewCarita.setImageResource(resID);
                            // A Handler on the main thread removes the face again after 2000 ms.
                            // The next Score also removes it first, so it is never added while it
                            // already has a parent.
                            generalLayout.addView(ImageViewCarita);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    generalLayout.removeView(ImageViewCarita);
                                }
                            }, 2000);


                            LabelMessageCenter.setText("Correct!");

                            LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                            LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkgreen));

                            // With GVshowanswer "1" the correct result shows in green. Otherwise
                            // it is drawn white on the white background, so it is set but cannot
                            // be seen.
                            if (Globals.GVshowanswer.equals("1")) {
                                LabelResultado.setTextColor(getResources().getColor(R.color.darkgreen));
                            } else {
                                LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                            }
                            respuestascorrectas++;
                            // The label shows correct answers over questions graded so far, for
                            // example "Correct: 3/4".
                            LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas) + "/" + String.valueOf(thiscount));
                        }else {
                            //Buscar la carita triste y activarla
                            //Do lottery for choose the smile

                            temporalnumber=0;
                            while(temporalnumber==0){temporalnumber = rand1.nextInt(10);}
                            String base = "b"+String.valueOf(temporalnumber);
                            int resID = getResources().getIdentifier(base,"drawable", getPackageName());
                            ImageViewCarita.setImageResource(resID);
                            generalLayout.addView(ImageViewCarita);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    generalLayout.removeView(ImageViewCarita);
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

                            LabelThisCorrect.setText("Correct: " + String.valueOf(respuestascorrectas) + "/" + String.valueOf(thiscount));

                        }

                        // While a graded answer is on screen the button reads Next and Abort is
                        // taken off the screen; Next puts Abort back.
                        BtnButtonScore.setText("Next");
                        if(challengeNumAbortable.equals("1")) {
                            generalLayout.removeView(BtnButtonAbort);
                        }

                        mySetTimeString = String.valueOf(mySetTime);
                        largoCadena=mySetTimeString.length();
                        if(largoCadena>4){
                            largoCadena=4;}
                        mySetTimeString = String.valueOf(mySetTime).substring(0,largoCadena);
                        LabelPromedioTime.setText(mySetTimeString+"s");
                        // Grading the last question opens the end-of-round dialog at once.
                        if(thiscount==challengeNumQuestionsNumeric)
                        {askback(1);}
                    }
                }
                //EndScore
                else {
                    //Vaciar lo importante y reiniciar el tiempo
                    if(challengeNumAbortable.equals("1")) {
                        // Abort was removed when this question was graded, so it can be added back
                        // without a parent conflict.
                        generalLayout.addView(BtnButtonAbort);
                    }

                    //Ahora borrar las imagenes anteriores
                    generalLayout.removeView(Image_cien);
                    generalLayout.removeView(Image_mil);
                    generalLayout.removeView(Image_diez);
                    generalLayout.removeView(Image_uno);

                    BtnButtonScore.setText("Score");

                    LabelResultado.setText("");
                    LabelMessageCenter.setText("");
                    EditTextResultado.setText("");
                    indexProgressBar = 0;
                    // The question number rises before the new numbers are drawn, so the count
                    // label and the next mean time use the new value.
                    thiscount++;


                    ///Valores iniciales
                    if(operation.equals("BI")){
                        // The same size selection as in onCreate: the "BI" code from index 3,
                        // "103" for other operations.
                        comparison_type = challengeType.substring(3,6);
                        switch(comparison_type) {
                            case "101":
                                tipodetens="101";
                                break;
                            case "102":
                                tipodetens="102";
                                break;
                            case "103":
                                tipodetens="103";
                                break;
                        }
                    }
                    else{tipodetens="103";}
                    //Calculate both numbers
                    findMyTwoNumbers(operation,tipodetens);

                    // As in onCreate, Number1 comes from the chosen size and Number2 from a "101"
                    // call, between 1 and 99.
                    Number1=Numbera;
                    findMyTwoNumbers(operation,"101");
                    Number2=Numbera;
                    Number2=Numbera;
                    Number1Calculador=Number1;

                    // The same place-digit split as in onCreate, for the new Number1.
                    miles = Number1Calculador/1000;
                    milesLetra="";
                    milesLetra = String.valueOf(miles);
                    Number1Calculador = Number1Calculador-((miles)*1000);

                    cientos=0;
                    dieces=0;
                    unos=0;
                    cientos = Number1Calculador/100;
                    cientosLetra = String.valueOf(cientos);
                    Number1Calculador = Number1Calculador-((cientos)*100);
                    dieces = Number1Calculador/10;
                    diecesLetra = String.valueOf(dieces);
                    Number1Calculador = Number1Calculador-((dieces)*10);
                    unos = Number1Calculador;
                    unosLetra =String.valueOf(unos);

                    //Calculate the dimensions
                    graficaalto=0;
                    graficaancho=0;

                    // Sizes are computed again from the "1" pictures, because the zero-digit rule
                    // below may have changed the widths for the last question.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(), R.drawable.mil1, options);
                    height = options.outHeight;
                    width =options.outWidth;
                    int anchoflota = (int) (ochentavo*24/(float)height*100);
                    graficaalto= height*Integer.valueOf(anchoflota)/100;
                    graficaancho=width*Integer.valueOf(anchoflota)/100;

                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    options2.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(), R.drawable.cien1, options2);
                    heightCien = options2.outHeight;
                    widthCien =options2.outWidth;
                    anchoflota = (int) (ochentavo*24/(float)heightCien*100);
                    graficaaltoCien= heightCien*Integer.valueOf(anchoflota)/100;
                    graficaanchoCien=widthCien*Integer.valueOf(anchoflota)/100;

                    BitmapFactory.Options options3 = new BitmapFactory.Options();
                    options3.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(), R.drawable.diez1, options3);
                    heightDiez = options3.outHeight;
                    widthDiez =options3.outWidth;
                    anchoflota = (int) (ochentavo*24/(float)heightDiez*100);
                    graficaaltoDiez= heightDiez*Integer.valueOf(anchoflota)/100;
                    graficaanchoDiez=widthDiez*Integer.valueOf(anchoflota)/100;

                    BitmapFactory.Options options4 = new BitmapFactory.Options();
                    options4.inJustDecodeBounds = true;
                    BitmapFactory.decodeResource(getResources(), R.drawable.uno1, options4);
                    heightUno = options4.outHeight;
                    widthUno =options4.outWidth;
                    anchoflota = (int) (ochentavo*24/(float)heightUno*100);
                    graficaaltoUno= heightUno*Integer.valueOf(anchoflota)/100;
                    graficaanchoUno=widthUno*Integer.valueOf(anchoflota)/100;

                    if(milesLetra.equals("0")){graficaancho=3;}
                    if(cientosLetra.equals("0")){graficaanchoCien=3;}
                    if(diecesLetra.equals("0")){graficaanchoDiez=3;}
                    if(unosLetra.equals("0")){graficaanchoUno=3;}

                    //graficaXXorigen es la variable independiente
                    int graficaXXorigen=anchoMedio-((graficaancho+3+graficaanchoCien+3+graficaanchoDiez+3+graficaanchoUno)/2);

                    if(operation.equals("BO")){
                        graficaXXorigen=graficaXXorigen-veintavo*2;
                    }
                    Log.d("ochentavo",String.valueOf(ochentavo));
                    // From the second question on, the pictures sit at 9/80 of the height, and
                    // their heights below are cut to 90% while the widths stay full. These rows
                    // are drawn lower and flatter than the first question's.
                    graficaYYOrigen=ochentavo*9;

                    //Alto reducido automaticamente
                    graficaalto=graficaalto*90/100;
                    graficaaltoCien=graficaaltoCien*90/100;
                    graficaaltoDiez=graficaaltoDiez*90/100;
                    graficaaltoUno=graficaaltoUno*90/100;

                    graficaXX=graficaXXorigen;
                    graficaYY=graficaYYOrigen;
                    Log.d("graficaYY",String.valueOf(graficaYY));
                    Log.d("graficaaltoCien",String.valueOf(graficaaltoCien));

                    //*******Miles**********
                    AbsoluteLayout.LayoutParams lparams = new AbsoluteLayout.LayoutParams(graficaancho,graficaalto,0,0);
                    milesLetra="mil"+milesLetra;
                    Image_mil.setImageResource(getImageId(milesLetra));
                    Image_mil.setLayoutParams(lparams);
                    Image_mil.setX(graficaXX);
                    Image_mil.setY(graficaYY);
                    generalLayout.addView(Image_mil);

                    //*******Cientos**********
                    lparams = new AbsoluteLayout.LayoutParams(graficaanchoCien,graficaaltoCien,0,0);
                    cientosLetra="cien"+cientosLetra;
                    Image_cien.setImageResource(getImageId(cientosLetra));
                    Image_cien.setLayoutParams(lparams);
                    graficaXX=graficaXXorigen+graficaancho+3;
                    Image_cien.setX(graficaXX);
                    Image_cien.setY(graficaYY);
                    generalLayout.addView(Image_cien);

                    //*******Dieces**********
                    lparams = new AbsoluteLayout.LayoutParams(graficaanchoDiez,graficaaltoDiez,0,0);
                    diecesLetra="diez"+diecesLetra;
                    Image_diez.setImageResource(getImageId(diecesLetra));
                    Image_diez.setLayoutParams(lparams);
                    graficaXX=graficaXXorigen+graficaancho+3+graficaanchoCien+3;
                    Image_diez.setX(graficaXX);
                    Image_diez.setY(graficaYY);
                    generalLayout.addView(Image_diez);

                    //*******Unos**********
                    lparams = new AbsoluteLayout.LayoutParams(graficaanchoUno,graficaaltoUno,0,0);
                    unosLetra="uno"+unosLetra;
                    Image_uno.setImageResource(getImageId(unosLetra));
                    Image_uno.setLayoutParams(lparams);
                    graficaXX=graficaXXorigen+graficaancho+3+graficaanchoCien+3+graficaanchoDiez+3;
                    Image_uno.setX(graficaXX);
                    Image_uno.setY(graficaYY);
                    generalLayout.addView(Image_uno);

                    // Number2 has changed, so its label is rewritten with the challenge's sign.
                    if(operation.equals("BO")) {
                        if (operation.equals("BO") && challengeType.substring(4,5).equals("+")) {
                            LabelNumber2.setText("+    " + String.valueOf(Number2));
                        }
                        if (operation.equals("BO") && challengeType.substring(4,5).equals("-")) {
                            LabelNumber2.setText("-    " + String.valueOf(Number2));
                        }
                    }

                    LabelNumber1.setText(String.valueOf(Number1));
                    LabelNumber1.setText("The represented number");
                    // The labels are refreshed for the new question; the round number does not
                    // change within a round.
                    LabelThisCount.setText("Count: "+String.valueOf(thiscount));
                    LabelStudenTrys.setText("Round: "+challengeStudentTrys);
                    mySetTimeString = String.valueOf(mySetTime);
                    largoCadena=mySetTimeString.length();
                    if(largoCadena>4){
                        largoCadena=4;}
                    mySetTimeString = String.valueOf(mySetTime).substring(0,largoCadena);
                    LabelPromedioTime.setText(mySetTimeString+"s");


                    // A fresh startTime gives the new question the full time. The old countdown
                    // has already stopped, either by grading or by running out.
                    startTime = System.currentTimeMillis();
                    timerHandler.postDelayed(timerRunnable, 0);
                }
            }
        });

    }


    /**
     * Ends a round. It adds the money earned and picks the closing dialog by whether this was the
     * last allowed round. Either dialog's button saves the round averages to Globals and opens
     * DashboardActivity.
     */
    public void askback(int valor){
        double resDineroUpdate=0;
        double resDinero=0;
        double xcount=0;
        xcount=(double)respuestascorrectas;
        resDinero= challengeNumericReward;
        // Money earned is correct answers times the reward per answer, added to doubleDinero: 8
        // correct at a reward of 0.5 adds 4.0.
        resDineroUpdate=xcount*resDinero;
        doubleDinero=resDineroUpdate+doubleDinero;

        challengeDineroNumerico=doubleDinero;

        // GVsalir marks the last allowed round. With the raised round number, round 5 of a maximum
        // of 5 sets it.
        Globals.GVsalir=false;

        //Actualizar la información del usuario

        if(Integer.parseInt(challengeStudentTrys)>=Integer.parseInt(challengeMaxNumOfTrys))
        {Globals.GVsalir=true;}
        else{Globals.GVsalir=false;}

        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    // The normal end of a round saves the results and leaves.
                    case DialogInterface.BUTTON_POSITIVE: {
                        //Terminar guardar situacion con la informacion recibida desde la clase

                        doubleTime=0;
                        Log.d("challengetimeantees",String.valueOf(challengeAverageTimeNumeric));
                        Log.d("Segundochallengtime1",String.valueOf(challengeAverageTimeNumeric));
                        Log.d("challengestudetntrys1",String.valueOf(challengeStudentTrys));
                        Log.d("mysettime1",String.valueOf(mySetTime));
                        // The same weighted mean as the limit dialog in onCreate, here with this
                        // round's real mean time and score.
                        doubleTime = ((challengeAverageTimeNumeric*(Double.parseDouble(challengeStudentTrys)-1))+mySetTime)/Double.parseDouble(challengeStudentTrys);
                        Log.d("doubletime", String.valueOf(doubleTime));
                        challengeAverageTimeNumeric = doubleTime;
                        Log.d("Terceroochallengtime1",String.valueOf(challengeAverageTimeNumeric));

                        // When askback is reached from the last graded question, thiscount equals
                        // the question total, so 7 correct of 10 gives 0.7.
                        mySetScore=(respuestascorrectas/(double)thiscount);
                        Log.d("mysetscore", String.valueOf(mySetScore));
                        if(challengeMaxScoreNumeric<mySetScore)
                        {challengeMaxScoreNumeric=mySetScore;}
                        doubleAverageScore=0;
                        doubleAverageScore = ((challengeAverageScoreNumeric*(Double.parseDouble(challengeStudentTrys)-1))+mySetScore)/Double.parseDouble(challengeStudentTrys);
                        challengeAverageScoreNumeric = doubleAverageScore;
                        // The time is cut to at most four characters before it is stored, as
                        // elsewhere.
                        String textoTiempo = String.valueOf(challengeAverageTimeNumeric);
                        Log.d("textochallengeavgtimenu", textoTiempo);
                        int longitudTiempo=textoTiempo.length();
                        if(longitudTiempo>4){
                            longitudTiempo=4;
                        }
                        challengeAverageTime=textoTiempo.substring(0, longitudTiempo);

                        // GVFromWhere is set to "X" on both ways out of a finished round.
                        Globals.GVFromWhere="X";
                        Globals.GVaveragetime=challengeAverageTime;
                        Globals.GVaveragescore=String.valueOf(doubleAverageScore);
                        Log.d("maxscore",textoTiempo);
                        Globals.GVmaxscore=String.valueOf(challengeMaxScoreNumeric);
                        Globals.GVstudentstrys=String.valueOf(challengeStudentTrys);
                        Globals.GVnumquestions=String.valueOf(challengeNumQuestionsNumeric);
                        Globals.GVdinero=String.valueOf(challengeDineroNumerico);
                        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    }

                    // The limit-reached dialog saves the same results as the normal end.
                    case DialogInterface.BUTTON_NEUTRAL:

                        //Terminar guardar situacion con la informacion recibida desde la clase
                        doubleTime=0;
                        Log.d("challengetimeantees",String.valueOf(challengeAverageTimeNumeric));
                        Log.d("Segundochallengtime1",String.valueOf(challengeAverageTimeNumeric));
                        Log.d("challengestudetntrys1",String.valueOf(challengeStudentTrys));
                        Log.d("mysettime1",String.valueOf(mySetTime));
                        doubleTime = ((challengeAverageTimeNumeric*(Double.parseDouble(challengeStudentTrys)-1))+mySetTime)/Double.parseDouble(challengeStudentTrys);
                        Log.d("doubletime", String.valueOf(doubleTime));
                        challengeAverageTimeNumeric = doubleTime;
                        Log.d("Terceroochallengtime1",String.valueOf(challengeAverageTimeNumeric));

                        mySetScore=(respuestascorrectas/(double)thiscount);
                        Log.d("mysetscore", String.valueOf(mySetScore));
                        if(challengeMaxScoreNumeric<mySetScore)
                        {challengeMaxScoreNumeric=mySetScore;}
                        doubleAverageScore=0;
                        doubleAverageScore = ((challengeAverageScoreNumeric*(Double.parseDouble(challengeStudentTrys)-1))+mySetScore)/Double.parseDouble(challengeStudentTrys);
                        challengeAverageScoreNumeric = doubleAverageScore;
                        Texto = String.valueOf(challengeAverageTimeNumeric);
                        Log.d("textochallengeavgtimenu", Texto);
                        longitudTexto=Texto.length();
                        if(longitudTexto>4){
                            longitudTexto=4;
                        }
                        challengeAverageTime=Texto.substring(0, longitudTexto);

                        Globals.GVFromWhere="X";
                        Globals.GVaveragetime=challengeAverageTime;
                        Globals.GVaveragescore=String.valueOf(doubleAverageScore);
                        Log.d("maxscore",Texto);
                        Globals.GVmaxscore=String.valueOf(challengeMaxScoreNumeric);
                        Globals.GVstudentstrys=String.valueOf(challengeStudentTrys);
                        Globals.GVnumquestions=String.valueOf(challengeNumQuestionsNumeric);
                        Globals.GVdinero=String.valueOf(challengeDineroNumerico);

                        Intent intent = new Intent(getApplicationContext(), DashboardActivity.class);
                        startActivity(intent);
                        finish();

                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //Up my numbers
                        mySetScore=(respuestascorrectas/(double)thiscount);
                        if(challengeMaxScoreNumeric<mySetScore)
                        {challengeMaxScoreNumeric=mySetScore;}
                        LabelThisCount.setText("Count: 1"); //Poner un uno si es desde start
                        LabelThisCorrect.setText("0");

                        LabelPromedioTime.setText("0s");
                        Log.d("Segundochallengtime",String.valueOf(challengeAverageTimeNumeric));
                        doubleTime=0;
                        doubleTime = ((challengeAverageTimeNumeric*(Double.parseDouble(challengeStudentTrys)-1))+mySetTime)/Double.parseDouble(challengeStudentTrys);
                        challengeAverageTimeNumeric = doubleTime;
                        Log.d("tercerochallengtime", String.valueOf(challengeAverageTimeNumeric));

                        doubleAverageScore=0;
                        doubleAverageScore = ((challengeAverageScoreNumeric*(Double.parseDouble(challengeStudentTrys)-1))+mySetScore)/Double.parseDouble(challengeStudentTrys);
                        challengeAverageScoreNumeric = doubleAverageScore;


                        //Poner en 0 el numero de tries
                        mySetTime=0;
                        respuestascorrectas=0;
                        thiscount=0;

                        //Update challengetimeAverage
                        String textoTiempo = String.valueOf(challengeAverageTimeNumeric);
                        int longitudTiempo=textoTiempo.length();
                        if(longitudTiempo>4){
                            longitudTiempo=4;
                        }
                        challengeAverageTime=textoTiempo.substring(0, longitudTiempo);
                        //Update studenttrys
                        intStudentTrys = Integer.parseInt(challengeStudentTrys);
                        challengeStudentTrys = String.valueOf(intStudentTrys+1);

                        LabelStudenTrys.setText(challengeStudentTrys);

                        break;
                }
            }
        };

        // The dialog shown depends on GVsalir. Neither can be cancelled, so the round ends only
        // through its button.
        if(Globals.GVsalir) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("Challenge limit reached");
            builder.setMessage("You already played "+challengeMaxNumOfTrys+" times").setNeutralButton("Continue", dialogClickListener).show();
        }

        else{
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("Your set of 10 facts has finished");
            builder.setMessage("Continue to see how money you have earned.").setPositiveButton("Continue", dialogClickListener).show();}
    }


    // Número aleatorio distinto de cero con hasta la cantidad de cifras indicada en el segundo carácter
    public int generanum(String textolongitud)  {
        // The second character picks the upper bound: "+3" reads "3" and gives 1 to 999, retrying
        // each draw of 0. A character other than 1 to 4 leaves longnum at 0 and returns 0.
        String textolongitudnum=textolongitud.substring(1,2);
        int longnum=0;

        if(textolongitudnum.equals("1")){
            longnum=0;
            while(longnum==0){longnum = rand.nextInt(10);}}
        if(textolongitudnum.equals("2")){
            longnum=0;
            while(longnum==0){longnum = rand.nextInt(100);}}
        if(textolongitudnum.equals("3")){
            longnum=0;
            while(longnum==0){longnum = rand.nextInt(1000);}}
        if(textolongitudnum.equals("4")){
            longnum=0;
            while(longnum==0){longnum = rand.nextInt(10000);}}
        return longnum;
    }
    /**
     * Finds a drawable by name in this package. Resources.getIdentifier returns 0 when no drawable
     * has that name.
     */
    public int getImageId(String imageName) {
        return getResources().getIdentifier(imageName, "drawable", getPackageName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item is consumed with no action. The back item closes the screen without
        // writing any result to Globals and then falls through to the default handling.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        //Añadir la tecla de regresar
        if (id == R.id.action_back) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * App Indexing client, built in onCreate and connected and disconnected with the visible
     * lifetime of the screen.
     */
    private GoogleApiClient client;

    /**
     * Builds the completed view action reported to App Indexing. onStart and onStop each build it
     * anew for their start and end calls.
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

        // The client connects before the start call and, in onStop, disconnects only after the end
        // call.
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
     * Fills Numbera and then Numberb with nonzero numbers sized by the code: "101" up to two
     * digits (1 to 99), "102" up to three, "103" up to four. The loops retry while a value is 0,
     * and the callers here read Numbera.
     */
    public void findMyTwoNumbers(String myoperation, String mychallengetype){
        //Calculate the two numbers
        Numbera=0;
        Numberb=0;
        String a1="+2";
        String a2="+3";
        String a3="+4";

        Log.d("tipotnes",mychallengetype);

        while(Numbera==0){
            switch(mychallengetype) {
                case "101":
                    Numbera=generanum(a1);
                    break;
                case "102":
                    Numbera=generanum(a2);
                    break;
                case "103":
                    Numbera=generanum(a3);
                    break;
            }}
        while(Numberb==0){
            switch(mychallengetype) {
                case "101":
                    Numberb=generanum(a1);
                    break;
                case "102":
                    Numberb=generanum(a2);
                    break;
                case "103":
                    Numberb=generanum(a3);
                    break;
            }}
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){


        // Every touch that reaches the activity is marked handled; no gesture is acted on here.
        return true;
    }

    /**
     * Countdown tick run on the main thread through timerHandler. While time remains it shows the
     * seconds left to a tenth, sets the progress bar and reposts itself after 100 ms. Once time
     * runs out it grades whatever is typed, as Score does, and does not repost.
     */
    public Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
            long millis = System.currentTimeMillis() - startTime;

            //Segundos2 son los tiempos cortos
            int segundos2=(int) (millis / 100);

            // Elapsed time in tenths is taken from the allowed time in tenths. With 20 seconds
            // allowed and 3450 ms elapsed, segundos2 is 34, 166/10 shows 16.6, and the bar is set
            // to 16.6/20, that is 83.
            double faltantebig=(challengeTimeNumeric*10-segundos2)/10d;
            faltanteTime=faltantebig;
            // Zero itself still counts as time left; the first negative value ends the question.
            if(faltanteTime>=0){
                timerTextView.setText(String.valueOf(faltantebig));

                // Reposting here keeps the countdown going; only removing timerRunnable's
                // callbacks stops it from outside.
                timerHandler.postDelayed(this, 100);
                int xprogressBar=(int) ((faltanteTime/challengeTimeNumeric)*100);
                ///Time bar
                progressBar.setProgress(xprogressBar);

            }

            else
            {
                // On timeout the screen moves to the graded state directly: "0.0" shows, the
                // button reads Next and Abort is taken off the screen.
                timerTextView.setText("0.0");
                BtnButtonScore.setText("Next");
                if(challengeNumAbortable.equals("1")) {
                    ((ViewGroup) BtnButtonAbort.getParent()).removeView(BtnButtonAbort);
                }

                // The same expected answer as the Score handler: the pictured number for "BI", the
                // sum or difference for "BO".
                switch(operation) {
                    case "BI":
                        resultadoMaquina = Number1;
                        break;
                    case "BO":
                        if(challengeType.substring(4,5).equals("+")){
                            resultadoMaquina = Number1+Number2;
                        }
                        if(challengeType.substring(4,5).equals("-")){
                            resultadoMaquina = Number1-Number2;
                        }
                        Log.d("Number1",String.valueOf(Number1));
                        Log.d("Number2",String.valueOf(Number2));
                        break;
                }
                // An empty box is graded as 0, and the 0 is written back so it shows, as in the
                // Score handler.
                if(EditTextResultado.getText().toString().equals("")){
                    EditTextResultado.setText("0");
                }
                //find the user result
                String cadenaResultado = EditTextResultado.getText().toString();
                try {
                    resultadoUser = Integer.valueOf(cadenaResultado);
                } catch (NumberFormatException e) {
                    // Text that is no whole number in int range is scored as a wrong answer
                    resultadoUser = resultadoMaquina + 1;
                }
                Log.d("Resultadomaquina",String.valueOf(resultadoMaquina));
                Log.d("Resultadouser",String.valueOf(resultadoUser));
                LabelResultado.setText(String.valueOf(resultadoMaquina));
                // Unlike Score, a timeout shows no face picture. When GVshowanswer is not "1" it
                // also draws the Correct/Incorrect message in white.
                if(resultadoMaquina==resultadoUser){
                    LabelMessageCenter.setText("Correct!");

                    LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                    if (Globals.GVshowanswer.equals("1")) {
                        LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkgreen));
                        LabelResultado.setTextColor(getResources().getColor(R.color.darkgreen));
                    } else {
                        LabelMessageCenter.setTextColor(getResources().getColor(android.R.color.white));
                        LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                    }
                    respuestascorrectas++;
                    LabelThisCorrect.setText("Correct: "+String.valueOf(respuestascorrectas)+"/"+String.valueOf(thiscount));

                }else {
                    LabelMessageCenter.setText("Incorrect!");
                    LabelMessageCenter.setTypeface(null, Typeface.BOLD);
                    if (Globals.GVshowanswer.equals("1")) {
                        LabelMessageCenter.setTextColor(getResources().getColor(R.color.darkred));
                        LabelResultado.setTextColor(getResources().getColor(R.color.darkred));
                    } else {
                        LabelMessageCenter.setTextColor(getResources().getColor(android.R.color.white));
                        LabelResultado.setTextColor(getResources().getColor(android.R.color.white));
                    }
                    LabelThisCorrect.setText("Correct: "+String.valueOf(respuestascorrectas)+"/"+String.valueOf(thiscount));

                }

                ///Valores iniciales que se tienen que cambiar.
                indexProgressBar=0;
                // The clamp makes a timed-out question count as exactly the allowed time, for
                // example 20.0 seconds.
                if(faltanteTime<0){faltanteTime=0;}
                mytiempoRodante = challengeTimeNumeric-faltanteTime;

                ///Valor todo
                double y1=thiscount-1;
                double y2=mySetTime;
                y1=y1*y2;
                y1=y1+mytiempoRodante;
                double y3=thiscount;
                mySetTime = y1/y3;

                mySetTimeString = String.valueOf(mySetTime);
                largoCadena=mySetTimeString.length();
                if(largoCadena>4){
                    largoCadena=4;}
                mySetTimeString = String.valueOf(mySetTime).substring(0,largoCadena);

                LabelPromedioTime.setText(mySetTimeString+"s");

                // A timeout on the last question also ends the round through askback.
                if(thiscount==challengeNumQuestionsNumeric)
                {askback(1);}
            }
        }
    };

}
