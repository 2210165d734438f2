/*
 * Converts between objects and Java serialization bytes, and renders byte arrays as strings of '0'
 * and '1', most significant bit of each byte first.
 */
package com.telvolia.corelib.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class ByteUtil {
    /**
     * byte数组转Object
     */
    public static Object byteToObject(byte[] bytes) throws Exception {
        // Deserializes with ObjectInputStream. Exceptions propagate to the caller, and the stream
        // is closed in every case once it has been opened.
        ObjectInputStream oi = null;
        try {
            ByteArrayInputStream oin = new ByteArrayInputStream(bytes);
            oi = new ObjectInputStream(oin);
            return oi.readObject();
        } finally {
            if (oi != null) {
                oi.close();
            }
        }
    }

    /**
     * Object转byte数组
     */
    public static byte[] objectToByte(Object obj) throws Exception {
        // Serializes with ObjectOutputStream; an object that is not Serializable makes writeObject
        // throw.
        ByteArrayOutputStream byo = null;
        ObjectOutputStream oos = null;
        try {
            byo = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(byo);
            oos.writeObject(obj);
            return byo.toByteArray();
        } finally {
            if (oos != null) {
                oos.close();
            }
        }
    }

    /**
     * byte数组转二进制字符串
     */
    public static void byteToBit(byte[] b, StringBuilder sb) {
        // Bit i is taken from byte i / 8 shifted left by i % 8 and masked with 0x80, so 0x05
        // yields "00000101". This overload appends to the caller's builder.
        for (int i = 0; i < b.length * 8; i++) {
            sb.append((b[i / 8] << i % 8 & 0x80) == 0 ? '0' : '1');
        }
    }

    /**
     * Same bit order as the overload above, returned as a new String.
     */
    public static String byteToBit(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length * 8; i++) {
            sb.append((b[i / 8] << i % 8 & 0x80) == 0 ? '0' : '1');
        }
        return sb.toString();
    }
}
