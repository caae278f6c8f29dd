package app.di7

import androidx.work.WorkerParameters
import app.sync.SyncUserData
import kotlin.jvm.internal.Lambda
import mushroom.identifier.app.data.worker.SyncUserDataWorker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SyncUserDataWorkerFactory(arity: Int) : Lambda<SyncUserDataWorker>(arity), Function2<Scope, ParametersHolder, SyncUserDataWorker> {

	override fun invoke(scope: Scope, params: ParametersHolder): SyncUserDataWorker {
		return SyncUserDataWorker(
			Zd.e_2.b(scope),
			params.get<WorkerParameters>(0),
			scope.get<SyncUserData>()
		)
	}

	companion object {
		val instance = SyncUserDataWorkerFactory(2)
	}
}
