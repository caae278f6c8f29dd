/*
 * Holds a fixed set of two qualified names, kotlin.internal.NoInfer and kotlin.internal.Exact,
 * built once through Sets.of when the class loads.
 */
package app.syntax;

import app.collections.Sets;
import app.names.QualifiedName;

import java.util.Set;

import org.jetbrains.annotations.NotNull;

public final class KotlinInternalAnnotations {
   @NotNull
   public static final Set<QualifiedName> annotationNames = Sets.of(new QualifiedName[]{new QualifiedName("kotlin.internal.NoInfer"),
         new QualifiedName("kotlin.internal.Exact")});
}
