/*
 * Outcome callback for an operation, reporting success or failure with no result data.
 */
package com.ixberia.browser.listener;

public interface OperationCallback {

    void onSuccess();

    void onFail();
}
