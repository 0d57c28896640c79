/*
 * Holds constants only and has no methods: request result codes, each paired with the message text
 * shown for it, plus the server base address and the relative path of every server interface. The
 * codes are 1 for success, 0 for a server error, -1 for a broken network and -2 for a failed JSON
 * parse, and each has a matching message string. SERVER_IP ends in a slash and no path below
 * starts with one, so joining the two gives a full address. The web page names are joined to
 * WEB_ARGUMENT_BASE the same way. The paths are grouped by feature, and some feature groups share
 * a controller prefix. GET_EQUIP_INFO and USER_DEVICE_GET_DEVICES_INFO_DETAIL hold the same path.
 */
package com.drametro.itravel.httputils;

/**
 * 所有网络接口的类,并同时定义了所有的常量
 */
public class NetWorkApi {

    // 网络请求正确返回的值为1
    public final static int RETURN_SUCCESS = 1;
    // 网络请求错误,没有通过json解析,返回值为0
    public static int RETURN_ERROR = 0;
    // 网络请求错误,返回值为-1
    public final static int RETURN_NETWORK_BREAKED = -1;
    // json解析错误,返回值为-2
    public final static int RETURN_JSON_FAILED = -2;
    // 网络请求正确的时候msg统一放入的值
    public final static String REQUEST_SUCCESS = "Success";
    // 网络请求失败的时候msg的值
    public final static String REQUEST_FAILED = "服务器连接失败,请稍后";
    // 网络断开的时候msg的值
    public final static String REQUEST_NETWORK_BREAKED = "您的网络已网络断开";
    // json解析失败的时候msg的值
    public final static String REQUEST_JSON_FAILED = "抱歉,数据解析失败,请稍后再试";

    // 正式服务器的地址
    public final static String SERVER_IP = "https://travel-server.example/index.php/";
    // web服务条款页面的基础地址,后面拼接具体页面名
    public final static String WEB_ARGUMENT_BASE = "https://travel-server.example/app_vue/dist/index.html#/";
    // 注册服务条款的web地址
    public final static String WEB_ARGUMENT_REGISTER = "registContent";
    // 积分服务条款的web地址
    public final static String WEB_ARGUMENT_PEAS = "scoreContent";
    // 使用服务条款的web地址
    public final static String WEB_ARGUMENT_USE = "useContent";

    /***************************
     * 以下为所有的功能及接口的地址
     *************************************************************************************************/

    /*** 注册相关的接口 **/
    /**
     * 使用手机号来登录应用
     */
    public final static String PHONE_LOGIN_API = "login_register/register/login";
    /**
     * 首页请求获取信息的接口
     */
    public final static String TAB_HOME_API = "home_page/get_home_page_info";
    /**
     * 注册获取验证码的接口
     */
    public final static String GET_CHECK_CODE_REGISTER = "login_register/register/send_roundstr";
    /**
     * 用户注册的接口
     */
    public final static String REGISTER_ACCOUNT_API = "login_register/register/regist_user";
    /**
     * 忘记密码获取验证码的接口
     */
    public final static String GET_CHECK_CODE_FIND = "login_register/register/send_forget_password_roundstr";
    /**
     * 重置用户密码的接口
     */
    public final static String RESET_PASSWORD_API = "login_register/register/change_password";
    /**
     * 其他登录注册绑定手机号的验证码
     */
    public final static String GET_CHECK_CODE_BIND = "login_register/register/send_roundstr_bind_mobile";

    /*** fragment_mine相关的网络接口 **/
    /**
     * 获取我的信息的所有接口
     */
    public final static String MINE_INFO_API = "user_device/user/get_my_info";
    /**
     * 每天签到的接口
     */
    public final static String MINE_COME_SIGN = "userpoint/sign_in_userpoint";
    /**
     * 获取我的积分及等级
     */
    public final static String MINE_PEAS_DETAIL = "userpoint/get_my_userpoints_level";

