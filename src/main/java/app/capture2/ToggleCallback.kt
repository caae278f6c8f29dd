/*
 * When invoked, calls onCheckedChange with the opposite of the checked value captured at
 * construction; for example, checked = true sends false.
 */
package app.capture2

// Callback class for onToggle
class ToggleCallback(
    val onCheckedChange: Function1<Boolean, Unit>,
    val checked: Boolean
) : Function0<Unit> {
    override fun invoke() {
        // checked never changes, so every invocation sends the same value.
        val newChecked: Boolean = !checked
        onCheckedChange.invoke(newChecked)
    }
}
