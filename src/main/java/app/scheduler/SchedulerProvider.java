/*
 * Supplies the main-thread Scheduler, a HandlerScheduler on the main Looper with async off. It is
 * built lazily through a holder class and routed through RxAndroidPlugins hooks, once at creation
 * and again on each mainThread() call.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;

import java.util.concurrent.Callable;

public final class SchedulerProvider {
    private static final Scheduler mainScheduler = RxAndroidPlugins.initMainThreadScheduler(
            new Callable<Scheduler>() {
                @Override
                public Scheduler call() {
                    return MainSchedulerHolder.scheduler;
                }
            });

    public static Scheduler mainThread() {
        return RxAndroidPlugins.onMainThreadScheduler(mainScheduler);
    }

    private static final class MainSchedulerHolder {
        final static Scheduler scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }
}
