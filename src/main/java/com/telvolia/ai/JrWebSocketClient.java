/*
 * Wraps one okhttp WebSocket. start opens it and forwards open, message, close and failure events
 * to an OnStateListener, sendMessage writes text frames while connected, and close tears the
 * socket down and detaches the listener. mConnected is written on okhttp's threads and read by
 * callers, which is why it is volatile.
 */
package com.telvolia.ai;

import com.telvolia.corelib.util.DebugLog;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * AI 伴读的 websocket 连接（okhttp3）。回调在 okhttp 的线程上执行
 */
public class JrWebSocketClient {

    /**
     * One client is shared by every instance; a read timeout of 0 means no timeout, so an idle
     * socket stays open, and pings every 30 s keep it alive and detect a dead peer.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .pingInterval(30, TimeUnit.SECONDS)
            .build();

    private WebSocket mWebSocket;
    private volatile boolean mConnected = false;
    private OnStateListener mListener;

    public interface OnStateListener {
        void onOpen();

        void onFailure(int errCode, String errMsg);

        void onClosed();

        void onMessage(String text);
    }

    public void setOnStateListener(OnStateListener listener) {
        this.mListener = listener;
    }

    public void start(String url) {
        DebugLog.d("WebSocket start:" + url);
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            // A malformed URL makes Request.Builder throw; the failure is reported with code -1 on
            // the caller's thread rather than an okhttp thread.
            if (mListener != null) {
                mListener.onFailure(-1, e.getMessage());
            }
            return;
        }
        mWebSocket = CLIENT.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                mConnected = true;
                if (mListener != null) {
                    mListener.onOpen();
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                if (mListener != null) {
                    mListener.onMessage(text);
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                // Answering the server's close completes the closing handshake, so onClosed
                // follows.
                webSocket.close(code, reason);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                mConnected = false;
                if (mListener != null) {
                    mListener.onClosed();
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                mConnected = false;
                // code is the HTTP status when the handshake got a response, otherwise -1, and the
                // message prefers the exception's text.
                int code = response != null ? response.code() : -1;
                String msg = t != null ? t.getMessage() : (response != null ? response.message() : "");
                DebugLog.d("WebSocket onFailure:" + code + "," + msg);
                if (mListener != null) {
                    mListener.onFailure(code, msg);
                }
            }
        });
    }

    public boolean isConnected() {
        return mConnected && mWebSocket != null;
    }

    public boolean sendMessage(String text) {
        if (mWebSocket == null || !mConnected) {
            DebugLog.d("WebSocket not connected, message dropped");
            return false;
        }
        // okhttp only queues the frame, and false means the socket is closing or its outgoing
        // buffer is full.
        return mWebSocket.send(text);
    }

    /**
     * Closes the connection; no onClosed/onFailure reaches the listener afterwards.
     */
    public void close() {
        // The anonymous listener reads mListener on every event, so clearing it first drops events
        // from the closing socket.
        mListener = null;
        mConnected = false;
        if (mWebSocket != null) {
            // 1000 is the normal-closure code of the WebSocket standard.
            mWebSocket.close(1000, "close");
            mWebSocket = null;
        }
    }
}
