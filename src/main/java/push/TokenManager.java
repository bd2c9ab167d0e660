// Stand-in for the push token service (Firebase Messaging, not served): every fetch fails at once.
package push;

import android.content.Context;

import callback.ResultCallback;

/**
 * Fetches the push token. No push service is served, so every fetch answers at once with a
 * failure; callers go on the same way either way.
 */
public class TokenManager {

    private static TokenManager instance;

    public static synchronized TokenManager getInstance() {
        if (instance == null) {
            instance = new TokenManager();
        }
        return instance;
    }

    public void fetchToken(Context context, ResultCallback<String> callback) {
        callback.onFailure("Push service not available");
    }
}
