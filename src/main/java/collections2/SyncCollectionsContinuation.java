/*
 * Resume frame for the collection repository's sync routine. It keeps a reference to the
 * repository. On each resume it stores the result, flags label, and calls
 * updateCollectionsFromRemote again, passing itself as the only frame.
 */
package collections2;

import c7.p_2;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@i7.e_2(c = "mushroom.identifier.features.collections.data.repository.MushroomsCollectionsRepositoryImpl", f = "MushroomsCollectionsRepositoryImpl.kt", l = { 86, 93, 96, 97, 101 }, m = "syncCollectionsWithItems-OkbFK9k")
public final class SyncCollectionsContinuation
	extends i7.c_2
{

	public final MushroomsCollectionsRepositoryImpl repository;
	
	public Object owner;
	
	public Object collectionId;
	
	public int label;
	
	public SyncCollectionsContinuation(
		MushroomsCollectionsRepositoryImpl repository,
		g7.a_2<? super SyncCollectionsContinuation> completion)
	{
		super((g7.a_2) completion);
		this.repository = repository;
	}
	
	@Override
	public final Object invokeSuspend(@NotNull Object result) {
		this.result = result;
		// Setting the sign bit of label tells the callee that this frame is being resumed rather
		// than passed in fresh.
		this.label |= -2147483648;
		Object select = MushroomsCollectionsRepositoryImpl.updateCollectionsFromRemote(this.repository, null, this);
		// COROUTINE_SUSPENDED is passed up unchanged so the caller knows to wait. Any other value
		// is wrapped in a new p_2 before it is returned.
		return select == h7.a_2.COROUTINE_SUSPENDED ? select : new p_2<>(select);
	}
	
	public Object result;
	
	public List items;
}
