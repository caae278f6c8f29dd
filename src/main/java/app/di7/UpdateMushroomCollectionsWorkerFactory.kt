package app.di7

import androidx.work.WorkerParameters
import app.preferences.AppPreferences
import collections2.CollectionRepository
import kotlin.jvm.internal.Lambda
import mushroom.identifier.features.collections.data.worker.UpdateMushroomCollectionsWorker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UpdateMushroomCollectionsWorkerFactory(arity: Int) : Lambda<UpdateMushroomCollectionsWorker>(arity), Function2<Scope, ParametersHolder, UpdateMushroomCollectionsWorker> {

	override fun invoke(scope: Scope, params: ParametersHolder): UpdateMushroomCollectionsWorker {
		return UpdateMushroomCollectionsWorker(
			Zd.e_2.b(scope),
			params.get<WorkerParameters>(0),
			scope.get<CollectionRepository>(),
			scope.get<AppPreferences>()
		)
	}

	companion object {
		val instance = UpdateMushroomCollectionsWorkerFactory(2)
	}
}
