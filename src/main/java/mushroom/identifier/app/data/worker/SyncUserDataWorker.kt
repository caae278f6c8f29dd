package mushroom.identifier.app.data.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.sync.SyncUserData

// Syncs the user's profile, history, collections and their object infos with the backend
// (UserDataInteractorImpl enqueues it; "FULL_DATA_LOAD" loads everything down for a user who just signed in).
class SyncUserDataWorker(
    appContext: Context,
    params: WorkerParameters,
    private val syncUserData: SyncUserData,
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result =
        if (syncUserData(inputData.getBoolean("FULL_DATA_LOAD", false))) Result.success() else Result.retry()
}
