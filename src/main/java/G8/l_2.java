/*
 * Subclass of k_2. Both constructors pass 0 to super, so the int argument has no effect.
 */
package G8;

public class l_2
    extends k_2
{
    public l_2() {
        super(0);
    }

    public l_2(int i) {
        super(0);
    }
}
