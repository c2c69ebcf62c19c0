package com.jiaozi.sdk.union.api;

/** Stand-in for the union SDK's role description (the union SDK is a sign-in and billing service, not rebuilt). */
public class RoleInfo {
    int type;
    String roleId, roleName, roleLevel, serverId, serverName, rolePower;

    public void setType(int type) { this.type = type; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public void setRolePower(String rolePower) { this.rolePower = rolePower; }
}
