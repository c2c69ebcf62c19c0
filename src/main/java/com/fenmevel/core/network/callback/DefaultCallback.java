/*
 * Turns a finished network response into calls on success, failure and result hooks, and shows
 * default error messages. onRequestFinished records the flag, then checks the response. A null
 * response shows a network-error toast. A non-null bean is routed by its code: 200 goes to
 * onSuccess and anything else goes to onFailed. onResult runs afterwards in every case.
 */
package com.fenmevel.core.network.callback;

import android.content.Context;

import com.fenmevel.core.YLManager;
import com.fenmevel.core.common.ResLoader;
import com.fenmevel.core.dialog.MYAntiDialog;
import com.fenmevel.core.model.BaseBean;
import com.fenmevel.core.utils.ToastUtils;
import com.fenmevel.core.utils.Utils;

public abstract class DefaultCallback<T extends BaseBean<?>> implements RequestCallback {

    private Context mContext = Utils.getContext();
    private String reqFlag;

    @Override
    public final void onRequestFinished(String flag, Object data) {
        // Stored before any hook runs, so getFlag returns this request's flag inside onSuccess and
        // onFailed.
        reqFlag = flag;
        if (data == null) {
            ToastUtils.toastShow(mContext,getNullTips());
        }
        if (data != null) {
            // The cast erases to BaseBean, so data of any other type throws ClassCastException
            // here.
            if (((T) data).getCode() != 200) {
                onFailed((T) data);
            } else {
                onSuccess((T) data);
            }
        }
        // Runs after onSuccess or onFailed and also for null data, so subclasses put per-request
        // cleanup here.
        onResult(flag,(T) data);
    }

    protected void onFailed(T data) {
        // 防沉迷限制，弹出提示框
        if(data.getCode() == 13000 || data.getCode() == 13001){
            MYAntiDialog myAntiDialog = new MYAntiDialog(YLManager.getInstance().getActivity(),data.getCode(),data.getMsg());
            myAntiDialog.show();
            return;
        }
        if (isShowErrorTip()) {
            ToastUtils.toastShow(mContext, data.getMsg());
        }
    }

    protected void onSuccess(T data) {
    }

    protected final String getFlag() {
        return reqFlag;
    }

    public boolean isShowErrorTip(){
        return true;
    };

    public String getNullTips(){
        return ResLoader.get(mContext).getString("yj_network_error");
    };

    public abstract void onResult(String flag,T data);
}
