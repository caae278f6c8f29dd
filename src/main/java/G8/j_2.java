/*
 * Turns a stored two-argument function into a Kotlin Sequence. Each iterator() call hands that
 * function to k_2.a, which builds the iterator that is returned.
 */
package G8;

import java.util.Iterator;

import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;

import org.jetbrains.annotations.NotNull;

public final class j_2 implements Sequence<Object> {
   public final Function2 a;

   public j_2(Function2 block) {
      super();
      this.a = block;
   }

   @Override
   @NotNull
   public final Iterator<Object> iterator() {
      return k_2.a(this.a);
   }
}
