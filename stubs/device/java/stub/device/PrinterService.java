/*
 * Stand-in for the built-in printer's service (package woyou.aidlservice.jiuiv5, action
 * woyou.aidlservice.jiuiv5.IWoyouService) that SunMiPrinterAidlUtil binds on an MK3 device. Its
 * binder implements IWoyouService and prints nothing: every call is kept, in order, in a static
 * list that a test or the start class reads back (texts(), dump()). updatePrinterState reports the state
 * set with setPrinterState (1 normal by default; 4 out of paper, 6 cover open...). While the state
 * is not 1, print calls are refused: nothing is kept and a callback gets onRunResult(false) and
 * onRaiseException(state, ...).
 *
 * Under Robolectric the host maps the bind intent to binder() (see bindIntent()).
 */
package stub.device;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

public class PrinterService extends Service {

    public static final String PACKAGE = "woyou.aidlservice.jiuiv5";
    public static final String ACTION = "woyou.aidlservice.jiuiv5.IWoyouService";

    public static final int STATE_NORMAL = 1;
    public static final int STATE_OUT_OF_PAPER = 4;
    public static final int STATE_COVER_OPEN = 6;

    /** One call the service received. Fields a kind does not use are 0, false or null. */
    public static final class Item {
        /** init, selfcheck, raw, align, text, bitmap, barcode, qr, wrap */
        public final String kind;
        /** text, barcode or QR content */
        public final String text;
        /** font size of a text */
        public final float size;
        /** bold in force for a text (last ESC E in the raw data) */
        public final boolean bold;
        /** alignment in force (0 left, 1 centre, 2 right), or the new one for kind align */
        public final int align;
        public final Bitmap bitmap;
        /** raw data */
        public final byte[] bytes;
        /** barcode: symbology, height, width, text position; qr: module size, error level; wrap: lines */
        public final int[] args;

        Item(String kind, String text, float size, Bitmap bitmap, byte[] bytes, int... args) {
            this.kind = kind;
            this.text = text;
            this.size = size;
            this.bold = PrinterService.bold;
            this.align = PrinterService.align;
            this.bitmap = bitmap;
            this.bytes = bytes;
            this.args = args;
        }

        @Override
        public String toString() {
            switch (kind) {
                case "text":
                    return "text size=" + size + (bold ? " bold" : "") + " align=" + align + " " + text;
                case "bitmap":
                    return "bitmap " + (bitmap == null ? "null" : bitmap.getWidth() + "x" + bitmap.getHeight())
                            + " align=" + align;
                case "raw":
                    return "raw " + Arrays.toString(bytes);
                case "barcode":
                case "qr":
                    return kind + " " + Arrays.toString(args) + " " + text;
                default:
                    return kind + (args.length > 0 ? " " + args[0] : "");
            }
        }
    }

    private static final List<Item> printed = new ArrayList<>();
    private static volatile int state = STATE_NORMAL;
    private static int align;
    private static boolean bold;
    private static IBinder binder;

    /** The intent SunMiPrinterAidlUtil binds with. */
    public static Intent bindIntent() {
        return new Intent().setPackage(PACKAGE).setAction(ACTION);
    }

    /** The one binder of this stand-in (what onBind returns). */
    public static synchronized IBinder binder() {
        if (binder == null) {
            binder = new Binder();
        }
        return binder;
    }

