package app.dortetor;

import io.reactivex.Scheduler;

import io.reactivex.functions.Function;

import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.Callable;

/**
 * Optional hooks that may replace a Scheduler when it is created or handed out.
 */
public final class RxSchedulerHooks {

    /**
     * A null handler means no hook. The fields are volatile and read once into a local, so the
     * null check and the call use the same handler.
     */
    private static volatile Function<Scheduler, Scheduler> hookHandler;
    private static volatile Function<Callable<Scheduler>, Scheduler> initHandler;

    /**
     * Applies the handler to the given value and returns its result, rethrowing any failure
     * as an unchecked exception.
     *
     * @param handler
     *         the function to apply
     * @param scheduler
     *         the value passed to the handler
     * @param <T>
     *         the type of parameter that gets passed to the handler
     * @param <R>
     *         the type of the value returned by the handler
     * @return the value returned by the handler
     */
    @SuppressWarnings("ConstantConditions")
    static <T, R> R applyFunction(Function<T, R> handler, T scheduler) {
        try {
            return handler.apply(scheduler);
        } catch (Throwable e) {
            // Exceptions.propagate rethrows unchecked exceptions and errors as they are and wraps
            // checked ones in a RuntimeException.
            throw Exceptions.propagate(e);
        }
    }

    @SuppressWarnings("ConstantConditions")
    static Scheduler applyInitHandler(Function<Callable<Scheduler>, Scheduler> handler, Callable<Scheduler> actual) {
        Scheduler result = RxSchedulerHooks.applyFunction(handler, actual);
        // A null from the init handler is rejected in the same way as a null from the callable
        // itself.
        if (result == null) {
            throw new NullPointerException("Scheduler Callable returned null");
        }
        return result;
    }

    /**
     * Runs the Callable which returns a certain Scheduler instance.
     *
     * @param run
     *         the callable returning the scheduler instance
     * @return the instance of the Scheduler
     */
    @SuppressWarnings("ConstantConditions")
    static Scheduler callRequireNonNull(Callable<Scheduler> run) {
        try {
            Scheduler scheduler = run.call();
            // This NullPointerException is already unchecked, so propagate rethrows it unchanged.
            if (scheduler == null) {
                throw new NullPointerException("Scheduler Callable returned null");
            }
            return scheduler;
        } catch (Throwable ex) {
            throw Exceptions.propagate(ex);
        }
    }

    /**
     * Creates the scheduler through the init hook if one is set, otherwise by running the callable.
     *
     * @param run
     *         the callable returning the scheduler instance
     * @return the created scheduler
     */
    public static Scheduler initScheduler(Callable<Scheduler> run) {
        if (run == null) {
            throw new NullPointerException("scheduler == null");
        }
        // Without an init hook the callable runs directly, and a null result still fails.
        Function<Callable<Scheduler>, Scheduler> f = initHandler;
        if (f == null) {
            return callRequireNonNull(run);
        }
        return applyInitHandler(f, run);
    }

    /**
     * Calls the hook function with the given base scheduler instance and returns the returned
     * scheduler.
     *
     * @param scheduler
     *         the base scheduler
     * @return the replacement scheduler given by the hook
     */
    public static Scheduler hookScheduler(Scheduler scheduler) {
        if (scheduler == null) {
            throw new NullPointerException("scheduler == null");
        }
        Function<Scheduler, Scheduler> f = hookHandler;
        if (f == null) {
            // With no hook the given scheduler is returned unchanged. Unlike initScheduler, the
            // hook's result is not checked for null.
            return scheduler;
        }
        return applyFunction(f, scheduler);
    }
}
