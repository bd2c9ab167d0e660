package token;

import com.fendaria.emailtotal.BaseApplication;
import com.google.android.gms.auth.GoogleAuthUtil;

import app.emailclient.AppLogger;
import app.scheduler.SchedulerProvider;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetches the Google access token for the full mail scope of a signed-in Google account, off the
 * main thread; the token is handed over on the main thread. A refused request is only logged.
 */
public class TokenProvider {

    private static final String MAIL_SCOPE = "oauth2:https://mail.google.com/";
    private static TokenProvider instance;

    public static synchronized TokenProvider getInstance() {
        if (instance == null) {
            instance = new TokenProvider();
        }
        return instance;
    }

    public void requestToken(String email, Consumer<String> onToken) {
        Single.fromCallable(() -> GoogleAuthUtil.getToken(BaseApplication.getAppContext(), email, MAIL_SCOPE))
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(onToken, error -> AppLogger.log("TokenProvider requestToken error", error.getMessage()));
    }
}
