// Stand-in for KLSDK.
package com.mxsdk.model.data;

public class LoginMessageInfo {
    private final String result;
    private final String uid;
    private final String gametoken;
    private final String sessid;

    public LoginMessageInfo(String result, String uid, String gametoken, String sessid) {
        this.result = result;
        this.uid = uid;
        this.gametoken = gametoken;
        this.sessid = sessid;
    }

    public String getResult() {
        return result;
    }

    public String getUid() {
        return uid;
    }

    public String getGametoken() {
        return gametoken;
    }

    public String getSessid() {
        return sessid;
    }
}
