/*
 * Creates payment orders and checks their status. getPayOrder shows progress, opens the payment
 * dialog for the returned PayBean, and always dismisses progress in onResult. getPayResult is a
 * silent check tied to a PayTimerTask. Only a code-200 response with a positive status reports the
 * payment and cancels that task's timer. Any other response leaves the timer to poll again.
 */
package com.fenmevel.core.present;

import android.app.Activity;

import com.fenmevel.core.SDKConnectorImpl;
import com.fenmevel.core.YLManager;
import com.fenmevel.core.YLPayParams;
import com.fenmevel.core.dialog.MYAntiDialog;
import com.fenmevel.core.fragment.YLPayDialogFragment;
import com.fenmevel.core.market.ChannleFactory;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.model.PayBean;
import com.fenmevel.core.model.PayResultBean;
import com.fenmevel.core.network.callback.DefaultCallback;
import com.fenmevel.core.network.callback.RequestCallback;
import com.fenmevel.core.utils.LogUtil;
import com.fenmevel.core.utils.PayTimerTask;
import com.plugin.sdk.plugins.XJChannels;

public class PayPresent {

    private Activity activity;

    public PayPresent(Activity activity) {
        this.activity = activity;
    }

    public void getPayOrder(YLPayParams ylPayParams) {
        YLManager.getInstance().showProgress(activity);
        SDKConnectorImpl.getInstance().getPayOrder(ylPayParams, new DefaultCallback<BaseBean<PayBean>>() {
            @Override
            protected void onSuccess(BaseBean<PayBean> data) {
                super.onSuccess(data);
                if(data.getCode() == 13000 || data.getCode() == 13001){
                    MYAntiDialog myAntiDialog = new MYAntiDialog(YLManager.getInstance().getActivity(),data.getCode(),data.getMsg());
                    myAntiDialog.show();
                    return;
                }
                // Uses the result without a null check; the order number is logged before the
                // dialog opens.
                LogUtil.d("paybean:"+data.getResult().getOut_trade_no());
                YLPayDialogFragment ylPayDialogFragment = new YLPayDialogFragment.Builder()
                        .setPayBean(data.getResult()).build();
                ylPayDialogFragment.show(activity);
            }

            @Override
            public void onResult(String flag,BaseBean<PayBean> data) {
                YLManager.getInstance().dismissProgress();
            }
        });
    }

    public void getPayResult(final String outTradeNo,final PayTimerTask payTimerTask) {
        // A raw RequestCallback, so errors and null responses show no toast or anti-addiction
        // dialog.
        SDKConnectorImpl.getInstance().getPayResult(outTradeNo, new RequestCallback<BaseBean<PayResultBean>>() {
            @Override
            public void onRequestFinished(String flag, BaseBean<PayResultBean> data) {
                if (data != null && data.getCode() == 200) {
                    PayResultBean payResultBean = data.getResult();
                    if (payResultBean.getStatus() > 0) {
                        LogUtil.d("订单：《"+outTradeNo+"》 支付成功");
                        // The order number is written into the result before it goes to the
                        // channel report.
                        payResultBean.setOrder(outTradeNo);
                        //根据渠道上报
                        ChannleFactory.getInstance().CreateChannle().pay(payResultBean);
                        payTimerTask.cancelTimer();
                        //星佳支付统一上报及部分内购支付上报
                        if (XJChannels.getInstance().isPrideVioSDK() || XJChannels.getInstance().isNativePay()){
                            // The amount is cast to long, so any fractional part is dropped. The
                            // three empty strings fill the remaining report arguments.
                            XJChannels.getInstance().reportPay(outTradeNo,(long) payResultBean.getMoney(),"","","");
                        }
                    }
                }
            }
        });
    }
}
