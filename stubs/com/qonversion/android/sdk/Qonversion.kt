// Stand-in for the Qonversion SDK (io.qonversion.android.sdk:sdk), which the registry does not serve: the shared
// instance and the calls the analytics make on it (user properties, attribution data), with no Qonversion server
// behind it. Like the real SDK before it reaches its server, it keeps what it is given.
package com.qonversion.android.sdk

import com.qonversion.android.sdk.dto.QAttributionProvider
import com.qonversion.android.sdk.dto.properties.QUserPropertyKey
import java.util.concurrent.ConcurrentHashMap

class Qonversion private constructor() {

    private val userProperties = ConcurrentHashMap<QUserPropertyKey, String>()
    private val attributions = ConcurrentHashMap<QAttributionProvider, Map<String, Any>>()

    fun setUserProperty(key: QUserPropertyKey, value: String) {
        userProperties[key] = value
    }

    fun attribution(data: Map<String, Any>, provider: QAttributionProvider) {
        attributions[provider] = data
    }

    // Qonversion would read the store's purchases again; here there is no server to send them to.
    fun syncPurchases() {
        purchaseSyncs++
    }

    private var purchaseSyncs = 0

    companion object {
        val sharedInstance: Qonversion = Qonversion()
    }
}
