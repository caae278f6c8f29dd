/*
 * Implements RemoteApiManager by sending each call through one of the two services, with one
 * shared token controller. Every profile, collection, history and wiki-ref call goes through
 * makeAuthorizedRequest(false). getWikiDetails is the one call that uses plain makeRequest, and it
 * targets a CDN path. Some calls hand the work to helper objects that are built with this manager
 * and invoked at once. The others call historyApi directly.
 */
package app.recognition.remote

import api.model.request.CollectionRequest
import api.model.request.CollectionsDataRequest
import api.model.request.CollectionsRequest
import api.model.request.ProfileRequest
import api.model.request.UpdateProfileNoAvatarRequest
import api.model.request.UpdateProfileRequest
import api.model.request.WikiRefRequest
import app.remote.api.ExplicitNullsApiService
import app.remote.api.MainApiService
import app.security.AuthorizedRequests
import app.security.TokenUpdateController
import app.security.makeRequest

// RemoteApiManager over the backend: historyApi is the main service, accountApi the one that writes nulls out
// (the collections' delete sends {"data": null}). Wiki pages come from the CDN, without the token.
internal class RemoteApiManagerImpl(
    private val tokenUpdater: TokenUpdateController,
    internal val historyApi: MainApiService,
    internal val accountApi: ExplicitNullsApiService,
    private val cdnPath: String,
) : RemoteApiManager, AuthorizedRequests {

    /**
     * Returns the constructor's controller. It is the same instance that resetSession and
     * updateAuthorizationToken act on.
     */
    override val api: TokenUpdateController
        get() = tokenUpdater

    override suspend fun resetSession() = tokenUpdater.removeToken()

    override suspend fun updateAuthorizationToken(force: Boolean) = tokenUpdater.updateIfNeeded(force)

    /**
     * The helper is built with this manager and invoked right away. A null trackingId is passed
     * through unchanged.
     */
    override suspend fun getRecognitionHistory(trackingId: Long?) =
        makeAuthorizedRequest(false) { GetHistoryResentsCoroutine(this, trackingId)() }

    override suspend fun getCollections(ts: String?) =
        makeAuthorizedRequest(false) { GetCollectionsCoroutine(this, ts)() }

    /**
     * Wraps the list twice, CollectionsDataRequest inside CollectionsRequest, and returns only the
     * response's ts.
     */
    override suspend fun updateCollections(collections: List<CollectionRequest>) =
        makeAuthorizedRequest(false) { historyApi.postCollections(CollectionsRequest(CollectionsDataRequest(collections))).ts }

    override suspend fun deleteCollections() =
        makeAuthorizedRequest(false) { DeleteCollectionsCoroutine(this)() }

    override suspend fun getCurrentUser() =
        makeAuthorizedRequest(false) { historyApi.getProfile() }

    override suspend fun updateCurrentUser(name: String?, avatar: String?, email: String?) =
        makeAuthorizedRequest(false) { historyApi.updateProfile(UpdateProfileRequest(name, avatar, ProfileRequest(email))) }

    /**
     * Unlike updateCurrentUser, this calls replaceProfile and sends no avatar field. email is
     * wrapped in ProfileRequest even when it is null.
     */
    override suspend fun updateCurrentUserWithoutAvatar(name: String?, email: String?) =
        makeAuthorizedRequest(false) { historyApi.replaceProfile(UpdateProfileNoAvatarRequest(name, ProfileRequest(email))) }

    override suspend fun deleteCurrentUser() =
        makeAuthorizedRequest(false) { DeleteAccountCoroutine(this)() }

    override suspend fun getWikiRefs(request: WikiRefRequest) =
        makeAuthorizedRequest(false) { historyApi.postWikiRef(request) }

    /**
     * ref is appended to cdnPath exactly as given, with no separator added. For example, cdnPath
     * "a/" and ref "b" give "a/b".
     */
    override suspend fun getWikiDetails(ref: String) =
        makeRequest { historyApi.getPageByUrl(cdnPath + ref) }
}
