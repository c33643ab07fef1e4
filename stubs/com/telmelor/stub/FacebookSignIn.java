// Stand-in for Facebook sign-in, a service these machines cannot reach (it needs the Facebook app
// or its web login). It signs in a test user whose id is computed from the app that asks.
package com.telmelor.stub;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookSignIn {

    /**
     * The signed-in user as JSON: id, name and email.
     */
    public static String signIn(Context context) {
        String id = Integer.toString(("facebook:" + context.getPackageName()).hashCode() & 0x7fffffff);
        try {
            return new JSONObject().put("id", id).put("name", "Test user " + id)
                    .put("email", id + "@facebook.test").toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
