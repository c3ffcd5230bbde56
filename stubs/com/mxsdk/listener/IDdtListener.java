// Stand-in for KLSDK.
package com.mxsdk.listener;

public interface IDdtListener<T> {
    void onSuccess(T t);
}
