/*
 * Maps each SearchGroup entry to its ordinal, giving every grid cell a distinct key.
 */
package app.recognition.ui

import billing.result.SearchGroup

object ItemOrdinalKey : Function1<SearchGroup, Int> {
    override fun invoke(item: SearchGroup) = item.ordinal
}
