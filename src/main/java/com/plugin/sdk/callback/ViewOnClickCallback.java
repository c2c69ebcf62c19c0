package com.plugin.sdk.callback;

/**
 * 点击监听，用于传递点击位置
 */
public  interface  ViewOnClickCallback {
    /**
     * 无参数
     */
    default void onClick() {

    }

    /**
     * 点击返回值
     * @param whichOne 点击的位置
     */
    default void onClick(int whichOne) {

    }

}
