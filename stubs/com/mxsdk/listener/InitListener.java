// Stand-in for KLSDK.
package com.mxsdk.listener;

public interface InitListener {
    void Success(String msg);

    void fail(String msg);
}
