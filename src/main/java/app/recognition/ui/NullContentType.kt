/*
 * Returns null for every item, so all cells share one content type.
 */
package app.recognition.ui

object NullContentType : Function1<Any?, Any?> {
    override fun invoke(it: Any?) = null
}
