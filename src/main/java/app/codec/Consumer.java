/*
 * Callback taking one value of type T and returning nothing.
 */
package app.codec;

public interface Consumer<T> {

    void invoke(T t);

}
