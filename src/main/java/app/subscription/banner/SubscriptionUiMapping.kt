/*
 * Turns billing data into UI models for the subscription banner. mapToScreen maps each
 * AccountSource onto an analytics SubscriptionScreen. buildBannerState picks the page by
 * Subscription variant: Standard yields an Offer003 page comparing annual and biannual prices, and
 * Trial yields a Subs001 page comparing weekly and yearly prices. The DynamicSubscription must be
 * the matching variant; its Text form reads plain price fields, its Prices form reads product
 * details.
 */
package app.subscription.banner

import banners.SubscriptionAnalyticEvents.SubscriptionScreen
import billing.result.AccountSource
import pricing.parse
import pricing.scale
import paywall.DynamicSubscription
import paywall.Subscription
import products.SubscriptionProduct
import ui.model.UiText.TextRes
import ui.model.UiText.TextResFormat
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

/**
 * The when has no else branch, so a new AccountSource value must be mapped here before the code
 * compiles.
 */
fun AccountSource.mapToScreen(): SubscriptionScreen = when(this){
    AccountSource.ACCOUNT -> SubscriptionScreen.ACCOUNT
    AccountSource.ADD_COLLECTION_LIMIT -> SubscriptionScreen.ADD_COLLECTION_LIMIT
    AccountSource.ADD_ITEM_TO_COLLECTION_LIMIT -> SubscriptionScreen.ADD_ITEM_TO_COLLECTION_LIMIT
    AccountSource.COLLECTION -> SubscriptionScreen.COLLECTION
    AccountSource.CAROUSEL -> SubscriptionScreen.CAROUSEL
    AccountSource.OBJECT_INFO -> SubscriptionScreen.OBJECT_INFO
    AccountSource.ONBOARDING -> SubscriptionScreen.ONBOARDING
    AccountSource.CAMERA_RECOGNITION_LIMITS -> SubscriptionScreen.CAMERA_RECOGNITION_LIMITS
    AccountSource.SEARCH -> SubscriptionScreen.SEARCH
    AccountSource.SNAP_HISTORY -> SubscriptionScreen.SNAP_HISTORY
    AccountSource.SPECIAL_OFFER -> SubscriptionScreen.SPECIAL_OFFER
    AccountSource.MAIN -> SubscriptionScreen.MAIN
    AccountSource.RESULTS -> SubscriptionScreen.RESULTS
}

/**
 * trialSelected and isInTestGroupWeekSubs affect only the Trial branch, and
 * offerRemainingTimeSeconds affects only the Standard branch.
 */
