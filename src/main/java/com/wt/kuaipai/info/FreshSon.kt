/*
 * Represents one item in a FreshInfo list (title, description, price, spec, icon and quantity) and
 * makes it Parcelable so it can pass between Android components. The Parcel constructor and
 * writeToParcel mirror each other field for field. Neither one handles monthnum or praisenum, so a
 * rebuilt copy keeps their empty defaults.
 */
package com.wt.kuaipai.info

import android.os.Parcel
import android.os.Parcelable

class FreshSon : Parcelable {
    var title: String = ""
    var description: String = ""
    var price: String = ""
    var spec: String = ""
    var icon: String = ""
    var num: Int = 1
    var monthnum: String = ""
    var praisenum: String = ""
    var id: Int = 0

    constructor()

    /**
     * Must read id, then five strings, then num, in the order writeToParcel writes them. The !!
     * calls hold because only non-null Strings are written.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readInt()
        title = parcel.readString()!!
        description = parcel.readString()!!
        price = parcel.readString()!!
        spec = parcel.readString()!!
        icon = parcel.readString()!!
        num = parcel.readInt()

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(price)
        parcel.writeString(spec)
        parcel.writeString(icon)
        parcel.writeInt(num)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FreshSon> {
        override fun createFromParcel(parcel: Parcel): FreshSon {
            return FreshSon(parcel)
        }

        override fun newArray(size: Int): Array<FreshSon?> {
            return arrayOfNulls(size)
        }
    }

}
