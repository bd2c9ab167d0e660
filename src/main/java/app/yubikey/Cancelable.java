/*
 * Holds a cancellation flag that cancel sets under the object's lock and that this class never
 * clears.
 */
package app.yubikey;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Cancelable {
    private static final Logger LOG = LoggerFactory.getLogger(Cancelable.class);
    private boolean cancelled = false;

    public final synchronized void cancel() {
        this.cancelled = true;
    }
}
