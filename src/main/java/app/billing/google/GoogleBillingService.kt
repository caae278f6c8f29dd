/*
 * Connects to the Play Billing library, loads product details and current purchases, and reports
 * every outcome to a BillingListener rather than returning it. startConnection must succeed first:
 * on OK it reads product ids from the CacheSource, queries in-app details, subscription details
 * and current purchases concurrently, and starts the subscription history query only after all
 * three return. productDetailsMap is the shared state. The details queries fill it, while buy and
 * processPurchases read it and act only on ids already there. processPurchases checks each
 * purchase's RSA signature, notifies the listener by product type and acknowledges purchases that
 * are not yet acknowledged.
 */
package app.billing.google

import android.content.Context
import android.util.Base64
import di2.ActivityProvider
import billing.BillingListener
import billing.BillingService
import billing.CacheSource
import billing.ProductInfo
import billing.PurchaseRecord
import app.runnables.AcknowledgeCallback
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryResult
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import timber.log.Timber

/**
 * scope hosts every query coroutine launched here, and productIdsProvider is read once per
 * successful connection to learn which ids to query.
 */
class GoogleBillingService(
    context: Context,
    private val scope: CoroutineScope,
    private val activityProvider: ActivityProvider,
    private val productIdsProvider: CacheSource,
    val billingListener: BillingListener,
) : BillingService {

    /**
     * One client per service instance; purchase updates from the library go to a
     * PurchaseUpdateListener that is given this service.
     */
    val billingClient = BillingClient.newBuilder(context)
        .setListener(PurchaseUpdateListener(this))
        .enablePendingPurchases()
        .build()

    /**
     * Maps product id to its details. In this class it is written only by queryProductDetails,
     * where a re-query overwrites entries and nothing is removed. buy and processPurchases treat a
     * missing id as "not ready".
     */
    val productDetailsMap = linkedMapOf<String, ProductDetails>()

    // -----------------------------------------------------------------------
    // Lifecycle
    // -----------------------------------------------------------------------

    override fun startConnection() {
        log("startConnection connectionState=${billingClient.connectionState}")

        // When already connected, readiness is reported again without reconnecting, and the
        // product and purchase queries below are not rerun.
        if (billingClient.connectionState == BillingClient.ConnectionState.CONNECTED) {
            billingListener.onIsReady(cause = null, manualConnectionState = true)
            return
        }

        billingClient.startConnection(object : BillingClientStateListener {

            // Exactly one listener branch runs per setup result: ready plus queries on OK, account
            // removal on BILLING_UNAVAILABLE, and a not-ready error for any other code.
            override fun onBillingSetupFinished(result: BillingResult) {
                val isOk = result.responseCode == BillingClient.BillingResponseCode.OK
                log("onBillingSetupFinished: OK=$isOk responseCode=${result.responseCode}")

                when (result.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        billingListener.onIsReady(cause = null, manualConnectionState = true)
                        // The three inner launches run concurrently, and coroutineScope waits for
                        // all of them. The history query is therefore launched only after both
                        // details queries and the purchase query have finished.
                        scope.launch {
                            val productIdList = productIdsProvider.onSkuListReceived()
                            coroutineScope {
                                launch {
                                    queryProductDetails(productIdList.iap, BillingClient.ProductType.INAPP)
                                }
                                launch {
                                    queryProductDetails(productIdList.subs, BillingClient.ProductType.SUBS)
                                }
                                launch {
                                    queryPurchases()
                                }
                            }
                            scope.launch {
                                queryPurchaseHistory()
                            }
                        }
                    }

                    // onIsReady is not called in this branch, so the listener learns of this
                    // outcome only through onAccountAlreadyRemoved.
                    BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                        billingListener.onAccountAlreadyRemoved()
                    }

                    else -> {
                        // The response code is carried in the exception message, e.g. a code of 3
                        // gives "Billing connection error: 3".
                        billingListener.onIsReady(
                            cause = BillingException("Billing connection error: ${result.responseCode}"),
                            manualConnectionState = false
                        )
                    }
                }
            }

            // Reported as not ready. No reconnection is attempted here, so a later startConnection
            // call is needed.
            override fun onBillingServiceDisconnected() {
                log("onBillingServiceDisconnected")
                billingListener.onIsReady(
                    cause = BillingException("Billing disconnected"),
                    manualConnectionState = false
                )
            }
        })
    }

    // -----------------------------------------------------------------------
    // Product queries
    // -----------------------------------------------------------------------

    private suspend fun queryProductDetails(ids: List<String>, skuType: String) {
        // An empty id list returns before the client is touched, so the listener gets no stock
        // callback for that product type.
        if (ids.isEmpty()) return

        // When the client is not ready this returns without any listener callback.
        if (!billingClient.isReady) {
            log("queryProductDetails. Google billing service is not ready yet.")
            return
        }

        val queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
            .setProductList(
                ids.map { id ->
                    QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(id)
                        .setProductType(skuType)
                        .build()
                }
            )
            .build()

        // The deferred turns the callback API into a suspend call, and await suspends until the
        // library callback completes it.
        val deferred = CompletableDeferred<ProductDetailsResult>()
        billingClient.queryProductDetailsAsync(queryProductDetailsParams) { result, details ->
            deferred.complete(ProductDetailsResult(result, details))
        }
        val result = deferred.await()
        // On a non-OK response nothing is cached or reported.
        if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            result.productDetailsList?.let { list ->
                list.forEach { productDetailsMap[it.productId] = it }
            }

            // Stock is built from the whole shared map and then filtered to this call's ids,
            // keeping in-app and subscription results apart. For example, if the map holds "a"
            // (in-app) and "s" (subscription) and ids = ["a"], the stock holds only "a". Ids the
            // store did not return are simply absent.
            val stock: Map<String, ProductInfo> = productDetailsMap
                .mapValues { (_, value) -> value.toProductInfo() }
                .filterKeys(ids.toSet()::contains)

            // A skuType other than INAPP or SUBS still caches the details but triggers no
            // callback.
            when (skuType) {
                BillingClient.ProductType.INAPP -> billingListener.onProductStockReceived(stock)
                BillingClient.ProductType.SUBS -> billingListener.onSubscriptionStockReceived(stock)
            }
        }
    }

    /**
     * Queries subscription history only, and reports it only when the response is OK and the
     * record list is non-null.
     */
    private suspend fun queryPurchaseHistory() {

        val queryProductDetailsParams =
            QueryPurchaseHistoryParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()

        val deferred = CompletableDeferred<PurchaseHistoryResult>()
        billingClient.queryPurchaseHistoryAsync(queryProductDetailsParams) { billingResult, records ->
            deferred.complete(PurchaseHistoryResult(billingResult, records))
        }
        val result = deferred.await()

        if (result.billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            result.purchaseHistoryRecordList?.let { list ->

                val purchaseHistory = ArrayList<PurchaseRecord>(list.size)

                list.forEach {
                    // Only the first product id of each record is used; first() throws if a record
                    // has no products.
                    val id = it.products.first()
                    val json = it.originalJson
                    val jsonObject = JSONObject(json)
                    // optLong yields 0 when the JSON has no purchaseTime field.
                    val time = jsonObject.optLong("purchaseTime")

                    purchaseHistory += PurchaseRecord(
                        productId = id,
                        purchaseTime = time
                    )
                }

                // Sent even when the list is empty, as long as the library returned a non-null
                // list.
                billingListener.onPurchaseHistoryReceived(purchaseHistory)
            }
        }
    }

    /**
     * Runs two queries one after the other, in-app first and then subscriptions. Both results are
     * passed to processPurchases as restores (isRestore = true).
     */
    private suspend fun queryPurchases() {
        // In-app purchases
        run {
            val queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build()

            val deferred = CompletableDeferred<PurchasesResult>()
            billingClient.queryPurchasesAsync(queryPurchasesParams) { billingResult, purchases ->
                deferred.complete(PurchasesResult(billingResult, purchases))
            }
            val result = deferred.await()
            processPurchases(result.purchasesList, true)
        }
        // Subscriptions
        run {
            val queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()

            val deferred = CompletableDeferred<PurchasesResult>()
            billingClient.queryPurchasesAsync(queryPurchasesParams) { billingResult, purchases ->
                deferred.complete(PurchasesResult(billingResult, purchases))
            }
            val result = deferred.await()
            processPurchases(result.purchasesList, true)
            // Only an empty subscription list triggers onNoSubscriptionsFound; an empty in-app
            // list triggers nothing.
            if (result.purchasesList.isEmpty()) {
                log("queryPurchases: no subscriptions")
                billingListener.onNoSubscriptionsFound()
            }
        }
    }

    // -----------------------------------------------------------------------
    // Purchase flow
    // -----------------------------------------------------------------------

    override fun buy(productId: String): Boolean {
        // Buying needs details already cached by queryProductDetails. Otherwise it returns false
        // with no listener callback.
        val productDetails = productDetailsMap[productId]
        return if (productDetails == null) {
            log("buy. Google billing service is not ready yet. (Product is not ready yet -2)")
            false
        } else {
            val activity = activityProvider.getActivity()
            if (activity != null) {
                // BillingFlowLauncher receives this service, the product id and the current
                // activity, and is invoked with either product details or null.
                val buyListener = BillingFlowLauncher(this, productId, activity)
                if (!billingClient.isReady) {
                    log("buy. Google billing service is not ready yet.(mBillingClient is not ready yet - 001)")
                    // A client that is not ready gives the launcher null details instead of
                    // skipping it.
                    buyListener.invoke(null)
                } else {
                    val cachedDetails = productDetailsMap[productId]
                    if (cachedDetails != null) {
                        buyListener.invoke(cachedDetails)
                    } else {
                        val queryProductDetailsParams =
                            QueryProductDetailsParams.newBuilder()
                                .setProductList(
                                    listOf(
                                        QueryProductDetailsParams.Product.newBuilder()
                                            .setProductId(productId)
                                            .setProductType(BillingClient.ProductType.SUBS)
                                            .build()
                                    )
                                )
                                .build()

                        // The reply goes to ProductDetailsBuyListener, which holds the same
                        // launcher and product id.
                        billingClient.queryProductDetailsAsync(
                            queryProductDetailsParams,
                            ProductDetailsBuyListener(this, productId, buyListener)
                        )
                    }
                }
            }

            return true
        }
    }

    // -----------------------------------------------------------------------
    // Process purchases
    // -----------------------------------------------------------------------

    fun queryPurchasesAndHistory() {
        // The two launches are independent here. Unlike startConnection, the history query is not
        // ordered after the purchase query.
        scope.launch {
            queryPurchases()
        }
        scope.launch {
            queryPurchaseHistory()
        }
    }

    /**
     * Null or empty input is a no-op. For each purchase, the first product id is looked up in
     * productDetailsMap. Only a PURCHASED purchase whose product is cached is verified, granted
     * and acknowledged; any other combination is only logged.
     */
    fun processPurchases(purchases: List<Purchase>?, isRestore: Boolean) {
        if (purchases.isNullOrEmpty()) return
        log("processPurchases: ${purchases.size} purchase(s)")
        purchases.forEach {
            when (val purchaseState = it.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> if (productDetailsMap[it.products.first()] != null) {
                    // Verification runs over the purchase's original JSON and its signature. A
                    // failed check reports onError and skips both the grant and the
                    // acknowledgement.
                    if (verifyValidSignature(it.originalJson, it.signature)) {
                        val productType = productDetailsMap[it.products.first()]?.productType
                        // Grant entitlement to the user.
                        if (productType != null) {
                            // A cached product type other than INAPP or SUBS grants nothing, but
                            // the purchase is still acknowledged below.
                            when(productType) {
                                BillingClient.ProductType.INAPP -> {
                                    billingListener.onProductPurchased(
                                        it.toPurchaseInfo(productDetailsMap),
                                        isRestore
                                    )
                                }

                                BillingClient.ProductType.SUBS -> {
                                    billingListener.onSubscriptionPurchased(
                                        it.toPurchaseInfo(productDetailsMap),
                                        isRestore
                                    )
                                }
                            }
                        }
                        // Acknowledge the purchase if it hasn't already been acknowledged.
                        if (!it.isAcknowledged) {
                            val acknowledgePurchaseParams =
                                AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(it.purchaseToken)
                                    .build()
                            // An AcknowledgeCallback holding this service receives the
                            // acknowledgement result.
                            val callback = AcknowledgeCallback(this)
                            billingClient.acknowledgePurchase(acknowledgePurchaseParams, callback)
                        }
                    } else {
                        // Invalid purchase
                        val message = "Billing error: processPurchases. Signature is not valid for: $it"
                        billingListener.onError(BillingException(message))
                    }
                } else {
                    log("processPurchases failed. purchase: $it purchaseState: $purchaseState isProductReady: ${productDetailsMap[it.products.first()] != null}")
                }

                else -> {
                    // States other than PURCHASED, such as pending, are logged and left untouched.
                    log("processPurchases failed. purchase: $it purchaseState: $purchaseState isProductReady: ${productDetailsMap[it.products.first()] != null}")
                }
            }
        }
    }

    /**
     * Empty data or signature fails before any key parsing. The public key is decoded again on
     * every call.
     */
    private fun verifyValidSignature(signedData: String, signature: String): Boolean {
        if (signedData.isEmpty() || signature.isEmpty()) {
            Security.logError("Purchase verification failed: missing data.")
            return false
        }

        val publicKey = Security.generatePublicKey(BASE64_PUBLIC_KEY)
        return Security.verify(publicKey, signedData, signature)
    }

    // -----------------------------------------------------------------------
    // Helpers
    // -----------------------------------------------------------------------

    class BillingException(message: String) : Throwable(message)

    // RSA/SHA1 verification of Google Play purchase signatures.
    private object Security {
        private const val TAG = "IBilling/Security"

        /**
         * Timber.tag applies to the next log call only, so it is set right before each message.
         */
        fun logError(message: String) {
            Timber.tag(TAG)
            Timber.e(message)
        }

        /**
         * Decodes a Base64 X.509 SubjectPublicKeyInfo into an RSA key. A missing RSA provider is
         * rethrown unchecked. A malformed key is logged and rethrown as IOException, which neither
         * verifyValidSignature nor processPurchases catches.
         */
        fun generatePublicKey(encodedPublicKey: String): PublicKey {
            try {
                val decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT)
                return KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(decodedKey))
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            } catch (e: InvalidKeySpecException) {
                val message = "Invalid key specification: $e"
                logError(message)
                throw IOException(message)
            }
        }

        fun verify(publicKey: PublicKey, signedData: String, signature: String): Boolean {
            // A signature that is not valid Base64 returns false instead of throwing.
            val signatureBytes: ByteArray = try {
                Base64.decode(signature, Base64.DEFAULT)
            } catch (e: IllegalArgumentException) {
                logError("Base64 decoding failed.")
                return false
            }
            try {
                // The check is SHA-1 with RSA over the UTF-8 bytes of the signed JSON, so the JSON
                // must be passed exactly as received.
                val signatureAlgorithm = Signature.getInstance("SHA1withRSA")
                signatureAlgorithm.initVerify(publicKey)
                signatureAlgorithm.update(signedData.toByteArray(Charsets.UTF_8))
                if (!signatureAlgorithm.verify(signatureBytes)) {
                    logError("Signature verification failed...")
                    return false
                }
                return true
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            } catch (e: InvalidKeyException) {
                // Key and signature exceptions are logged and fall through to return false. Only a
                // missing algorithm escapes as an exception.
                logError("Invalid key specification.")
            } catch (e: SignatureException) {
                logError("Signature exception.")
            }
            return false
        }
    }

    /**
     * Debug-level log under a fixed tag, used for the connection and query traces above.
     */
    fun log(message: String) {
        Timber.tag("GoogleBillingService")
        Timber.d(message)
    }

    private companion object {
        /**
         * Base64 X.509 RSA public key that verifyValidSignature passes to generatePublicKey for
         * every purchase check.
         */
        private const val BASE64_PUBLIC_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjydLloxsYldbxDhte21bGzd2K0Q7AxjNqSGa/Tubk7zZy2DT8+BX1ueXKT1vWY+GFHiDQ3UdVjB11oHgVBUZ2fRJb3mDhjkd8O5kNBv0KQ3ZmsPX8xYLlCZAncxtDXwnfE0Iod3oEFMP4YChWQkeJSj9llxjLX2INRqyBmWBbYQS4K4ZU8OFC/Qat0oz6T39KRHG0eCv+ZrOzK3JaVjLqkbaPueKVTeF+FNqQLg8/26Lz1x1NTDKkzGEJ2tkYAjJK5O74v+fQAQjSUuxtwTcILSlpDQDcLfJ9bbOL5pLaePqSoRHA7BJDbgJtAftz3w/oJ2cxAjV1B6uZanKu4Ue2QIDAQAB"
    }
}
