/*
 * Hands the given url to onAction inside a ReadWikiBtnClicked event.
 */
package app.profile.ui

import objectinfo.ui.DetailEvent

class UrlClickLambda(val onAction: (DetailEvent) -> Unit) : (String) -> Unit {

    override fun invoke(url: String) {
        onAction(DetailEvent.ReadWikiBtnClicked(url))
    }
}
