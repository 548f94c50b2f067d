package com.talveto.app.util;

/**
 * Codes that differ per product flavour.
 */
public class ConstantCodesProductFlavor {

    /**
     * What the admin password is asked for.
     */
    public enum AskPasswordType {
        ASK_PASSWORD_SETTINGS
    }
}
