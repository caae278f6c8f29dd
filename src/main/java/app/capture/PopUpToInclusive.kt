/*
 * Singleton callback that sets field a to true on the object passed in.
 */
package app.capture

object PopUpToInclusive : (u2.b0_2) -> Unit {
    override fun invoke(popUpTo: u2.b0_2) {
        popUpTo.a = true
    }
}
