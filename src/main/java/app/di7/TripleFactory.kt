/*
 * Provides a Koin definition lambda that builds a
 * SyncObjectInfoInCollectionsAndHistoryUseCaseImpl, passing it the collection, recognition history
 * and object-info repositories, each resolved by type from the scope.
 */
package app.di7

import usecase.SyncObjectInfoInCollectionsAndHistoryUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object TripleFactory {
    operator fun invoke(): (Scope, ParametersHolder) -> SyncObjectInfoInCollectionsAndHistoryUseCaseImpl {
        return { scope, params ->
            SyncObjectInfoInCollectionsAndHistoryUseCaseImpl(
                collectionRepository = scope.get(),
                recognitionHistoryRepository = scope.get(),
                objectInfoRepository = scope.get()
            )
        }
    }
}
