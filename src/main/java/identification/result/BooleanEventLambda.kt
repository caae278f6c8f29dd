/*
 * Reports the boolean it receives to the view model as a scroll-to-top change for the result page
 * at its fixed index.
 */
package identification.result

class BooleanEventLambda(
    private val viewModel: IdentificationResultViewModel,
    private val index: Int
    ) : Function1<Boolean, Unit> {
    override fun invoke(
        isScreenFullscreen: Boolean
    ) {
        viewModel.onAction(
            ResultsEvent.CurrentResultPageScrolledToTopStateChanged(
                index = index,
                isScrolledToTop = isScreenFullscreen
            )
        )
    }
}
