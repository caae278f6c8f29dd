/*
 * Fetches the recognition history from the remote API, wraps the response with toResult, and maps
 * each record to a RecognitionHistoryRemote. A record is dropped if it has no upload timestamp, if
 * none of its results has a non-empty id, or if its category is not FUNGI.
 */
package data.history

import app.mushroom.MushroomInfo
import app.network.toResult
import app.recognition.RecognitionHistoryRemote
import app.recognition.remote.RemoteApiManager
import enums.Category

class RecognitionHistoryRemoteDataSourceImpl(
    private val remoteApiManager: RemoteApiManager
) : RemoteDataSource {
    /**
     * The return@mapNotNull jumps inside the constructor arguments skip the record before the
     * category check runs. Each kept result gets id 0L, a loadTs equal to the time of mapping, and
     * a probability capped at 0.99, so 1.0 becomes 0.99.
     */
    override suspend fun getRecognitionHistory(trackingId: Long?) =
        remoteApiManager.getRecognitionHistory(trackingId)
            .toResult()
            .map { history ->
                history.mapNotNull { record ->
                    RecognitionHistoryRemote(
                        trackingId = record.uploadTs ?: return@mapNotNull null,
                        userImage = record.image,
                        results = record.results
                            ?.mapNotNull predict@{ object_ ->
                                MushroomInfo.Short(
                                    serverObjectId = object_.id?.takeIf { it.isNotEmpty() } ?: return@predict null,
                                    name = object_.name,
                                    image = object_.image,
                                    id = 0L,
                                    cname = object_.cname,
                                    genus = null,
                                    commonNames = object_.commonNames.orEmpty(),
                                    tags = object_.tags.orEmpty(),
                                    loadTs = System.currentTimeMillis(),
                                    ref = object_.ref,
                                    probability = object_.probability?.coerceAtMost(0.99)
                                )
                            }
                            ?.takeIf { it.isNotEmpty() }
                            ?: return@mapNotNull null
                    ).takeIf { record.category == Category.FUNGI }
                }
            }
}
