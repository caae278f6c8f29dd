/*
 * Forwards a non-null subscription purchase result to the view model as a
 * BuySubscriptionResultReceived event.
 */
package app.collection.ui

import billing.result.BuySubscriptionResult
import kotlinx.coroutines.CoroutineScope

internal class CollectionScreenSeventhEffect(
    private val result: BuySubscriptionResult?,
    private val viewModel: MushroomsCollectionViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // When the result is null, no event is sent at all.
        result?.let { safeResult ->
            viewModel.onAction(
                CollectionEvent.BuySubscriptionResultReceived(
                    result = safeResult,
                )
            )
        }
    }
}
