/*
 * Persists SDK state in Android SharedPreferences. Most values live in one main file, and the
 * remembered account list lives in a second file. The generic save and get methods choose a typed
 * accessor from the runtime type of the value or the default. Most helpers build per-account keys
 * by joining a constant prefix and an account or app id with underscores, then delegate to those
 * methods. Several helpers change state as they read it: the reminder interval check records the
 * current time, the binding-phone flags clear themselves, and counters increment. Pending pay
 * order ids are kept as one JSON array string, and the device id is worked out once and then
 * cached.
 */
package com.fenmevel.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.fenmevel.core.model.AccountInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class YLSharePreferences {
    /**
     * Name of the main preferences file; every helper that does not name a file reads and writes
     * here.
     */
    private static final String SP_FILE_NAME ="yjsdk.xml";
    private static final String ACCOUNT_LOGIN_COUNT = "account_login_count";
    public static final String ACTIVATION_TIME = "activation_time";


    /**
     * The account list in the ACT_SP file is stored with index suffixes, for example
     * yj_account_list0 and yj_password_list0 for the first entry, while this size key says how
     * many indices to read.
     */
    private static final String SP_ACT_LIST_KEY = "yj_account_list";
    private static final String SP_PWD_LIST_KEY = "yj_password_list";
    private static final String SP_ACT_LIST_SIZE_KEY = "yj_account_list_size";
    public static final String ACCOUNT_NAME = "yj_account_name";
    public static final String ACCOUNT_PWD = "yj_account_pwd";
    private static final String ACT_SP = "yj_account_keeper";
    public static final String IS_AUTO_LOGIN = "yj_is_auto_login";
    private static final String NOT_BIND_LAST_TIME ="yj_not_bind_last_time";
    private static final String IS_NEVER_REMINDER_BIND = "yj_is_never_reminder_bind";

    private static final String LAST_GIFT_ID = "last_gift_id";
    private static final String SEPARATE = "_";
    private static final String LAST_SHOW_MENU_DIALOG_TIME = "mh_last_show_menu_dialog_time";
    private static final String LAST_SHOW_MENU_DIALOG_TIME_V2 = "mh_last_show_menu_dialog_time_v2";
    private static final String BINDING_PHONE_FLAG = "binding_phone_flag";
    private static final String BINDING_PHONE_FLAG_INDEX = "binding_phone_flag_index";

    private static final String YL_USER_BEAN = "yl_user_bean";
    private static final String YL_PAY_ORDER_LIST = "yl_pay_order_list";
    private static final String YL_DEVID = "yl_devid";
    public static final String CUSTOMER_SERVICE_QQ ="yj_customer_qq";
    public static final String CUSTOMER_SERVICE_PHONENUM ="yj_customer_phonenum";
    public static final String CUSTOMER_SERVICE_URL ="yj_customer_url";
    public static final String IS_UPLOAD_SERVER ="yj_is_upload";
    private static final String USERINFO_SHOW_REDPOINT_COUNT = "hx_userinfo_show_redpoint_count";
    public static final String DEVICE_ID = "yj_imei";
    public static final String PAY_PRICE = "yj_pay_price";
    public static final String GAORE_JUMP_FCM = "yj_jump_fcm";
    public static final String HOTFIX_OPEN = "yj_hotfix_open";
    public static boolean isInitFinish = false;
    public static final String GAORE_ROLENAME="game_role";
    private static final String BZ_NOTICE_TIP = "bz_notice_tip";
    private static final String IS_FIRST_REGIST_ACCOUNT_TIME = "is_first_regist_account_time";
    private static final String LAST_APP_VERSION = "current_app_version";
    private static final String IS_SHOW_FLOWATVIEW_GUIDE = "is_show_flowatview_guide";
    private static final String IS_PRIVACY_AGREEMENT ="is_privacy_agreement";


    private static final String IS_FIRST_USE_APP = "is_first_useapp";


    /**
     * Both overloads open the file in MODE_PRIVATE, so the data is readable only by this app's
     * uid.
     */
    private static SharedPreferences getSharedPreferences(Context context){
        return getSharedPreferences(context,SP_FILE_NAME);
    }
    private static SharedPreferences getSharedPreferences(Context context,String spFileName){
       return context.getSharedPreferences(spFileName,Context.MODE_PRIVATE);
    }

    /**
     * A null value removes the key instead of storing anything; otherwise only Integer, Long,
     * Boolean, Float and String are written, and any other type leaves the key unchanged although
     * commit still runs. commit is synchronous, so the value is on disk when this returns.
     */
    public static <T> void save(Context context, String spFileName,String key, T value){
        if (value == null){
            getSharedPreferences(context,spFileName).edit().remove(key).commit();
            return;
        }
        SharedPreferences sp = getSharedPreferences(context,spFileName);
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    public static <T> void save(Context context,String key, T value){
        save(context,SP_FILE_NAME, key,value);
    }

    /**
     * Missing keys read as an empty string, 0, 0 or false; a key stored with a different type
     * makes SharedPreferences throw ClassCastException.
     */
    public static String getString(Context context, String key){
        return getSharedPreferences(context).getString(key, "");
    }

    public static int getInt(Context context, String key){
        return getSharedPreferences(context).getInt(key, 0);
    }

    public static long getLong(Context context, String key){
        return getSharedPreferences(context).getLong(key, 0);
    }

    public static Boolean getBoolean(Context context, String key){
        return getSharedPreferences(context).getBoolean(key, false);
    }



    /**
     * 隐私协议
     * @param context
     * @return
     */
    public static boolean isPrivacyAgreement(Context context) {
        // Defaults to false, so the agreement counts as not accepted until
        // setPrivacyAgreement(true) has run.
        return get(context, IS_PRIVACY_AGREEMENT,false).booleanValue();
    }
    public static void setPrivacyAgreement(Context context, boolean isAgree) {
        save(context, IS_PRIVACY_AGREEMENT,isAgree);
    }

    public static void saveSceneReqTime(Context context,String sceneName){
        if (TextUtils.isEmpty(sceneName)){
            return;
        }
        // Stored in whole seconds under permission_<sceneName>, the same unit
        // checkSceneRequestEnable compares against.
        long reqTime = System.currentTimeMillis()/1000;
        save(context,"permission_"+sceneName,reqTime);
    }

    /**
     * Allows a request when the scene name is empty, when nothing was saved (saveTime 0), or when
     * more than 1800 seconds (30*60) have passed since saveSceneReqTime; for example, saved at
     * 1000, a check at 2800 returns false and a check at 2801 returns true.
     */
    public static boolean checkSceneRequestEnable(Context context,String sceneName){
        if (TextUtils.isEmpty(sceneName)){
            return true;
        }
        long saveTime = get(context, "permission_"+sceneName, 0L).longValue();
        long currentTime = System.currentTimeMillis()/1000;
        if (currentTime> (saveTime+30*60)){
            return true;
        }
        return false;
    }




    public static boolean isFirstUseApp(Context context) {
        // Defaults to true, so a fresh install reports a first use until setFirstUseApp(false) is
        // saved.
        return get(context, IS_FIRST_USE_APP,true).booleanValue();
    }
    public static void setFirstUseApp(Context context, boolean flag) {
        save(context, IS_FIRST_USE_APP,flag);
    }

    public static void setLastAppVersion(Context context, String version) {
        save(context, LAST_APP_VERSION,version);
    }
    public static String getLastAppVersion(Context context) {
        return getString(context, LAST_APP_VERSION);
    }


    /**
     * Reads the stored size, then builds one AccountInfo per index; a missing name or password at
     * an index becomes an empty string, and a size of 0 or no saved list gives an empty list.
     */
    public static List<AccountInfo> initLocalAccount(Context context){
        SharedPreferences preferences=getSharedPreferences(context,ACT_SP);
        int local_size=preferences.getInt(SP_ACT_LIST_SIZE_KEY,0);
        List<AccountInfo> accountInfoList=new ArrayList<>();
        for(int i=0;i<local_size;i++){
            AccountInfo info=new AccountInfo();
            info.setName(preferences.getString(SP_ACT_LIST_KEY+i,""));
            info.setPassword(preferences.getString(SP_PWD_LIST_KEY+i,""));
            accountInfoList.add(info);
        }
        return accountInfoList;
    }

    /**
     * Rewrites the size and every index; entries past a smaller new size remain in the file, but
     * initLocalAccount stops at the stored size and never reads them. apply writes asynchronously,
     * unlike commit elsewhere in this class.
     */
    public static void storageAll(Context context, List<AccountInfo> accountInfoList){
        SharedPreferences preferences=getSharedPreferences(context,ACT_SP);
        SharedPreferences.Editor editor=preferences.edit();
        editor.putInt(SP_ACT_LIST_SIZE_KEY,accountInfoList.size());
        for(int i=0;i<accountInfoList.size();i++){
            editor.putString(SP_ACT_LIST_KEY+i,accountInfoList.get(i).getName());
            editor.putString(SP_PWD_LIST_KEY+i,accountInfoList.get(i).getPassword());
        }
        editor.apply();
    }

    /**
     * Returns null unless both the name and the password are non-empty, so callers can treat null
     * as no saved account.
     */
    public static AccountInfo getAccount(Context context){
        SharedPreferences sp=getSharedPreferences(context);
        String name = sp.getString(ACCOUNT_NAME,null);
        String pwd = sp.getString(ACCOUNT_PWD,null);
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)){
            return null;
        }else{
            AccountInfo account = new AccountInfo();
            account.setName(name);
            account.setPassword(pwd);
            return account;
        }
    }

    /**
     * account must be non-null; both fields are written in one commit.
     */
    public static void saveAccount(Context context,AccountInfo account){
        SharedPreferences sp=getSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(ACCOUNT_NAME,account.getName());
        editor.putString(ACCOUNT_PWD,account.getPassword());
        editor.commit();
    }

    /**
     * 自动登陆
     * @param context
     * @return
     */
    public static boolean isAutoLogin(Context context){
        // Defaults to true when the user has never chosen.
        return  get(context, IS_AUTO_LOGIN, true).booleanValue();
    }

    public static void setAutoLogin(Context context,boolean isAutoLogin){
        save(context, IS_AUTO_LOGIN, isAutoLogin);
    }

    /**
     * 距上次未绑定手机提醒是否已超过指定小时数
     * @param context
     * @param account
     * @param time
     * @return
     */
    public static boolean isOverTime(Context context,String account,int time) {
        // time is in hours. A missing timestamp (0) counts as over time, and every true result
        // also saves the current time, so a second call within the interval returns false. With
        // time 24 the interval is 86,400,000 ms. The product is evaluated in int arithmetic before
        // widening, so time must stay at or below 596 hours to fit.
        boolean isOverTime = false;
        long last_time = getLastShowBindPhoneTime(context, account);
        long curr_time = System.currentTimeMillis();
        if (last_time == 0) {
            isOverTime = true;
            //记录第一次执行的时间
            updateLastShowBindPhoneTime(context, account, curr_time);
        } else {
            long diff = curr_time - last_time;
            long interval = time * 60 * 60 * 1000;
            if (diff > interval) {
                isOverTime = true;
                //记录
                updateLastShowBindPhoneTime(context, account, curr_time);
            }
        }
        return isOverTime;
    }


    /**
     * 获得上次未绑定弹出提醒的时间
     */
    public static long getLastShowBindPhoneTime(Context context, String account){
        // Builds yj_not_bind_last_time_<account>; for account abc the key is
        // yj_not_bind_last_time_abc, and a null account formats as the text null.
        String key = String.format("%s%s%s", NOT_BIND_LAST_TIME, SEPARATE, account);
        // Milliseconds since the epoch, as written by isOverTime; 0 means never shown.
        long time = get(context, key, 0L).longValue();
        return time;
    }

    /**
     * 记录上次未绑定弹出提醒的时间
     */
    public static void updateLastShowBindPhoneTime(Context context, String account, long time){
        String key = String.format("%s%s%s", NOT_BIND_LAST_TIME, SEPARATE, account);
        save(context, key, time);
    }

    public static boolean isNeverReminder(Context context, String account){
        String key = String.format("%s%s%s", IS_NEVER_REMINDER_BIND, SEPARATE, account);
        // Reads false when the user has never opted out.
        return getBoolean(context, key);
    }

    public static void setNeverReminder(Context context, String account, boolean flag){
        String key = String.format("%s%s%s", IS_NEVER_REMINDER_BIND, SEPARATE, account);
        save(context, key, flag);
    }

    public static int getLastGiftId(Context context, String account) {
        String key = String.format("%s%s%s", LAST_GIFT_ID, SEPARATE, account);
        // Reads 0 when no gift id was saved for this account.
        return getInt(context, key);
    }

    public static void setLastGiftId(Context context, String account, int gid) {
        String key = String.format("%s%s%s", LAST_GIFT_ID, SEPARATE, account);
        save(context, key, gid);
    }




    /**
     * Returns true when the menu dialog should be shown: true when no account is saved, or when
     * the per-app, per-account flag under mh_last_show_menu_dialog_time_v2_<appid>_<name> is
     * unset. getAccount is read again to build the key.
     */
    public static boolean getLastShowMenuTime(Context context,int appid) {
        boolean show = true;
        //是否已显示过
        Boolean hadShowGzh = false;
        if (getAccount(context) != null) {
            String key = String.format("%s_%s_%s", LAST_SHOW_MENU_DIALOG_TIME_V2, appid, getAccount(context).getName());
            hadShowGzh = get(context, key, false);
        }
        show = !hadShowGzh;
        return show;
    }

    /**
     * Marks the dialog as shown for the current account and app id; with no saved account nothing
     * is recorded, so getLastShowMenuTime keeps returning true.
     */
    public static void updateLastShowMenuTime(Context context,int appid) {
        if (getAccount(context) != null){
            String key = String.format("%s_%s_%s", LAST_SHOW_MENU_DIALOG_TIME_V2, appid, getAccount(context).getName());
            save(context, key, true);
        }

    }


    /**
     * Read-and-clear: the first call for an account returns true and stores false, and later calls
     * return false; no method here sets this index key back to true.
     */
    public static boolean getShowBindingPhoneFlagIndex(Context context, String account) {
        Boolean aBoolean = get(context, String.format("%s_%s", BINDING_PHONE_FLAG_INDEX, account), true);
        save(context, String.format("%s_%s", BINDING_PHONE_FLAG_INDEX, account), false);
        return aBoolean;
    }
    /**
     * Same read-and-clear behaviour, but setShowBindingPhoneFlagT can re-arm this flag so the next
     * call returns true once more.
     */
    public static boolean getShowBindingPhoneFlag(Context context, String account) {
        Boolean aBoolean = get(context, String.format("%s_%s", BINDING_PHONE_FLAG, account), true);
        save(context, String.format("%s_%s", BINDING_PHONE_FLAG, account), false);
        return aBoolean;
    }

    public static void setShowBindingPhoneFlagT(Context context, String name) {
        save(context, String.format("%s_%s", BINDING_PHONE_FLAG, name), true);
    }
    /**
     * Read, add one, then write back in two separate steps with no lock, so the first call stores
     * 1.
     */
    public static void setLoginCount(Context context, String account) {
        String key = String.format("%s_%s", ACCOUNT_LOGIN_COUNT, account);
        int loginCount = get(context, key, 0);
        loginCount = loginCount + 1;
        save(context, key, loginCount);
    }

    public static int getLoginCount(Context context, String account) {
        String key = String.format("%s_%s", ACCOUNT_LOGIN_COUNT, account);
        int loginCount = get(context, key, 0);
        return loginCount;
    }


    /**
     * The counter defaults to 1 and the red point shows while it is at most 3, so it appears for
     * three counts before updateShowMyAccountRedPCount pushes it to 4. With no saved account the
     * count stays 0 and this returns true.
     */
    public static boolean isShowMyAccountRedP(Context context) {
        int showRedPointCount = 0;
        if (getAccount(context) != null) {
            String key = String.format("%s_%s", USERINFO_SHOW_REDPOINT_COUNT, getAccount(context).getName());
            showRedPointCount = get(context, key, 1);
        }
        return showRedPointCount <= 3;
    }
    public static void updateShowMyAccountRedPCount(Context context) {
        if (getAccount(context) != null){
            // Starts from the same default of 1, so the first update stores 2.
            int showRedPointCount = get(context, String.format("%s_%s", USERINFO_SHOW_REDPOINT_COUNT,
                    getAccount(context).getName()), 1);
            save(context, String.format("%s_%s", USERINFO_SHOW_REDPOINT_COUNT, getAccount(context).getName()), showRedPointCount + 1);
        }
    }

    public static void updateShowGuideTip(Context context,String account,boolean isShow){
        String key = String.format("%s_%s", IS_SHOW_FLOWATVIEW_GUIDE, account);
        save(context,key,isShow);
    }

    public static boolean getIsShowGuideTip(Context context, String account) {
        String key = String.format("%s_%s", IS_SHOW_FLOWATVIEW_GUIDE, account);
        // Defaults to false, so the guide tip stays hidden for an account until
        // updateShowGuideTip(true) is saved for it.
        return get(context, key,false).booleanValue();
    }




    public static <T> T get(Context context, String key, T def) {
        return get(context, SP_FILE_NAME,key, def);
    }

    /**
     * The type of def selects the accessor and the cast of the result. A null def, or a def of any
     * other type, is returned unchanged without reading the file. A stored value of a different
     * type throws ClassCastException.
     */
    public static <T> T get(Context context, String name,String key, T def) {
        SharedPreferences sp = getSharedPreferences(context,name);
        if (def instanceof Integer) {
            return (T)Integer.valueOf(sp.getInt(key, (Integer) def));
        } else if (def instanceof Long) {
            return (T)Long.valueOf(sp.getLong(key, (Long) def));
        } else if (def instanceof Boolean) {
            return (T)Boolean.valueOf(sp.getBoolean(key, (Boolean) def));
        } else if (def instanceof Float) {
            return (T)Float.valueOf(sp.getFloat(key, (Float) def));
        } else if (def instanceof String) {
            return (T)sp.getString(key, (String) def);
        }
        return def;
    }

    public static void remove(Context context, String key) {
        SharedPreferences sp = getSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.commit();
    }

    public static void saveUserBean(Context context, String json){
        // The JSON is saved as one string with no parsing; getUserBean returns an empty string
        // when nothing is stored.
        save(context,YL_USER_BEAN,json);
    }

    public static String getUserBean(Context context){
        return get(context,YL_USER_BEAN,"");
    }

    /**
     * Appends outtradeno to the JSON array stored under yl_pay_order_list, creating the array when
     * the key is empty. Duplicates are appended again. Both the save and the remove methods lock
     * the class, so one cannot interleave with the other.
     */
    public static synchronized void savePayOrder(Context context, String outtradeno){
        SharedPreferences sp=getSharedPreferences(context);
        SharedPreferences.Editor editor=sp.edit();
        String orderlist=sp.getString(YL_PAY_ORDER_LIST,"");
        JsonArray jsonArray=new JsonArray();
        if(!TextUtils.isEmpty(orderlist)){
            jsonArray= JsonParser.parseString(orderlist).getAsJsonArray();
        }
        jsonArray.add(outtradeno);
        editor.putString(YL_PAY_ORDER_LIST,jsonArray.toString());
        editor.commit();

        LogUtil.d("set payorderlist: "+jsonArray.toString());
    }

    public static synchronized  void removePayOrder(Context context, String outtradeno){
        SharedPreferences sp=getSharedPreferences(context);
        SharedPreferences.Editor editor=sp.edit();
        JsonArray jsonArray=new JsonArray();
        // Rebuilds the array from the parsed list, keeping every entry not equal to outtradeno, so
        // all duplicate copies are removed together; an unknown id rewrites the list unchanged.
        List<String> orderList=getPayOrder(context);
        for(String order:orderList){
            if(!order.equals(outtradeno)){
                jsonArray.add(order);
            }
        }
        editor.putString(YL_PAY_ORDER_LIST,jsonArray.toString());
        editor.commit();
        LogUtil.d("payorderlist:"+jsonArray.toString());
    }

    /**
     * Returns a fresh CopyOnWriteArrayList, empty when nothing is stored; each array element must
     * be a JSON primitive for getAsString to succeed.
     */
    public static List<String> getPayOrder(Context context){
        SharedPreferences sp=getSharedPreferences(context);
        List<String> orderList=new CopyOnWriteArrayList<>();
        String orders=sp.getString(YL_PAY_ORDER_LIST,"");
        LogUtil.d("get payorderList: "+orders);
        if(TextUtils.isEmpty(orders)){
            return orderList;
        }
        Gson gson=new Gson();
        JsonArray jsonArray=gson.fromJson(orders,JsonArray.class);
        for(JsonElement jsonElement:jsonArray){
            orderList.add(jsonElement.getAsString());
        }
        return orderList;
    }

    public static String getDevid(Context context){
        SharedPreferences sp=getSharedPreferences(context);
        SharedPreferences.Editor editor=sp.edit();
        // A stored id is returned as is; otherwise the first non-empty of the OAID (queried a
        // second time if the first result is empty), IMEI, Android id and pseudo id is chosen and
        // committed.
        String devid=sp.getString(YL_DEVID,"");
        if(TextUtils.isEmpty(devid)){
            String initOaid=Utils.getOAID();
            String oaid=initOaid;
            if(TextUtils.isEmpty(initOaid)){
                oaid=Utils.getOAID();
            }
            String imei=Utils.getIMEI();
            String androidid=Utils.getAndroidID();
            String uniqueid=Utils.getUniquePsuedoID();
            if(!TextUtils.isEmpty(oaid)){
                devid=oaid;
            }else if(!TextUtils.isEmpty(imei)){
                devid=imei;
            }else if(!TextUtils.isEmpty(androidid)){
                devid=androidid;
            }else if(!TextUtils.isEmpty(uniqueid)){
                devid=uniqueid;
            }
            // If every source is empty, an empty string is stored, and the next call tries all the
            // sources again.
            editor.putString(YL_DEVID,devid);
            editor.commit();
        }
        return devid;
    }

    public static String getNoticeTip(Context context){
        // Returns a fixed default string when no notice tip has been saved.
        return get(context,BZ_NOTICE_TIP,"1980_1_1");
    }

    public static void setNoticeTip(Context context,String time){
        save(context,BZ_NOTICE_TIP,time);
    }

}
