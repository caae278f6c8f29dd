/*
 * Exposes a Kotlin Sequence as a Java Iterable, also typed as q7.a_2, so it can be used in
 * for-each loops. Iteration goes straight to the wrapped sequence's own iterator.
 */
package G8;

import java.util.Iterator;

import kotlin.sequences.Sequence;

import org.jetbrains.annotations.NotNull;

public final class s_2
    implements Iterable<Object>, q7.a_2
{
    
    public final Sequence a;
    
    public s_2(Sequence sequence) {
        a = sequence;
    }
    
    @Override
    @NotNull
    public final Iterator<Object> iterator() {
        return a.iterator();
    }
}
