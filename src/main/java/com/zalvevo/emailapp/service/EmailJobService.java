/*
 * Runs a periodic background check for new mail. scheduleJob registers a recurring Firebase
 * JobDispatcher job. On each run, onStartJob reads the app settings and, when notifications are
 * enabled, hands the real work to NewMailWatcherIntentService through JobIntentService. onStartJob
 * returns false on every path, so the dispatcher treats each run as finished at once while the
 * watcher service carries on by itself.
 */
package com.zalvevo.emailapp.service;

import android.content.Intent;
import android.support.v4.app.JobIntentService;

import com.zalvevo.emailapp.BaseApplication;
import com.zalvevo.emailapp.util.AppSettings;
import com.zalvevo.emailapp.util.Logger2;
import com.zalvevo.emailapp.service.notifynewemail.NewMailWatcherIntentService;
import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.firebase.jobdispatcher.Job;
import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;
import com.firebase.jobdispatcher.Lifetime;
import com.firebase.jobdispatcher.Trigger;

public class EmailJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters job) {
        Logger2.log("EmailJobService onStartJob");
        // The no-argument getInstance is tried first. If it throws, the context-taking overload is
        // tried. If that throws too, appSettings stays null and the run ends without enqueuing
        // anything.
        AppSettings appSettings = null;
        try {
            appSettings = AppSettings.getInstance();
        } catch (Exception e) {
            Logger2.log("EmailJobService onStartJob :" + e.toString());
            try {
                appSettings = AppSettings.getInstance(this);
            } catch (Exception ignored) {
            }
        }

        if (appSettings == null) {
            return false;
        }

        if (appSettings.isNotificationEnabled()) {
            Intent intent = new Intent();
            // JobIntentService requires the same job id for all work enqueued to one service
            // class, so this id must stay 1 wherever NewMailWatcherIntentService is enqueued.
            JobIntentService.enqueueWork(this, NewMailWatcherIntentService.class, 1, intent);
        }

        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        // Returning true asks the dispatcher to reschedule the job if it is stopped before it
        // finishes.
        return true;
    }

    public static void scheduleJob() {
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(BaseApplication.getInstance()));

        Job myJob = dispatcher.newJobBuilder()
                .setService(EmailJobService.class) // the JobService that will be called
                .setTag("EmailJobService") // uniquely identifies the job
                .setRecurring(true)
                .setLifetime(Lifetime.FOREVER)
                .setTrigger(Trigger.executionWindow(60, 70))
                .build();

        // mustSchedule throws when scheduling fails instead of returning a result code, so the log
        // line below is reached only on success.
        dispatcher.mustSchedule(myJob);
        Logger2.log("start EmailJobService");
    }
}
