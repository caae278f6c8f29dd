/*
 * Defines the object info route with its four named arguments and rebuilds ObjectInfoArgs from the
 * Bundle that navigation delivers. The keys in TYPE, parseArgs and ObjectInfoArgs.toMap must stay
 * identical. parseArgs turns the two ids back into UUIDs and the source back into an enum
 * constant.
 */
package objectinfo.args

import android.os.Bundle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import billing.result.ObjectInfoSource
import java.util.UUID
import app.navigation3.NavArgs
import app.navigation3.RouteTemplate

class ObjectInfoNavType(
    route: String,
    args: List<NamedNavArgument>
) : RouteTemplate<ObjectInfoArgs>(route, args) {
    override fun parseArgs(bundle: Bundle): ObjectInfoArgs {
        // A missing server object id or source throws IllegalArgumentException through
        // requireNotNull, while a missing id simply becomes null.
        val serverObjectId = requireNotNull(bundle.getString("serverObjectId"))
        val itemInCollectionLocalId = bundle.getString("itemInCollectionLocalId")?.let { UUID.fromString(it) }
        val collectionLocalIdToAdd = bundle.getString("collectionLocalIdToAdd")?.let { UUID.fromString(it) }
        // valueOf needs the exact constant name that toMap wrote and throws for any other string.
        val source = ObjectInfoSource.valueOf(requireNotNull(bundle.getString("source")))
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
