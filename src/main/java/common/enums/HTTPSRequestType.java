/*
 * Eight tags: a reservation and a delivery variant for four operations.
 */
package common.enums;

public enum HTTPSRequestType {
    PP_RESERVATION, PP_DELIVERY, TOP_UP_RESERVATION, TOP_UP_DELIVERY, ACTIVATE_CC_RESERVATION, ACTIVATE_CC_DELIVERY, REDEMPTION_RESERVATION, REDEMPTION_DELIVERY;
}
