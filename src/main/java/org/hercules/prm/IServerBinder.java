/*
 * The same Binder pattern, for the service side of a permission request, with two calls that each
 * start with the request's time as a long. registerCallback follows the time with the callback's
 * binder, and requestpermission follows it with the permission array. Proxy writes token, time,
 * then the second argument, and Stub reads them back in that order. Stub turns the binder back
 * into an IResultCallback through that interface's asInterface, so a callback from this process
 * arrives as the object itself. PermissionService implements the stub.
 */
package org.hercules.prm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** PermissionService's binder: a request's callback, and the request itself, keyed by its time. */
public interface IServerBinder extends IInterface {

    void registerCallback(long time, IResultCallback callback) throws RemoteException;

    void requestpermission(long time, String[] permissions) throws RemoteException;

    abstract class Stub extends Binder implements IServerBinder {
        private static final String DESCRIPTOR = "org.hercules.prm.IServerBinder";
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION;
        /**
         * registerCallback takes the first user code and requestpermission the next; both sides
         * must number them alike.
         */
        static final int TRANSACTION_requestpermission = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IServerBinder asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IServerBinder ? (IServerBinder) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_registerCallback) {
                data.enforceInterface(DESCRIPTOR);
                // A null binder read here becomes a null callback through asInterface, and the
                // implementation receives that null.
                registerCallback(data.readLong(), IResultCallback.Stub.asInterface(data.readStrongBinder()));
            } else if (code == TRANSACTION_requestpermission) {
                data.enforceInterface(DESCRIPTOR);
                // The time must be read before the array because the proxy wrote it first.
                requestpermission(data.readLong(), data.createStringArray());
            } else {
                return super.onTransact(code, data, reply, flags);
            }
            reply.writeNoException();
            return true;
        }

        private static final class Proxy implements IServerBinder {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerCallback(long time, IResultCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeLong(time);
                // A null callback travels as a null binder, which the stub turns back into null.
                data.writeStrongBinder(callback == null ? null : callback.asBinder());
                // send takes over this parcel and recycles it, so nothing may write to data after
                // this call.
                send(TRANSACTION_registerCallback, data);
            }

            @Override
            public void requestpermission(long time, String[] permissions) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeLong(time);
                data.writeStringArray(permissions);
                // As in registerCallback, send releases the parcel it is handed.
                send(TRANSACTION_requestpermission, data);
            }

            /**
             * send only transmits and cleans up. Callers build the whole parcel first, and send
             * recycles both parcels whether or not the call throws.
             */
            private void send(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    // This blocks until the service's method returns, and readException then
                    // rethrows whatever the service reported.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
