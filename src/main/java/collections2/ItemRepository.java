/*
 * Contract for reading, observing, adding, inserting and deleting collection items. Apart from
 * observeItem, each method ends with a continuation-typed parameter and returns Object.
 */
package collections2;

import app.mushroom.MushroomInCollection;

import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.NotNull;

public interface ItemRepository {
	
	Object getAllItems(@NotNull g7.a_2<? super List<MushroomInCollection>> continuation);
	
	@NotNull
	L8.f_2<MushroomInCollection> observeItem(@NotNull UUID id);
	
	/**
	 * optionalText and optionalLong are the only parameters here without a NotNull annotation.
	 */
	Object addItem(@NotNull UUID itemId, @NotNull String text, long longValue, String optionalText, Long optionalLong, @NotNull UpdateItemContinuation continuation);
	
	Object insertItem(@NotNull InsertItemContinuation continuation);
	
	Object deleteItem(@NotNull DeleteItemContinuation continuation);
}
