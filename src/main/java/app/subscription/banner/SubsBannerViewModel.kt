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
import billingstate.BillingConnectionState
import config.AppUrlsProvider
import connectivity.BillingConnectionManager
import connectivity.NetworkStateManager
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
import premium.PremiumStateRepository
import products.BillingProductInfoRepository
import subscriptions.DynamicSubscription
import subscriptions.Subscription
import java.util.concurrent.TimeUnit

class SubsBannerViewModel(
    private val args: DynamicSubscriptionArgs,
    savedState: SavedStateHandle,
    private val premiumStateRepository: PremiumStateRepository,
    private val dynamicSubscriptionRepository: DynamicSubscriptionRepository,
    private val billingProductInfoRepository: BillingProductInfoRepository,
    private val billingConnectionManager: BillingConnectionManager,
    private val networkStateManager: NetworkStateManager,
    private val appUrlsProvider: AppUrlsProvider,
    private val trackerSubscriptionAnalyticEvents: SubscriptionAnalyticEvents,
) : ViewModel(),
    MviViewModel<SubsBannerState, SubsBannerAction, NavigationAction> {
    private val stateHolder = MviDelegateFactory.create<SubsBannerState, SubsBannerAction, NavigationAction>(
        initialState = SubsBannerState(),
    )

    override val state get() = stateHolder.state

    private interface SubscriptionStrategy {
        suspend fun getCurrentSubscription(): Subscription
        fun updateSelection(isSelected: Boolean)
    }

    private inner class FallbackSubscriptionStrategy : SubscriptionStrategy {
        override suspend fun getCurrentSubscription(): Subscription = Subscription.Unknown

        override fun updateSelection(isSelected: Boolean) = sendEvent(NavigationAction.OpenMain)
    }

    private inner class CommonDynamicSubscriptionStrategy : SubscriptionStrategy {
        override suspend fun getCurrentSubscription(): Subscription =
            if (dynamicSubscriptionRepository.isDynamicSubscriptionActive()) {
                dynamicSubscriptionRepository.getSubscription()
            } else {
                Subscription.Unknown
            }

        override fun updateSelection(isSelected: Boolean) = sendEvent(NavigationAction.CloseScreen)
    }

    private inner class LimitsSubscriptionStrategy : SubscriptionStrategy {
        override suspend fun getCurrentSubscription(): Subscription =
            if (dynamicSubscriptionRepository.isDynamicSubscriptionActive()) {
                dynamicSubscriptionRepository.getSubscription()
            } else {
                Subscription.Unknown
            }

        override fun updateSelection(isSelected: Boolean) {
            sendEvent(
                NavigationAction.CloseScreenWithResult(BuySubscriptionResult(args.source, isSelected)),
            )
        }
    }

    private val strategy: SubscriptionStrategy = when (args.source) {
        AccountSource.Unknown -> FallbackSubscriptionStrategy()
        AccountSource.Card,
        AccountSource.CardAdditional,
        AccountSource.CardMainBtn -> LimitsSubscriptionStrategy()
        else -> CommonDynamicSubscriptionStrategy()
    }

    private val _subscription: StateFlow<Subscription?> = flow {
        emit(strategy.getCurrentSubscription())
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    private val isTrialSelected: MutableStateFlow<Boolean> = MutableStateFlow(false)
    private val isWeeklySubsSelected: MutableStateFlow<Boolean> = MutableStateFlow(false)

    init {
        if (savedState.get<Boolean>(VIEW_BANNER) != true) {
            savedState[VIEW_BANNER] = true
            viewModelScope.launch {
                val subscription = _subscription.filterNotNull().first()
                trackerSubscriptionAnalyticEvents.sendSubscriptionEvent(
                    subscription = subscription.toAnalyticsName(),
                    screen = args.source.mapToScreen(),
                )
            }
        }
        viewModelScope.launchActiveSubscriptionCollector()
        viewModelScope.launchPageStateCollector()
    }

    suspend fun getActiveDynamicSubscription(isTrialSelected: Boolean): DynamicSubscription {
        return billingProductInfoRepository.getDynamicSubscription(
            subscription = _subscription.filterNotNull().first(),
            isTrialSelected = isTrialSelected,
        )
    }

    fun handleAction(action: SubsBannerAction) {
        when (action) {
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
                val page = state.value.page as? BannerPage.Selective ?: return
                isTrialSelected.value = page.banner.isSelected.not()
                isWeeklySubsSelected.value = page.banner.isWeeklySelected || isTrialSelected.value
            }

            is SubsBannerAction.SelectWeekly -> {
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
                    billingConnectionManager.reconnect()
                } else {
                    strategy.updateSelection(isSelected = false)
                }
            }
        }
    }

    private fun CoroutineScope.launchBuySubscriptionClickHandler() = launch {
        val page = state.value.page as? BannerPage.Selective ?: return@launch

        val subsToBuy = getActiveDynamicSubscription(
            isTrialSelected = isTrialSelected.value && page.banner.shouldShowTrial,
        )

        safeLaunchPurchaseFlow(
            productId = if (networkStateManager.isConnected()) {
                subsToBuy.onlineBuyId
            } else {
                subsToBuy.offlineBuyId
            },
        )
    }

    private fun CoroutineScope.launchActiveSubscriptionCollector() = launch {
        combine(
            _subscription.filterNotNull(),
            isTrialSelected,
            isWeeklySubsSelected,
        ) { subscription, isTrial, isWeekly ->
            SubscriptionStateUi(
                subscription = subscription,
                dynamicSubscription = getActiveDynamicSubscription(isTrial),
                isTrialSelected = isTrial,
                isWeeklySubsSelected = isWeekly,
            )
        }.collect { stateUi ->
            state.update { it.copy(page = stateUi.toBannerPage()) }
        }
    }

    private fun CoroutineScope.launchPageStateCollector() = launch {
        _subscription.filterNotNull()
            .flatMapLatest { checkDynamicSubscriptionTimeout(it) }
            .collect { seconds ->
                state.update { it.copy(page = it.page.withTimeoutSeconds(seconds)) }
            }
    }

    private suspend fun checkDynamicSubscriptionTimeout(subscription: Subscription?): Flow<Long?> {
        if (subscription !is Subscription.Active) return flowOf(null)

        return when (val timestamp = dynamicSubscriptionRepository.getExpireTime()) {
            0L -> flowOf(0L)

            else -> {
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

    private fun launchPurchaseFlow(productId: String?) {
        Logger.log("launchPurchaseFlow: $productId")

        if (premiumStateRepository.isPremium()) {
            strategy.updateSelection(isSelected = true)
            return
        }

        if (!networkStateManager.isConnected()) {
            state.update { it.copy(buySubscriptionError = NoInternetException()) }
            return
        }

        productId?.let {
            val connectionState = billingConnectionManager.connectionState().state.value

            if (connectionState != BillingConnectionState.Initial) {
                when (connectionState) {
                    is BillingConnectionState.Error -> {
                        val hasNetworkError =
                            billingProductInfoRepository.getProductStatus(productId) ==
                                BillingProductInfoRepository.ProductStatus.FAILURE

                        if (hasNetworkError) {
                            state.update { it.copy(buySubscriptionError = BuySubscriptionError()) }
                        }
                    }

                    else -> {
                        state.update { it.copy(showBillingConnectionError = true) }
                    }
                }
                return
            }
        }
        state.update { it.copy(buySubscriptionError = BuySubscriptionError()) }
    }

    fun SubsBannerViewModel.sendEvent(event: NavigationAction) = stateHolder.sendEvent(this, event)

    data class SubscriptionStateUi(
        val subscription: Subscription,
        val dynamicSubscription: DynamicSubscription,
        val isTrialSelected: Boolean,
        val isWeeklySubsSelected: Boolean,
    )

    companion object {
        private const val VIEW_BANNER = "VIEW_BANNER"
    }
}
