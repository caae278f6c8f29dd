// Stand-in for the UMP SDK's ConsentRequestParameters (see UserMessagingPlatform.java).
package com.google.android.ump;

public final class ConsentRequestParameters {

    private final ConsentDebugSettings debugSettings;

    private ConsentRequestParameters(ConsentDebugSettings debugSettings) {
        this.debugSettings = debugSettings;
    }

    /**
     * Takes only debug settings, unlike the SDK's builder, which also offers
     * setTagForUnderAgeOfConsent.
     */
    public static final class Builder {
        private ConsentDebugSettings debugSettings;

        public Builder setConsentDebugSettings(ConsentDebugSettings debugSettings) {
            this.debugSettings = debugSettings;
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters(debugSettings);
        }
    }
}
