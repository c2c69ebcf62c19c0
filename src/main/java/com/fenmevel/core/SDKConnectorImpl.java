/*
 * Implements IConnector by wrapping each supported operation in a small IRequest. Its execute()
 * creates a fresh SystemService, LoginService, UserCenterService or PayService and calls one
 * method on it. Every such request goes through doRequest, which hands the work to
 * YLThreadManager.execute. When a callback is given, doRequest passes the result (null after an
 * exception) with a flag to YLRequestSend.doRequestFinished. Arguments reach the anonymous
 * requests as captured final locals, so the class keeps no per-call state, and callers share the
 * one instance from getInstance.
 */
package com.fenmevel.core;

import android.content.Context;

import com.fenmevel.core.base.IConnector;
import com.fenmevel.core.enums.DriveEnum;
import com.fenmevel.core.enums.VerifyEnum;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.PackageDetailBean;
import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.PayResultBean;
import com.fenmevel.core.model.ProtocolBean;
import com.fenmevel.core.model.RandomAccountBean;
import com.fenmevel.core.model.UserBean;
import com.fenmevel.core.model.VoucherItem;
import com.fenmevel.core.network.YLRequestSend;
import com.fenmevel.core.network.YLThreadManager;
import com.fenmevel.core.network.callback.RequestCallback;
import com.fenmevel.core.service.LoginService;
import com.fenmevel.core.service.PayService;
import com.fenmevel.core.service.SystemService;
import com.fenmevel.core.service.UserCenterService;
import com.fenmevel.core.utils.LogUtil;

import java.util.List;

/**
 * Singleton connector whose only field is the static instance, so concurrent requests share no
 * state in this class.
 */
public class SDKConnectorImpl implements IConnector {

    /**
     * Private so that getInstance is the only way to obtain an object.
     */
    private SDKConnectorImpl() {
    }

    /**
     * Lazily created by getInstance and never cleared in this class; null until the first call.
     */
    private static SDKConnectorImpl instance;


    /**
     * Creation happens inside a lock on the class object, so two threads calling at once still end
     * up with the same object. Later calls take the lock, find the field set and return it.
     */
    public static SDKConnectorImpl getInstance() {
        synchronized (SDKConnectorImpl.class) {
            if (null == instance) {
                instance = new SDKConnectorImpl();
            }
        }

        return instance;
    }


    @Override
    public void checkVersionUpdate(RequestCallback callback) {

    }

    @Override
    public void getLoginChannelType(RequestCallback callback) {
    }


    @Override
    public <T> void activateGame(final Context context, final RequestCallback<T> requestCallback) {

        // Passes the empty flag explicitly; the two-argument doRequest overload uses the same
        // value, so both forms behave alike.
        doRequest("", new IRequest<PackageDetailBean>() {

            @Override
            public PackageDetailBean execute() throws Exception {
                // A new SystemService is built per request; no service object is shared between
                // calls.
                SystemService systemService = new SystemService();
                return systemService.activateGame(context);
            }
        }, requestCallback);
    }


    /**
     * Loads a ProtocolBean through SystemService.inited. The context is declared final so the
     * anonymous request can capture it.
     */
    public <T> void inited(final Context context, final RequestCallback<T> requestCallback) {

        doRequest(new IRequest<ProtocolBean>() {

            @Override
            public ProtocolBean execute() throws Exception {
                SystemService systemService = new SystemService();
                return systemService.inited(context);
            }
        }, requestCallback);

    }

    @Override
    public void getRandomAccount(final Context context, RequestCallback callback) {

        doRequest("", new IRequest<RandomAccountBean>() {
            @Override
            public RandomAccountBean execute() throws Exception {
                SystemService systemService = new SystemService();
                return systemService.getRandomAccount();
            }

        }, callback);

    }

    @Override
    public void registerByAccount(final Context context, final String username, final String pwd, RequestCallback callback) {
        // No checks are done here: username and pwd go unchanged to LoginService.accountRegist, so
        // a null or empty value reaches the service as is.
        doRequest("", new IRequest<BaseBean<UserBean>>() {

            @Override
            public BaseBean<UserBean> execute() throws Exception {

                LoginService loginService = new LoginService();
                return loginService.accountRegist(username, pwd);
            }
        }, callback);

    }

