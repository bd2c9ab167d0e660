package uri.loader;

import android.net.Uri;

import app.options.Options;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UriModelLoader<Data> implements ModelLoader<Uri, Data> {
    /**
     * Matching is exact and case-sensitive, so "HTTP" is rejected; a URI with no scheme gives a
     * null scheme and is rejected too.
     */
    private static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList("http", "https")));
    private final ModelLoader<UrlModel, Data> loader;

    public UriModelLoader(ModelLoader<UrlModel, Data> urlModelLoader) {
        loader = urlModelLoader;
    }

    @Override
    public LoadData<Data> buildLoadData(Uri uri, int width, int height, Options options) {
        // The full URI string is passed unchanged, and the size and options are forwarded as they
        // are.
        UrlModel url = new UrlModel(uri.toString());
        return loader.buildLoadData(url, width, height, options);
    }

    @Override
    public boolean handles(Uri uri) {
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        @Override
        public ModelLoader<Uri, InputStream> build(ModelRegistry registry) {
            // Streams come from whatever loader the registry builds for UrlModel to InputStream.
            return new UriModelLoader<>(registry.build(UrlModel.class, InputStream.class));
        }
    }
}
