package com.plugin.sdk.base;

import java.util.HashMap;

/**
 * Unlike the other plugin types, these five methods have no default body and must be implemented.
 * Only action is an optional no-op.
 */
public interface MWStatistics extends MWPlugin {


    void registered(String serverId, String serverName);

    /**
     * 创角
     */
    void creatingRole(String roleName);

    /**
     * 等级
     */
    void levelLog(int grade);

    void pay(String level, String serverName, String cps, boolean isSea, int amount, String currency);

    String sdkType();

    default void action(String action,HashMap<String, Object> map){}
}
