/*
 * Lists the student's purchases. onCreate starts JSONParsePurchases, which posts the student id
 * and school from Globals with the tag purchases off the main thread. It then turns each entry of
 * the reply's purchases array into a row of the list view.
 */
package org.RaldeVel.raldevel;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.RaldeVel.raldevel.library.Globals;
import org.RaldeVel.raldevel.library.JSONParser;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The dashboard menu's Purchases: what the student has bought in the store.
 */
public class PurchasesActivity extends Activity {
    private static String url = "https://www.server.example/ah_login_api/";
    private static String purchases_tag = "purchases";
    ListView listviewPurchases;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity_items layout and its listitems view, as StoreActivity does.
        setContentView(R.layout.activity_items);
        listviewPurchases = (ListView) findViewById(R.id.listitems);
        new JSONParsePurchases().execute();
    }

    private class JSONParsePurchases extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(PurchasesActivity.this);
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
            params.add(new BasicNameValuePair("tag", purchases_tag));
            return new JSONParser().getJSONFromUrl(url, params);
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            // optJSONArray gives null when the key is missing or is not an array, as with the
            // empty object of no reply. The loop then adds nothing and an empty list is set.
            JSONArray purchases = json.optJSONArray("purchases");
            ArrayList<String> rows = new ArrayList<String>();
            for (int i = 0; purchases != null && i < purchases.length(); i++) {
                // Each entry is a %-separated string whose fields 1 and 2 are shown, so it needs
                // at least three fields; for example "7%Pencil%2" becomes the row "Pencil  $2".
                String[] item = purchases.optString(i).split("%");
                rows.add(item[1] + "  $" + item[2]);
            }
            // The adapter is set on every reply, including no reply, so the list shows only this
            // reply's rows.
            listviewPurchases.setAdapter(new ArrayAdapter<String>(PurchasesActivity.this, android.R.layout.simple_list_item_1, rows));
        }
    }
}
