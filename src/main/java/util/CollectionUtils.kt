/*
 * Set helpers: union merges one collection into an optional other, and filterScopes keeps the
 * usable ScopeState entries of a list.
 */
package util

import containers.ScopeSet
import scopes.ScopeState

fun <T> union(existing: Collection<T>?, collection: Collection<T>): Collection<T>? {
    if (collection.isEmpty()) {
        return existing
    }
    if (existing == null) {
        return collection
    }

    // A LinkedHashSet is mutated in place and returned, so the caller's set changes. Anything else
    // is copied first; for example, [1, 2, 2] plus [3] gives {1, 2, 3}.
    if (existing is LinkedHashSet<T>) {
        existing.addAll(collection)
        return existing
    }

    val result: MutableSet<T> = existing.toMutableSet()
    result.addAll(collection)

    return result
}

fun filterScopes(scopes: ArrayList<*>): ScopeSet<ScopeState> {
    val filteredScopes = ScopeSet<ScopeState>()

    scopes.forEach { item ->
        val scope = item as ScopeState?
        if (scope != null
            && scope !== ScopeState.Empty
        ) {
            filteredScopes.add(scope)
        }
    }

    return filteredScopes
}