    /*** fragment_mine相关的跟设备的接口 **/
    /**
     * 获取个人信息
     */
    public final static String MINE_GET_USER_INFO = "user_device/user/get_personaldata";
    /**
     * 更新个人信息
     */
    public final static String MINE_UPDATA_USER_INFO = "user_device/user/update_personaldata";
    /**
     * 我的宝贝儿列表
     */
    public final static String MINE_EQUIP_LIST = "user_device/user/list_my_binded_device";
    /**
     * 绑定手表接口
     */
    public final static String BIND_EQUIP_API = "user_device/user/bind_watch_device";
    /**
     * 我的孩子的详情信息接口
     */
    public final static String GET_EQUIP_INFO = "user_device/user/get_my_binded_device_detail";
    /**
     * 解绑宝贝儿手表
     */
    public final static String REMOVE_DEVICE = "user_device/user/unbind_watch_device";
    /**
     * 完善宝贝儿的个人信息
     */
    public final static String PERFECT_EQUIP_INFO = "user_device/user/update_device_info";
    /**
     * 查找设备的接口
     */
    public final static String MINE_EQUIP_FIND = "user_device/device/find_device";
    /**
     * 设置手表低电量警报
     */
    public final static String MINE_EQUIP_WARN = "user_device/device/set_lowelec_alert";
    /**
     * 设置手表节电模式
     */
    public final static String MINE_EQUIP_SAVE = "user_device/device/set_device_powersaving_mode";
    /**
     * 设置手表开机时间
     */
    public final static String MINE_EQUIP_TIME = "user_device/device/set_device_startup_time";
    /**
     * 设置设备现在就关机
     */
    public final static String MINE_EQUIP_CLOSE = "user_device/device/set_device_poweroff";
    /**
     * 设置手表在某个时间段不接收通知的接口
     */
    public final static String MINE_EQUIP_NOT_DISTURB = "user_device/device/set_no_notify_time";
    /**
     * 提交用户反馈和意见的接口
     */
    public final static String MINE_REPORT_ARGUMENT = "user_device/user_complain/create_complain";
    /**
     * 个人信息的积分列表
     */
    public final static String MINE_PEAS_LIST = "userpoint/list_my_userpoints";
    /**
     * 所有设备的当前位置的接口
     */
    public final static String REFRESH_EQUIP_LOCATION = "tutelage/tutelage/get_my_device_locations";
    /**
     * 获取已绑定设备详情的接口
     */
    public final static String USER_DEVICE_GET_DEVICES_INFO_DETAIL = "user_device/user/get_my_binded_device_detail";
    /**
     * 保存jpush register id的接口
     */
    public final static String USER_DEVICE_UPDATE_JPUSH_REG_ID = "user_device/user/update_jpush_reg_id";
    /**
     * 获取用户使用过的设备列表的接口
     */
    public final static String MINE_USED_EQUIP_LIST ="tutelage/tutelage/list_my_used_devices";
    /**
     * 保存用户地址的接口
     */
    public final static String USER_DEVICE_UPDATE_USER_LOCATION = "user_device/user/update_user_location";

    /*** fragment_mine相关的手工录入部落相关的接口 **/
    /**
     * 设备路线相关的接口
     */
    public final static String MONITOR_SET_ROUTE_OPEN = "tutelage/device_route/set_device_route_opened";
    /**
     * Lists the routes under the tutelage/device_route controller, the same prefix as
     * MONITOR_SET_ROUTE_OPEN above. Six route constants share this prefix, so moving the
     * controller on the server means editing all six.
     */
    public final static String MONITOR_GET_ROUTE_LIST = "tutelage/device_route/list_my_device_route";
    /**
     * Fetches a single route's detail. It differs from the list path above only in its last
     * segment, so a mix-up between the two fails quietly rather than with a missing-path error.
     */
    public final static String MONITOR_GET_ROUTE_DETAIL = "tutelage/device_route/get_device_route_detail";
    /**
     * The last segment is delete_my_route, while create and update below use the device_route
     * wording. Copy each path exactly rather than building it from a pattern.
     */
    public final static String MONITOR_DELETE_MY_ROUTE = "tutelage/device_route/delete_my_route";
    /**
     * Create and update use separate paths under the same controller. Neither path names a route,
     * so anything that identifies the route has to travel with the request data.
     */
    public final static String MONITOR_CREATE_DEVICE_ROUTE ="tutelage/device_route/create_device_route";
    /**
     * Updates an existing route; the path pairs with the create path above.
     */
    public final static String MONITOR_UPDATE_DEVICE_ROUTE = "tutelage/device_route/update_device_route";

