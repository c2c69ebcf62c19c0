/*
 * Defines the integer codes that identify SDK actions and the string keys that name the values
 * passed with them. The codes cluster in 100–120, 200–225 and 300–304, plus the single values 401,
 * 402, 501, 601, 13000 and 13001. Every code in the list is distinct. Some are written in hex and
 * some in decimal, so a new code must be checked against both notations to avoid a clash.
 */
package com.fenmevel.core.base;

/**
 * Interface fields are implicitly public static final, so the codes can be used through
 * implementing classes or static imports.
 */
public interface ActionCode {
    /**
     * 0x0064 is 100, the lowest code in the 100–120 block.
     */
    int ACTION_SHOW_REALNAME_VERIFY = 0x0064;
    int ACTION_SHOW_BIND_PHONE = 0x0065;
    int ACTION_SHOW_MODIFY_PASSWORD = 0x0066;
    int ACTION_SHOW_BIND_PHONE_DIALOG = 0x0192;
    int ACTION_SHOW_IDENTPHONE = 0x01f5;
    int ACTION_SHOW_FORGET_DIALOG = 0x006c;

    int ACTION_SHOW_REGISTER_DIALOG = 0x006b;
    int ACTION_SWITCH_ACCOUNT = 0x006e;
    int ACTION_REQUEST_PERMISSION = 0x006f;
    int ACTION_SHOW_ACCOUNT_DIALOG = 0x0070;
    int ACTION_SHOW_FIND_PASSWORD_DIALOG = 0x0071;
    int ACTION_SHOW_BOUND_ACCOUNT_LIST_DIALOG = 0x0072;
    int ACTION_GUEST_LOGIN = 0x0073;
    int ACTION_GOTO_ONLINE_CUSTOMER_SERVICE = 0x0078;
    int ACTION_SHOW_CUSTOMER_DIALOG = 0x0077;
    int ACTION_SHOW_GIFT_DIALOG = 0x0076;
    int ACTION_SHOW_HOME_DIALOG = 0x0074;
    int ACTION_SHOW_MAIL_DIALOG = 0x0075;
    int ACTION_PLATFORM_PAYMENT = 0x0191;
    int ACTION_SHOW_SET_PASSWORD = 0x006a;
    /**
     * 0xd2 is 210, so this sits in the same 200–225 block as the requests further down.
     */
    int ACTION_FIND_PASSWORD = 0x00d2;
    int ACTION_UPLOAD_ALIPAY_INFO = 0x012d;
    int ACTION_UPLOAD_UPMPPAY_INFO = 0x012e;
    int ACTION_UPLOAD_WXPAY_INFO = 0x012c;
    int ACTION_UPDATE_CACHE = 0x0259;
    /**
     * Written in decimal, unlike its hex neighbours, and far above every other code.
     */
    int ACTION_ANTI_ADDICTION_LOGIN=13000;
    int ACTION_ANTI_ADDICTION_PAY=13001;

    int ACTION_REQUEST_BIND_PHONE = 0xca;
    int ACTION_SHOW_REGISTER_AGREEMENT = 0x69;

    int ACTION_GET_FIND_PWD_VERIFICATION_CODE = 0xd0;
    int ACTION_VERIFY_FIND_PWD_VERIFICATION_CODE = 0xd1;

    int ACTION_REQUEST_REGISTER_BY_PHONE = 0xd4;


    int ACTION_REQUEST_REGISTER_BY_ACCOUNT = 0xd5;

    int ACTION_LOGOUT = 0x67;
    int ACTION_GET_ACCOUNT = 0x68;

    int ACTION_LOGIN = 0x6d;

    int ACTION_REQUEST_REALNAME_VERIFY = 0xc8;
    int ACTION_GET_PHONE_VERIFICATION_CODE = 0xc9;

    /**
     * 222 is decimal and equals 0xde, so it shares its range with 0xc8 to 0xd5 (200 to 213).
     */
    int ACTION_VERIFY_UN_BIND_PHONE_VERIFICATION_CODE = 222;

    int ACTION_REQUEST_GIFT_CODE = 0xcf;
    int ACTION_REQUEST_GIFT_INFO = 0xce;
    int ACTION_REQUEST_MODIFY_PASSWORD = 0xcb;
    int ACTION_REQUEST_PAY_STATE = 0x12f;
    int ACTION_SHOW_WXGZH_DIALOG = 0x130;

