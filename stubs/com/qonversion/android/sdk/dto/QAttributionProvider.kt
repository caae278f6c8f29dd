// Stand-in for the Qonversion SDK's attribution providers (see ../Qonversion.kt).
package com.qonversion.android.sdk.dto

enum class QAttributionProvider {
    AppsFlyer,
}
