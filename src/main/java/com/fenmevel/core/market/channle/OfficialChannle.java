/*
 * Channel adapter in which the lifecycle, account, payment and extra-data overrides have empty
 * bodies, so calls to them do nothing here. Only init with a BaseMedia reaches BaseChannle.
 * getChannleId is the one method that computes a value: it picks its ID source from the XJChannels
 * singleton each time it is called.
 */
package com.fenmevel.core.market.channle;

import android.app.Activity;

import com.fenmevel.core.market.BaseChannle;
import com.fenmevel.core.model.BaseMedia;
import com.fenmevel.core.utils.LogUtil;
import com.fenmevel.core.utils.Utils;
import com.plugin.sdk.plugins.XJChannels;

public class OfficialChannle extends BaseChannle {

    /**
     * Key that getChannleId passes to Utils.getProperty; changing it changes which property is
     * read.
     */
    private static final String PROMOTION_ID = "promotion_id";

    @Override
    public void init(Activity activity) {
    }

    @Override
    public void init(Activity activity, String reporttype) {
    }

    @Override
    public void init(Activity activity, BaseMedia media) {
        // Only init overload that reaches the base class, so media-based setup in BaseChannle runs
        // only through this entry.
        super.init(activity, media);
    }

    @Override
    public void onLogout() {
    }

    @Override
    public void registSuccess() {
    }

    @Override
    public void setUserUniqueID(String username) {
    }

    @Override
    public void pay(String productId, float productPrice) {
    }

    @Override
    public void pay(String productId, float productPrice, String productName) {
    }

    @Override
    public void pay(String productId, float productPrice, String productName, int number, long orderNo) {
    }

    // 提交其它特殊数据
    @Override
    public void submitExtraData(Activity context, String... data) {
    }

    /**
     * Under the PrideVio SDK the ID comes from the promotion_id property, otherwise from the SDK's
     * channel ID. The value is logged on every call.
     */
    @Override
    public String getChannleId() {
        String promotionId;
        if (XJChannels.getInstance().isPrideVioSDK()) {
            promotionId = Utils.getProperty(PROMOTION_ID);
        } else {
            promotionId = XJChannels.getInstance().getCHANNEL_ID();
        }
        LogUtil.d("promotion_id:" + promotionId);
        return promotionId;
    }
}
