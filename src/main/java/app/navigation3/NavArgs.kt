package app.navigation3

// The arguments of a route, by argument name, as RouteTemplate.buildRoute puts them into the route.
interface NavArgs {
    fun toMap(): Map<String, Any?>
}
