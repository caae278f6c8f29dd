package app.di5

// A Koin scope that its owner closes when its screens are done with it (ScopeCloser).
interface ClosableScope {
    fun close()
}
