/*
 * Models one entry of a collection list: either the Empty object or an Item. Item is a plain class
 * whose hand-written equals, hashCode and toString cover all eight properties, so two Items with
 * equal fields compare equal like data class instances.
 */
package app.collection.ui

import ui.model.ImageSource
import java.util.UUID

sealed class ItemState {

    data object Empty : ItemState()

    class Item(
        val localId: UUID,
        val image: ImageSource,
        val name: String,
        val scientificName: String?,
        val commonNames: List<String>,
        val serverObjectId: String,
        val isSelectionMode: Boolean,
        val isSelected: Boolean,
    ) : ItemState() {

        /**
         * The selection flags are part of equality, so toggling isSelected or isSelectionMode
         * gives a state that is not equal to the old one.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Item) return false

            if (localId != other.localId) return false
            if (image != other.image) return false
            if (name != other.name) return false
            if (scientificName != other.scientificName) return false
            if (commonNames != other.commonNames) return false
            if (serverObjectId != other.serverObjectId) return false
            if (isSelectionMode != other.isSelectionMode) return false
            if (isSelected != other.isSelected) return false

            return true
        }

        override fun hashCode(): Int {
            // Each step multiplies the running result by 31 and adds the next field's hash, so
            // every field changes the result.
            var result = localId.hashCode()
            result = 31 * result + image.hashCode()
            result = 31 * result + name.hashCode()
            // scientificName may be null; Kotlin's nullable hashCode gives 0 for null instead of
            // throwing.
            result = 31 * result + scientificName.hashCode()
            result = 31 * result + commonNames.hashCode()
            result = 31 * result + serverObjectId.hashCode()
            result = 31 * result + isSelectionMode.hashCode()
            result = 31 * result + isSelected.hashCode()
            return result
        }

        override fun toString(): String {
            return "Item(" +
                "localId=$localId, " +
                "image=$image, " +
                "name=$name, " +
                "scientificName=$scientificName, " +
                "commonNames=$commonNames, " +
                "serverObjectId=$serverObjectId, " +
                "isSelectionMode=$isSelectionMode, " +
                "isSelected=$isSelected" +
                ")"
        }
    }

}