    /** The texts printed, in order. */
    public static synchronized List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (Item item : printed) {
            if (item.kind.equals("text")) {
                texts.add(item.text);
            }
        }
        return texts;
    }

    /** One line per received call. */
    public static synchronized String dump() {
        StringBuilder out = new StringBuilder();
        for (Item item : printed) {
            out.append(item).append('\n');
        }
        return out.toString();
    }

    /** Forgets what was printed; state normal, left aligned, not bold. */
    public static synchronized void reset() {
        printed.clear();
        state = STATE_NORMAL;
        align = 0;
        bold = false;
    }

    /** Sets the state and sends the status broadcast the device sends (woyou.aidlservice.jiuv5.*_ACTION). */
    public static void setPrinterState(Context context, int newState) {
        state = newState;
        String action = newState == STATE_NORMAL ? "NORMAL_ACTION"
                : newState == STATE_OUT_OF_PAPER ? "OUT_OF_PAPER_ACTION"
                : newState == STATE_COVER_OPEN ? "COVER_OPEN_ACTION" : "ERROR_ACTION";
        context.sendBroadcast(new Intent("woyou.aidlservice.jiuv5." + action).setPackage(context.getPackageName()));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder();
    }

    private static class Binder extends IWoyouService.Stub {

        /** Keeps a print call if the printer is ready and answers the callback. */
        private void print(Item item, ICallback callback) throws RemoteException {
            int now = state;
            if (now == STATE_NORMAL) {
                synchronized (PrinterService.class) {
                    printed.add(item);
                }
            }
            done(now, callback);
        }

        private void done(int now, ICallback callback) throws RemoteException {
            if (callback == null) {
                return;
            }
            if (now == STATE_NORMAL) {
                callback.onRunResult(true);
            } else {
                callback.onRunResult(false);
                callback.onRaiseException(now, "printer not ready, state " + now);
            }
        }

        @Override
        public void printerInit(ICallback callback) throws RemoteException {
            synchronized (PrinterService.class) {
                align = 0;
                bold = false;
                printed.add(new Item("init", null, 0, null, null));
            }
            if (callback != null) {
                callback.onRunResult(true);
            }
        }

        @Override
        public void printerSelfChecking(ICallback callback) throws RemoteException {
            print(new Item("selfcheck", null, 0, null, null), callback);
        }

        @Override
        public void lineWrap(int n, ICallback callback) throws RemoteException {
            print(new Item("wrap", null, 0, null, null, n), callback);
        }

        @Override
        public void sendRAWData(byte[] data, ICallback callback) throws RemoteException {
            if (state == STATE_NORMAL && data != null) {
                synchronized (PrinterService.class) {
                    // ESC E n (bold) and ESC a n (alignment) apply to what follows
                    for (int i = 0; i + 2 < data.length; i++) {
                        if (data[i] == 0x1B && data[i + 1] == 'E') {
                            bold = (data[i + 2] & 1) != 0;
                        } else if (data[i] == 0x1B && data[i + 1] == 'a') {
                            align = data[i + 2] % 48;
                        }
                    }
                }
            }
            print(new Item("raw", null, 0, null, data == null ? null : data.clone()), callback);
        }

        @Override
        public void setAlignment(int alignment, ICallback callback) throws RemoteException {
            if (state == STATE_NORMAL) {
                align = alignment;
            }
            print(new Item("align", null, 0, null, null, alignment), callback);
        }

        @Override
        public void printTextWithFont(String text, String typeface, float fontsize, ICallback callback)
                throws RemoteException {
            print(new Item("text", text, fontsize, null, null), callback);
        }

        @Override
        public void printBitmap(Bitmap bitmap, ICallback callback) throws RemoteException {
            print(new Item("bitmap", null, 0, bitmap, null), callback);
        }

        @Override
        public void printBarCode(String data, int symbology, int height, int width, int textposition,
                                 ICallback callback) throws RemoteException {
            print(new Item("barcode", data, 0, null, null, symbology, height, width, textposition), callback);
        }

        @Override
        public void printQRCode(String data, int modulesize, int errorlevel, ICallback callback)
                throws RemoteException {
            print(new Item("qr", data, 0, null, null, modulesize, errorlevel), callback);
        }

        @Override
        public int updatePrinterState() {
            return state;
        }

        /** Normal paper mode (not black mark or label). */
        @Override
        public int getPrinterMode() {
            return 0;
        }
    }
}
