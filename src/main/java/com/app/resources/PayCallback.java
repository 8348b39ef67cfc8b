/*
 * Receives the outcome of a wallet payment, each with a request code.
 */
package com.app.resources;

public interface PayCallback {
    void onSuccess(int requestCode);

    void onFailure(int requestCode);

    void onCancel(int requestCode);
}
