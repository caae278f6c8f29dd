/*
 * Returns whatever the given callable yields when it is invoked.
 */
package app.sync2

import app.reflect.Property

fun invokeLambda(lazyValue: Callable<*>, p: Property<*>): Any {
    return lazyValue.invoke()
}
