/*
 * Resume frame tied to the view model's multiple-results-tips check. On resume it stores the
 * result, flags label, and re-enters checkCollectionsLimit with the outer view model, false, and
 * this frame.
 */
package identification.result;

import org.jetbrains.annotations.NotNull;

@i7.e_2(c = "mushroom.identifier.features.identification.ui.result.IdentificationResultViewModel", f = "IdentificationResultViewModel.kt", l = 251, m = "checkMultipleResultsTips")
public final class CheckMultipleResultsTipsContinuation
	extends i7.c_2
{

	public final IdentificationResultViewModel outerViewModel;
	
	public IdentificationResultViewModel viewModel;
	
	public int label;
	
	public CheckMultipleResultsTipsContinuation(
		IdentificationResultViewModel viewModel,
		g7.a_2<? super CheckMultipleResultsTipsContinuation> completion)
	{
		super((g7.a_2) completion);
		outerViewModel = viewModel;
	}
	
	@Override
	public final Object invokeSuspend(@NotNull Object result) {
		this.result = result;
		// The sign bit on label signals a resumption so that this frame is reused rather than
		// replaced.
		this.label |= -2147483648;
		// The boolean passed on every resume is always false, and the callee's result is returned
		// as is.
		return IdentificationResultViewModel.checkCollectionsLimit(this.outerViewModel, false, this);
	}
	
	public Object result;
}
