/*
 * Immutable pairing of a value with a time and its TimeUnit, with equality over all three fields.
 */
package app.scheduler2;

import java.util.concurrent.TimeUnit;

public final class TimedValue<T> {
    final T value;
    final long time;
    final TimeUnit unit;

    public TimedValue(T value, long time, TimeUnit unit) {
        this.value = value;
        this.time = time;
        // A null unit throws NullPointerException with the message "unit is null"; value may be
        // null.
        this.unit = io.reactivex.internal.functions.ObjectHelper.requireNonNull(unit, "unit is null");
    }

    public long getTime() {
        return time;
    }

    public T getValue() {
        return value;
    }


    @Override
    public boolean equals(Object other) {
        if (other instanceof TimedValue) {
            TimedValue<?> o = (TimedValue<?>)other;
            return io.reactivex.internal.functions.ObjectHelper.equals(value, o.value) && time == o.time
                    && io.reactivex.internal.functions.ObjectHelper.equals(unit, o.unit);
        }
        return false;
    }

    /**
     * Combines the value hash, the folded time and the unit hash with multiplier 31. A null value
     * counts as 0, so for a null value at time 0 the result is the unit's hash.
     */
    @Override
    public int hashCode() {
        int h = value != null ? value.hashCode() : 0;
        final long time = this.time;
        h = h * 31 + (int) (time ^ (time >>> 31));
        h = h * 31 + unit.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "Timed[time=" + time + ", unit=" + unit + ", value=" + value + "]";
    }
}
