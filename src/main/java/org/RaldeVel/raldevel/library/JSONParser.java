/*
 * Sends a url-encoded POST of the given pairs and parses the whole reply body as one JSON object.
 * Any I/O or JSON failure is logged and turned into an empty object, so callers check
 * json.length() or use the opt getters instead of catching.
 */
package org.RaldeVel.raldevel.library;

import android.util.Log;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Posts a form to the API server and reads its JSON reply. Without a reply (no network, no server,
 * no JSON) it gives an empty object, in which the callers find none of the keys they read.
 */
public class JSONParser {

    public JSONObject getJSONFromUrl(String url, List<NameValuePair> params) {
        StringBuilder form = new StringBuilder();
        try {
            for (NameValuePair pair : params) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // Names and values are UTF-8 encoded and joined with & and =; a null value is sent
                // as an empty one, for example tag=store&ItemId=.
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // For an HTTP error status this throws IOException, which the catch turns into the
            // empty object.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream; with this non-empty buffer it does not
            // return 0.
            for (int n; (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            // A reply that is not a single JSON object, such as an array or an HTML page, throws
            // JSONException.
            return new JSONObject(reply.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            Log.e("JSON Parser", "Error reading " + url + ": " + e);
            return new JSONObject();
        }
    }
}