    int ACTION_REQUEST_MESSAGE_INFO = 0xcc;
    int ACTION_REQUEST_UPDATE_MESSAGE_STATE = 0xcd;
    int ACTION_GET_REGISTER_VERIFICATION_CODE = 0xd3;

    /**
     * The decimal codes 214 to 225 continue directly after 0xd5 (213), spread across the following
     * lines rather than in order.
     */
    int ACTION_REQUEST_REGISTER_BY_PHONE_OR_REGISTER = 218;

    int ACTION_RESET_PASSWORD_BY_OLDPASSWORD = 220;

    int ACTION_VERIFY_BIND_PHONE_VERIFICATION_CODE = 221;



    int ACTION_REQUEST_REGISTER_BY_PHONE_OR_REGISTER_CODE = 219;

    int ACTION_REQUEST_REGISTER_BY_WECHAT_CODE = 224;
    int ACTION_REQUEST_REGISTER_BY_TAPTAP_CODE = 225;

    int ACTION_REQUEST_UN_BIND_PHONE = 223;
    int ACTION_GET_PHONE_CODE = 216;
    int ACTION_REQUEST_CUSTOMER = 215;
    int ACTION_GET_BOUND_ACCOUNT_LIST = 217;
    int ACTION_GET_BBS = 214;




    /**
     * A nested interface is implicitly static and its fields public static final; these strings
     * name the values carried alongside an action code.
     */
    interface Argument {
        /**
         * The only key without the "ActionCode.Argument." prefix.
         */
        String AGREEMENT_SUFFIX = "Agreement.suffix";
        String ARGUMENT_KEY_ID_CARD = "ActionCode.Argument.idCard";
        String ARGUMENT_KEY_PASSWORD = "ActionCode.Argument.password";
        String ARGUMENT_KEY_OLD_PASS = "ActionCode.Argument.oldPassword";
        String ARGUMENT_KEY_NEW_PASS = "ActionCode.Argument.newPassword";
        String ARGUMENT_KEY_GIFT_CODE = "ActionCode.Argument.giftCode";
        String ARGUMENT_KEY_FROM_BROADCAST_ACTION = "ActionCode.Argument.fromBroadcastAction";
        String ARGUMENT_KEY_REAL_NAME = "ActionCode.Argument.realName";
        String ARGUMENT_KEY_CANCELABLE = "ActionCode.Argument.cancelable";
        String ARGUMENT_KEY_ACCOUNT = "ActionCode.Argument.account";
        String ARGUMENT_KEY_CODE = "ActionCode.Argument.code";
        String ARGUMENT_KEY_PHONE = "ActionCode.Argument.phone";
        String ARGUMENT_KEY_DATA = "ActionCode.Argument.data";
        /**
         * These three keys add a receiver segment after the common prefix, so they cannot equal
         * any of the shorter keys.
         */
        String ARGUMENT_KEY_SEND_ACTION_NAME = "ActionCode.Argument.ActionBroadcastReceiver.sendAction";
        String ARGUMENT_KEY_ACTION_CODE = "ActionCode.Argument.ActionBroadcastReceiver.actionCode";
        String ARGUMENT_KEY_BROADCAST_ACTION_SENDER = "ActionCode.Argument.BroadcastReceiver.sender";
        String ARGUMENT_KEY_PERMISSION_NAME = "ActionCode.Argument.permissionName";
        String ARGUMENT_KEY_PERMISSION_KEY = "ActionCode.Argument.permissionKey";
        String ARGUMENT_KEY_RESULT = "ActionCode.Argument.result";
        String ARGUMENT_KEY_CACHE_NAME = "ActionCode.Argument.cacheName";
        String ARGUMENT_KEY_CACHE_VALUE = "ActionCode.Argument.cacheValue";
        String ARGUMENT_KEY_MSG_ID = "ActionCode.Argument.msgId";
        String ARGUMENT_KEY_PAY_COUNT = "ActionCode.Argument.payCount";
        String ARGUMENT_KEY_PAY_ORDER_ID = "ActionCode.Argument.order";
        String ARGUMENT_KEY_PAY_TYPE = "ActionCode.Argument.payType";
        String ARGUMENT_KEY_SERVER_ID="ActionCode.Argument.serverId";
        String ARGUMENT_KEY_ROLE_ID="ActionCode.Argument.roleId";

        String ARGUMENT_KEY_BUTTON = "ActionCode.Argument.button";
        String ARGUMENT_KEY_PAY_EXT = "ActionCode.Argument.ext";
        String ARGUMENT_KEY_REG_PATTERN = "ActionCode.Argument.regPattern";

    }
}
