package app.cachekey;

import java.security.MessageDigest;

import cache.CacheKey;
import util.Preconditions;

/**
 * Cache key wrapping a non-null object.
 */
public final class ObjectKey implements CacheKey {
    private final Object key;

    public ObjectKey(Object key) {
        this.key = Preconditions.checkNotNull(key);
    }

    /**
     * The digest uses toString(), but equality uses equals(). Keys that are equal should also
     * print the same.
     */
    public void updateDigest(MessageDigest messageDigest) {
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
