package app.di.modules

import app.di.beans.AccountAnalyticEvents
import app.di.core2.DependencyContainer
import app.di.definition.BeanDefinition
import app.di.definition.BeanKind
import app.di.factory.FactoryInstance
import app.util.qualifiers.DefaultQualifiers
import kotlin.reflect.KClass

public val ViewModelModuleLambda: Function1<DependencyContainer, Unit> =
    object : Function1<DependencyContainer, Unit> {
        override fun invoke(module: DependencyContainer) {
            val qualifier = DefaultQualifiers.rootQualifier
            val kind: BeanKind = BeanKind.Factory
            val options: List<KClass<*>> = emptyList()
            val definition =
                BeanDefinition(
                    qualifier,
                    AccountAnalyticEvents::class,
                    null,
                    BeanFactoryLambda,
                    kind,
                    options,
                )
            val factory = FactoryInstance(definition)
            module.registerInstanceFactory(factory)
        }
    }
