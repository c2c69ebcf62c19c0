/*
 * Sends account-support requests: verification codes, password recovery, data reporting and
 * online-time reporting. Verification and password results are passed unchanged to
 * mActionContainer. Null responses are dropped and nothing is shown. sendOnline stops
 * ExecutorPollingManager's polling when the response code is 13000.
 */
package com.fenmevel.core.present;

import android.content.Context;

import com.fenmevel.core.SDKConnectorImpl;
import com.fenmevel.core.base.ActionCode;
import com.fenmevel.core.base.IActionContainer;
import com.fenmevel.core.common.ResLoader;
import com.fenmevel.core.dialog.progress.CustProgressDialog;
import com.fenmevel.core.enums.DriveEnum;
import com.fenmevel.core.enums.VerifyEnum;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.network.callback.DefaultCallback;
import com.fenmevel.core.network.callback.RequestCallback;
import com.fenmevel.core.utils.ExecutorPollingManager;

public class SystemPresent {

    private IActionContainer mActionContainer;
    private Context mContext;

    public SystemPresent(Context context) {
        this.mContext = context;
    }


    public void setActionContainer(IActionContainer actionContainer) {
        this.mActionContainer = actionContainer;
    }


    /**
     * 获取验证码
     */
    public void getVerification(final int actionCode, DriveEnum driveEnum, final VerifyEnum verificationType, String phone) {
        // A local progress dialog rather than YLManager's. It is dismissed for every response,
        // including null.
        final CustProgressDialog custProgressDialog = new CustProgressDialog(mContext, ResLoader.get(mContext).style("yj_LoginDialog"));
        custProgressDialog.show();
        SDKConnectorImpl.getInstance().getVerificationCode(driveEnum, verificationType, phone, new RequestCallback<BaseBean>() {
            @Override
            public void onRequestFinished(String flag, BaseBean data) {
                custProgressDialog.dismiss();
                if (data != null) {
                    // The caller chooses the action code, so one method serves every verification
                    // screen.
                    mActionContainer.notifyDataChanged(actionCode, data);
                }
            }
        });
    }

    //找回密码
    public void findPasswordByVerify(String phone, String password, String verify) {
        // No progress dialog is shown here, and a null response gives the user no feedback.
        SDKConnectorImpl.getInstance().findPasswordByVerify(phone, password, verify, new RequestCallback<BaseBean>() {
            @Override
            public void onRequestFinished(String flag, BaseBean data) {
                if (data != null)
                    mActionContainer.notifyDataChanged(ActionCode.ACTION_FIND_PASSWORD, data);
            }
        });
    }


    /**
     * 上报数据
     */
    public void reportedData(final String media, String extension, String promotion_id) {
        // Fire-and-forget: no callback is passed.
        SDKConnectorImpl.getInstance().reportedData(media, extension, promotion_id);
    }

    /**
     * 发送在线时长上报
     */
    public void sendOnline() {
        SDKConnectorImpl.getInstance().sendOnline(new DefaultCallback<BaseBean<?>>() {
            @Override
            protected void onSuccess(BaseBean<?> data) {
                super.onSuccess(data);
            }

            @Override
            public void onResult(String flag, BaseBean<?> data) {
                // Through DefaultCallback, a 13000 response first goes to onFailed, which shows
                // the anti-addiction dialog. It then reaches this point and stops polling.
                if (data != null && data.getCode() == 13000) {
                    ExecutorPollingManager.getInstance().stopPolling();
                }
            }
        });
    }

}
