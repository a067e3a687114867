/*
 * Collects the server endpoints used by the app, each built as the base address IP plus a path
 * and, for most of them, paired with an int code. The codes 1 to 32 follow declaration order
 * except that register holds 1 and the verification code 2. Later entries use scattered values
 * such as 821, 104 and 996, with the code declared before its URL. There are no methods; every
 * member is a public static final constant.
 */
package com.wt.kuaipai.weight;

public class ConfigNet {


    /**
     * Every String below is a compile-time constant built from IP, so the Java compiler copies its
     * value into each class that uses it; after changing IP, rebuild those classes too, not only
     * this one.
     */
    public static final String IP = "https://www.homeservice.example";

    /**
     * 获取验证码
     */
    public static final String GET_CODE = IP + "/app/public/yzm";
    public static final int GET_CODE_CODE = 2;

    /**
     * 注册
     */
    public static final String GET_REGISTER = IP + "/app/public/register";
    public static final int GET_REGISTER_CODE = 1;

    /**
     * 登录
     */
    public static final String GET_LOGIN = IP + "/app/public/login";
    public static final int GET_LOGIN_CODE = 3;

    /**
     * 首页
     */
    public static final String GET_MAIN = IP + "/app/index/index";
    public static final int GET_MAIN_CODE = 4;

    /**
     * 获取到家的栏目
     */
    public static final String GET_BAO_MAIN = IP + "/app/service/index";
    public static final int GET_BAO_MAIN_CODE = 5;

    /**
     * 二级界面
     */
    public static final String GET_BAO_SECOND = IP + "/app/service/detail";
    public static final int GET_BAO_SECOND_CODE = 6;

    /**
     * 大地址
     */
    public static final String GET_ADDRESS = IP + "/app/user/user_address";
    public static final int GET_ADDRESS_CODE = 7;

    /**
     * 城市数据
     */
    public static final String GET_CITY = IP + "/app/other/get_city";
    public static final int GET_CITY_CODE = 8;

    /**
     * 选择地址
     */
    public static final String GET_ADDRESS_ADD = IP + "/app/user/edit_address";
    public static final int GET_ADDRESS_ADD_CODE = 9;

    /**
     * 优惠卷
     */
    public static final String GET_COUPON = IP + "/app/user/couponlist";
    public static final int GET_COUPON_CODE = 10;

    /**
     * 单次下单
     */
    public static final String GET_DAN_ORDER = IP + "/app/order/single_order";
    public static final int GET_DAN_ORDER_CODE = 11;

    /**
     * 用户中心
     */
    public static final String GET_USER_MAIN = IP + "/app/user/index";
    public static final int GET_USER_MAIN_CODE = 12;

    /**
     * 用户信息
     */
    public static final String GET_USER_USER = IP + "/app/user/user";
    public static final int GET_USER_USER_CODE = 13;

    /**
     * 上传头像
     */
    public static final String UPDATE_PIC = IP + "/app/Public/uploads";
    /**
     * This path uses /app/Public with a capital P, unlike the /app/public paths above; it is sent
     * exactly as written.
     */
    public static final int UPDATE_PIC_CODE = 14;

    /**
     * 个人信息编辑
     */
    public static final String GET_USER_EDIT = IP + "/app/user/edit_user";
    public static final int GET_USER_EDIT_CODE = 15;

    /**
     * 周期订单
     */
    public static final String GET_ZHOU_ORDER = IP + "/app/order/cycle_order";
    public static final int GET_ZHOU_ORDER_CODE = 16;

    /**
     * 保姆首页
     */
    public static final String GET_BAOMU_MAIN = IP + "/App/nanny/index";
    /**
     * The nanny index path starts with /App while the other nanny paths start with /app; the
     * casing is part of the URL string as sent.
     */
    public static final int GET_BAOMU_MAIN_CODE = 17;

    /**
     * 保姆列表
     */
    public static final String GET_BAOMU_LIST = IP + "/app/nanny/lists";
    public static final int GET_BAOMU_LIST_CODE = 18;

    /**
     * 保姆分类筛选
     */
    public static final String GET_BAOMU_SEARCH = IP + "/app/nanny/category";
    public static final int GET_BAOMU_SEARCH_CODE = 19;

    /**
     * 保姆详情提交
     */
    public static final String GET_BAOMU_ADD = IP + "/app/nanny/consult";
    public static final int GET_BAOMU_ADD_CODE = 20;

