/*
 * Statistics plugin contract: registered, creatingRole, levelLog, pay and sdkType must be
 * implemented. Only action has a default, and that default ignores its input.
 */
package com.plugin.sdk.base;

import java.util.HashMap;

public interface MWStatistics extends MWPlugin {


    void registered(String wayToRegister, String uid);

    /**
     * 创角
     */
    void creatingRole(String roleName);

    /**
     * 等级
     */
    void levelLog(int level);

    void pay(String goodsName, String goodsId, String payChannel, boolean isSuccess, int amount, String orderNumber);

    String sdkType();

    default void action(String action,HashMap<String, Object> map){}
}
