package com.fenmevel.core.utils;

import java.util.HashMap;
import java.util.Map;

public class DomainUtils {
    private static final String SDK_DOMAIN_CONFIG = "sdk_domain_config.properties";
    private static Map<String,String> configs = new HashMap<>();
    /**
     * Created eagerly when the class loads, so Utils.getContext() must already return a context
     * before this class is first touched.
     */
    private static DomainUtils domainUtils = new DomainUtils();
    private static final String SDK_DOMAIN = "SDK_DOMAIN";
    private static final String PAY_DOMAIN = "PAY_DOMAIN";
    private static final String REPORT_DOMAIN = "REPORT_DOMAIN";
    private static final String DOMAIN = "DOMAIN";
    private static final String PUBLIC_KEY = "PUBLIC_KEY";

    private DomainUtils() {
        // Replaces the empty map assigned above. A null result makes every getter return an empty
        // string.
        configs = Utils.getAssetPropConfig(Utils.getContext(), SDK_DOMAIN_CONFIG);
    }

    public static DomainUtils getInstance() {
        return domainUtils;
    }

    /**
     * A key missing from the file still returns null, not an empty string. Only a missing config
     * gives "".
     */
    public String getDomain(){
        if(configs != null) {//如果没搞到，则置空
            return configs.get(DOMAIN);
        }else{
            return "";
        }
    }

    public String getPayDomain(){
        if(configs != null) {//如果没搞到，则置空
            return configs.get(PAY_DOMAIN);
        }else{
            return "";
        }
    }

    public String getSDKDomain(){
        if(configs != null) {//如果没搞到，则置空
            return configs.get(SDK_DOMAIN);
        }else{
            return "";
        }
    }

    public String getReportDomain(){
        if(configs != null) {//如果没搞到，则置空
            return configs.get(REPORT_DOMAIN);
        }else{
            return "";
        }
    }

    public String getPublicKey(){
        if(configs != null) {//如果没搞到，则置空
            return configs.get(PUBLIC_KEY);
        }else{
            return "";
        }
    }
}
