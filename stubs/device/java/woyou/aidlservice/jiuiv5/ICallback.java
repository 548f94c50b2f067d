/*
 * Stand-in for the built-in printer's AIDL callback interface (woyou.aidlservice.jiuiv5.ICallback),
 * which no registry serves. Written by hand the way the aidl tool would generate it from
 *
 *   oneway interface ICallback {
 *       void onRunResult(boolean isSuccess);
 *       void onReturnString(String result);
 *       void onRaiseException(int code, String msg);
 *       void onPrintResult(int code, String msg);
 *   }
 *
 * with just the methods the app implements (SunMiPrinterAidlUtil.generateCB).
 */
package woyou.aidlservice.jiuiv5;

public interface ICallback extends android.os.IInterface {

    void onRunResult(boolean isSuccess) throws android.os.RemoteException;

    void onReturnString(String result) throws android.os.RemoteException;

    void onRaiseException(int code, String msg) throws android.os.RemoteException;

    void onPrintResult(int code, String msg) throws android.os.RemoteException;

    abstract class Stub extends android.os.Binder implements ICallback {
        private static final String DESCRIPTOR = "woyou.aidlservice.jiuiv5.ICallback";

        static final int TRANSACTION_onRunResult = android.os.IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onReturnString = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onRaiseException = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onPrintResult = android.os.IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ICallback asInterface(android.os.IBinder obj) {
            if (obj == null) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ICallback) {
                return (ICallback) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags)
                throws android.os.RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onRunResult:
                    data.enforceInterface(DESCRIPTOR);
                    onRunResult(data.readInt() != 0);
                    return true;
                case TRANSACTION_onReturnString:
                    data.enforceInterface(DESCRIPTOR);
                    onReturnString(data.readString());
                    return true;
                case TRANSACTION_onRaiseException: {
                    data.enforceInterface(DESCRIPTOR);
                    int c = data.readInt();
                    onRaiseException(c, data.readString());
                    return true;
                }
                case TRANSACTION_onPrintResult: {
                    data.enforceInterface(DESCRIPTOR);
                    int c = data.readInt();
                    onPrintResult(c, data.readString());
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ICallback {
            private final android.os.IBinder remote;

            Proxy(android.os.IBinder remote) {
                this.remote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return remote;
            }

            private void call(int code, android.os.Parcel data) throws android.os.RemoteException {
                try {
                    remote.transact(code, data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            private android.os.Parcel start() {
                android.os.Parcel data = android.os.Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            @Override
            public void onRunResult(boolean isSuccess) throws android.os.RemoteException {
                android.os.Parcel data = start();
                data.writeInt(isSuccess ? 1 : 0);
                call(TRANSACTION_onRunResult, data);
            }

            @Override
            public void onReturnString(String result) throws android.os.RemoteException {
                android.os.Parcel data = start();
                data.writeString(result);
                call(TRANSACTION_onReturnString, data);
            }

            @Override
            public void onRaiseException(int code, String msg) throws android.os.RemoteException {
                android.os.Parcel data = start();
                data.writeInt(code);
                data.writeString(msg);
                call(TRANSACTION_onRaiseException, data);
            }

            @Override
            public void onPrintResult(int code, String msg) throws android.os.RemoteException {
                android.os.Parcel data = start();
                data.writeInt(code);
                data.writeString(msg);
                call(TRANSACTION_onPrintResult, data);
            }
        }
    }
}
