package app.session

// The user's data on this device and on the backend (UserDataInteractor: app/data/interactor/UserDataInteractorImpl).
// The Kotlin form of TimerSource.java, whose Java methods cannot be the suspend functions the callers call.
interface TimerSource {
    // deletes the object infos that neither the collections nor the history use
    suspend fun clearOldLocalUserData()

    // deletes the user's data on this device
    suspend fun deleteLocalUserData()

    // deletes the user's data on the backend
    suspend fun deleteRemoteUserData(): Result<Unit>

    // syncs the user's data with the backend in the background (a full load when fullDataLoad)
    fun syncUserData(fullDataLoad: Boolean)
}
