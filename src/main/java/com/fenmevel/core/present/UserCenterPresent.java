/*
 * Sends user-centre requests: password change, phone bind and unbind, and the voucher list. The
 * first three each show a local progress dialog and dismiss it on any response. Non-null results
 * go to mActionContainer with a fixed action code, and a null response only closes the dialog.
 * userVoucherList never touches the container, so it works on an instance built with only a
 * context, as LoginCallback builds one.
 */
package com.fenmevel.core.present;

import android.content.Context;

import com.fenmevel.core.SDKConnectorImpl;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.base.ActionCode;
import com.fenmevel.core.base.IActionContainer;
import com.fenmevel.core.common.ResLoader;
import com.fenmevel.core.dialog.progress.CustProgressDialog;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.UserBean;
import com.fenmevel.core.model.VoucherItem;
import com.fenmevel.core.network.callback.RequestCallback;

import java.util.List;

public class UserCenterPresent {

    private IActionContainer mActionContainer;
    private Context mContext;

    public UserCenterPresent(Context context) {
        this.mContext = context;
    }


    public void setActionContainer(IActionContainer actionContainer) {
        this.mActionContainer = actionContainer;
    }


    /**
     * 重置密码
     *
     * @param oldPwd    旧密码
     * @param confirmNewPwd    新密码
     */
    public void resetPassword(String uid, String oldPwd, final String confirmNewPwd, String token) {
        // The dialog style is looked up by resource name through ResLoader, and each call creates
        // a new dialog.
        final CustProgressDialog custProgressDialog = new CustProgressDialog(mContext, ResLoader.get(mContext).style("yj_LoginDialog"));
        custProgressDialog.show();
        // A raw RequestCallback, so failures arrive as beans for the screen to handle, with no
        // toast here.
        SDKConnectorImpl.getInstance().resetPassword(uid, oldPwd, confirmNewPwd, token, new RequestCallback<BaseBean<UserBean>>() {
            @Override
            public void onRequestFinished(String flag, BaseBean data) {
                custProgressDialog.dismiss();
                if (data != null) {
                    // setActionContainer must have run first, since the container is used without
                    // a null check.
                    mActionContainer.notifyDataChanged(ActionCode.ACTION_RESET_PASSWORD_BY_OLDPASSWORD, data);

                }
            }
        });
    }

    /**
     * 绑定手机号
     */
    public void bindPhone(String phone, String verify) {
        final CustProgressDialog custProgressDialog = new CustProgressDialog(mContext, ResLoader.get(mContext).style("yj_LoginDialog"));
        custProgressDialog.show();

        SDKConnectorImpl.getInstance().bindPhone(phone, verify, new RequestCallback<BaseBean>() {
            @Override
            public void onRequestFinished(String flag, BaseBean data) {
                custProgressDialog.dismiss();
                if (data != null) {
                    // The bean is forwarded whatever its code, leaving the screen to tell success
                    // from error.
                    mActionContainer.notifyDataChanged(ActionCode.ACTION_REQUEST_BIND_PHONE, data);
                }
            }
        });
    }

    /**
     * 解绑手机号
     */
    public void unbindPhone(String phone, String verify) {
        final CustProgressDialog custProgressDialog = new CustProgressDialog(mContext, ResLoader.get(mContext).style("yj_LoginDialog"));
        custProgressDialog.show();

        SDKConnectorImpl.getInstance().unbindPhone(phone, verify, new RequestCallback<BaseBean>() {
            @Override
            public void onRequestFinished(String flag, BaseBean data) {
                custProgressDialog.dismiss();
                if (data != null) {
                    // Works as bindPhone does, but with the unbind action code.
                    mActionContainer.notifyDataChanged(ActionCode.ACTION_REQUEST_UN_BIND_PHONE, data);
                }
            }
        });
    }

    /**
     * 用户代金券列表
     */
    public void userVoucherList() {
        SDKConnectorImpl.getInstance().userVoucherList(new RequestCallback<List<VoucherItem>>() {
            @Override
            public void onRequestFinished(String flag, List<VoucherItem> data) {
                if (data != null){
                    // The stored list is replaced only on a non-null response; a null one keeps
                    // the previous list. The count passed on is the list size, so 3 vouchers pass
                    // 3.
                    YLManager.getInstance().setVoucherItemList(data);
                    //更新悬浮球红点提示
                    YLManager.getInstance().updateFloat(data.size());
                }
            }
        });
    }
}
