/*
 * Holds chef-service pricing data as plain mutable fields: id, status, grade, a stored count, and
 * paired s/f price strings for the cj, cp and cd options with their is_ flags.
 */
package com.wt.kuaipai.info

class ChefInfo {
    var id: Int = 0
    var status: Int = 0
    var title = ""//单品
    var garde: String = ""
    var ycnum: String = ""//预存厨师数量
    var price: String = ""
    var cj_s_price: String = ""
    var cj_f_price: String = ""
    var cp_s_price: String = ""
    var cp_f_price: String = ""
    var cd_s_price: String = ""//陪送
    var cd_f_price: String = ""//陪送

    var pay_price: String = ""
    var is_cj: String = ""
    var is_cp: String = ""
    var is_cd: String = ""//是否陪送
    var total_price: String = ""
}
