package onboarding

import androidx.annotation.RawRes
import androidx.annotation.StringRes
import java.io.Serializable
import mushroom.identifier.app.R

// What the onboarding shows: nothing yet (Loading), the animated splash (Default), the sign-in page (Splash),
// then the three pages about the app.
sealed interface OnboardingContentItem : Serializable {
    data object Loading : OnboardingContentItem

    data object Default : OnboardingContentItem

    data object Splash : OnboardingContentItem

    enum class Page(@RawRes val image: Int, @StringRes val title: Int, @StringRes val description: Int) : OnboardingContentItem {
        PAGE_1(R.raw.onboarding_page_1, R.string.onboarding_page_1_title, R.string.onboarding_page_1_description),
        PAGE_2(R.raw.onboarding_page_2, R.string.onboarding_page_2_title, R.string.onboarding_page_2_description),
        PAGE_3(R.raw.onboarding_page_3, R.string.onboarding_page_3_title, R.string.onboarding_page_3_description),
    }
}
