/*
 * Writes itself to a Parcel as its constant name and reads itself back with valueOf, so it can
 * travel in a Bundle.
 */
package billing.result

import android.os.Parcel
import android.os.Parcelable

// Where the paywall was opened from; BuySubscriptionResult carries it back to the screen that opened it.
enum class AccountSource : Parcelable {
    ACCOUNT,
    ADD_COLLECTION_LIMIT,
    ADD_ITEM_TO_COLLECTION_LIMIT,
    CAMERA_RECOGNITION_LIMITS,
    CAROUSEL,
    COLLECTION,
    MAIN,
    OBJECT_INFO,
    ONBOARDING,
    RESULTS,
    SEARCH,
    SNAP_HISTORY,
    SPECIAL_OFFER,
    ;

    /**
     * No file descriptors are written, so there are no content flags.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<AccountSource> {
        /**
         * A null string fails requireNotNull, and an unknown name fails valueOf. Renaming a
         * constant therefore breaks any parcel that still holds the old name.
         */
        override fun createFromParcel(parcel: Parcel): AccountSource = valueOf(requireNotNull(parcel.readString()))

        override fun newArray(size: Int): Array<AccountSource?> = arrayOfNulls(size)
    }
}
