/*
 * Event that carries one KioskConfiguration reference, set once in the constructor; the public
 * final field and the getter return the same reference.
 */
package com.talveto.app.global;

import com.talveto.app.https.parsers.KioskConfiguration;

/**
 * Event carrying a kioskConfiguration object.
 */

public class ConfigurationDatabaseMessageEvent {

    public final KioskConfiguration kioskConfiguration;

    public ConfigurationDatabaseMessageEvent(KioskConfiguration kioskConfiguration) {
        this.kioskConfiguration = kioskConfiguration;
    }
    public KioskConfiguration getKioskConfiguration() {
        return kioskConfiguration;
    }
}
