/*
 * General-purpose Parcelable holder that mixes image, text, name and icon, calendar date parts,
 * selection flags and ordering ids, so lists of these can pass between Android components.
 * writeToParcel and the Parcel constructor handle the same fields in the same order. Neither one
 * handles dayOfWeek or isChoose, so a rebuilt copy has an empty dayOfWeek and isChoose set to
 * false.
 */
package com.wt.kuaipai.info

import android.os.Parcel
import android.os.Parcelable

class PicText : Parcelable {
    var pic: String? = null
    var text: String? = null
    var name: String = ""
    var icon: String = ""
    var year = ""
    var month = ""
    var day = ""
    var dayOfWeek = ""
    var picInt: Int? = -1
    var isChoose = false
    var click = false
    var id: Int? = null
    var img: String? = null
    var title: String? = null
    var sort: Int = 0
    var gid: Int = 0

    constructor()

    constructor(parcel: Parcel) : this() {
        pic = parcel.readString()
        text = parcel.readString()
        // writeValue and readValue carry a type tag, so a null picInt or id comes back as null,
        // which readInt could not do. The as? cast also yields null if the stored value is not an
        // Int.
        picInt = parcel.readValue(Int::class.java.classLoader) as? Int?
        click = parcel.readByte() != 0.toByte()
        id = parcel.readValue(Int::class.java.classLoader) as? Int?
        img = parcel.readString()
        title = parcel.readString()
        // The !! calls are sound because name, icon, year, month and day are non-null Strings when
        // written.
        name = parcel.readString()!!
        icon = parcel.readString()!!
        sort = parcel.readInt()
        gid = parcel.readInt()
        year = parcel.readString()!!
        month = parcel.readString()!!
        day = parcel.readString()!!
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pic)
        parcel.writeString(text)
        parcel.writeValue(picInt)
        parcel.writeByte(if (click) 1 else 0)
        parcel.writeValue(id)
        parcel.writeString(img)
        parcel.writeString(title)
        parcel.writeString(name)
        parcel.writeString(icon)
        parcel.writeInt(sort)
        parcel.writeInt(gid)
        parcel.writeString(year)
        parcel.writeString(month)
        parcel.writeString(day)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PicText> {
        override fun createFromParcel(parcel: Parcel): PicText {
            return PicText(parcel)
        }

        override fun newArray(size: Int): Array<PicText?> {
            return arrayOfNulls(size)
        }
    }

}
