/*
 * Holds a single static method that does nothing when called.
 */
package app.measurement;

public final class NoOpMeasurementA {
    public static void noOp() {}
}
