/*
 * Maps each SearchMushroomInfo to its serverObjectId, returned as a nullable Any.
 */
package app.recognition.ui

import search2.SearchMushroomInfo

object ResultItemGetter : Function1<SearchMushroomInfo, Any?> {
    override fun invoke(it: SearchMushroomInfo) = it.serverObjectId
}
