// Stand-in for Google sign-in, which works only through Google Play services (absent here). It
// signs in a test user whose id is computed from the app that asks.
package com.telmelor.stub;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignIn {

    /**
     * The signed-in user as JSON: id, name and email.
     */
    public static String signIn(Context context) {
        String id = Integer.toString(("google:" + context.getPackageName()).hashCode() & 0x7fffffff);
        try {
            return new JSONObject().put("id", id).put("name", "Test user " + id)
                    .put("email", id + "@google.test").toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
