package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import c9.s_2;

import java.util.concurrent.Callable;

public final class SchedulerProvider {
    private static final s_2 mainScheduler = d9.a_2.d(
            new Callable<s_2>() {
                @Override
                public s_2 call() {
                    return MainSchedulerHolder.scheduler;
                }
            });

    public static s_2 mainThread() {
        return d9.a_2.e(mainScheduler);
    }

    private static final class MainSchedulerHolder {
        /**
         * Built only when the holder class is first used; async false posts ordinary,
         * non-asynchronous messages.
         */
        final static s_2 scheduler = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }
}
