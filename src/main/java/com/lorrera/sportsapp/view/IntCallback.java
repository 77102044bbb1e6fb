/*
 * Callback interface that delivers a single int result.
 */
package com.lorrera.sportsapp.view;

public interface IntCallback {
    void onResult(int result);
}
