package app.objectinfo.ui

import ui.model.ImageSource

data class SimilarObjectInfoUi(
    val serverObjectId: String,
    val image: ImageSource,
    val name: String,
)
