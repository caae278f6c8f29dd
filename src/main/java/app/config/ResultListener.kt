/*
 * One class serves two unrelated listener roles and reads its three untyped constructor values
 * differently in each. As a product details listener, it treats them as the billing service, a
 * product id and a callback that receives the details or null. As a task success listener, it
 * treats them as an EditProfileEvent, a Task and a subscriber that gets a rollouts state on the
 * owner's executor. Each method casts on entry, so a listener built for one role throws
 * ClassCastException if it is called in the other.
 */
package app.config

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.internal.ConfigContainer
import app.billing.google.GoogleBillingService
import app.remoteconfig.PurchaseState
import app.rollouts.ObjectInfoViewModel
import app.runnables.CallbackRunnable
import kotlin.jvm.functions.Function1

class ResultListener(
    val owner: Any,
    val productId: Any,
    val callback: Any
) : OnSuccessListener<Any>, ProductDetailsResponseListener {

    @Suppress("UNCHECKED_CAST")
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetailsList: List<ProductDetails>) {
        (owner as GoogleBillingService).let { service ->
            val id = productId as String

            (callback as Function1<ProductDetails?, Unit>).let { done ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // Picks the first entry whose product id matches. With an empty list or no
                    // match, pd is null, and that null is still cached and passed on.
                    val pd = productDetailsList.firstOrNull { it.productId == id }
                    service.productDetailsMap[id] = pd
                    done(pd)
                } else {
                    val code = billingResult.responseCode
                    GoogleBillingService.BillingException("Failed to get details for product: $id: $code").let { exception ->
                        service.billingListener.onError(exception)
                    }
                    // The callback is still called after the error is reported, so each response
                    // reaches it once, with or without details.
                    done(null)
                }
            }
        }
    }

    override fun onSuccess(value: Any) {
        (owner as EditProfileEvent).let { handler ->
            (productId as Task<*>).let { task ->
                (callback as ObjectInfoViewModel).let { subscriber ->
                    try {
                        (task.result as ConfigContainer?)?.let { config ->
                            handler.rolloutsStateFactory.create(config).let { state ->
                                handler.executor.execute(CallbackRunnable(3, subscriber, state))
                            }
                        }
                    } catch (e: PurchaseState) {
                        Log.w("FirebaseRemoteConfig", "Exception publishing RolloutsState to subscriber. Continuing to listen for changes.", e)
                    }
                }
            }
        }
    }
}
