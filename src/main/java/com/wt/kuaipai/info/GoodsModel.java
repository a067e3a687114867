/*
 * Carries one flat record of properties with plain getters and setters, and has no behaviour
 * beyond storing and returning values. An instance is filled field by field through the setters,
 * or by direct assignment for the two public fields, and read back through the getters; no method
 * checks, converts, trims or copies anything. Every property is a String except take, which is an
 * int, so prices, coordinates, times, counts and flags all travel as text, and any arithmetic or
 * comparison is left to the caller. With no constructor declared, Java supplies a public
 * no-argument one, and a new instance holds null in every String field and 0 in take.
 */
package com.wt.kuaipai.info;

/**
 * Neither equals, hashCode nor toString is overridden, so two instances with identical field
 * values are not equal, a HashSet keeps both, and logging an instance prints only the class name
 * and an identity hash rather than any field. The fields are plain and unsynchronized, so an
 * instance shared between threads needs outside coordination, and any holder of a reference can
 * change what every other holder reads.
 */
public class GoodsModel {

    /**
     * Field names keep their underscore spellings, such as car_id and goods_num, and each accessor
     * name repeats the field name after get or set. Any code that fills or reads instances by
     * matching field or accessor names through reflection depends on these exact spellings, so
     * renaming one can leave that property unfilled while everything still compiles.
     */
    private String car_id;
    private String f_papers;
    private String cancel;
    private String r_papers;
    private String id_numer;
    private String shop_type;
    private String shop_id;
    private String h_papers;
    private String status;
    private String period;
    private String period_id;
    private String address;
    /**
     * price, money, pay_price, ticket_price, advance_price and postage are Strings, so a caller
     * must parse them before summing or comparing. An unset field is null, and both
     * Double.parseDouble and new BigDecimal throw on null, so a null check has to come first.
     */
    private String price;
    private String order_id;
    private String valid;
    private String valid_time;
    private String worker_name;
    private String type1;
    private String periodic_time;
    /**
     * uid, id, sid, pid, bid and the other id-like fields are Strings, so equality has to use
     * equals rather than ==. For example, "12" and "012" are unequal here even though
     * Integer.parseInt returns 12 for both.
     */
    private String uid;
    /**
     * end_time, start_time, create_time and the other time fields are stored exactly as passed,
     * with no parsing, so their format is whatever the setter received. Ordering two of them with
     * compareTo compares characters, not numbers, so "9" sorts after "10".
     */
    private String end_time;
    private String start_time;
    private String working_time;
    private String worker_id;
    private String u_type;
    private String after;
    private String after_sale;
    private String name;
    private String mobile;
    private String bid;
    private String icon;
    private String img;
    private String workering;
    private String close;
    private String logo_img;
    private String s_name;
    private String site;
    private String shop_name;
    private String shop_pid;
    private String good_name;
    private String address_id;
    private String authorization;
    private String industry;
    private String type3;
    private String postage;
    private String item_id;
    private String late;
    private String type2;
    private String go_address;
    private String boutique;
    private String validation;
    private String create_time;
    private String update_time;
    private String credit_num;
    private String recommend;
    private String order_number;
    private String end_valid;
    private String licence;
    private String licence_name;
    private String good;
    private String b_img;
    private String reject_order_num;
    private String up_order_num;
    private String comment_sun;
    private String class_1;
    private String class_2;
    private String scope;
    private String self;
    private String collect_sun;
    private String loge;
    private String loge_img;
    private String s_recommend;
    private String nature;
    private String goods_id;
    private String end_address;
    private String star_sun;
    private String vie_shop;
    private String sun;
    private String city;
    private String scale;
    private String brief;
    private String id;
    private String title;
    private String num;
    private String unit;
    private String word;
    /**
     * distance, longitude and latitude are text. Calculating with them means parsing first:
     * Double.parseDouble("116.40") returns 116.4, while Double.parseDouble(null) throws a
     * NullPointerException for a field that was never set.
     */
    private String distance;
    private String longitude;
    private String latitude;
    /**
     * go_longitude and go_latitude are the only public fields, so code may assign them directly
     * without going through setGo_longitude or setGo_latitude. The accessors read and write these
     * same fields, so both routes see the same value.
     */
    public String go_longitude;
    public String go_latitude;
    private String carry;
    private String week_time;
    private String pay;
    private String sid;
    private String money;
    private String type;
    private String ticket_price;
    private String pay_price;
    private String visit_start_time;
    private String visit_end_time;
    private String mode;
    private String pay_time;
    private String pay_type;
    private String detail;
    private String describe;
    private String demand;
    private String ticket_id;
    private String advance_price;
    private String other;
    private String vie;
    private String pid;
    private String goods_num;

