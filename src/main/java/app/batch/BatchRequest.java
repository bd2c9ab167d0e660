/*
 * Holds an HTTP request factory built from a transport and an optional initializer, along with a
 * batch endpoint URL. The URL defaults to the Google APIs batch address and can be replaced.
 */
package app.batch;

import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpRequestFactory;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.util.Sleeper;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public final class BatchRequest {

    /**
     * Built once in the constructor, with or without the initializer.
     */
    private final HttpRequestFactory requestFactory;

    List<Object> requests = new ArrayList<Object>();

    private GenericUrl batchUrl = new GenericUrl("https://www.googleapis.com/batch");

    private Sleeper sleeper = Sleeper.DEFAULT;

    @Deprecated
    public BatchRequest(HttpTransport transport, HttpRequestInitializer httpRequestInitializer) {
        // A null initializer is allowed and selects createRequestFactory() without an initializer.
        requestFactory = httpRequestInitializer == null ? transport.createRequestFactory() : transport.createRequestFactory(httpRequestInitializer);
    }

    /**
     * Returns this so configuration calls can be chained.
     */
    public BatchRequest setBatchUrl(GenericUrl batchUrl) {
        this.batchUrl = batchUrl;
        return this;
    }

    private static final Logger LOGGER = Logger.getLogger(BatchRequest.class.getName());

}
