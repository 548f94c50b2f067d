package com.talveto.app.util;

/**
 * ESC/POS command bytes sent raw to the built-in printer.
 */
public class ESCUtil {

    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;

    /**
     * GS ( E, function 5: the print density, as a 16-bit value.
     */
    public static byte[] setPrinterDarkness(int value) {
        return new byte[]{GS, 0x28, 0x45, 0x04, 0x00, 0x05, 0x05, (byte) (value >> 8), (byte) value};
    }

    /**
     * ESC E 1: emphasized (bold) on.
     */
    public static byte[] boldOn() {
        return new byte[]{ESC, 0x45, 0x01};
    }

    /**
     * ESC E 0: emphasized (bold) off.
     */
    public static byte[] boldOff() {
        return new byte[]{ESC, 0x45, 0x00};
    }

    /**
     * ESC a 0: the next lines left-aligned.
     */
    public static byte[] alignLeft() {
        return new byte[]{ESC, 0x61, 0x00};
    }

    /**
     * ESC a 1: the next lines centred.
     */
    public static byte[] alignCenter() {
        return new byte[]{ESC, 0x61, 0x01};
    }

    /**
     * ESC J n: feeds the paper by n dots, leaving a blank space.
     */
    public static byte[] space() {
        return new byte[]{ESC, 0x4A, 0x20};
    }
}
