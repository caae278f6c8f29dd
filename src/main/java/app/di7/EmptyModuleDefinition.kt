/*
 * No-op module configurator; invoking it adds no definitions.
 */
package app.di7

import org.koin.core.module.Module

object EmptyModuleDefinition : (Module) -> Unit {
    override fun invoke(module: Module) {}
}
