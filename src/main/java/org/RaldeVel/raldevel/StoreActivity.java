/*
 * Lists the store's items and buys one when it is tapped. Both actions go through JSONParseStore.
 * It posts the student id and school from Globals, an item id and a tag off the main thread, and
 * its tag field tells onPostExecute whether to fill the list or show the purchase result. itemIds
 * is filled alongside the list rows, so a tap's position picks the matching id.
 */
package org.RaldeVel.raldevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
 * The dashboard menu's Store: what the store sells; tapping an item buys it with the student's money.
 */
public class StoreActivity extends Activity {
    private static String url = "https://www.server.example/ah_login_api/";
    private static String store_tag = "store";
    private static String buy_tag = "buy";
    ListView listviewItems;
    /**
     * Index i holds the id of list row i; it is only appended to, in the same loop that builds the
     * rows.
     */
    ArrayList<String> itemIds = new ArrayList<String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_items);
        listviewItems = (ListView) findViewById(R.id.listitems);
        listviewItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Looks up the tapped row's id. A tap can only come once rows exist, and by then
                // their ids are in itemIds.
                new JSONParseStore().execute(buy_tag, itemIds.get(position));
            }
        });
        // The listing sends an empty ItemId, because the form always carries that field.
        new JSONParseStore().execute(store_tag, "");
    }

    // Lists the store (tag store) or buys one item (tag buy)
    private class JSONParseStore extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog;
        /**
         * Set in doInBackground and read in onPostExecute. AsyncTask runs these in that order, so
         * the value is there when it is read.
         */
        private String tag;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(StoreActivity.this);
            pDialog.setMessage("Getting Data ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        @Override
        protected JSONObject doInBackground(String... args) {
            tag = args[0];
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("StudentId", Globals.GVstudentid));
            params.add(new BasicNameValuePair("database", Globals.GVdatabase));
            params.add(new BasicNameValuePair("ItemId", args[1]));
            params.add(new BasicNameValuePair("tag", tag));
            return new JSONParser().getJSONFromUrl(url, params);
        }

        @Override
        protected void onPostExecute(JSONObject json) {
            pDialog.dismiss();
            // With no reply, neither the list nor any dialog changes, so a failed buy shows no
            // message.
            if (json.length() == 0) {
                return;
            }
            if (tag.equals(store_tag)) {
                JSONArray items = json.optJSONArray("items");
                ArrayList<String> rows = new ArrayList<String>();
                for (int i = 0; items != null && i < items.length(); i++) {
                    String[] item = items.optString(i).split("%");
                    // Field 0 of each entry is the id sent with a buy, and fields 1 and 2 are
                    // shown, so each entry needs at least three fields.
                    itemIds.add(item[0]);
                    rows.add(item[1] + "  $" + item[2]);
                }
                listviewItems.setAdapter(new ArrayAdapter<String>(StoreActivity.this, android.R.layout.simple_list_item_1, rows));
            } else {
                // A missing error key defaults to 1, so only an explicit error of 0 shows the
                // success text with the item and the money left.
                String message = json.optInt("error", 1) == 0
                        ? "You bought " + json.optString("item") + ". You have $" + json.optString("money") + " left."
                        : json.optString("error_msg");
                new AlertDialog.Builder(StoreActivity.this).setTitle("Store").setMessage(message)
                        .setPositiveButton("OK", null).show();
            }
        }
    }
}
