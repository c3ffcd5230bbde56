/*
 * Holds the login parameters as one JSON object, which a channel hands to the game's login success
 * listener.
 */
package com.velvonex.base.bean;

import org.json.JSONObject;

public class LoginInfo {
    private JSONObject loginParams;

    public JSONObject getLoginParams() {
        return loginParams;
    }

    public void setLoginParams(JSONObject loginParams) {
        this.loginParams = loginParams;
    }
}
