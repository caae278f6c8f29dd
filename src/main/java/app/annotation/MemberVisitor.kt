/*
 * Declares a callback invoked per field with its descriptor, plus a no-op implementation that
 * ignores every call.
 */
package app.annotation

import descriptor.FieldDescriptor
import model.ItemStyle

interface MemberVisitor {
    fun visitField(field: ItemStyle, descriptor: FieldDescriptor)

    object NoOpVisitor : MemberVisitor {
        override fun visitField(field: ItemStyle, descriptor: FieldDescriptor) = Unit
    }
}
