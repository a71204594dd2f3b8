/*
 * Types a name, password and school into LoginActivity and presses the login button. A right login
 * must store the three values in Globals and open the dashboard. A wrong password must show the
 * server's message and stay on the screen. An empty field must be refused before any dialog opens.
 */
package org.RaldeVel.raldevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.EditText;

import org.RaldeVel.raldevel.library.Globals;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        // GVadentro is static and outlives each test, and a non-empty value is the sign of a
        // login. It is cleared so that only this test's login can set it.
        Globals.GVadentro = "";
        activity = Robolectric.setupActivity(LoginActivity.class);
    }

    void logIn(String name, String password, String school) {
        ((EditText) activity.findViewById(R.id.loginname)).setText(name);
        ((EditText) activity.findViewById(R.id.loginpassword)).setText(password);
        ((EditText) activity.findViewById(R.id.logindatabase)).setText(school);
        activity.findViewById(R.id.btnlogin).performClick();
    }

    @Test
    public void aRightLoginOpensTheDashboard() throws Exception {
        logIn("ana", "ana123", "northschool");
        // The login request runs asynchronously, so the looper is pumped until the app marks the
        // student as logged in.
        TestServer.idleUntil(() -> !Globals.GVadentro.equals(""));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ana", Globals.GVstudentid);
        assertEquals("ana123", Globals.GVpassword);
        assertEquals("northschool", Globals.GVdatabase);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() throws Exception {
        logIn("ana", "wrong", "northschool");
        // While the request runs, the latest dialog is a ProgressDialog. Waiting until it is
        // replaced picks up the dialog that carries the server's answer.
        TestServer.idleUntil(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Incorrect name or password", shadowOf(alert).getMessage().toString());
        assertEquals("", Globals.GVadentro);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void anEmptyFieldIsToldAndNothingIsSent() {
        logIn("ana", "ana123", "");
        assertEquals("Please enter your name, password and school.", ShadowToast.getTextOfLatestToast());
        // No dialog at all, not even a progress one, shows that validation stopped the login
        // before any request started.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
