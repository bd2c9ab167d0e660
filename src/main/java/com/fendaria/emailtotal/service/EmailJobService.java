/*
 * Restarts the new-mail watcher from a JobDispatcher job when the user is signed in: any running
 * NewMailWatcherIntentService is stopped and a fresh unit of work is enqueued for it. The job
 * itself finishes at once, since onStartJob returns false on every path and the enqueued work runs
 * on its own.
 */
package com.fendaria.emailtotal.service;

import mail.sync.MailWatcherScheduler;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.fendaria.emailtotal.service.notifynewemail.NewMailWatcherIntentService;
import com.utility.CommonUtils;

import app.emailclient.AppLogger;
import app.emailclient.SettingsManager;

public class EmailJobService extends JobService {

    public static void scheduleWatcherJob() {
        MailWatcherScheduler.startMailWatcher();
    }

    @Override
    public boolean onStartJob(final JobParameters job) {

        AppLogger.debugAll("EmailJobService onStartJob");

        SettingsManager settingsManager = null;
        try {
            settingsManager = SettingsManager.getInstance();
        } catch (Exception e) {
            AppLogger.debugAll("EmailJobService onStartJob :" + e.toString());
            try {
                // getInstance threw, so the singleton is initialised with this service as context;
                // if that also throws, settingsManager stays null and the job ends.
                settingsManager = SettingsManager.init(this);
            } catch (final Exception e2) {
                // settings stay unavailable, the job ends below
            }
        }

        if (settingsManager == null)
            return false;

        if (settingsManager.isSignedIn()) {
            try {
                if (CommonUtils.isServiceRunning(this, NewMailWatcherIntentService.class)) {
                    Intent stopIntent = new Intent(EmailJobService.this, NewMailWatcherIntentService.class);
                    stopService(stopIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Job id 1 is used for every enqueue of this service class; JobIntentService expects
            // one class to keep the same id across enqueues.
            JobIntentService.enqueueWork(this, NewMailWatcherIntentService.class, 1, new Intent());
        }

        return false;
    }

    @Override
    public boolean onStopJob(final JobParameters job) {
        return true;
    }

}
