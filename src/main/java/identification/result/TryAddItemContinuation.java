/*
 * Holds the resumable state of the suspending tryAddItemToCollectionOrSelectCollection call. When
 * resumed, it stores the result and re-enters that static method with itself, and the method reads
 * label to pick where to continue.
 */
package identification.result;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

@i7.e_2(c = "mushroom.identifier.features.identification.ui.result.IdentificationResultViewModel", f = "IdentificationResultViewModel.kt", l = { 308, 309, 314 }, m = "tryAddItemToCollectionOrSelectCollection")
public final class TryAddItemContinuation
	extends i7.c_2
{

	public final IdentificationResultViewModel outerViewModel;
	
	public IdentificationResultViewModel viewModel;
	
	public UUID itemId;
	
	public int label;
	
	public TryAddItemContinuation(
		IdentificationResultViewModel viewModel,
		g7.a_2<? super TryAddItemContinuation> completion)
	{
		super((g7.a_2) completion);
		outerViewModel = viewModel;
	}
	
	@Override
	public final Object invokeSuspend(@NotNull Object result) {
		this.result = result;
		// Sets the sign bit of label so the re-entered method can tell a resumption from a fresh
		// call.
		this.label |= -2147483648;
		return IdentificationResultViewModel.tryAddItemToCollectionOrSelectCollection(this.outerViewModel, this);
	}
	
	public Object result;
}
