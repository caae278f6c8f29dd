// Stand-in for the Facebook SDK's AccessToken (com.facebook.android:facebook-core, Facebook Login), which the build
// does not take in: the app has no Facebook sign-in flow (its Facebook buttons do nothing), so no Facebook account
// signs in here. As in the SDK, the current token is kept in memory; app/consent/FacebookAuthManager reads and clears it.
package com.facebook

import java.util.Date

class AccessToken(val token: String, val expires: Date) {
    val isExpired: Boolean get() = Date().after(expires)

    companion object {
        @Volatile
        private var current: AccessToken? = null

        @JvmStatic
        fun getCurrentAccessToken(): AccessToken? = current

        @JvmStatic
        fun setCurrentAccessToken(accessToken: AccessToken?) {
            // Unlike the SDK, the token is not persisted across restarts.
            current = accessToken
        }
    }
}
