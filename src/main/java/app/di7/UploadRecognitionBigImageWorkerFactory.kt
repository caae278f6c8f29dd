/*
 * Builds the UploadRecognitionBigImageWorker for WorkerModule's worker declaration from the
 * Android context, the incoming WorkerParameters and an UploadRecognitionBigImageUseCase from the
 * scope.
 */
package app.di7

import androidx.work.WorkerParameters
import app.recognition.upload.UploadRecognitionBigImageUseCase
import kotlin.jvm.internal.Lambda
import mushroom.identifier.features.identification.data.worker.UploadRecognitionBigImageWorker
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidContext

class UploadRecognitionBigImageWorkerFactory(arity: Int) : Lambda<UploadRecognitionBigImageWorker>(arity), Function2<Scope, ParametersHolder, UploadRecognitionBigImageWorker> {

	override fun invoke(scope: Scope, params: ParametersHolder): UploadRecognitionBigImageWorker {
		return UploadRecognitionBigImageWorker(
			scope.androidContext(),
			params.get<WorkerParameters>(0),
			scope.get<UploadRecognitionBigImageUseCase>()
		)
	}

	companion object {
		val instance = UploadRecognitionBigImageWorkerFactory(2)
	}
}
