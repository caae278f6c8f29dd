package data.history

import app.mushroom.MushroomInfo
import app.network.toResult
import app.recognition.RecognitionHistoryRemote
import app.recognition.remote.RemoteApiManager
import enums.Category

class RecognitionHistoryRemoteDataSourceImpl(
    private val remoteApiManager: RemoteApiManager
) : RemoteDataSource {
    override suspend fun getRecognitionHistory(trackingId: Long?) =
        remoteApiManager.getRecognitionHistory(trackingId)
            .toResult()
            .map { history ->
                history.mapNotNull { record ->
                    RecognitionHistoryRemote(
                        uploadTimestampMillis = record.uploadTs ?: return@mapNotNull null,
                        imageUrl = record.image,
                        results = record.results
                            ?.mapNotNull predict@{ object_ ->
                                MushroomInfo.Short(
                                    serverObjectId = object_.id?.takeIf { it.isNotEmpty() } ?: return@predict null,
                                    name = object_.name,
                                    image = object_.image,
                                    probability = object_.probability?.coerceAtMost(0.99)
                                )
                            }
                            ?.takeIf { it.isNotEmpty() }
                            ?: return@mapNotNull null
                    ).takeIf { record.category == Category.FUNGI }
                }
            }
}
