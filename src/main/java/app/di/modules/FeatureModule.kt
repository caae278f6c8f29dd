package app.di.modules

import app.di.core2.DependencyContainer
import app.di.dsl.buildModule

public val featureModule: DependencyContainer = buildModule(FeatureModuleLambda)
