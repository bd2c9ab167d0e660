package app.cachekey;

import java.security.MessageDigest;

import cache.CacheKey;

/**
 * Singleton cache key that contributes no bytes to the digest.
 */
public final class EmptySignature implements CacheKey {
    private static final EmptySignature INSTANCE = new EmptySignature();

    private EmptySignature() {
    }

    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    public void updateDigest(MessageDigest messageDigest) {
    }

    public String toString() {
        return "EmptySignature";
    }
}
