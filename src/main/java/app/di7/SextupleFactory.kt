/*
 * Provides a Koin definition lambda that builds a UserDataInteractorImpl from history, collection,
 * items, object-info and sync data sources resolved from the scope.
 */
package app.di7

import app.data.interactor.UserDataInteractorImpl
import app.util.context.ContextProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SextupleFactory {
    operator fun invoke(): (Scope, ParametersHolder) -> UserDataInteractorImpl {
        return { scope, params ->
            UserDataInteractorImpl(
                contextProvider = ContextProvider.create(scope),
                recognitionHistoryRepository = scope.get(),
                collectionRepository = scope.get(),
                itemsRepository = scope.get(),
                objectInfoRepository = scope.get(),
                syncCollectionsDataSource = scope.get()
            )
        }
    }
}