    /**
     * Authenticates with the given token and uid through LoginService.autoLogin. The callback
     * receives a BaseBean<UserBean>, or null if the call threw.
     */
    public void autoLogin(Context context, final String token, final String uid, RequestCallback callback) {
        doRequest(new IRequest<BaseBean<UserBean>>() {

            @Override
            public BaseBean<UserBean> execute() throws Exception {
                LoginService loginService = new LoginService();
                return loginService.autoLogin(token, uid);
            }
        }, callback);
    }

    @Override
    public void thirdPartyAutoLogin(RequestCallback requestCallback) {

    }

    @Override
    public void login(Context context, final String account, final String pwd, RequestCallback callback) {
        // Account-and-password login. The callback gets the same BaseBean<UserBean> type as
        // autoLogin and phone login, so one handler can serve all of them.
        doRequest(new IRequest<BaseBean<UserBean>>() {

            @Override
            public BaseBean<UserBean> execute() throws Exception {
                LoginService loginService = new LoginService();
                return loginService.accountLogin(account, pwd);
            }
        }, callback);
    }

    /**
     * Forwards both enums and the phone number unchanged to SystemService.getVerificationCode. The
     * callback receives a raw BaseBean with no typed payload.
     */
    public void getVerificationCode(final DriveEnum driveEnum, final VerifyEnum verificationType, final String phone, RequestCallback callback) {
        doRequest(new IRequest<BaseBean>() {


            @Override
            public BaseBean execute() throws Exception {
                SystemService systemService = new SystemService();
                return systemService.getVerificationCode(driveEnum, verificationType, phone);
            }
        }, callback);
    }

    @Override
    public void loginAndRegWithPhone(final String phone, final String code, RequestCallback callback) {
        // A single call, LoginService.phoneLogin, serves both login and registration by phone and
        // verification code.
        doRequest(new IRequest<BaseBean<UserBean>>() {

            @Override
            public BaseBean<UserBean> execute() throws Exception {
                LoginService loginService = new LoginService();
                return loginService.phoneLogin(phone, code);
            }
        }, callback);
    }

    @Override
    public void findPasswordByVerify(final String phone, final String password, final String code, RequestCallback callback) {
        // The arguments go to SystemService.forgetPassword in the same order (phone, password,
        // code) as this method takes them, not to LoginService.
        doRequest(new IRequest<BaseBean>() {

            @Override
            public BaseBean execute() throws Exception {
                SystemService systemService = new SystemService();
                return systemService.forgetPassword(phone, password, code);
            }
        }, callback);


    }

    @Override
    public void getCustomerServiceContact(Context context, String userName, String roleId, String roleName, String serverName, RequestCallback callback) {

    }

    @Override
    public void requestToken(String extension, String agent_info) {

    }

    @Override
    public void getHideFloatView(RequestCallback callback) {

    }

    @Override
    public void getFloatViewInfo(RequestCallback callback) {

    }

    @Override
    public void requestReportLevel(String userName, int money, RequestCallback callback) {

    }

    @Override
    public void requestReportPay(RequestCallback callback) {

    }

    @Override
    public void getHistoryAccount(Context context, RequestCallback callback) {

    }

    @Override
    public void getUserStatus(RequestCallback callback) {

    }

    @Override
    public void logout(Context context, RequestCallback callback) {

    }

    @Override
    public void submitData(final YLUserExtraData ylUserExtraData) {
        // Fire-and-forget: the callback passed to doRequest is null, so nothing is reported back,
        // and an exception in LoginService.submitData is only logged.
        doRequest(new IRequest<Void>() {

            @Override
            public Void execute() throws Exception {
                LoginService loginService = new LoginService();
                loginService.submitData(ylUserExtraData);
                // A Void request must still return a value, and null is the only Void value.
                return null;
            }
        }, null);
    }

    @Override
    public void getGameInfo(RequestCallback callback) {

    }

    @Override
    public void getPayType(int loginType, RequestCallback callback) {

    }

    @Override
    public void uploadsUpmpOrderInfo(String serverId, String payMoney, String userName, String order, RequestCallback requestCallback) {

    }

    @Override
    public void uploadsAlipayInfo(String serverId, String payMoney, String userName, String order, RequestCallback requestCallback) {

    }

    @Override
    public void uploadsWechatPayInfo(String serverId, String payMoney, String userName, String ext, RequestCallback requestCallback) {

    }

    @Override
    public void getOrderPayState(String orderId, RequestCallback requestCallback) {

    }

    @Override
    public void uploadPayData(String order, String payType, int method, RequestCallback requestCallback) {

    }

