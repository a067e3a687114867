/*
 * A mutable record of shop, service and order fields that Android can hand between components as a
 * Parcelable. Every field starts with a default, so the no-argument constructor gives an empty
 * record that callers fill in field by field. writeToParcel flattens the fields into a Parcel in a
 * fixed sequence, and CREATOR rebuilds an instance through the Parcel constructor, which reads
 * that sequence back. The two sequences must match exactly: adding, dropping or reordering a field
 * on only one side shifts every later read onto the wrong slot.
 */
package com.wt.kuaipai.info

import android.os.Parcel
import android.os.Parcelable

/**
 * The empty primary constructor is what the Parcel constructor delegates to, so every field holds
 * its default before the reads overwrite it.
 */
class ShopInfo(): Parcelable {
    var s_recommend=0
    /**
     * Declared near the top but written and read between loge and xing; a field's place in the
     * parcel follows writeToParcel, not declaration order.
     */
    var price=""

    var unit=""
    var money_rate=""
    var money_sale=""
    var star_sun=0
    var comment_sun=0

     var name=""

     var path=""

     var title=""

     var sid=""

     var month_sale_num=""

     var shop_count=""

     var range=""

     var mobile=""

     var s_comment_sun=0

     /**
      * Parcelled with writeFloat and readFloat, so changing its type means changing both methods
      * together.
      */
     var star=0f

     var month_rate=""

     var month_sale=""

     var evaluate_count=0

     var is_collect=0

     var service_num=""

     var service_count=""

     var praise=""

     var uid=0

    var s_loge=""
     var loge=""

    var xing=""

    var servicenum=""

    var monorate=""
    /**
     * These six fields may hold null and are read without !!, so a null written here comes back as
     * null after a round trip.
     */
    var icon:String?=""
    var description:String?=""
    var gardes:String?=""
    var cuisineArr:String?=""
    var favorable_rate:String?=""
    var placeorder_info:String?=""
    /**
     * A rebuilt instance therefore always has atlasArr null, whatever the sender held.
     */
    var atlasArr:List<Info>?=null
    var scope=""
    var time=""
    var money=""
    /**
     * Travels as a single byte, 1 for true and 0 for false.
     */
    var selector=false
    var num=0
    var text=""
    var id=0
    var shop_name=""
    var s_name=""
    var img=""
    var address=""
    var describe=""
    var loge_img=""
    var period=""
    var i_describe=""
     var pid=0

     /**
      * Parcelled as a Long with writeLong and readLong, so changing its type means changing both
      * methods together.
      */
     var create_time=0L
     var content=""
     var status=""
    var validation=0
    var late=0
    var up_order_num=0
    var sun=0
    var good=0
    var bundleId=""
    var type1:String?=""

    // Reads fields in the same order writeToParcel writes them; atlasArr is not parcelled.
    constructor(parcel: Parcel) : this() {
        // Non-null String fields are read with !!, so a null in their slot throws
        // NullPointerException; that can happen if this order drifts onto one of the nullable
        // slots.
        s_recommend = parcel.readInt()
        unit = parcel.readString()!!
        money_rate = parcel.readString()!!
        money_sale = parcel.readString()!!
        star_sun = parcel.readInt()
        comment_sun = parcel.readInt()

        name = parcel.readString()!!

        path = parcel.readString()!!

        title = parcel.readString()!!

        sid = parcel.readString()!!

        month_sale_num = parcel.readString()!!

        shop_count = parcel.readString()!!

        range = parcel.readString()!!

        mobile = parcel.readString()!!

        s_comment_sun = parcel.readInt()

        star = parcel.readFloat()

        month_rate = parcel.readString()!!

        month_sale = parcel.readString()!!

        evaluate_count = parcel.readInt()

        is_collect = parcel.readInt()

        service_num = parcel.readString()!!

        service_count = parcel.readString()!!

        praise = parcel.readString()!!

        uid = parcel.readInt()


        s_loge = parcel.readString()!!
        loge = parcel.readString()!!

        price = parcel.readString()!!

        xing = parcel.readString()!!

        servicenum = parcel.readString()!!

        monorate = parcel.readString()!!
        // No !! here, matching the nullable declarations of icon through placeorder_info.
        icon=parcel.readString()
        description=parcel.readString()
        gardes=parcel.readString()
        cuisineArr=parcel.readString()
        favorable_rate=parcel.readString()
        placeorder_info=parcel.readString()
        scope = parcel.readString()!!
        // pid is read straight after scope even though it is declared far lower, because
        // writeToParcel puts it there.
        pid=parcel.readInt()
        time = parcel.readString()!!
        money = parcel.readString()!!
        // Any nonzero byte counts as true; writeToParcel only ever writes 1 or 0.
        selector = parcel.readByte() != 0.toByte()
        num = parcel.readInt()
        text = parcel.readString()!!
        id = parcel.readInt()
        shop_name = parcel.readString()!!
        s_name = parcel.readString()!!
        img = parcel.readString()!!
        address = parcel.readString()!!
        describe = parcel.readString()!!
        loge_img = parcel.readString()!!
        period = parcel.readString()!!
        i_describe = parcel.readString()!!
        create_time = parcel.readLong()
        content = parcel.readString()!!
        status = parcel.readString()!!
        validation = parcel.readInt()
        late = parcel.readInt()
        up_order_num = parcel.readInt()
        sun = parcel.readInt()
        good = parcel.readInt()
        bundleId = parcel.readString()!!
        // Last slot in the parcel; a new field appended after it must be added at the end of
        // writeToParcel as well.
        type1= parcel.readString()
    }

