/*
 * Immutable holder of two values of possibly different types, exposed as public fields.
 */
package app.codec;

public class Pair<A, B> {

    public final A first;
    public final B second;

    public Pair(A a, B b) {
        this.first = a;
        this.second = b;
    }
}
