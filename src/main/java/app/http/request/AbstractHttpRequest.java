/*
 * Base for HTTP client requests whose builder supplies a configured JSON parser and narrows the
 * fluent setters to this builder type. The builder constructor builds an ObjectParserFactory from
 * the request initializer. It passes that factory to the parent builder along with the transport,
 * base URL, path and HTTP initializer.
 */
package app.http.request;

import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.http.HttpTransport;

import java.util.Arrays;
import java.util.Collections;

import clientrequest.AbstractClientRequest;
import jsonparse.ObjectParserFactory;
import jsonparse.RequestInitializer;

public abstract class AbstractHttpRequest extends AbstractClientRequest {

    protected AbstractHttpRequest(AbstractHttpRequestBuilder abstractHttpRequestBuilder) {
        super(abstractHttpRequestBuilder);
    }

    public abstract static class AbstractHttpRequestBuilder extends AbstractClientRequest.AbstractClientRequestBuilder {
        protected AbstractHttpRequestBuilder(HttpTransport httpTransport, RequestInitializer requestInitializer,
                                             String baseUrl, String path, HttpRequestInitializer httpRequestInitializer, boolean useDataWrapper) {
            // With useDataWrapper the parser is given the fields "data" and "error"; without it,
            // an empty set.
            super(httpTransport, baseUrl, path, new ObjectParserFactory.Builder(requestInitializer)
                            .setFields(useDataWrapper ? Arrays.asList("data", "error") : Collections.emptySet()).build(),
                    httpRequestInitializer);
        }

        /**
         * Delegates to the parent's withFieldMask; the cast only succeeds when that call returns
         * an AbstractHttpRequestBuilder, which lets chained calls keep this type.
         */
        public AbstractHttpRequestBuilder setFieldMask(String str) {
            return (AbstractHttpRequestBuilder) super.withFieldMask(str);
        }

        @Override
        public AbstractHttpRequestBuilder setUserAgent(String str) {
            return (AbstractHttpRequestBuilder) super.setUserAgent(str);
        }

        @Override
        public AbstractHttpRequestBuilder setPrefix(String str) {
            return (AbstractHttpRequestBuilder) super.setPrefix(str);
        }
    }
}
