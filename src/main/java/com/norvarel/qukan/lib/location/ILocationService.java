/*
 * Binder interface through which a client registers an ILocationCallback with the location
 * service. The Stub receives the call and turns the passed binder back into a callback.
 */
package com.norvarel.qukan.lib.location;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILocationService extends IInterface {

    void registerCallback(ILocationCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements ILocationService {

        public Stub() {
            super();
            // Attaching under the descriptor lets queryLocalInterface return this object to
            // callers in the same process.
            this.attachInterface(this, "com.norvarel.qukan.lib.location.ILocationService");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.norvarel.qukan.lib.location.ILocationService");
                    return true;

                case IBinder.FIRST_CALL_TRANSACTION:
                    data.enforceInterface("com.norvarel.qukan.lib.location.ILocationService");
                    // The binder becomes a local object or a Proxy; a null binder gives a null
                    // callback.
                    ILocationCallback callback = ILocationCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(callback);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }

}
