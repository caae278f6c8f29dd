/*
 * Resume frame for the view model's attention-tips check. It keeps the outer view model for
 * re-entry. Each resume records the result, marks label as resumed, and calls the static
 * checkAttentionTips with that view model and this frame.
 */
package identification.result;

import org.jetbrains.annotations.NotNull;

@i7.e_2(c = "mushroom.identifier.features.identification.ui.result.IdentificationResultViewModel", f = "IdentificationResultViewModel.kt", l = { 261, 266, 269, 270 }, m = "checkAttentionTips")
public final class CheckAttentionTipsContinuation
	extends i7.c_2
{

	public final IdentificationResultViewModel outerViewModel;
	
	public IdentificationResultViewModel viewModel;
	
	public int label;
	
	public CheckAttentionTipsContinuation(
		IdentificationResultViewModel viewModel,
		g7.a_2<? super CheckAttentionTipsContinuation> completion)
	{
		super((g7.a_2) completion);
		outerViewModel = viewModel;
	}
	
	@Override
	public final Object invokeSuspend(@NotNull Object result) {
		this.result = result;
		// With the sign bit set, checkAttentionTips treats this frame as a resumption and reuses
		// it.
		this.label |= -2147483648;
		// Whatever checkAttentionTips returns, including a suspension marker, goes straight back
		// to the caller.
		return IdentificationResultViewModel.checkAttentionTips(this.outerViewModel, this);
	}
	
	public Object result;
	
	public int count;
}
