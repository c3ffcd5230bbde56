/*
 * Receives a finished request's ResponseResult, which FloatViewModel posts on the main thread.
 */
package com.velvonex.base.network;

public interface HttpCallBack<T> {
    void onFinished(ResponseResult<T> result);
}
