package com.talveto.app.contentcardapp.de.admin.panel;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.talveto.app.aclasdriver.printer;
import com.talveto.app.global.BaseActivity;
import com.talveto.app.util.AppLog;
import com.talveto.app.util.ESCUtil;
import com.talveto.app.util.SunMiPrinterAidlUtil;
import com.talveto.app.util.Utils;

import common.barcode.BarcodeGeneratorUtility;
import common.enums.PrinterStatus;

/**
 * A receipt of the product and redemption screens on the kiosk's printer: the built-in printer of
 * an MK3, or the Aclas printer of an MK1/MK2, which prints one bitmap 384 dots wide. A screen
 * checks the state, adds the receipt's lines and prints.
 */
class ReceiptPrinter {

    private static final String TAG = "ReceiptPrinter";
    private static final int WIDTH = 384;
    /** The built-in printer's barcode symbology for CODE 128, text below the bars. */
    private static final int SUNMI_CODE_128 = 8;
    private static final int SUNMI_TEXT_BELOW = 2;

    /** The MK1/MK2 printer; null on an MK3. */
    private final printer aclas;

    /**
     * The built-in printer of an MK3 (its state, and its status broadcasts), or the paper sensor
     * of an MK1/MK2's printer; a device without a printer is offline.
     */
    static PrinterStatus getStatus(Context context) {
        if (Utils.isDeviceMk3()) {
            SunMiPrinterAidlUtil sunMi = SunMiPrinterAidlUtil.getInstance();
            if (!sunMi.isConnect()) {
                sunMi.connectSunMiPrinterService(context);
            }
            PrinterStatus status = PrinterStatus.fromSunMiState(sunMi.getStatusOfPrinter());
            return status == PrinterStatus.CONNECTED && !BaseActivity.isSunMiMK3PrinterNormal ? PrinterStatus.OFFLINE : status;
        }
        if (Utils.isDeviceMk1OrMk2()) {
            return new printer().IsPaperExist() ? PrinterStatus.CONNECTED : PrinterStatus.EMPTY_PAPER;
        }
        return PrinterStatus.OFFLINE;
    }

    /** The key of the text that tells the user what the printer needs. */
    static String getStatusMessageKey(PrinterStatus status) {
        return status == PrinterStatus.EMPTY_PAPER ? "printer_out_of_paper_"
                : status == PrinterStatus.COVER_IS_OPEN ? "printer_cover_open_" : "printer_offline_";
    }

    ReceiptPrinter() {
        if (Utils.isDeviceMk1OrMk2()) {
            aclas = new printer();
            aclas.init();
        } else {
            aclas = null;
            SunMiPrinterAidlUtil.getInstance().initPrinter();
        }
    }

    /**
     * A line. On an MK1/MK2 it is broken between words (addText itself breaks after a number of
     * characters).
     */
    void text(String text, int size, boolean bold, boolean centered) {
        String rest = text == null ? "" : text;
        if (aclas == null) {
            SunMiPrinterAidlUtil.getInstance().printText(rest + "\n", size, bold, centered ? ESCUtil.alignCenter() : ESCUtil.alignLeft());
            return;
        }
        // about as many characters as fit 384 dots at this size
        int width = WIDTH * 2 / size;
        while (rest.length() > width && rest.lastIndexOf(' ', width) > 0) {
            int end = rest.lastIndexOf(' ', width);
            addAclasLine(rest.substring(0, end), width, size, bold, centered);
            rest = rest.substring(end + 1);
        }
        addAclasLine(rest, width, size, bold, centered);
    }

    private void addAclasLine(String line, int width, int size, boolean bold, boolean centered) {
        int x = centered ? Math.max(0, (WIDTH - line.length() * size / 2) / 2) : 0;
        aclas.addText(width, line, size, x, bold);
    }

    /** A product's instructions (HTML): text on an MK3, a picture of the text on an MK1/MK2. */
    void instructions(String html) {
        if (TextUtils.isEmpty(html)) {
            return;
        }
        String text = BaseActivity.htmlToTextFroSunmi(html);
        if (aclas == null) {
            text(text, 22, false, false);
        } else {
            aclas.addImage(aclas.getBitmapFromText(text), 0);
        }
    }

    /** A CODE 128 barcode, centred. */
    void barcode(String code) {
        if (aclas == null) {
            SunMiPrinterAidlUtil sunMi = SunMiPrinterAidlUtil.getInstance();
            sunMi.sendRawData(ESCUtil.alignCenter());
            sunMi.printBarCode(code, SUNMI_CODE_128, 80, 2, SUNMI_TEXT_BELOW);
            return;
        }
        try {
            Bitmap barcode = BarcodeGeneratorUtility.encodeAsBitmap(code, BarcodeFormat.CODE_128, WIDTH - 24, 80);
            if (barcode != null) {
                aclas.addImage(barcode, Math.max(0, (WIDTH - barcode.getWidth()) / 2));
            }
        } catch (Exception e) {
            AppLog.e(TAG, "no barcode on the receipt: " + e);
        }
    }

    /**
     * Prints what was added. The MK1/MK2 receipt goes out between Open() and Close(), the paper
     * fed at its end; a printer that does not open is offline.
     */
    PrinterStatus print() {
        if (aclas == null) {
            SunMiPrinterAidlUtil.getInstance().print3Line();
            return PrinterStatus.CONNECTED;
        }
        aclas.drawReceipt();
        if (aclas.Open() < 0) {
            return PrinterStatus.OFFLINE;
        }
        aclas.SetContrast(printer.DEFAULT_CONTRAST);
        aclas.printFunction(aclas.getCanvasBitmap(), aclas);
        aclas.Feed(1);
        aclas.Close();
        return PrinterStatus.CONNECTED;
    }

    /** The MK1/MK2 receipt as it was printed; null on an MK3. */
    Bitmap getImage() {
        return aclas == null ? null : aclas.getCanvasBitmap();
    }
}
