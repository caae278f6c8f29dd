/*
 * Suspending backend calls. Most answer with a NetworkResult, which toResult turns into a Result;
 * updateAuthorizationToken gives a Result directly. Session calls are kept apart from the data
 * calls.
 */
package app.recognition.remote

import api.model.request.CollectionRequest
import api.model.request.WikiRefRequest
import api.response.CollectionResponse
import api.response.ObjectInfoResponse
import api.response.ProfileResponse
import api.response.RecognitionHistoryResponse
import api.response.ShortObjectInfoResponse
import app.network.NetworkResult

// The backend's account, profile, collections, history and object-info calls, made with the session token.
interface RemoteApiManager {
    suspend fun resetSession()

    /**
     * Returns a Result, not a NetworkResult, so callers need no toResult step.
     */
    suspend fun updateAuthorizationToken(force: Boolean): Result<Unit>

    suspend fun getRecognitionHistory(trackingId: Long?): NetworkResult<List<RecognitionHistoryResponse>>

    // the collections changed after ts (null: none changed), and the server's ts now
    suspend fun getCollections(ts: String?): NetworkResult<Pair<List<CollectionResponse>?, String?>>

    suspend fun updateCollections(collections: List<CollectionRequest>): NetworkResult<String?>

    suspend fun deleteCollections(): NetworkResult<Unit>

    suspend fun getCurrentUser(): NetworkResult<ProfileResponse>

    suspend fun updateCurrentUser(name: String?, avatar: String?, email: String?): NetworkResult<ProfileResponse>

    /**
     * Unlike updateCurrentUser, this takes no avatar parameter.
     */
    suspend fun updateCurrentUserWithoutAvatar(name: String?, email: String?): NetworkResult<ProfileResponse>

    suspend fun deleteCurrentUser(): NetworkResult<Unit>

    suspend fun getWikiRefs(request: WikiRefRequest): NetworkResult<List<ShortObjectInfoResponse>>

    /**
     * The answer becomes ObjectContent through toObjectContent: the article when present,
     * otherwise the content blocks and the URL.
     */
    suspend fun getWikiDetails(ref: String): NetworkResult<ObjectInfoResponse>
}
