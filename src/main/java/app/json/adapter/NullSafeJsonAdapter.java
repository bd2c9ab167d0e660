/*
 * Wraps a Moshi JsonAdapter so nulls are handled at this layer. A JSON null reads as a Java null,
 * and a null value writes as JSON null, so the delegate only ever sees non-null input in both
 * directions.
 */
package app.json.adapter;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

/**
 * Wraps another JsonAdapter, reading and writing JSON null for null values.
 */
public final class NullSafeJsonAdapter<T> extends JsonAdapter<T> {
  private final JsonAdapter<T> delegate;

  public NullSafeJsonAdapter(JsonAdapter<T> delegate) {
    this.delegate = delegate;
  }

  @Override public T fromJson(JsonReader reader) throws IOException {
    // peek doesn't consume the token. nextNull consumes it and returns null, which leaves the
    // reader positioned after the value as the delegate would.
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    return delegate.fromJson(reader);
  }

  @Override public void toJson(JsonWriter writer, T value) throws IOException {
    if (value == null) {
      writer.nullValue();
    } else {
      delegate.toJson(writer, value);
    }
  }

  @Override public String toString() {
    return delegate + ".nullSafe()";
  }
}