    /**
     * 获取设备历史轨迹的接口
     */
    public final static String MONITOR_GET_DEVICE_PATH = "tutelage/device_path/get_device_path";
    /**
     * 电子围栏相关的接口
     */
    public final static String MONITOR_SET_DEVICE_RAIL_OPENED = "tutelage/elect_rail/set_device_rail_opened";
    /**
     * Lists rails under tutelage/elect_rail, the prefix shared with MONITOR_SET_DEVICE_RAIL_OPENED
     * above. This segment is the plural list_my_rails, not list_my_device_rail as in the route
     * group.
     */
    public final static String MONITOR_LIST_MY_RAIL = "tutelage/elect_rail/list_my_rails";
    /**
     * Deletes a rail. Like the route group, the delete path uses my_rail while create and update
     * use device_rail.
     */
    public final static String MONITOR_DELETE_MY_RAIL = "tutelage/elect_rail/delete_my_rail";
    /**
     * Creates a rail for a device; the path has no id segment.
     */
    public final static String MONITOR_CREATE_DEVICE_RAIL = "tutelage/elect_rail/create_device_rail";
    /**
     * Updates a rail; the matching create path is on the line above.
     */
    public final static String MONITOR_UPDATE_DEVICE_RAIL = "tutelage/elect_rail/update_device_rail";

    /**
     * 获取我在地图上的设备列表
     */
    public final static String MONITOR_GET_MY_MAP_DEVICES_LIST_DETAIL = "tutelage/tutelage/list_my_map_devices";
    /**
     * 求助过程相关的接口
     */
    public final static String MONITOR_GET_AGREE_CALL_HELP = "tutelage/call_help/agree_call_helper";
    /**
     * Fetches the map view of a help request. It shares the tutelage/call_help prefix with the
     * agree, create, responder, list and share paths elsewhere in this class.
     */
    public final static String MONITOR_GET_CALL_HELP_MAP_DETAIL = "tutelage/call_help/get_call_helper_map_detail";
    /**
     * Asks for the help request that is still underway. The finish and cancel paths below are two
     * separate ways of ending one.
     */
    public final static String MONITOR_GET_UNDERWAY_CALL_HELP = "tutelage/call_help/get_underway_call_help";
    /**
     * Ends the user's own help request through finish_my_call_help. The cancel path on the next
     * line is a different endpoint, so the two must not be swapped.
     */
    public final static String MONITOR_FINISH_CALL_HELP = "tutelage/call_help/finish_my_call_help";
    /**
     * Cancels the user's own help request, as distinct from finishing it above.
     */
    public final static String MONITOR_CANCEL_MY_CALL_HELP = "tutelage/call_help/cancel_my_call_help";
    /**
     * 危险地点的云监管接口
     */
    public final static String MONITOR_GET_DANGER_PLACE_DETAIL = "tutelage/danger_area/get_danger_area_detail";
    /**
     * Lists danger areas near a place, as opposed to the user's own list on the next line. Both
     * sit under tutelage/danger_area with the detail path above.
     */
    public final static String MONITOR_LIST_NEARBY_DANGER_AREA = "tutelage/danger_area/list_nearby_danger_area";
    /**
     * Lists only the danger areas belonging to the user, through the list_my_danger_area segment.
     */
    public final static String MONITOR_MY_DANGER_PLACE_LIST = "tutelage/danger_area/list_my_danger_area";
    /**
     * The constant says UPLOAD, but the path segment is create_danger_area.
     */
    public final static String MONITOR_UPLOAD_DANGER_PLACE = "tutelage/danger_area/create_danger_area";
    /**
     * Deletes a danger area; the segment is delete_danger_area, with no my_ part as in the route
     * and rail groups.
     */
    public final static String MONITOR_DELETE_DANGER_PLACE = "tutelage/danger_area/delete_danger_area";
    /**
     * Updates a danger area already on the server; create is on the line above.
     */
    public final static String MONITOR_UPDATE_DANGER_PLACE = "tutelage/danger_area/update_danger_area";
    /**
     * 求助的控制的接口
     */
    public final static String MONITOR_CREATE_CALL_HELP = "tutelage/call_help/create_call_help";
    /**
     * Lists the people who responded to a help request. It is under the same call_help controller
     * as MONITOR_CREATE_CALL_HELP above.
     */
    public final static String MONITOR_GET_HELP_RESPONDER = "tutelage/call_help/list_responders";

