package app.di7

import mushroom.identifier.app.data.worker.SyncUserDataWorker
import mushroom.identifier.features.collections.data.worker.UpdateMushroomCollectionsWorker
import mushroom.identifier.features.identification.data.worker.UploadRecognitionBigImageWorker
import org.koin.androidx.workmanager.dsl.worker
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The constructors take extra dependencies, so these workers must be created through Koin's worker
 * factory, not by WorkManager directly.
 */
object WorkerModule {

	// Each worker is a factory qualified by its own type and also bound to ListenableWorker.
	val workerModule: Module = module {
		worker<SyncUserDataWorker>(definition = SyncUserDataWorkerFactory.instance)
		worker<UpdateMushroomCollectionsWorker>(definition = UpdateMushroomCollectionsWorkerFactory.instance)
		worker<UploadRecognitionBigImageWorker>(definition = UploadRecognitionBigImageWorkerFactory.instance)
	}
}
