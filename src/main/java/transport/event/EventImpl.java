/*
 * Immutable value holder behind TransportEvent. The constructor rejects a null payload or priority
 * and leaves only the code nullable, so equals, hashCode and toString null-check only the code.
 */
package transport.event;

import com.google.android.datatransport.Priority;

final class EventImpl<T> extends TransportEvent<T> {

  private final Integer code;

  private final T payload;

  private final Priority priority;

  EventImpl(Integer code, T payload, Priority priority) {
    this.code = code;
    if (payload == null) {
      throw new NullPointerException("Null payload");
    } else {
      this.payload = payload;
    }
    if (priority == null) {
      throw new NullPointerException("Null priority");
    } else {
      this.priority = priority;
    }
  }

  @Override
  public Integer getCode() {
    return code;
  }

  @Override
  public T getPayload() {
    return payload;
  }

  @Override
  public Priority getPriority() {
    return priority;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality accepts any TransportEvent, not just this class, and compares all three fields
    // through the getters.
    if (o instanceof TransportEvent) {
      TransportEvent<?> that = (TransportEvent<?>) o;
      return ((code == null ? that.getCode() == null : code.equals(that.getCode())))
           && (payload.equals(that.getPayload()))
           && (priority.equals(that.getPriority()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Each field is mixed in by multiplying by 1000003 and then XOR-ing its hash. A null code
    // contributes 0, so h$ is still 1000003 after the first field.
    h$ *= 1000003;
    h$ ^= (code == null) ? 0 : code.hashCode();
    h$ *= 1000003;
    h$ ^= payload.hashCode();
    h$ *= 1000003;
    h$ ^= priority.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "Event{"
        + "code=" + code
        + ", "
        + "payload=" + payload
        + ", "
        + "priority=" + priority
        + "}";
  }

}
