/*
 * Drives DashboardActivity under Robolectric against the local API server that TestServer starts,
 * checking the challenge list, refresh, row clicks, the results sent after a challenge, logging
 * out and server failures. Each test sets the logged-in student through TestServer.logIn, builds
 * the activity, then pumps the main looper with TestServer.idleUntil until the list has an
 * adapter, because the list is filled only after the server answers. The expected rows depend on
 * the data TestServer loads. SlipsTest reuses openList and list.
 */
package org.RaldeVel.raldevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.net.ServerSocket;
import java.util.Arrays;

import org.RaldeVel.raldevel.library.Globals;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {

    /**
     * idleUntil returns quietly after about 500 rounds, so a server that never answers does not
     * fail here; it shows up later as a null adapter when a test reads the list.
     */
    static DashboardActivity openList(String student, String password) throws Exception {
        TestServer.logIn(student, password);
        DashboardActivity activity = Robolectric.setupActivity(DashboardActivity.class);
        TestServer.idleUntil(() -> list(activity) != null && list(activity).getAdapter() != null);
        return activity;
    }

    static ListView list(DashboardActivity activity) {
        return (ListView) activity.findViewById(R.id.listchallenges);
    }

    /**
     * Inflates the row fresh from the adapter with no convertView and reads one TextView by id, so
     * any position can be read, whether or not it is laid out on screen.
     */
    static String row(DashboardActivity activity, int position, int id) {
        ListView list = list(activity);
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsTheStudentsChallenges() throws Exception {
        DashboardActivity activity = openList("ben", "ben123");
        assertEquals(3, list(activity).getAdapter().getCount());
        assertEquals("Sums", row(activity, 0, R.id.challengename));
        assertEquals("Table of 3", row(activity, 2, R.id.challengename));
        assertEquals("Top Score: 90", row(activity, 2, R.id.maxscore));
        assertEquals("2x", row(activity, 2, R.id.maxnooftrys));
    }

    @Test
    public void refreshFetchesTheListAgainAndTheSponsors() throws Exception {
        DashboardActivity activity = openList("ben", "ben123");
        // The old adapter is kept so the wait below can tell when the refresh has finished:
        // onRefresh must install a new adapter object, not change this one.
        Object before = list(activity).getAdapter();
        // Resetting the sponsor counter and clearing slot 1 gives the wait a sign that the
        // sponsors were fetched again; values left from the first load would otherwise satisfy it
        // at once.
        Globals.contadorsponsor = 0;
        Globals.GVsponsor[1] = null;
        activity.onRefresh();
        TestServer.idleUntil(() -> list(activity).getAdapter() != before && Globals.GVsponsor[1] != null);
        assertEquals(3, list(activity).getAdapter().getCount());
        assertEquals("Table of 3", row(activity, 2, R.id.challengename));
        assertTrue(Arrays.asList(Globals.GVsponsor).contains("Art Supplies"));
    }

    @Test
    public void aRowOpensTheActivityOfItsType() throws Exception {
        DashboardActivity activity = openList("ben", "ben123");
        // Position 1 is ben's second row, the RR0402 rounding challenge. The click must pass that
        // position in the intent and store the row's type in Globals.GVttype.
        list(activity).performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RoundingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("position", -1));
        assertEquals("RR0402", Globals.GVttype);
    }

    @Test
    public void theReturnFromAChallengeSendsTheResultsThatTheNextListShows() throws Exception {
        TestServer.logIn("ben", "ben123");
        // Globals is left as a finished challenge leaves it, so the dashboard's startup sends
        // these results before it loads the list. The row then shows what the server stored: score
        // "0.75" becomes "Top Score: 75", and "5.0" questions become "Questions: 5".
        TestServer.finished("25", "3.5", "0.75", "1.5");
        DashboardActivity activity = Robolectric.setupActivity(DashboardActivity.class);
        TestServer.idleUntil(() -> list(activity) != null && list(activity).getAdapter() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You have earned $1.5. It has been added to your account",
                shadowOf(alert).getMessage().toString());
        assertEquals("Top Score: 75", row(activity, 0, R.id.maxscore));
        assertEquals("Avg: 3.5s", row(activity, 0, R.id.averagetime));
        assertEquals("1 times", row(activity, 0, R.id.studenttrys));
        assertEquals("Questions: 5", row(activity, 0, R.id.numquestions));
    }

    @Test
    public void quitLogsOut() throws Exception {
        DashboardActivity activity = openList("ben", "ben123");
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_quit));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", Globals.GVadentro);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStudentWithNoChallengesAfterAnotherSeesAnEmptyList() throws Exception {
        // Opening ben's three-row list first checks that dan's empty answer replaces those rows in
        // the static state and does not leave them behind.
        openList("ben", "ben123");
        assertEquals(0, list(openList("dan", "dan123")).getAdapter().getCount());
    }

    @Test
    public void anUpdateTheServerRefusesIsNotSaidToBeAdded() throws Exception {
        TestServer.logIn("ben", "ben123");
        // Challenge id 999 is an update the server refuses, so the dialog must say the earned $1.5
        // was not added.
        TestServer.finished("999", "3.5", "0.75", "1.5");
        DashboardActivity activity = Robolectric.setupActivity(DashboardActivity.class);
        TestServer.idleUntil(() -> list(activity) != null && list(activity).getAdapter() != null);
        assertEquals("Your results could not be sent, so the $1.5 you earned was not added to your account",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void anUnreachableServerLeavesAnEmptyListAndNoCrash() throws Exception {
        TestServer.logIn("ben", "ben123");
        // The current proxy port is saved so that finally can restore it. Later tests need it,
        // because TestServer.start starts a server only while this property is unset.
        String port = System.getProperty("https.proxyPort");
        // Binding a socket to a free port and closing it at once leaves a port with no listener,
        // so every request through the proxy is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        try {
            DashboardActivity activity = openList("ben", "ben123");
            assertEquals(0, list(activity).getAdapter().getCount());
            Object before = list(activity).getAdapter();
            activity.onRefresh();
            // On failure the dashboard must still install a new, empty adapter; otherwise this
            // wait runs its full 500 rounds and the count below reads the old adapter.
            TestServer.idleUntil(() -> list(activity).getAdapter() != before);
            assertEquals(0, list(activity).getAdapter().getCount());
        } finally {
            System.setProperty("https.proxyPort", port);
        }
    }
}
