package ui.images

import util.toImageData
import ui.model.ImageSource

// A stable key of an image in a lazy list or pager: what it loads, else its encoded form.
fun imageKey(image: ImageSource, big: Boolean): Any = image.toImageData(big)?.toString() ?: image.toEncodedString()
