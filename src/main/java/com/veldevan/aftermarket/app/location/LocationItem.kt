/*
 * Holds one location entry with its display name, kind, address, update time and coordinate array,
 * and makes it Parcelable so it can be passed through a Parcel.
 */
package com.veldevan.aftermarket.app.location

import android.os.Parcel
import android.os.Parcelable

data class LocationItem(val id:String, val itemName:String, val type:Type, val address:String?,
                        val timeAddressUpdated:String, var position:DoubleArray): Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them. A null string comes back as an
     * empty one. The type is restored from its enum name.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            Type.valueOf(parcel.readString()?:""),
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.createDoubleArray() ?: DoubleArray(0)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(itemName)
        parcel.writeString(type.name)
        parcel.writeString(address)
        parcel.writeString(timeAddressUpdated)
        parcel.writeDoubleArray(position)
    }

    override fun describeContents(): Int {
        return 0
    }

    enum class Type{ MY_CAR, SHARED_CAR, ASSET }

    /**
     * Lets Android rebuild entries from a Parcel. newArray only allocates a null-filled array of
     * the requested size.
     */
    companion object CREATOR : Parcelable.Creator<LocationItem> {
        override fun createFromParcel(parcel: Parcel): LocationItem {
            return LocationItem(parcel)
        }

        override fun newArray(size: Int): Array<LocationItem?> {
            return arrayOfNulls(size)
        }
    }
}
