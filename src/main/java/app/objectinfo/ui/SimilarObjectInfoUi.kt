/*
 * Holds the server id, image and name for one similar-object entry.
 */
package app.objectinfo.ui

import ui.model.ImageSource

data class SimilarObjectInfo(
    val serverObjectId: String,
    val image: ImageSource,
    val name: String,
)
