/*
 * Builds one full object entry from a short entry by fetching wiki details for a given reference.
 * The class is itself a suspend function of CoroutineScope, so it can be passed where such a
 * lambda is expected. Genus and content come from the details, and every other field is copied
 * from the short entry.
 */
package objectinfo.remote

import app.mushroom.MushroomInfo
import app.mushroom.toObjectContent
import kotlinx.coroutines.CoroutineScope
import app.network.toResult

class ShortObjectInfoFetcher(
    private val dataSource: ObjectInfoRemoteDataSource2,
    private val ref: String,
    private val shortInfo: MushroomInfo.Short,
) : suspend (CoroutineScope) -> MushroomInfo.Full {
    override suspend fun invoke(scope: CoroutineScope): MushroomInfo.Full {
                // A network failure or a null serverObjectId is thrown to the caller; the fetch
                // uses the constructor ref, but the result keeps shortInfo.ref.
                val response = dataSource.remoteManager.getWikiDetails(ref).toResult().getOrThrow()
                return MushroomInfo.Full(
                    id = shortInfo.id,
                    serverObjectId = shortInfo.serverObjectId ?: throw IllegalArgumentException("Required value was null."),
                    name = shortInfo.name,
                    cname = shortInfo.cname,
                    genus = response.genus,
                    commonNames = shortInfo.commonNames,
                    tags = shortInfo.tags,
                    image = shortInfo.image,
                    loadTs = shortInfo.loadTs,
                    ref = shortInfo.ref,
                    content = response.toObjectContent()
                )
    }
}
