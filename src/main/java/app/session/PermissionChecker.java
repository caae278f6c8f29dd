/*
 * Permission checks in continuation-passing style: each method hands a Boolean result to the
 * Continuation and returns an Object.
 */
package app.session;

import java.util.UUID;

import app.async.Continuation;

import org.jetbrains.annotations.NotNull;

public interface PermissionChecker {
   Object updateTableOperationsAsync(@NotNull Continuation<? super Boolean> continuation);

   Object find(@NotNull UUID first, UUID second, int flags, @NotNull Continuation<? super Boolean> continuation);
}