    /**
     * getGoods reads a field declared further down the class. Java allows this because instance
     * fields are in scope throughout the class body, whatever their declaration order.
     */
    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    /**
     * goods is a separate field from goods_id, goods_num, good and good_name, each with its own
     * accessors, so setting one never changes the others.
     */
    private String goods;

    public String getGo_longitude() {
        return go_longitude;
    }

    public void setGo_longitude(String go_longitude) {
        this.go_longitude = go_longitude;
    }

    public String getGo_latitude() {
        return go_latitude;
    }

    public void setGo_latitude(String go_latitude) {
        this.go_latitude = go_latitude;
    }

    /**
     * take is the only primitive field, so it cannot hold null: an instance whose take was never
     * set reports 0, and a caller cannot tell an explicit 0 from an unset value.
     */
    public int getTake() {
        return take;
    }

    public void setTake(int take) {
        this.take = take;
    }

    /**
     * Where take is declared has no effect on initialization or access; like every instance field,
     * it is set to its default before any constructor code runs.
     */
    private int take;

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getGo_address() {
        return go_address;
    }

    public void setGo_address(String go_address) {
        this.go_address = go_address;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getDemand() {
        return demand;
    }

    public void setDemand(String demand) {
        this.demand = demand;
    }

    public String getB_img() {
        return b_img;
    }

    public void setB_img(String b_img) {
        this.b_img = b_img;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getTicket_id() {
        return ticket_id;
    }

    public void setTicket_id(String ticket_id) {
        this.ticket_id = ticket_id;
    }

    public String getTicket_price() {
        return ticket_price;
    }

    public void setTicket_price(String ticket_price) {
        this.ticket_price = ticket_price;
    }

    public String getPay_price() {
        return pay_price;
    }

    public void setPay_price(String pay_price) {
        this.pay_price = pay_price;
    }

    /**
     * status, type, type1, type2, type3, u_type, mode and similar fields are Strings. A check
     * against a literal such as "1" should be written "1".equals(getStatus()), which returns false
     * rather than throwing when the field is null; == would compare references instead of
     * contents.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getVisit_start_time() {
        return visit_start_time;
    }

    public void setVisit_start_time(String visit_start_time) {
        this.visit_start_time = visit_start_time;
    }

    public String getVisit_end_time() {
        return visit_end_time;
    }

    public void setVisit_end_time(String visit_end_time) {
        this.visit_end_time = visit_end_time;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    /**
     * name, mobile and address are stored as the exact references passed in. Because toString is
     * not overridden, these values only reach a log if a caller reads them out explicitly.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getWorker_id() {
        return worker_id;
    }

    public void setWorker_id(String worker_id) {
        this.worker_id = worker_id;
    }

    public String getOther() {
        return other;
    }

    public void setOther(String other) {
        this.other = other;
    }

    public String getShop_pid() {
        return shop_pid;
    }

    public void setShop_pid(String shop_pid) {
        this.shop_pid = shop_pid;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPeriod_id() {
        return period_id;
    }

    public void setPeriod_id(String period_id) {
        this.period_id = period_id;
    }

    /**
     * after_sale and after are distinct fields with their own accessors, so a value written
     * through setAfter_sale is not visible through getAfter.
     */
    public String getAfter_sale() {
        return after_sale;
    }

    public void setAfter_sale(String after_sale) {
        this.after_sale = after_sale;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getCancel() {
        return cancel;
    }

    public void setCancel(String cancel) {
        this.cancel = cancel;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getS_name() {
        return s_name;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    /**
     * loge, loge_img and logo_img are three independent fields; filling logo_img leaves loge_img
     * null unless it is set separately.
     */
    public String getLoge() {
        return loge;
    }

    public void setLoge(String loge) {
        this.loge = loge;
    }

    public String getWorker_name() {
        return worker_name;
    }

    public void setWorker_name(String worker_name) {
        this.worker_name = worker_name;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getLogo_img() {
        return logo_img;
    }

    public void setLogo_img(String logo_img) {
        this.logo_img = logo_img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAdvance_price() {
        return advance_price;
    }

    public void setAdvance_price(String advance_price) {
        this.advance_price = advance_price;
    }

    public String getPeriodic_time() {
        return periodic_time;
    }

    public void setPeriodic_time(String periodic_time) {
        this.periodic_time = periodic_time;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getWorking_time() {
        return working_time;
    }

    public void setWorking_time(String working_time) {
        this.working_time = working_time;
    }

    public String getValid() {
        return valid;
    }

    public void setValid(String valid) {
        this.valid = valid;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getClose() {
        return close;
    }

    public void setClose(String close) {
        this.close = close;
    }

    /**
     * id_numer is spelled that way in both the field and its accessors, so getId_numer and
     * setId_numer must keep that spelling to keep matching it.
     */
    public String getId_numer() {
        return id_numer;
    }

    public void setId_numer(String id_numer) {
        this.id_numer = id_numer;
    }

    public String getIndustry() {
        return industry;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public String getType1() {
        return type1;
    }

    public void setType1(String type1) {
        this.type1 = type1;
    }

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public String getH_papers() {
        return h_papers;
    }

    public void setH_papers(String h_papers) {
        this.h_papers = h_papers;
    }

    public String getLicence() {
        return licence;
    }

    public void setLicence(String licence) {
        this.licence = licence;
    }

    public String getLicence_name() {
        return licence_name;
    }

    public void setLicence_name(String licence_name) {
        this.licence_name = licence_name;
    }

    public String getCredit_num() {
        return credit_num;
    }

    public void setCredit_num(String credit_num) {
        this.credit_num = credit_num;
    }

    public String getF_papers() {
        return f_papers;
    }

    public void setF_papers(String f_papers) {
        this.f_papers = f_papers;
    }

    public String getR_papers() {
        return r_papers;
    }

    public void setR_papers(String r_papers) {
        this.r_papers = r_papers;
    }

    public String getValid_time() {
        return valid_time;
    }

    public void setValid_time(String valid_time) {
        this.valid_time = valid_time;
    }

    public String getEnd_valid() {
        return end_valid;
    }

    public void setEnd_valid(String end_valid) {
        this.end_valid = end_valid;
    }

    public String getU_type() {
        return u_type;
    }

    public void setU_type(String u_type) {
        this.u_type = u_type;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getBoutique() {
        return boutique;
    }

    public void setBoutique(String boutique) {
        this.boutique = boutique;
    }

    /**
     * sun, star_sun, comment_sun and collect_sun are text, so changing one by a step means parse,
     * add and format back; for example, Integer.parseInt("4") + 1 passed to String.valueOf gives
     * "5", and a null field throws NumberFormatException in parseInt.
     */
    public String getSun() {
        return sun;
    }

    public void setSun(String sun) {
        this.sun = sun;
    }

    public String getStar_sun() {
        return star_sun;
    }

    public void setStar_sun(String star_sun) {
        this.star_sun = star_sun;
    }

    public String getComment_sun() {
        return comment_sun;
    }

    public void setComment_sun(String comment_sun) {
        this.comment_sun = comment_sun;
    }

    public String getGood() {
        return good;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public String getReject_order_num() {
        return reject_order_num;
    }

    public void setReject_order_num(String reject_order_num) {
        this.reject_order_num = reject_order_num;
    }

    public String getVie() {
        return vie;
    }

    public void setVie(String vie) {
        this.vie = vie;
    }

    public String getType3() {
        return type3;
    }

    public void setType3(String type3) {
        this.type3 = type3;
    }

    public String getWorkering() {
        return workering;
    }

    public void setWorkering(String workering) {
        this.workering = workering;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public String getNature() {
        return nature;
    }

    public void setNature(String nature) {
        this.nature = nature;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    /**
     * If a caller multiplies price by goods_num, both must be parsed first: "12.50" times "3"
     * gives 37.5 as a double, while new BigDecimal("12.50").multiply(new BigDecimal("3")) gives
     * 37.50 and keeps two decimal places.
     */
    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getPostage() {
        return postage;
    }

    public void setPostage(String postage) {
        this.postage = postage;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getAfter() {
        return after;
    }

    public void setAfter(String after) {
        this.after = after;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getGood_name() {
        return good_name;
    }

    public void setGood_name(String good_name) {
        this.good_name = good_name;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getType2() {
        return type2;
    }

    public void setType2(String type2) {
        this.type2 = type2;
    }

    /**
     * validation and valid are separate fields, as are valid_time and end_valid; no accessor
     * copies or derives one from another.
     */
    public String getValidation() {
        return validation;
    }

    public void setValidation(String validation) {
        this.validation = validation;
    }

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public String getSelf() {
        return self;
    }

    public void setSelf(String self) {
        this.self = self;
    }

    public String getLoge_img() {
        return loge_img;
    }

    public void setLoge_img(String loge_img) {
        this.loge_img = loge_img;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getLate() {
        return late;
    }

    public void setLate(String late) {
        this.late = late;
    }

    public String getS_recommend() {
        return s_recommend;
    }

    public void setS_recommend(String s_recommend) {
        this.s_recommend = s_recommend;
    }

    public String getCollect_sun() {
        return collect_sun;
    }

    public void setCollect_sun(String collect_sun) {
        this.collect_sun = collect_sun;
    }

    public String getClass_1() {
        return class_1;
    }

    public void setClass_1(String class_1) {
        this.class_1 = class_1;
    }

    public String getClass_2() {
        return class_2;
    }

    public void setClass_2(String class_2) {
        this.class_2 = class_2;
    }

    public String getUp_order_num() {
        return up_order_num;
    }

    public void setUp_order_num(String up_order_num) {
        this.up_order_num = up_order_num;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    /**
     * end_address and go_address are independent text fields, stored without any link to the
     * coordinate fields; updating an address does not touch longitude, latitude, go_longitude or
     * go_latitude.
     */
    public String getEnd_address() {
        return end_address;
    }

    public void setEnd_address(String end_address) {
        this.end_address = end_address;
    }

    public String getCarry() {
        return carry;
    }

    public void setCarry(String carry) {
        this.carry = carry;
    }

    public String getWeek_time() {
        return week_time;
    }

    public void setWeek_time(String week_time) {
        this.week_time = week_time;
    }

    /**
     * car_id is a String like the other id fields, so an id read from here and compared against
     * another source must use equals, and a null result means it was never set.
     */
    public String getCar_id() {
        return car_id;
    }

    public void setCar_id(String car_id) {
        this.car_id = car_id;
    }

    public String getVie_shop() {
        return vie_shop;
    }

    /**
     * setVie_shop, like every setter in the class, stores the reference as given, so passing null
     * clears the field and nothing is rejected.
     */
    public void setVie_shop(String vie_shop) {
        this.vie_shop = vie_shop;
    }
}
