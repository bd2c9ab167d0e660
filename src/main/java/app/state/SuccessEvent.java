/*
 * Marker for scoped events that report success; it adds no members.
 */
package app.state;

public interface SuccessEvent extends Scoped {
}
