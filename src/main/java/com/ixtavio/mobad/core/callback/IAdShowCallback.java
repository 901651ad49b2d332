/*
 * Defines a Binder callback through which one side reports ad display events (reward, render,
 * show, click, close, video play, pause and resume, status, finish) to another side, possibly in
 * another process. Callers get an IAdShowCallback from Stub.asInterface. In the same process this
 * is the Stub itself, and calls run directly. Otherwise it is a Proxy2 that writes each call into
 * a Parcel and sends it with a numbered transaction. The receiving Stub's onTransact reads the
 * Parcel back in the same order and calls the abstract method that the subclass implements. Proxy2
 * and onTransact must agree on each code, on the order of fields, and on the 1/0 presence flag
 * written before every nullable parcelable.
 */
package com.ixtavio.mobad.core.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ixtavio.mobad.core.entity.data.ResultData;
import com.ixtavio.mobad.core.entity.ext.OnClickExt;
import com.ixtavio.mobad.core.entity.ext.OnCloseExt;
import com.ixtavio.mobad.core.entity.ext.OnRenderExt;
import com.ixtavio.mobad.core.entity.ext.OnRewardExt;
import com.ixtavio.mobad.core.entity.ext.OnShowExt;
import com.ixtavio.mobad.core.entity.ext.OnVideoPlayExt;

import java.util.Map;

/**
 * Every method is a two-way call. A Proxy2 caller blocks until the receiver's method has returned,
 * and an exception the receiver reports in the reply is rethrown on the caller's side.
 */
public interface IAdShowCallback extends IInterface {

    void onReward(OnRewardExt ext) throws RemoteException;

    void onRender(OnRenderExt ext, ResultData data) throws RemoteException;

    /**
     * The invoker is sent as a live binder, so the receiver can call back into the sender's
     * IShowInvoker object. It may be null.
     */
    void onShow(OnShowExt ext, IShowInvoker invoker) throws RemoteException;

    void onShowResult(OnShowExt ext, ResultData data) throws RemoteException;

    void onClick(OnClickExt ext) throws RemoteException;

    void onClose(OnCloseExt ext) throws RemoteException;

    void onVideoPlay(OnVideoPlayExt ext) throws RemoteException;

    void onVideoPause(OnVideoPlayExt ext) throws RemoteException;

    void onVideoPlayResult(OnVideoPlayExt ext, ResultData data) throws RemoteException;

    void onVideoResume(OnVideoPlayExt ext) throws RemoteException;

    /**
     * The map travels through Parcel.writeMap and readHashMap, so its keys and values must be
     * types a Parcel can write. Across processes the receiver gets a new HashMap, not the caller's
     * instance.
     */
    void onStatus(Map map) throws RemoteException;

    /**
     * No arguments are sent; the transaction carries only the interface token.
     */
    void onAdFinish() throws RemoteException;

    abstract class Stub extends Binder implements IAdShowCallback {
        /**
         * Registering the descriptor lets queryLocalInterface on this binder return this object,
         * which asInterface uses to skip parceling within one process.
         */
        public Stub() {
            attachInterface(this, "com.ixtavio.mobad.core.callback.IAdShowCallback");
        }

