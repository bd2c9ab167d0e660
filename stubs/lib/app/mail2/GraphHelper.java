// Stand-in for the Microsoft Graph profile call (part of the Microsoft sign-in service, not served):
// no network. GET /me answers for the account of the MSAL stand-in: the e-mail of "stubs.msal.account"
// and the optional name "stubs.msal.name" ("Given Family"), when the bearer token is the one the
// MSAL stand-in hands out ("stubs.msal.token"); any other token is refused with 401. Answers arrive
// on the main thread, as Volley's do.
package app.mail2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

public class GraphHelper {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void requestProfile(Context context, String url, String accessToken,
                                      Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String email = System.getProperty("stubs.msal.account");
        String token = System.getProperty("stubs.msal.token");
        if (email == null || email.isEmpty() || token == null || !token.equals(accessToken) || !url.endsWith("/me")) {
            VolleyError error = new VolleyError(new NetworkResponse(401, new byte[0], false, 0, Collections.emptyList()));
            MAIN.post(() -> errorListener.onErrorResponse(error));
            return;
        }
        JSONObject profile = new JSONObject();
        try {
            profile.put("mail", email);
            profile.put("userPrincipalName", email);
            String name = System.getProperty("stubs.msal.name");
            if (name != null && !name.trim().isEmpty()) {
                String[] parts = name.trim().split("\\s+", 2);
                profile.put("displayName", name.trim());
                profile.put("givenName", parts[0]);
                if (parts.length > 1) profile.put("surname", parts[1]);
            }
        } catch (JSONException e) {
            VolleyError error = new VolleyError(e);
            MAIN.post(() -> errorListener.onErrorResponse(error));
            return;
        }
        MAIN.post(() -> listener.onResponse(profile));
    }
}
