package transport.event;

import com.google.android.datatransport.Priority;
import com.google.auto.value.AutoValue;

@AutoValue
public abstract class TransportEvent<T> {

  /** Creates an Event without a code. */
  public static <T> TransportEvent<T> of(T payload) {
    // Events built this way always have a null code and HIGHEST priority.
    return new EventImpl<>(null, payload, Priority.HIGHEST);
  }

  /** Returns the event code, this is an optional field and may be null. */
  public abstract Integer getCode();

  /** Returns the payload. */
  public abstract T getPayload();

  /** Returns the priority. */
  public abstract Priority getPriority();
}
