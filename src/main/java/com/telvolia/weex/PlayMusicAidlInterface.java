/*
 * Defines a Binder IPC contract for playback control and status calls between processes. A service
 * subclasses Stub and implements the methods, and Stub's onTransact unpacks each incoming Parcel
 * by transaction code and calls them. A client turns the IBinder it receives into this interface
 * with Stub.asInterface. That returns the Stub itself when it lives in the same process; otherwise
 * it wraps the binder in a Proxy, whose methods write arguments into a Parcel, make a blocking
 * transact call and read back the result. The transaction codes and the argument order are the
 * shared wire format, and both sides must agree on them.
 */
package com.telvolia.weex;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because a call through a Proxy crosses a process boundary,
 * while a call on a same-process Stub runs the implementation directly.
 */
public interface PlayMusicAidlInterface extends IInterface
{
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements PlayMusicAidlInterface
    {
        /**
         * Every request carries this string as its first token and it is checked on receipt;
         * queryLocalInterface also looks objects up by it, so both sides must use exactly the same
         * string.
         */
        private static final String DESCRIPTOR = "com.telvolia.weex.PlayMusicAidlInterface";
        /** Construct the stub and attach it to the interface. */
        public Stub()
        {
            // Registers this object under DESCRIPTOR so that queryLocalInterface on this binder
            // returns it, letting same-process callers skip parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an PlayMusicAidlInterface interface,
         * generating a proxy if needed.
         */
        public static PlayMusicAidlInterface asInterface(IBinder obj)
        {
            // A null binder yields null rather than a Proxy, so callers must null-check the
            // result.
            if (obj == null)
            {
                return null;
            }
            // Returns the attached object only when the binder lives in this process and was
            // attached under the same descriptor; for a remote binder the result is null.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check keeps out a local object that was attached under this
            // descriptor but does not implement this interface.
            if (((iin != null)) && (iin instanceof PlayMusicAidlInterface))
            {
                return ((PlayMusicAidlInterface) iin);
            }
            // Remote case: every method called on the returned Proxy is marshalled into a transact
            // on obj.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder()
        {
            // The Stub is its own binder object, so passing it to another process gives that peer
            // a handle whose calls arrive in onTransact.
            return this;
        }

        /**
         * Installs one process-wide fallback for every Proxy to use when a transact returns false.
         * Once a fallback is set, any further call throws IllegalStateException. A null argument
         * stores nothing and returns false, so a later real install still succeeds.
         */
        public static boolean setDefaultImpl(PlayMusicAidlInterface impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static PlayMusicAidlInterface getDefaultImpl() {
            // Null until setDefaultImpl stores an implementation.
            return Proxy.sDefaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            // INTERFACE_TRANSACTION is the framework's descriptor query; answering it with
            // DESCRIPTOR lets a peer learn which interface this binder implements.
            if (code != INTERFACE_TRANSACTION) {
                switch (code) {
                    // Each case checks the caller's token, reads arguments in exactly the order
                    // the matching Proxy method wrote them, and calls the implementation. It then
                    // writes the no-exception header that Proxy's readException consumes and
                    // returns true to mark the code as handled.
                    case TRANSACTION_setPlayRes: {
                        // enforceInterface throws SecurityException when the request's token is
                        // not DESCRIPTOR, so such a request never reaches setPlayRes.
                        data.enforceInterface(DESCRIPTOR);
                        // If the caller wrote a null string, readString gives null, and that null
                        // is passed to setPlayRes unchanged.
                        java.lang.String _arg0 = data.readString();
                        this.setPlayRes(_arg0);
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_play: {
                        data.enforceInterface(DESCRIPTOR);
                        this.play();
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_pause: {
                        data.enforceInterface(DESCRIPTOR);
                        this.pause();
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_stop: {
                        data.enforceInterface(DESCRIPTOR);
                        this.stop();
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_seekTo: {
                        data.enforceInterface(DESCRIPTOR);
                        // readInt pairs with writeInt in Proxy.seekTo; changing the type on only
                        // one side misaligns every later read from the parcel.
                        int _arg0;
                        _arg0 = data.readInt();
                        this.seekTo(_arg0);
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_updateProgress: {
                        data.enforceInterface(DESCRIPTOR);
                        long _arg0;
                        // Here the value is a long, read with readLong to match
                        // Proxy.updateProgress.
                        _arg0 = data.readLong();
                        this.updateProgress(_arg0);
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_getDuration: {
                        data.enforceInterface(DESCRIPTOR);
                        // The implementation runs first; the header is written before the long
                        // because Proxy calls readException and only then readLong.
                        long _result = this.getDuration();
                        reply.writeNoException();
                        reply.writeLong(_result);
                        return true;
                    }
                    case TRANSACTION_playCompleted: {
                        data.enforceInterface(DESCRIPTOR);
                        this.playCompleted();
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_onError: {
                        data.enforceInterface(DESCRIPTOR);
                        int _arg0;
                        _arg0 = data.readInt();
                        this.onError(_arg0);
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_onBuffer: {
                        data.enforceInterface(DESCRIPTOR);
                        long _arg0;
                        // onBuffer also takes a long, matching writeLong in Proxy.onBuffer.
                        _arg0 = data.readLong();
                        this.onBuffer(_arg0);
                        reply.writeNoException();
                        return true;
                    }
                    case TRANSACTION_release: {
                        data.enforceInterface(DESCRIPTOR);
                        this.release();
                        reply.writeNoException();
                        return true;
                    }
                }
            } else {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes not listed above fall through to Binder's default handling, which returns
            // false for codes it does not handle; a Proxy caller that sees false then tries the
            // default implementation.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side of a remote binder: each method builds a request parcel, makes a synchronous
         * transact and unpacks the reply; the binder handle is its only instance state.
         */
        private static class Proxy implements PlayMusicAidlInterface
        {
            private IBinder mRemote;
            /**
             * Static so that setDefaultImpl and getDefaultImpl share one fallback across all Proxy
             * instances in the process.
             */
            public static PlayMusicAidlInterface sDefaultImpl;
            Proxy(IBinder remote)
            {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                // Returns the remote handle rather than this, so passing the interface back across
                // IPC hands out the original binder.
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }

            @Override
            public void setPlayRes(java.lang.String playRes) throws RemoteException
            {
                // Both parcels come from a pool; the finally block recycles them even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    // The token has to be written first, because onTransact's enforceInterface
                    // reads it before any argument.
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(playRes);
                    // Flags 0 makes this a two-way call, so the calling thread waits until the
                    // service has run setPlayRes and replied.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_setPlayRes, data, reply, 0);
                    // transact returns false when the remote side did not handle the code. Only
                    // then, and only if a fallback is installed, is the call redirected to the
                    // fallback, and the reply is then never read.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setPlayRes(playRes);
                        return;
                    }
                    // Rethrows any exception the service wrote into the reply; after
                    // writeNoException it reads the zero header and returns normally.
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void play() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Same request shape as setPlayRes without an argument: only the interface
                    // token is sent.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_play, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().play();
                        return;
                    }
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void pause() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_pause, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().pause();
                        return;
                    }
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stop() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_stop, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().stop();
                        return;
                    }
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void seekTo(int progress) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The int follows the token, matching onTransact's readInt for
                    // TRANSACTION_seekTo.
                    data.writeInt(progress);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_seekTo, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().seekTo(progress);
                        return;
                    }
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateProgress(long progress) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A long is written here, unlike seekTo's int, and the service reads it with
                    // readLong.
                    data.writeLong(progress);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_updateProgress, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().updateProgress(progress);
                        return;
                    }
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long getDuration() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Declared outside the try so it can be returned after finally has recycled the
                // parcels.
                long _result;
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getDuration, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        // The early return still runs the finally block, so the parcels are
                        // recycled on the fallback path too.
                        return Stub.getDefaultImpl().getDuration();
                    }
                    reply.readException();
                    // Read only after readException, in the order the service wrote them. For
                    // example, a service returning 180000 writes the zero header and then 180000,
                    // and this read yields 180000.
                    _result = reply.readLong();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public void playCompleted() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_playCompleted, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().playCompleted();
                        return;
                    }
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onError(int errorCode) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // errorCode travels as a plain int; this interface gives its values no
                    // meaning.
                    data.writeInt(errorCode);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onError, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onError(errorCode);
                        return;
                    }
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onBuffer(long bufferProgress) throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Written as a long to match onTransact's readLong for TRANSACTION_onBuffer.
                    data.writeLong(bufferProgress);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onBuffer, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onBuffer(bufferProgress);
                        return;
                    }
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void release() throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // release sends no arguments; like every other call here, it waits for the
                    // reply before returning.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_release, data, reply, 0);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().release();
                        return;
                    }
                    reply.readException();
                }
                finally
                {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * Transaction codes start at 1, the first value available to user calls. Stub and Proxy
         * dispatch on these same numbers, so a peer numbered differently would route calls to the
         * wrong method. New methods belong after 11 rather than in between.
         */
        static final int TRANSACTION_setPlayRes = 1;
        static final int TRANSACTION_play = 2;
        static final int TRANSACTION_pause = 3;
        static final int TRANSACTION_stop = 4;
        static final int TRANSACTION_seekTo = 5;
        static final int TRANSACTION_updateProgress = 6;
        static final int TRANSACTION_getDuration = 7;
        static final int TRANSACTION_playCompleted = 8;
        static final int TRANSACTION_onError = 9;
        static final int TRANSACTION_onBuffer = 10;
        static final int TRANSACTION_release = 11;
    }

    /**
     * A no-op implementation in which getDuration returns 0 and asBinder returns null; it is one
     * possible argument for Stub.setDefaultImpl, turning unhandled transactions into silent
     * no-ops.
     */
    class Default implements PlayMusicAidlInterface {
        public void setPlayRes(java.lang.String playRes) throws RemoteException {
        }

        public void play() throws RemoteException {
        }

        public void pause() throws RemoteException {
        }

        public void stop() throws RemoteException {
        }

        public void seekTo(int progress) throws RemoteException {
        }

        public void updateProgress(long progress) throws RemoteException {
        }

        public long getDuration() throws RemoteException {
            return 0;
        }

        public void playCompleted() throws RemoteException {
        }

        public void onError(int errorCode) throws RemoteException {
        }

        public void onBuffer(long bufferProgress) throws RemoteException {
        }

        public void release() throws RemoteException {
        }

        /**
         * No binder backs this object, so it cannot be sent across IPC.
         */
        public android.os.IBinder asBinder() {
            return null;
        }
    }

    /**
     * Every Stub subclass, Proxy and Default provides these operations; through a Proxy any of
     * them can throw RemoteException, including DeadObjectException once the service process has
     * died.
     */
    void setPlayRes(java.lang.String playRes) throws android.os.RemoteException;
    void play() throws android.os.RemoteException;
    void pause() throws android.os.RemoteException;
    void stop() throws android.os.RemoteException;
    void seekTo(int progress) throws android.os.RemoteException;
    void updateProgress(long progress) throws android.os.RemoteException;
    /**
     * This is the only operation that returns a value; Default answers 0, and the interface fixes
     * no unit.
     */
    long getDuration() throws android.os.RemoteException;
    void playCompleted() throws android.os.RemoteException;
    void onError(int errorCode) throws android.os.RemoteException;
    void onBuffer(long bufferProgress) throws android.os.RemoteException;
    void release() throws android.os.RemoteException;
}
