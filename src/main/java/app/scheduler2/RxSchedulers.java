/*
 * Builds the default RxJava schedulers once, when the class is first initialized, and exposes the
 * io and computation ones through getters. Static fields initialize in the order written. Each
 * calls an RxJavaPlugins init method with a Callable whose holder class constructs the real
 * scheduler only when that callable runs.
 */
package app.scheduler2;

import io.reactivex.Scheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;

import java.util.concurrent.Callable;

import io.reactivex.plugins.RxJavaPlugins;

/**
 * Shared scheduler instances. Each one except trampoline is passed through RxJavaPlugins when it
 * is created.
 */
public final class RxSchedulers {

    /**
     * The onIoScheduler hook is applied on every call, so a handler installed after class
     * initialization still changes the result.
     */
    public static Scheduler getIoScheduler() {
        return RxJavaPlugins.onIoScheduler(ioScheduler);
    }

    public static Scheduler getComputationScheduler() {
        return RxJavaPlugins.onComputationScheduler(computationScheduler);
    }

    static final Scheduler mainScheduler = RxJavaPlugins.initSingleScheduler(new SingleCallable());

    static final Scheduler ioScheduler = RxJavaPlugins.initIoScheduler(new IoCallable());

    static final Scheduler computationScheduler = RxJavaPlugins.initComputationScheduler(new ComputationCallable());

    /**
     * Passing a Callable instead of a scheduler lets an RxJavaPlugins init handler substitute its
     * own scheduler without the default ever being built.
     */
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
     * Unlike the other schedulers, this one bypasses RxJavaPlugins.
     */
    static final Scheduler trampolineScheduler = TrampolineScheduler.instance();

    static final Scheduler newThreadScheduler = RxJavaPlugins.initNewThreadScheduler(new NewThreadCallable());

    /**
     * The JVM initializes each holder class on first access to its instance field, which happens
     * inside the matching call().
     */
    static final class NewThreadHolder {
        static final Scheduler instance = new io.reactivex.internal.schedulers.NewThreadScheduler();
    }

    static final class SingleHolder {
        static final Scheduler instance = new io.reactivex.internal.schedulers.SingleScheduler();
    }

    static final class ComputationHolder {
        static final Scheduler instance = new io.reactivex.internal.schedulers.ComputationScheduler();
    }

    static final class IoHolder {
        static final Scheduler instance = new io.reactivex.internal.schedulers.IoScheduler();
    }
}
