// Stand-in for the UMP SDK's ConsentForm (see UserMessagingPlatform.java): showing it answers it, so the consent is
// obtained when the form is dismissed.
package com.google.android.ump;

import android.app.Activity;

public final class ConsentForm {

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    ConsentForm() {
    }

    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        ConsentInformation.STATE.obtain();
        listener.onConsentFormDismissed(null);
    }
}
