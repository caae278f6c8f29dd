/*
 * Three parenthesis policies with two flags each. NO_ARGUMENTS ends with both false, UNLESS_EMPTY
 * with only includeParentheses true, and ALWAYS_PARENTHESIZED with both true.
 */
package app.syntax;

public enum ParenthesesPolicy {
   NO_ARGUMENTS(false, 3),
   UNLESS_EMPTY(true, 2),
   ALWAYS_PARENTHESIZED(true, true);

   public final boolean includeParentheses;
   public final boolean includeParenthesesWhenEmpty;

   // Bit 0 of the mask makes the first argument fall back to false
   private ParenthesesPolicy(boolean includeParentheses, int defaultsMask) {
      // The second flag is always false on this path. Mask 3 has bit 0 set, so NO_ARGUMENTS gets
      // false; mask 2 keeps UNLESS_EMPTY's true.
      this((defaultsMask & 1) != 0 ? false : includeParentheses, false);
   }

   private ParenthesesPolicy(boolean includeParentheses, boolean includeParenthesesWhenEmpty) {
      this.includeParentheses = includeParentheses;
      this.includeParenthesesWhenEmpty = includeParenthesesWhenEmpty;
   }
}
