/*
 * Cursor over a byte array for little-endian reads and writes of single bytes, 16-bit and 32-bit
 * values. mBase is the current offset, each read or write moves it forward, and getResidualLength
 * tells how many bytes remain. The static Get and Set helpers do the byte packing without an
 * instance; on a bad index they log and return 0 or false.
 */
package com.telvolia.bookreader.speedregulation;

import android.util.Log;

public class ByteStream {
    private static final String TAG = "ByteStream";
    private byte [] mData;
    /**
     * Offset of the next byte to read or write, starting at 0.
     */
    private int mBase = 0;
    public ByteStream(byte[] data){
        mData = data;
    }

    public int getResidualLength(){
        return mData.length - mBase;
    }

    public int getOffset(){
        return mBase;
    }

    public int readShort(){
        // Reads an unsigned little-endian 16-bit value in the range 0 to 65535; bytes {0x34, 0x12}
        // give 0x1234, which is 4660.
        int ret = GetShort(mData, mBase);
        mBase += 2;
        return ret;
    }

    public int readInt(){
        // Bytes {0x78, 0x56, 0x34, 0x12} give 0x12345678; a top byte of 0x80 or more makes the
        // result negative.
        int ret = GetInt(mData, mBase);
        mBase += 4;
        return ret;
    }

    public byte readByte(){
        // Reading past the end throws ArrayIndexOutOfBoundsException.
        byte ret = mData[mBase];
        mBase++;
        return ret;
    }

    public boolean readBytes(byte[] target){
        int len = target.length;
        // All or nothing: when fewer bytes remain than target.length, nothing is copied and the
        // cursor stays put.
        if (mBase + len > mData.length)
            return false;
        for (int i = 0; i < len; i++) {
            target[i] = mData[mBase + i];
        }
        mBase += len;
        return true;
    }

    public int readBytes(byte[] target, int offset){
        // Copies as many bytes as fit both the target from offset and the remaining data, and
        // returns that count, which is 0 at the end.
        int len = Math.min(target.length - offset, mData.length - mBase);
        for (int i = 0; i < len; i++) {
            target[offset + i] = mData[mBase + i];
        }
        mBase += len;
        return len;
    }

    public void writeShort(int data){
        SetShort(mData, data, mBase);
        mBase += 2;
    }

    public void writeInt(int data){
        SetInt(mData, data, mBase);
        mBase += 4;
    }
    public void writeByte(byte data){
        mData[mBase] = data;
        mBase++;
    }

    public boolean writeBytes(byte[] target){
        int len = target.length;
        // All or nothing, like readBytes: an overflowing write changes neither the data nor the
        // cursor.
        if (mBase + len > mData.length)
            return false;
        for (int i = 0; i < len; i++) {
            mData[mBase + i] = target[i];
        }
        mBase += len;
        return true;
    }

    public static boolean SetShort(byte []dst,int src,int index) {
        if(index < 0 || index + 2 > dst.length){
            Log.d(TAG,"SetShort index error");
            return false;
        }

        // Low byte first: src 0x1234 stores 0x34 then 0x12; bits above the lowest 16 are dropped.
        dst[index + 0] = (byte) (src & 0xFF);
        dst[index + 1] = (byte) ((src >> 8) & 0xFF);
        return true;
    }

    public static int GetShort(byte[] data, int index) {
        // Null data or an out-of-range index returns 0, which looks the same as a stored zero.
        if (data == null || index < 0 || index + 2 > data.length) {
           Log.d(TAG,"invalid index");
            return 0;
        }

        int ret;
        ret = (data[index + 0] & 0xFF);
        ret = ret + ((data[index + 1] & 0xFF) << 8);

        return ret;
    }

    public static boolean SetInt(byte[] dst,int src,int index) {
        if(index < 0 || index + 3 >= dst.length){
            Log.d(TAG,"SetInt index error");
            return false;
        }

        // Four bytes, lowest first: 0x12345678 stores 0x78, 0x56, 0x34, 0x12.
        dst[index + 0] = (byte) (src & 0xFF);
        dst[index + 1] = (byte) ((src >> 8) & 0xFF);
        dst[index + 2] = (byte) ((src >> 16) & 0xFF);
        dst[index + 3] = (byte) ((src >> 24) & 0xFF);
        return true;
    }

    public static int GetInt(byte[] data, int index) {
        if (data == null || index < 0 || index + 4 > data.length) {
            Log.d(TAG,"invalid index");
            return 0;
        }

        int ret;
        ret = (data[index + 0] & 0xFF);
        ret = ret + ((data[index + 1] & 0xFF) << 8);
        ret = ret + ((data[index + 2] & 0xFF) << 16);
        ret = ret + ((data[index + 3] & 0xFF) << 24);

        return ret;
    }

    public void retreat2(int subIndex){
        // Moves the cursor back by subIndex only if the result stays within [0, length); otherwise
        // the cursor is unchanged. Example: at offset 10, retreat2(4) moves to 6 and retreat2(12)
        // does nothing; a negative argument moves forward.
        int hehe = mBase-subIndex;
        if(hehe<mData.length&&hehe>=0){
            mBase = hehe;
        }
    }
}
