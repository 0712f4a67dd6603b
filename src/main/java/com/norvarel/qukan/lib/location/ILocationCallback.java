/*
 * Binder interface for delivering a Location across processes. Stub.asInterface returns the object
 * the binder reports as its local interface, or else wraps the binder in Proxy. Proxy.onLocation
 * flattens the call into a parcel, and Stub.onTransact on the receiving side reads it back and
 * calls onLocation. Both sides must agree on the descriptor string and on the int flag written
 * before the location.
 */
package com.norvarel.qukan.lib.location;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILocationCallback extends IInterface {

    void onLocation(Location location) throws RemoteException;

    abstract class Stub extends Binder implements ILocationCallback {

        public static ILocationCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Any object attached to the binder under this descriptor is returned as is, so calls
            // on it skip parceling.
            IInterface iin = obj.queryLocalInterface("com.norvarel.qukan.lib.location.ILocationCallback");
            if (iin instanceof ILocationCallback) {
                return (ILocationCallback) iin;
            }
            return new ILocationCallback.Stub.Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.norvarel.qukan.lib.location.ILocationCallback");
                    return true;
                }
                case IBinder.FIRST_CALL_TRANSACTION: {
                    data.enforceInterface("com.norvarel.qukan.lib.location.ILocationCallback");
                    Location location;
                    // A leading 0 means null; any other int means a Location parcel follows.
                    if (0 != data.readInt()) {
                        location = Location.CREATOR.createFromParcel(data);
                    } else {
                        location = null;
                    }
                    this.onLocation(location);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ILocationCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onLocation(Location location) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.norvarel.qukan.lib.location.ILocationCallback");
                    // Writes 1 followed by the location, or just 0 for null, matching the flag
                    // read in onTransact.
                    if (location != null) {
                        data.writeInt(1);
                        location.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags of 0 make this a blocking two-way call that waits for the reply.
                    mRemote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                    // Rethrows here any exception the remote side wrote into the reply.
                    reply.readException();
                } finally {
                    // Runs in finally so both parcels go back to the pool even when the call
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

}
