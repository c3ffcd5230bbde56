// Stand-in for KLSDK.
package com.mxsdk.listener;

public interface IKLExitListener {
    void exitSuccess(String msg);

    void fail(String msg);
}
