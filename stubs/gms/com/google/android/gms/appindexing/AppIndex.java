// Stand-in for Google Play services' app indexing, which no registry here serves: only the members
// that the activities call. It indexes nothing: start and end only log the action.
package com.google.android.gms.appindexing;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class AppIndex {
    public static final String API = "AppIndex.API";
    public static final Indexing AppIndexApi = new Indexing();

    public static class Indexing {
        public void start(GoogleApiClient client, Action action) {
            Log.d("AppIndex", "start " + action.type + " " + action.object.name);
        }

        public void end(GoogleApiClient client, Action action) {
            Log.d("AppIndex", "end " + action.type + " " + action.object.name);
        }
    }
}
