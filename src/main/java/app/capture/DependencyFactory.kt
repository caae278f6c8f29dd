/*
 * Zero-argument function that returns whatever pe.b_2.a builds from the given navigation args.
 */
package app.capture

import app.navigation.args.CaptureMushroomArgs

class DependencyFactory(
    private val provider: CaptureMushroomArgs,
) : () -> Any {
    override fun invoke(): Any = pe.b_2.a(provider)
}
