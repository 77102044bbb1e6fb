/*
 * Callback contract delivering received text, key-value pairs, saved files, title/code/total
 * records, error messages and a completion signal.
 */
package com.lorrera.sportsapp.callback;

import java.io.File;

public interface DataCallback {
    void onTextReceived(String text);

    void onKeyValueReceived(String key, String value);

    void onFileSaved(File file);

    void onRecordReceived(String title, String code , String total);

    void onErrorMessage(String message, String code);

    void onFinished();
}
