/*
 * Wraps a route string in an open class that other classes can extend.
 */
package app.navigation3

open class RouteName(val value: String)
