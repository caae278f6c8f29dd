/*
 * Provides a Koin definition lambda that builds a DeviceSettingsStore over preferences resolved
 * from the scope; the parameters holder is ignored.
 */
package app.di7

import app.settings2.DeviceSettingsStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ProviderFactory {
    operator fun invoke(): (Scope, ParametersHolder) -> DeviceSettingsStore {
        return { scope, params ->
            DeviceSettingsStore(preferences = scope.get())
        }
    }
}
