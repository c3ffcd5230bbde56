// Stand-in for the channel's SDK (KLSDK), which no registry serves: only what MengXuanChannelAPI calls.
package com.mxsdk.listener;

public interface InitListener {
    void Success(String msg);

    void fail(String msg);
}
