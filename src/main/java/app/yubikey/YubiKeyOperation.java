/*
 * Closeable YubiKey operation that checks features against its own getVersion; requireSupport
 * throws UnsupportedOperationException with the feature's message when that check fails.
 */
package app.yubikey;

import java.io.Closeable;

import com.yubico.yubikit.core.Version;

public abstract class YubiKeyOperation<T extends YubiKeyOperation<T>> implements Closeable {
    protected void requireSupport(YubiKeyFeature<T> feature) {
        if (!this.isSupported(feature)) {
            throw new UnsupportedOperationException(feature.getUnsupportedMessage());
        }
    }

    public boolean isSupported(YubiKeyFeature<T> feature) {
        return feature.isSupportedBy(this.getVersion());
    }

    public abstract Version getVersion();
}
