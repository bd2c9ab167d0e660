/*
 * Checks behaviour shared by all screens. A locale broadcast must make the main screen restart the
 * task from the splash screen on its next resume. A network loss followed by its return must
 * reconnect the mail store after it was closed. The reconnect test signs into a local server and
 * launches the app through LocalMailAccount and AppLauncher. It then fakes connectivity changes on
 * the shadow ConnectivityManager.
 */
package com.fendaria.emailtotal.ui.base;

import static com.fendaria.emailtotal.LocalMailAccount.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.fendaria.emailtotal.AppLauncher;
import com.fendaria.emailtotal.LocalMailAccount;
import com.fendaria.emailtotal.ui.main.MainActivity;
import com.fendaria.emailtotal.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import app.mail.JavaMailHelper;

/**
 * What every screen does on its own: follow a change of the system language, and sign in again
 * when the network comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Runs both before and after each test, so every test starts from a fresh app and leaves one
     * behind.
     */
    @Before
    @After
    public void freshApp() throws Exception {
        LocalMailAccount.freshApp();
    }

    @Test
    public void languageChangeRestartsFromTheSplash() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Each call removes one started intent, so the empty loop drains whatever the first start
        // opened. After that, the next intent read can only be the restart.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the sign-in screen a first start opens
        }
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // The restart is only looked for after a pause and resume cycle following the broadcast.
        controller.pause().resume();
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // The splash intent must clear the task, so the screens already open are not kept.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void signsInAgainWhenTheNetworkComesBack() throws Exception {
        LocalMailAccount server = new LocalMailAccount(1);
        server.signIn();
        Activity main = AppLauncher.startLauncher();
        waitFor(() -> AppLauncher.shownRows(main) == 1);
        // The store is closed first, and the test waits until it reports disconnected. That way a
        // later connection can only come from the network change.
        JavaMailHelper.getInstance().closeStore();
        waitFor(() -> !JavaMailHelper.getInstance().isStoreConnected());

        setNetwork(false);
        setNetwork(true);
        boolean[] reconnected = new boolean[1];
        // The assignment inside the lambda keeps the last result it polled. A one-element array is
        // used because a lambda can only capture effectively final locals.
        waitFor(() -> reconnected[0] = JavaMailHelper.getInstance().isStoreConnected());
        assertTrue(reconnected[0]);
        server.stop();
    }

    private static void setNetwork(boolean connected) {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow's active network is set to a Wi-Fi network that is either connected or
        // disconnected.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        // The connectivity broadcast is what tells receivers about the change. Idling delivers it
        // on the main looper before setNetwork returns.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
