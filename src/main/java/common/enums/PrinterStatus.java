package common.enums;

/**
 * Reordering constants changes their ordinal() and compareTo() results.
 */
public enum PrinterStatus {
    CONNECTED, OFFLINE, EMPTY_PAPER, COVER_IS_OPEN;

    /**
     * The state the built-in printer's service reports: 1 normal, 4 out of paper, 6 cover open,
     * anything else (not bound, no printer) offline.
     */
    public static PrinterStatus fromSunMiState(int state) {
        return state == 1 ? CONNECTED : state == 4 ? EMPTY_PAPER : state == 6 ? COVER_IS_OPEN : OFFLINE;
    }
}
