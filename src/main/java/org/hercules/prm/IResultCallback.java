/*
 * Binder plumbing for the permission answer. Stub is the receiving side: it checks the interface
 * token, reads one string array and calls accept or deny according to the transaction code. Proxy
 * is the sending side: it writes the token and the array, then makes a blocking transact.
 * asInterface returns the stub itself when the binder lives in this process, so calls in the same
 * process skip the parcels. Both sides must agree on the descriptor, on the two codes and on the
 * order of token then array.
 */
package org.hercules.prm;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The answer to a permission request: the permissions granted, and those denied. */
public interface IResultCallback extends IInterface {

    void accept(String[] permissions) throws RemoteException;

    void deny(String[] permissions) throws RemoteException;

    abstract class Stub extends Binder implements IResultCallback {
        private static final String DESCRIPTOR = "org.hercules.prm.IResultCallback";
        /**
         * Codes below FIRST_CALL_TRANSACTION belong to the framework. Accept is the first user
         * code and deny the next, so reordering these breaks any peer built with the old
         * numbering.
         */
        static final int TRANSACTION_accept = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_deny = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // attachInterface is what lets queryLocalInterface find this stub by its descriptor,
            // which asInterface depends on.
            attachInterface(this, DESCRIPTOR);
        }

        public static IResultCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A null binder gives null, a binder from this process gives the stub itself, and any
            // other binder is wrapped in a new Proxy that parcels each call.
            return local instanceof IResultCallback ? (IResultCallback) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Unknown codes go to Binder's own handling instead of being read as a permission
            // array.
            if (code != TRANSACTION_accept && code != TRANSACTION_deny) {
                return super.onTransact(code, data, reply, flags);
            }
            // enforceInterface throws when the parcel's token is not this descriptor, so a parcel
            // meant for another interface is never read as an array.
            data.enforceInterface(DESCRIPTOR);
            String[] permissions = data.createStringArray();
            if (code == TRANSACTION_accept) {
                accept(permissions);
            } else {
                deny(permissions);
            }
            // The reply carries no value, only the no-exception marker that the proxy's
            // readException expects.
            reply.writeNoException();
            return true;
        }

        private static final class Proxy implements IResultCallback {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void accept(String[] permissions) throws RemoteException {
                call(TRANSACTION_accept, permissions);
            }

            @Override
            public void deny(String[] permissions) throws RemoteException {
                call(TRANSACTION_deny, permissions);
            }

            private void call(int code, String[] permissions) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringArray(permissions);
                    // Flags 0 make a two-way call, so the caller waits until the remote accept or
                    // deny has returned.
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    // The finally block releases both parcels even when transact or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
