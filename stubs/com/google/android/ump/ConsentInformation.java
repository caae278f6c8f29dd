// Stand-in for the UMP SDK's ConsentInformation (see UserMessagingPlatform.java): the consent status this device
// has, as the stand-in's consent-information request answers it.
package com.google.android.ump;

import android.app.Activity;

public final class ConsentInformation {

    static final ConsentInformation STATE = new ConsentInformation();

    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    public enum PrivacyOptionsRequirementStatus {
        UNKNOWN,
        NOT_REQUIRED,
        REQUIRED
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private boolean required;
    private boolean requested;
    private boolean obtained;

    private ConsentInformation() {
    }

    public synchronized int getConsentStatus() {
        if (!requested) return ConsentStatus.UNKNOWN;
        if (!required) return ConsentStatus.NOT_REQUIRED;
        return obtained ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
    }

    public synchronized PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        if (!requested) return PrivacyOptionsRequirementStatus.UNKNOWN;
        return required ? PrivacyOptionsRequirementStatus.REQUIRED : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }

    public boolean canRequestAds() {
        int status = getConsentStatus();
        return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
    }

    /**
     * Unlike the UMP SDK, which asks Google's servers and calls a listener later, this stub
     * ignores the activity and parameters, never calls the failure listener, and reports success
     * at once on the calling thread.
     */
    public void requestConsentInfoUpdate(
            Activity activity,
            ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener successListener,
            OnConsentInfoUpdateFailureListener failureListener) {
        synchronized (this) {
            requested = true;
        }
        successListener.onConsentInfoUpdateSuccess();
    }

    synchronized void obtain() {
        obtained = true;
    }

    synchronized void reset(boolean required) {
        this.required = required;
        requested = false;
        obtained = false;
    }
}
