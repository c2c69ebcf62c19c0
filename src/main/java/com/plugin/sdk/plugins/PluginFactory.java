/*
 * Keeps a static registry from a plugin category class to the objects that route loaders put into
 * a map. registerPlugin instantiates each named IRouteLoad class by reflection and calls its init
 * hook for the category so the loader fills the map. getPluginInstance, called afterwards, returns
 * that map's values as a new list, or null when none are stored.
 */
package com.plugin.sdk.plugins;

import com.plugin.sdk.base.MWADs;
import com.plugin.sdk.base.MWChannels;
import com.plugin.sdk.base.MWStatistics;
import com.plugin.sdk.connector.IRouteLoad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PluginFactory {

    private static HashMap<Class, HashMap<String, Object>> registerMap = new HashMap<>();

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void registerPlugin(Class plugin, Set<String> classNames) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        if (null != plugin && null != classNames) {
            HashMap<String, Object> initHashMap = new HashMap<>();
            Iterator<String> iterator = classNames.iterator();
            while (iterator.hasNext()) {
                Class impClass = Class.forName(iterator.next());
                if (IRouteLoad.class.isAssignableFrom(impClass)) {
                    IRouteLoad routeLoad = (IRouteLoad) impClass.newInstance();
                    // MWStatistics is tested first; a category under none of the three types still
                    // instantiates its loaders but stores an empty map.
                    if (MWStatistics.class.isAssignableFrom(plugin)) {
                        routeLoad.onInitStatistics(initHashMap);
                    } else if (MWADs.class.isAssignableFrom(plugin)) {
                        routeLoad.onInitADs(initHashMap);
                    } else if (MWChannels.class.isAssignableFrom(plugin)) {
                        routeLoad.onInitChannels(initHashMap);
                    }
                }
            }
            registerMap.put(plugin, initHashMap);
        }
    }

    public static <Plugin> List<Plugin> getPluginInstance(Class<Plugin> plugin) {
        HashMap<String, Object> hashMap = registerMap.get(plugin);
        if (null != hashMap && !hashMap.isEmpty()) {
            return (ArrayList<Plugin>) instantiationClass(hashMap);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <Plugin> List<Plugin> instantiationClass(HashMap<String, Plugin> hashMap) {
        // A fresh copy in HashMap order, not registration order, so the first element callers pick
        // is not fixed by the order of registration.
        return new ArrayList<>(hashMap.values());
    }
}
