/*
 * Turns strings into hex text of AES ciphertext and back, using a 128-bit key regenerated on every
 * call from a fixed seed. encrypt derives the key, encrypts with a fresh IV in CFB8 mode, puts the
 * IV in front of the ciphertext and hex-encodes the result; decrypt reverses each step. The public
 * toHex and fromHex only convert to and from hex, with no encryption.
 */
package com.telvolia.datautils;

import android.text.TextUtils;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EngCrypto {

    private static final String HEX = "0123456789ABCDEF";
    private static final String seed = "ABCabc01";

    public static String encrypt(String message) throws Exception {
        if (TextUtils.isEmpty(message)) {
            return "";
        }

        // getBytes uses the platform default charset, and decrypt rebuilds the text with the same
        // default.
        return toHex(encrypt(getRawKey(seed.getBytes()), message.getBytes()));
    }

    public static String decrypt(String message) throws Exception {
        if (TextUtils.isEmpty(message)) {
            return "";
        }

        byte[] decrypted = decrypt(getRawKey(seed.getBytes()), toByte(message));
        return new String(decrypted);
    }

    /**
     * No key is stored, so decrypt succeeds only if this returns the same key bytes for the seed
     * as it did during encrypt.
     */
    private static byte[] getRawKey(byte[] seed) throws Exception {
        KeyGenerator kgen = KeyGenerator.getInstance("AES");
        SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
        sr.setSeed(seed);
        kgen.init(128, sr);
        SecretKey skey = kgen.generateKey();
        byte[] raw = skey.getEncoded();
        return raw;
    }

    private static byte[] encrypt(byte[] raw, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CFB8/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        byte[] iv = cipher.getIV();
        byte[] body = cipher.doFinal(clear);
        // CFB8 with no padding keeps the body as long as the input, so a 5-byte message gives 16
        // IV bytes plus 5, which is 42 hex characters.
        byte[] encrypted = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, encrypted, 0, iv.length);
        System.arraycopy(body, 0, encrypted, iv.length, body.length);
        return encrypted;
    }

    private static byte[] decrypt(byte[] raw, byte[] encrypted) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CFB8/NoPadding");
        // The IV length is taken as the cipher block size, matching the IV that encrypt wrote at
        // the front of the data.
        int ivLen = cipher.getBlockSize();
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(encrypted, 0, ivLen));
        byte[] decrypted = cipher.doFinal(encrypted, ivLen, encrypted.length - ivLen);
        return decrypted;
    }

    public static String toHex(String txt) {
        if (TextUtils.isEmpty(txt)) {
            return "";
        }

        return toHex(txt.getBytes());
    }

    public static String fromHex(String hex) {
        if (TextUtils.isEmpty(hex)) {
            return "";
        }

        return new String(toByte(hex));
    }

    private static byte[] toByte(String hexString) {
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2), 16).byteValue();
        return result;
    }

    private static String toHex(byte[] buf) {
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2 * buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    private static void appendHex(StringBuffer sb, byte b) {
        // Masking with 0x0f cancels the sign extension of negative bytes: for -1, b >> 4 is -1,
        // the mask gives 15, and the output is FF.
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }


}
