/*
 * Mutable name and password pair; the password is held as given in a String, with no hashing or
 * encoding here.
 */
package com.fenmevel.core.model;

/**
 * 本地保存的账号密码
 */
public class AccountInfo {
    private String name;
    private String password;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
