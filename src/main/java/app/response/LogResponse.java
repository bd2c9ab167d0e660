package app.response;

import android.util.JsonReader;
import android.util.JsonToken;

import com.google.auto.value.AutoValue;

import java.io.IOException;
import java.io.Reader;

/** Contains information about server's response to log requests. */
@AutoValue
public abstract class LogResponse {

  /** Duration to wait before sending future requests. */
  public abstract long getNextRequestWaitMillis();

  /** Creates a {@link LogResponse} from a wait time. */
  static LogResponse create(long waitTimeMillis) {
    return new LogResponseValue(waitTimeMillis);
  }

  /** Deserializes a response message from JSON protos. */
  public static LogResponse parse(Reader reader) throws IOException {
    JsonReader jsonReader = new JsonReader(reader);
    try {
      jsonReader.beginObject();
      while (jsonReader.hasNext()) {
        // Returns on the first nextRequestWaitMillis field, and no field after it is read.
        if (jsonReader.nextName().equals("nextRequestWaitMillis")) {
          // The value may come as a JSON string ("1500") or a number (1500), and both give 1500. A
          // non-numeric string throws NumberFormatException.
          if (jsonReader.peek() == JsonToken.STRING) {
            return LogResponse.create(Long.parseLong(jsonReader.nextString()));
          } else {
            return LogResponse.create(jsonReader.nextLong());
          }
        } else {
          jsonReader.skipValue();
        }
      }
    } finally {
      // Runs on return and on exception. Closing the JsonReader also closes the given Reader.
      jsonReader.close();
    }
    // Reached when the object ends without the field, including for an empty object {}.
    throw new IOException("Response is missing nextRequestWaitMillis field.");
  }
}
