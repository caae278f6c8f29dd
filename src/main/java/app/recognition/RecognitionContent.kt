/*
 * Pairs a list of short mushroom results with an optional user image.
 */
package app.recognition

import app.mushroom.MushroomInfo

data class RecognitionContent(val items: List<MushroomInfo.Short>, val userImage: String?)
