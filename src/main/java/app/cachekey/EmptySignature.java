/*
 * Glide cache Key singleton that feeds no bytes into the disk cache digest; since only one
 * instance exists, the default identity equality makes every reference equal.
 */
package app.cachekey;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class EmptySignature implements Key {
    private static final EmptySignature INSTANCE = new EmptySignature();

    private EmptySignature() {
    }

    public static EmptySignature getInstance() {
        return INSTANCE;
    }

    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }

    public String toString() {
        return "EmptySignature";
    }
}
