// Stand-in for the channel's SDK (KLSDK), which no registry serves: only what MengXuanChannelAPI calls.
package com.mxsdk.listener;

public class UserApiListenerInfo {
    public void onLogout(Object o) {
    }
}
