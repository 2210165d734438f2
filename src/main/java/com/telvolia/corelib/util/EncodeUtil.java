/*
 * Text hashing and reversible string scrambling helpers. encode and encodeByMD5 hash the
 * platform-default bytes of a string with MessageDigest and render the digest as lowercase hex
 * through getFormattedText. encryptByBase64 and decrypt are inverse transforms built on
 * commons-codec Base64, using a URL-safe alphabet, no padding and a four-character rotation
 * between two encoding rounds. getFeiBoLaQi picks fixed character positions from a string.
 */
package com.telvolia.corelib.util;

import android.text.TextUtils;

import java.security.MessageDigest;

import org.apache.commons.codec.binary.Base64;

public class EncodeUtil {

    private static final String ALGORITHM = "MD5";

    public static String encode(String algorithm, String text) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            digest.update(text.getBytes());
            return getFormattedText(digest.digest());
        } catch (Exception ex) {
            // Checked failures, such as an unknown algorithm name, are rethrown unchecked, so
            // callers get a RuntimeException rather than null.
            throw new RuntimeException(ex);
        }
    }

    public static String encodeByMD5(String text) {
        if (text == null) {
            return null;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance(ALGORITHM);
            digest.update(text.getBytes());
            // MD5 yields 16 bytes, so the result is always 32 hex characters.
            return getFormattedText(digest.digest());
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    private static final char[] HEX_DIGITS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static String getFormattedText(byte[] bytes) {
        int len = bytes.length;
        StringBuilder buf = new StringBuilder(len * 2);

        for (int j = 0; j < len; ++j) {
            // >> binds before &, and the mask drops the sign bits. For byte 0xAB (-85), (-85 >> 4)
            // & 15 = 10 and -85 & 15 = 11, which gives "ab".
            buf.append(HEX_DIGITS[bytes[j] >> 4 & 15]);
            buf.append(HEX_DIGITS[bytes[j] & 15]);
        }

        return buf.toString();
    }

    /**
     * 先base64解密，再更换字节顺序，再base64解密
     */
    public static synchronized String decrypt(String pass) {
        if (pass == null) {
            return null;
        } else {
            try {
                //网站base64转标准base64
                pass = pass.replace('-', '+').replace('_', '/');
                //解密添加填充eq
                StringBuilder stringBuilder = new StringBuilder(pass);
                // Appends length % 4 '=' signs; for example, a 10-character input gets two.
                for (int i = 0; i < pass.length() % 4; i++) {
                    stringBuilder.append("=");
                }
                pass = stringBuilder.toString();
                //封装到apache工具中
                pass = new String(Base64.decodeBase64(pass.getBytes()));
                // Moves the last four characters back to the front, undoing the rotation in
                // encryptByBase64. Input that decodes to fewer than four characters throws here
                // and ends in null.
                String noni0 = pass.substring(pass.length() - 4);
                String noni2 = pass.substring(0, pass.length() - 4);
                pass = noni0 + noni2;
                //网站base64转标准base64
                pass = pass.replace('-', '+').replace('_', '/');
                //解密添加填充eq
                int num = pass.length() % 4;
                StringBuilder stringBuilder2 = new StringBuilder(pass);
                for (int i = 0; i < num; i++) {
                    stringBuilder2.append("=");
                }
                pass = stringBuilder2.toString();
                //封装到apache工具中
                return new String(Base64.decodeBase64(pass.getBytes()));
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * base64加密，再更换字节顺序，再base64加密
     */
    public static synchronized String encryptByBase64(String pass) {
        if (TextUtils.isEmpty(pass)) {
            return null;
        }
        //返回pass的base64值
        try {
            if (pass.length() < 4) {
                // The loop bound shrinks as the builder grows, so "a" becomes "axx" and "abc"
                // becomes "abcx". At least three bytes make the first encoding four characters
                // long, as substring(0, 4) needs.
                StringBuilder stringBuilder = new StringBuilder(pass);
                for (int i = 0; i < 4 - stringBuilder.length(); i++) {
                    stringBuilder.append("x");
                }
                pass = stringBuilder.toString();
            }
            pass = new String(Base64.encodeBase64(pass.getBytes()));
            //android base64内网站专用，标准base64转网站base64
            pass = pass.replace('+', '-').replace('/', '_');
            //加密去空格
            for (int i = 0; i < pass.length(); i++) {
                //去掉空格
                int spaceIndex = pass.lastIndexOf(' ');
                // Each pass strips at most one trailing space and one trailing '=', so padding is
                // removed while it sits at the end.
                if (spaceIndex >= 0 && spaceIndex == pass.length() - 1) {
                    pass = pass.substring(0, spaceIndex);
                }
                //去掉=号
                int equalsIndex = pass.lastIndexOf('=');
                if (equalsIndex >= 0 && equalsIndex == pass.length() - 1) {
                    pass = pass.substring(0, equalsIndex);
                }
            }

            //前移指定位数（从头取出指定位数，加在尾巴）
            String temp1 = pass.substring(0, 4);
            String temp2 = pass.substring(4);
            pass = temp2 + temp1;

            //封装到apache工具中
            pass = new String(Base64.encodeBase64(pass.getBytes()));
            //android base64内网站专用，标准base64转网站base64
            pass = pass.replace('+', '-').replace('/', '_');
            //加密去空格
            for (int i = 0; i < pass.length(); i++) {
                //去掉空格
                int spaceIndex = pass.lastIndexOf(' ');
                if (spaceIndex >= 0 && spaceIndex == pass.length() - 1) {
                    pass = pass.substring(0, spaceIndex);
                }
                //去掉=号
                int equalsIndex = pass.lastIndexOf('=');
                if (equalsIndex >= 0 && equalsIndex == pass.length() - 1) {
                    pass = pass.substring(0, equalsIndex);
                }
            }
            // The result uses '-' and '_' in place of '+' and '/' and carries no '=' padding;
            // decrypt reverses each step.
            return pass;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return null;
    }

    /**
     * 从传入字符串中，取出下标为1,1,2,3,5,8,13,21的八个字符，形成新字符串（斐波那契数列）
     */
    public static String getFeiBoLaQi(String uuid) {
        StringBuilder stringBuilder = new StringBuilder();
        int[] ints = {1, 1, 2, 3, 5, 8, 13, 21};
        for (int i = 0; i < 8; i++) {
            if (uuid != null) {
                // Needs at least 22 characters, since the largest index is 21. Shorter input
                // throws StringIndexOutOfBoundsException, and null yields eight '\0' characters.
                stringBuilder.append(uuid.charAt(ints[i]));
            } else {
                stringBuilder.append('\0');
            }
        }
        return stringBuilder.toString();
    }

}
