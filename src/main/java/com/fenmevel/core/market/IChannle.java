/*
 * Reporting contract for one ad channel. After one of the init overloads, an implementation
 * receives registration, user id, payments, role data, logout, and resume or pause events. The
 * four pay overloads range from an amount and coin count up to a full PayResultBean.
 */
package com.fenmevel.core.market;

import android.app.Activity;

import com.fenmevel.core.model.BaseMedia;
import com.fenmevel.core.model.PayResultBean;

/**
 * 投放渠道（媒体）上报接口，由 ChannleFactory 按 CHANNLE_TYPE 创建
 */
public interface IChannle {

    String getChannleId();

    void init(Activity context);

    void init(Activity context, String privacyStatus);

    void init(Activity context, BaseMedia baseMedia);

    void registSuccess();

    void setUserUniqueID(String userUniqueId);

    void pay(String payAmount, float coinCount);

    void pay(String payAmount, float coinCount, String cpOrderId);

    void pay(String payAmount, float coinCount, String cpOrderId, int actualCount, long taxRate);

    void pay(PayResultBean payResultBean);

    void submitExtraData(Activity context, String... datas);

    void onLogout();

    void onResume(Activity activity);

    void onPause(Activity activity);
}
