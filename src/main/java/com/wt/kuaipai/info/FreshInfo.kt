/*
 * Mutable holder for a titled entry with an optional FreshSon list, delivery address fields, a
 * status that defaults to 1, and a paid price.
 */
package com.wt.kuaipai.info

import java.util.ArrayList

class FreshInfo {
    var id: Int = 0
    var click = false
    var title: String = ""
    var sonlist: ArrayList<FreshSon>? = null
    var path: String = ""
    var address_name: String = ""
    var address_mobile: String = ""
    var address: String = ""
    var status: Int = 1
    var pay_price: String = ""

}
