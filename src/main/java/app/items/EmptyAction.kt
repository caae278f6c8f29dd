/*
 * Do-nothing callback that stands in wherever a non-null click handler is required.
 */
package app.items

internal object EmptyAction : () -> Unit {
    override fun invoke() {}
}
