/*
 * Reads named entries out of one .cbk6 container through a CBK6 native handle and returns them as
 * bytes or text. A shared instance opens the container in its constructor. parseCBK6Data reopens
 * the container through getInstance when the handle is closed, then parseCBK6ByteArray maps the
 * entry name and streams the bytes. release closes the handle, drops the instance and sets
 * CKB6Status.release. When CommonUtils.isLeShengHuo() is true, open, close and release do nothing,
 * and reads return empty results.
 */
package com.telvolia.corelib.util;

import android.text.TextUtils;

import com.fennolor.CBK6;

public class CBK6ParserManager {

    private static volatile CBK6ParserManager mInstance;
    private final String mFileFullPath;
    private final String mBookOriginalId;
    /**
     * Native container handle, where 0 means not open; openCBK6 sets it and closeCBK6 clears it.
     */
    private int mhCBK6;

    public static class CKB6Status {

        /**
         * release() sets this to true, and while it is true openCBK6 opens nothing, so any new
         * instance stays closed until reset() is called.
         */
        private static boolean release = false;

        public static void reset() {
            release = false;
        }
    }

    private CBK6ParserManager(String eFileFullPath, String bookOriginalId) {
        mFileFullPath = eFileFullPath;
        mBookOriginalId = bookOriginalId;
        DebugLog.d("mFileFullPath:" + mFileFullPath);
        openCBK6();
    }

    /**
     * Once an instance exists, later calls return it whatever path and id are passed, so only the
     * first call's arguments are used.
     */
    public static CBK6ParserManager getInstance(String fileFullPath, String bookOriginalId) {
        DebugLog.d("mFileFullPath:" + fileFullPath);
        if (mInstance == null) {
            synchronized (CBK6ParserManager.class) {
                if (mInstance == null) {
                    mInstance = new CBK6ParserManager(fileFullPath, bookOriginalId);
                }
            }
        }
        return mInstance;
    }

    public synchronized byte[] parseCBK6ByteArray(String sName) {
        // The name becomes relative with backslash separators: "/img/a/b.png" loses its leading
        // slash, splits into img, a and b.png, and is rejoined as "img\a\b.png".
        if (sName.startsWith("/")) {
            sName = sName.replaceFirst("/", "").trim();
        }
        if (sName.contains("/")) {
            String[] splitNames = sName.split("/");
            StringBuilder nameSB = new StringBuilder();
            for (int i = 0; i < splitNames.length; i++) {
                if (i == splitNames.length - 1) {
                    nameSB.append(splitNames[i]);
                } else {
                    nameSB.append(splitNames[i]);
                    nameSB.append("\\");
                }
            }
            sName = nameSB.toString();
        }
        byte[] bytes = new byte[0];
        if (TextUtils.isEmpty(mFileFullPath)) {
            return bytes;
        }
        if (!isCBK6Format(mFileFullPath))
            return bytes;

        try {
            if (mhCBK6 != 0) {
                long streamLongSize = CBK6.CBK6QueryStreamSize(mhCBK6, sName);
                // If the stream is larger than Integer.MAX_VALUE, the cast no longer equals the
                // long size, so nothing is read and an empty array is returned.
                int streamIntSize = (int) streamLongSize;
                int hStream = CBK6.CBK6StartReadStream(mhCBK6, sName);
                if (hStream != 0 && streamIntSize == streamLongSize) {
                    bytes = new byte[streamIntSize];
                    byte[] buffer = new byte[2048];
                    int readAmount;
                    int dataOff = 0;
                    // The loop reads 2048-byte chunks until the declared size is reached or a
                    // native read returns 0 or less; a short stream leaves the rest of the array
                    // zero-filled.
                    while (dataOff < streamIntSize && (readAmount = CBK6.CBK6ReadStream(hStream, buffer)) > 0) {
                        System.arraycopy(buffer, 0, bytes, dataOff, readAmount);
                        dataOff += readAmount;
                    }
                    CBK6.CBK6EndReadStream(hStream);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bytes;
    }

    public boolean isCBK6Format(String fileFullPath) {
        if (CommonUtils.isLeShengHuo()) {
            return false;
        }
        if (TextUtils.isEmpty(fileFullPath)) {
            return false;
        }
        return fileFullPath.endsWith(".cbk6");
    }


    public String parseCBK6Data(String sName) {
        if (CommonUtils.isLeShengHuo()) {
            return "";
        }
        DebugLog.e("sName:" + sName + ",mhCBK6:" + mhCBK6);
        CBK6ParserManager manager = this;
        // A closed handle is recovered by discarding the singleton and building a new one, whose
        // constructor reopens the file unless CKB6Status.release is set.
        if (mhCBK6 == 0) {
            mInstance = null;
            manager = getInstance(mFileFullPath, mBookOriginalId);
            mInstance = manager;
        }
        String json = "";
        byte[] bytes = manager.parseCBK6ByteArray(sName);
        if (bytes != null && bytes.length != 0) {
            // The bytes are decoded with the platform default charset, and entries ending in .cbk
            // are then decrypted with the book's sign key.
            json = new String(bytes);
            if (sName.endsWith(".cbk"))
                return json = Base64Utils.decrypt(json, BookDataUtils.getSignKey(mBookOriginalId));
        }
        return json;
    }

    public void openCBK6() {
        if (CommonUtils.isLeShengHuo()) {
            return;
        }
        if (!CKB6Status.release && mhCBK6 == 0) {
            mhCBK6 = CBK6.CBK6Open(mFileFullPath, -1);
        }
    }

    public synchronized void closeCBK6() {
        if (CommonUtils.isLeShengHuo()) {
            return;
        }
        try {
            if (mhCBK6 != 0) {
                CBK6.CBK6Close(mhCBK6);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The handle is cleared even if the native close threw, so it is never used again.
        mhCBK6 = 0;
    }

    public void release() {
        if (CommonUtils.isLeShengHuo()) {
            return;
        }
        closeCBK6();
        mInstance = null;
        CKB6Status.release = true;
    }

}