    /*** fragment_mine在手工录入部落群组相关的管理的接口 **/
    public final static String GROUP_EQUIP_LIST = "tutelage/group_location/list_my_device_groups";
    /**
     * The constant is named as a detail call, but the path segment is get_group_list.
     */
    public final static String GROUP_DETAIL_INFO = "tutelage/group_location/get_group_list";
    /**
     * Fetches the locations of the devices in a group, under the tutelage/group_location prefix
     * shared by all eight group constants here.
     */
    public final static String GROUP_EQUIP_LOCATION = "tutelage/group_location/get_group_device_locations";
    /**
     * Creates a group; the segment is create_group_location, not create_group.
     */
    public final static String CREATE_GROUP = "tutelage/group_location/create_group_location";
    /**
     * Dissolves a whole group, as opposed to removing one device (next line) or a member leaving
     * (the line after).
     */
    public final static String GROUP_MASTER_DISSOLVE = "tutelage/group_location/dissolve_group";
    /**
     * Removes one device from a group; the segment is remove_group_device.
     */
    public final static String GROUP_MASTER_REMOVE = "tutelage/group_location/remove_group_device";
    /**
     * A member leaving a group by itself, through drop_out_group.
     */
    public final static String GROUP_MEMBER_EXIT = "tutelage/group_location/drop_out_group";
    /**
     * The constant says ADD, but the path segment is invite_new_device.
     */
    public final static String GROUP_ADD_EQUIP = "tutelage/group_location/invite_new_device";

    /*** fragment_mine相关的手工录入部落求助的信息的接口 **/
    public final static String HELP_ME_LIST = "tutelage/call_help/list_my_created_helper";
    /**
     * This path lists help requests the user responded to. The constant just above, HELP_ME_LIST,
     * points at those the user created, so go by the path, not the name.
     */
    public final static String MINE_HELP_LIST = "tutelage/call_help/list_my_responded_helper";
    /**
     * Deletes one of the user's responses to a help request; the segment is
     * delete_my_helper_respond.
     */
    public final static String DELETE_HELP_LIST = "tutelage/call_help/delete_my_helper_respond";
    /**
     * Posts the user's comment about a responder to a help request.
     */
    public final static String HELP_PUBLISH_COMMENT = "tutelage/call_help/present_comment_to_responder";

    /*** fragment_mine相关的手工录入部落危险提醒的接口 **/
    public final static String GET_DANGER_TYPE = "tutelage/danger_area/list_recommend_danger_type";

    /*** fragment_mine相关的云监管的跟手表相关的接口 **/
    /**
     * 设备实时位置刷新的时候,获取当前设备电子围栏信息的接口
     */
    public final static String FENCE_NOTIFY = "tutelage/tutelage/push_electric_rail";
    /**
     * 设备实时位置刷新的时候,获取当前设备危险地区提醒的接口
     */
    public final static String DANGER_NOTIFY = "tutelage/tutelage/push_in_danger_area";

    /*** fragment_mine相关的跟动态有关的接口 **/
    public final static String MINE_COLLECTION_LIST = "mine/list_my_collection";
    /**
     * Lists the trends the user created; the segment is list_my_create_info_trends. It sits beside
     * the collection list above under the mine/ prefix.
     */
    public final static String MINE_PUBLISH_LIST = "mine/list_my_create_info_trends";
    /**
     * Lists the trends the user commented on, under the same mine/ prefix.
     */
    public final static String MINE_COMMENT_LIST = "mine/list_my_comment_info_trends";

    /*** fragment_mine相关的跟推荐好友相关的接口 **/
    public final static String RECOMMEND_FRIEND_LIST = "web/user_distribution/list_bind_user";
    /**
     * 推荐奖品的列表
     */
    public final static String RECOMMEND_PRIZE_LIST = "web/user_distribution/list_bind_user_award";
    /**
     * 确认兑换奖品接口
     */
    public final static String RECOMMEND_PRIZE_EXCHANGE = "web/user_distribution/excharge_award";
    /**
     * 查询所有跟我绑定的手表列表的接口
     */
    public final static String RECOMMEND_PRIZE_EQUIP_LIST = "web/user_distribution/list_my_binded_device";

