// Stand-in for Meta Audience Network (not served): no ad requests are made, so test devices need no registering.
package com.facebook.ads;

import java.util.Collection;

public final class AdSettings {

    private AdSettings() {
    }

    public static void addTestDevices(Collection<String> deviceIds) {
    }
}
