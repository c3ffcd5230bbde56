// Stand-in for the channel's SDK (KLSDK), which no registry serves: only what MengXuanChannelAPI calls.
package com.mxsdk.listener;

public class ApiListenerInfo {
    public void onSuccess(Object o) {
    }
}
