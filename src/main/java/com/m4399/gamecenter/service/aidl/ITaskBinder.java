/*
 * Binder IPC contract for a task service with five calls. Stub is the service-side base: it checks
 * the interface token on each incoming transaction and dispatches by code to the implementation.
 * Proxy is the client side: it writes each call into a Parcel, sends it synchronously and reads
 * the reply. asInterface returns the local object for a binder in the same process and otherwise
 * wraps it in a Proxy. A process-wide default implementation can be installed once and is used by
 * proxies when a transaction returns false.
 */
package com.m4399.gamecenter.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract for the task service. Both ends must agree on the descriptor and on the codes 1
 * to 5.
 */
public interface ITaskBinder extends IInterface {
    /**
     * Takes no arguments and returns nothing; the reply carries only the exception status.
     */
    void getGameBoxUdId() throws RemoteException;

    /**
     * The result travels as an int, 1 for true and 0 for false.
     */
    boolean isTaskRunning() throws RemoteException;

    /**
     * The callback is sent as a strong binder, so the service receives a handle it can call back
     * through.
     */
    void registerCallback(ISdkTaskCallback iSdkTaskCallback) throws RemoteException;

    void stopRunningTask() throws RemoteException;

    void unregisterCallback(ISdkTaskCallback iSdkTaskCallback) throws RemoteException;

    public static abstract class Stub extends Binder implements ITaskBinder {
        /**
         * Proxy writes this as the interface token, onTransact enforces it, and asInterface uses
         * it for the local lookup.
         */
        private static final String DESCRIPTOR = "com.m4399.gamecenter.service.aidl.ITaskBinder";
        /**
         * Codes are not in declaration order: isTaskRunning is 1, stopRunningTask 2,
         * registerCallback 3, unregisterCallback 4 and getGameBoxUdId 5. Both Proxy and onTransact
         * read these constants.
         */
        static final int TRANSACTION_getGameBoxUdId = 5;
        static final int TRANSACTION_isTaskRunning = 1;
        static final int TRANSACTION_registerCallback = 3;
        static final int TRANSACTION_stopRunningTask = 2;
        static final int TRANSACTION_unregisterCallback = 4;

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface finds it in
            // the same process and asInterface skips marshalling.
            attachInterface(this, DESCRIPTOR);
        }

        private static class Proxy implements ITaskBinder {
            /**
             * Static and shared by every proxy; it is set only through setDefaultImpl.
             */
            public static ITaskBinder sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            public boolean isTaskRunning() throws RemoteException {
                boolean _result = false;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must be written first, because onTransact's enforceInterface reads
                    // it before any argument.
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Flags 0 make this a blocking two-way call that waits for the reply.
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_isTaskRunning, _data, _reply, 0);
                    // A true status, or no default installed, means the reply is read;
                    // readException rethrows an exception the service wrote. A false status with a
                    // default installed delegates the call locally instead.
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // Any non-zero int counts as true, so 1 gives true and 0 gives false.
                        if (_reply.readInt() != 0) {
                            _result = true;
                        }
                        return _result;
                    }
                    return Stub.getDefaultImpl().isTaskRunning();
                } finally {
                    // The finally block returns both parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void stopRunningTask() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_stopRunningTask, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().stopRunningTask();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void registerCallback(ISdkTaskCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null callback is written as a null binder instead of throwing.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        // The default implementation receives the original callback object, not
                        // its binder.
                        Stub.getDefaultImpl().registerCallback(callback);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void unregisterCallback(ISdkTaskCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().unregisterCallback(callback);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void getGameBoxUdId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_getGameBoxUdId, _data, _reply, 0);
                    if (_status || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                    } else {
                        Stub.getDefaultImpl().getGameBoxUdId();
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * A null binder gives null. A same-process binder whose local interface is an ITaskBinder
         * is returned as is, so calls run directly on the caller's thread. Any other binder is
         * wrapped in a Proxy.
         */
        public static ITaskBinder asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof ITaskBinder)) {
                return new Proxy(obj);
            }
            return (ITaskBinder) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case enforces the token first, so a caller with a different descriptor gets a
         * SecurityException. The no-exception marker is written before any result, matching the
         * Proxy's readException-then-read order. Unknown codes fall through to Binder.onTransact.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_isTaskRunning:
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = isTaskRunning();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case TRANSACTION_stopRunningTask:
                    data.enforceInterface(DESCRIPTOR);
                    stopRunningTask();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerCallback:
                    data.enforceInterface(DESCRIPTOR);
                    // Rebuilds a callback interface from the binder that Proxy wrote.
                    registerCallback(ISdkTaskCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterCallback:
                    data.enforceInterface(DESCRIPTOR);
                    unregisterCallback(ISdkTaskCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getGameBoxUdId:
                    data.enforceInterface(DESCRIPTOR);
                    getGameBoxUdId();
                    reply.writeNoException();
                    return true;
                // Answers with the descriptor and does not check any token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * A second call throws IllegalStateException even when the same impl is passed. A null
         * impl returns false and installs nothing. The first non-null impl is installed and
         * returns true.
         */
        public static boolean setDefaultImpl(ITaskBinder impl) {
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl == null) {
                return false;
            } else {
                Proxy.sDefaultImpl = impl;
                return true;
            }
        }

        public static ITaskBinder getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Fixed answers: never running, all other calls no-ops, and no binder.
     */
    public static class Default implements ITaskBinder {
        public boolean isTaskRunning() throws RemoteException {
            return false;
        }

        public void stopRunningTask() throws RemoteException {
        }

        public void registerCallback(ISdkTaskCallback callback) throws RemoteException {
        }

        public void unregisterCallback(ISdkTaskCallback callback) throws RemoteException {
        }

        public void getGameBoxUdId() throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
