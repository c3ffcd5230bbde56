/*
 * Tells the game that a payment succeeded, with its order id, or that it failed.
 */
package com.velvonex.core.callback;

public interface PayListener {
    void paySuccess(String orderId);

    void payFail();
}
