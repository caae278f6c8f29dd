// Stand-in for Google's User Messaging Platform SDK (com.google.android.ump:user-messaging-platform), which the
// registry does not serve: the consent-information request and the consent forms, with only the members the app
// calls. No consent server is reached: the answer is "consent not required" unless a test says that consent is
// required here, and a shown form is always answered (consent obtained).
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;

public final class UserMessagingPlatform {

    private UserMessagingPlatform() {
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm consentForm);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError formError);
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return ConsentInformation.STATE;
    }

    public static void loadConsentForm(
            Context context,
            OnConsentFormLoadSuccessListener successListener,
            OnConsentFormLoadFailureListener failureListener) {
        if (ConsentInformation.STATE.getConsentStatus() == ConsentInformation.ConsentStatus.UNKNOWN) {
            failureListener.onConsentFormLoadFailure(
                    new FormError(FormError.ErrorCode.INVALID_OPERATION, "Consent information is not requested yet."));
            return;
        }
        successListener.onConsentFormLoadSuccess(new ConsentForm());
    }

    public static void loadAndShowConsentFormIfRequired(
            Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (ConsentInformation.STATE.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
            new ConsentForm().show(activity, listener);
        } else {
            listener.onConsentFormDismissed(null);
        }
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        if (ConsentInformation.STATE.getPrivacyOptionsRequirementStatus()
                != ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            listener.onConsentFormDismissed(
                    new FormError(FormError.ErrorCode.INVALID_OPERATION, "Privacy options form is not required."));
            return;
        }
        listener.onConsentFormDismissed(null);
    }

    /** Test hook (not in the real SDK): whether this device is where consent is required; forgets earlier answers. */
    public static void setConsentRequired(boolean required) {
        ConsentInformation.STATE.reset(required);
    }
}
