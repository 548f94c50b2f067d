/*
 * Stand-in for the built-in printer's AIDL service interface (woyou.aidlservice.jiuiv5.IWoyouService),
 * which no registry serves. Written by hand the way the aidl tool would generate it, with just the
 * methods SunMiPrinterAidlUtil calls; the transaction codes follow the order below. The stand-in
 * service that implements it is stub.device.PrinterService.
 */
package woyou.aidlservice.jiuiv5;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWoyouService extends android.os.IInterface {

    void printerInit(ICallback callback) throws RemoteException;

    void printerSelfChecking(ICallback callback) throws RemoteException;

    void lineWrap(int n, ICallback callback) throws RemoteException;

    void sendRAWData(byte[] data, ICallback callback) throws RemoteException;

    void setAlignment(int alignment, ICallback callback) throws RemoteException;

    void printTextWithFont(String text, String typeface, float fontsize, ICallback callback) throws RemoteException;

    void printBitmap(Bitmap bitmap, ICallback callback) throws RemoteException;

    void printBarCode(String data, int symbology, int height, int width, int textposition, ICallback callback)
            throws RemoteException;

    void printQRCode(String data, int modulesize, int errorlevel, ICallback callback) throws RemoteException;

    int updatePrinterState() throws RemoteException;

    int getPrinterMode() throws RemoteException;

    abstract class Stub extends android.os.Binder implements IWoyouService {
        private static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.IWoyouService";

        /**
         * These codes count only the methods declared in this interface, starting from
         * FIRST_CALL_TRANSACTION, unlike the printer's own service, whose interface declares more
         * methods ahead of printerInit. A caller and a service that are both built from this file
         * agree on every code, but a call coded against the printer's own interface would reach a
         * different method here.
         */
        static final int TRANSACTION_printerInit = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_printerSelfChecking = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_lineWrap = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_sendRAWData = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_setAlignment = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_printTextWithFont = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_printBitmap = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_printBarCode = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_printQRCode = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_updatePrinterState = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getPrinterMode = IBinder.FIRST_CALL_TRANSACTION + 10;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IWoyouService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IWoyouService) {
                return (IWoyouService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_printerInit || code > TRANSACTION_getPrinterMode) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_printerInit:
                    printerInit(ICallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_printerSelfChecking:
                    printerSelfChecking(ICallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_lineWrap: {
                    int n = data.readInt();
                    lineWrap(n, ICallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                }
                case TRANSACTION_sendRAWData: {
                    byte[] bytes = data.createByteArray();
                    sendRAWData(bytes, ICallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                }
                case TRANSACTION_setAlignment: {
                    int alignment = data.readInt();
                    setAlignment(alignment, ICallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                }
                case TRANSACTION_printTextWithFont: {
                    String text = data.readString();
                    String typeface = data.readString();
                    float fontsize = data.readFloat();
                    printTextWithFont(text, typeface, fontsize, ICallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                }
                case TRANSACTION_printBitmap: {
                    Bitmap bitmap = data.readInt() != 0 ? Bitmap.CREATOR.createFromParcel(data) : null;
                    printBitmap(bitmap, ICallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                }
                case TRANSACTION_printBarCode: {
                    String text = data.readString();
                    int symbology = data.readInt();
                    int height = data.readInt();
                    int width = data.readInt();
                    int textposition = data.readInt();
                    printBarCode(text, symbology, height, width, textposition,
                            ICallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                }
                case TRANSACTION_printQRCode: {
                    String text = data.readString();
                    int modulesize = data.readInt();
                    int errorlevel = data.readInt();
                    printQRCode(text, modulesize, errorlevel, ICallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                }
                case TRANSACTION_updatePrinterState: {
                    int state = updatePrinterState();
                    reply.writeNoException();
                    reply.writeInt(state);
                    return true;
                }
                case TRANSACTION_getPrinterMode: {
                    int mode = getPrinterMode();
                    reply.writeNoException();
                    reply.writeInt(mode);
                    return true;
                }
            }
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements IWoyouService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private static Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private static void writeCallback(Parcel data, ICallback callback) {
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            }

            /** Sends the call and returns the int answer (0 for void methods). */
            private int call(int code, Parcel data, boolean answers) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return answers ? reply.readInt() : 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void printerInit(ICallback callback) throws RemoteException {
                Parcel data = start();
                writeCallback(data, callback);
                call(TRANSACTION_printerInit, data, false);
            }

            @Override
            public void printerSelfChecking(ICallback callback) throws RemoteException {
                Parcel data = start();
                writeCallback(data, callback);
                call(TRANSACTION_printerSelfChecking, data, false);
            }

            @Override
            public void lineWrap(int n, ICallback callback) throws RemoteException {
                Parcel data = start();
                data.writeInt(n);
                writeCallback(data, callback);
                call(TRANSACTION_lineWrap, data, false);
            }

            @Override
            public void sendRAWData(byte[] bytes, ICallback callback) throws RemoteException {
                Parcel data = start();
                data.writeByteArray(bytes);
                writeCallback(data, callback);
                call(TRANSACTION_sendRAWData, data, false);
            }

            @Override
            public void setAlignment(int alignment, ICallback callback) throws RemoteException {
                Parcel data = start();
                data.writeInt(alignment);
                writeCallback(data, callback);
                call(TRANSACTION_setAlignment, data, false);
            }

            @Override
            public void printTextWithFont(String text, String typeface, float fontsize, ICallback callback)
                    throws RemoteException {
                Parcel data = start();
                data.writeString(text);
                data.writeString(typeface);
                data.writeFloat(fontsize);
                writeCallback(data, callback);
                call(TRANSACTION_printTextWithFont, data, false);
            }

            @Override
            public void printBitmap(Bitmap bitmap, ICallback callback) throws RemoteException {
                Parcel data = start();
                if (bitmap != null) {
                    data.writeInt(1);
                    bitmap.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
                writeCallback(data, callback);
                call(TRANSACTION_printBitmap, data, false);
            }

            @Override
            public void printBarCode(String text, int symbology, int height, int width, int textposition,
                                     ICallback callback) throws RemoteException {
                Parcel data = start();
                data.writeString(text);
                data.writeInt(symbology);
                data.writeInt(height);
                data.writeInt(width);
                data.writeInt(textposition);
                writeCallback(data, callback);
                call(TRANSACTION_printBarCode, data, false);
            }

            @Override
            public void printQRCode(String text, int modulesize, int errorlevel, ICallback callback)
                    throws RemoteException {
                Parcel data = start();
                data.writeString(text);
                data.writeInt(modulesize);
                data.writeInt(errorlevel);
                writeCallback(data, callback);
                call(TRANSACTION_printQRCode, data, false);
            }

            @Override
            public int updatePrinterState() throws RemoteException {
                return call(TRANSACTION_updatePrinterState, start(), true);
            }

            @Override
            public int getPrinterMode() throws RemoteException {
                return call(TRANSACTION_getPrinterMode, start(), true);
            }
        }
    }
}
