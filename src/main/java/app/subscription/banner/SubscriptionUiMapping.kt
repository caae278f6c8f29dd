package app.subscription.banner

import banners.SubscriptionAnalyticEvents.SubscriptionScreen
import billing.result.AccountSource
import pricing.parse
import pricing.scale
import subscriptions.DynamicPrices
import subscriptions.SubscriptionTest
import ui.model.UiText.TextRes
import ui.model.UiText.TextResFormat
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

fun AccountSource.mapToScreen(): SubscriptionScreen = when(this){
    AccountSource.Account -> SubscriptionScreen.ACCOUNT
    AccountSource.AddCollectionLimit -> SubscriptionScreen.ADD_COLLECTION_LIMIT
    AccountSource.AddItemToCollectionLimit -> SubscriptionScreen.ADD_ITEM_TO_COLLECTION_LIMIT
    AccountSource.Collection -> SubscriptionScreen.COLLECTION
    AccountSource.DynamicPrices -> SubscriptionScreen.CAROUSEL
    AccountSource.ObjectInfo -> SubscriptionScreen.OBJECT_INFO
    AccountSource.Onboarding -> SubscriptionScreen.ONBOARDING
    AccountSource.PhotoRecognitionLimit -> SubscriptionScreen.CAMERA_RECOGNITION_LIMITS
    AccountSource.Search -> SubscriptionScreen.SEARCH
    AccountSource.BelriLia -> SubscriptionScreen.SNAP_HISTORY
    AccountSource.SpecialOffer -> SubscriptionScreen.SPECIAL_OFFER
    AccountSource.Main -> SubscriptionScreen.MAIN
}

internal fun buildBannerState(
    subscriptionTest: SubscriptionTest,
    dynamicSubscription: DynamicPrices,
    trialSelected: Boolean,
    isInTestGroupWeekSubs: Boolean,
    offerRemainingTimeSeconds: Long?,
): BannerPage = when(subscriptionTest){
    SubscriptionTest.Old.Offer ->{
        require(dynamicSubscription is DynamicPrices.Old)
        val offerRemainingTime =  offerRemainingTimeSeconds?.let {
            val minutes = TimeUnit.SECONDS.toMinutes(it)
            val remainingSeconds = it - TimeUnit.MINUTES.toSeconds(minutes)
            "${minutes.toString().padStart(2, '0')}:${remainingSeconds.toString().padStart(2, '0')}"
        }.orEmpty()
        val startPrice = when(dynamicSubscription){
            is DynamicPrices.Old.Active -> dynamicSubscription.startPrice
            is DynamicPrices.Old.Pending -> dynamicSubscription.currentPrice.value.price
        }
        val targetPrice = when(dynamicSubscription){
            is DynamicPrices.Old.Active -> dynamicSubscription.targetPrice
            is DynamicPrices.Old.Pending -> dynamicSubscription.targetPrice.value.price
        }
        val dailyCalculatedPriceStartValue = scale(targetPrice, 0.0027397260273972603, forTime = true).toString()
        val (startParser, startValueOrnull) = parse(startPrice)
        val (targetParser, targetValueOrnull) = parse(targetPrice)
        val discount = if (startValueOrnull != null && targetValueOrnull != null){
            val startValue = startParser.parse(startValueOrnull)
            val targetValue = startValue?.let { targetParser.parse(targetValueOrnull) }
            if (startValue != null && targetValue != null){
                100 - (targetValue / startValue * 100).roundToInt()
            } else 50
        } else 50
        BannerPage.Old.New(
            offerBannerUi = OfferBannerUi(
                discountPercentTemplate = TextResFormat(
                    2131689819,
                    listOf(discount)
                ),
                offerExpireTime = TextResFormat(
                    2131689820, listOf(offerRemainingTime)
                ),
                mainPrice = startPrice,
                offerPrice = targetPrice,
                dailyCalculatedPrice = dailyCalculatedPriceStartValue,
                priceComparisonTemplate = TextResFormat(
                    2131689822,
                    listOf(
                        startPrice,
                        targetPrice
                    ),
                ),
                dailyCalculatedPriceTemplate = TextResFormat(
                    2131689817,
                    listOf(dailyCalculatedPriceStartValue),
                ),
            ),
        )
    }
    is SubscriptionTest.New.Regular -> {
        require(dynamicSubscription is DynamicPrices.New)
        val regularMainPrice = when(dynamicSubscription){
            is DynamicPrices.New.Active -> dynamicSubscription.regularMainPrice
            is DynamicPrices.New.Pending -> dynamicSubscription.regularMainPrice.value.price
        }
        val discountMainPrice = when(dynamicSubscription){
            is DynamicPrices.New.Active -> dynamicSubscription.discountedMainPrice
            is DynamicPrices.New.Pending -> dynamicSubscription.discountedMainPrice.value.price
        }
        val prolongation = when(dynamicSubscription){
            is DynamicPrices.New.Active -> dynamicSubscription.prolongation
            is DynamicPrices.New.Pending -> dynamicSubscription.regularMainPrice.value.trialPeriod.days
        }
        val isTrialAvailable = when(dynamicSubscription){
            is DynamicPrices.New.Active -> true
            is DynamicPrices.New.Pending -> dynamicSubscription.isTrialAvailable
        }
        val isUserHaveTrial = when(dynamicSubscription){
            is DynamicPrices.New.Active -> true
            is DynamicPrices.New.Pending -> dynamicSubscription.isUserHaveTrial
        }
        val weekPriceDaily = scale(discountMainPrice, 0.01923, forTime = false).toString()
        val trialText = if (trialSelected){
            if (isTrialAvailable) {
                TextResFormat(
                    2131689829,
                    listOf(prolongation)
                )
            } else {
                TextRes(2131689828)
            }
        } else {
            TextRes(2131689828)
        }
        val oldTambourineText = if (trialSelected && isTrialAvailable) {
            TextResFormat(
                2131689823,
                listOf(regularMainPrice)
            )
        } else {
            TextResFormat(
                2131689824,
                listOf(regularMainPrice)
            )
        }
        BannerPage.Regular.New(
            regularNewBannerUi = RegularNewBannerUi(
                isTrialAvailable = isTrialAvailable,
                isUserHaveTrial = isUserHaveTrial,
                isTrialSelected = trialSelected,
                trialButtonText = TextRes(if (trialSelected) 2131689814 else 2131689813),
                isInTestGroupWeekSubs = isInTestGroupWeekSubs,
                weekSubsSubText = TextRes(2131689830),
                weekPrice = discountMainPrice,
                weekPriceTemplate = TextResFormat(
                    2131689825,
                    listOf(discountMainPrice)
                ),
                dailyPriceTemplate = TextResFormat(
                    2131689824,
                    listOf(weekPriceDaily)
                ),
                trialOrWeekText = trialText,
                mainPrice = regularMainPrice,
                oldTambourineText = oldTambourineText,
            ),
        )
    }
}
