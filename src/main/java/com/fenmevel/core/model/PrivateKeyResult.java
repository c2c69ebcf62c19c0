/*
 * Response holder with one field, readable through its getter only.
 */
package com.fenmevel.core.model;

/**
 * 私钥接口返回
 */
public class PrivateKeyResult {
    private String pri_k2;

    public String getPri_k2() {
        return pri_k2;
    }
}
