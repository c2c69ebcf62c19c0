/*
 * Receives the channel, statistics and ad initialisation maps; each hook defaults to a no-op.
 */
package com.plugin.sdk.connector;

import java.util.HashMap;

public interface IRouteLoad {

    default void onInitChannels(HashMap<String,Object> channels){

    }

    default void onInitStatistics(HashMap<String,Object> statistics){

    }

    default void onInitADs(HashMap<String,Object> ADs){

    }
}
