/*
 * Turns a numeric key into a newly created Fragment. createForMain picks one of the main screen's
 * tab fragments from a position and, for the third tab, a type string; createByLogin picks a
 * screen from either a clicked view's id or a plain numeric code. Arguments reach the fragment
 * either through its own newInstance method with id and title, or through a Bundle built here and
 * attached with setArguments. Both methods return null for a key no case handles, so callers must
 * check the result.
 */
package com.wt.kuaipai.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.wt.kuaipai.R;
import com.wt.kuaipai.fragment.baomu.BaoMainFragment;
import com.wt.kuaipai.fragment.baomu.BaoMuFragment;
import com.wt.kuaipai.fragment.baomu.ZixunFragment;
import com.wt.kuaipai.fragment.main.BaoFragment;
import com.wt.kuaipai.fragment.main.BaoSecondFragment;
import com.wt.kuaipai.fragment.main.CouponFragment;
import com.wt.kuaipai.fragment.main.DanFragment;
import com.wt.kuaipai.fragment.main.GoodsFragment;
import com.wt.kuaipai.fragment.main.MainFragment;
import com.wt.kuaipai.fragment.main.MovingAddressFragment;
import com.wt.kuaipai.fragment.main.MovingDetailFragment;
import com.wt.kuaipai.fragment.main.MovingMainFragment;
import com.wt.kuaipai.fragment.main.OrderDetailFragment;
import com.wt.kuaipai.fragment.main.SearchFragment;
import com.wt.kuaipai.fragment.main.ServiceAddressFragment;
import com.wt.kuaipai.fragment.main.ShiAddressFragment;
import com.wt.kuaipai.fragment.main.ShiFragment;
import com.wt.kuaipai.fragment.main.ShiMapFragment;
import com.wt.kuaipai.fragment.main.ZhouFragment;
import com.wt.kuaipai.fragment.message.MessageFragment;
import com.wt.kuaipai.fragment.my.AboutFragment;
import com.wt.kuaipai.fragment.my.AddAddressFragment;
import com.wt.kuaipai.fragment.my.AddressFragment;
import com.wt.kuaipai.fragment.my.MyFragment;
import com.wt.kuaipai.fragment.my.RegisterFragment;
import com.wt.kuaipai.fragment.my.PulseFragment;
import com.wt.kuaipai.fragment.my.ShareFragment;
import com.wt.kuaipai.fragment.my.UserDataFragment;
import com.wt.kuaipai.fragment.my.WebviewFragment;
import com.wt.kuaipai.fragment.my.ZuanFragment;
import com.wt.kuaipai.fragment.renwu.AddCommentFragment;
import com.wt.kuaipai.fragment.renwu.BaoOrderFragment;
import com.wt.kuaipai.fragment.renwu.OrderAfterFragment;
import com.wt.kuaipai.fragment.renwu.OrderBuFragment;
import com.wt.kuaipai.fragment.renwu.OrderCommentFragment;
import com.wt.kuaipai.fragment.renwu.RenwuFragment;
import com.wt.kuaipai.fragment.renwu.ShengCommentDetail;
import com.wt.kuaipai.fragment.renwu.ShengOrderAfterFragment;
import com.wt.kuaipai.fragment.renwu.ShengOrderFragment;
import com.wt.kuaipai.fragment.shang.ShangAddressFragment;
import com.wt.kuaipai.fragment.shang.ShangEditFragment;
import com.wt.kuaipai.fragment.shang.ShangGoodsFragment;
import com.wt.kuaipai.fragment.shengxian.ShengCommentFragment;
import com.wt.kuaipai.fragment.shengxian.ShengDetailFragment;
import com.wt.kuaipai.fragment.shengxian.ShengMainFragment;
import com.wt.kuaipai.fragment.shengxian.ShengOrderDetail;
import com.wt.kuaipai.fragment.shengxian.ShengShopFragment;
import com.wt.kuaipai.fragment.shop.AddStaffFragment;
import com.wt.kuaipai.fragment.shop.RobbingFragment;
import com.wt.kuaipai.fragment.shop.ShopFragment;
import com.wt.kuaipai.fragment.shop.StaffFragment;
import com.wt.kuaipai.fragment.shop.StaffUserFragment;

