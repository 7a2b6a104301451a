/*
 * Defines a two-method interface that works across processes, isOnline and sendMessage, using the
 * Android binder pattern. Stub is the service side: a subclass implements both methods, and
 * onTransact unpacks each incoming parcel and calls the matching one. asInterface gives callers
 * the local object when it is in the same process, or else a Proxy that packs the arguments into a
 * parcel and sends them through the binder. Both sides must agree on the descriptor and the
 * transaction codes.
 */
package com.prideren.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IYTServiceInterface extends IInterface {
    boolean isOnline() throws RemoteException;
    void sendMessage(String to, String message) throws RemoteException;

    public static abstract class Stub extends Binder implements IYTServiceInterface {

        /**
         * The proxy writes this as the interface token and enforceInterface checks it, so both
         * ends must use the same string.
         */
        private static final String DESCRIPTOR = "com.prideren.service.IYTServiceInterface";
        /**
         * The codes start at FIRST_CALL_TRANSACTION, and Stub and Proxy must give each method the
         * same code.
         */
        static final int TRANSACTION_isOnline = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_sendMessage = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null.
         */
        public static IYTServiceInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                // queryLocalInterface finds the object only in the same process; in any other case
                // calls go through a Proxy.
                return ((iin != null) && (iin instanceof IYTServiceInterface)) ? (IYTServiceInterface) iin : new Proxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's request for the interface descriptor.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_isOnline:
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = this.isOnline();
                    reply.writeNoException();
                    // The boolean is sent as the int 1 or 0, and the proxy reads any non-zero
                    // value as true.
                    reply.writeInt((result) ? 1 : 0);
                    return true;
                case TRANSACTION_sendMessage:
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments are read in the order the proxy writes them, recipient first and
                    // then message.
                    this.sendMessage(data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    break;
            }
            // Codes not handled here go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }


        private static class Proxy implements IYTServiceInterface {
            private IBinder mRemote;

            Proxy(IBinder remoter) { this.mRemote = remoter; }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean isOnline() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes a blocking call that waits for the reply.
                    this.mRemote.transact(Stub.TRANSACTION_isOnline, data, reply, 0x0);
                    // Rethrows any exception the remote side wrote before the result is read.
                    reply.readException();
                    return reply.readInt() != 0;

                } finally {
                    // Both parcels come from a pool and go back to it in finally, even if transact
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendMessage(String to, String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(to);
                    data.writeString(message);
                    this.mRemote.transact(Stub.TRANSACTION_sendMessage, data, reply, 0x0);
                    reply.readException();
                } finally {
                    // Recycled in finally, as in isOnline.
                    reply.recycle();
                    data.recycle();
                }

            }
        }
    }

}
