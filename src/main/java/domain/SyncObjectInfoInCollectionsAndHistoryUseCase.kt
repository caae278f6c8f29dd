package domain

// Loads the object infos that the collections' items and the history's records refer to. Smallest form, written so
// that the collections' worker compiles: usecase/SyncObjectInfoInCollectionsAndHistoryUseCaseImpl implements it.
interface SyncObjectInfoInCollectionsAndHistoryUseCase {
    suspend operator fun invoke(syncCollections: Boolean, syncHistory: Boolean): Result<Unit>
}
