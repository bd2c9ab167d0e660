/*
 * Runs RxJava work on an Android Handler by posting each task as a Message whose callback is a
 * ScheduledRunnable. Direct scheduling posts straight to the handler. Each HandlerWorker tags its
 * messages with itself, so one dispose() call can drop them all together. When async is set, both
 * paths mark the message asynchronous, so the looper's synchronization barriers do not hold it
 * back.
 */
package app.scheduler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.TimeUnit;

final class HandlerScheduler extends Scheduler {
    private final Handler handler;
    private final boolean async;

    HandlerScheduler(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override
    public Worker createWorker() {
        return new HandlerWorker(handler, async);
    }

    @SuppressLint("NewApi")
    @Override
    public Disposable scheduleDirect(Runnable run, long delay, TimeUnit unit) {
        if (run == null) throw new NullPointerException("run == null");
        if (unit == null) throw new NullPointerException("unit == null");

        run = RxJavaPlugins.onSchedule(run);

        // Direct tasks carry no token, so only the returned Disposable can cancel them, and
        // disposing a worker never touches them.
        ScheduledRunnable scheduled = new ScheduledRunnable(handler, run);
        Message message = Message.obtain(handler, scheduled);
        if (async) {
            message.setAsynchronous(true);
        }
        // unit.toMillis(delay) turns a 2 second delay into 2000 ms, while a zero delay queues the
        // task behind messages that are already due.
        handler.sendMessageDelayed(message, unit.toMillis(delay));
        return scheduled;
    }

    private static final class HandlerWorker extends Worker {
        private final Handler handler;
        private final boolean async;

        /**
         * Volatile because dispose() may run on a different thread from schedule(). Once set to
         * true it is never reset.
         */
        private volatile boolean disposed;

        HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @SuppressLint("NewApi")
        @Override
        public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
            if (run == null) throw new NullPointerException("run == null");
            if (unit == null) throw new NullPointerException("unit == null");

            // Refuses new work after disposal and hands back an already-disposed handle instead of
            // posting anything.
            if (disposed) {
                return Disposables.disposed();
            }

            run = RxJavaPlugins.onSchedule(run);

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
                return Disposables.disposed();
            }

            return scheduled;
        }

        @Override
        public void dispose() {
            disposed = true;
            // Removes every pending message whose obj is this worker, which covers all its
            // scheduled tasks that have not started yet.
            handler.removeCallbacksAndMessages(this /* token */);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    /**
     * Serves as both the posted callback and the cancel handle for one task. Because dispose()
     * only pulls it from the handler queue, cancelling has an effect only before the task starts.
     */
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
                // Errors from the task go to the global RxJava error handler instead of
                // propagating into the looper.
                RxJavaPlugins.onError(t);
            }
        }
    }
}
