/*
 * Shared constants: page sizes for lists, an exit key, screen codes 1 to 5, and three state
 * strings.
 */
package com.wt.kuaipai.weight;

public interface ConstantUtils {

    /**
     * 每页要加载的数据量
     */
    int PAGER_ROWS = 7;

    /**
     * listview加载更多item的最大条目
     */
    int MAX_ITEM_LOAD_MORE = 5;

    /**
     * 退出app
     */
    String EXIT_APP = "exit_app";

    /**
     * 跳转到Map界面
     */
    int SEARCH_MAP = 5;

    /**
     * 停车场列表界面
     */
    int FIND_CARPORT_LIST = 1;

    /**
     * 停车场详情
     */
    int PARKING_DETAIL = 2;

    /**
     * 停车场导航
     */
    int CARPORT_DETAIL = 3;

    /**
     * 停车场导航界面
     */
    int NAVI_FRAGMENT = 4;

    String STATE_LOADING = "zs";

    String STATE_SUCCESSED = "shanyao";

    /**
     * This state is null, so compare it with == or a null-safe equals instead of calling equals on
     * it.
     */
    String STATE_FAILED = null;
}
