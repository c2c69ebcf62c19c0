/*
 * Payment result listener: success and failure are required, while verification data and closing
 * the pay page are optional no-ops.
 */
package com.plugin.sdk.callback;

public interface PayStatusCallBack {
    void paySuccessful();
    void payFailed();
    default void verificationData(int code,String data){

    }
    /**
     * 关闭支付页面
     */
    default void closePay(){

    }
}
