/*
 * Wraps a bound Android service, reached through an AIDL interface, to drive a receipt printer,
 * keeping one shared instance whose state is the service proxy. connectSunMiPrinterService starts
 * and binds the service, but the proxy only arrives later through the ServiceConnection callback,
 * so isConnect stays false until then. Each print helper checks the proxy, returns silently when
 * it is null, sends its commands with a null callback, and prints and drops any RemoteException.
 * disconnectPrinterService unbinds and clears the proxy, and initPrinter reconnects using the
 * context saved by an earlier connect.
 */
package com.talveto.app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;
import android.widget.Toast;

import woyou.aidlservice.jiuiv5.ICallback;
import woyou.aidlservice.jiuiv5.IWoyouService;

public class SunMiPrinterAidlUtil {
    public static String TAG = "SunMiPrinterAidlUtil";


    /**
     * Set and cleared by the main-thread connection callbacks and by disconnectPrinterService.
     * While it is null, every print call does nothing.
     */
    public IWoyouService sunMiPrinterService;
    /**
     * Created eagerly, so getInstance never returns null and all callers share one binding and one
     * proxy.
     */
    private static SunMiPrinterAidlUtil sunMiPrinterAidlUtil = new SunMiPrinterAidlUtil();

    private final static String SERVICE_PACKAGE = "woyou.aidlservice.jiuiv5";

    private final static String SERVICE_ACTION = "woyou.aidlservice.jiuiv5.IWoyouService";

    private Context context;

    /** True from bindService until disconnectPrinterService unbinds. */
    private boolean bound;

    /**
     * Maximum bitmap width in pixels; printBitmap scales any wider image down to this width.
     */
    private final int receiptwide = 384;

