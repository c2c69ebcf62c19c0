/*
 * Chooses the IChannle implementation once per process from the CHANNLE_TYPE meta-data value. The
 * value is given an upper-case first letter and turned into a class name under the channle
 * package, which is then built by reflection. If anything fails, the OfficialChannle from the
 * field initializer is kept.
 */
package com.fenmevel.core.market;

import android.text.TextUtils;

import com.fenmevel.core.market.channle.OfficialChannle;
import com.fenmevel.core.utils.LogUtil;
import com.fenmevel.core.utils.Utils;

public class ChannleFactory {
    public static final String Official = "Official";//官方
    public static final String TOUTIAO = "toutiao";
    public static final String BAIDU = "baidu";
    public static final String GDT = "gdt";
    private static ChannleFactory instance;
    private IChannle channle = new OfficialChannle();
    private String channelType = "";

    private ChannleFactory() {
        try {
            channelType = Utils.getMetaData("CHANNLE_TYPE");
            if (!TextUtils.isEmpty(channelType)) {
                // For example, "toutiao" becomes "Toutiao", which gives
                // com.fenmevel.core.market.channle.ToutiaoChannle. An empty or null value gives
                // OfficialChannle.
                channelType = channelType.substring(0, 1).toUpperCase() + channelType.substring(1);//统一首字母大写
            } else {
                channelType = Official;
            }
            LogUtil.d("channleType:" + channelType);
            String className = "com.fenmevel.core.market.channle." + channelType + "Channle";
            Class<?> channelClass = Class.forName(className);
            // The target class needs a public no-argument constructor. If the lookup or
            // construction throws, channle keeps the OfficialChannle created by the field
            // initializer.
            channle = (IChannle) channelClass.getConstructor().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static ChannleFactory getInstance() {
        synchronized (ChannleFactory.class) {
            if (instance == null) {
                instance = new ChannleFactory();
            }
        }
        return instance;
    }

    /**
     * Returns the same instance on every call; a new OfficialChannle is built only if the field is
     * null.
     */
    public IChannle CreateChannle() {
        if (channle == null) {
            channle = new OfficialChannle();
        }
        return channle;
    }
}
