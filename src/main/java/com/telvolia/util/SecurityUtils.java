/*
 * Turns Base64 text back into a string with AES, keyed by the MD5 hash of a time string. Both
 * inputs must be non-empty, and any exception is logged and swallowed. An empty result can
 * therefore mean empty input, failed decryption or empty plaintext.
 */
package com.telvolia.util;

import android.text.TextUtils;
import android.util.Base64;

import com.telvolia.corelib.util.DebugLog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 解密外部 app（班班等）启动时传入的账号和密码
 */
public class SecurityUtils {

    /**
     * 密文为 Base64 编码的 AES/ECB/PKCS5Padding 数据，密钥为 utcTime 的 MD5 值(16 字节)
     *
     * @return 明文；密文或时间为空、解密失败时返回空串
     */
    public static String decryptContent(String content, String utcTime) {
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(utcTime)) {
            return "";
        }
        try {
            // MD5 output is always 16 bytes, which is a valid AES-128 key length, so the sender
            // must hash the same time string as UTF-8 to get the same key.
            byte[] key = MessageDigest.getInstance("MD5").digest(utcTime.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] plain = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (Exception e) {
            DebugLog.e("decryptContent failed:" + e.getMessage());
            return "";
        }
    }
}
