/*
 * Wraps a tapped similar object in a SimilarObjectClicked event and hands it to onAction.
 */
package app.profile.ui

import app.objectinfo.ui.SimilarObjectInfo
import objectinfo.ui.DetailEvent

class ObjectActionLambda(val onAction: (DetailEvent) -> Unit) : (SimilarObjectInfo) -> Unit {

    override fun invoke(item: SimilarObjectInfo) {

        onAction(DetailEvent.SimilarObjectClicked(item))
    }
}
