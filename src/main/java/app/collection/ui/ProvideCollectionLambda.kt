/*
 * Gives Koin a parameters holder that wraps the collection args for injection.
 */
package app.collection.ui

import features.collection.nav.MushroomsCollectionArgs
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class ProvideCollectionLambda(
    private val args: MushroomsCollectionArgs,
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        // Builds a new holder on every call.
        return parametersOf(args)
    }
}
