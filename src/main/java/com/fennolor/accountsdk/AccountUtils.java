/*
 * Static helpers that check password, email, country-code and phone input, mask phone numbers for
 * display, and test whether a string is blank after trimming. Only the two-argument
 * validatePassword also shows a toast giving the reason for a failure.
 */
package com.fennolor.accountsdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.telvolia.corelib.util.ToastUtils;

public class AccountUtils {

    /**
     * Accepts 6 to 50 characters with no spaces anywhere, and the length counts the raw string. A
     * null password throws.
     */
    public static boolean validatePassword(String password) {
        if (password.contains(" ")) {
            return false;
        }
        if (TextUtils.isEmpty(password.trim())) {
            return false;
        }
        if (password.length() < 6) {
            return false;
        }
        if (password.length() > 50) {
            return false;
        }

        return true;

    }

    /**
     * Unlike the one-argument version, this allows spaces as long as the trimmed text is not
     * empty. The two length failures share one toast message.
     */
    public static boolean validatePassword(String password,Context context) {
        if (TextUtils.isEmpty(password.trim())) {
            ToastUtils.showToast(context,R.string.account_password_empty, ToastUtils.SHORT);
            return false;
        }
        if (password.length() < 6) {
            ToastUtils.showToast(context,R.string.passworderror, ToastUtils.SHORT);
            return false;
        }
        if (password.length() >50) {
            ToastUtils.showToast(context,R.string.passworderror, ToastUtils.SHORT);
            return false;
        }
        if (!isPassword(password)) {
            ToastUtils.showToast(context,R.string.passwordinvalid, ToastUtils.SHORT);
            return false;
        }

        return true;

    }

    //目前不对密码字符做额外限制
    public static boolean isPassword(String password){
        return true;
    }

    /**
     * Rejects any space or hyphen before applying the platform email pattern. A null target
     * becomes the text "null", passes the first two checks, then fails isEmpty.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !String.valueOf(target).contains(" ") &&!String.valueOf(target).contains("-") && !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
    //判断是否为空时去掉空格
    public static boolean checkNotNull(String temp) {
        // True for null, empty or whitespace-only input, so true means the value is missing.
        if (TextUtils.isEmpty(temp)) {
            return true;
        }
        return TextUtils.isEmpty(temp.trim());
    }


    /**
     * 验证国码是否为数字
     */
    public static boolean isTelCode(String telCode) {

        if (checkNotNull(telCode)) {
            return false;
        }

        return isNumeric(telCode.trim());
    }

    /**
     * 验证手机格式
     */
    public static boolean isPhone(String mobiles, String area_code) {
        // Only area code 86, with or without surrounding spaces, gets a rule: exactly 11
        // characters, content unchecked. Any other or empty code returns true.
        if (!TextUtils.isEmpty(area_code) && (area_code.equals("86") || area_code.trim().equals("86"))) {
            return !TextUtils.isEmpty(mobiles) && mobiles.length() == 11;
        } else {
            return true;
        }

    }

    private static boolean isNumeric(String str) {

        int i = str.length();
        while (--i >= 0) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    public static String hidePhoneNo(String phoneNo) {
        if (checkNotNull(phoneNo)) {
            return phoneNo;
        }
        int len = phoneNo.length();
        StringBuilder sb = new StringBuilder();
        // Keeps a prefix and suffix and masks the middle. For 13 characters it keeps 5 and 4, and
        // for 9 to 12 it keeps 3 and 4 (13812345678 becomes 138****5678). For 6 to 8 it keeps 2
        // and 3, and for 4 or 5 it keeps 1 and 2. Shorter or blank input comes back unchanged.
        if (len == 13) {
            return sb.append(phoneNo, 0, 5).append("****").append(phoneNo.substring(len - 4)).toString();
        } else if (len >= 9) {
            return sb.append(phoneNo, 0, 3).append("****").append(phoneNo.substring(len - 4)).toString();
        } else if (len >= 6) {
            return sb.append(phoneNo, 0, 2).append("***").append(phoneNo.substring(len - 3)).toString();
        } else if (len >= 4) {
            return sb.append(phoneNo, 0, 1).append("**").append(phoneNo.substring(len - 2)).toString();
        }
        return phoneNo;
    }

    /**
     * 检查输入的国码和手机号是否符合格式  true 表示正确
     */
    public static boolean formatPhoneNum(String phoneNumber) {
        // True only when the text holds exactly one '+' that is neither first nor last. For
        // example, "86+13800000000" passes and "+86 138" fails.
        if (checkNotNull(phoneNumber)) {
            return false;
        }

        if (phoneNumber.startsWith("+")) {
            return false;
        }
        if (phoneNumber.endsWith("+")) {
            return false;
        }

        int len = phoneNumber.length();

        int count = 0;
        while (--len >= 0) {
            if (phoneNumber.charAt(len) == '+') {
                count++;
            }
        }

        return count == 1;
    }
}
