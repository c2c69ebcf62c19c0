/*
 * One eager instance shared by the whole process, with public fields that any code can read or
 * set.
 */
package com.fenmevel.core.service.utils;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * 进程内保存的密钥与设备标识，由 BaseService 填充
 */
public class RSAContext {
    private static final RSAContext CONTEXT = new RSAContext();

    /**
     * Nothing in this class sets it.
     */
    public String UDID;
    public PrivateKey privateKey;
    public PublicKey mPublicKey;

    private RSAContext() {
    }

    public static RSAContext shareContext() {
        return CONTEXT;
    }

    public void createPrivateKey(String key) throws Exception {
        // If loading throws, the previous key stays in place.
        privateKey = RSA.loadPrivateKey(key);
    }

    public void createPublicKey(String key) throws Exception {
        mPublicKey = RSA.loadPublicKey(key);
    }
}
