/*
 * Mutable import-tracking contract. It combines policy setters, bulk updates from sets, state
 * queries such as isComplete and accessGuild, and reset, clear and flush operations.
 */
package app.syntax;

import app.names.QualifiedName;

import java.util.LinkedHashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

public interface ImportTracker {
   void updateBlockMetadataSimple();

   void deleteViaApi(@NotNull ImportPolicy policy);

   void addAll(@NotNull ImportRenderingPolicy policy);

   /**
    * The parameter is a raw LinkedHashSet, so the compiler does not check its element type.
    */
   void updateBlockMetadata(@NotNull LinkedHashSet values);

   void clearImports(@NotNull Set<? extends ImportModifier> modifiers);

   void nativeStartGameVerification();

   void reportCompletion();

   boolean accessGuild();

   @NotNull
   Set<QualifiedName> checkRequiredPermissions();

   void markNotificationsAsSeen();

   void guildincrementMemoryPressure();

   void reset();

   boolean isComplete();

   void clear();

   void flush();
}