    /*** 分享获取积分的接口 **/
    /**
     * 求助详情分享成功后获取积分的接口
     */
    public final static String HELP_SHARE_PEAS = "tutelage/call_help/get_userpoint_for_share";
    /**
     * 危险地区分享成功的时候获取的接口
     */
    public final static String DANGER_SHARE_PEAS = "tutelage/danger_area/update_userpoint_for_share";
    /**
     * 求助界面分享成功的时候获得积分的接口
     */
    public final static String HELP_SHARE_SUCCESS_PEAS = "tutelage/call_help/update_userpoint_for_share";
    /**
     * 求助的时候,判断用户是否有足够的积分的接口
     */
    public final static String USER_HAS_PEAS = "tutelage/call_help/get_my_userpoint";

    /*** 社区的接口 **/
    /**
     * community_f1的搜索的接口
     */
    public final static String COMMUNITY_SEARCH_API = "community/search_community_homepage";
    /**
     * 社区首页信息的接口
     */
    public final static String COMMUNITY_HOME_API = "community/get_homepage_info";
    /**
     * 教育模块的接口
     */
    public final static String COMMUNITY_EDUCATION_API = "user_trend/list_public_trends";
    /**
     * 教育模块的评论列表的接口
     */
    public final static String COMMUNITY_EDUCATION_COMMENT = "user_trend/list_trend_comments";
    /**
     * 教育模块点击喜欢列表时的接口
     */
    public final static String COMMUNITY_EDUCATION_LIKE = "user_trend/trends_onclick_like";
    /**
     * 进入教育详情的接口
     */
    public final static String COMMUNITY_EDUCATION_DETAIL = "user_trend/get_trend_detail";
    /**
     * 教育模块发表评论的接口
     */
    public final static String COMMUNITY_EDUCATION_PUBLISH_COMMENT = "user_trend/add_trend_comment";
    /**
     * 教育模块点击收藏的接口
     */
    public final static String COMMUNITY_EDUCATION_COLLECTION = "user_trend/trends_on_collect";
    /**
     * 保存教育模块的动态的接口
     */
    public final static String COMMUNITY_EDUCATION_CREATE = "user_trend/create_trends";
    /**
     * community教育模块删除动态的接口
     */
    public final static String COMMUNITY_EDUCATION_DELETE = "user_trend/delete_trend";
    /**
     * community教育模块删除评论的接口
     */
    public final static String COMMUNITY_EDUCATION_DELETE_COMMENT = "user_trend/delete_trend_comment";

