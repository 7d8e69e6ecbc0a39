// Stand-in for the antivirus engine SDK's callback binder interface `app.scan.remote.ScanCallbackBase`
// (outside code that no registry serves): the engine reports scan progress and results through it.
// Written in the shape an AIDL compiler gives (interface, Stub with asInterface, Proxy), so that it also
// works when the engine service runs in its own process.
package app.scan.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ap.use.model.ScanInfo;

import java.util.List;

public interface ScanCallbackBase extends IInterface {
    /** Called once per scanned item; processedCount == totalCount marks the end of the task. */
    void onAppsScanned(int progress, long taskId, int processedCount, int totalCount, List<ScanInfo> items) throws RemoteException;

    /** Called by the cloud stage with its message; returns whether the app took it. */
    boolean onCloudResult(long taskId, String message, int scanCloudMode) throws RemoteException;

    abstract class ScanCallbackStub extends Binder implements ScanCallbackBase {
        static final String DESCRIPTOR = "app.scan.remote.ScanCallbackBase";
        static final int TRANSACTION_onAppsScanned = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onCloudResult = IBinder.FIRST_CALL_TRANSACTION + 1;

        public ScanCallbackStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ScanCallbackBase asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ScanCallbackBase) {
                return (ScanCallbackBase) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onAppsScanned: {
                    data.enforceInterface(DESCRIPTOR);
                    int progress = data.readInt();
                    long taskId = data.readLong();
                    int processed = data.readInt();
                    int total = data.readInt();
                    List<ScanInfo> items = ScanInfo.readList(data);
                    onAppsScanned(progress, taskId, processed, total, items);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCloudResult: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean taken = onCloudResult(data.readLong(), data.readString(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(taken ? 1 : 0);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ScanCallbackBase {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onAppsScanned(int progress, long taskId, int processedCount, int totalCount, List<ScanInfo> items) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(progress);
                    data.writeLong(taskId);
                    data.writeInt(processedCount);
                    data.writeInt(totalCount);
                    data.writeTypedList(items);
                    remote.transact(TRANSACTION_onAppsScanned, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean onCloudResult(long taskId, String message, int scanCloudMode) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(taskId);
                    data.writeString(message);
                    data.writeInt(scanCloudMode);
                    remote.transact(TRANSACTION_onCloudResult, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
