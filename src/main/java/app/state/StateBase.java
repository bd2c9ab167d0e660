package app.state;

/**
 * Base of the state holders of this package: keeps the data a state was built with (null for
 * NullableState.Empty).
 */
public abstract class StateBase {

    protected final Object data;

    protected StateBase(Object data) {
        this.data = data;
    }
}
