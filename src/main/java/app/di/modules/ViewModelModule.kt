/*
 * Koin module whose definitions come from applying ViewModelModuleLambda to it.
 */
package app.di.modules

import org.koin.core.module.Module
import org.koin.dsl.module

public val viewModelModule: Module = module(moduleDeclaration = ViewModelModuleLambda)
