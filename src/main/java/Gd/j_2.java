/*
 * Resume frame for the zoomable library's forEachPointerEventUntilReleased routine. Each resume
 * stores the incoming result in e, flags f, and re-enters net.engawapg.lib.zoomable.a_2.a with
 * this frame as its only non-null argument.
 */
package Gd;

import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

@i7.e_2(c = "net.engawapg.lib.zoomable.ZoomableKt", f = "Zoomable.kt", l = {159, 170}, m = "forEachPointerEventUntilReleased")
public final class j_2
	extends i7.c_2 {
	
	public V0.c_2 a;
	
	public Function2 b;
	
	public b_2 c;
	
	public V0.m_2 d;
	
	public Object e;
	
	public int f;
	
	// Not meant to be called; always throws.
	public j_2() {
		super(null);
		throw null;
	}
	
	public j_2(g7.a_2 completion) {
		super(completion);
	}
	
	@Override
	public final Object invokeSuspend(@NotNull Object result) {
		this.e = result;
		// The top bit of f marks this frame as resumed, so the called function can reuse it
		// instead of starting a new one.
		this.f |= -2147483648;
		return net.engawapg.lib.zoomable.a_2.a(null, null, this);
	}
}
