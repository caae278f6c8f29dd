/*
 * Models a preview image set as either the saved set or a named user set, each with a local id,
 * previews and count.
 */
package previews

import java.util.UUID
import ui.model.ImageSource

sealed class PreviewSet {

    abstract val count: Int
    abstract val localId: UUID
    abstract val previews: List<ImageSource>

    data class Saved(
        override val localId: UUID = UUID.fromString("C2A3C175-8F4A-41A9-B375-6AFB75D13AFF"),
        override val previews: List<ImageSource> = emptyList(),
        override val count: Int = 0
    ) : PreviewSet()

    data class User(
        override val localId: UUID,
        override val previews: List<ImageSource>,
        override val count: Int,
        val name: String
    ): PreviewSet()
}
