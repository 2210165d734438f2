/*
 * Defines the binder contract through which a client drives music playback in a service that may
 * live in another process: setting a client callback, preparing or playing an AudioResource,
 * seeking, pausing, stopping, querying state and releasing. Stub is the service side: asInterface
 * hands back the local object directly when caller and service share a process, otherwise a Proxy
 * that turns every method call into a Parcel transaction. Proxy writes the interface token and
 * then the arguments, and Stub.onTransact switches on the shared transaction code, checks the
 * token, reads the arguments in the same order and calls the real implementation. A nullable
 * AudioResource always travels behind an int flag, 1 when present and 0 for null, in both
 * directions.
 */
package telvolia.kids_iread;

/**
 * Interface of the music playing service (MusicPlayService), called by MusicPlayController.
 * Written in the form aidl generates for an interface file of the same name.
 */
public interface IMusicPlayService extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements telvolia.kids_iread.IMusicPlayService {
        /**
         * Interface token that each Proxy call writes first and that enforceInterface checks on
         * the receiving side; it is also the key under which attachInterface registers the stub,
         * so both uses must stay equal.
         */
        private static final java.lang.String DESCRIPTOR = "telvolia.kids_iread.IMusicPlayService";

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it, so same-process callers skip parcelling altogether.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an telvolia.kids_iread.IMusicPlayService interface,
         * generating a proxy if needed.
         */
        public static telvolia.kids_iread.IMusicPlayService asInterface(android.os.IBinder obj) {
            // A null binder gives a null interface rather than a Proxy, so callers have to check
            // the result before use.
            if ((obj == null)) {
                return null;
            }
            // Same process: the binder is this Stub itself and is returned as is; the instanceof
            // check rejects any other interface registered under the same descriptor.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof telvolia.kids_iread.IMusicPlayService))) {
                return ((telvolia.kids_iread.IMusicPlayService) iin);
            }
            // Different process: every method call on the returned Proxy becomes a transact on
            // this binder.
            return new telvolia.kids_iread.IMusicPlayService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            // The stub is its own binder; Proxy instead returns the remote one it wraps.
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // Descriptor query from the framework: it is answered without enforceInterface,
                // since no token is sent with it.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_setMusicPlayClient: {
                    // Must run before any argument is read, because the Proxy writes the token
                    // ahead of the arguments; a mismatched token makes the call fail here.
                    data.enforceInterface(descriptor);
                    telvolia.kids_iread.IMusicPlayClient _arg0;
                    // A null listener arrives as a null binder and asInterface turns that into
                    // null, so the implementation can receive null.
                    _arg0 = telvolia.kids_iread.IMusicPlayClient.Stub.asInterface(data.readStrongBinder());
                    this.setMusicPlayClient(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_playAudio: {
                    data.enforceInterface(descriptor);
                    telvolia.kids_iread.AudioResource _arg0;
                    // Presence flag written by Proxy: 0 means null was sent, anything else means
                    // an AudioResource follows in the parcel.
                    if ((0 != data.readInt())) {
                        _arg0 = telvolia.kids_iread.AudioResource.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.playAudio(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_prepare: {
                    data.enforceInterface(descriptor);
                    telvolia.kids_iread.AudioResource _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = telvolia.kids_iread.AudioResource.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.prepare(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_play: {
                    data.enforceInterface(descriptor);
                    this.play();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_seekTo: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // The position is read as a raw int; no range check happens on either side.
                    _arg0 = data.readInt();
                    this.seekTo(_arg0);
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
                case TRANSACTION_isPlaying: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.isPlaying();
                    reply.writeNoException();
                    // Booleans travel as ints: 1 for true, 0 for false, decoded by Proxy.isPlaying
                    // as nonzero.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getCurrentMusic: {
                    data.enforceInterface(descriptor);
                    telvolia.kids_iread.AudioResource _result = this.getCurrentMusic();
                    reply.writeNoException();
                    // Same presence-flag scheme as the arguments, so a null current track reaches
                    // the client as null.
                    if ((_result != null)) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE tells the object it is being written as a
                        // return value.
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_clearData: {
                    data.enforceInterface(descriptor);
                    this.clearData();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_prepareAsync: {
                    data.enforceInterface(descriptor);
                    telvolia.kids_iread.AudioResource _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = telvolia.kids_iread.AudioResource.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.prepareAsync(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_release: {
                    data.enforceInterface(descriptor);
                    this.release();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes not listed above go to Binder, which handles the framework's own
                    // transactions.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client side; each method obtains two parcels, writes token and arguments in the order
         * onTransact reads them, transacts and reads the reply, then recycles both parcels.
         */
        private static class Proxy implements telvolia.kids_iread.IMusicPlayService {
            /**
             * The remote binder this proxy forwards to; the Proxy never replaces it.
             */
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void setMusicPlayClient(telvolia.kids_iread.IMusicPlayClient listener) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder and comes out as null on the
                    // service side.
                    _data.writeStrongBinder((((listener != null)) ? (listener.asBinder()) : (null)));
                    // Flags 0 make the call blocking: the caller waits until the service's
                    // onTransact has returned.
                    mRemote.transact(Stub.TRANSACTION_setMusicPlayClient, _data, _reply, 0);
                    // Rethrows an exception the service wrote into the reply; without it a failure
                    // on the far side would pass silently.
                    _reply.readException();
                } finally {
                    // Recycling in finally returns both parcels to the pool even when transact
                    // throws RemoteException.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void playAudio(telvolia.kids_iread.AudioResource item) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((item != null)) {
                        // Flag 1 tells onTransact that an AudioResource follows; the 0 branch
                        // below is how null is sent.
                        _data.writeInt(1);
                        item.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_playAudio, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void prepare(telvolia.kids_iread.AudioResource item) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((item != null)) {
                        _data.writeInt(1);
                        item.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_prepare, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void play() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_play, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void seekTo(int progress) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The position is passed through unchanged; the service gets exactly this int.
                    _data.writeInt(progress);
                    mRemote.transact(Stub.TRANSACTION_seekTo, _data, _reply, 0);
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
            public boolean isPlaying() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isPlaying, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException, since an exception reply carries no result.
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public telvolia.kids_iread.AudioResource getCurrentMusic() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                telvolia.kids_iread.AudioResource _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCurrentMusic, _data, _reply, 0);
                    _reply.readException();
                    // Reply flag 0 means the service had no current track, and null is returned.
                    if ((0 != _reply.readInt())) {
                        _result = telvolia.kids_iread.AudioResource.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void clearData() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_clearData, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void prepareAsync(telvolia.kids_iread.AudioResource item) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((item != null)) {
                        _data.writeInt(1);
                        item.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_prepareAsync, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void release() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_release, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Each method has its own code counted up from FIRST_CALL_TRANSACTION; Proxy sends and
         * Stub switches on these same constants, so the two sides stay matched as long as both
         * read them from here.
         */
        static final int TRANSACTION_setMusicPlayClient = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_playAudio = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_prepare = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_play = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_seekTo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_pause = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_stop = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_isPlaying = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_getCurrentMusic = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_clearData = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_prepareAsync = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_release = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
    }

    /**
     * The listener may be null; it crosses processes as a binder, so the service can call back
     * into the client.
     */
    public void setMusicPlayClient(telvolia.kids_iread.IMusicPlayClient listener) throws android.os.RemoteException;

    public void playAudio(telvolia.kids_iread.AudioResource item) throws android.os.RemoteException;

    public void prepare(telvolia.kids_iread.AudioResource item) throws android.os.RemoteException;

    public void play() throws android.os.RemoteException;

    /**
     * The value reaches the service unchanged; its unit and range are left to the implementation.
     */
    public void seekTo(int progress) throws android.os.RemoteException;

    public void pause() throws android.os.RemoteException;

    public void stop() throws android.os.RemoteException;

    public boolean isPlaying() throws android.os.RemoteException;

    /**
     * Returns null when the service reports no current track.
     */
    public telvolia.kids_iread.AudioResource getCurrentMusic() throws android.os.RemoteException;

    public void clearData() throws android.os.RemoteException;

    public void prepareAsync(telvolia.kids_iread.AudioResource item) throws android.os.RemoteException;

    public void release() throws android.os.RemoteException;
}
