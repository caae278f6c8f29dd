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
	
	Object setSyncEnabled(boolean enabled, @NotNull g7.a_2<? super p_2<Unit>> continuation);
	
	Object fetchPage(long l1, long l2, @NotNull FetchPageContinuation continuation);
	
	Object moveItem(@NotNull UUID uuid, @NotNull UUID uuid2, @NotNull Set<UUID> set, @NotNull UUID uuid3, @NotNull g7.a_2<? super Unit> continuation);
	
	Object applyItemChanges(@NotNull UUID collectionId, @NotNull UUID itemId, @NotNull Set includeTypes, @NotNull ItemChanges changes);
	
	Object findCollectionByName(@NotNull String collectionName, @NotNull UUID userId, @NotNull g7.a_2<? super MushroomCollection.User> continuation);
	
	Object removeItem(UUID collectionId, UUID itemId, @NotNull g7.a_2<? super p_2<Unit>> continuation);
	
	Object deleteCollection(@NotNull UUID collectionId, @NotNull g7.a_2 continuation);
	
	Object findCollectionOrNull(@NotNull String userId, @NotNull g7.a_2<? super MushroomCollection.User> continuation);
	
	Object uploadItems(@NotNull UploadItemsContinuation continuation);
	
	Object downloadCollections(@NotNull g7.a_2<? super p_2<Unit>> continuation);
	
	Object renameCollection(@NotNull String name, long value, @NotNull g7.a_2 continuation);
	
	Object renameItem(@NotNull UUID collectionId, @NotNull UUID itemId, @NotNull g7.a_2<? super Unit> continuation);
	
	Object clearCollection(@NotNull UUID collectionId, @NotNull g7.a_2<? super Unit> continuation);
}
