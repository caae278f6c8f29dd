/*
 * Holds an extension registry with typed extension handles that attach annotation data to
 * declaration messages such as classes, functions, properties and types. It has no logic of its
 * own and is open for subclassing; callers read each handle from its property.
 */
package protocol

import Z7.Annotation
import Z7.Class
import Z7.Constructor
import Z7.EnumEntry
import Z7.Function
import Z7.Package
import Z7.Property
import Z7.Type
import Z7.TypeParameter
import Z7.ValueParameter

import f8.ExtensionRegistryLite
import f8.GeneratedMessageLite

/**
 * In each handle, the first type argument is the message it extends and the second is the value it
 * yields. Property has four: its own, getter and setter annotation lists, plus one
 * compileTimeValue.
 */
open class AnnotationProtocol(val extensionRegistry: ExtensionRegistryLite, packageFqName: GeneratedMessageLite.GeneratedExtension<Package, Int>, val constructorAnnotation: GeneratedMessageLite.GeneratedExtension<Constructor, List<Annotation>>, val classAnnotation: GeneratedMessageLite.GeneratedExtension<Class, List<Annotation>>, val functionAnnotation: GeneratedMessageLite.GeneratedExtension<Function, List<Annotation>>, val propertyAnnotation: GeneratedMessageLite.GeneratedExtension<Property, List<Annotation>>, val propertyGetterAnnotation: GeneratedMessageLite.GeneratedExtension<Property, List<Annotation>>, val propertySetterAnnotation: GeneratedMessageLite.GeneratedExtension<Property, List<Annotation>>, val enumEntryAnnotation: GeneratedMessageLite.GeneratedExtension<EnumEntry, List<Annotation>>, val compileTimeValue: GeneratedMessageLite.GeneratedExtension<Property, Annotation.Argument.Value>, val parameterAnnotation: GeneratedMessageLite.GeneratedExtension<ValueParameter, List<Annotation>>, val typeAnnotation: GeneratedMessageLite.GeneratedExtension<Type, List<Annotation>>, val typeParameterAnnotation: GeneratedMessageLite.GeneratedExtension<TypeParameter, List<Annotation>>) {
}
