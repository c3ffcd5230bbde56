/*
 * Pairs a backend status code with its parsed data; FloatViewModel treats status 1 as success and
 * uses 0 with null data for a failed request.
 */
package com.velvonex.base.network;

public class ResponseResult<T> {
    private final int statusCode;
    private final T data;

    public ResponseResult(int statusCode, T data) {
        this.statusCode = statusCode;
        this.data = data;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public T getData() {
        return data;
    }
}
