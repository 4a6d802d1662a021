/*
 * Fetches the list of apps the server promotes for this host app and stores it for later screens.
 * The constructor only queues one POST request on a new Volley queue and returns. The response
 * arrives later on the main thread, where it is parsed as a JSON array. It is then turned into a
 * map from promoted package to banner image and written through SessionManager under
 * "PROMOTIONAL_ADS".
 */
package com.taltero.persian.keyboard;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Asks the promotions server which apps it promotes beside this one, and saves each one's icon
 * path as "PROMOTIONAL_ADS"; the settings show them the next time they open.
 */
public class Promotions {

    /** The promotions server's root, a setting: runs and tests point it (and Helper.fileBaseUrl) at theirs. */
    public static String baseUrl = "http://127.0.0.1:8080/";

    public Promotions(Context context) {
        final SessionManager sessionManager = new SessionManager(context);
        StringRequest request = new StringRequest(Request.Method.POST,
                baseUrl + "getjson.php?hosting_app=" + context.getPackageName(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONArray apps = new JSONArray(response);
                    HashMap<String, String> promotionalAds = new HashMap<>();
                    for (int i = 0; i < apps.length(); i++) {
                        JSONObject app = apps.getJSONObject(i);
                        // Keys are package names, so a package listed twice keeps its last banner.
                        promotionalAds.put(app.getString("pormoted_app"), app.getString("banner_image"));
                    }
                    // Reached only after the whole array parses. One malformed entry throws before
                    // this line, and the map saved earlier stays as it was.
                    sessionManager.saveMap("PROMOTIONAL_ADS", promotionalAds);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request also leaves the saved map untouched.
                error.printStackTrace();
            }
        });
        Volley.newRequestQueue(context).add(request);
    }
}
