/*
 * Runs a subscription banner screen. It picks a strategy from the launch source, loads the
 * subscription to show into a StateFlow, and keeps the trial and weekly selections. It turns user
 * actions into state changes or navigation events. Purchases go through launchPurchaseFlow, which
 * checks premium status, network and billing connection before querying the product. Helper
 * objects built with this view model (a click handler and two collectors) run in viewModelScope,
 * and a SavedStateHandle flag makes sure the banner-view analytics event is sent only once.
 */
package app.subscription.banner

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.mvi.MviDelegateFactory
import app.mvi.MviViewModel
import app.remote.NoInternetException
import banners.SubscriptionAnalyticEvents
import billing.result.AccountSource
import billing.result.BuySubscriptionResult
import model.BillingConnectionState
import app.provider.AppUrlsProvider
import domain.KBillingConnectionManager
import app.network.NetworkStateManager
import dynamic.DynamicSubscriptionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import navigation.subscription.DynamicSubscriptionArgs
import app.repository.PremiumStateRepository
import products.BillingProductInfoRepository
import paywall.DynamicSubscription
import paywall.Subscription
import java.util.concurrent.TimeUnit

class SubsBannerViewModel(
    internal val args: DynamicSubscriptionArgs,
    savedState: SavedStateHandle,
    private val premiumStateRepository: PremiumStateRepository,
    private val dynamicSubscriptionRepository: DynamicSubscriptionRepository,
    internal val billingProductInfoRepository: BillingProductInfoRepository,
    private val billingConnectionManager: KBillingConnectionManager,
    private val networkStateManager: NetworkStateManager,
    private val appUrlsProvider: AppUrlsProvider,
    internal val trackerSubscriptionAnalyticEvents: SubscriptionAnalyticEvents,
) : ViewModel(),
    MviViewModel<SubsBannerState, SubsBannerAction, NavigationAction> {
    /**
     * Holds the screen state, starting from a default SubsBannerState, and delivers one-off
     * navigation events.
     */
    internal val stateHolder = MviDelegateFactory.create<SubsBannerState, SubsBannerAction, NavigationAction>(
        initialState = SubsBannerState(),
    )

    /**
     * Exposes the holder's state. The code below changes it in place with update, so every
     * mutation here goes through this flow.
     */
    override val state get() = stateHolder.state

    /**
     * Decides which subscription the banner shows and how the screen ends, where isSelected
     * reports whether the user ended up subscribed.
     */
    internal interface SubscriptionStrategy {
        suspend fun getCurrentSubscription(): Subscription
        fun updateSelection(isSelected: Boolean)
    }

    /**
     * Used for onboarding: always shows the default trial and opens the main screen, ignoring
     * isSelected.
     */
    private inner class FallbackSubscriptionStrategy : SubscriptionStrategy {
        override suspend fun getCurrentSubscription(): Subscription = Subscription.Trial.Default

        override fun updateSelection(isSelected: Boolean) = sendEvent(NavigationAction.OpenMain)
    }

    /**
     * Shows the repository's dynamic subscription only while it is active, otherwise the default
     * trial, and closes without returning a result.
     */
    private inner class CommonDynamicSubscriptionStrategy : SubscriptionStrategy {
        override suspend fun getCurrentSubscription(): Subscription =
            if (dynamicSubscriptionRepository.isDynamicSubscriptionActive()) {
                dynamicSubscriptionRepository.getSubscription()
            } else {
                Subscription.Trial.Default
            }

        override fun updateSelection(isSelected: Boolean) = sendEvent(NavigationAction.CloseScreen)
    }

    /**
     * Picks the subscription the same way as the common strategy, but closes with a
     * BuySubscriptionResult carrying the source and isSelected, so the caller learns the outcome.
     */
    private inner class LimitsSubscriptionStrategy : SubscriptionStrategy {
        override suspend fun getCurrentSubscription(): Subscription =
            if (dynamicSubscriptionRepository.isDynamicSubscriptionActive()) {
                dynamicSubscriptionRepository.getSubscription()
            } else {
                Subscription.Trial.Default
            }

        override fun updateSelection(isSelected: Boolean) {
            sendEvent(
                NavigationAction.CloseScreenWithResult(BuySubscriptionResult(args.source, isSelected)),
            )
        }
    }

    /**
     * Chosen once at construction: ONBOARDING uses the fallback, the three limit sources use the
     * limits strategy, and every other source uses the common strategy.
     */
    internal val strategy: SubscriptionStrategy = when (args.source) {
        AccountSource.ONBOARDING -> FallbackSubscriptionStrategy()
        AccountSource.CAMERA_RECOGNITION_LIMITS,
        AccountSource.ADD_COLLECTION_LIMIT,
        AccountSource.ADD_ITEM_TO_COLLECTION_LIMIT -> LimitsSubscriptionStrategy()
        else -> CommonDynamicSubscriptionStrategy()
    }

    /**
     * Started eagerly and null until the strategy's suspend call returns; readers wait for the
     * real value with filterNotNull().first().
     */
    internal val subscription: StateFlow<Subscription?> = flow {
        emit(strategy.getCurrentSubscription())
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Both selections start off; the action handlers keep the rule that a selected trial implies a
     * selected weekly plan.
     */
    internal val isTrialSelected: MutableStateFlow<Boolean> = MutableStateFlow(false)
    internal val isWeeklySubsSelected: MutableStateFlow<Boolean> = MutableStateFlow(false)

    init {
        // The flag is written before the event is sent, so a recreated view model restored from
        // the same saved state skips the analytics event.
        if (savedState.get<Boolean>(VIEW_BANNER) != true) {
            savedState[VIEW_BANNER] = true
            viewModelScope.launch {
                val subscription = subscription.filterNotNull().first()
                trackerSubscriptionAnalyticEvents.sendSubscriptionEvent(
                    subscription = subscription.toAnalyticsName(),
                    screen = args.source.mapToScreen(),
                )
            }
        }
        // The init block sits after the property declarations, so strategy, subscription and the
        // selection flows are already set when the collectors start; moving it higher would hand
        // them uninitialised fields.
        viewModelScope.launchActiveSubscriptionCollector()
        viewModelScope.launchPageStateCollector()
    }

    /**
     * Suspends until the subscription has loaded, then asks the billing repository for the product
     * that matches the trial choice.
     */
    suspend fun getActiveDynamicSubscription(isTrialSelected: Boolean): DynamicSubscription {
        return billingProductInfoRepository.getDynamicSubscription(
            subscription = subscription.filterNotNull().first(),
            isTrialSelected = isTrialSelected,
        )
    }

    fun onAction(action: SubsBannerAction) {
        when (action) {
            // Back and close peel off one layer at a time: a purchase error is dismissed first,
            // then a billing connection error is hidden and the screen ends, and otherwise the
            // screen ends unsubscribed.
            SubsBannerAction.Close, SubsBannerAction.Back -> when {
                state.value.buySubscriptionError != null -> {
                    state.update { it.copy(buySubscriptionError = null) }
                }

                state.value.showBillingConnectionError -> {
                    state.update { it.copy(showBillingConnectionError = false) }
                    strategy.updateSelection(isSelected = false)
                }

                else -> strategy.updateSelection(isSelected = false)
            }

            SubsBannerAction.ToggleTrial -> {
                // Ignored unless a selective page is shown. It toggles from the page's rendered
                // value, not from the flow. Example: trial false and weekly false on the page
                // gives trial true and weekly true; turning trial off keeps weekly as the page had
                // it.
                val page = state.value.page as? BannerPage.SelectivePage ?: return
                isTrialSelected.value = page.banner.isTrialSelected.not()
                isWeeklySubsSelected.value = page.banner.isWeeklySubsSelected || isTrialSelected.value
            }

            is SubsBannerAction.SelectWeekly -> {
                // Choosing a non-weekly plan clears the trial, while choosing weekly leaves the
                // trial as it was.
                isTrialSelected.value = isTrialSelected.value && action.isWeekly
                isWeeklySubsSelected.value = action.isWeekly
            }

            SubsBannerAction.BuySubscription -> {
                viewModelScope.launchBuySubscriptionClickHandler()
            }

            SubsBannerAction.OpenTerms -> sendEvent(
                NavigationAction.OpenUrlInApp("${appUrlsProvider.baseUrl}/terms/en"),
            )

            SubsBannerAction.OpenPrivacy -> sendEvent(
                NavigationAction.OpenUrlInApp("${appUrlsProvider.baseUrl}/privacy/en/"),
            )

            SubsBannerAction.DismissBuyError -> {
                state.update { it.copy(buySubscriptionError = null) }
            }

            is SubsBannerAction.ConnectionErrorDismissed -> {
                state.update { it.copy(showBillingConnectionError = false) }
                if (action.shouldRetry) {
                    billingConnectionManager.connect()
                } else {
                    strategy.updateSelection(isSelected = false)
                }
            }
        }
    }

    private fun CoroutineScope.launchBuySubscriptionClickHandler() = launch {
        BuySubscriptionClickHandler(this@SubsBannerViewModel).handle()
    }

    private fun CoroutineScope.launchActiveSubscriptionCollector() = launch {
        ActiveSubscriptionCollector(this@SubsBannerViewModel).collect()
    }

    private fun CoroutineScope.launchPageStateCollector() = launch {
        PageStateCollector(this@SubsBannerViewModel).collect()
    }

    /**
     * A non-Standard subscription yields a single null and an expire time of 0 yields a single 0;
     * only a nonzero value produces a countdown.
     */
    internal suspend fun checkDynamicSubscriptionTimeout(subscription: Subscription?): Flow<Long?> {
        if (subscription !is Subscription.Standard) return flowOf(null)

        return when (val timestamp = dynamicSubscriptionRepository.getExpireTime()) {
            0L -> flowOf(0L)

            else -> {
                // toSeconds truncates, so 3500 ms becomes 3 and the flow emits 3 at once, then 2,
                // 1 and 0 a second apart. Values of -1000 ms or less give an empty range, and the
                // flow then emits nothing.
                val expiredTimestamp = TimeUnit.MILLISECONDS.toSeconds(timestamp)
                // Counts down once per second from the remaining seconds to zero
                (expiredTimestamp downTo 0L).asFlow()
                    .onEach { if (it != expiredTimestamp) delay(1000L) }
            }
        }
    }

    private fun safeLaunchPurchaseFlow(
        productId: String?,
    ) = launchPurchaseFlow(productId.takeIf { networkStateManager.isConnected() })

    /**
     * Checks run in order: a premium user ends the screen as subscribed with no purchase, being
     * offline sets NoInternetException, and a null product id sets a generic BuySubscriptionError.
     */
    internal fun launchPurchaseFlow(productId: String?) {
        Logger.log("launchPurchaseFlow: $productId")

        if (premiumStateRepository.hasPremium()) {
            strategy.updateSelection(isSelected = true)
            return
        }

        if (!networkStateManager.isConnected()) {
            state.update { it.copy(buySubscriptionError = NoInternetException()) }
            return
        }

        productId?.let {
            // Reads the connection state once without waiting. While it is Connecting the let
            // block does not return, so execution falls through to the generic
            // BuySubscriptionError below.
            val connectionState = billingConnectionManager.state.value

            if (connectionState != BillingConnectionState.Connecting) {
                when (connectionState) {
                    is BillingConnectionState.Connected -> {
                        // Only a FAILURE result sets an error; any other result leaves the state
                        // untouched.
                        val hasNetworkError =
                            billingProductInfoRepository.queryPurchaseStatus(productId) ==
                                BillingProductInfoRepository.Result.FAILURE

                        if (hasNetworkError) {
                            state.update { it.copy(buySubscriptionError = BuySubscriptionError()) }
                        }
                    }

                    else -> {
                        // Any state other than Connected or Connecting shows the billing
                        // connection dialog, whose dismissal is handled by
                        // ConnectionErrorDismissed.
                        state.update { it.copy(showBillingConnectionError = true) }
                    }
                }
                return
            }
        }
        state.update { it.copy(buySubscriptionError = BuySubscriptionError()) }
    }

    /**
     * Passes this view model to the holder together with the event.
     */
    fun SubsBannerViewModel.sendEvent(event: NavigationAction) = stateHolder.sendEvent(this, event)

    /**
     * Groups the loaded base subscription, its matching billing product and the two current
     * selections into one value.
     */
    data class SubscriptionStateUi(
        val baseSubscription: Subscription,
        val dynamicSubscription: DynamicSubscription,
        val isTrialSelected: Boolean,
        val isWeeklySubsSelected: Boolean,
    )

    companion object {
        // Saved-state key marking that the banner-view event has been sent.
        private const val VIEW_BANNER = "VIEW_BANNER"
    }
}
