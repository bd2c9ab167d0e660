/*
 * Holds either a value or a throwable. attempt runs a Callable and stores any Exception it throws
 * as a failure, and getOrThrow later hands back the value or throws the stored error.
 */
package app.codec;

import java.util.concurrent.Callable;

public class Result<T, E extends Throwable> {

    private final T value;
    private final E error;

    private Result(T t, E e) {
        this.value = t;
        this.error = e;
    }

    public static <T, E extends Throwable> Result<T, E> failure(E e) {
        return new Result<>(null, e);
    }

    public static <T> Result<T, Exception> attempt(Callable<T> callable) {
        try {
            return success(callable.call());
        } catch (Exception e) {
            return failure(e);
        }
    }

    public static <T, E extends Throwable> Result<T, E> success(T t) {
        return new Result<>(t, null);
    }

    /**
     * A null value counts as failure, and the stored error is thrown as is through sneakyThrow,
     * even when it is a checked exception.
     */
    public T getOrThrow() {
        T t = this.value;
        if (t == null) {
            throw Result.<RuntimeException>sneakyThrow(this.error);
        }
        return t;
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <X extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws X {
        throw (X) throwable;
    }
}
