/*
 * Registers AccountAnalyticEvents as a factory built by BeanFactoryLambda, so each request
 * receives a new BeanViewModel.
 */
package app.di.modules

import app.di.beans.AccountAnalyticEvents
import org.koin.core.module.Module

public val ViewModelModuleLambda: Function1<Module, Unit> =
    object : Function1<Module, Unit> {
        override fun invoke(module: Module) {
            module.factory<AccountAnalyticEvents>(definition = BeanFactoryLambda)
        }
    }
