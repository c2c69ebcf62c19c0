/*
 * Both operations report results through an OnAccountInformationDetailListener, and cancellation
 * takes no input besides it.
 */
package com.plugin.sdk.model;

public interface AccountInformationModel {
    void changePhone(String phone, String code, String oldPhone, String action, OnAccountInformationDetailListener listener);

    void accountCancellation(OnAccountInformationDetailListener listener);
}