        /**
         * Returns null for a null binder. It returns the local object when the binder was created
         * in this process by a Stub with this descriptor, and otherwise a new Proxy2 that wraps
         * the binder. A new proxy is made on each call, so two proxies for the same binder are
         * different objects.
         */
        public static IAdShowCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface iInterface = binder.queryLocalInterface("com.ixtavio.mobad.core.callback.IAdShowCallback");
                return (IAdShowCallback) ((iInterface != null && iInterface instanceof IAdShowCallback) ? iInterface : new Proxy2(binder));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Receiving side: the switch picks the method by transaction code and reads the arguments
         * in exactly the order the matching Proxy2 method wrote them. For example, onRender sent
         * with a render ext and a null result writes the token, 1, the ext's fields, then 0. Case
         * 2 reads 1 and builds the ext, then reads 0 and passes a null ResultData.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // These start as null so that a 0 flag passes null. Only one case runs per
            // transaction, so cases 2, 4 and 9 can share resultData without carrying values over.
            OnVideoPlayExt resumeExt = null;
            OnVideoPlayExt pauseExt = null;
            OnVideoPlayExt playExt = null;
            OnCloseExt closeExt = null;
            OnClickExt clickExt = null;
            OnShowExt showExt = null;
            OnRewardExt rewardExt = null;
            ResultData resultData = null;
            switch (code) {
                // INTERFACE_TRANSACTION: report the descriptor
                case 1598968902:
                    reply.writeString("com.ixtavio.mobad.core.callback.IAdShowCallback");
                    return true;
                case 1:
                    // enforceInterface checks that the caller wrote this descriptor as its
                    // interface token and throws SecurityException if not. Every case does this
                    // before reading any argument.
                    data.enforceInterface("com.ixtavio.mobad.core.callback.IAdShowCallback");
                    if (data.readInt() != 0) {rewardExt = OnRewardExt.CREATOR.createFromParcel(data);}
                    this.onReward(rewardExt);
                    // Marks the reply as successful; the proxy's readException reads this header
                    // first.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.ixtavio.mobad.core.callback.IAdShowCallback");
                    OnRenderExt renderExt = data.readInt() != 0 ? OnRenderExt.CREATOR.createFromParcel(data) : null;
                    if (data.readInt() != 0) {resultData = ResultData.CREATOR.createFromParcel(data);}
                    this.onRender(renderExt, resultData);
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.ixtavio.mobad.core.callback.IAdShowCallback");
                    if (data.readInt() != 0) {showExt = OnShowExt.CREATOR.createFromParcel(data);}
                    // readStrongBinder yields the sender's IShowInvoker binder or null.
                    // asInterface turns it into a proxy, or into the local object when both ends
                    // share a process, and passes null through.
                    this.onShow(showExt, IShowInvoker.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 4:
                    data.enforceInterface("com.ixtavio.mobad.core.callback.IAdShowCallback");
                    OnShowExt showResultExt = data.readInt() != 0 ? OnShowExt.CREATOR.createFromParcel(data) : null;
                    if (data.readInt() != 0) {resultData = ResultData.CREATOR.createFromParcel(data);}

                    this.onShowResult(showResultExt, resultData);
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.ixtavio.mobad.core.callback.IAdShowCallback");
                    if (data.readInt() != 0) {clickExt = OnClickExt.CREATOR.createFromParcel(data);}
                    this.onClick(clickExt);
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface("com.ixtavio.mobad.core.callback.IAdShowCallback");
                    if (data.readInt() != 0) {closeExt = OnCloseExt.CREATOR.createFromParcel(data);}
                    this.onClose(closeExt);
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface("com.ixtavio.mobad.core.callback.IAdShowCallback");
                    if (data.readInt() != 0) {playExt = OnVideoPlayExt.CREATOR.createFromParcel(data);}
                    this.onVideoPlay(playExt);
                    reply.writeNoException();
                    return true;
                case 8:
                    data.enforceInterface("com.ixtavio.mobad.core.callback.IAdShowCallback");
                    if (data.readInt() != 0) {pauseExt = OnVideoPlayExt.CREATOR.createFromParcel(data);}
                    this.onVideoPause(pauseExt);
                    reply.writeNoException();
                    return true;
                case 9:
                    data.enforceInterface("com.ixtavio.mobad.core.callback.IAdShowCallback");
                    OnVideoPlayExt videoExt = data.readInt() != 0 ? OnVideoPlayExt.CREATOR.createFromParcel(data) : null;
                    if (data.readInt() != 0) {resultData = ResultData.CREATOR.createFromParcel(data);}
                    this.onVideoPlayResult(videoExt, resultData);
                    reply.writeNoException();
                    return true;
                case 10:
                    data.enforceInterface("com.ixtavio.mobad.core.callback.IAdShowCallback");
                    if (data.readInt() != 0) {resumeExt = OnVideoPlayExt.CREATOR.createFromParcel(data);}
                    this.onVideoResume(resumeExt);
                    reply.writeNoException();
                    return true;
                case 11:
                    data.enforceInterface("com.ixtavio.mobad.core.callback.IAdShowCallback");
                    // The Stub's own class loader is used to resolve any custom classes among the
                    // map's values.
                    this.onStatus(data.readHashMap(this.getClass().getClassLoader()));
                    reply.writeNoException();
                    return true;
                case 12:
                    data.enforceInterface("com.ixtavio.mobad.core.callback.IAdShowCallback");
                    this.onAdFinish();
                    reply.writeNoException();
                    return true;
            }

            // Codes not listed here go to Binder's default handling, which returns false for codes
            // it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Calling side: each method serializes its arguments and blocks in transact until the
         * receiver replies. The remote binder is kept for the proxy's lifetime, and asBinder
         * returns it unchanged.
         */
        public static class Proxy2 implements IAdShowCallback {
            private IBinder remote;

            public Proxy2(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void onReward(OnRewardExt ext) throws RemoteException {
                // Both Parcels come from the platform pool and are recycled in finally, so they
                // are returned even if transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    // The token must come first, because the Stub's enforceInterface reads it
                    // before any argument.
                    data.writeInterfaceToken("com.ixtavio.mobad.core.callback.IAdShowCallback");
                    // Presence flag: 1 followed by the ext's fields, or 0 alone for null, which
                    // the Stub reads back as null.
                    if (ext != null) {
                        data.writeInt(1);
                        ext.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // Code 1 selects case 1 in onTransact. Flags 0 makes this a two-way call that
                    // waits for the reply.
                    this.remote.transact(1, data, reply, 0);
                    // Rethrows on this side an exception the receiver reported in the reply;
                    // otherwise returns normally.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            /**
             * The ResultData parameter is named data1 because data names the outgoing Parcel.
             */
            public void onRender(OnRenderExt ext, ResultData data1) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ixtavio.mobad.core.callback.IAdShowCallback");
                    if (ext != null) {
                        data.writeInt(1);
                        ext.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // The second flag and body follow the ext, in the order that case 2 reads
                    // them.
                    if (data1 != null) {
                        data.writeInt(1);
                        data1.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public void onShow(OnShowExt ext, IShowInvoker invoker) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ixtavio.mobad.core.callback.IAdShowCallback");
                    if (ext != null) {
                        data.writeInt(1);
                        ext.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // A null invoker is written as a null binder, which the receiver gets back as
                    // a null IShowInvoker.
                    data.writeStrongBinder(invoker != null ? invoker.asBinder() : null);
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public void onShowResult(OnShowExt ext, ResultData data1) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ixtavio.mobad.core.callback.IAdShowCallback");
                    if (ext != null) {
                        data.writeInt(1);
                        ext.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    if (data1 != null) {
                        data.writeInt(1);
                        data1.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // Code 4 carries the same OnShowExt as onShow (code 3), but with a ResultData
                    // where onShow has an invoker. Only the code tells the receiver which layout
                    // to read.
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public void onClick(OnClickExt ext) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ixtavio.mobad.core.callback.IAdShowCallback");
                    if (ext != null) {
                        data.writeInt(1);
                        ext.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.remote.transact(5, data, reply, 0);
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
                    data.writeInterfaceToken("com.ixtavio.mobad.core.callback.IAdShowCallback");
                    if (ext != null) {
                        data.writeInt(1);
                        ext.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public void onVideoPlay(OnVideoPlayExt ext) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ixtavio.mobad.core.callback.IAdShowCallback");
                    if (ext != null) {
                        data.writeInt(1);
                        ext.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public void onVideoPause(OnVideoPlayExt ext) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ixtavio.mobad.core.callback.IAdShowCallback");
                    if (ext != null) {
                        data.writeInt(1);
                        ext.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    // Pause, play and resume all send one OnVideoPlayExt. Only the transaction
                    // code (8 here, 7 and 10 for the others) tells the receiver which method to
                    // call.
                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public void onVideoPlayResult(OnVideoPlayExt ext, ResultData data1) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ixtavio.mobad.core.callback.IAdShowCallback");
                    if (ext != null) {
                        data.writeInt(1);
                        ext.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    if (data1 != null) {
                        data.writeInt(1);
                        data1.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.remote.transact(9, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public void onVideoResume(OnVideoPlayExt ext) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ixtavio.mobad.core.callback.IAdShowCallback");
                    if (ext != null) {
                        data.writeInt(1);
                        ext.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    this.remote.transact(10, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            public void onStatus(Map map) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.ixtavio.mobad.core.callback.IAdShowCallback");
                    // The entries are written with Parcel's generic value encoding, and case 11
                    // reads them back with readHashMap.
                    data.writeMap(map);
                    this.remote.transact(11, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            @Override
            public void onAdFinish() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.ixtavio.mobad.core.callback.IAdShowCallback");
                    this.remote.transact(12, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
