package transport.event;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Transformer;

/**
 * Builds typed consumers; the transformer turns each payload into bytes.
 */
public interface TransportFactory {

  /**
   * Returns an EventConsumer for the given name, payload type, encoding and transformer.
   */
  <T> EventConsumer<T> createTransport(
          String name,
          Class<T> payloadType,
          Encoding payloadEncoding,
          Transformer<T, byte[]> payloadTransformer);
}
