/*
 * Binder IPC client for a remote service with one call, handleBundle, which sends a Bundle and
 * returns an int. Stub.asInterface returns the local object when the service is in the same
 * process, and a Proxy otherwise. The Proxy marshals the call into a Parcel and uses the static
 * default implementation only when the transaction goes unhandled.
 */
package receiver;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ReceiverService extends IInterface {
    int handleBundle(Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements ReceiverService {
        public static ReceiverService getDefaultImpl() {
            return Proxy.defaultImpl;
        }

        public static ReceiverService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A match here means the service lives in this process, so calls skip marshalling.
            IInterface iInterface = binder.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
            if (iInterface != null && (iInterface instanceof ReceiverService)) {
                return (ReceiverService) iInterface;
            }
            return new Proxy(binder);
        }

        public static class Proxy implements ReceiverService {
            public static ReceiverService defaultImpl;
            public IBinder remote;

            public Proxy(IBinder binder) {
                this.remote = binder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }

            @Override // receiver.ReceiverService
            public int handleBundle(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
                    // The leading 1 or 0 flags whether a Bundle follows, so the receiver can tell
                    // null apart from an empty Bundle.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Transaction code 1 with flags 0 is a blocking call; readException rethrows
                    // any exception the remote side wrote ahead of the int result.
                    if (this.remote.transact(1, data, reply, 0) || Stub.getDefaultImpl() == null) {
                        reply.readException();
                        return reply.readInt();
                    }
                    return Stub.getDefaultImpl().handleBundle(bundle);
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
