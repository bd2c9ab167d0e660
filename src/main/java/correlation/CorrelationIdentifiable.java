/*
 * A Correlated subtype that requires a string correlation ID. Its nested helper passes the default
 * check straight to Correlated.Defaults.
 */
package correlation;

import t5.Correlated;

public interface CorrelationIdentifiable extends Correlated {

    final class CorrelationDefaults {
        public static boolean isCorrelationDefault(CorrelationIdentifiable _this) {
            return Correlated.Defaults.isCorrelationDefault(_this);
        }
    }

    String getCorrelationId();
}
