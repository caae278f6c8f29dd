/*
 * Holds the arguments captured from a composable call and replays that call through
 * screen.showContent when invoked with a Composer. The incoming changedParam is ignored; flags
 * come from the stored value.
 */
package app.collection.select

import androidx.compose.runtime.Composer
import app.collection.source.CollectionSource
import app.collection.state.CollectionStateHolder
import app.di.core2.BitMasks

// Re-invokes the screen content with the captured arguments and updated change flags.
internal class SelectCollectionContentLambda(
    private val screen: PriceRepository,
    private val state: CollectionStateHolder,
    private val source: CollectionSource,
    private val content: (SelectCollectionResult) -> Unit,
    private val changed: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        changedParam: Int,
    ) {
        // Sets bit 0 of the stored flags before BitMasks.updateChangedFlags, so changed = 6
        // becomes 7 and 7 stays 7.
        val updatedChanged = BitMasks.updateChangedFlags(changed or 1)
        screen.showContent(state, source, content, composer, updatedChanged)
    }
}
