/*
 * Tells the game whether a requested exit was confirmed or cancelled.
 */
package com.velvonex.core.callback;

public interface ExitListener {
    void exitSuccess();

    void exitCancel();
}
