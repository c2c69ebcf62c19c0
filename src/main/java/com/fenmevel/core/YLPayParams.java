/*
 * Plain mutable order holder that a game fills through setters before placing an order. Nothing
 * here checks, trims or copies a value. Every field keeps the Java default until its setter runs:
 * 0 for the two ints and null for the ten strings.
 */
package com.fenmevel.core;

/**
 * 游戏下单参数，money 单位为分
 */
public class YLPayParams {
    /**
     * Held as an int, so the largest amount is 2,147,483,647 fen, about 21,474,836.47 yuan, and a
     * negative value is accepted as is.
     */
    private int money;
    private String productid;
    private String productname;
    private String productdesc;
    private String sid;
    private String servername;
    private String roleid;
    private String rolename;
    /**
     * An int, while vip beside it is a String, so a vip value must be passed as text even when it
     * is numeric.
     */
    private int roleLevel;
    private String vip;
    private String cburl;
    private String attach;

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public String getProductname() {
        return productname;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public String getProductdesc() {
        return productdesc;
    }

    public void setProductdesc(String productdesc) {
        this.productdesc = productdesc;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getCburl() {
        return cburl;
    }

    public void setCburl(String cburl) {
        this.cburl = cburl;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }
}
