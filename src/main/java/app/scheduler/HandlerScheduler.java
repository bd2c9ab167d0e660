package app.scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import c9.s_2;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.concurrent.TimeUnit;

final class HandlerScheduler extends s_2 {
    private final Handler handler;
    private final boolean async;

    HandlerScheduler(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override
    public s_2.c_2 b() {
        return new HandlerWorker(handler, async);
    }

    @SuppressLint("NewApi")
    @Override
    public Disposable e(Runnable run, long delay, TimeUnit unit) {
        if (run == null) throw new NullPointerException("run == null");
        if (unit == null) throw new NullPointerException("unit == null");

        run = k9.a_2.s(run);

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
        // These messages carry no token, so each one is removed only through its own dispose().
        Message message = Message.obtain(handler, scheduled);
        // Asynchronous messages are not held back by synchronization barriers.
        if (async) {
            message.setAsynchronous(true);
        }
        // Delays below one millisecond truncate, for example 900 microseconds becomes 0; Handler
        // treats a negative delay as 0.
        handler.sendMessageDelayed(message, unit.toMillis(delay));
        return scheduled;
    }

    private static final class HandlerWorker extends s_2.c_2 {
        private final Handler handler;
        private final boolean async;

        private volatile boolean disposed;

        HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @SuppressLint("NewApi")
        @Override
        public Disposable c(Runnable run, long delay, TimeUnit unit) {
            if (run == null) throw new NullPointerException("run == null");
            if (unit == null) throw new NullPointerException("unit == null");

            // Checked before and after posting; dispose() sets the flag before clearing, so a
            // racing schedule is removed by one side or the other.
            if (disposed) {
                return Disposables.a();
            }

            run = k9.a_2.s(run);

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);

            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.

            if (async) {
                message.setAsynchronous(true);
            }

            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return Disposables.a();
            }

            return scheduled;
        }

        @Override
        public void dispose() {
            disposed = true;
            // Removes every pending message tagged with this worker as obj.
            handler.removeCallbacksAndMessages(this /* token */);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    private static final class ScheduledRunnable implements Runnable, Disposable {
        private final Handler handler;
        private final Runnable task;

        private volatile boolean disposed; // Tracked solely for isDisposed().

        ScheduledRunnable(Handler handler, Runnable task) {
            this.handler = handler;
            this.task = task;
        }

        @Override
        public void dispose() {
            // Drops the message if it is still pending; a run already in progress is not stopped.
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }

        @Override
        public void run() {
            try {
                task.run();
            } catch (Throwable t) {
                k9.a_2.q(t);
            }
        }
    }
}
