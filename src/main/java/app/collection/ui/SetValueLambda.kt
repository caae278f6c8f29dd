/*
 * A suspend function object that calls the repository's renameCollection with the stored name and
 * the user's id; the scope is unused.
 */
package app.collection.ui

import app.mushroom.MushroomCollection
import kotlinx.coroutines.CoroutineScope

class SetValueLambda(
    val viewModel: MushroomsCollectionViewModel,
    val user: MushroomCollection.User,
    val name: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.repository.renameCollection(name, user.id)
    }
}
