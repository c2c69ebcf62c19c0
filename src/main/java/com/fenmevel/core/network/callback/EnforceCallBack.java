/*
 * Narrows DefaultCallback to two hooks. callback receives the flag, a success flag and the bean
 * from onSuccess or onFailed, and enforce then receives the bean from onResult. Error toasts stay
 * off unless true is passed to the constructor.
 */
package com.fenmevel.core.network.callback;

import com.fenmevel.core.model.BaseBean;

public abstract class EnforceCallBack<T extends BaseBean> extends DefaultCallback {

    private boolean showErrorTip;

    public EnforceCallBack() {

    }

    public EnforceCallBack(boolean showErrorTip) {
        this.showErrorTip = showErrorTip;
    }

    @Override
    public final void onResult(String flag,BaseBean data) {
        if(data == null) {
            // With null data, callback(false, null) fires and enforce(null) still runs next.
            callback(flag,false, null);
        }
        enforce((T) data);
    }

    @Override
    protected final void onSuccess(BaseBean data) {
        super.onSuccess(data);
        callback(getFlag(), true, (T) data);
    }

    @Override
    protected final void onFailed(BaseBean data) {
        super.onFailed(data);
        callback(getFlag(), false, (T) data);
    }

    @Override
    public boolean isShowErrorTip() {
        return showErrorTip;
    }

    public abstract void callback(String flag,boolean isSuccess, T data);

    public abstract void enforce(T data);
}
