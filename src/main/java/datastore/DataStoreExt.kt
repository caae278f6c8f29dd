/*
 * Suspending helpers that read one preference from the first Preferences snapshot and write
 * through a single edit transaction; getAndSetReversed does a read, then a separate write.
 */
package datastore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

suspend fun <T> DataStore<Preferences>.getOrDefault(key: Preferences.Key<T>, default: T): T = data
    .map {
        it[key] ?: default
    }
    .first()

// Returns the stored value; while it still equals the default, the stored value is flipped.
suspend fun DataStore<Preferences>.getAndSetReversed(key: Preferences.Key<Boolean>, default: Boolean): Boolean {
    val current = this.getOrDefault(key, default)
    // With default false and nothing stored, the call returns false and stores true; the next call
    // reads true and writes nothing.
    if (current == default) {
        set(key, !current)
    }
    return current
}

/**
 * A null value deletes the key, so set(key, null) acts like remove(key).
 */
suspend operator fun <T> DataStore<Preferences>.set(key: Preferences.Key<T>, value: T?) {
    edit { preferences ->
        if (value != null) {
            preferences[key] = value
        } else {
            preferences.remove(key)
        }
    }
}

suspend fun <T> DataStore<Preferences>.remove(key: Preferences.Key<T>) {
    edit { preferences ->
        preferences.remove(key)
    }
}

suspend fun <T> Flow<Preferences>.getValue(key: Preferences.Key<T>): T? = map { it[key] }.first()