    /**
     * 安全模块的接口
     */
    public final static String COMMUNITY_SAFE_API = "information/list_public_information";
    /**
     * 安全模块点击喜欢列表时的接口
     */
    public final static String COMMUNITY_SAFE_LIKE = "information/information_onclick_like";
    /**
     * 安全模块的评论列表的接口
     */
    public final static String COMMUNITY_SAFE_COMMENT = "information/list_information_comments";
    /**
     * 进入安全详情的接口
     */
    public final static String COMMUNITY_SAFE_DETAIL = "information/get_information_detail";
    /**
     * 安全模块发表评论的接口
     */
    public final static String COMMUNITY_SAFE_PUBLISH_COMMENT = "information/add_information_comment";
    /**
     * 安全模块点击收藏的接口
     */
    public final static String COMMUNITY_SAFE_COLLECTION = "information/information_on_collect";
    /**
     * 安全模块分享成功的时候获取积分豆的接口
     */
    public final static String COMMUNITY_SAFE_SHARE_PEAS = "information/update_userpoint_for_share";
    /**
     * 保存安全文章的接口
     */
    public final static String COMMUNITY_SAFE_CREATE_ARTICLE = "information/create_information";
    /**
     * 删除安全文章的接口
     */
    public final static String COMMUNITY_SAFE_DELETE_ARTICLE = "information/delete_information";
    /**
     * community安全模块删除评论的接口
     */
    public final static String COMMUNITY_SAFE_DELETE_COMMENT = "information/delete_information_comment";
    /**
     * community商城获取列表的接口
     */
    public final static String COMMUNITY_MALL_API = "shop/shop/list_public_goods";
    /**
     * community商城网络商品评论列表的接口
     */
    public final static String COMMUNITY_MALL_DETAIL_COMMENT = "shop/shop/list_goods_comments";
    /**
     * community商城网络商品获取详情的接口
     */
    public final static String COMMUNITY_MALL_DETAIL = "shop/shop/get_goods_detail";
    /**
     * community商城添加收货地址的接口
     */
    public final static String COMMUNITY_MALL_ADDRESS_CREATE =  "shop/receiver_address/edit_user_address";
    /**
     * community商城获取收货地址列表的接口
     */
    public final static String COMMUNITY_MALL_ADDRESS_LIST =  "shop/receiver_address/list_user_address";
    /**
     * community商城删除收货地址的接口
     */
    public final static String COMMUNITY_MALL_ADDRESS_DELETE =  "shop/receiver_address/delete_user_address";
    /**
     * community商城确认订单的接口
     */
    public final static String COMMUNITY_MALL_CONFIRM_ORDER =  "shop/shop/get_create_order_detail";
    /**
     * community商城创建订单的接口
     */
    public final static String COMMUNITY_MALL_CREATE_ORDER = "shop/shop/create_cart_order";
    /**
     * community商城订单的详情的接口
     */
    public final static String COMMUNITY_MALL_ORDER_DETAIL = "shop/shop/get_order_detail";
    /**
     * community商城订单的取消的接口
     */
    public final static String COMMUNITY_MALL_ORDER_CLOSE = "shop/shop/close_order";
    /**
     * community商城订单确定收货接口
     */
    public final static String COMMUNITY_MALL_ORDER_CONFIRM = "shop/shop/confirm_order_received";
    /**
     * community商城订单发表商品评论的接口
     */
    public final static String COMMUNITY_MALL_GOODS_COMMENT = "shop/shop/add_order_comment";
    /**
     * community商城订单删除的接口
     */
    public final static String COMMUNITY_MALL_ORDER_DELETE = "shop/shop/delete_order";
    /**
     * community商城订单的列表的接口
     */
    public final static String COMMUNITY_MALL_ORDER_LIST = "shop/shop/list_my_orders";
    /**
     * community商城购物车对应的接口加入购物车的接口
     */
    public final static String COMMUNITY_ADD_SHOPPING_CAR = "shop/shop/add_goods_to_cart";
    /**
     * community商城购物车对应的接口获取购物车列表的接口
     */
    public final static String COMMUNITY_CAR_LIST = "shop/shop/list_cart_goods";
    /**
     * community商城购物车对应的接口更新购物车物品数目的接口
     */
    public final static String COMMUNITY_CAR_GOODS_COUNT = "shop/shop/update_cart_goods_num";
    /**
     * community商城购物车对应的接口移除购物车物品的接口
     */
    public final static String COMMUNITY_CAR_DELETE = "shop/shop/delete_cart_item";

    /*** equip 设备续费的接口 **/
    /**
     * community商城控制设备续费的详情的接口
     */
    public final static String COMMUNITY_MALL_EQUIP_RENEWAL =  "shop/service_charge/get_device_will_charge_detial";
    /**
     * community商城控制设备续费创建订单的接口
     */
    public final static String COMMUNITY_MALL_EQUIP_CREATE_ORDER = "shop/service_charge/create_device_charge";
    /**
     * community商城控制设备续费支付的接口
     */
    public final static String COMMUNITY_MALL_EQUIP_PAY_ORDER = "shop/shop/pay_goods_order";
    /**
     * 已经创建的续费订单的支付的接口
     */
    public final static String RENEWAL_PAY_ORDER = "shop/service_charge/pay_charge_order";

    /*** all 一般接口 **/
    public final static String JPUSH_REGISTER_ID = "common/uploadUser_devicecode";
    /**
     * 获取环信用户信息的接口
     */
    public final static String GET_HXUSERINFO_API = "common/list_ease_userinfo";

    /*** 群组相关接口 **/
    public final static String GET_GROUP_LIST_API = "groupcontrol/app_list_user_groups";
    /**
     * Fetches one group's detail. Paths in this group carry an app_ prefix under groupcontrol.
     */
    public final static String GET_GROUP_INFOS_API = "groupcontrol/app_get_group_detail";
    /**
     * Unlike every other path here, this one ends in a slash. Text appended to it, such as the
     * encoded segment from ParamsUtils.buildParams, lands after that slash.
     */
    public final static String GET_GROUP_MEMBERS_API = "groupcontrol/app_list_group_members/";

    /*** 动态评论接口评论相关接口 **/
    public final static String USER_DYNAMIC_COMMENT_API = "commentcontrol/app_user_comment";
}
