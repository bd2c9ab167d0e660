/*
 * Declares a single abstract operation that turns one string into another.
 */
package app.transform;

public abstract class StringTransformer {

    public abstract String transform(String item);
}
