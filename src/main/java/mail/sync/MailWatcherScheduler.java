/*
 * Schedules and cancels a periodic background mail check through WorkManager, keyed by one unique
 * work name. startMailWatcher enqueues the request from buildWorkRequest under that name, and
 * stopMailWatcher cancels by that same name, so the two strings must stay equal.
 */
package mail.sync;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.fendaria.emailtotal.BaseApplication;
import com.fendaria.emailtotal.service.notifynewemail.NewMailWatcherWorker;

import java.util.concurrent.TimeUnit;

import app.emailclient.AppLogger;

public class MailWatcherScheduler {

    public static PeriodicWorkRequest buildWorkRequest() {
        // Fifteen minutes is WorkManager's minimum periodic interval, and the first run waits one
        // minute.
        return new PeriodicWorkRequest.Builder(NewMailWatcherWorker.class, 15, TimeUnit.MINUTES)
                .setInitialDelay(1, TimeUnit.MINUTES)
                .build();
    }

    public static void startMailWatcher() {
        AppLogger.debugMessage("MailDebug", "startNewMailWatcher");

        WorkManager workManager = WorkManager.getInstance(BaseApplication.getInstance());
        // REPLACE drops any existing schedule under this name, so each call restarts the timing.
        workManager.enqueueUniquePeriodicWork("New_Mail_Watcher_Worker", ExistingPeriodicWorkPolicy.REPLACE,
                buildWorkRequest());
    }

    public static void stopMailWatcher() {
        AppLogger.debugMessage("MailDebug", "stopNewMailWatcher");

        WorkManager workManager = WorkManager.getInstance(BaseApplication.getInstance());
        workManager.cancelUniqueWork("New_Mail_Watcher_Worker");
    }
}
