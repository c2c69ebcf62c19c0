/*
 * Both callbacks default to no-ops, so a view overrides only the outcomes it handles.
 */
package com.plugin.sdk.base;

public interface BaseView {

    default void onSuccess(){}

    default void onFailure(String msg){}
}
