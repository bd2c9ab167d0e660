package app.batch;

import com.google.api.client.http.e_2;
import com.google.api.client.http.f_2;
import com.google.api.client.http.i_2;
import com.google.api.client.util.s_2;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

/**
 * Defaults to the googleapis batch endpoint. The request factory is fixed when the object is
 * constructed.
 */
public final class BatchRequest {

    private final e_2 requestFactory;

    List<Object> requests = new ArrayList<Object>();

    private com.google.api.client.http.a_2 batchUrl = new com.google.api.client.http.a_2("https://www.googleapis.com/batch");

    private s_2 sleeper = s_2.a;

    @Deprecated
    public BatchRequest(i_2 transport, f_2 httpRequestInitializer) {
        // A null initializer is allowed and selects transport.a() instead of b(initializer).
        requestFactory = httpRequestInitializer == null ? transport.a() : transport.b(httpRequestInitializer);
    }

    /**
     * Returns this so calls can be chained.
     */
    public BatchRequest setBatchUrl(com.google.api.client.http.a_2 batchUrl) {
        this.batchUrl = batchUrl;
        return this;
    }

    private static final Logger LOGGER = Logger.getLogger(BatchRequest.class.getName());

}
