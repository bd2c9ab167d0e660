package app.state;

/**
 * Marker shared by the scoped events of this package (SuccessEvent, FailureEvent); it declares no
 * members.
 */
public interface Scoped {
}
