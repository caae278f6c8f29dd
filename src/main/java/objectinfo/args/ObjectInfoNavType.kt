package objectinfo.args

import android.os.Bundle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import billing.result.CaptureResult
import java.util.UUID
import app.navigation3.NavArgs
import app.navigation3.RouteTemplate

class ObjectInfoNavType(
    route: String,
    args: List<NamedNavArgument>
) : RouteTemplate(route, args) {
    override fun parseArgs(bundle: Bundle): NavArgs {
        val serverObjectId = requireNotNull(bundle.getString("serverObjectId"))
        val itemInCollectionLocalId = bundle.getString("itemInCollectionLocalId")?.let { UUID.fromString(it) }
        val collectionLocalIdToAdd = bundle.getString("collectionLocalIdToAdd")?.let { UUID.fromString(it) }
        val source = CaptureResult.valueOf(requireNotNull(bundle.getString("source")))
        return ObjectInfoArgs(
            serverObjectId = serverObjectId,
            itemInCollectionLocalId = itemInCollectionLocalId,
            collectionLocalIdToAdd = collectionLocalIdToAdd,
            source = source
        )
    }

    companion object {
        val TYPE = ObjectInfoNavType(
            route = "ObjectInfo",
            args = listOf(
                navArgument("serverObjectId", ServerObjectIdArg),
                navArgument("itemInCollectionLocalId", ItemInCollectionIdArg),
                navArgument("collectionLocalIdToAdd", CollectionIdToAddArg),
                navArgument("source", SourceArg),
            )
        )
    }
}
