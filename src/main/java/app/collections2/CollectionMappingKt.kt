/*
 * Converts collection records between the local MushroomInCollection model and the API request and
 * response models. Items sent to the server are filtered by an optional id to skip, and records
 * from the server become synced, non-deleted local items.
 */
package app.collections2

import api.model.request.CollectionRecordRequest
import api.response.CollectionRecordResponse
import app.mushroom.MushroomInCollection
import timber.log.Timber
import java.util.UUID

fun MushroomInCollection.toRemoteItem(afterLocalId: UUID?): CollectionRecordRequest? {
    // With afterLocalId set, every item except the one with that id is sent, deleted or not;
    // without it, only non-deleted items are sent. For example, afterLocalId = A skips item A.
    return if ((afterLocalId != null && localId != afterLocalId) || (afterLocalId == null && !isDeleted)) {
        CollectionRecordRequest(
            id = localId.toString().uppercase(),
            objectId = serverObjectId,
            type = "mushroom",
            trackingId = trackingId,
            addedAt = addedAt,
            userImage = userImage
        )
    } else {
        null
    }
}

fun CollectionRecordResponse.toLocalItem(): MushroomInCollection? {
    // A malformed id is logged and yields null, so callers using mapNotNull drop that record.
    val uuid = runCatching { UUID.fromString(id) }
        .onFailure {
            Timber.tag("MushroomCollectionResponseMapping")
            Timber.e("Invalid uuid from collection record response $id")
        }
        .getOrNull()
    return uuid?.let {
        // A missing addedAt becomes 0.
        MushroomInCollection(
            localId = it,
            serverObjectId = objectId,
            trackingId = trackingId,
            addedAt = addedAt ?: 0,
            userImage = userImage,
            isDeleted = false,
            isSynced = true
        )
    }
}
