/*
 * A process-wide controller binds to MusicPlayService over AIDL and relays playback commands and
 * callbacks. On connection it gives its own client stub to the service, and from then on the
 * service's callbacks pass to one listener. Commands go through the service reference that the
 * connection sets and clears. Any command sent before the connection exists does nothing. A
 * RemoteException is printed and swallowed. Callers should wait for prepareServerComplete before
 * they issue commands.
 */
package com.telvolia.music.common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.music.service.MusicPlayService;

import telvolia.kids_iread.AudioResource;
import telvolia.kids_iread.IMusicPlayClient;
import telvolia.kids_iread.IMusicPlayService;

public class MusicPlayController {

    /**
     * Created lazily by newInstance and never reset. Later calls return this instance whatever
     * context they pass.
     */
    private static MusicPlayController mInstance;

    /**
     * Only the client stub below invokes these. playPause and playStop always receive a null
     * resource. onPrepared does not get the resource the service passed.
     */
    public interface OnMusicPlayStatusListener {
        void playStart(AudioResource resource); // 开始播放音频
        void playStop(AudioResource resource); // 停止播放音频
        void playPause(AudioResource resource); //播放暂停
        void prepareServerComplete(); // AIDL加载服务与客户端绑定成功
        void update(AudioResource resource, int currentPosition, int all); // 更新播放时间
        void playComplete();// 播放完成
        void playPrepareToClient(int id, String title, String name);
        void onBufferingUpdate(int percent);
        void onPrepared(boolean playReady);
    }

    /**
     * Null until onServiceConnected registers the client, and null again after a disconnect or a
     * failed registration. Every command method checks it and does nothing while it is null.
     */
    private IMusicPlayService mServiceAIDL; // 播放音乐服务器端接口
    /**
     * Each callback reads mListener at the moment it runs. A listener set after binding still
     * receives later events, and a null listener makes the callback a no-op apart from logging.
     */
    private IMusicPlayClient mClientAIDL = new IMusicPlayClient.Stub() {
        @Override
        public void prepareComplete() throws RemoteException {
            DebugLog.d("");
            if (mListener != null) {
                mListener.prepareServerComplete();
            }
        }

        @Override
        public void playPrepareToClient(int id, String title, String name) throws RemoteException {
            DebugLog.d("");
            if (mListener != null) {
                mListener.playPrepareToClient(id, title, name);
            }
        }

        @Override
        public void update(AudioResource resource, int currentPosition, int all) throws RemoteException {
            if (mListener != null) {
                mListener.update(resource, currentPosition, all);
            }
        }

        @Override
        public void pause() throws RemoteException {
            DebugLog.d("");
            if (mListener != null) {
                mListener.playPause(null);
            }
        }

        @Override
        public void stop() throws RemoteException {
            DebugLog.d("");
            if (mListener != null) {
                mListener.playStop(null);
            }
        }

        @Override
        public void start(AudioResource resource) throws RemoteException {
            DebugLog.d("");
            if (mListener != null) {
                mListener.playStart(resource);
            }
        }

        @Override
        public void playComplete() throws RemoteException {
            DebugLog.d("");
            if (mListener != null) {
                mListener.playComplete();
            }
        }

        // playPrevious and playNext only log. No listener method corresponds to them.
        @Override
        public void playPrevious() throws RemoteException {
            DebugLog.d("");
        }

        @Override
        public void playNext() throws RemoteException {
            DebugLog.d("");
        }

        @Override
        public void onPrepared(AudioResource resource, boolean playReady) throws RemoteException {
            DebugLog.d("");
            if (mListener != null) {
                mListener.onPrepared(playReady);
            }
        }

        @Override
        public void onBufferingUpdate(int percent) throws RemoteException {
            DebugLog.d("");
            if (mListener != null) {
                mListener.onBufferingUpdate(percent);
            }
        }
    };

    private ServiceConnection mConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            // asInterface returns a proxy for a remote binder, or the local implementation when
            // the service runs in the same process.
            mServiceAIDL = IMusicPlayService.Stub.asInterface(service);
            try {
                DebugLog.d(" is onServiceConnected.......... ");
                // The client must be registered before prepareComplete is raised. Otherwise the
                // listener could start issuing commands before the service can report back.
                mServiceAIDL.setMusicPlayClient(mClientAIDL); // 把客户端接口传递到服务器端
                // This calls the local stub directly, so prepareServerComplete runs on this
                // callback's thread.
                mClientAIDL.prepareComplete();
            } catch (RemoteException e) {
                e.printStackTrace();
                // The reference is cleared so that no command is sent to a service that never
                // accepted the client.
                mServiceAIDL = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // The binding made with BIND_AUTO_CREATE stays active. If the service restarts,
            // onServiceConnected runs again and registers the client again.
            mServiceAIDL = null;
        }
    };


    private MusicPlayController(Context context) {
        // 先绑定AIDL service
        if (mServiceAIDL == null) {
            context.bindService(new Intent(context, MusicPlayService.class), mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Not synchronized. Only the first caller's context is used for the binding, and later
     * contexts are ignored.
     */
    public static MusicPlayController newInstance(Context context){
        if(mInstance == null){
            mInstance = new MusicPlayController(context);
        }
        return mInstance;
    }

    public void setOnMusicPlayStatusListener(OnMusicPlayStatusListener listener) {
        mListener = listener;
    }

    /**
     * A single slot: setting a listener replaces the previous one, and setting null silences all
     * callbacks.
     */
    private OnMusicPlayStatusListener mListener;

    /**
     * Returns false both when not connected and when the remote call fails, so false does not
     * prove that playback is stopped.
     */
    public boolean isPlaying() {
        if (mServiceAIDL != null) {
            try {
                return mServiceAIDL.isPlaying();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public void playAudio(AudioResource resource) {
        DebugLog.d("");
        if (mServiceAIDL != null) {
            try {
                // Only forwarded. The outcome arrives later through the client callbacks such as
                // start, onPrepared or onBufferingUpdate, if the service sends them.
                mServiceAIDL.playAudio(resource);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void prepareAudio(AudioResource resource) {
        DebugLog.d("");
        if (mServiceAIDL != null) {
            try {
                mServiceAIDL.prepare(resource);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void play() {
        if (mServiceAIDL != null) {
            try {
                mServiceAIDL.play();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void seekTo(int msec) {
        if (mServiceAIDL != null) {
            try {
                mServiceAIDL.seekTo(msec);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void pause() {
        DebugLog.d("playMusic controller call pause()");
        if (mServiceAIDL != null) {
            try {
                mServiceAIDL.pause();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void stop() {
        DebugLog.d("playMusic controller call stop()");
        if (mServiceAIDL != null) {
            try {
                mServiceAIDL.stop();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only asks the service to release. It neither unbinds nor clears mInstance, so this
     * controller can still send commands afterwards.
     */
    public void release() {
        if (mServiceAIDL != null) {
            try {
                mServiceAIDL.release();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
