/*
 * Keeps registries for single-instance factories, factories keyed by a mapping string, qualifiers
 * and dependencies, and gives each container a random identity. registerInstanceFactory builds the
 * key from the bean definition's class, qualifier and scope qualifier and stores it through
 * putFactoryMapping. A later factory with the same key replaces the earlier one. Equality and
 * hashing depend only on instanceId, never on the registered contents.
 */
package app.di.core2

import app.di.definition.BeanDefinitionKeys
import app.di.instance.InstanceFactory
import app.di.instance.SingleFactory
import app.util.key.Qualifier
import java.util.UUID

class DependencyContainer(val isDebug: Boolean = false) {

    /**
     * Random for each instance, so two containers with identical registries are still unequal.
     */
    val instanceId = UUID.randomUUID().toString()

    val instanceRegistry = hashSetOf<SingleFactory<*>>()

    val factoryMappings = hashMapOf<String, InstanceFactory<*>>()

    val qualifiers = hashSetOf<Qualifier>()

    val dependencies = arrayListOf<Any>()

    fun registerInstanceFactory(instanceFactory: InstanceFactory<*>) {
        instanceFactory.let {
            putFactoryMapping(
                BeanDefinitionKeys.mappingKey(
                    it.beanDefinition.clazz,
                    it.beanDefinition.qualifier,
                    it.beanDefinition.scopeQualifier
                ), it
            )
        }
    }

    fun addInstance(instanceFactory: SingleFactory<*>) {
        instanceRegistry.add(instanceFactory)
    }

    fun putFactoryMapping(mapping: String, factory: InstanceFactory<*>) {
        factoryMappings[mapping] = factory
    }

    override fun equals(other: Any?) = when {
        this === other -> true
        // Uses an exact class comparison, so an instance of a subclass never equals a base-class
        // instance.
        other?.javaClass != this.javaClass -> {
            false
        }
        else -> {
            val that = other as DependencyContainer
            instanceId == that.instanceId
        }
    }

    override fun hashCode(): Int {
        return instanceId.hashCode()
    }

}
