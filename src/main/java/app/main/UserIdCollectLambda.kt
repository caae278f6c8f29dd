/*
 * Copies the user id into the view model's id store and reloads it after every write. The
 * repository's current id is stored first with a false flag. Then each non-null id from the
 * repository's flow is stored, and a shared Ref keeps the last id for comparison.
 */
package app.main

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import logging.Logger

internal class UserIdCollectLambda(private val viewModel: StartViewModel) {
		suspend operator fun invoke() {
			val ref = Ref.ObjectRef<Int?>()
			ref.element = viewModel.userAuthRepository.getUserId()
			viewModel.userIdStore.setUserId(ref.element?.toString(), false)
			Logger.appendLine("User ID: lastUserId=" + ref.element)
			viewModel.reloadUserId()
			viewModel.userAuthRepository.userIdFlow().collect(UserIdUpdateCollector(viewModel, ref))
		}
		// Skips null ids and tells the store whether the id differs from the previous one
		private class UserIdUpdateCollector(private val viewModel: StartViewModel, private val previousUserId: Ref.ObjectRef<Int?>) : FlowCollector<Int?> {
  		override suspend fun emit(value: Int?) {
    		val id = value ?: return
    		Logger.appendLine("User ID: new=$id")
    		// The flag is true when the id is new. For example, a previous null and a new 7 give
    		// true, and a previous 7 and a new 7 give false.
    		viewModel.userIdStore.setUserId(id.toString(), previousUserId.element == null || id != previousUserId.element)
    		previousUserId.element = id
    		viewModel.reloadUserId()
  		}
	}
}
