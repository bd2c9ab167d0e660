/*
 * Marker for scoped events that report a failure; it adds no members.
 */
package app.state;

public interface FailureEvent extends Scoped {
}
