/*
 * Keeps one process-wide SDK session: the current activity, the package configuration, the
 * logged-in user, the host's login and event callbacks, and the floating menu and dialogs shown
 * over the game. Login results arrive through callBackSuccess or callBackFail. On success the user
 * is persisted and stored, a YLToken goes to the login callback, the float menu is shown,
 * anti-addiction polling may start and an event fires. Service base URLs come from the package
 * configuration's domain data and fall back to built-in defaults when that data is null or empty.
 * showFloat and showNotice can read userBean, so setUserBean or a successful login must happen
 * before them.
 */
package com.fenmevel.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fenmevel.core.common.ResLoader;
import com.fenmevel.core.dialog.BZNoticeDialog;
import com.fenmevel.core.dialog.BZNoticeWebDialog;
import com.fenmevel.core.dialog.YJCustomDialog;
import com.fenmevel.core.dialog.progress.CustProgressDialog;
import com.fenmevel.core.floatmenu.FloatLogoMenu;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.PackageDetailBean;
import com.fenmevel.core.model.UserBean;
import com.fenmevel.core.model.VoucherItem;
import com.fenmevel.core.model.WXShareModel;
import com.fenmevel.core.utils.ExecutorPollingManager;
import com.fenmevel.core.utils.Utils;
import com.fenmevel.core.utils.YLSharePreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YLManager {
    /**
     * Created lazily by getInstance; every caller shares this instance and its public mutable
     * fields.
     */
    private static YLManager instance = null;
    /**
     * Starts as an empty bean, so lookups made before setPackageDetailBean work on an object
     * rather than null.
     */
    public PackageDetailBean packageDetailBean = new PackageDetailBean();
    public UserBean userBean;


    public YLAPI.SDKCallBack sdkCallBack;


    private Activity mActivity;

    /**
     * Holds only the latest customer-service or gift dialog, because showCustomDialog and showGift
     * each replace it; onActivityResult reaches just that one.
     */
    public YJCustomDialog mYjCustomDialog = null;

    public CustProgressDialog custProgressDialog;
    public FloatLogoMenu floatLogoMenu;
    private String promotionId = "";
    private String channelId;
    private String channelName;
    public Map<String, Object> map = new HashMap<String, Object>();

    public StringBuffer domain;


    // 渠道参数
    private String channelUserData;

    public WXShareModel wxShareModel;

    public boolean isSplash = true;


    /**
     * Gates only the no-argument showFloat; showFloat(Activity) ignores it.
     */
    public boolean isShowFloat = true;


    /**
     * Fallback base URLs, returned by the matching getter when the configured value is null or an
     * empty string.
     */
    private final String SDK_URL="https://inland-sdk.sdkhost.example";
    private final String PAY_URL="https://inland-pay.sdkhost.example";
    private final String REPORT_URL="https://inland-log.sdkhost.example";
    private final String CST_URL="https://inland-service.gamehost.example/#/?";



    /**
     * One-shot flag: getPayUrl clears it on its first call, so domain is never rebuilt even if the
     * configured pay URL changes later.
     */
    private boolean isExtractDomain =true;




    private boolean isInitMediaSDK=false;


    public static YLManager getInstance() {
        // Locking on the class object on every call stops two threads from each creating an
        // instance.
        synchronized (YLManager.class) {
            if (instance == null) {
                instance = new YLManager();
            }
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.mActivity = activity;
    }

    public Activity getActivity() {
        return this.mActivity;
    }

    public void setPackageDetailBean(PackageDetailBean packageDetailBean) {
        this.packageDetailBean = packageDetailBean;
    }

    public void setSdkCallBack(YLAPI.SDKCallBack sdkCallBack) {
        this.sdkCallBack = sdkCallBack;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public UserBean getUserBean() {
        return this.userBean;
    }

    /**
     * Drops the in-memory user and overwrites the persisted user JSON with an empty string.
     */
    public void clear() {
        this.userBean = null;
        YLSharePreferences.saveUserBean(Utils.getContext(), "");
    }

    public void showFloat() {
        if (!isShowFloat) {
            return;
        }
        // Uses the activity stored by setActivity.
        showFloat(this.getActivity());
    }

    public void showFloat(Activity activity) {
        // An existing menu is reused even when a different activity is passed, so call hideFloat
        // first to rebuild it for a new activity.
        if (floatLogoMenu == null) {
            floatLogoMenu = new FloatLogoMenu.Builder().setDefault(activity);
        }
        floatLogoMenu.show();

        //首次登陆的时候 显示小红点
        if (packageDetailBean != null && packageDetailBean.getShow_gift() == 1 && userBean.getIsfst() == 1) {
            floatLogoMenu.setDotNum(1);
        }
    }


    public void hideFloat() {
        if (floatLogoMenu != null) {
            floatLogoMenu.hide();
            // Nulling the reference makes the next showFloat build a fresh menu.
            floatLogoMenu = null;
        }
    }


    public void updateFloat(int num) {
        if (floatLogoMenu != null) {
            floatLogoMenu.setDotNum(num);

        }
    }

    public void showProgress(final Activity activity) {
        try {
            // The catch covers failures while posting, such as a null activity; exceptions thrown
            // later inside run on the UI thread are not caught here.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (custProgressDialog == null || custProgressDialog.getOwnerActivity() != activity) {
                        // Created lazily on the UI thread and tied to the activity passed in.
                        // Later calls from the same activity reuse it.
                        custProgressDialog = new CustProgressDialog(activity, ResLoader.get().style("yj_LoginDialog"));
                        custProgressDialog.setOwnerActivity(activity);
                    }
                    custProgressDialog.show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissProgress() {
        // isShowing is read on the calling thread, but the dismiss is posted through the activity
        // from setActivity, not through the dialog's owner activity.
        if (custProgressDialog != null && custProgressDialog.isShowing()) {
            this.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    custProgressDialog.dismiss();
                }
            });
        }
    }

    public void openUsercenter() {
        if (floatLogoMenu != null) {
            floatLogoMenu.openMenu();
        }

    }

    public PackageDetailBean getPackageDetailBean() {
        return packageDetailBean;
    }

    private YLUserExtraData mYLUserExtraData;

    public void setYLUserExtraData(YLUserExtraData ylUserExtraData) {
        mYLUserExtraData = ylUserExtraData;
    }

    public YLUserExtraData getYLUserExtraData() {
        return mYLUserExtraData;
    }


    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mYjCustomDialog != null) {
            mYjCustomDialog.onActivityResult(activity, requestCode, resultCode, data);
        }
    }


    /**
     * 展示客服页面
     */
    public void showCustomDialog(Context context) {
        mYjCustomDialog = new YJCustomDialog(context);
        // The URL comes from the dialog's own getCsturl, not from getCstUrl on this class.
        mYjCustomDialog.setUrl(mYjCustomDialog.getCsturl());
        mYjCustomDialog.show();
    }

    /**
     * 展示礼包页面
     */
    public void showGift(Context context) {
        mYjCustomDialog = new YJCustomDialog(context);
        mYjCustomDialog.setUrl(mYjCustomDialog.getGiftUrl());
        mYjCustomDialog.show();
    }


    public String getChannelUserData() {
        return channelUserData;
    }

    public void setChannelUserData(String userData) {
        this.channelUserData = userData;
    }



    /**
     * sdk 域名
     */
    public String getSDKUrl() {
        String url=packageDetailBean.getDomain().getSdk();
        // Example: a configured sdk domain of null or "" yields SDK_URL; any other string is
        // returned unchanged.
        return url!=null&&!"".equals(url)?url:SDK_URL;
    }

    /**
     * pay 请求域名 同时提取种植报告域名
     */
    public String getPayUrl() {
        String url=packageDetailBean.getDomain().getPay();

        // 生成种子报告域名一次
        if (isExtractDomain){
            isExtractDomain =false;

            domain = new StringBuffer();
            domain.append("http://");
            // url 不为 null 且长度 大于2
            if (url != null  && url.length() > 2) {
                //请求不同环境 报告url 跟随 baseurl变化
                if (url.startsWith("http") || url.startsWith("https")) {
                    try {
                        String host = Uri.parse(url).getHost();
                        if (!TextUtils.isEmpty(host) && host.contains(".")) {
                            int index = host.indexOf(".");
                            domain.append(host.substring(index + 1, host.length()));
                        } else {
                            domain.append("gamehost.example");
                        }
                    } catch (Exception e) {
                        // This fallback also applies when the host is missing or has no dot, or
                        // the url is null, 2 characters or shorter, or has no http prefix. The
                        // PAY_URL default is never used for the domain.
                        domain.append("gamehost.example");
                    }
                } else {
                    domain.append("gamehost.example");
                }
            } else {
                domain.append("gamehost.example");
            }
        }
        // The returned URL does not depend on the domain step: null or "" gives PAY_URL, and
        // anything else is returned as is.
        return url!=null&&!"".equals(url)?url:PAY_URL;
    }

    /**
     * report 域名
     */
    public String getReportUrl() {
        String url=packageDetailBean.getDomain().getReport();
        return url!=null&&!"".equals(url)?url:REPORT_URL;
    }

    /**
     * cst 域名
     */
    public String getCstUrl() {
        // Unlike the other URL getters, this reads csturl straight from the package bean, not from
        // its domain data.
        String url=packageDetailBean.getCsturl();
        return url!=null&&!"".equals(url)?url:CST_URL;
    }

    public boolean isInitMediaSDK(String gameId) {

        // Returns the flag whatever gameId is passed.
        return isInitMediaSDK;
    }

    public void hideRegType() {
    }

    public String getPromotionId() {
        // Null and empty values both come back as "", so callers never receive null.
        if (promotionId != null && promotionId.length() > 0) {
            return promotionId;
        }
        return "";
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * 登录成功后的回调
     */
    public void callBackSuccess(UserBean userBean) {
        // With no login callback registered, nothing happens: the user is neither saved nor
        // stored, and no event fires.
        if (sdkCallBack != null) {
            YLSharePreferences.saveUserBean(Utils.getContext(), Utils.toJson(userBean));
            // Assigned before showFloat, which may read userBean.getIsfst.
            this.userBean = userBean;
            YLToken loginToken = new YLToken();
            // Code 0 marks success; callBackFail copies the server's code instead.
            loginToken.setCode(0);
            loginToken.setUserID(userBean.getUid());
            loginToken.setUsername(userBean.getUsername());
            loginToken.setSign(userBean.getSign());
            sdkCallBack.onLoginResult(loginToken);
            showFloat();

            /**
             * 防沉迷
             */
            if (packageDetailBean.getAnti_addiction()==1){
                // Polling starts only when anti_addiction equals 1, and it uses the configured
                // interval.
                ExecutorPollingManager.getInstance().startPolling( packageDetailBean.getAnti_addiction_interval());
            }

            // An isfst of 1 is reported as a registration, and any other value as a normal login.
            onEvent(userBean.getIsfst() == 1 ? EventParams.REGIST_SUCCESS : EventParams.LOGIN_SUCCESS);
        }
    }

    /**
     * 登录失败后的回调
     */
    public void callBackFail(BaseBean baseBean) {

        if (sdkCallBack != null) {
            YLToken ylToken = new YLToken();
            ylToken.setCode(baseBean.getCode());
            ylToken.setMsg(baseBean.getMsg());
            sdkCallBack.onLoginResult(ylToken);
        }
    }

    private List<VoucherItem> voucherItemList = new ArrayList<VoucherItem>();

    public void setVoucherItemList(List<VoucherItem> voucherItemList) {
        this.voucherItemList = voucherItemList;
    }

    public List<VoucherItem> getVoucherItemList() {

        return this.voucherItemList;
    }

    public void showNotice() {
        if (packageDetailBean == null) {
            return;
        }

        PackageDetailBean.Notice notice = packageDetailBean.getNotice();

        // 判断是否要显示公告
        if (notice.getEnable() == 4 ||
                (notice.getEnable() == 2 && userBean.getIsfst() == 1) ||
                (notice.getEnable() == 3 && userBean.getIsfst() == 0)) {
            // Only the exact show_type "native" uses the native dialog. Every other value,
            // including a difference in case, opens the web dialog.
            if (notice.getShow_type().equals("native")) {
                BZNoticeDialog bzNoticeDialog = new BZNoticeDialog.Builder(YLManager.getInstance().getActivity())
                        .setNotice(notice)
                        .setOnConfirmListener(new BZNoticeDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                            }
                        })
                        .build();
                bzNoticeDialog.show();
            } else {
                BZNoticeWebDialog bzNoticeWebDialog = new BZNoticeWebDialog.Builder(YLManager.getInstance().getActivity())
                        .setNotice(notice)
                        .setOnConfirmListener(new BZNoticeWebDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {

                            }
                        })
                        .build();
                bzNoticeWebDialog.show();
            }
        }
    }

    public boolean isHideAccountRegistration=false;

    public void setIsShowFloat(boolean isShowFloat) {
        this.isShowFloat = isShowFloat;
    }

    public WXShareModel getWxShareModel() {
        return wxShareModel;
    }

    public void setWxShareModel(WXShareModel wxShareModel) {
        this.wxShareModel = wxShareModel;
    }


    private YLAPI.EventCallback eventCallback;

    /**
     * 设置事件回调
     */
    public void setEventCallback(YLAPI.EventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    public void onEvent(int event) {
        // Events are dropped silently when no callback has been set.
        if(eventCallback==null){
            return;
        }
        eventCallback.onEvent(event);
    }
}
