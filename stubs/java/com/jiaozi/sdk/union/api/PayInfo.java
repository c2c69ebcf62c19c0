package com.jiaozi.sdk.union.api;

/** Stand-in for the union SDK's order description (the union SDK is a sign-in and billing service, not rebuilt). */
public class PayInfo {
    int money;
    String orderId, serverId, serverName, roleId, roleName, roleLevel, ext;

    public void setMoney(int money) { this.money = money; }
    public void setOrderId(String orderId) { this.orderId = orderId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public void setExt(String ext) { this.ext = ext; }
}
