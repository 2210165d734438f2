/*
 * Converts strings to URL-safe Base64 text with the padding removed and the first four characters
 * moved to the end, and reverses those steps. encrypt and decrypt apply two Base64 layers with the
 * rotation between them, the overloads taking name add an AESUtils 256 step with that name, and
 * encrypt2 and decrypt2 use a single layer. Every public method except main is synchronized on the
 * class. Most failures are caught and come back as null, except decrypt2, which hands back its
 * input.
 */
package com.telvolia.corelib.util;

import android.text.TextUtils;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Base64 工具类
 */
public class Base64Utils {

    /**
     * Inverse of encrypt(String): maps '-' and '_' back to '+' and '/', decodes, moves the last
     * four characters back to the front, then decodes the second layer. Any exception is swallowed
     * and gives null, including a first-layer result shorter than four characters, where substring
     * throws.
     */
    public synchronized static String decrypt(String src) {
        if(src == null) return null;
        try {
            String str1 = src.replace('-', '+').replace('_', '/');
            StringBuilder sb1 = new StringBuilder(str1);
            // Appends as many '=' as length % 4 before decodeBase64 reads the text, e.g. a
            // 10-character input gains two.
            int mod1 = str1.length() % 4;
            for (int i = 0; i < mod1; i++) {
                sb1.append("=");
            }
            str1 = sb1.toString();
            // The bytes become a String in the platform default charset, so decoding must run with
            // the same charset that encrypt's getBytes() used.
            String str2 = new String(Base64.decodeBase64(str1.getBytes()));
            // Undoes the rotation done by encrypt, e.g. "eAYWJ4" becomes "YWJ4eA".
            String str3 = str2.substring(str2.length() - 4) + str2.substring(0, str2.length() - 4);
            str3 = str3.replace('-', '+').replace('_', '/');
            int mod3 = str3.length() % 4;
            StringBuilder sb2 = new StringBuilder(str3);
            for (int i = 0; i < mod3; i++) {
                sb2.append("=");
            }
            str3 = sb2.toString();
            String str4 = new String(Base64.decodeBase64(str3.getBytes()));
            return str4;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Mirror of encrypt(String, String): same steps as decrypt(String), with AESUtils.decrypt256
     * between the two Base64 layers. Failures are printed and give null.
     */
    public synchronized static String decrypt(String src, String name) {
        if(src == null) return null;
        try {
            String str1 = src.replace('-', '+').replace('_', '/');
            StringBuilder sb1 = new StringBuilder(str1);
            int mod1 = str1.length() % 4;
            for (int i = 0; i < mod1; i++) {
                sb1.append("=");
            }
            str1 = sb1.toString();
            String str2 = new String(Base64.decodeBase64(str1.getBytes()));
            // BookDataUtils.readBookData passes the key from getSignKey here, so data must have
            // been encrypted with that same key to come back.
            String str3 = AESUtils.decrypt256(str2, name);
            String str4 = str3.substring(str3.length() - 4) + str3.substring(0, str3.length() - 4);
            str4 = str4.replace('-', '+').replace('_', '/');
            int mod4 = str4.length() % 4;
            StringBuilder sb2 = new StringBuilder(str4);
            for (int i = 0; i < mod4; i++) {
                sb2.append("=");
            }
            str4 = sb2.toString();
            String str5 = new String(Base64.decodeBase64(str4.getBytes()));
            return str5;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加密数据
     *
     * @param src 要加密的数据
     * @return 加密后的数据
     */
    public synchronized static String encrypt(String src, String name) {
        // Input shorter than four characters is padded with 'x' so the stripped Base64 has at
        // least four characters to rotate. Decrypt keeps those characters, so "ab" comes back as
        // "abxx".
        try {
            if (src == null) return null;
            if (src.length() < 4) {
                StringBuilder strb = new StringBuilder(src);
                int len = 4 - strb.length();
                for (int i = 0; i < len; i++) {
                    strb.append("x");
                }
                src = strb.toString();
            }
            String str1 = new String(Base64.encodeBase64(src.getBytes())).replace('+', '-').replace('/', '_');
            // Each pass cuts at the last '='. The encoder only emits '=' as trailing padding, so
            // at most two passes run before the break.
            for (int i = 0; i < str1.length(); i++) {
                int index = str1.lastIndexOf('=');
                if (index < 0) {
                    break;
                } else {
                    str1 = str1.substring(0, index);
                }
            }
            // Moves the first four characters to the end; decrypt restores them with the opposite
            // rotation.
            String str2 = str1.substring(4, str1.length()) + str1.substring(0, 4);
            String aes = AESUtils.encrypt256(str2, name);
            // The AES output is wrapped in a second URL-safe Base64 layer with its padding
            // stripped the same way.
            String str3 = new String(Base64.encodeBase64(aes.getBytes())).replace('+', '-').replace('/', '_');
            for (int i = 0; i < str3.length(); i++) {
                int index = str3.lastIndexOf('=');
                if (index < 0) {
                    break;
                } else {
                    str3 = str3.substring(0, index);
                }
            }
            return str3;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 加密数据
     *
     * @param src 要加密的数据
     * @return 加密后的数据
     */
    public synchronized static String encrypt(String src) {
        // Same as encrypt(String, String) without the AES step: pad, encode, rotate, encode again.
        // decrypt(String) reverses it.
        try {
            if (src == null) return null;
            if (src.length() < 4) {
                StringBuilder strb = new StringBuilder(src);
                int len = 4 - strb.length();
                for (int i = 0; i < len; i++) {
                    strb.append("x");
                }
                src = strb.toString();
            }
            String str1 = new String(Base64.encodeBase64(src.getBytes())).replace('+', '-').replace('/', '_');
            for (int i = 0; i < str1.length(); i++) {
                int index = str1.lastIndexOf('=');
                if (index < 0) {
                    break;
                } else {
                    str1 = str1.substring(0, index);
                }
            }
            String str2 = str1.substring(0, 4);
            String str3 = str1.substring(4, str1.length()) + str2;

            String str4 = new String(Base64.encodeBase64(str3.getBytes())).replace('+', '-').replace('/', '_');
            for (int i = 0; i < str4.length(); i++) {
                int index = str4.lastIndexOf('=');
                if (index < 0) {
                    break;
                } else {
                    str4 = str4.substring(0, index);
                }
            }
            return str4;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public synchronized static String decrypt2(String src) {
        return decrypt2(src, true);
    }

    /**
     * 解密数据
     *
     * @param src 要解密的数据
     * @return 解密后的数据
     */
    public synchronized static String decrypt2(String src, boolean isTry) {
        // Null or empty input gives null, not the input.
        if(TextUtils.isEmpty(src)) {
            return null;
        }
        try {
            // Text that already parses as a JSON object is taken as plaintext and returned
            // unchanged.
            new JSONObject(src);
            return src;
        } catch (JSONException e) {
            // 不是JSON，尝试解码
        }

        // The decoded text is used only if it parses as a JSON object. Otherwise the original src
        // is returned, so callers get either JSON or their own input back.
        String result = realDecrypt2(src);
        if(!TextUtils.isEmpty(result)) {
            try {
                new JSONObject(result);
                return result;
            } catch (Exception ex) {
                return src;
            }
        }


        return src;
    }

    /**
     * Inverse of encrypt2. Example: "eAYWJ4" is rotated to "YWJ4eA", gains "==" since 6 % 4 is 2,
     * and decodes to "abxx".
     */
    private static String realDecrypt2(String src) {
        if(TextUtils.isEmpty(src)) {
            return null;
        }
        try {
            // An input shorter than four characters makes substring throw; the catch turns that
            // into null.
            String str1 = src.substring(src.length() - 4) + src.substring(0, src.length() - 4);
            str1 = str1.replace('-', '+').replace('_', '/');
            StringBuilder sb1 = new StringBuilder(str1);
            int mod1 = str1.length() % 4;
            for (int i = 0; i < mod1; i++) {
                sb1.append("=");
            }
            str1 = sb1.toString();
            String str2 = new String(Base64.decodeBase64(str1.getBytes()));
            return str2;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 加密数据
     *
     * @param src 要加密的数据
     * @return 加密后的数据
     */
    public synchronized static String encrypt2(String src) {
        // Single-layer encoding. Example: "ab" is padded to "abxx", encoded as "YWJ4eA==",
        // stripped to "YWJ4eA" and rotated to "eAYWJ4".
        if (src == null) return null;
        try {
            if (src.length() < 4) {
                StringBuilder strb = new StringBuilder(src);
                int len = 4 - strb.length();
                for (int i = 0; i < len; i++) {
                    strb.append("x");
                }
                src = strb.toString();
            }
            String str1 = new String(Base64.encodeBase64(src.getBytes())).replace('+', '-').replace('/', '_');
            for (int i = 0; i < str1.length(); i++) {
                int index = str1.lastIndexOf('=');
                if (index < 0) {
                    break;
                } else {
                    str1 = str1.substring(0, index);
                }
            }
            String str2 = str1.substring(0, 4);
            String str3 = str1.substring(4, str1.length()) + str2;
            return str3;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Takes no arguments, so it is not a JVM entry point. It prints the result of decrypt2 on a
     * fixed sample string.
     */
    public static void main() {
        System.out.println("decrypt2" + decrypt2("ZXRDb2RlIjoxLCJyZXRNc2ciOiJzdWNjZXNzIiwicmV0TXNnQXJncyI6IiIsInJldE1hcCI6eyJsb2dpblRva2VuIjoiNGVhMDEyMGRmNjgwNDgzMDhhNDc5NjhlNWIwZWVkMWIifX0eyJy"));
    }

}
