/*
 * Returns an ArrayDeque from create(), builds a DependencyContainer from a declaration block and
 * checks a line-count range.
 */
package app.support

import app.di.core2.DependencyContainer

import java.util.ArrayDeque

class LayoutChecks : CollectionFactory {

    override fun create(): Any = ArrayDeque<Any>()

    companion object {

        @JvmStatic
        fun buildModule(moduleDeclaration: DependencyContainer.() -> Unit): DependencyContainer {
            // The block runs with the new container as its receiver, and that container is then
            // returned.
            return DependencyContainer(false)
                .apply {
                    moduleDeclaration()
                }
        }

        @JvmStatic
        fun checkLineRange(
            minLines: Int,
            maxLines: Int,
        ) {
            // Both checks throw IllegalArgumentException. For example, (3, 2) passes the first
            // check and fails the second.
            require((minLines > 0) && (maxLines > 0)) {
                "both minLines $minLines and maxLines $maxLines must be greater than zero"
            }

            require(minLines <= maxLines) {
                "minLines $minLines must be less than or equal to maxLines $maxLines"
            }
        }
    }
}
