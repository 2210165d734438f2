package com.telvolia.corelib.util;

import org.apache.commons.codec.binary.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>
 * AES 工具类（Base64Utils 的加密层）
 * 256 位密钥取 key 的 SHA-256 值，AES/ECB/PKCS5Padding，密文以 Base64 文本传递
 */
public class AESUtils {

    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    private static SecretKeySpec key256(String key) throws Exception {
        byte[] raw = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
        return new SecretKeySpec(raw, "AES");
    }

    /**
     * 加密
     *
     * @param src 明文
     * @param key 密钥
     * @return Base64 编码的密文
     */
    public static String encrypt256(String src, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key256(key));
        byte[] encrypted = cipher.doFinal(src.getBytes(StandardCharsets.UTF_8));
        return new String(Base64.encodeBase64(encrypted), StandardCharsets.UTF_8);
    }

    /**
     * 解密
     *
     * @param src Base64 编码的密文
     * @param key 密钥
     * @return 明文
     */
    public static String decrypt256(String src, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key256(key));
        byte[] plain = cipher.doFinal(Base64.decodeBase64(src.getBytes(StandardCharsets.UTF_8)));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
