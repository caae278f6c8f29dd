/*
 * Passes the Firebase app instance id to Qonversion as a user property; a null id is only logged
 * and not passed on.
 */
package analytics2

import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.properties.QUserPropertyKey
import logging.Logger

object SetFirebaseAppInstanceId : (String?) -> Unit {

    override fun invoke(appInstanceId: String?) {
        Logger.tag("FirebaseAnalytics")
        Logger.d("firebase app instance id = $appInstanceId")
        if (appInstanceId != null) {
            Qonversion.sharedInstance.setUserProperty(
                key = QUserPropertyKey.FirebaseAppInstanceId,
                value = appInstanceId,
            )
        }
    }

}
