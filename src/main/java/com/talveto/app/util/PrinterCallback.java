/*
 * Callback that takes a result string and offers a getter for a result.
 */
package com.talveto.app.util;

public interface PrinterCallback {
    void onReturnString(final String result);
    String getResult();
}
