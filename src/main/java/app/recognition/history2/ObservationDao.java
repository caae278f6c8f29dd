/*
 * Declares abstract storage operations for RecognitionHistoryRecordDb observations: delete all or
 * one by id, two lookups by id with differently typed continuations, insert of one record or all
 * records, and an observable query. Methods that take a continuation return Object, the Java shape
 * of Kotlin suspend functions.
 */
package app.recognition.history2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;

import app.flow.DatabaseQuery;
import app.mushroom.db.RecognitionHistoryRecordDb;
import recognition.history.GetAllRecordsContinuation;

public abstract class ObservationDao {
    public abstract Object deleteAll(@NotNull Continuation<? super Unit> continuation);

    public abstract Object deleteById(long j, @NotNull Continuation<? super Unit> continuation);

    public abstract Object getById(long j, @NotNull ObservationRecordContinuation continuation);

    public abstract Object queryById(long j, @NotNull ContinuationImpl continuation);

    public abstract Object insert(@NotNull RecognitionHistoryRecordDb recognitionHistoryRecordDb, @NotNull ObservationRecordContinuation continuation);

    public abstract Object insertAllRecords(@NotNull GetAllRecordsContinuation getAllRecordsContinuation);

    @NotNull
    public abstract DatabaseQuery observeAll();
}
