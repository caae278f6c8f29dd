package app.collection.ui

import p0.I1_2

internal class CollectionStateLambda(
    private val viewModel: MushroomsCollectionViewModel,
    private val optionsMenuState: I1_2,
    private val selectState: I1_2,
) : () -> Unit {
    override fun invoke() {
        viewModel.onAction(
            CollectionEvent.SystemBackClicked(
                isOptionsMenuVisible = optionsMenuState.e(),
                isSelectCollectionVisible = selectState.e()
            )
        )
    }
}
