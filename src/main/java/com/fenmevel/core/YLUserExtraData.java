/*
 * Mutable role report that a game fills and hands on. Every field starts at 0 or null, and a
 * dataType of 0 matches none of the codes listed in the class comment, so callers must set it.
 */
package com.fenmevel.core;

/**
 * 游戏上报的角色信息；dataType 2 创建角色，3 进入游戏，4 角色升级，5 退出游戏
 */
public class YLUserExtraData {
    private int dataType;
    private String roleID;
    private String roleName;
    private int roleLevel;
    private String serverID;
    private String serverName;
    /**
     * A long, unlike roleLevel and gender, so values above 2,147,483,647 fit.
     */
    private long power;
    /**
     * A long; this class fixes no unit or epoch for it.
     */
    private long roleCreateTime;
    /**
     * An int code whose meanings are not defined in this class.
     */
    private int gender;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public long getPower() {
        return power;
    }

    public void setPower(long power) {
        this.power = power;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Lists only the first six fields; power, roleCreateTime and gender never appear in the
     * output.
     */
    @Override
    public String toString() {
        return "YLUserExtraData{dataType=" + dataType + ", roleID=" + roleID + ", roleName=" + roleName
                + ", roleLevel=" + roleLevel + ", serverID=" + serverID + ", serverName=" + serverName + "}";
    }
}
