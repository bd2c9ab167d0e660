/*
 * Named YubiKey capability that decides from a firmware Version whether it is available and builds
 * the message shown when it is not; the type parameter ties it to one operation type.
 */
package app.yubikey;

import com.yubico.yubikit.core.Version;

public abstract class YubiKeyFeature<T extends YubiKeyOperation<T>> {
    protected final String featureName;

    protected YubiKeyFeature(String featureName) {
        this.featureName = featureName;
    }

    protected String getUnsupportedMessage() {
        return String.format("%s is not supported by this YubiKey", this.featureName);
    }

    public abstract boolean isSupportedBy(Version version);

    public static class MinVersionFeature<T extends YubiKeyOperation<T>> extends YubiKeyFeature<T> {
        private final Version minVersion;

        public MinVersionFeature(String featureName, int major, int minor, int micro) {
            super(featureName);
            this.minVersion = new Version(major, minor, micro);
        }

        protected String getUnsupportedMessage() {
            return String.format("%s requires YubiKey %s or later", this.featureName, this.minVersion);
        }

        public boolean isSupportedBy(Version version) {
            // Major 0 counts as supported; otherwise the version must reach the minimum, so with
            // 4.3.0 required, 4.2.9 fails and 5.0.0 passes.
            return version.major == 0 || version.compareTo(this.minVersion) >= 0;
        }
    }
}
