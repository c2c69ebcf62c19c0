/*
 * Read-only pair that SystemService.getRandomAccount returns; it has no setters.
 */
package com.fenmevel.core.model;

/**
 * 服务器生成的随机账号
 */
public class RandomAccountBean {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