    @Override
    public void supportPaymentMethod(int method, RequestCallback requestCallback) {

    }

    @Override
    public void realNameVerify(final String realName, final String idCard, final String uid, final String token, RequestCallback callback) {
        // Forwards realName, idCard, uid and token, in that order, to LoginService.realName; the
        // callback receives a raw BaseBean.
        doRequest(new IRequest<BaseBean>() {
            @Override
            public BaseBean execute() throws Exception {

                LoginService loginService = new LoginService();
                return loginService.realName(realName, idCard, uid, token);
            }
        }, callback);
    }

    @Override
    public void getBindPhoneVerificationCode(String phone, RequestCallback callback) {

    }

    @Override
    public void requestBindPhone(String code, RequestCallback callback) {

    }

    @Override
    public void modifyPassword(String account, String oldPwd, String newPwd, RequestCallback callback) {

    }

    @Override
    public void getMessageInfo(RequestCallback callback) {

    }

    @Override
    public void updateMsgReadState(String id, RequestCallback callback) {

    }

    @Override
    public void getGiftInfo(RequestCallback callback) {

    }

    @Override
    public void getGiftCode(String code, RequestCallback callback) {

    }

    @Override
    public void getFindPasswordVerificationCode(String account, String phone, RequestCallback callback) {

    }

    @Override
    public void findPassword(String account, String pwd, RequestCallback callback) {

    }

    @Override
    public void sendCode2Phone(String phone, RequestCallback callback) {

    }

    @Override
    public void getBoundPhoneAccountList(String phone, RequestCallback callback) {

    }

    @Override
    public void getRegisterVerificationCode(String phone, RequestCallback callback) {
    }

    @Override
    public void registerByPhone(String phone, String code, String pwd, RequestCallback callback) {
    }

    @Override
    public void getAnnouncement(RequestCallback callback, int type) {

    }

    @Override
    public void getRealNameVerifiedState(String userName, RequestCallback callback) {

    }


    @Override
    public void requestLoginPhoneCode(String phone, RequestCallback callback) {

    }

    @Override
    public void nppaRealNameVerify(String realName, String idCard, RequestCallback callback) {

    }

    @Override
    public void nppaRealNameQuery(RequestCallback callback) {

    }

    @Override
    public void nppaSubmitAction(int type, String name, String session, RequestCallback callback) {

    }

    @Override
    public void resetPassword(final String uid, final String oldPwd, final String newPwd, final String token, RequestCallback callback) {
        // Goes through UserCenterService rather than LoginService, and its result carries a
        // UserBean, unlike bindPhone and unbindPhone.
        doRequest(new IRequest<BaseBean<UserBean>>() {

            @Override
            public BaseBean<UserBean> execute() throws Exception {

                UserCenterService userCenterService = new UserCenterService();
                return userCenterService.resetPassword(uid, oldPwd, newPwd, token);
            }
        }, callback);
    }

    @Override
    public void bindPhone(final String phone, final String code, RequestCallback callback) {
        // Both phone and code are required by UserCenterService.bindPhone; unbindPhone below takes
        // the same pair.
        doRequest(new IRequest<BaseBean>() {

            @Override
            public BaseBean execute() throws Exception {

                UserCenterService userCenterService = new UserCenterService();

                return userCenterService.bindPhone(phone, code);
            }
        }, callback);
    }


    /**
     * Creates an order from ylPayParams through PayService. The callback receives
     * BaseBean<PayBean>, or null when the service throws.
     */
    public void getPayOrder(final YLPayParams ylPayParams, RequestCallback callback) {
        doRequest(new IRequest<BaseBean<PayBean>>() {
            @Override
            public BaseBean<PayBean> execute() throws Exception {
                PayService payService = new PayService();
                return payService.getPayOrder(ylPayParams);
            }
        }, callback);
    }


    @Override
    public void unbindPhone(final String phone, final String code, RequestCallback callback) {
        doRequest(new IRequest<BaseBean>() {
            @Override
            public BaseBean execute() throws Exception {
                UserCenterService userCenterService = new UserCenterService();
                return userCenterService.unbindPhone(phone, code);
            }
        }, callback);
    }

    /**
     * Queries the state of payOrder. A thrown exception and a service that returns null both reach
     * the callback as null, so the callback cannot tell them apart.
     */
    public void getPayResult(final String payOrder, RequestCallback requestCallback) {
        doRequest(new IRequest<BaseBean<PayResultBean>>() {
            @Override
            public BaseBean<PayResultBean> execute() throws Exception {
                PayService payService = new PayService();
                return payService.getPayResult(payOrder);
            }
        }, requestCallback);

    }

