/*
 * Models the banner page variants: offer pages are never selective, while a selective page's
 * selectivity follows whether its banner has the trial selected, and each variant supplies a
 * default background drawable.
 */
package app.subscription.banner

import mushroom.identifier.app.R

sealed class BannerPage {
    abstract val isSelective: Boolean
    abstract val bgImageResId: Int

    sealed class OfferPage : BannerPage() {

        override val isSelective: Boolean = false

        data class Offer003(
                val banner: OfferBannerUi,
                override val bgImageResId: Int = R.drawable.bg_150_subscription_16_06,
        ) : OfferPage()
    }

    sealed class SelectivePage : BannerPage() {
        abstract val banner: SelectiveBannerUi

        /**
         * Recomputed on each read from the current banner.
         */
        override val isSelective: Boolean
            get() = banner.isTrialSelected

        data class Subs001(
                override val banner: SelectiveBannerUi,
                override val bgImageResId: Int = R.drawable.bg_140_subscription_06_06,
        ) : SelectivePage()
    }
}
