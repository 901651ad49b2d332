/*
 * Defines a one-method Binder interface. It lets the receiver of an onShow callback trigger an
 * action back in the process that created the invoker. A local Stub subclass implements invoke.
 * The other side reaches it through asInterface, either as the Stub itself or as a Proxy2 that
 * sends transaction code 1 and waits for the reply.
 */
package com.ixtavio.mobad.core.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IShowInvoker extends IInterface {

    public void invoke() throws RemoteException;

    abstract class Stub extends Binder implements IShowInvoker {
        public Stub() {
            attachInterface(this, "com.ixtavio.mobad.core.callback.IShowInvoker");
        }

        /**
         * Returns null for null. It returns the local Stub when the binder belongs to this
         * process, and otherwise a new Proxy2.
         */
        public static IShowInvoker asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface iInterface = binder.queryLocalInterface("com.ixtavio.mobad.core.callback.IShowInvoker");
            return (iInterface != null && (iInterface instanceof IShowInvoker)) ? (IShowInvoker) iInterface : new Proxy2(binder);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION: report the descriptor
                case 1598968902:
                    reply.writeString("com.ixtavio.mobad.core.callback.IShowInvoker");
                    return true;
                case 1:
                    data.enforceInterface("com.ixtavio.mobad.core.callback.IShowInvoker");
                    // Reached only through a transaction. The local object returned by asInterface
                    // calls invoke directly, without passing through this switch.
                    invoke();
                    reply.writeNoException();
                    return true;
            }

            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy2 implements IShowInvoker {
            private IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void invoke() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ixtavio.mobad.core.callback.IShowInvoker");
                    // No arguments follow the token. Flags 0 blocks until invoke has run on the
                    // other side and the reply has arrived.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
