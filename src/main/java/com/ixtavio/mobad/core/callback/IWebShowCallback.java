/*
 * Defines a smaller Binder callback with three events (show, close and status), sent with
 * transaction codes 1 to 3. Proxy2 writes each call into a Parcel and blocks on transact. The
 * Stub's onTransact checks the interface token, reads the arguments back in the same order and
 * calls the subclass's method. onShow hands over an IShowInvoker binder that the receiver can call
 * back. Each nullable parcelable travels after a 1/0 presence flag.
 */
package com.ixtavio.mobad.core.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ixtavio.mobad.core.entity.ext.OnCloseExt;
import com.ixtavio.mobad.core.entity.ext.OnShowExt;

import java.util.HashMap;
import java.util.Map;

public interface IWebShowCallback extends IInterface {
    void onShow(OnShowExt ext, IShowInvoker invoker) throws RemoteException;

    void onClose(OnCloseExt ext) throws RemoteException;

    void onStatus(Map map) throws RemoteException;

    abstract class Stub extends Binder implements IWebShowCallback {
        public Stub() {
            attachInterface(this, "com.ixtavio.mobad.core.callback.IWebShowCallback");
        }

        /**
         * Gives back the local object when the binder was created by a Stub in this process, so
         * calls skip parceling. Otherwise it wraps the binder in a new Proxy2; null stays null.
         */
        public static IWebShowCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface("com.ixtavio.mobad.core.callback.IWebShowCallback");
                return (IWebShowCallback) ((iInterface != null && iInterface instanceof IWebShowCallback) ? iInterface : new Proxy2(binder));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case must read exactly what the Proxy2 method with the same code wrote, in the same
         * order: token, then flag, then body.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // INTERFACE_TRANSACTION: report the descriptor
                case 1598968902:
                    reply.writeString("com.ixtavio.mobad.core.callback.IWebShowCallback");
                    return true;
                case 1:
                    data.enforceInterface("com.ixtavio.mobad.core.callback.IWebShowCallback");
                    OnShowExt showExt = data.readInt() != 0 ? OnShowExt.CREATOR.createFromParcel(data) : null;
                    // The invoker binder is read after the ext, in the order Proxy2.onShow writes
                    // them. A null binder becomes a null invoker.
                    this.onShow(showExt, IShowInvoker.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.ixtavio.mobad.core.callback.IWebShowCallback");
                    OnCloseExt closeExt = data.readInt() != 0 ? OnCloseExt.CREATOR.createFromParcel(data) : null;
                    this.onClose(closeExt);
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.ixtavio.mobad.core.callback.IWebShowCallback");
                    // The generic types are not checked at run time, so onStatus receives whatever
                    // key and value types the caller wrote.
                    HashMap<String, String> hashMap = data.readHashMap(this.getClass().getClassLoader());
                    this.onStatus(hashMap);
                    reply.writeNoException();
                    return true;
            }

            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy2 implements IWebShowCallback {
            private IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void onShow(OnShowExt ext, IShowInvoker invoker) throws RemoteException {
                // The Parcels come from the pool and go back in finally, even when transact
                // throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ixtavio.mobad.core.callback.IWebShowCallback");
                    if (ext != null) {
                        data.writeInt(1);
                        ext.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // Written after the ext's flag and body, which is where case 1 expects it.
                    data.writeStrongBinder(invoker != null ? invoker.asBinder() : null);
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public void onClose(OnCloseExt ext) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ixtavio.mobad.core.callback.IWebShowCallback");
                    if (ext != null) {
                        data.writeInt(1);
                        ext.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // Code 2 must stay paired with case 2 in onTransact, which reads one flagged
                    // OnCloseExt.
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public void onStatus(Map statusMap) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ixtavio.mobad.core.callback.IWebShowCallback");
                    // The map's entries must be types that Parcel can write, or writeMap throws
                    // before anything is sent.
                    data.writeMap(statusMap);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }
}
