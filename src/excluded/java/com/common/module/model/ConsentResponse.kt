/*
 * Holds a consent result, an optional error flag and optional Data, and lets Android pass it
 * between components as a Parcelable.
 */
package com.common.module.model

import android.os.Parcel
import android.os.Parcelable

class ConsentResponse() :Parcelable{

    var data: Data? = null

    var isError: Boolean? = null

    constructor(parcel: Parcel) : this() {
        // Reads must follow the write order, isError then data; a stored value of another type
        // becomes null.
        isError = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        data = parcel.readValue(Data::class.java.classLoader) as? Data
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(isError)
        parcel.writeValue(data)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR field to rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<ConsentResponse> {
        override fun createFromParcel(parcel: Parcel): ConsentResponse {
            return ConsentResponse(parcel)
        }

        override fun newArray(size: Int): Array<ConsentResponse?> {
            return arrayOfNulls(size)
        }
    }

}
