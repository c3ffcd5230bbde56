// Stand-in for KLSDK.
package com.mxsdk.listener;

public class UserApiListenerInfo {
    public void onLogout(Object o) {
    }
}
