package org.RaldeVel.raldevel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import org.RaldeVel.raldevel.library.Globals;
import org.robolectric.shadows.ShadowMediaPlayer;

import server.ApiServer;

/** The host's part in the tests: the API server's stand-in, reached through the JVM's proxy setting. */
final class TestServer {

    static void start() throws Exception {
        // One server for the whole run, whichever sandbox asks first.
        if (System.getProperty("https.proxyPort") == null) {
            ApiServer server = new ApiServer("stubs/server/data.txt");
            int port = server.start(0);
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(port));
            HttpsURLConnection.setDefaultSSLSocketFactory(server.clientContext().getSocketFactory());
        }
        // Robolectric's MediaPlayer plays what it is told about: the cash register sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
    }

    static void logIn(String student, String password) throws Exception {
        start();
        Globals.GVadentro = "1";
        Globals.GVFromWhere = "";
        Globals.GVstudentid = student;
        Globals.GVpassword = password;
        Globals.GVdatabase = "northschool";
    }

    /** Leaves Globals as a finished challenge leaves them for DashboardActivity. */
    static void finished(String challengeId, String averageTime, String score, String dinero) {
        Globals.GVFromWhere = "X";
        Globals.GVchallengeid = challengeId;
        Globals.GVaveragetime = averageTime;
        Globals.GVaveragescore = score;
        Globals.GVstudentstrys = "1";
        Globals.GVmaxscore = score;
        Globals.GVnumquestions = "5.0";
        Globals.GVdinero = dinero;
    }

    /** Runs the main looper while the app's AsyncTasks talk to the server, until done holds. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
