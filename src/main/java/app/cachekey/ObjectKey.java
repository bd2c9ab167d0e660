/*
 * Glide cache Key wrapping any non-null object, with equality and hash delegated to that object,
 * so two keys match exactly when their objects do.
 */
package app.cachekey;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

public final class ObjectKey implements Key {
    private final Object key;

    public ObjectKey(Object key) {
        this.key = Preconditions.checkNotNull(key);
    }

    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The digest sees only toString() encoded with Key.CHARSET, so objects that are unequal
        // but print the same produce the same disk key.
        messageDigest.update(this.key.toString().getBytes(CHARSET));
    }

    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey)o;
            return this.key.equals(other.key);
        } else {
            return false;
        }
    }

    public int hashCode() {
        return this.key.hashCode();
    }

    public String toString() {
        return "ObjectKey{object=" + this.key + '}';
    }
}
