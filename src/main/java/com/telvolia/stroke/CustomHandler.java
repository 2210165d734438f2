/*
 * Android Handler that forwards each received message to callbacks registered per message id,
 * holding each callback only through a weak reference. Registration and dispatch both lock on the
 * handler, and entries whose callback has been collected are dropped during dispatch. Id 0 acts as
 * a catch-all: such entries receive every message and are appended on every registration, while a
 * non-zero id keeps at most one entry.
 */
package com.telvolia.stroke;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CustomHandler extends Handler {
    public interface HandlerCall {
        void msgProcCall(Message message);
    }

    private static class MessageMap {
        int msgID;
        WeakReference<HandlerCall> msgCall;
    }

    private ArrayList<MessageMap> mCallRefList = new ArrayList<MessageMap>();

    /**
     * Returns false only for a null callback; a failure inside the locked update is printed and
     * the call still reports true.
     */
    public boolean setCallback(int msgID, HandlerCall theCall) {
        if (theCall == null) {
            return false;
        }
        synchronized (this) {
            try {
                lockedSetCallback(msgID, theCall);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    private void lockedSetCallback(int msgID, HandlerCall theCall) {
        int index = -1;
        // Id 0 skips the search, so each catch-all registration adds a new entry instead of
        // replacing one.
        if (msgID != 0) {
            int aListSize = mCallRefList.size();
            for (int i = 0; i < aListSize; ++i) {
                MessageMap submap = mCallRefList.get(i);
                if (submap.msgID == msgID) {
                    index = i;
                    break;
                }
            }
        }
        MessageMap theMap = new MessageMap();
        theMap.msgID = msgID;
        theMap.msgCall = new WeakReference<HandlerCall>(theCall);
        if (index < 0) {
            mCallRefList.add(theMap);
        } else {
            mCallRefList.set(index, theMap);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int listSize = mCallRefList.size();
        if (listSize <= 0) {
            return;
        }
        synchronized (this) {
            try {
                msgSafeProc(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void msgSafeProc(Message msg) {
        int listSize = mCallRefList.size();
        for (int i = 0; i < listSize; ++i) {
            MessageMap submap = mCallRefList.get(i);
            // Entries are visited in registration order; with [(0,A),(5,B),(0,C)], what=5 calls A
            // then B and stops, while what=7 calls A and C.
            if (submap.msgID == 0 || submap.msgID == msg.what) {
                HandlerCall theCall = submap.msgCall.get();
                if (theCall != null) {
                    theCall.msgProcCall(msg);
                } else {
                    // remove the callback that has been garbage collected
                    mCallRefList.remove(i);
                    listSize--;
                    i--;
                }
                // a map bound to a specific message id handles it exclusively
                if (submap.msgID != 0) {
                    break;
                }
            }
        }
    }
}
