/*
 * Lets Glide load web images from a Uri by rewrapping it as a GlideUrl and delegating to a
 * GlideUrl loader. The Factory obtains that delegate from the registry for InputStream output.
 */
package uri.loader;

import android.net.Uri;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class UriModelLoader<Data> implements ModelLoader<Uri, Data> {
    private static final Set<String> SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet<String>(Arrays.asList("http", "https")));
    private final ModelLoader<GlideUrl, Data> loader;

    public UriModelLoader(ModelLoader<GlideUrl, Data> urlModelLoader) {
        loader = urlModelLoader;
    }

    @Override
    public LoadData<Data> buildLoadData(Uri uri, int width, int height, Options options) {
        // The whole Uri string, query included, becomes the URL, and width, height and options
        // pass through unchanged.
        GlideUrl url = new GlideUrl(uri.toString());
        return loader.buildLoadData(url, width, height, options);
    }

    @Override
    public boolean handles(Uri uri) {
        // A Uri without a scheme yields null, which the set does not contain, so it is declined.
        // Matching is case-sensitive.
        return SUPPORTED_SCHEMES.contains(uri.getScheme());
    }

    public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory registry) {
            // Streams come from whatever loader the registry builds for GlideUrl to InputStream.
            return new UriModelLoader<>(registry.build(GlideUrl.class, InputStream.class));
        }

        /**
         * Nothing to release, since the factory holds no state.
         */
        @Override
        public void teardown() {
        }
    }
}
