/*
 * User inputs from the my-mushrooms tab, each passed to the view model's onAction. A null newName
 * means that no collection gets created.
 */
package app.galvetia

import previews.PreviewSet

sealed interface MyMushroomsTabActionUi {
    data object AccountSettingsBtnClicked : MyMushroomsTabActionUi
    data object BelriLiaBtnClicked : MyMushroomsTabActionUi
    data object AddCollectionBtnClicked : MyMushroomsTabActionUi
    data class AddCollectionDialogDismissed(val newName: String? = null) : MyMushroomsTabActionUi
    data class CollectionItemClicked(val item: PreviewSet) : MyMushroomsTabActionUi
}
