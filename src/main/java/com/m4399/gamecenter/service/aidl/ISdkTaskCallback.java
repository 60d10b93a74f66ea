/*
 * Declares the callback's binder type: Stub is the base a local implementation extends, Proxy
 * wraps a binder living in another process, and asInterface chooses between them.
 */
package com.m4399.gamecenter.service.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Callback the SDK hands to the task service through ITaskBinder.registerCallback.
 */
public interface ISdkTaskCallback extends IInterface {

    public static abstract class Stub extends Binder implements ISdkTaskCallback {
        private static final String DESCRIPTOR = "com.m4399.gamecenter.service.aidl.ISdkTaskCallback";

        public Stub() {
            // Registers this object under DESCRIPTOR, which is what lets asInterface later find it
            // through queryLocalInterface.
            attachInterface(this, DESCRIPTOR);
        }

        private static class Proxy implements ISdkTaskCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }
        }

        public static ISdkTaskCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from this process returns the object attached in the Stub constructor, so
            // it is used as is; anything else gets a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof ISdkTaskCallback)) {
                return new Proxy(obj);
            }
            return (ISdkTaskCallback) iin;
        }

        public IBinder asBinder() {
            return this;
        }
    }
}
