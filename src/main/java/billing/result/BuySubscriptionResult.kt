/*
 * Holds the result of a subscription purchase as a Parcelable: the account source and whether a
 * purchase happened. It has value-style equals and hashCode. writeToParcel and the CREATOR
 * companion must read and write the fields in the same order.
 */
package billing.result

import android.os.Parcel
import android.os.Parcelable

class BuySubscriptionResult(val source: AccountSource, val isSubscriptionPurchased: Boolean) : Parcelable {

    override fun describeContents(): Int {
        // 0 means the parcel carries no file descriptors.
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BuySubscriptionResult) return false

        if (source != other.source) return false
        if (isSubscriptionPurchased != other.isSubscriptionPurchased) return false

        return true
    }

    override fun hashCode(): Int {
        var result = source.hashCode()
        result = 31 * result + isSubscriptionPurchased.hashCode()
        return result
    }

    override fun toString(): String {
        return "BuySubscriptionResult(source=$source, isSubscriptionPurchased=$isSubscriptionPurchased)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The source goes first, through its own writer, and createFromParcel reads it back first
        // through AccountSource.CREATOR.
        source.writeToParcel(parcel, flags)
        // The flag is stored as 1 or 0 and read back as != 0, so any nonzero int reads as true.
        parcel.writeInt(if (isSubscriptionPurchased) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<BuySubscriptionResult> {
        override fun createFromParcel(parcel: Parcel): BuySubscriptionResult {
            return BuySubscriptionResult(
                AccountSource.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BuySubscriptionResult?> {
            // Returns a sized array of nulls for the Parcelable framework to fill.
            return arrayOfNulls(size)
        }
    }
}