    @Override
    public void reportedData(final String media, final String extension, final String promotion_id) {
        // Reporting only: the callback is null, so the outcome is not reported anywhere and
        // failures are just logged.
        doRequest(new IRequest<Void>() {

            @Override
            public Void execute() throws Exception {
                SystemService systemService = new SystemService();
                systemService.reportedData(media, extension, promotion_id);
                return null;
            }
        }, null);

    }

    public void cancelAccount(RequestCallback requestCallback) {
        // Takes no account argument: LoginService.cancelAccount is called without one.
        doRequest(new IRequest<BaseBean>() {
            @Override
            public BaseBean execute() throws Exception {
                LoginService loginService = new LoginService();
                return loginService.cancelAccount();
            }
        }, requestCallback);
    }

    @Override
    public void userVoucherList(RequestCallback callback) {
        // The result is a plain List<VoucherItem>, not wrapped in BaseBean like most other
        // requests, so the callback must expect a different type.
        doRequest(new IRequest<List<VoucherItem>>() {
            @Override
            public List<VoucherItem> execute() throws Exception {
                UserCenterService userCenterService = new UserCenterService();

                return userCenterService.userVoucherList();
            }
        }, callback);
    }

    @Override
    public void wxLogin(final String code, RequestCallback callback) {
        // Exchanges the given code through LoginService.wxLogin; the result has the same type as
        // the other logins.
        doRequest(new IRequest<BaseBean<UserBean> >() {

            @Override
            public BaseBean<UserBean>  execute() throws Exception {
                LoginService loginService = new LoginService();
                return loginService.wxLogin(code);
            }
        }, callback);
    }
    @Override
    public void taptapLogin(final String kid, final String mackey, RequestCallback callback) {
        // kid and mackey are forwarded unchanged to LoginService.taptapLogin.
        doRequest(new IRequest<BaseBean<UserBean> >() {

            @Override
            public BaseBean<UserBean>  execute() throws Exception {
                LoginService loginService = new LoginService();
                return loginService.taptapLogin(kid, mackey);
            }
        }, callback);
    }





    /**
     * Convenience overload used by most methods here; it always supplies the empty string as flag.
     */
    public <T> void doRequest(final IRequest<T> request, RequestCallback callback) {
        doRequest("", request, callback);
    }


    /**
     * A null request is logged as a warning and dropped, and the callback is never called.
     * Otherwise the work is given to YLThreadManager.execute. When that work runs, the value from
     * execute(), or null if it threw, goes to YLRequestSend.doRequestFinished together with flag.
     * With a null callback the result is discarded, which is how the report methods work.
     */
    @Override
    public <T> void doRequest(final String flag, final IRequest<T> request, final RequestCallback callback) {
        if (null == request) {
            LogUtil.w("IRequest must not be null");
            return;
        }

        YLThreadManager.execute(new Runnable() {

            @Override
            public void run() {
                // Starts as null so that a failed execute() leaves null for the callback.
                T result = null;
                try {
                    result = request.execute();
                } catch (Exception e) {

                    // Only Exception is caught; an Error thrown from execute() leaves run() and
                    // the callback is then skipped.
                    LogUtil.e("IConnector doRequest Exception");
                    e.printStackTrace();
                }

                // The callback check comes after execute(), so the request still runs when nobody
                // listens for its result.
                if (callback != null) {
                    YLRequestSend.doRequestFinished(flag, result, callback);
                }
            }
        });

    }

    @Override
    public void sendOnline(RequestCallback callback) {
        // The callback receives a raw BaseBean from SystemService.sendOnline, or null on failure.
        doRequest(new IRequest<BaseBean>() {

            @Override
            public BaseBean execute() throws Exception {
                SystemService systemService = new SystemService();
                return systemService.sendOnline();
            }
        }, callback);
    }

    @Override
    public void uploadBaseInfo(Context cxt) {

    }

    public void reportedEvent(final String eventkey) {
        // Fire-and-forget, like reportedData: eventkey goes to SystemService.reportedEvent and no
        // callback is given.
        doRequest(new IRequest<Void>() {

            @Override
            public Void execute() throws Exception {
                SystemService systemService = new SystemService();
                systemService.reportedEvent(eventkey);
                return null;
            }
        }, null);
    }
}
