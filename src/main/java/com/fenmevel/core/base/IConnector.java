/*
 * Declares the network operations the SDK can ask for, from login, registration and password
 * recovery to real-name checks, gifts, messages and payment uploads. Every method returns void, so
 * results reach the caller only through the RequestCallback argument. A few methods take no
 * callback and report nothing back. doRequest runs an arbitrary IRequest under a tag, and the
 * interface also inherits whatever CommonConnector declares.
 */
package com.fenmevel.core.base;

import android.content.Context;

import com.fenmevel.core.YLUserExtraData;
import com.fenmevel.core.network.callback.RequestCallback;

public interface IConnector extends CommonConnector {
    <T> void activateGame(Context context, RequestCallback<T> callback);
    <T> void doRequest(String tag, IRequest<T> request, RequestCallback callback);
    void resetPassword(String account, String code, String password,String confirmNewPassword,RequestCallback callback);
    void bindPhone(String phone,String code,RequestCallback callback);
    void unbindPhone(String phone,String code,RequestCallback callback);
    void realNameVerify(String cst_account, String realName, String idCard, String realNameType,RequestCallback callback);
    void getRealNameVerifiedState(String cst_account, RequestCallback callback);
    void getBindPhoneVerificationCode(String phone, RequestCallback callback);
    void requestBindPhone(String phone, RequestCallback callback);
    void requestLoginPhoneCode(String phone, RequestCallback callback);


    void getRegisterVerificationCode(String phone, RequestCallback callback);
    void registerByPhone(String phone, String verificationCode, String password,RequestCallback callback);
    void registerByAccount(Context context,String account, String password,RequestCallback callback);


    /**
     * codeType is passed as a string alongside the phone number.
     */
    void getFindPasswordVerificationCode(String phone, String codeType, RequestCallback callback);
    void findPassword(String phone, String password , RequestCallback callback);
    void findPasswordByVerify(String account,String code, String password,RequestCallback callback);
    void modifyPassword(String cst_account,String oldPassword, String confirmPassword, RequestCallback callback);
    void requestReportLevel(String cst_account, int levelInfo, RequestCallback callback);
    void uploadPayData(String cst_account,String orderId,int type,RequestCallback callback);
    void getCustomerServiceContact(Context context,String cst_server,String cst_account,String cst_rolename,String cst_roleid,RequestCallback callback);
    void getMessageInfo(RequestCallback callback);
    void getHistoryAccount(Context context, RequestCallback callback);






    void getGiftInfo(RequestCallback callback);
    void getGiftCode(String code,RequestCallback callback);
    void userVoucherList( RequestCallback callback);
    //获取系统消息，包括公告等
    void getAnnouncement(RequestCallback callback, int type);

    void getGameInfo(RequestCallback callback);

    void getFloatViewInfo(RequestCallback callback);
    void getHideFloatView(RequestCallback callback);


    void getUserStatus(RequestCallback callback);

    void sendCode2Phone(String phone, RequestCallback callback);




    void sendOnline(RequestCallback callback);

    /**
     * Takes no callback, so the caller gets no result for this submission.
     */
    void submitData(YLUserExtraData extraData);




    void uploadsAlipayInfo( String uid, String itemID, String name, String totalFee, RequestCallback callback);
    void uploadsWechatPayInfo( String uid, String itemID, String name, String totalFee, RequestCallback callback);
    void uploadsUpmpOrderInfo( String uid, String itemID, String name, String totalFee, RequestCallback callback);
    void getOrderPayState( String order, RequestCallback callback);

    void updateMsgReadState(final String id, RequestCallback callback);

    void getRandomAccount(Context context, RequestCallback callback);


    void checkVersionUpdate(RequestCallback callback);


    void login(Context context,String account,String password,RequestCallback callback);
    void requestReportPay( RequestCallback callback);
    /**
     * No callback either, so the outcome is not reported to the caller.
     */
    void uploadBaseInfo(Context context);

    void logout(Context context,RequestCallback callback);


    void loginAndRegWithPhone(String phoneNumber,String vcode,RequestCallback callback);

    void wxLogin(String code,RequestCallback callback);
    void taptapLogin(String tokenData,String macData,RequestCallback callback);

    void getLoginChannelType( RequestCallback callback);



    /**
     * channelId is an int here, while YLManager keeps its channel id as a String.
     */
    void supportPaymentMethod(int channelId, RequestCallback callback);

    void getBoundPhoneAccountList(String phone, RequestCallback callback);


    void thirdPartyAutoLogin(RequestCallback callback);

    // 实名认證查詢
    void nppaRealNameQuery(RequestCallback callback);
    void nppaRealNameVerify(String name, String pid,RequestCallback callback);

    void nppaSubmitAction(int submitType,String uid,String token,RequestCallback callback);
    /**
     * Also takes no callback; both arguments are strings.
     */
    void requestToken(String ext,String token);
    void getPayType(int type,RequestCallback callback);

    /**
     * A unit of work that produces one result of type T. Because execute may throw any Exception,
     * whatever runs it must catch checked exceptions.
     */
    interface IRequest<T> {
        T execute() throws Exception;
    }
}
