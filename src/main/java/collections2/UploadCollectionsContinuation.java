/*
 * Resume frame for the repository's collection upload routine. It stores each resume result and
 * marks itself as resumed. It then re-enters loadCollectionItems, with the repository and this
 * frame as the only non-null arguments.
 */
package collections2;

import c7.p_2;

import org.jetbrains.annotations.NotNull;

@i7.e_2(c = "mushroom.identifier.features.collections.data.repository.MushroomsCollectionsRepositoryImpl", f = "MushroomsCollectionsRepositoryImpl.kt", l = 64, m = "uploadCollections-0E7RQCE")
public final class UploadCollectionsContinuation
	extends i7.c_2
{

	public final MushroomsCollectionsRepositoryImpl repository;
	
	public int label;
	
	public UploadCollectionsContinuation(
		MushroomsCollectionsRepositoryImpl repository,
		g7.a_2<? super UploadCollectionsContinuation> completion)
	{
		super((g7.a_2) completion);
		this.repository = repository;
	}
	
	@Override
	public final Object invokeSuspend(@NotNull Object result) {
		this.result = result;
		// The sign bit on label lets loadCollectionItems recognise this as a resumed frame that it
		// can continue.
		this.label |= -2147483648;
		Object select = MushroomsCollectionsRepositoryImpl.loadCollectionItems(this.repository, null, null, this);
		// The suspension marker goes back untouched. A completed value is wrapped in p_2.
		return select == h7.a_2.COROUTINE_SUSPENDED ? select : new p_2<>(select);
	}
	
	public Object result;
}
