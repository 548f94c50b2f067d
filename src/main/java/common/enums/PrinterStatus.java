package common.enums;

/**
 * Reordering constants changes their ordinal() and compareTo() results.
 */
public enum PrinterStatus {
    CONNECTED, OFFLINE, EMPTY_PAPER, COVER_IS_OPEN;
}
