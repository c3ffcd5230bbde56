/*
 * Describes the player's character for Channel.uploadRoleInfo and pay: id, name, level, server,
 * VIP level, party and two timestamps, read through getters.
 */
package com.velvonex.base.bean;

public class Role {
    private String roleId;
    private String roleName;
    private int roleLevel;
    private String serverId;
    private String serverName;
    private int balance;
    private int vipLevel;
    private String partyName;
    private long roleCreateTime;
    private long roleUpdateTime;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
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

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    /**
     * serverName, balance, partyName and both times have getters but no setters in this class, so
     * a Role filled only through its own setters reads them back as null or 0.
     */
    public String getServerName() {
        return serverName;
    }

    public int getBalance() {
        return balance;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getPartyName() {
        return partyName;
    }

    public long getRoleCreateTime() {
        return roleCreateTime;
    }

    public long getRoleUpdateTime() {
        return roleUpdateTime;
    }
}
