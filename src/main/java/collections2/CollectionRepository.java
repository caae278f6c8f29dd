/*
 * Contract for managing mushroom collections and their items, both locally and remotely. The three
 * observe methods return L8.f_2 values directly. Most other methods take a g7.a_2 or a dedicated
 * continuation class as their last argument and return Object, which is the Kotlin suspending-call
 * style. A caller gets either the finished value or a suspension marker back.
 */
package collections2;

import app.collection.ui.ItemChanges;
import app.mushroom.MushroomCollection;
import app.mushroom.MushroomInCollection;

import c7.p_2;

import java.util.List;
import java.util.Set;
import java.util.UUID;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface CollectionRepository {
	
	@NotNull
	L8.f_2<List<MushroomCollection>> observeCollections();
	
	@NotNull
	L8.f_2<MushroomCollection.Saved> observeCollectionSummaries();
	
	@NotNull
	L8.f_2<MushroomCollection.User> observeCollection(@NotNull UUID id);
	
	Object getAllItems(@NotNull g7.a_2<? super List<MushroomInCollection>> continuation);
	
	Object syncCollections(boolean enabled, @NotNull g7.a_2<? super p_2<Unit>> continuation);
	
	/**
	 * This method takes a FetchPageContinuation in place of a plain g7.a_2.
	 */
	Object linkItemToObjectInfo(long l1, long l2, @NotNull FetchPageContinuation continuation);
	
	Object undoMoveItems(@NotNull UUID uuid, @NotNull UUID uuid2, @NotNull Set<UUID> set, @NotNull UUID uuid3, @NotNull g7.a_2<? super Unit> continuation);
	
	/**
	 * Unlike the other non-observe methods, this one takes no continuation argument.
	 */
	Object applyItemChanges(@NotNull UUID collectionId, @NotNull UUID itemId, @NotNull Set includeTypes, @NotNull ItemChanges changes);
	
	/**
	 * Overload of the createCollection below. This one adds a UUID ahead of the continuation; the
	 * other takes only a String.
	 */
	Object createCollection(@NotNull String collectionName, @NotNull UUID userId, @NotNull g7.a_2<? super MushroomCollection.User> continuation);
	
	Object updateCollections(UUID collectionId, UUID itemId, @NotNull g7.a_2<? super p_2<Unit>> continuation);
	
	Object markItemDeleted(@NotNull UUID collectionId, @NotNull g7.a_2 continuation);
	
	Object createCollection(@NotNull String userId, @NotNull g7.a_2<? super MushroomCollection.User> continuation);
	
	/**
	 * This method takes an UploadItemsContinuation in place of a plain g7.a_2.
	 */
	Object deleteLocalCollections(@NotNull UploadItemsContinuation continuation);
	
	Object deleteRemoteCollections(@NotNull g7.a_2<? super p_2<Unit>> continuation);
	
	Object renameCollection(@NotNull String name, long value, @NotNull g7.a_2 continuation);
	
	Object undoDeleteItem(@NotNull UUID collectionId, @NotNull UUID itemId, @NotNull g7.a_2<? super Unit> continuation);
	
	Object clearCollection(@NotNull UUID collectionId, @NotNull g7.a_2<? super Unit> continuation);
}
