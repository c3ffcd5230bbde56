// Stand-in for KLSDK.
package com.mxsdk.listener;

public class ApiListenerInfo {
    public void onSuccess(Object result) {
    }
}
