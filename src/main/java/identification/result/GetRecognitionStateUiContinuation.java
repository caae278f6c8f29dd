/*
 * Resume frame for mapping a recognition result into UI state in the view model. It holds the
 * outer view model and a RecognitionState slot. Each resume stores the result, flags label, and
 * re-enters mapRecognitionResult with a null second argument and this frame.
 */
package identification.result;

import recognition.RecognitionState;

import org.jetbrains.annotations.NotNull;

@i7.e_2(c = "mushroom.identifier.features.identification.ui.result.IdentificationResultViewModel", f = "IdentificationResultViewModel.kt", l = 219, m = "getRecognitionStateUi")
public final class GetRecognitionStateUiContinuation
	extends i7.c_2
{

	public final IdentificationResultViewModel outerViewModel;
	
	public IdentificationResultViewModel viewModel;
	
	public RecognitionState recognitionState;
	
	public int label;
	
	public GetRecognitionStateUiContinuation(
		IdentificationResultViewModel viewModel,
		g7.a_2<? super GetRecognitionStateUiContinuation> completion)
	{
		super((g7.a_2) completion);
		outerViewModel = viewModel;
	}
	
	@Override
	public final Object invokeSuspend(@NotNull Object result) {
		this.result = result;
		// Marks the frame as resumed through the top bit of label, so mapRecognitionResult
		// continues from this frame.
		this.label |= -2147483648;
		// The callee's return, whether a suspension marker or a value, is handed back unwrapped.
		return IdentificationResultViewModel.mapRecognitionResult(this.outerViewModel, null, this);
	}
	
	public Object result;
}
