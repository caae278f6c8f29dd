// Stand-in for the UMP SDK's ConsentDebugSettings (see UserMessagingPlatform.java): test devices and a debug
// geography, which the stand-in's answer does not depend on.
package com.google.android.ump;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the debug geography as a bare int, without the SDK's DebugGeography constants that name
 * its values.
 */
public final class ConsentDebugSettings {

    private final List<String> testDeviceHashedIds;
    private final int debugGeography;

    private ConsentDebugSettings(List<String> testDeviceHashedIds, int debugGeography) {
        this.testDeviceHashedIds = testDeviceHashedIds;
        this.debugGeography = debugGeography;
    }

    public static final class Builder {
        private final List<String> testDeviceHashedIds = new ArrayList<>();
        private int debugGeography;

        public Builder(Context context) {
        }

        public Builder addTestDeviceHashedId(String hashedId) {
            testDeviceHashedIds.add(hashedId);
            return this;
        }

        public Builder setDebugGeography(int debugGeography) {
            this.debugGeography = debugGeography;
            return this;
        }

        public ConsentDebugSettings build() {
            return new ConsentDebugSettings(testDeviceHashedIds, debugGeography);
        }
    }
}
