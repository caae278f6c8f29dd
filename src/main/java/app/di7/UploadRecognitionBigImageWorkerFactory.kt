package app.di7

import androidx.work.WorkerParameters
import app.identification.RecognitionRepository
import kotlin.jvm.internal.Lambda
import mushroom.identifier.features.identification.data.worker.UploadRecognitionBigImageWorker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UploadRecognitionBigImageWorkerFactory(arity: Int) : Lambda<UploadRecognitionBigImageWorker>(arity), Function2<Scope, ParametersHolder, UploadRecognitionBigImageWorker> {

	override fun invoke(scope: Scope, params: ParametersHolder): UploadRecognitionBigImageWorker {
		return UploadRecognitionBigImageWorker(
			Zd.e_2.b(scope),
			params.get<WorkerParameters>(0),
			scope.get<RecognitionRepository>()
		)
	}

	companion object {
		val instance = UploadRecognitionBigImageWorkerFactory(2)
	}
}
