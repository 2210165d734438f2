/*
 * Provides hex-encoded message digests plus a reversible two-layer Base64 scheme. encryptByBase64
 * Base64-encodes the text and swaps to the '-' and '_' alphabet. It then strips trailing '=' and
 * spaces, moves the first four characters to the end, and encodes and strips once more. decrypt
 * undoes these steps in reverse order: it decodes, moves the last four characters back to the
 * front, and decodes again. Both are synchronized on the class.
 */
package com.fennolor.util;

import android.text.TextUtils;

import com.telvolia.corelib.util.DebugLog;

import java.security.MessageDigest;

import org.apache.commons.codec.binary.Base64;

/**
 * 编码工具类
 */
public class EncodeUtil {

    private static final String ALGORITHM = "MD5"; //$NON-NLS-1$

    private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 指定算法加密
     *
     * @return String
     */
    public static String encode(String algorithm, String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.update(text.getBytes());
            return getFormattedText(md.digest());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * MD5加密
     *
     * @return String
     */
    public static String encodeByMD5(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }

        try {
            MessageDigest messageDigest = MessageDigest.getInstance(ALGORITHM);
            messageDigest.update(text.getBytes());
            return getFormattedText(messageDigest.digest());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Takes the raw bytes from the digest and formats them correct.
     *
     * @param bytes the raw bytes from the digest.
     * @return the formatted bytes.
     */
    private static String getFormattedText(byte[] bytes) {
        // Each byte becomes two lowercase hex characters, high nibble first. The & 0x0f masks off
        // the sign bits left by the shift, so byte 0xFF gives "ff" and 0x0A gives "0a".
        int len = bytes.length;
        StringBuilder buf = new StringBuilder(len * 2);
        for (int j = 0; j < len; j++) {
            buf.append(HEX_DIGITS[(bytes[j] >> 4) & 0x0f]);
            buf.append(HEX_DIGITS[bytes[j] & 0x0f]);
        }
        return buf.toString();
    }

    /**
     * 解密，先替换，再转码
     */
    public static synchronized String decrypt(String password) {

        if (TextUtils.isEmpty(password))
            return "";
        try {
            // Maps the '-' and '_' alphabet back to '+' and '/' and appends '=' characters before
            // decoding.
            String encryPwd = password.replace('-', '+').replace('_', '/');

            StringBuilder encodeUUId = new StringBuilder(encryPwd);

            int forNum = encryPwd.length() % 4;

            for (int i = 0; i < forNum; i++) {
                encodeUUId.append("=");
            }


            String passwordEC = encodeUUId.toString();

            password = new String(Base64.decodeBase64(passwordEC.getBytes()));
            // 获取后4位字符串
            String sub1 = password.substring(password.length() - 4);
            // 后4位以外的字符串
            String sub2 = password.substring(0, password.length() - 4);
            // 4前4后
            String inputPwd = sub1 + sub2;


            String _password = inputPwd.replace('-', '+').replace('_', '/');

            int forNum2 = _password.length() % 4;

            StringBuilder encodeUUId2 = new StringBuilder(_password);

            for (int i = 0; i < forNum2; i++) {
                encodeUUId2.append("=");
            }

            String passwordEC2 = encodeUUId2.toString();

            password = new String(Base64.decodeBase64(passwordEC2.getBytes()));

        } catch (Exception e) {
            e.printStackTrace();
            // Any decoding or substring failure, such as fewer than four characters after the
            // first decode, yields "" instead of an exception.
            password = "";
        }
        return password;
    }

    /**
     * 加密，现转码，再替换
     */
    public static synchronized String encryptByBase64(String pwd) {
        if (TextUtils.isEmpty(pwd))
            return "";
        String password = pwd;

        //字符串长度小于4位，补x
        if (password.length() < 4) {
            for (int i = 0; i < 4 - password.length(); i++) {
                password = password + "x";
            }
        }

        // Worked example for "abcd": the first encode gives "YWJjZA==", and stripping leaves
        // "YWJjZA". Rotating the first four characters to the end gives "ZAYWJj", and the second
        // encode gives "WkFZV0pq", which has no padding to strip.
        try {
            // 转码
            String _s = new String(Base64.encodeBase64(password.getBytes()));

            //要处理一下转出来到字符串
            _s = _s.replace('+', '-').replace('/', '_');

            //判断以空格为结尾，那就处理为不以空格为结尾
            for (int i = 0; i < _s.length(); i++) {
                // Each pass removes at most one trailing space and one trailing '='. Repeating the
                // pass up to the string's length lets it strip several '=' in a row.
                int index = _s.lastIndexOf(' ');
                if (index >= 0 && index == (_s.length() - 1)) {
                    _s = _s.substring(0, index);
                }

                int index2 = _s.lastIndexOf('=');
                if (index2 >= 0 && index2 == (_s.length() - 1)) {
                    _s = _s.substring(0, index2);
                }
            }

            //对_s 做处理，拆分为前4后4
            // 获取前4位字符串
            String sub1 = _s.substring(0, 4);
            // 前4位以外的字符串
            String sub2 = _s.substring(4);
            // 4前4后
            String inputPwd = sub2 + sub1;
            password = new String(Base64.encodeBase64(inputPwd.getBytes()));

            //要处理一下转出来到字符串
            password = password.replace('+', '-').replace('/', '_');
            //判断以空格为结尾，那就处理为不以空格为结尾
            for (int i = 0; i < password.length(); i++) {
                int index = password.lastIndexOf(' ');
                if (index >= 0 && index == (password.length() - 1)) {
                    password = password.substring(0, index);
                }

                int index2 = password.lastIndexOf('=');
                if (index2 >= 0 && index2 == (password.length() - 1)) {
                    password = password.substring(0, index2);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // On any failure the result is "" rather than a partly encoded value.
            password = "";
        }
        return password;
    }

}
