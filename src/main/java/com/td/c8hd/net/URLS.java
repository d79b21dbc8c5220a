/*
 * Holds the server endpoint addresses used by the network layer as static string fields. Every
 * field except UPDATE_POSITION is built by appending a path to HOST, so changing HOST moves the
 * rest together. The trailing comments give each endpoint's purpose and, for some, the HTTP
 * method.
 */
package com.td.c8hd.net;

public class URLS {
    /**
     * Has no trailing slash, and every path appended below begins with one, so the two must stay
     * matched.
     */
    public static final String HOST = "https://driver-api.example";

    /**
     * A full address with its own scheme, host and port, not derived from HOST, so it must be
     * edited separately.
     */
    public static final String UPDATE_POSITION = "http://203.0.113.10:8080/out/api/driverposition/save";//更新位置

    /**
     * Final fields built only from HOST and literals are compile-time constants that Java copies
     * into the classes using them, so after changing HOST those classes need recompiling too.
     */
    public static final String LOGIN = HOST + "/driver/api/sso/login.json";//登录
    public static final String RESTPW = HOST + "/driver/api/sso/resetPwd.json";//重置密码
    public static final String RESTPW_CODE = HOST + "/driver/api/sms/code.json";//重置密码验证码获取
    public static final String LOGOUT = HOST + "/driver/api/sso/logout.json";//登出
    public static final String UPLOAD_PUSHID = HOST + "/driver/api/setAppId";//上传pushid

    public static final String USER_INFO = HOST + "/driver/api/mine.json";//用户信息
    //立即提现
    public static final String WITH_DRAW = HOST + "/driver/api/applyMoney";
    /**
     * WITH_DRAW just above uses the same path as APPMONEY further down, so the two names reach one
     * endpoint.
     */
    public static final String CASH_RECORD = HOST + "/driver/api/cashRecord";

    public static final String TODAY_DATA = HOST + "/driver/api/driverRecordTody.json";//今日数据

    /**
     * Some paths end in .json and others do not; the suffix is part of the path, so it must be
     * kept exactly as written.
     */
    public static final String POSITIONLIST = HOST + "/driver/api/order/getPositionList";//获取订单分佣多点配送点列表
    public static final String ORDER_LIST = HOST + "/driver/api/order/pageQuery.json";//订单列表 GET
    public static final String ORDER_DETAIL = HOST + "/driver/api/order/detail.json";//订单详情 GET

    public static final String ORDER_HALL = HOST + "/driver/api/order/receptionHall.json";//接单大厅

    public static final String ORDER_ROB = HOST + "/driver/api/order/rob.json";//抢单 POST
    public static final String ORDER_PUSH = HOST + "/driver/api/order/push.json";//推单 POST
    public static final String PICKUP = HOST + "/driver/api/order/pickup.json";//取货
    /**
     * Its path differs from that of GETPAYCODE below only by a prefix on the last segment.
     */
    public static final String ORDER_PAY_CODE = HOST + "/driver/api/order/xqcreateNative";//重新计算配送费二维码
    public static final String GET_ORDERSTATUS = HOST + "/driver/api/order/status";//状态查询

    public static final String RECEIVED_CONFIRM = HOST + "/driver/api/order/deliverySuccess";//送达确认 POST
    public static final String COLLECTION_CONFIRM = HOST + "/driver/api/order/completeCollection";//完成代收 POST

    public static final String ACCOUNT_INFO = HOST + "/driver/api/amtInfo";//账户信息
    public static final String ACCOUNT_RECORDERS = HOST + "/driver/api/driverRecord";//账户明细

    /**
     * The exchange group mixes paths under the order prefix with paths directly under the driver
     * prefix.
     */
    public static final String EXCHANGE_LIST = HOST + "/driver/api/order/findExchange";//换盘列表
    public static final String EXCHANGE_SCAN = HOST + "/driver/api/scanExchange";//扫码审核
    public static final String EXCHANGE_START = HOST + "/driver/api/applyExchange";//发起换盘申请
    public static final String EXCHANGE_CANCEL = HOST + "/driver/api/cancleExchange";//取消换盘申请
    public static final String EXCHANGE_DEAL = HOST + "/driver/api/exchangeOrder";//换盘订单接单
    public static final String EXCHANGE_STATUS = HOST + "/driver/api/exchangeType";//换盘状态查询

    //投诉提交
    public static String COMPLANT_URL = HOST + "/driver/api/order/complaint";
    /**
     * This field and COMPLANT_URL, MSG_SIMPLE, WORKSTATUS, UP_INFO, UP_IMG, UP_ENDIMG and
     * UP_NOTICE are not final, so they are read at run time rather than inlined and can be
     * reassigned; this one also uses a different path prefix from the driver endpoints.
     */
    public static String GET_QRCODE = HOST + "/common/api/token/getwxacodeunlimit";
    public static String MSG_SIMPLE = HOST+"/driver/api/message/simple";//消息简单列表
    /**
     * The message endpoints share one path prefix with MSG_SIMPLE above.
     */
    public static final String MESSAGE_DELETE = HOST + "/driver/api/message/delete";//删除消息
    public static final String MESSAGE_LIST = HOST + "/driver/api/message/list";//消息列表list
    public static final String MESSAGE_DETAIL = HOST + "/driver/api/message/detail";//消息详情

    public static String WORKSTATUS = HOST + "/driver/api/working";

    public static String UP_INFO = HOST+"/driver/api/driverInfo";//更新司机信息

    //开启关闭多单多点
    public static final String CHARTEREDCAR = HOST+"/driver/api/order/charteredCar";
    //获取并更改代收状态
    public static final String CASH_ON_DELIVERY = HOST+"/driver/api/order/daishou";
    //获取取货码
    public static final String RECEIVE_CODE = HOST+"/driver/api/order/getCode";
    //根据订单查看多单是否拿货
    public static final String MULTIADDERESSLIST = HOST+"/driver/api/order/multipoint";
    //根据订单号触发多点多单都配送
    public static final String DELIVERY = HOST+"/driver/api/order/completeMultipoint";
    //更新代收金额
    public static final String ORDER_UPDAISHOU = HOST+"/driver/api/order/updateCollection";
    //查询是否是管理员
    public static final String ISADMIN = HOST+"/driver/api/isAdmin";
    //保存微信发起的提现申请
    public static final String APPMONEY = HOST+"/driver/api/applyMoney";
    //获取所有县区
    public static final String GETALLCONUTY = HOST+"/driver/api/getAllConuty";
    //扫码配送
    public static final String SMJD = HOST+"/driver/api/order/receipt";
    //换盘成功查询推送
    public static final String SMJDPUSH = HOST+"/driver/api/exchangeOrderDriver";
    //分佣管理分页成功列表
    public static final String AMTADMIN = HOST+"/driver/api/amtAdmin";
    //自己创建的二维码
    public static final String GETPAYCODE = HOST+"/driver/api/order/createNative";
    //预计送达计算
    public static final String ORDER_UPWARES = HOST+"/driver/api/order/driverUpdateOrder";
    //上传图片
    public static String UP_IMG = HOST+"/driver/api/img/uploadImg";
    //上传送达图片
    public static String UP_ENDIMG = HOST+"/driver/api/order/upload";
    //通知
    public static String UP_NOTICE = HOST+"/driver/api/order/wait";

}
