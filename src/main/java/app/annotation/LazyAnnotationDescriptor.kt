/*
 * Builds a descriptor for the built-in target annotation whose argument map is computed lazily
 * through the resolver's storage manager. The annotation's single argument is converted by
 * ObjectInfoViewModel.mapTargetArguments and stored under the target argument name.
 */
package app.annotation

import builtins.BuiltinNames
import constants.ConstantValue
import model.AnnotationElement
import model.ArrayAnnotationArgument
import model.EnumAnnotationArgument
import names.Identifier
import resolve.ResolverContext
import storage.getValue

internal class LazyAnnotationDescriptor(
    annotation: AnnotationElement,
    c: ResolverContext
) : AbstractAnnotationDescriptor(c, annotation, BuiltinNames.AnnotationNames.targetAnnotation) {
    // Maps the single argument (an array or one enum value) to the target argument, computed once on first access.
    override val allValueArguments: Map<Identifier, ConstantValue<*>> by c.components.storageManager.createLazyValue {
        // An array argument passes its elements and a lone enum value is wrapped in a one-element
        // list. Any other argument kind, including null, yields an empty map.
        argument.let { annotationValue ->
            when (annotationValue) {
                is ArrayAnnotationArgument -> ObjectInfoViewModel.mapTargetArguments(annotationValue.elements)
                is EnumAnnotationArgument -> ObjectInfoViewModel.mapTargetArguments(listOf(annotationValue))
                else -> null
            }
        }?.let { mapOf(AnnotationArgumentNames.targetArgument to it) } ?: emptyMap()
    }
}
