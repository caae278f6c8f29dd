/*
 * Holds a float a that is fixed at construction, a mutable flag c, and a long b that starts at
 * K0.d_2.b.
 */
package Gd;

public final class b_2 {
	public boolean c;
	public final float a;
	public long b;
	
	public b_2(float value) {
		this.a = value;
		int ignored = K0.d_2.e;
		this.b = K0.d_2.b;
	}
}
