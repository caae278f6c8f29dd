/*
 * Keeps one call's arguments: invoke ignores its own Int, sets bit 0 of the stored changed value
 * and passes it through oe.b_2.c before the call. flags go through unchanged.
 */
package app.ui3

/**
 * Restarts [FeedbackScreen.TextActionButton] with the captured arguments.
 */
class IconLabelRowUpdater(
    val iconRes: Int,
    val textRes: Int,
    val content: (t0.k_2, Int) -> Unit,
    val onRetry: () -> Unit,
    val changed: Int,
    val flags: Int
) : (t0.k_2, Int) -> Unit {

    override fun invoke(composer: t0.k_2, ignored: Int) {
        val changed_ = oe.b_2.c(changed or 1)
        FeedbackScreen.TextActionButton(iconRes, textRes, content, onRetry, composer, changed_, flags)
    }

}
