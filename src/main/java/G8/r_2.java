/*
 * Subclass of m_2. Both constructors call super with 0, so any int passed in is ignored.
 */
package G8;

public class r_2 extends m_2 {

    public r_2() {
        super(0);
    }

    public r_2(int i) {
        super(0);
    }
}
