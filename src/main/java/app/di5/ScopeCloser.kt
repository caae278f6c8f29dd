package app.di5

import org.koin.core.scope.Scope

/**
 * Закрывает переданный скоуп Koin.
 */
class ScopeCloser(
    private val scope: Scope
) : ClosableScope {

    /**
     * Delegates to Koin; the closed scope must not resolve instances afterwards.
     */
    override fun close() = scope.close()
}
