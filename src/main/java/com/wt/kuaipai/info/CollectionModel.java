/*
 * Holds one record of shop and listing values as plain fields, each with a getter and a setter and
 * no other logic. Most values are Strings, including ones that look numeric such as money,
 * star_num and credit_num. Callers therefore parse them and must handle NumberFormatException on
 * non-numeric text. industry and p_industry are typed Object, so readers must check and cast what
 * was stored. Each field starts as null, and setters store whatever they get without checks.
 */
package com.wt.kuaipai.info;

public class CollectionModel {


    /**
     * shop_id, uid and id are three separate values with their own accessors; none is derived from
     * another.
     */
    private String shop_id;
    private String city;
    private String f_papers;
    private String mobile;
    /**
     * Typed Object, unlike its neighbours, so any value fits and getIndustry returns it as stored.
     */
    private Object industry;
    private String licence;
    private String name;
    private Object p_industry;
    private String licence_name;
    private String icon;
    private String fqy;
    private String status;
    private String credit_num;
    private String shop_name;
    /**
     * Kept as text; reading it as an amount needs parsing by the caller, and null means it was
     * never set.
     */
    private String money;
    private String h_papers;
    private String r_papers;
    private String valid_time;
    private String end_valid;
    private String id_numer;
    private String update_time;
    private String uid;
    private String id;
    private String create_time;
    private String type1;
    private String type2;
    private String u_type;
    private String authorization;
    private String loge;
    private String boutique;
    private String sun;
    private String star_sun;
    private String comment_sun;
    private String good;
    private String star_num;
    private String images;
    /**
     * Stored apart from id and shop_id; setting one leaves the others unchanged.
     */
    private String sc_id;

    /**
     * Returns loge_img, which is a different field from loge; setting either leaves the other
     * untouched.
     */
    public String getLoge_img() {
        return loge_img;
    }

    public void setLoge_img(String loge_img) {
        this.loge_img = loge_img;
    }

    /**
     * Fields are declared between accessors in no fixed order; Java resolves them by name, so
     * moving a declaration changes nothing.
     */
    private String loge_img;
    private String pid;
    private String describe;
    private String img;
    private String validation;
    private String scope;
    private String self;

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getSc_id() {
        return sc_id;
    }

    public void setSc_id(String sc_id) {
        this.sc_id = sc_id;
    }

    /**
     * Plain String like its neighbours, returned by getPeriod exactly as set.
     */
    private String period;

    public String getLate() {
        return late;
    }

    public void setLate(String late) {
        this.late = late;
    }

    private String late;
    private String s_recommend;
    private String unit;
    private String collect_sun;

    /**
     * The suffix is needed here, since class alone is a reserved word and cannot be a field name.
     */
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

    private String class_1;
    private String class_2;
    private String up_order_num;
    private String reject_order_num;

    public String getS_recommend() {
        return s_recommend;
    }

    public void setS_recommend(String s_recommend) {
        this.s_recommend = s_recommend;
    }

    public String getShop_type() {
        return shop_type;
    }

    public void setShop_type(String shop_type) {
        this.shop_type = shop_type;
    }

    public String getS_name() {
        return s_name;
    }

    public void setS_name(String s_name) {
        this.s_name = s_name;
    }

    private String shop_type;
    private String s_name;
    /**
     * Returns null if setShop_id was never called, so callers should check before comparing.
     */
    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getFqy() {
        return fqy;
    }

    public void setFqy(String fqy) {
        this.fqy = fqy;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId_numer() {
        return id_numer;
    }

    public void setId_numer(String id_numer) {
        this.id_numer = id_numer;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public Object getIndustry() {
        return industry;
    }

    public void setIndustry(Object industry) {
        this.industry = industry;
    }

    /**
     * Hands back the stored Object with no copy or conversion; a caller that needs text must check
     * its type first.
     */
    public Object  getP_industry() {
        return p_industry;
    }

    public void setP_industry(Object  p_industry) {
        this.p_industry = p_industry;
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

    /**
     * Kept as a String, so leading zeros or non-digit characters survive unchanged.
     */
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

    /**
     * Time values here and in end_valid, create_time and update_time are held as text, so
     * comparing them as times needs parsing by the caller.
     */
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

    public String getLoge() {
        return loge;
    }

    public void setLoge(String loge) {
        this.loge = loge;
    }

    public String getBoutique() {
        return boutique;
    }

    public void setBoutique(String boutique) {
        this.boutique = boutique;
    }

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    /**
     * Like star_sun and comment_sun, this count is a String and must be parsed before any
     * arithmetic.
     */
    public String getStar_num() {
        return star_num;
    }

    public void setStar_num(String star_num) {
        this.star_num = star_num;
    }

    public String getType1() {
        return type1;
    }

    public void setType1(String type1) {
        this.type1 = type1;
    }

    public String getType2() {
        return type2;
    }

    public void setType2(String type2) {
        this.type2 = type2;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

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

    /**
     * self is not a Java keyword, so it works as an ordinary field name with matching accessors.
     */
    public String getSelf() {
        return self;
    }

    public void setSelf(String self) {
        this.self = self;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCollect_sun() {
        return collect_sun;
    }

    public void setCollect_sun(String collect_sun) {
        this.collect_sun = collect_sun;
    }

    /**
     * Stored as text like reject_order_num; adding the two needs both parsed first, or the +
     * operator joins them as strings.
     */
    public String getUp_order_num() {
        return up_order_num;
    }

    public void setUp_order_num(String up_order_num) {
        this.up_order_num = up_order_num;
    }

    public String getReject_order_num() {
        return reject_order_num;
    }

    /**
     * Stores the reference as given, null included, with no validation.
     */
    public void setReject_order_num(String reject_order_num) {
        this.reject_order_num = reject_order_num;
    }

}
