/*
 * A Kotlin Sequence that can also yield another Sequence from an int count through a.
 */
package G8;

import kotlin.sequences.Sequence;

import org.jetbrains.annotations.NotNull;

public interface c_2<T>
    extends Sequence<T>
{
    @NotNull
    Sequence<T> a(int count);
}
