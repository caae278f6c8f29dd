/*
 * Re-invokes SearchField with all stored arguments, giving changedFlags with its lowest bit forced
 * on via oe.b_2.c and defaultFlags unchanged. The changed parameter it receives is not used.
 */
package app.recognition.ui

import androidx.compose.ui.Modifier
import kotlin.Unit

class SearchFieldContentWrapper(
    private val modifier: Modifier,
    private val text: String,
    private val onValueChange: (String) -> Unit,
    private val onClick: () -> Unit,
    private val changedFlags: Int,
    private val defaultFlags: Int
) : Function2<t0.k_2, Int, Unit> {
    override fun invoke(composer: t0.k_2, changed: Int) {
        SearchField(
            modifier,
            text,
            onValueChange,
            onClick,
            composer,
            oe.b_2.c(changedFlags or 0x1),
            defaultFlags
        )
    }

}
