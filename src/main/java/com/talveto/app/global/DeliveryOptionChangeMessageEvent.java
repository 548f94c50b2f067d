/*
 * Carries no data, so only its type identifies it when posted as an event.
 */
package com.talveto.app.global;

public class DeliveryOptionChangeMessageEvent {
    
    public DeliveryOptionChangeMessageEvent() {
        
    }
    
}