    /**
     * 门店
     */
    public static final String GET_SHOP_BAO = IP + "/app/service/real_store_list";
    public static final int GET_SHOP_BAO_CODE = 21;

    /**
     * 订单--门店支付
     */
    public static final String GET_ORDER_PAY = IP + "/app/order/orderPay";
    public static final int GET_ORDER_PAY_CODE = 22;

    /**
     * 门店信息首页
     */
    public static final String GET_SHOP_INDEX = IP + "/app/store/index";
    public static final int GET_SHOP_INDEX_CODE = 23;

    /**
     * 抢单列表
     */
    public static final String GET_SHOP_ROBBING = IP + "/app/store/grab_sheet";
    public static final int GET_SHOP_ROBBING_CODE = 24;

    /**
     * 抢单
     */
    public static final String GET_ROBBING = IP + "/app/store/code_sheet";
    public static final int GET_ROBBING_CODE = 25;

    /**
     * 门店--员工列表
     */
    public static final String GET_STAFF = IP + "/app/store/stafflist";
    public static final int GET_STAFF_CODE = 26;

    /**
     * 门店--增加员工
     */
    public static final String GET_STAFF_ADD = IP + "/app/store/addstaff";
    public static final int GET_STAFF_ADD_CODE = 27;

    /**
     * 门店--指派
     */
    public static final String GET_STAFF_ZHI = IP + "/app/store/assign_person";
    public static final int GET_STAFF_ZHI_CODE = 28;

    /**
     * 员工---信息
     */
    public static final String GET_STAFF_INDEX = IP + "/app/staff/index";
    public static final int GET_STAFF_INDEX_CODE = 29;

    /**
     * 实时订单list
     */
    public static final String GET_SHI_SEARCH = IP + "/app/order/real_order";
    public static final int GET_SHI_SEARCH_CODE = 30;

    /**
     * 货车费用
     */
    public static final String GET_MOVING_CAR = IP + "/app/service/freight";
    public static final int GET_MOVING_CAR_CODE = 31;

    /**
     * 搬家提交
     */
    public static final String GET_MOVING_SUBMIT = IP + "/app/order/single_order";
    /**
     * Same URL as GET_DAN_ORDER but with code 32 instead of 11, so two codes point at one
     * endpoint.
     */
    public static final int GET_MOVING_SUBMIT_CODE = 32;

    /**
     * 配送位置
     */
    public static final int GET_LAT_LNG = 821;
    public static final String GET_LAT_LNG_URL = IP + "/App/Moto/get_site";

    /**
     * 订单地址定位
     */
    public static final int GET_ORDER_SERVICE = 104;
    public static final String GET_ORDER_SERVICE_URL = IP + "/App/Moto/get_real_site";

    /**
     * 服务详情页
     */
    public static final int GET_SHOP = 96;
    public static final String GET_SHOP_URL = IP + "/App/service/details";

    /**
     * 门店详情
     */
    public static final int GET_STORE_DETAILS_CODE = 80;
    /**
     * This path is written /App/Service, unlike the /App/service prefix of the service detail URL
     * just above.
     */
    public static final String GET_STORE_DETAILS_URL = IP + "/App/Service/shopDetail";

    /**
     * 门店商品列表
     */
    public static final int GET_STORE_SHOP = 86;
    public static final String GET_STORE_SHOP_URL = IP + "/App/User/get_shop_goods";

    /**
     * 服务站收藏添加
     */
    public static final int SERVICE_COLLECT_CODE = 996;
    public static final String SERVICE_COLLECT_URL = IP + "/App/User/add_collection";

    /**
     * 服务站收藏删除
     */
    public static final String DELETE_COLLECT_URL = IP + "/App/User/del_collection";

    /**
     * 门店评论列表
     */
    public static final int GET_SHOP_COMMENT_CODE = 89;
    public static final String GET_SHOP_COMMENT_URL = IP + "/App/User/get_comment";

    public static final int SET_ADDRESS_CODE = 90;
    /**
     * Code 90 goes with the default_address path under /App/user, whose lowercase user segment
     * differs from the neighbouring /App/User paths.
     */
    public static final String SET_ADDRESS_MOREN = IP + "/App/user/default_address";

    /**
     * 收藏列表
     */
    public static final int COLLECT_CODE = 88;
    /**
     * Lists collections through the same /App/User prefix as the add and delete collection URLs
     * above, under code 88.
     */
    public static final String COLLECT_URL = IP + "/App/User/user_collect";
}
