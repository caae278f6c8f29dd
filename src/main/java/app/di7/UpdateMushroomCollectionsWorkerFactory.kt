/*
 * Builds the UpdateMushroomCollectionsWorker for WorkerModule's worker declaration. The Android
 * context, CollectionRepository and SyncObjectInfoInCollectionsAndHistoryUseCase come from Koin,
 * while the WorkerParameters come from the call's parameters.
 */
package app.di7

import androidx.work.WorkerParameters
import domain.SyncObjectInfoInCollectionsAndHistoryUseCase
import collections2.CollectionRepository
import kotlin.jvm.internal.Lambda
import mushroom.identifier.features.collections.data.worker.UpdateMushroomCollectionsWorker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

class UpdateMushroomCollectionsWorkerFactory(arity: Int) : Lambda<UpdateMushroomCollectionsWorker>(arity), Function2<Scope, ParametersHolder, UpdateMushroomCollectionsWorker> {

	override fun invoke(scope: Scope, params: ParametersHolder): UpdateMushroomCollectionsWorker {
		return UpdateMushroomCollectionsWorker(
			scope.androidContext(),
			params.get<WorkerParameters>(0),
			scope.get<CollectionRepository>(),
			scope.get<SyncObjectInfoInCollectionsAndHistoryUseCase>()
		)
	}

	companion object {
		val instance = UpdateMushroomCollectionsWorkerFactory(2)
	}
}
