/*
 * Shows the logged-in student's balance. onCreate starts JSONParseBank. It shows a progress dialog
 * and posts the student id and school from Globals with the tag bank on a background thread. Back
 * on the main thread it dismisses the dialog and writes the reply's money into the text view.
 * Globals must already hold the login's values, or empty ones are posted.
 */
package org.RaldeVel.raldevel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.RaldeVel.raldevel.library.Globals;
import org.RaldeVel.raldevel.library.JSONParser;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The dashboard menu's Bank: the money in the student's account on the server.
 */
public class BankActivity extends Activity {
    private static String url = "https://www.server.example/ah_login_api/";
    private static String bank_tag = "bank";
    TextView txtMoney;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank);
        txtMoney = (TextView) findViewById(R.id.money);
        // Runs each time the activity is created, so recreating it, for example on rotation,
        // fetches the balance again.
        new JSONParseBank().execute();
    }

    private class JSONParseBank extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(BankActivity.this);
            pDialog.setMessage("Getting Data ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("StudentId", Globals.GVstudentid));
            params.add(new BasicNameValuePair("database", Globals.GVdatabase));
            params.add(new BasicNameValuePair("tag", bank_tag));
            return new JSONParser().getJSONFromUrl(url, params);
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            // JSONParser returns an empty object when there is no reply; then the text stays as
            // the layout set it. A reply without money shows "You have $", since optString gives
            // "" for a missing key.
            if (json.length() > 0) {
                txtMoney.setText("You have $" + json.optString("money"));
            }
        }
    }
}
