/*
 * Chooses the Random implementation by Android API level: AndroidRandom at level 34 or above,
 * otherwise the parent factory's default. The level is read once by reflection on
 * android.os.Build.VERSION.SDK_INT, so the class still loads where that Android class is absent.
 */
package app.random;

import kotlin.random.Random;

import platform.RandomFactory;
import randomsource.AndroidRandom;

public class SdkAwareRandomFactory extends RandomFactory {

    private final boolean isSdkAtLeast(int i) {
        Integer sdkInt = SdkVersionHolder.SDK_INT;
        // An unknown level counts as new enough, so a null SDK_INT also selects AndroidRandom.
        if (sdkInt == null || sdkInt.intValue() >= i) {
            return true;
        }
        return false;
    }

    @Override
    public Random createRandom() {
        if (isSdkAtLeast(34)) {
            return new AndroidRandom();
        }
        return super.createRandom();
    }

    private static final class SdkVersionHolder {

        public static final SdkVersionHolder INSTANCE = new SdkVersionHolder();
        public static final Integer SDK_INT;

        static {
            Integer result = null;
            Integer sdkInt;
            try {
                // Any failure here, such as the class being absent, leaves the level null.
                Object object = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                if (object instanceof Integer) {
                    sdkInt = (Integer) object;
                } else {
                    sdkInt = null;
                }
            } catch (Throwable th) {
                sdkInt = null;
            }
            // Zero or negative readings are discarded as unknown, leaving SDK_INT null.
            if (sdkInt != null && sdkInt.intValue() > 0) {
                result = sdkInt;
            }
            SDK_INT = result;
        }
    }
}
