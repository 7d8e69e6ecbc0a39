// Stand-in for the antivirus engine SDK's service binder interface `app.scan.remote.IScanService`
// (outside code that no registry serves): what `app.scan.ScanServiceManager` calls on the bound
// `org.bv.BvService`. Written in the shape an AIDL compiler gives (interface, Stub with asInterface, Proxy),
// so that it also works when the engine service runs in its own process.
package app.scan.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ap.use.model.ScanInfo;

import java.util.List;

public interface IScanService extends IInterface {
    /** Credentials of the engine; this engine accepts any. */
    void initialize(String key, String token, String secret, String extra) throws RemoteException;

    /** Cloud stage over items already scanned; returns the task id. */
    long startScan(List<ScanInfo> items, int scanMode, ScanCallbackBase callback) throws RemoteException;

    boolean cancelScan(long taskId) throws RemoteException;

    /** Scans every installed app; returns the task id. */
    long scanAll(ScanCallbackBase callback) throws RemoteException;

    /** Scans one installed package (by name), one APK file, or the APK files under a folder. */
    long scanByPath(String path, ScanCallbackBase callback) throws RemoteException;

    /** Scans the APK files under a folder (the storage stage of the full scan). */
    long scanPendingPath(String path, ScanCallbackBase callback) throws RemoteException;

    abstract class ScanServiceStub extends Binder implements IScanService {
        static final String DESCRIPTOR = "app.scan.remote.IScanService";
        static final int TRANSACTION_initialize = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_startScan = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_cancelScan = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_scanAll = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_scanByPath = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_scanPendingPath = IBinder.FIRST_CALL_TRANSACTION + 5;

        public ScanServiceStub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IScanService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IScanService) {
                return (IScanService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code < TRANSACTION_initialize || code > TRANSACTION_scanPendingPath) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_initialize:
                    initialize(data.readString(), data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_startScan: {
                    List<ScanInfo> items = ScanInfo.readList(data);
                    int mode = data.readInt();
                    long id = startScan(items, mode, ScanCallbackBase.ScanCallbackStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeLong(id);
                    return true;
                }
                case TRANSACTION_cancelScan: {
                    boolean done = cancelScan(data.readLong());
                    reply.writeNoException();
                    reply.writeInt(done ? 1 : 0);
                    return true;
                }
                case TRANSACTION_scanAll: {
                    long id = scanAll(ScanCallbackBase.ScanCallbackStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeLong(id);
                    return true;
                }
                default: {
                    String path = data.readString();
                    ScanCallbackBase cb = ScanCallbackBase.ScanCallbackStub.asInterface(data.readStrongBinder());
                    long id = code == TRANSACTION_scanByPath ? scanByPath(path, cb) : scanPendingPath(path, cb);
                    reply.writeNoException();
                    reply.writeLong(id);
                    return true;
                }
            }
        }

        private static class Proxy implements IScanService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private Parcel call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RuntimeException | RemoteException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private Parcel start() {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                return data;
            }

            private long readLong(Parcel reply) {
                long value = reply.readLong();
                reply.recycle();
                return value;
            }

            private IBinder binderOf(ScanCallbackBase callback) {
                return callback != null ? callback.asBinder() : null;
            }

            @Override
            public void initialize(String key, String token, String secret, String extra) throws RemoteException {
                Parcel data = start();
                data.writeString(key);
                data.writeString(token);
                data.writeString(secret);
                data.writeString(extra);
                call(TRANSACTION_initialize, data).recycle();
            }

            @Override
            public long startScan(List<ScanInfo> items, int scanMode, ScanCallbackBase callback) throws RemoteException {
                Parcel data = start();
                data.writeTypedList(items);
                data.writeInt(scanMode);
                data.writeStrongBinder(binderOf(callback));
                return readLong(call(TRANSACTION_startScan, data));
            }

            @Override
            public boolean cancelScan(long taskId) throws RemoteException {
                Parcel data = start();
                data.writeLong(taskId);
                Parcel reply = call(TRANSACTION_cancelScan, data);
                boolean done = reply.readInt() != 0;
                reply.recycle();
                return done;
            }

            @Override
            public long scanAll(ScanCallbackBase callback) throws RemoteException {
                Parcel data = start();
                data.writeStrongBinder(binderOf(callback));
                return readLong(call(TRANSACTION_scanAll, data));
            }

            @Override
            public long scanByPath(String path, ScanCallbackBase callback) throws RemoteException {
                Parcel data = start();
                data.writeString(path);
                data.writeStrongBinder(binderOf(callback));
                return readLong(call(TRANSACTION_scanByPath, data));
            }

            @Override
            public long scanPendingPath(String path, ScanCallbackBase callback) throws RemoteException {
                Parcel data = start();
                data.writeString(path);
                data.writeStrongBinder(binderOf(callback));
                return readLong(call(TRANSACTION_scanPendingPath, data));
            }
        }
    }
}
