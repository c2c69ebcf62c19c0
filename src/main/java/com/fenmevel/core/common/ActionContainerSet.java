/*
 * Keeps one process-wide registry of IActionContainer objects keyed by name, created lazily by
 * get(). add and remove derive the key from the container itself. take looks a container up by
 * that same string and hands it out only when it allows access. closeAll closes every registered
 * container and then empties the registry.
 */
package com.fenmevel.core.common;

import android.text.TextUtils;

import com.fenmevel.core.base.IActionContainer;

import java.util.HashMap;
import java.util.Map;

public final class ActionContainerSet {
    //服务容器集合
    private Map<String,IActionContainer> actionContainers = new HashMap<>();
    /**
     * 构造方法私有化，不可直接实例化
     */
    private ActionContainerSet(){}
    private static ActionContainerSet actionContainerSet;

    /**
     * 获取ActionContainerSet实例
     */

    public static ActionContainerSet get(){
        // The class lock makes concurrent first calls end up sharing a single instance.
        synchronized (ActionContainerSet.class){
            if (actionContainerSet == null){
                actionContainerSet = new ActionContainerSet();
            }
        }
        return actionContainerSet;
    }

    /**
     * 添加容器
     */

    public void add(IActionContainer container){
        // A second container with the same key replaces the first; a null container is stored
        // under a null key.
        actionContainers.put(getContainerKey(container),container);
    }

    /**
     * 删除容器
     */

    public void remove(IActionContainer container){
        actionContainers.remove(getContainerKey(container));
    }

    /**
     * 获取容器key
     */

    private String getContainerKey(IActionContainer container){
        if (container == null ) return null;

        String key = container.getContainerClass();
        // isEmpty covers both null and empty, so a container that returns either is keyed by its
        // fully qualified runtime class name.
        if (TextUtils.isEmpty(key)){
            key = container.getClass().getName();
        }
        return key;
    }

    /**
     * 获取指定的服务容器对象
     * @param containerName  服务容器名称（类名）
     */

    public <T extends IActionContainer>T take(String  containerName){
        IActionContainer container = actionContainers.get(containerName);
        if (container != null && container.allowAccess()){
            // The cast is unchecked, so a wrong T fails with ClassCastException at the caller's
            // assignment, not here.
            return  (T)container;
        }
        return null;
    }

    /**
     * 释放关闭所有的服务容器
     */

    public void closeAll(){
        if (actionContainers != null){
            // Iterating a copy lets a container's close() remove itself from the live map without
            // breaking the loop.
            Map<String,IActionContainer> copyContainer = new HashMap<>(actionContainers);
            for (Map.Entry<String,IActionContainer> entry: copyContainer.entrySet()){
                IActionContainer container = entry.getValue();
                if (container != null){
                    try {
                        container.close();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            actionContainers.clear();
        }
    }
}
