/*
 * Contract for delivering a TransportEvent within a given TransportContext.
 */
package transport.event;

import com.google.android.datatransport.runtime.TransportContext;

public interface EventConsumer<T> {
    void send(TransportEvent<T> event, TransportContext context);
}
