package app.navigation3

// The arguments of a route that takes none.
object NoArgs : NavArgs {
    override fun toMap(): Map<String, Any?> = emptyMap()
}
