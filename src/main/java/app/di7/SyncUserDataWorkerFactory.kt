/*
 * Builds the SyncUserDataWorker for WorkerModule's worker declaration from the Android context,
 * the incoming WorkerParameters and a SyncUserData from the scope.
 */
package app.di7

import androidx.work.WorkerParameters
import app.sync.SyncUserData
import kotlin.jvm.internal.Lambda
import mushroom.identifier.app.data.worker.SyncUserDataWorker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

class SyncUserDataWorkerFactory(arity: Int) : Lambda<SyncUserDataWorker>(arity), Function2<Scope, ParametersHolder, SyncUserDataWorker> {

	override fun invoke(scope: Scope, params: ParametersHolder): SyncUserDataWorker {
		return SyncUserDataWorker(
			scope.androidContext(),
			params.get<WorkerParameters>(0),
			scope.get<SyncUserData>()
		)
	}

	companion object {
		val instance = SyncUserDataWorkerFactory(2)
	}
}
