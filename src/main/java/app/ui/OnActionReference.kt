/*
 * Wraps a SelectMushroomsCollectionViewModel as a one-argument function, so each
 * CollectionsSheetEvent passed to invoke goes to the view model's onAction.
 */
package app.ui

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.p_2

class OnActionReference(
    p0: SelectMushroomsCollectionViewModel,
) : p_2(
    1,
    p0,
    SelectMushroomsCollectionViewModel::class.java,
    "onAction",
    "onAction(Lmushroom/identifier/features/collections/ui/select/SelectMushroomsCollectionActionUi;)V",
    0,
),
    Function1<CollectionsSheetEvent, Unit> {
    /**
     * Casts receiver to the view model, throwing ClassCastException if it holds another type.
     */
    override fun invoke(p0: CollectionsSheetEvent) {
        (this.receiver as SelectMushroomsCollectionViewModel).onAction(p0)
    }

}
