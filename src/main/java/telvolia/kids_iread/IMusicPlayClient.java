/*
 * Defines a Binder interface for sending playback events and supplies both ends of it. On the
 * receiving side, Stub.onTransact checks the interface token, unpacks the arguments from the
 * Parcel in a fixed order and calls the matching abstract method. On the sending side, Proxy
 * writes the token and the same arguments in the same order, then transacts synchronously with a
 * shared transaction code. asInterface is the entry point: it returns the local object when the
 * binder lives in this process and a Proxy otherwise.
 */
package telvolia.kids_iread;

/**
 * Callback interface through which MusicPlayService reports playback state to MusicPlayController.
 * Written in the form aidl generates for an interface file of the same name.
 */
public interface IMusicPlayClient extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements telvolia.kids_iread.IMusicPlayClient {
        /**
         * Interface token written first by every Proxy call and checked by enforceInterface in
         * onTransact; sender and receiver must use the identical string, or the call is refused.
         */
        private static final java.lang.String DESCRIPTOR = "telvolia.kids_iread.IMusicPlayClient";

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            // attachInterface links this object to the descriptor, so queryLocalInterface on this
            // binder returns it and callers in the same process bypass the Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an telvolia.kids_iread.IMusicPlayClient interface,
         * generating a proxy if needed.
         */
        public static telvolia.kids_iread.IMusicPlayClient asInterface(android.os.IBinder obj) {
            // A null binder yields null instead of a Proxy, so callers must check the result.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface returns an object only when the binder was created in this
            // process and attached under the same descriptor.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof telvolia.kids_iread.IMusicPlayClient))) {
                // Returning the local object means each call runs directly on the caller's thread,
                // with no Parcel copying.
                return ((telvolia.kids_iread.IMusicPlayClient) iin);
            }
            // For a binder from another process, each call goes through the Proxy, which marshals
            // the arguments and blocks on transact.
            return new telvolia.kids_iread.IMusicPlayClient.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            // The Stub is its own binder, so handing it to another process routes that process's
            // calls back into onTransact here.
            return this;
        }

        /**
         * Binder calls this for each incoming transaction: code selects the method, data holds the
         * token and arguments, and reply receives the result header. Returning true means the code
         * was handled.
         */
        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // INTERFACE_TRANSACTION is the framework's descriptor query; no token
                    // accompanies it, so it is answered without enforceInterface.
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_prepareComplete: {
                    // enforceInterface reads the token the Proxy wrote first and throws
                    // SecurityException if it differs from DESCRIPTOR, so a call meant for another
                    // interface never reaches the method.
                    data.enforceInterface(descriptor);
                    this.prepareComplete();
                    // writeNoException puts the success header into the reply; the Proxy's
                    // readException consumes it and would misread the reply without it.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_playPrepareToClient: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // Arguments are read in the order the Proxy wrote them: int id, then title,
                    // then name. Swapping any read here, or any write in the Proxy, hands wrong
                    // values to playPrepareToClient without an error.
                    _arg0 = data.readInt();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    java.lang.String _arg2;
                    _arg2 = data.readString();
                    this.playPrepareToClient(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_update: {
                    data.enforceInterface(descriptor);
                    telvolia.kids_iread.AudioResource _arg0;
                    // A leading int says whether an AudioResource follows: 0 means the sender
                    // passed null, and any other value means CREATOR rebuilds the object from the
                    // next bytes. For example, update(null, 5, 9) arrives as 0, 5, 9.
                    if ((0 != data.readInt())) {
                        _arg0 = telvolia.kids_iread.AudioResource.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    int _arg1;
                    // currentPosition and all come after the resource, so AudioResource's
                    // createFromParcel must read exactly what its writeToParcel wrote; otherwise
                    // these two ints are taken from the wrong bytes.
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    this.update(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pause: {
                    data.enforceInterface(descriptor);
                    this.pause();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stop: {
                    data.enforceInterface(descriptor);
                    this.stop();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_start: {
                    data.enforceInterface(descriptor);
                    telvolia.kids_iread.AudioResource _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = telvolia.kids_iread.AudioResource.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.start(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_playComplete: {
                    data.enforceInterface(descriptor);
                    this.playComplete();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_playPrevious: {
                    data.enforceInterface(descriptor);
                    this.playPrevious();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_playNext: {
                    data.enforceInterface(descriptor);
                    this.playNext();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPrepared: {
                    data.enforceInterface(descriptor);
                    telvolia.kids_iread.AudioResource _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = telvolia.kids_iread.AudioResource.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    boolean _arg1;
                    // The boolean travels as an int: 0 reads as false, any other value reads as
                    // true, and the Proxy sends 1 or 0.
                    _arg1 = (0 != data.readInt());
                    this.onPrepared(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onBufferingUpdate: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // percent is passed on as received; neither side checks its range.
                    _arg0 = data.readInt();
                    this.onBufferingUpdate(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes not listed here fall back to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client-side implementation for a binder in another process; each method turns its call
         * into one synchronous transaction on mRemote.
         */
        private static class Proxy implements telvolia.kids_iread.IMusicPlayClient {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                // Returns the wrapped remote binder, so passing a Proxy onward hands over the
                // original binder, not a new one.
                return mRemote;
            }

            /**
             * Reports the same DESCRIPTOR the Stub checks against.
             */
            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void prepareComplete() throws android.os.RemoteException {
                // Both Parcels come from the platform pool and are recycled in finally, so they go
                // back even when transact or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 make the call synchronous: transact blocks until the receiver's
                    // onTransact returns and fills the reply. It throws RemoteException, for
                    // example when the receiving process has died.
                    mRemote.transact(Stub.TRANSACTION_prepareComplete, _data, _reply, 0);
                    // readException rethrows an exception the receiver recorded in the reply, and
                    // returns normally after writeNoException.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playPrepareToClient(int id, java.lang.String title, java.lang.String name) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written in the order onTransact reads them: id, title, name. A null String
                    // is carried as null.
                    _data.writeInt(id);
                    _data.writeString(title);
                    _data.writeString(name);
                    mRemote.transact(Stub.TRANSACTION_playPrepareToClient, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void update(telvolia.kids_iread.AudioResource resource, int currentPosition, int all) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes 1 followed by the object, or just 0 for null; the Stub reads this
                    // flag to decide whether to call CREATOR.
                    if ((resource != null)) {
                        _data.writeInt(1);
                        resource.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The two ints follow the resource in the same order as update's parameters
                    // and the Stub's reads.
                    _data.writeInt(currentPosition);
                    _data.writeInt(all);
                    mRemote.transact(Stub.TRANSACTION_update, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pause() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_pause, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void stop() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_stop, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void start(telvolia.kids_iread.AudioResource resource) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same null-flag encoding as update: start(null) sends a single 0, and the
                    // receiver gets null.
                    if ((resource != null)) {
                        _data.writeInt(1);
                        resource.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_start, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playComplete() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_playComplete, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playPrevious() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_playPrevious, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playNext() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_playNext, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPrepared(telvolia.kids_iread.AudioResource resource, boolean playReady) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((resource != null)) {
                        _data.writeInt(1);
                        resource.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // playReady is sent as 1 or 0 and read back as nonzero meaning true.
                    _data.writeInt(((playReady) ? (1) : (0)));
                    mRemote.transact(Stub.TRANSACTION_onPrepared, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onBufferingUpdate(int percent) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(percent);
                    mRemote.transact(Stub.TRANSACTION_onBufferingUpdate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION, and Stub and Proxy both use these
         * constants; update, for example, is FIRST_CALL_TRANSACTION + 2. A peer that numbered the
         * methods differently would run the wrong method, so a new method should take the next
         * free number.
         */
        static final int TRANSACTION_prepareComplete = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_playPrepareToClient = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_update = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_pause = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_stop = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_start = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_playComplete = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_playPrevious = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_playNext = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_onPrepared = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        /**
         * onBufferingUpdate holds the highest code, FIRST_CALL_TRANSACTION + 10; onTransact sends
         * any code above it to the default handler.
         */
        static final int TRANSACTION_onBufferingUpdate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    }

    /**
     * A Stub subclass implements each method below. When one is called through a Proxy, it runs in
     * the receiving process while the sender blocks until it returns.
     */
    public void prepareComplete() throws android.os.RemoteException;

    public void playPrepareToClient(int id, java.lang.String title, java.lang.String name) throws android.os.RemoteException;

    /**
     * currentPosition and all are plain ints; this interface enforces no unit or range on them.
     */
    public void update(telvolia.kids_iread.AudioResource resource, int currentPosition, int all) throws android.os.RemoteException;

    public void pause() throws android.os.RemoteException;

    public void stop() throws android.os.RemoteException;

    public void start(telvolia.kids_iread.AudioResource resource) throws android.os.RemoteException;

    public void playComplete() throws android.os.RemoteException;

    public void playPrevious() throws android.os.RemoteException;

    public void playNext() throws android.os.RemoteException;

    /**
     * resource arrives as null when the sender passed null, so implementations must handle that
     * case.
     */
    public void onPrepared(telvolia.kids_iread.AudioResource resource, boolean playReady) throws android.os.RemoteException;

    public void onBufferingUpdate(int percent) throws android.os.RemoteException;
}
