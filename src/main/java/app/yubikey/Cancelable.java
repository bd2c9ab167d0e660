package app.yubikey;

import logging.Logger;
import logging.LoggerFactory;

public class Cancelable {
    private static final Logger LOG = LoggerFactory.getLogger(Cancelable.class);
    private boolean cancelled = false;

    /**
     * Sets the flag under the instance lock. final keeps subclasses from replacing this.
     */
    public final synchronized void cancel() {
        this.cancelled = true;
    }
}
