/*
 * Callback reporting which flow opened the newsletter dialog, using the constants as the argument.
 */
package com.talveto.app.util;

public interface NewsLetterListener {
    int PIN_PRINT = 0;
    int DIRECT_TOP_UP = 1;
    int CONTENTCARD_ACTIVATION = 3;
    int REDEMPTION = 4;


    void onNewsLetterDialogListener(int from);
}
