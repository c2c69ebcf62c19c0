/*
 * Handles a login response. On success it records the user id for crash reports and the channel,
 * reports a first-time registration, shows the daily notice followed by the real-name or
 * anti-addiction step, restarts payment checks for stored orders and fetches the voucher list.
 * Failures pass through DefaultCallback's toast or dialog and then go to YLManager.callBackFail.
 * onResult only dismisses the shared progress indicator. Presenter subclasses override onSuccess
 * and decide whether this chain runs.
 */
package com.fenmevel.core.network.callback;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.dialog.BZNoticeDialog;
import com.fenmevel.core.dialog.BZNoticeWebDialog;
import com.fenmevel.core.dialog.MYAntiDialog;
import com.fenmevel.core.fragment.YLFcmDialogFragment;
import com.fenmevel.core.market.ChannleFactory;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.PackageDetailBean;
import com.fenmevel.core.model.UserBean;
import com.fenmevel.core.present.UserCenterPresent;
import com.fenmevel.core.utils.CrashReportUtils;
import com.fenmevel.core.utils.PayTimerTask;
import com.fenmevel.core.utils.ToastUtils;
import com.fenmevel.core.utils.Utils;
import com.fenmevel.core.utils.YLSharePreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Timer;

public class LoginCallback<T extends BaseBean<UserBean>> extends DefaultCallback {


    @Override
    protected void onSuccess(BaseBean data) {
        super.onSuccess(data);
        if (data != null) {
            if (data.getCode() == 12000) {
                ToastUtils.toastShow(Utils.getContext(), data.getMsg());
                return;
            }
            // A success with no UserBean stops here, so no notice, channel report or
            // callBackSuccess happens.
            UserBean userBean = (UserBean) data.getResult();
            if (userBean == null) {
                return;
            }
            CrashReportUtils.setUserId(userBean.getUid());
            // The notice dialogs continue to showFcmDialog only on confirm, while the channel,
            // order and voucher steps below run at once without waiting for them.
            showNotice(userBean);
            ChannleFactory.getInstance().CreateChannle().setUserUniqueID(userBean.getUid());
            //新用户注册，上报第三方注册数据
            if (userBean.getIsfst() == 1) {
                ChannleFactory.getInstance().CreateChannle().registSuccess();
            }
            reportedOrder();
            getUserVoucherList();
        }
    }

    @Override
    protected void onFailed(BaseBean data) {
        super.onFailed(data);
        YLManager.getInstance().callBackFail(data);
    }

    @Override
    public void onResult(String flag, BaseBean data) {
        // Runs for success, failure and null responses alike, so any progress a presenter showed
        // is closed.
        YLManager.getInstance().dismissProgress();
    }

    /**
     * 登录成功后上报需要重复验证的订单
     */
    private void reportedOrder() {
        // Each stored order gets its own Timer. The task runs at once and then every 10000 ms
        // until its timer is cancelled, for example by PayPresent.getPayResult when the order
        // reports a positive status.
        List<String> orderlist = YLSharePreferences.getPayOrder(Utils.getContext());
        int size = orderlist.size();
        for (int i = 0; i < size; i++) {
            Timer timer = new Timer();
            PayTimerTask payTimerTask = new PayTimerTask(timer, orderlist.get(i));
            timer.schedule(payTimerTask, 0, 10000);
        }
    }

    private void showNotice(UserBean userBean) {
        // Builds a day key in year_month_day form. When it equals the saved notice-tip value, the
        // notice is skipped.
        String value = new SimpleDateFormat("yyyy_MM_dd").format(new Date());
        PackageDetailBean.Notice notice = YLManager.getInstance().getPackageDetailBean().getNotice();
        if (notice == null || YLSharePreferences.getNoticeTip(Utils.getContext()).equals(value)) {
            showFcmDialog(userBean);
            return;
        }

        // enable 4 shows the notice to everyone, 2 only when isfst is 1, and 3 only when isfst is
        // 0. For example, enable 2 with isfst 0 falls to the else branch and goes straight to
        // showFcmDialog.
        if (notice.getEnable() == 4 || (notice.getEnable() == 2 && userBean.getIsfst() == 1) || (notice.getEnable() == 3 && userBean.getIsfst() == 0)) {
            // "native" builds the plain dialog and any other show_type builds the web dialog. Both
            // reach showFcmDialog only through their confirm listener.
            if (notice.getShow_type().equals("native")) {
                BZNoticeDialog bzNoticeDialog = new BZNoticeDialog.Builder(YLManager.getInstance().getActivity())
                        .setNotice(notice)
                        .setOnConfirmListener(new BZNoticeDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                showFcmDialog(userBean);
                            }
                        }).build();
                bzNoticeDialog.show();
            } else {
                BZNoticeWebDialog bzNoticeWebDialog = new BZNoticeWebDialog.Builder(YLManager.getInstance().getActivity())
                        .setNotice(notice)
                        .setOnConfirmListener(new BZNoticeWebDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                showFcmDialog(userBean);
                            }
                        }).build();
                bzNoticeWebDialog.show();
            }
        } else {
            showFcmDialog(userBean);
        }
    }

    private void showFcmDialog(UserBean userBean){
        // Real-name entry is required when isauth is 0 and authType is 1 or 2. The first dialog
        // argument is true only for authType 2. This branch does not call callBackSuccess.
        int authType = YLManager.getInstance().packageDetailBean.getAuthtype();
        if (userBean.getIsauth() == 0 && (authType == 1 || authType == 2)) {
            YLFcmDialogFragment fcmDialogFragment = new YLFcmDialogFragment();
            fcmDialogFragment.setDialogArguments(
                    YLManager.getInstance().packageDetailBean.getAuthtype() != 1, -2, false);
            fcmDialogFragment.setUserBean(userBean);
            fcmDialogFragment.show(YLManager.getInstance().getActivity());
        } else {
            // Without a pending real-name step the login completes here. The anti-addiction dialog
            // appears only when the package flag and the user flag both equal 1, and
            // callBackSuccess is reported either way.
            if (YLManager.getInstance().getPackageDetailBean().getAnti_addiction() == 1 && userBean.getAnti_addiction_modal() == 1) {
                MYAntiDialog myAntiDialog = new MYAntiDialog(YLManager.getInstance().getActivity(),
                        userBean.getAnti_addiction_modal(), userBean.getAnti_addiction_msg());
                myAntiDialog.show();
            }
            YLManager.getInstance().callBackSuccess(userBean);
        }
    }

    private void getUserVoucherList() {
        UserCenterPresent userCenterPresent = new UserCenterPresent(Utils.getContext());
        userCenterPresent.userVoucherList();
    }

    /**
     * Runs the success chain for a bean obtained outside this request. A subclass override of
     * onSuccess is what runs here.
     */
    public void onWxSuccess(BaseBean data){
        onSuccess(data);
    }
}
