/*
 * Logs the student in. The button checks that all three fields are filled, then JSONParseLogin
 * posts them with the tag login off the main thread. On a successful reply it stores them in
 * Globals, where the other screens read them, opens DashboardActivity and closes this screen. No
 * reply, or an error reply, shows an alert and leaves the fields as they are.
 */
package org.RaldeVel.raldevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.RaldeVel.raldevel.library.Globals;
import org.RaldeVel.raldevel.library.JSONParser;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The first screen: the student's name, password and school. A right login opens DashboardActivity.
 */
public class LoginActivity extends Activity {
    private static String url = "https://www.server.example/ah_login_api/";
    private static String login_tag = "login";
    EditText inputName;
    EditText inputPassword;
    EditText inputDatabase;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        inputName = (EditText) findViewById(R.id.loginname);
        inputPassword = (EditText) findViewById(R.id.loginpassword);
        inputDatabase = (EditText) findViewById(R.id.logindatabase);
        Button btnLogin = (Button) findViewById(R.id.btnlogin);

        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = inputName.getText().toString().trim();
                // Name and school are trimmed, but the password is sent exactly as typed, so
                // leading or trailing spaces count as part of it.
                String password = inputPassword.getText().toString();
                String database = inputDatabase.getText().toString().trim();
                if (name.equals("") || password.equals("") || database.equals("")) {
                    Toast.makeText(getApplicationContext(), "Please enter your name, password and school.", Toast.LENGTH_LONG).show();
                } else {
                    // The order name, password, school is the order in which doInBackground reads
                    // args.
                    new JSONParseLogin().execute(name, password, database);
                }
            }
        });
    }

    private class JSONParseLogin extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;
        /**
         * Keeps the values that were sent, so onPostExecute stores what the server accepted rather
         * than what the fields hold by then.
         */
        private String[] login;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(LoginActivity.this);
            pDialog.setMessage("Logging in ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            login = args;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("name", args[0]));
            params.add(new BasicNameValuePair("password", args[1]));
            params.add(new BasicNameValuePair("database", args[2]));
            params.add(new BasicNameValuePair("tag", login_tag));
            return new JSONParser().getJSONFromUrl(url, params);
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            if (json.length() == 0) {
                showAlert("The server can not be reached.");
            } else if (json.optInt("error", 2) == 2) {
                showAlert(json.optString("error_msg"));
            } else {
                // The typed name becomes the student id that Bank, Store and Purchases send as
                // StudentId.
                Globals.GVstudentid = login[0];
                Globals.GVpassword = login[1];
                Globals.GVdatabase = login[2];
                Globals.GVadentro = "1";
                startActivity(new Intent(getApplicationContext(), DashboardActivity.class));
                // finish takes the login screen off the back stack, so Back from the dashboard
                // does not return here.
                finish();
            }
        }
    }

    /**
     * The OK button has no listener, so it only dismisses the alert.
     */
    private void showAlert(String message) {
        new AlertDialog.Builder(this).setTitle("Alert").setMessage(message)
                .setPositiveButton("OK", null).show();
    }
}
