/*
 * Turns a base route and its named navigation arguments into two strings: a placeholder pattern
 * that registers the destination, and a concrete route to navigate to. Subclasses supply parseArgs
 * to read typed arguments back from the destination's Bundle.
 */
package app.navigation3

import android.os.Bundle
import androidx.navigation.NamedNavArgument

abstract class RouteTemplate<Args : NavArgs>(
    val route: String,
    val navArguments: List<NamedNavArgument>
) {

    abstract fun parseArgs(bundle: Bundle): Args

    // Required arguments become path segments, optional ones go into the query string.
    fun buildRoute(args: Args): String {
        // Values are looked up by argument name, so the map's keys must match each
        // NamedNavArgument's name.
        val values = args.toMap()
        return buildString {
            append(route)

            val pathArgs = navArguments.filter { !it.argument.isNullable }
            pathArgs.forEach { pair ->
                append("/${values[pair.name]}")
            }

            val queryArgs = navArguments.filter { it.argument.isNullable }
            var hasQuery = false
            queryArgs.forEach { pair ->
                val value = values[pair.name]
                // Absent optional values are dropped. For example, route detail with id 7 and tab
                // null gives detail/7, and with tab info it gives detail/7?tab=info.
                if (value != null) {
                    if (!hasQuery) {
                        append("?${pair.name}=$value")
                        hasQuery = true
                    } else {
                        append("&${pair.name}=$value")
                    }
                }
            }
        }
    }

    /**
     * Uses the same filters and order as buildRoute, so the example above gives
     * detail/{id}?tab={tab}, whose placeholders line up with the built routes.
     */
    fun routePattern(): String = buildString {
        append(route)

        val pathArgs = navArguments.filter { !it.argument.isNullable }
        pathArgs.forEach { pair ->
            append("/{${pair.name}}")
        }

        val queryArgs = navArguments.filter { it.argument.isNullable }
        var hasQuery = false
        queryArgs.forEach { pair ->
            if (!hasQuery) {
                append("?${pair.name}={${pair.name}}")
                hasQuery = true
            } else {
                append("&${pair.name}={${pair.name}}")
            }
        }
    }

}
