/*
 * Returns a fresh builder for an Android Ad Services measurement DeletionRequest.
 */
package app.measurement;

import android.adservices.measurement.DeletionRequest;

public final class MeasurementDeletions {
    public static DeletionRequest.Builder newBuilder() {
        return new DeletionRequest.Builder();
    }
}
