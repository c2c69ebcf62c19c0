/*
 * Mirrors AccountInformationModel, but results go to the caller's AccountInformationView instead
 * of a detail listener.
 */
package com.plugin.sdk.persenter;

import com.plugin.sdk.view.AccountInformationView;

public interface AccountInformationPresenter {
    void loadChangePhone(String phone, String code, String oldPhone, String action, AccountInformationView accountInformationView);

    void loadAccountCancellation(AccountInformationView accountInformationView);
}
