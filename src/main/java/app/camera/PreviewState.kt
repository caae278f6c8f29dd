/*
 * Sealed state whose only case carries a preview size.
 */
package app.camera

import android.util.Size

sealed class PreviewState {
    class Ready(val size: Size) : PreviewState()
}