/**
 * 根据编号创建Fragment
 */
public class FragmentFactory {


    /**
     * @param position  主页界面的三个fargment  实例
     */
    public static Fragment createForMain(int position, String type) {
        // Positions other than 0, 1 and 2 leave this null, so the caller gets null back.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new MainFragment();
                break;

            case 1:
                fragment = new MessageFragment();
                break;

            case 2:
                // For position 2 the type string picks the tab: "4" gives ShopFragment, "5" gives
                // StaffUserFragment and any other value gives MyFragment, so createForMain(2, "7")
                // returns a MyFragment. type must not be null here, since a switch on a null
                // String throws NullPointerException.
                switch (type){
                    case "4":
                        fragment = new ShopFragment();
                        break;

                    case "5":
                        fragment = new StaffUserFragment();
                        break;

                    default:
                        fragment = new MyFragment();
                        break;

                }
                break;
        }
        return fragment;
    }

    /**
     * @param resId 控件id
     * @param id 商品id或地址id或店铺id
     * @param position 传入的位置
     * @return 返回碎片
     */
    public static Fragment createByLogin(int resId, String id,int position, String title) {
        // Each call builds a new fragment; id and title are forwarded only where a case passes
        // them on.
        Fragment fragment = null;
        // Shared by the cases that attach arguments directly with setArguments instead of through
        // a newInstance method.
        Bundle bundle;
        // resId mixes view ids from R.id with the plain codes 1, 986 to 1000 and 1122. Java
        // forbids duplicate case labels, so a new plain code must differ from every other label,
        // and this switch compiles only while the R.id values are compile-time constants.
        switch (resId) {
            case R.id.chooseAddressLayout:  //地址
                // chooseAddressLayout and linear_my_address build the same AddressFragment from
                // id.
                fragment = AddressFragment.newInstance(id);
                break;

            case R.id.text_user_type:
                // text_user_type, daiLiShangLayout and code 1000 all return
                // WebviewFragment.newInstance(id), so the result depends only on id.
                fragment = WebviewFragment.newInstance(id);
                break;

            case R.id.linear_user_hui:
                // Cases that call new with no arguments, like this one, ignore both id and title.
                fragment = new ZuanFragment();
                break;

            case R.id.image_user_hui:
                fragment = new PulseFragment();
                break;

            case R.id.linear_user_share:
                fragment = new ShareFragment();
                break;

            case R.id.daiLiShangLayout:
                fragment = WebviewFragment.newInstance(id);
                break;

            case R.id.linear_user_comment:
                // linear_user_comment and relative_dan_coupon build the same CouponFragment and
                // store id under the key classifyId.
                fragment = new CouponFragment();
                 bundle = new Bundle();
                bundle.putString("classifyId",id);
                fragment.setArguments(bundle);
                break;

            case R.id.linear_user_about:
                fragment = new AboutFragment();
                break;

            case R.id.linear_user_staff:
                fragment = StaffFragment.newInstance(id,title);
                break;

            case R.id.linear_my_address:
                fragment = AddressFragment.newInstance(id);
                break;

            case R.id.linear_user_qiang:
                fragment = RobbingFragment.newInstance(id);
                break;

            case R.id.image_head:
                fragment = new UserDataFragment();
                break;

            case R.id.text_baomu_more:
                fragment = BaoMuFragment.newInstance(id,title);
                break;

            case R.id.text_right:    //注册
                fragment = new RegisterFragment();
                break;

            case R.id.linear_main_search:       //查找
                fragment = new SearchFragment();
                break;

            case R.id.btn_baomu_zixun:             //实时互动
                fragment = ZixunFragment.newInstance(id);
                break;

            case R.id.btn_bao_shi:          //短期服务:小时
                fragment = ShiAddressFragment.newInstance(id,title);
                break;

            case R.id.btn_bao_zhou:         //短期服务:周
                fragment = ZhouFragment.newInstance(id,title);
                break;

            case R.id.btn_bao_dan:          //短期服务:单次
                fragment = DanFragment.newInstance(id,title);
                break;

            case R.id.text_bao_more:
                fragment = new GoodsFragment();
                bundle = new Bundle();
                // This case stores id under bundleId, not classifyId, so its key differs from the
                // coupon cases.
                bundle.putString("bundleId",id);
                fragment.setArguments(bundle);
                break;

            case 1:
                fragment = BaoSecondFragment.newInstance(id,title);
                break;

            case 988:                  //包-添加工作人员,返回结果
                fragment = new AddStaffFragment();
                break;

            case 999:
                fragment = BaoFragment.newInstance(id);
                break;

            case 1000:
                fragment = WebviewFragment.newInstance(id);
                break;

            case 986:
                fragment = MovingMainFragment.newInstance(id);
                break;

            case 987:
                fragment = ShiMapFragment.newInstance(id);
                break;

            case 1122:
                fragment = new RenwuFragment();
                break;

            case 997:      //服务记录-保姆
                fragment = new BaoMainFragment();
                break;

            case 991:       //服务记录-上门
                fragment = new ShengOrderFragment();
                break;

            case 993:       //商品评价
                fragment = new ShengCommentFragment();
                break;

            case 994:       //上门商品页
                fragment = new ShengShopFragment();
                // Only title is forwarded, under the key title; the id argument is dropped for
                // this case.
                bundle = new Bundle();
                bundle.putString("title",title);
                fragment.setArguments(bundle);
                break;

            case 995:       //上门商品详情
                fragment = new ShengDetailFragment();
                break;

            case 996:       //上门个人主页
                fragment = new ShengMainFragment();
                break;

            case 998:       //完成任务
                fragment = new OrderCommentFragment();
                break;

            case 992:       //服务记录-家政包月
                fragment = new BaoOrderFragment();
                break;

            case 989:       //商家版
                fragment = ShangEditFragment.newInstance(id,title);
                break;

            case 990:       //商家版地址列表
                // Arguments go in as title then id, the reverse of the other two-argument
                // newInstance calls here; swapping them would change what ShangAddressFragment
                // receives.
                fragment = ShangAddressFragment.newInstance(title,id);
                break;

            case R.id.text_address_add:    //新增地址
                // Adding and editing an address open different fragments: AddAddressFragment here
                // and ShiFragment for btn_address_edit, each given id and title.
                fragment = AddAddressFragment.newInstance(id,title);
                break;

            case R.id.btn_address_edit:   //编辑地址
                fragment = ShiFragment.newInstance(id,title);
                break;

            case R.id.text_dan_submit:
                fragment = OrderDetailFragment.newInstance(id,title);
                break;

            case R.id.text_address_service://服务地址
                fragment = ServiceAddressFragment.newInstance(id,title);
                break;

            case R.id.relative_moving_start: //下单服务地址
                fragment = MovingAddressFragment.newInstance(id);
                break;

            case R.id.text_moving_shi: //时间段
                fragment = MovingDetailFragment.newInstance(id);
                break;

            case R.id.text_address_more:
                fragment = new ShangGoodsFragment();
                break;

            case R.id.text_sheng_submit:
                fragment = new ShengOrderDetail();
                break;

            case R.id.text_order_comment: //评价
                // Of the order actions, only this comment case passes id; the bu, after-sale and
                // comment-detail fragments are created without arguments.
                fragment = AddCommentFragment.newInstance(id);
                break;

            case R.id.text_order_bu: //补评
                fragment = new OrderBuFragment();
                break;

            case R.id.text_order_after: //售后服务
                fragment = new OrderAfterFragment();
                break;

            case R.id.text_order_sheng_after: //售后服务
                fragment = new ShengOrderAfterFragment();
                break;

            case R.id.text_order_cha_comment: //查看评价
                fragment = new ShengCommentDetail();
                break;

            case R.id.relative_dan_coupon:
                fragment = new CouponFragment();
                bundle = new Bundle();
                bundle.putString("classifyId",id);
                fragment.setArguments(bundle);
                break;


        }
        // Null for any resId not listed above, for example an unlisted view id or a code such as
        // 2.
        return fragment;
    }
}
