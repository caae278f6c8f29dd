/*
 * Koin module whose definitions come from applying FeatureModuleLambda to it.
 */
package app.di.modules

import org.koin.core.module.Module
import org.koin.dsl.module

public val featureModule: Module = module(moduleDeclaration = FeatureModuleLambda)
