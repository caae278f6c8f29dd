/*
 * Forwards any no-argument click to onAction as BannerPlateClicked.
 */
package app.profile.ui

import objectinfo.ui.DetailEvent

class NoArgActionLambda(val onAction: (DetailEvent) -> Unit) : () -> Unit {

    override fun invoke() {
        onAction(DetailEvent.BannerPlateClicked)
    }
}
