/*
 * Shows the signed-in student's challenge list, fetched from a server as '%'-separated rows, and
 * opens the activity that matches the type code of the tapped challenge. onCreate picks one of
 * three paths from two globals: back to LoginActivity when Globals.GVadentro is empty; a sound,
 * sponsor reload, score upload (JSONParse6) and list reload (JSONParse7) when Globals.GVFromWhere
 * is "X"; otherwise a plain list load (JSONParse). Each list loader appends rows to
 * Globals.GVnchallenge and sets Globals.supuestas, and GetSearchResults turns those rows into
 * SearchResults for MiCustomBaseAdapter. Pull-to-refresh reloads through JSONParse4. A tap copies
 * the row's fields into Globals, starts the next activity and finishes this one.
 */
package org.RaldeVel.raldevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.RaldeVel.raldevel.library.Globals;
import org.RaldeVel.raldevel.library.JSONParser;
import org.RaldeVel.raldevel.library.UserFunctions;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the search listener and the swipe-refresh listener so this activity can be passed
 * straight to a SearchView and to the SwipeRefreshLayout; the swipe listener is only attached once
 * a list load has finished.
 */
public class DashboardActivity extends Activity implements SearchView.OnQueryTextListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Assigned in onCreate's plain branch or in JSONParse7's onPostExecute; JSONParse4 sets an
     * adapter on it, so a refresh needs one of those to have run first.
     */
    ListView listviewChallenges;
    private SearchView searchView;
    private MenuItem searchMenuItem;
    /**
     * Rebuilt by every list load; the item-click listeners read this field, not a copy, so after a
     * refresh a tap maps to the rows of the newest load.
     */
    private ArrayList<SearchResults> searchResults;
    private MiCustomBaseAdapter myCustomBaseAdapter;
    /**
     * Endpoint for JSONParse and JSONParse7; the two fields below serve JSONParse4/JSONParse5 and
     * JSONParse6, and all three hold the same value here.
     */
    private static String url = "https://www.server.example/ah_login_api/";
    private static String listURL = "https://www.server.example/ah_login_api/";
    private static String updatescoresURL = "https://www.server.example/ah_login_api/";
    /**
     * Tag sent with the student's name, password and database to ask for the challenge list in
     * JSONParse, JSONParse4 and JSONParse7.
     */
    private static String list_tag = "login";
    /**
     * Tag for the sponsor request made by JSONParse5.
     */
    private static String list_logos = "logos";
    /**
     * Tag for the score upload made by JSONParse6.
     */
    private static String updatescores_tag = "updatescores";
    /**
     * Holds the array parsed by the last JSONParse or JSONParse7 to finish.
     */
    JSONArray challenges;
    UserFunctions userFunctions;
    /**
     * Raw resource id looked up by name at run time from icon, for the sound played in onCreate.
     */
    int resID;
    String icon;
    String clickedSelected = "0";
    /**
     * Found and wired in the onPostExecute of JSONParse or JSONParse7; JSONParse4 calls
     * setRefreshing(false) on it, so it must be set before any refresh completes.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;
    String myStringArr;
    /**
     * Player for the sound; the completion listener releases it after one playback, so it cannot
     * be restarted.
     */
    MediaPlayer mp;

    /**
     * Written from the background step of JSONParse, JSONParse4 and JSONParse7; each task also
     * hands its reply to onPostExecute as a parameter.
     */
    JSONObject json = null;
    /**
     * Written by JSONParse5 and JSONParse6.
     */
    JSONObject json2 = null;

    /**
     * The quit dialog in onOptionsItemSelected declares its own local listener of the same name,
     * which shadows this field there.
     */
    DialogInterface.OnClickListener dialogClickListenerInicia = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    };


    /**
     * Routes on the two globals read below; only the plain branch sets the layout here, the "X"
     * branch leaves that to JSONParse7.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An empty Globals.GVadentro sends the user to LoginActivity and closes this screen; the
        // quit action clears it, so quitting leads here on the next start.
        if (Globals.GVadentro.equals("")) {
            Intent completedTaskIntent = new Intent(getApplicationContext(), LoginActivity.class);
            startActivity(completedTaskIntent);
            finish();

        } else {
            // In this branch no layout is set yet; the list views exist only once JSONParse7's
            // onPostExecute has inflated R.layout.listado.
            if (Globals.GVFromWhere.equals("X")) {
                // Play the cash register sound
                icon = "cashregister";
                // The name must match a raw resource, as the id goes straight into
                // MediaPlayer.create with no check.
                resID = getResources().getIdentifier(icon, "raw", getPackageName());
                mp = MediaPlayer.create(this, resID);
                mp.start();
                // Releasing on completion frees the player once the sound ends; the listener's
                // parameter shadows the mp field.
                mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.release();
                    }
                });

                // Clearing the flag makes the next onCreate take the plain branch instead of
                // uploading scores again.
                Globals.GVFromWhere = "";
                // JSONParse5 refreshes and shuffles the sponsor slots; RemoteDataTask2 shows a
                // loading dialog and closes it when its empty background step returns.
                new JSONParse5().execute();
                new RemoteDataTask2().execute();
                Log.d("parse", "5-------");

                Globals.GVFromWhere = "";

                // GetSearchResults reads the first Globals.supuestas entries, so old rows must go
                // before JSONParse7 appends the new ones, or stale rows would be shown first.
                Globals.GVnchallenge.clear();
                // JSONParse6 uploads the score fields that Globals holds for the challenge just
                // played; JSONParse7 then reloads and shows the list.
                new JSONParse6().execute();
                new JSONParse7().execute();

                Log.d("parse", "6");
            } else {
                new UserFunctions();
                Globals.GVFromWhere = "";
                Globals.GVnchallenge.clear();
                // The layout is set before JSONParse starts, so the lookup just below and
                // JSONParse's onPostExecute find the list and the swipe layout.
                setContentView(R.layout.listado);

                new JSONParse().execute();
                // JSONParse's onPostExecute runs later on the UI thread, so this field is already
                // set when it adds the adapter.
                listviewChallenges = (ListView) findViewById(R.id.listchallenges);

            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu offers bank, store, quit and purchases, handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.activity_test_actions, menu);
        return true;
    }



    /**
     * Returns true for every item, even an id not matched by a case, so no item is passed on to
     * the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_bank:
                startActivity(new Intent(getApplicationContext(), BankActivity.class));
                break;

            case R.id.action_store:
                startActivity(new Intent(getApplicationContext(), StoreActivity.class));
                break;

            case R.id.action_quit:

                // One listener serves both buttons and tells them apart by the which argument.
                DialogInterface.OnClickListener dialogClickListenerInicia = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                //Yes button clicked
                                Globals.GVadentro = "";
                                Intent completedTaskIntent = new Intent(getApplicationContext(), LoginActivity.class);
                                startActivity(completedTaskIntent);
                                // Finishing removes the dashboard from the back stack, so Back
                                // from the login screen does not return to it.
                                finish();
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:
                                //No button clicked
                                break;
                        }
                    }
                };

                // Built with this activity as context, since a dialog needs a window token that
                // the application context lacks.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Alert");
                builder.setMessage("Do you really want to quit?")
                        .setPositiveButton("Yes, quit", dialogClickListenerInicia)
                        .setNegativeButton("Back to challenges", dialogClickListenerInicia)
                        .show();
                break;
            case R.id.action_purchases:
                startActivity(new Intent(getApplicationContext(), PurchasesActivity.class));
                break;
        }
        return true;
    }

    /**
     * Called by the SwipeRefreshLayout on a pull; the spinner is stopped in JSONParse4's
     * onPostExecute.
     */
    @Override
    public void onRefresh() {

        new UserFunctions();


        // Cleared so JSONParse4's appended rows start at index 0, the range GetSearchResults
        // reads.
        Globals.GVnchallenge.clear();
        new JSONParse4().execute();

        // Sponsors are fetched again only when the counter is 0 or at least 10; then counter and
        // index reset to 1. Example: counter 10 gives 1 and runs JSONParse5, counter 5 keeps the
        // current list. This method never increments it.
        if (Globals.contadorsponsor >=10 || Globals.contadorsponsor == 0) {
            Globals.contadorsponsor = 1;
            Globals.indicesponsor = 1;
            new JSONParse5().execute();
        }

    }

    /**
     * Builds one SearchResults per row for the first Globals.supuestas entries of
     * Globals.GVnchallenge, so that count must not exceed the list size, or get throws
     * IndexOutOfBoundsException.
     */
    private ArrayList<SearchResults> GetSearchResults() {

        ArrayList<SearchResults> results = new ArrayList<SearchResults>();

        for (int yy = 0; yy < Globals.supuestas; yy++) {
            SearchResults sr = new SearchResults();
            // Each row needs at least 20 '%'-separated fields, read as indices 0 to 19;
            // String.split drops trailing empty strings, so a row whose last fields are empty
            // yields fewer parts and throws ArrayIndexOutOfBoundsException here.
            String[] strSplit = Globals.GVnchallenge.get(yy).split("%");
            sr.setChallengeId(strSplit[0]);
            sr.setChallengeName(strSplit[1]);
            sr.setChallengeType(strSplit[2]);
            sr.setChallengeDate(strSplit[3]);
            sr.setChallengeStartDate(strSplit[4]);
            sr.setChallengeEndDate(strSplit[5]);
            sr.setChallengeActive(strSplit[6]);
            sr.setChallengeTime(strSplit[7]);
            sr.setChallengeClassId(strSplit[8]);
            sr.setChallengeMaxNoOfTrys(strSplit[9]);
            sr.setChallengeAverageTime(strSplit[10]);
            sr.setChallengeAverageScore(strSplit[11]);
            sr.setChallengeStudentTrys(strSplit[12]);
            sr.setChallengeMaxScore(strSplit[13]);

            sr.setChallengeNumQuestions(strSplit[14]);
            sr.setChallengeReward(strSplit[15]);
            sr.setChallengeDiasLeft(strSplit[16]);
            sr.setChallengeMoney(strSplit[17]);
            sr.setChallengeAbortable(strSplit[18]);
            sr.setChallengeShowAnswer(strSplit[19]);
            results.add(sr);
        }

        return results;
    }

    /**
     * Parses rows exactly as GetSearchResults does, with the same 20-field precondition.
     */
    private ArrayList<SearchResults> GetSearchResultsFavorites() {
        ArrayList<SearchResults> results = new ArrayList<SearchResults>();

        for (int yy = 0; yy < Globals.supuestas; yy++) {
            SearchResults sr = new SearchResults();
            String[] strSplit = Globals.GVnchallenge.get(yy).split("%");
            sr.setChallengeId(strSplit[0]);
            sr.setChallengeName(strSplit[1]);
            sr.setChallengeType(strSplit[2]);
            sr.setChallengeDate(strSplit[3]);
            sr.setChallengeStartDate(strSplit[4]);
            sr.setChallengeEndDate(strSplit[5]);
            sr.setChallengeActive(strSplit[6]);
            sr.setChallengeTime(strSplit[7]);
            sr.setChallengeClassId(strSplit[8]);
            sr.setChallengeMaxNoOfTrys(strSplit[9]);
            sr.setChallengeAverageTime(strSplit[10]);
            sr.setChallengeAverageScore(strSplit[11]);
            sr.setChallengeStudentTrys(strSplit[12]);
            sr.setChallengeMaxScore(strSplit[13]);

            sr.setChallengeNumQuestions(strSplit[14]);
            sr.setChallengeReward(strSplit[15]);
            sr.setChallengeDiasLeft(strSplit[16]);
            sr.setChallengeMoney(strSplit[17]);
            sr.setChallengeAbortable(strSplit[18]);
            sr.setChallengeShowAnswer(strSplit[19]);
            results.add(sr);
        }

        return results;
    }

    /**
     * Returning false lets the SearchView apply its default behaviour; the list is not filtered by
     * the query here.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    /**
     * Returning false leaves submission to the SearchView's default handling.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    // Load Data in background
    private class JSONParse7 extends AsyncTask<String, String, JSONObject> {
        /**
         * Shown in onPreExecute and dismissed at the end of onPostExecute, after the list and
         * listeners are wired.
         */
        private ProgressDialog pDialog;

        /**
         * Runs on the UI thread before the request; the dialog is cancelable, so the user can
         * close it while the request runs.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(DashboardActivity.this);
            pDialog.setMessage("Getting Data 2...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * Posts the student's credentials, database and list tag; runs off the UI thread, and its
         * reply goes to onPostExecute.
         */
        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("name", Globals.GVstudentid));
            params.add(new BasicNameValuePair("password", Globals.GVpassword));
            params.add(new BasicNameValuePair("database", Globals.GVdatabase));
            params.add(new BasicNameValuePair("tag", list_tag));
            // getting JSON string from URL
            json = jsonParser.getJSONFromUrl(url, params);
            return json;
        }

        @Override
        protected void onPostExecute(JSONObject json) {


            // A reply without the list leaves none, not the count of the list shown before
            Globals.supuestas = 0;
            // If the reply has no challengelist array, getJSONArray throws, the catch logs it, and
            // the count stays 0, so an empty list is shown.
            try {
                // Getting JSON Array from URL
                challenges = json.getJSONArray("challengelist");

                // Rows are appended in array order, so index i of Globals.GVnchallenge matches
                // index i of the reply, given onCreate cleared the list first.
                Globals.supuestas = challenges.length();

                for (int i = 0; i < Globals.supuestas; i++) {
                    String fruta = challenges.getString(i);
                    Globals.GVnchallenge.add(fruta);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


            // The layout is inflated only here on this path, since the "X" branch of onCreate
            // never called setContentView.
            searchResults = GetSearchResults();
            setContentView(R.layout.listado);

            listviewChallenges = (ListView) findViewById(R.id.listchallenges);

            // The refresh listener is attached only now, so pull-to-refresh works only after this
            // load has finished.
            mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
            mSwipeRefreshLayout.setOnRefreshListener(DashboardActivity.this);
            mSwipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);


            // Uses the activity as context for the adapter's LayoutInflater.
            myCustomBaseAdapter = new MiCustomBaseAdapter(DashboardActivity.this, searchResults);
            listviewChallenges.setAdapter(myCustomBaseAdapter);

            // The tapped position indexes searchResults, which holds the same rows the adapter
            // shows.
            listviewChallenges.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row's fields are copied into Globals because the next activity receives
                    // only the position as an extra.
                    Globals.GVchallengeid = searchResults.get(position).getChallengeId();
                    Globals.GVChallengeName = searchResults.get(position).getChallengeName();
                    Globals.GVenddate = searchResults.get(position).getChallengeEndDate();
                    Globals.GVnumquestions = searchResults.get(position).getChallengeNumQuestions();
                    Globals.GVtime = searchResults.get(position).getChallengeTime();
                    Globals.GVmaxnooftrys = searchResults.get(position).getChallengeMaxNoOfTrys();
                    Globals.GVreward = searchResults.get(position).getChallengeReward();
                    Globals.GVshowanswer = searchResults.get(position).getChallengeShowAnswer();

                    Globals.GVmaxscore = searchResults.get(position).getChallengeMaxScore();
                    Globals.GVaveragetime = searchResults.get(position).getChallengeAverageTime();
                    Globals.GVstudentstrys = searchResults.get(position).getChallengeStudentTrys();

                    Globals.GVttype = searchResults.get(position).getChallengeType();
                    // The type must have at least two characters, or substring throws; its first
                    // two pick the activity. Example: "FA..." opens FractionActivity, "BA..."
                    // opens ChallengeActivity, and a code matching no case does nothing, leaving
                    // this screen open.
                    Globals.GVOneCharOperacion = Globals.GVttype.substring(0, 1);
                    Globals.GVTwoCharOperacion = Globals.GVttype.substring(0, 2);
                    Log.d("2 Operation", Globals.GVTwoCharOperacion);
                    if ((Globals.GVTwoCharOperacion.equals("FA")) || (Globals.GVTwoCharOperacion.equals("FS"))
                            || (Globals.GVTwoCharOperacion.equals("FM")) || (Globals.GVTwoCharOperacion.equals("FD"))) {
                        Intent completedTaskIntent2 = new Intent(getApplicationContext(), FractionActivity.class);
                        // Every branch passes the position, starts its activity and finishes this
                        // one.
                        completedTaskIntent2.putExtra("position", position);
                        startActivity(completedTaskIntent2);
                        finish();
                    } else if ((Globals.GVTwoCharOperacion.equals("CF"))) {
                        Intent completedTaskIntent2 = new Intent(getApplicationContext(), ComparisonActivity.class);
                        completedTaskIntent2.putExtra("position", position);
                        startActivity(completedTaskIntent2);
                        finish();

                    } else if ((Globals.GVTwoCharOperacion.equals("CI"))
                            || (Globals.GVTwoCharOperacion.equals("CD"))) {
                        Intent completedTaskIntent2 = new Intent(getApplicationContext(), ComparisonDecimalActivity.class);
                        completedTaskIntent2.putExtra("position", position);
                        startActivity(completedTaskIntent2);
                        finish();

                    } else if ((Globals.GVTwoCharOperacion.equals("DA"))
                            || (Globals.GVTwoCharOperacion.equals("DS"))) {
                        Intent completedTaskIntent2 = new Intent(getApplicationContext(), DecimalActivity.class);
                        completedTaskIntent2.putExtra("position", position);
                        startActivity(completedTaskIntent2);
                        finish();

                    } else if ((Globals.GVTwoCharOperacion.equals("BC"))) {
                        Intent completedTaskIntent2 = new Intent(getApplicationContext(), TenComparisonActivity.class);
                        completedTaskIntent2.putExtra("position", position);
                        startActivity(completedTaskIntent2);
                        finish();

                    } else if ((Globals.GVTwoCharOperacion.equals("BI"))
                            || (Globals.GVTwoCharOperacion.equals("BO"))) {
                        Intent completedTaskIntent2 = new Intent(getApplicationContext(), TenAddSubActivity.class);
                        completedTaskIntent2.putExtra("position", position);
                        startActivity(completedTaskIntent2);
                        finish();

                    } else if ((Globals.GVTwoCharOperacion.equals("PT")) || (Globals.GVTwoCharOperacion.equals("PH"))) {
                        Intent completedTaskIntent2 = new Intent(getApplicationContext(), PercentageActivity.class);
                        completedTaskIntent2.putExtra("position", position);
                        startActivity(completedTaskIntent2);
                        finish();

                    } else if ((Globals.GVTwoCharOperacion.equals("VI"))) {
                        Intent completedTaskIntent2 = new Intent(getApplicationContext(), PictoricalActivity.class);
                        completedTaskIntent2.putExtra("position", position);
                        startActivity(completedTaskIntent2);
                        finish();

                    } else if ((Globals.GVTwoCharOperacion.equals("VM"))) {
                        Intent completedTaskIntent2 = new Intent(getApplicationContext(), PictoricalMultiActivity.class);
                        completedTaskIntent2.putExtra("position", position);
                        startActivity(completedTaskIntent2);
                        finish();

                    } else if ((Globals.GVTwoCharOperacion.equals("VC"))) {
                        Intent completedTaskIntent2 = new Intent(getApplicationContext(), PictoricalActivity1.class);
                        completedTaskIntent2.putExtra("position", position);
                        startActivity(completedTaskIntent2);
                        finish();

                    } else if ((Globals.GVTwoCharOperacion.equals("NL"))) {
                        Intent completedTaskIntent2 = new Intent(getApplicationContext(), NumberLineActivity.class);
                        completedTaskIntent2.putExtra("position", position);
                        startActivity(completedTaskIntent2);
                        finish();

                    } else if ((Globals.GVTwoCharOperacion.equals("RR"))) {
                        Intent completedTaskIntent2 = new Intent(getApplicationContext(), RoundingActivity.class);
                        completedTaskIntent2.putExtra("position", position);
                        startActivity(completedTaskIntent2);
                        finish();

                    } else if ((Globals.GVTwoCharOperacion.equals("BA"))
                            || (Globals.GVTwoCharOperacion.equals("BS"))
                            || (Globals.GVTwoCharOperacion.equals("BM"))
                            || (Globals.GVTwoCharOperacion.equals("BD"))
                            || (Globals.GVTwoCharOperacion.equals("TT"))) {
                        Intent completedTaskIntent2 = new Intent(getApplicationContext(), ChallengeActivity.class);
                        completedTaskIntent2.putExtra("position", position);
                        startActivity(completedTaskIntent2);
                        finish();

                    }
                }
            });


            // Dismissed last, after the adapter and listeners are in place.
            pDialog.dismiss();

        }
    }

    // Load Data in background
    private class JSONParse6 extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog1;

        /**
         * Only logs the values about to be uploaded; no dialog is shown for this task.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("Studentid", Globals.GVstudentid);
            Log.d("challengeid", Globals.GVchallengeid);
            Log.d("averagetime", Globals.GVaveragetime);
            Log.d("averagescore", Globals.GVaveragescore);
            Log.d("studenttrys", Globals.GVstudentstrys);
            Log.d("maxscore", Globals.GVmaxscore);
            Log.d("numquestions", Globals.GVnumquestions);
            Log.d("dinero", Globals.GVdinero);

            Log.d("database", Globals.GVdatabase);

        }

        /**
         * Sends the score fields that Globals holds for the played challenge, plus the earned
         * money, with the update tag.
         */
        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("StudentId", Globals.GVstudentid));
            params.add(new BasicNameValuePair("ChallengeId", Globals.GVchallengeid));
            params.add(new BasicNameValuePair("AverageTime", Globals.GVaveragetime));
            params.add(new BasicNameValuePair("AverageScore", Globals.GVaveragescore));
            params.add(new BasicNameValuePair("StudentTrys", Globals.GVstudentstrys));
            params.add(new BasicNameValuePair("MaxScore", Globals.GVmaxscore));
            params.add(new BasicNameValuePair("NumQuestions", Globals.GVnumquestions));
            params.add(new BasicNameValuePair("Dinero", Globals.GVdinero));
            params.add(new BasicNameValuePair("database", Globals.GVdatabase));
            params.add(new BasicNameValuePair("tag", updatescores_tag));
            // getting JSON string from URL
            json2 = jsonParser.getJSONFromUrl(updatescoresURL, params);
            return json2;
        }

        /**
         * optInt falls back to 1 when "error" is missing or not a number, so only an explicit 0 (a
         * number or the string "0") counts as success. Example: {"error":0} shows the earned-money
         * message.
         */
        @Override
        protected void onPostExecute(JSONObject json) {

            // The money is only said to be added once the server took the update
            if (json.optInt("error", 1) != 0) {
                showAlertDialog(DashboardActivity.this, "Alert", "Your results could not be sent, so the $" + Globals.GVdinero + " you earned was not added to your account", "X");
            } else {
                showAlertDialog(DashboardActivity.this, "Alert", "You have earned $" + Globals.GVdinero + ". It has been added to your account", "X");
            }

        }
    }

    // Load Data in background
    private class JSONParse5 extends AsyncTask<String, String, JSONObject> {
        private ProgressDialog pDialog1;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Asks for the sponsor list of the current database; the slots are filled here on the
         * background thread and shuffled later in onPostExecute.
         */
        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("database", Globals.GVdatabase));
            params.add(new BasicNameValuePair("tag", list_logos));
            // getting JSON string from URL
            json2 = jsonParser.getJSONFromUrl(listURL, params);

            // The error code is parsed but no case changes the flow, so the slots are read
            // whatever value it has.
            try {
                String error20 = json2.getString("error");

                int error2 = Integer.parseInt(error20);

                switch (error2) {
                    case 1:
                        break;
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            // Keys sp1 to sp10 fill slots 1 to 10, so Globals.GVsponsor must have at least 11
            // entries; slot 0 is never written. A missing key throws and leaves the later slots
            // with their old values.
            try {
                String error2 = json2.getString("error_msg");
                Log.d("error_sponsor", error2);
                Globals.GVsponsor[1] = json2.getString("sp1");
                Globals.GVsponsor[2] = json2.getString("sp2");
                Globals.GVsponsor[3] = json2.getString("sp3");
                Globals.GVsponsor[4] = json2.getString("sp4");
                Globals.GVsponsor[5] = json2.getString("sp5");
                Globals.GVsponsor[6] = json2.getString("sp6");
                Globals.GVsponsor[7] = json2.getString("sp7");
                Globals.GVsponsor[8] = json2.getString("sp8");
                Globals.GVsponsor[9] = json2.getString("sp9");
                Globals.GVsponsor[10] = json2.getString("sp10");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            return json2;
        }

        /**
         * Runs on the UI thread and shuffles the slots even if the fetch failed, since it does not
         * look at the reply.
         */
        @Override
        protected void onPostExecute(JSONObject json) {
            // Shuffle the sponsors by sorting them along random keys
            Random rand = new Random();
            // Eleven entries so indices 1 to 10 line up with the sponsor slots; index 0 stays
            // unused.
            int[] myar1 = new int[11];
            int[] myar2 = new int[11];
            for (int i = 1; i < 11; i++) {
                myar1[i] = rand.nextInt(1000);
                myar2[i] = i;
                Log.d("la ii", Integer.toString(myar1[i]));
            }
            int temp;
            String temporal;
            // Exchange sort by ascending random key, with each swap moving the sponsor at the same
            // indices, so the slots end up in the keys' random order. Example: keys 700 at 1 and
            // 200 at 2 swap, putting sponsor 2 first. Equal keys are not swapped.
            for (int i = 1; i < 10; i++) {
                for (int j = i + 1; j < 11; j++) {
                    if (myar1[i] > myar1[j]) {
                        temp = myar1[i];
                        myar1[i] = myar1[j];
                        myar1[j] = temp;
                        temporal = Globals.GVsponsor[i];
                        Globals.GVsponsor[i] = Globals.GVsponsor[j];
                        Globals.GVsponsor[j] = temporal;

                    }
                }
            }

            Log.d("sample sponsor", Globals.GVsponsor[1]);


        }
    }

    // Load Data in background
    private class JSONParse4 extends AsyncTask<String, String, JSONObject> {
        /**
         * Shown during the refresh request and dismissed after the new adapter is set.
         */
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(DashboardActivity.this);
            pDialog.setMessage("Getting Data ...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * Sends the same request as JSONParse, but checks the error code and parses the list on
         * the background thread.
         */
        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("name", Globals.GVstudentid));
            params.add(new BasicNameValuePair("password", Globals.GVpassword));
            params.add(new BasicNameValuePair("database", Globals.GVdatabase));
            params.add(new BasicNameValuePair("tag", list_tag));
            // getting JSON string from URL
            json = jsonParser.getJSONFromUrl(listURL, params);

            try {
                String error20 = json.getString("error");

                int error2 = Integer.parseInt(error20);

                // An error of 1 shows a toast and finishes the activity; the code below still runs
                // and onPostExecute still follows.
                switch (error2) {
                    case 1:
                        // Toasts must be shown from the UI thread
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Ops! No challenges in this list." , Toast.LENGTH_LONG).show();
                            }
                        });
                        finish();
                        break;

                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (JSONException e1) {
                e1.printStackTrace();
            }


            // A reply without the list leaves none, not the count of the list shown before
            Globals.supuestas = 0;
            try {
                // Parsed here rather than in onPostExecute; rows are appended to the list
                // onRefresh cleared.
                JSONArray myjson_challengelist1 = json.getJSONArray("challengelist");

                Globals.supuestas = myjson_challengelist1.length();


                for (int i = 0; i < Globals.supuestas; i++) {
                    String fruta = myjson_challengelist1.getString(i);
                    Globals.GVnchallenge.add(fruta);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

            return json;
        }

        /**
         * Needs listviewChallenges and mSwipeRefreshLayout from an earlier load. The old click
         * listener stays and now reads the new searchResults.
         */
        @Override
        protected void onPostExecute(JSONObject json) {

            searchResults = GetSearchResults();
            myCustomBaseAdapter = new MiCustomBaseAdapter(DashboardActivity.this, searchResults);
            listviewChallenges.setAdapter(myCustomBaseAdapter);

            // Stops the pull-to-refresh spinner that the SwipeRefreshLayout started.
            mSwipeRefreshLayout.setRefreshing(false);

            pDialog.dismiss();

        }
    }

    // Load Data in background
    private class JSONParse extends AsyncTask<String, String, JSONObject> {
        /**
         * Same lifecycle as the dialog in JSONParse7: shown before the request, dismissed after
         * wiring.
         */
        private ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(DashboardActivity.this);
            pDialog.setMessage("Getting Data 2...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * Same request as JSONParse7, sent when onCreate takes the plain branch.
         */
        @Override
        protected JSONObject doInBackground(String... args) {
            JSONParser jsonParser = new JSONParser();
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("name", Globals.GVstudentid));
            params.add(new BasicNameValuePair("password", Globals.GVpassword));
            params.add(new BasicNameValuePair("database", Globals.GVdatabase));
            params.add(new BasicNameValuePair("tag", list_tag));
            // getting JSON string from URL
            json = jsonParser.getJSONFromUrl(url, params);
            return json;
        }

        /**
         * Parses and wires the list like JSONParse7, but reuses the layout and list view onCreate
         * set before starting this task.
         */
        @Override
        protected void onPostExecute(JSONObject json) {


            // A reply without the list leaves none, not the count of the list shown before
            Globals.supuestas = 0;
            try {
                // Getting JSON Array from URL
                challenges = json.getJSONArray("challengelist");

                Globals.supuestas = challenges.length();

                for (int i = 0; i < Globals.supuestas; i++) {
                    String fruta = challenges.getString(i);
                    Globals.GVnchallenge.add(fruta);
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


            searchResults = GetSearchResults();


            mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefresh);
            mSwipeRefreshLayout.setOnRefreshListener(DashboardActivity.this);
            mSwipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright,
                    android.R.color.holo_green_light,
                    android.R.color.holo_orange_light,
                    android.R.color.holo_red_light);


            // Passes the application context, so the adapter's inflater uses it to inflate rows.
            myCustomBaseAdapter = new MiCustomBaseAdapter(getApplicationContext(), searchResults);
            listviewChallenges.setAdapter(myCustomBaseAdapter);

            // Same routing by type code as in JSONParse7: copy the row into Globals, start the
            // matching activity with the position, finish this one.
            listviewChallenges.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Globals.GVchallengeid = searchResults.get(position).getChallengeId();
                    Globals.GVChallengeName = searchResults.get(position).getChallengeName();
                    Globals.GVenddate = searchResults.get(position).getChallengeEndDate();
                    Globals.GVnumquestions = searchResults.get(position).getChallengeNumQuestions();
                    Globals.GVtime = searchResults.get(position).getChallengeTime();
                    Globals.GVmaxnooftrys = searchResults.get(position).getChallengeMaxNoOfTrys();
                    Globals.GVreward = searchResults.get(position).getChallengeReward();
                    Globals.GVshowanswer = searchResults.get(position).getChallengeShowAnswer();

                    Globals.GVmaxscore = searchResults.get(position).getChallengeMaxScore();
                    Globals.GVaveragetime = searchResults.get(position).getChallengeAverageTime();
                    Globals.GVstudentstrys = searchResults.get(position).getChallengeStudentTrys();

                    Globals.GVttype = searchResults.get(position).getChallengeType();
                    Globals.GVOneCharOperacion = Globals.GVttype.substring(0, 1);
                    Globals.GVTwoCharOperacion = Globals.GVttype.substring(0, 2);
                    Log.d("2 Operation", Globals.GVTwoCharOperacion);
                    if ((Globals.GVTwoCharOperacion.equals("FA")) || (Globals.GVTwoCharOperacion.equals("FS"))
                            || (Globals.GVTwoCharOperacion.equals("FM")) || (Globals.GVTwoCharOperacion.equals("FD"))) {
                        Intent completedTaskIntent2 = new Intent(getApplicationContext(), FractionActivity.class);
                        completedTaskIntent2.putExtra("position", position);
                        startActivity(completedTaskIntent2);
                        finish();
                    } else if ((Globals.GVTwoCharOperacion.equals("CF"))) {
                        Intent completedTaskIntent2 = new Intent(getApplicationContext(), ComparisonActivity.class);
                        completedTaskIntent2.putExtra("position", position);
                        startActivity(completedTaskIntent2);
                        finish();

                    } else if ((Globals.GVTwoCharOperacion.equals("CI"))
                            || (Globals.GVTwoCharOperacion.equals("CD"))) {
                        Intent completedTaskIntent2 = new Intent(getApplicationContext(), ComparisonDecimalActivity.class);
                        completedTaskIntent2.putExtra("position", position);
                        startActivity(completedTaskIntent2);
                        finish();

                    } else if ((Globals.GVTwoCharOperacion.equals("DA"))
                            || (Globals.GVTwoCharOperacion.equals("DS"))) {
                        Intent completedTaskIntent2 = new Intent(getApplicationContext(), DecimalActivity.class);
                        completedTaskIntent2.putExtra("position", position);
                        startActivity(completedTaskIntent2);
                        finish();

                    } else if ((Globals.GVTwoCharOperacion.equals("BC"))) {
                        Intent completedTaskIntent2 = new Intent(getApplicationContext(), TenComparisonActivity.class);
                        completedTaskIntent2.putExtra("position", position);
                        startActivity(completedTaskIntent2);
                        finish();

                    } else if ((Globals.GVTwoCharOperacion.equals("BI"))
                            || (Globals.GVTwoCharOperacion.equals("BO"))) {
                        Intent completedTaskIntent2 = new Intent(getApplicationContext(), TenAddSubActivity.class);
                        completedTaskIntent2.putExtra("position", position);
                        startActivity(completedTaskIntent2);
                        finish();

                    } else if ((Globals.GVTwoCharOperacion.equals("PT")) || (Globals.GVTwoCharOperacion.equals("PH"))) {
                        Intent completedTaskIntent2 = new Intent(getApplicationContext(), PercentageActivity.class);
                        completedTaskIntent2.putExtra("position", position);
                        startActivity(completedTaskIntent2);
                        finish();

                    } else if ((Globals.GVTwoCharOperacion.equals("VI"))) {
                        Intent completedTaskIntent2 = new Intent(getApplicationContext(), PictoricalActivity.class);
                        completedTaskIntent2.putExtra("position", position);
                        startActivity(completedTaskIntent2);
                        finish();
                    } else if ((Globals.GVTwoCharOperacion.equals("VM"))) {
                        Intent completedTaskIntent2 = new Intent(getApplicationContext(), PictoricalMultiActivity.class);
                        completedTaskIntent2.putExtra("position", position);
                        startActivity(completedTaskIntent2);
                        finish();

                    } else if ((Globals.GVTwoCharOperacion.equals("VC"))) {
                        Intent completedTaskIntent2 = new Intent(getApplicationContext(), PictoricalActivity1.class);
                        completedTaskIntent2.putExtra("position", position);
                        startActivity(completedTaskIntent2);
                        finish();

                    } else if ((Globals.GVTwoCharOperacion.equals("NL"))) {
                        Intent completedTaskIntent2 = new Intent(getApplicationContext(), NumberLineActivity.class);
                        completedTaskIntent2.putExtra("position", position);
                        startActivity(completedTaskIntent2);
                        finish();

                    } else if ((Globals.GVTwoCharOperacion.equals("RR"))) {
                        Intent completedTaskIntent2 = new Intent(getApplicationContext(), RoundingActivity.class);
                        completedTaskIntent2.putExtra("position", position);
                        startActivity(completedTaskIntent2);
                        finish();

                    } else if ((Globals.GVTwoCharOperacion.equals("BA"))
                            || (Globals.GVTwoCharOperacion.equals("BS"))
                            || (Globals.GVTwoCharOperacion.equals("BM"))
                            || (Globals.GVTwoCharOperacion.equals("BD"))
                            || (Globals.GVTwoCharOperacion.equals("TT"))) {
                        Intent completedTaskIntent2 = new Intent(getApplicationContext(), ChallengeActivity.class);
                        completedTaskIntent2.putExtra("position", position);
                        startActivity(completedTaskIntent2);
                        finish();

                    }
                }
            });


            pDialog.dismiss();

        }
    }

    /**
     * Keeps the list it is given by reference, so the rows shown are those in that list; count and
     * items come straight from it.
     */
    public class MiCustomBaseAdapter extends BaseAdapter {
        private ArrayList<SearchResults> searchArrayList;

        private LayoutInflater mInflater;

        public MiCustomBaseAdapter(Context context, ArrayList<SearchResults> results) {
            searchArrayList = results;
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return searchArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return searchArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id.
            return position;
        }

        /**
         * Reuses a recycled row when the ListView passes one, taking its views from the ViewHolder
         * stored as the tag instead of searching again.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflated with no parent, so the row is sized by the ListView when it is added.
                convertView = mInflater.inflate(R.layout.custom_row_view, null);
                holder = new ViewHolder();
                holder.txtChallengeId = (TextView) convertView.findViewById(R.id.challengeid);
                holder.txtChallengeName = (TextView) convertView.findViewById(R.id.challengename);
                holder.txtEndDate = (TextView) convertView.findViewById(R.id.endate);
                holder.txtNumQuestions = (TextView) convertView.findViewById(R.id.numquestions);
                holder.txtTime = (TextView) convertView.findViewById(R.id.time);
                holder.txtMaxNoOfTrys = (TextView) convertView.findViewById(R.id.maxnooftrys);
                holder.txtReward = (TextView) convertView.findViewById(R.id.reward);
                holder.txtMaxScore = (TextView) convertView.findViewById(R.id.maxscore);
                holder.txtAverageTime = (TextView) convertView.findViewById(R.id.averagetime);
                holder.txtStudentTrys = (TextView) convertView.findViewById(R.id.studenttrys);
                holder.txtTType = (TextView) convertView.findViewById(R.id.ttype);



                // Storing the holder lets later calls for this recycled view skip the findViewById
                // lookups.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.txtChallengeId.setText(searchArrayList.get(position).getChallengeId());
            holder.txtChallengeName.setText(searchArrayList.get(position).getChallengeName());
            holder.txtEndDate.setText("Due: " + searchArrayList.get(position).getChallengeEndDate());
            holder.txtNumQuestions.setText("Questions: " + searchArrayList.get(position).getChallengeNumQuestions());
            holder.txtTime.setText(searchArrayList.get(position).getChallengeTime() + "s");
            holder.txtMaxNoOfTrys.setText(searchArrayList.get(position).getChallengeMaxNoOfTrys() + "x");
            holder.txtReward.setText("$" + searchArrayList.get(position).getChallengeReward());
            // The top score is read as a fraction, scaled by 100 and floored. Example: "0.856"
            // gives 85.6, then 85, shown as "Top Score: 85". A non-numeric value throws
            // NumberFormatException.
            double tx1 = Double.parseDouble(searchArrayList.get(position).getChallengeMaxScore());
            tx1 = tx1 * 100;
            int tx2 = (int) Math.floor(tx1);
            String tx3 = String.valueOf(tx2);
            holder.txtMaxScore.setText("Top Score: " + tx3);
            holder.txtAverageTime.setText("Avg: " + searchArrayList.get(position).getChallengeAverageTime() + "s");
            holder.txtStudentTrys.setText(searchArrayList.get(position).getChallengeStudentTrys() + " times");

            holder.txtTType.setText(searchArrayList.get(position).getChallengeType());

            return convertView;
        }

        /**
         * Caches the row's TextViews so a recycled row is filled without looking them up again.
         */
        class ViewHolder {
            TextView txtChallengeId;
            TextView txtChallengeName;
            TextView txtEndDate;
            TextView txtNumQuestions;
            TextView txtTime;
            TextView txtMaxNoOfTrys;
            TextView txtReward;
            TextView txtMaxScore;
            TextView txtAverageTime;
            TextView txtStudentTrys;
            TextView txtTType;
        }

    }

    /**
     * Shows a titled message with one "Continue" button; the button's listener does nothing, and
     * the dialog closes on the click. The warning is suppressed for the deprecated setButton
     * overload used below.
     */
    @SuppressWarnings("deprecation")
    public void showAlertDialog(Context context, String title, String message,
                                String status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting OK Button
        alertDialog.setButton("Continue", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // Showing Alert Message
        alertDialog.show();
    }

    private class RemoteDataTask extends AsyncTask<Void, Void, Void> {
        // Create a progressdialog
        ProgressDialog mProgressDialog = new ProgressDialog(DashboardActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set progressdialog title
            mProgressDialog.setTitle("Getting location");
            // Set progressdialog message
            mProgressDialog.setMessage("Searching...");
            mProgressDialog.setIndeterminate(false);
            // Show progressdialog
            mProgressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Dismiss the progressdialog
            mProgressDialog.dismiss();
        }

    }

    /**
     * Shows a loading dialog for the length of a background step that does no work.
     */
    private class RemoteDataTask2 extends AsyncTask<Void, Void, Void> {
        // Create a progressdialog
        ProgressDialog mProgressDialog2;

        /**
         * The dialog is created in the constructor, so it is built on the thread that creates the
         * task, which is the UI thread in onCreate.
         */
        public RemoteDataTask2() {
            mProgressDialog2 = new ProgressDialog(DashboardActivity.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set progressdialog title
            mProgressDialog2.setTitle("Getting information");
            // Set progressdialog message
            mProgressDialog2.setMessage("Loading...");
            mProgressDialog2.setIndeterminate(false);
            // Show progressdialog

            mProgressDialog2.show();
        }

        @Override
        protected Void doInBackground(Void... params) {

            for (int x = 1; x <= 2; x++) {
            }
            return null;
        }

        /**
         * Closes the dialog opened in onPreExecute, on the UI thread.
         */
        @Override
        protected void onPostExecute(Void result) {

            // Dismiss the progressdialog
            mProgressDialog2.dismiss();

        }
    }
}