internal fun buildBannerState(
    subscriptionTest: Subscription,
    dynamicSubscription: DynamicSubscription,
    trialSelected: Boolean,
    isInTestGroupWeekSubs: Boolean,
    offerRemainingTimeSeconds: Long?,
): BannerPage = when(subscriptionTest){
    Subscription.Standard ->{
        // Throws IllegalArgumentException when a Standard subscription comes with a Trial payload.
        require(dynamicSubscription is DynamicSubscription.Standard)
        // Formats seconds as zero-padded minutes and seconds: 125 gives "02:05". Minutes are not
        // capped, so 3600 gives "60:00", and null gives an empty string.
        val offerRemainingTime =  offerRemainingTimeSeconds?.let {
            val minutes = TimeUnit.SECONDS.toMinutes(it)
            val remainingSeconds = it - TimeUnit.MINUTES.toSeconds(minutes)
            "${minutes.toString().padStart(2, '0')}:${remainingSeconds.toString().padStart(2, '0')}"
        }.orEmpty()
        val startPrice = when(dynamicSubscription){
            is DynamicSubscription.Standard.Text -> dynamicSubscription.annualPrice
            is DynamicSubscription.Standard.Prices -> dynamicSubscription.annual.productDetails.price
        }
        val targetPrice = when(dynamicSubscription){
            is DynamicSubscription.Standard.Text -> dynamicSubscription.biannualPrice
            is DynamicSubscription.Standard.Prices -> dynamicSubscription.biannual.productDetails.price
        }
        // The daily price is scaled from the biannual (target) price, not the annual one.
        val dailyCalculatedPriceStartValue = scale(targetPrice, 0.0027397260273972603, forTime = true).toString()
        // parse returns a parser plus an extracted value or null; the discount is computed only
        // when both prices yield a value and both parse.
        val (startParser, startValueOrnull) = parse(startPrice)
        val (targetParser, targetValueOrnull) = parse(targetPrice)
        val discount = if (startValueOrnull != null && targetValueOrnull != null){
            val startValue = startParser.parse(startValueOrnull)
            val targetValue = startValue?.let { targetParser.parse(targetValueOrnull) }
            if (startValue != null && targetValue != null){
                // Start 100 and target 60 give 100 - 60 = 40. If any step fails, the banner falls
                // back to 50.
                100 - (targetValue / startValue * 100).roundToInt()
            } else 50
        } else 50
        BannerPage.OfferPage.Offer003(
            banner = OfferBannerUi(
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
    is Subscription.Trial -> {
        // Same check as for Standard: a Trial subscription needs a Trial payload or require
        // throws.
        require(dynamicSubscription is DynamicSubscription.Trial)
        val regularMainPrice = when(dynamicSubscription){
            is DynamicSubscription.Trial.Text -> dynamicSubscription.price
            is DynamicSubscription.Trial.Prices -> dynamicSubscription.weekly.productDetails.price
        }
        val discountMainPrice = when(dynamicSubscription){
            is DynamicSubscription.Trial.Text -> SubscriptionProduct.YEARLY_30.formattedPrice
            is DynamicSubscription.Trial.Prices -> dynamicSubscription.annual.productDetails.price
        }
        // The Text form reports zero trial days and both trial flags false, so its page never
        // shows the trial-days title.
        val prolongation = when(dynamicSubscription){
            is DynamicSubscription.Trial.Text -> 0
            is DynamicSubscription.Trial.Prices -> dynamicSubscription.weekly.productDetails.freeTrailPeriod.days
        }
        val isTrialAvailable = when(dynamicSubscription){
            is DynamicSubscription.Trial.Text -> false
            is DynamicSubscription.Trial.Prices -> dynamicSubscription.availableWeeklyTrial
        }
        val isUserHaveTrial = when(dynamicSubscription){
            is DynamicSubscription.Trial.Text -> false
            is DynamicSubscription.Trial.Prices -> dynamicSubscription.availableAnnualTrial
        }
        // The weekly figure for the yearly plan is scaled from the yearly price and appears in
        // yearlyPriceByWeek.
        val weekPriceDaily = scale(discountMainPrice, 0.01923, forTime = false).toString()
        // The weekly title gets the trial-days format only when the trial is selected and the
        // weekly trial is available; every other case uses the plain title.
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
        // Same condition as the title. The second format is also reused for the yearly price per
        // week.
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
        // isWeeklySubsSelected mirrors the test group flag, not the user's selection.
        BannerPage.SelectivePage.Subs001(
            banner = SelectiveBannerUi(
                hasWeeklyTrial = isTrialAvailable,
                hasYearlyTrial = isUserHaveTrial,
                isTrialSelected = trialSelected,
                trialText = TextRes(if (trialSelected) 2131689814 else 2131689813),
                isWeeklySubsSelected = isInTestGroupWeekSubs,
                yearlyTitle = TextRes(2131689830),
                yearlyPrice = discountMainPrice,
                yearlyPriceTemplate = TextResFormat(
                    2131689825,
                    listOf(discountMainPrice)
                ),
                yearlyPriceByWeek = TextResFormat(
                    2131689824,
                    listOf(weekPriceDaily)
                ),
                weeklyTitle = trialText,
                weeklyPrice = regularMainPrice,
                weeklyPriceTemplate = oldTambourineText,
            ),
        )
    }
}
