/*
 * Lazy initializer that reads the _prod-suffixed string for key from the repository's Remote
 * Config and returns it converted by parser.
 */
package app.data.repository

internal class StringFlagLazy(
    private val repository: RemoteConfigRepositoryImpl,
    private val key: String,
    private val parser: (String) -> Any
) : () -> Any {
    override fun invoke(): Any {
        return parser(
            repository.remoteConfig
                .getString(repository.withProdSuffix(key))
        )
    }
}
