/*
 * Resume frame for the view model's add-to-collection step. It keeps the outer view model so the
 * step can be re-entered. Each resume stores the result, sets the resumed flag on label, and calls
 * addToCollection with this frame and a null first argument.
 */
package identification.result;

import java.util.UUID;

import org.jetbrains.annotations.NotNull;

@i7.e_2(c = "mushroom.identifier.features.identification.ui.result.IdentificationResultViewModel", f = "IdentificationResultViewModel.kt", l = { 320, 333, 334 }, m = "addItemToCollection")
public final class AddItemToCollectionContinuation
	extends i7.c_2
{

	public final IdentificationResultViewModel outerViewModel;
	
	public IdentificationResultViewModel viewModel;
	
	public RecognitionResultUi.IdentifyObjectUi collection;
	
	public UUID itemId;
	
	public int label;
	
	public AddItemToCollectionContinuation(
		IdentificationResultViewModel viewModel,
		g7.a_2<? super AddItemToCollectionContinuation> completion)
	{
		super((g7.a_2) completion);
		outerViewModel = viewModel;
	}
	
	@Override
	public final Object invokeSuspend(@NotNull Object result) {
		this.result = result;
		// The top bit of label distinguishes a resume of this frame from a fresh call.
		this.label |= -2147483648;
		// The callee's return value, whether a suspension marker or a result, is passed back
		// unchanged with no wrapping.
		return this.outerViewModel.addToCollection(null, this);
	}
	
	public Object result;
}
