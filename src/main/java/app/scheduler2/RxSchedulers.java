package app.scheduler2;

import io.reactivex.internal.schedulers.i_2;

import java.util.concurrent.Callable;

import plugins.SchedulerHooks;
import reactive.Scheduler;

/**
 * Shared scheduler instances. Each one except trampoline is passed through SchedulerHooks when it
 * is created.
 */
public final class RxSchedulers {

    /**
     * The hook runs on every call, not once at class initialization.
     */
    public static Scheduler getIoScheduler() {
        return SchedulerHooks.onIoScheduler(ioScheduler);
    }

    public static Scheduler getComputationScheduler() {
        return SchedulerHooks.onComputationScheduler(computationScheduler);
    }

    /**
     * Each callable defers creating its scheduler until it is invoked. The holder class then loads
     * and builds the single instance.
     */
    static final Scheduler mainScheduler = SchedulerHooks.initMainScheduler(new SingleCallable());

    static final Scheduler ioScheduler = SchedulerHooks.initIoScheduler(new IoCallable());

    static final Scheduler computationScheduler = SchedulerHooks.initComputationScheduler(new ComputationCallable());

    static final class NewThreadCallable implements Callable<Scheduler> {
        @Override public Scheduler call() {
            return NewThreadHolder.instance;
        }
    }

    static final class ComputationCallable implements Callable<Scheduler> {
        @Override public Scheduler call() {
            return ComputationHolder.instance;
        }
    }

    static final class IoCallable implements Callable<Scheduler> {
        @Override public Scheduler call() {
            return IoHolder.instance;
        }
    }

    static final class SingleCallable implements Callable<Scheduler> {
        @Override public Scheduler call() {
            return SingleHolder.instance;
        }
    }

    /**
     * Unlike the other schedulers, this one bypasses SchedulerHooks.
     */
    static final Scheduler trampolineScheduler = i_2.g();

    static final Scheduler newThreadScheduler = SchedulerHooks.initNewThreadScheduler(new NewThreadCallable());

    /**
     * Holder classes create their instance only when first accessed, which is on the first call of
     * the matching callable.
     */
    static final class NewThreadHolder {
        static final Scheduler instance = new io.reactivex.internal.schedulers.d_2();
    }

    static final class SingleHolder {
        static final Scheduler instance = new io.reactivex.internal.schedulers.h_2();
    }

    static final class ComputationHolder {
        static final Scheduler instance = new io.reactivex.internal.schedulers.c_2();
    }

    static final class IoHolder {
        static final Scheduler instance = new io.reactivex.internal.schedulers.a_2();
    }
}