    /**
     * Each write call here has a matching read at the same position in the Parcel constructor, and
     * the types must agree, for example writeFloat(star) with readFloat().
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(s_recommend)
        parcel.writeString(unit)
        parcel.writeString(money_rate)
        parcel.writeString(money_sale)
        parcel.writeInt(star_sun)
        parcel.writeInt(comment_sun)

        parcel.writeString(name)

        parcel.writeString(path)

        parcel.writeString(title)

        parcel.writeString(sid)

        parcel.writeString(month_sale_num)

        parcel.writeString(shop_count)

        parcel.writeString(range)

        parcel.writeString(mobile)

        parcel.writeInt(s_comment_sun)

        parcel.writeFloat(star)

        parcel.writeString(month_rate)

        parcel.writeString(month_sale)

        parcel.writeInt(evaluate_count)

        parcel.writeInt(is_collect)

        parcel.writeString(service_num)

        parcel.writeString(service_count)

        parcel.writeString(praise)

        parcel.writeInt(uid)


        parcel.writeString(s_loge)
        parcel.writeString(loge)

        parcel.writeString(price)

        parcel.writeString(xing)

        parcel.writeString(servicenum)

        parcel.writeString(monorate)
        parcel.writeString(icon)
        parcel.writeString(description)
        parcel.writeString(gardes)
        parcel.writeString(cuisineArr)
        parcel.writeString(favorable_rate)
        parcel.writeString(placeorder_info)

        parcel.writeString(scope)
        parcel.writeInt(pid)
        parcel.writeString(time)
        parcel.writeString(money)
        parcel.writeByte(if (selector) 1 else 0)
        parcel.writeInt(num)
        parcel.writeString(text)
        parcel.writeInt(id)
        parcel.writeString(shop_name)
        parcel.writeString(s_name)
        parcel.writeString(img)
        parcel.writeString(address)
        parcel.writeString(describe)
        parcel.writeString(loge_img)
        parcel.writeString(period)
        parcel.writeString(i_describe)
        parcel.writeLong(create_time)
        parcel.writeString(content)
        parcel.writeString(status)
        parcel.writeInt(validation)
        parcel.writeInt(late)
        parcel.writeInt(up_order_num)
        parcel.writeInt(sun)
        parcel.writeInt(good)

        parcel.writeString(bundleId)
        parcel.writeString(type1)
    }

    /**
     * Returns 0 because none of the parcelled fields is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this object through the CREATOR name on a Parcelable class, so the name must
     * stay as it is.
     */
    companion object CREATOR : Parcelable.Creator<ShopInfo> {
        override fun createFromParcel(parcel: Parcel): ShopInfo {
            return ShopInfo(parcel)
        }

        /**
         * Returns an array of the requested size with every element null, for the platform to
         * fill.
         */
        override fun newArray(size: Int): Array<ShopInfo?> {
            return arrayOfNulls(size)
        }
    }
}
