package transport.event;

/**
 * Receives events of one payload type, each together with its context.
 */
public interface EventConsumer<T> {
    void send(TransportEvent<T> event, TransportContext context);
}
