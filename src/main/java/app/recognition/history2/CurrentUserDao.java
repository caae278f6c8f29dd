/*
 * Declares the abstract operations on the current-user record: an observable query, plus read,
 * insert, upsert and delete methods that take a continuation and return Object, the Java shape of
 * Kotlin suspend functions.
 */
package app.recognition.history2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;

import app.flow.DatabaseQuery;
import app.mushroom.db.CurrentUserDb;

public abstract class CurrentUserDao {
    @NotNull
    public abstract DatabaseQuery observeCurrentUser();

    public abstract Object deleteCurrentUser(@NotNull Continuation<? super Unit> continuation);

    public abstract Object getCurrentUser(@NotNull GetCurrentUserContinuation continuation);

    public abstract Object insertCurrentUser(@NotNull CurrentUserDb currentUserDb, @NotNull Continuation<? super Unit> continuation);

    public abstract Object upsertCurrentUser(@NotNull CurrentUserDb currentUserDb, @NotNull UpsertCurrentUserContinuation continuation);
}
