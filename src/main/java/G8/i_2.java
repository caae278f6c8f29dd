/*
 * Abstract base whose subclasses implement b, which takes any value plus a g7.a_2 argument.
 */
package G8;

import org.jetbrains.annotations.NotNull;

public abstract class i_2<T>
{
    public abstract void b(Object value, @NotNull g7.a_2 continuation);
}
