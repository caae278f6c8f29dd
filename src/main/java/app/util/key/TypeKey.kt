/*
 * Identifies a type by the name nameOf returns, computed once at construction. Two keys whose
 * classes yield the same name are equal.
 */
package app.util.key

import app.util.reflect.nameOf
import kotlin.reflect.KClass

class TypeKey(val type: KClass<*>) : Key {
    private val typeName = type.nameOf()

    override val value get() = typeName

    /**
     * Requires the exact TypeKey class. A null argument gives false.
     */
    override fun equals(other: Any?) = other?.takeIf { it::class == TypeKey::class }
        ?.let { (it as TypeKey).typeName == typeName } == true

    override fun hashCode(): Int = typeName.hashCode()

    override fun toString(): String = "q:'${typeName}'"
}