    private ServiceConnection sunMiPrinterconnService = new ServiceConnection() {


        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the proxy is dropped and bound stays true, so disconnectPrinterService still
            // unbinds. With BIND_AUTO_CREATE, the system can reconnect and call onServiceConnected
            // again.
            sunMiPrinterService = null;
            AppLog.e(TAG, "$$$ disconnected");
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            sunMiPrinterService = IWoyouService.Stub.asInterface(service);
            AppLog.e(TAG, "$$$ connection established");
        }
    };

    private SunMiPrinterAidlUtil() {
    }


    public static SunMiPrinterAidlUtil getInstance() {
        return sunMiPrinterAidlUtil;
    }

    public void connectSunMiPrinterService(Context context) {
        // Stored for use by initPrinter and getPrintMode. The application context is kept so that
        // the singleton does not hold an Activity.
        this.context = context.getApplicationContext();
        Intent intent = new Intent();
        intent.setPackage(SERVICE_PACKAGE);
        intent.setAction(SERVICE_ACTION);
        Context appContext = context.getApplicationContext();
        // The service is started before it is bound. The proxy is not ready when this method
        // returns; it is set only once onServiceConnected runs.
        appContext.startService(intent);
        appContext.bindService(intent, sunMiPrinterconnService, Context.BIND_AUTO_CREATE);
        bound = true;

    }


    /**
     * Unbinds whenever a binding is held, also before onServiceConnected and after the service
     * dropped. unbindService does not trigger onServiceDisconnected, which is why the field is
     * cleared here.
     */
    public void disconnectPrinterService(Context context) {
        if (bound) {
            Context appContext = context.getApplicationContext();
            appContext.unbindService(sunMiPrinterconnService);
            bound = false;
            sunMiPrinterService = null;
            AppLog.e(TAG, "$$$ disconnected forcefully");
        }
    }

    public boolean isConnect() {
        // True only from onServiceConnected until the next disconnect callback or the next
        // disconnectPrinterService call.
        return sunMiPrinterService == null ? false : true;
    }

    public ICallback generateCB(final PrinterCallback callback) {
        // The returned callback only logs each of its four results and forwards nothing.
        ICallback sunmiCallback = new ICallback.Stub() {


            @Override
            public void onRunResult(boolean isSuccess) throws RemoteException {
                AppLog.e(TAG, "%%% ICallback onRunResult ::> "+isSuccess);
            }

            @Override
            public void onReturnString(String result) throws RemoteException {
                AppLog.e(TAG, "%%% ICallback onReturnString ::> "+result);
            }

            @Override
            public void onRaiseException(int code, String msg) throws RemoteException {
                AppLog.e(TAG, "%%% ICallback onRaiseException ::> "+code+"   "+msg);
            }

            @Override
            public void onPrintResult(int code, String msg) throws RemoteException {
                AppLog.e(TAG, "%%% ICallback onPrintResult ::> "+code+"   "+msg);
            }
        };
        return sunmiCallback;
    }


    /**
     * setDarkness indexes this table, so k must be 0 to 12. Any other value throws
     * ArrayIndexOutOfBoundsException, which the RemoteException catch does not handle.
     */
    private int[] darkness = {
            0x600, 0x500, 0x400, 0x300, 0x200, 0x100, 0x000,
            0xffff, 0xfeff, 0xfdff, 0xfcff, 0xfbff, 0xfaff
    };



    public void setDarkness(int k) {
        try {
            if (sunMiPrinterService == null) return;
            // Indexing happens after the null check, so a bad k throws only while the service is
            // bound.
            int level = darkness[k];
            sunMiPrinterService.sendRAWData(ESCUtil.setPrinterDarkness(level), null);
            sunMiPrinterService.printerSelfChecking(null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void printerSelfChecking() {
        try {
            if (sunMiPrinterService == null) return;
            sunMiPrinterService.printerSelfChecking(null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    public void initPrinter() {
        try {
            if (sunMiPrinterService == null) {
                // Without a proxy, this only starts a new bind using the saved context, so
                // connectSunMiPrinterService must have run at least once before. printerInit is
                // not sent on this path.
                SunMiPrinterAidlUtil.getInstance().connectSunMiPrinterService(context);
            }else {
                sunMiPrinterService.printerInit(null);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void printQr(String data, int size, int align) {
        try {
            if (sunMiPrinterService == null) return;
            // Alignment is forced to 1 before the QR code, while the align argument is passed to
            // printQRCode separately. Three line feeds follow the code.
            sunMiPrinterService.setAlignment(1, null);
            sunMiPrinterService.printQRCode(data, size, align, null);
            sunMiPrinterService.lineWrap(3, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    public void printBarCode(String data, int symbology, int height, int width, int textposition) {
        try {
            if (sunMiPrinterService == null) return;
            sunMiPrinterService.printBarCode(data, symbology, height, width, textposition, null);
            sunMiPrinterService.lineWrap(3, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void wrapLine(int lineCount) {
        try {
            if (sunMiPrinterService == null) return;
            sunMiPrinterService.lineWrap(lineCount, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void printText(String text, float textSize, boolean isBold, byte[] align) {
        AppLog.e(TAG, "%%% In printText Start");
        try {
            if (sunMiPrinterService == null) return;
            // Bold is switched on or off on every call, so bold from a previous call never carries
            // over. The align bytes are sent raw, before the text.
            if (isBold) {
                sunMiPrinterService.sendRAWData(ESCUtil.boldOn(), null);
            } else {
                sunMiPrinterService.sendRAWData(ESCUtil.boldOff(), null);
            }
            sunMiPrinterService.sendRAWData(align, null);
            sunMiPrinterService.printTextWithFont(text, null, textSize, null);
        } catch (RemoteException e) {
            e.printStackTrace();
            AppLog.e(TAG, "%%% In printText RemoteException");
        }
        AppLog.e(TAG,"%%% In printText End");
    }


    public void printSpace() {
        try {
            if (sunMiPrinterService == null) return;
            sunMiPrinterService.sendRAWData(ESCUtil.space(), null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void printBitmap(Bitmap bitmap,int alignment) {
        // The height shrinks with the width, so the aspect ratio is kept. For example, 768x200
        // becomes 384x100. Scaling happens even when no service is bound.
        if (bitmap.getWidth() > receiptwide) {
            // Integer division can round a very flat image to height 0 (for example, 1000x1 gives
            // 1*384/1000 = 0). Math.max keeps at least one row, since createScaledBitmap rejects a
            // height of 0.
            bitmap = Bitmap.createScaledBitmap(bitmap, receiptwide, Math.max(1, bitmap.getHeight() * receiptwide / bitmap.getWidth()), true);
        }
        try {
            if (sunMiPrinterService == null) return;
            sunMiPrinterService.setAlignment(alignment,null);
            sunMiPrinterService.printBitmap(bitmap, null);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public void print3Line() {
        try {
            if (sunMiPrinterService == null) return;
            sunMiPrinterService.lineWrap(3, null);

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    public void sendRawData(byte[] rawData) {
        try {
            if (sunMiPrinterService == null) return;
            sunMiPrinterService.sendRAWData(rawData, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public int getPrintMode() {
        int mode = -1;
        if (sunMiPrinterService == null) {
            // Shows a long toast using the context saved by connect and returns -1 without
            // querying the printer.
            Toast.makeText(context, "服务已断开！", Toast.LENGTH_LONG).show();

            return -1;
        }
        try {
            // If the remote call throws, mode keeps -1, so the caller sees the same value as when
            // disconnected.
            mode = sunMiPrinterService.getPrinterMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return mode;
    }

    public int getStatusOfPrinter() {
        int printerStatus = -1;

        try {
            // There is no null check here. A missing proxy throws NullPointerException, which the
            // catch of Exception turns into the -1 result.
            printerStatus = sunMiPrinterService.updatePrinterState();
            AppLog.i(TAG, "printerStatus=>"+printerStatus);
        }catch (Exception e){
            e.printStackTrace();
        }
        return printerStatus;
    }

}
