/*
 * Turns billing library callbacks into updates of the repository's state flows. Price lists
 * replace productPrices, and restored or new purchases of known subscription products set
 * subscriptionInfo and then mark the user premium.
 */
package app.data.repository

import billing.BillingEvents
import billing.PurchaseInfo
import billing.ProductInfo as BillingProductInfo
import kotlinx.coroutines.flow.update
import logging.Logger
import mapper.toProductInfo
import model.ActiveSubscriptionInfo
import model.PremiumStatus
import products.SubscriptionProduct

internal class BillingEventHandler(private val repository: BillingRepositoryImpl) : BillingEvents {
    override fun onPricesUpdated(productInfo: LinkedHashMap<String, BillingProductInfo>) {
        // The lambda ignores the previous map, so each callback replaces all prices instead of
        // merging; each entry is then logged as "id: info" on its own line.
        repository.productPrices.update { productInfo.map { (key, value) -> key to value.toProductInfo() }.toMap() }.also {
            Logger.withTag("BillingRepository")
            Logger.d("onPricesUpdated: \n" +
                    repository.productPrices.value.entries.joinToString(separator = "\n", transform = VersionEntryFormatter))
        }
    }

    override fun onSubscriptionNotExist() {
        Logger.withTag("BillingRepository")
        Logger.d("onSubscriptionNotExist")
        // Only the status changes; any subscriptionInfo set earlier stays as it was.
        repository.premiumStatus.update { PremiumStatus.NO_PREMIUM }
    }

    override fun onSubscriptionRestored(purchaseInfo: PurchaseInfo) {
        Logger.withTag("BillingRepository")
        Logger.d("onSubscriptionRestored: ${purchaseInfo.productId}")
        // Purchases whose product id is not a listed subscription product are logged but otherwise
        // ignored.
        if (purchaseInfo.productId in SubscriptionProduct.productIds) {
            repository.subscriptionInfo.update { _ ->
                ActiveSubscriptionInfo(
                    purchaseTime = purchaseInfo.time,
                    productInfo = purchaseInfo.productInfo.toProductInfo(),
                )
            }
            repository.premiumStatus.update { PremiumStatus.PREMIUM }
        }
    }

    override fun onSubscriptionPurchased(purchaseInfo: PurchaseInfo) {
        Logger.withTag("BillingRepository")
        Logger.d("onSubscriptionPurchased: ${purchaseInfo.productId}")
        if (purchaseInfo.productId in SubscriptionProduct.productIds) {
            // Unlike a restore, a new purchase is also synced to analytics before state changes;
            // subscriptionInfo is set before PREMIUM, so collectors reacting to the status already
            // find the info.
            repository.qonversionAnalytics.syncPurchases()
            repository.subscriptionInfo.update { _ ->
                ActiveSubscriptionInfo(
                    purchaseTime = purchaseInfo.time,
                    productInfo = purchaseInfo.productInfo.toProductInfo(),
                )
            }
            repository.premiumStatus.update { PremiumStatus.PREMIUM }
        }
    }
}
