/*
 * Immutable display data for a banner with weekly and yearly subscription options, each of which
 * may offer a trial.
 */
package app.subscription.banner

import ui.model.UiText

/**
 * Price fields are plain strings, while titles, templates and the trial text are UiText.
 */
data class SelectiveBannerUi(
    val hasWeeklyTrial: Boolean,
    val hasYearlyTrial: Boolean,

    // trial
    val isTrialSelected: Boolean,
    val trialText: UiText,

    // weekly/yearly
    val isWeeklySubsSelected: Boolean,

    val yearlyTitle: UiText,
    val yearlyPrice: String,
    val yearlyPriceTemplate: UiText,
    val yearlyPriceByWeek: UiText,

    val weeklyTitle: UiText,
    val weeklyPrice: String,
    val weeklyPriceTemplate: UiText,
)
