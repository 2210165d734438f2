/*
 * Reads device identity and build information for the rest of the app, mostly by calling the
 * hidden android.os.SystemProperties get and set methods through reflection, with a fixed fallback
 * for some keys. Device ID and MAC lookups first try the eth0 network interface, format its
 * hardware address byte by byte through parseByte, and fall back to the Wi-Fi connection info when
 * the wired result is empty or equals UNCONNECTED. Listed reflection errors are printed and yield
 * an empty string, and the MAC lookups report UNCONNECTED when no address is found. A few getters
 * return fixed country, language, locale and remote-name values without reading the system.
 */
package com.zenlerel.core.system;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.zenlerel.core.BaseApplication;
import com.zenlerel.core.utils.DebugLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Locale;

/**
 * 系统属性的获取类
 */
public class SystemProperty {
    /**
     * Marker returned by the MAC getters when no address is available; getDeviceID and
     * getDeviceMacAddress compare against it to decide on the Wi-Fi fallback, and getWiredMac
     * returns the same text as a literal.
     */
    public final static String  UNCONNECTED  = "未连接";
    private static final String K1_REMOTE = "K1 Remote";
    private static final String A1_REMOTE = "YKR BCM20730";
    private static final String UNKNOW = "unknow";

    /**
     * 获取设备ID
     */
    public static String getDeviceID() {
        // The wired lookup returns null when eth0 does not exist and UNCONNECTED when it has no
        // usable address; both cases, and an empty result, switch to the Wi-Fi MAC.
        String mac = SystemProperty.getWiredMacWithoutSymbol();
        if (TextUtils.isEmpty(mac) || TextUtils.equals(UNCONNECTED, mac)) {
            mac = SystemProperty.getWirelessMac(BaseApplication.getContext());
        }
        // Wired output already has no separators, but the Wi-Fi MAC arrives colon-separated, so
        // colons and dashes are both stripped; e.g. AA:BB:CC:DD:EE:FF becomes aabbccddeeff after
        // lowering. If Wi-Fi also fails, the UNCONNECTED text passes through unchanged.
        String deviceId = mac.replace(":", "").replace("-", "");
        return deviceId.toLowerCase(Locale.ENGLISH);
    }

    /**
     * 获取mac地址
     */
    public static String getDeviceMacAddress() {
        // Unlike getDeviceID this keeps the separators: the wired form is colon-separated
        // uppercase and is lowercased on return, e.g. 0A:1B:2C:3D:4E:5F becomes 0a:1b:2c:3d:4e:5f.
        String mac = SystemProperty.getWiredMac();
        String deviceId = null;
        if (TextUtils.isEmpty(mac) || TextUtils.equals(UNCONNECTED, mac)) {
            // 获取无线网络mac地址
            mac = SystemProperty.getWirelessMac(BaseApplication.getContext());
            deviceId = mac;
        } else {
            deviceId = mac;
        }
        return deviceId.toLowerCase(Locale.ENGLISH);
    }

    public static String getChannel() {
        // A missing channel property and an empty string from a reflection failure both take the
        // default "1".
        String str = SystemProperty.getSystemProperties("ro.build.version.channelid");
        if (TextUtils.isEmpty(str)) {
            str = "1";
        }
        return str;
    }

    /**
     * 获取系统构建时间，以此作为version.
     */
    public static String getCustomSysVersion() {
        // The build time property serves as the custom version; an empty result becomes "1".
        String str = SystemProperty.getSystemProperties("ro.build.date.utc");
        if (TextUtils.isEmpty(str)) {
            str = "1";
        }
        return str;
    }

    /**
     * 获取android系统版本
     */
    public static String getSystemVersion() {
        // Falls back to "4.0.4" when the release property cannot be read.
        String str = SystemProperty.getSystemProperties("ro.build.version.release");
        if (TextUtils.isEmpty(str)) {
            str = "4.0.4";
        }
        return str;
    }

    /**
     * 获取设备型号
     */
    public static String getProductMode() {
        String str = SystemProperty.getSystemProperties("ro.product.model");
        if (TextUtils.isEmpty(str)) {
            str = "1";
        }
        return str;
    }

    /**
     * 获取设备级别
     */
    public static String getDeviceMode() {
        // No default is applied here or in the two getters below, so callers may receive an empty
        // string.
        return SystemProperty.getSystemProperties("ro.product.class");
    }

    /**
     * 获取设备厂商基本信息
     */
    public static String getTerminalFacturer() {
        return SystemProperty.getSystemProperties("ro.product.manufacturer");
    }

    /**
     * 获取系统增量版本号
     */
    public static String getOsSystemVersion() {
        return SystemProperty.getSystemProperties("ro.build.version.incremental");
    }

    /**
     * 固件版本
     */
    public static String getFirmwareVersion() {
        // Joins the platform firmware property and the build time with a dot, e.g. firmware 2.3
        // and build time 1500 give "2.3.1500"; an empty firmware property gives ".1500", and an
        // unreadable build time puts "1" at the end.
        return SystemProperty.getOSVersion() + "." + SystemProperty.getCustomSysVersion();
    }

    /**
     * 获取平台版本号
     */
    public static String getOSVersion() {
        return SystemProperty.getSystemProperties("ro.build.version.firmware");
    }

    /**
     * 获取系统日志是否开启
     * 
     * @return result
     */
    public static boolean getSystemLogDebug() {
        String result = SystemProperty.getSystemProperties("persist.sys.log.debug");
        String value = "true";
        // Only the exact lowercase string "true" turns logging on; "TRUE", "1" or an empty result
        // all count as off.
        if (TextUtils.equals(value, result)) {

            return true;// 开启
        } else {
            return false;// 关闭
        }
    }

    /**
     * 详细参考java.util.Locale类
     */
    public static Locale getLocale() {
        // Fixed locale used for the MAC case conversions, so their output does not depend on the
        // device's default locale.
        return Locale.US;
    }

    public static void setSystemProperties(String key, String value) {
        try {
            // Logged before the reflective call, so the key and value reach the debug log even
            // when the set below fails, provided DebugLog debugging is on.
            DebugLog.i(key + ":" + value);
            // The class is not part of the public SDK, so it is looked up by name and its
            // set(String, String) method is invoked reflectively; each listed failure is printed
            // and otherwise ignored.
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method getM = classType.getDeclaredMethod("set", new Class[] {
                    String.class, String.class
            });
            getM.invoke(classType.newInstance(), new Object[] {
                    key, value
            });// 调用上面获取的set方法，并传入参数
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取系统属性
     */
    public static String getSystemProperties(String name) {
        try {
            // Same reflective path as the setter but for get(String); every listed reflection
            // failure falls through to the empty-string return, so callers cannot tell a missing
            // property from a failed lookup.
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method getM = classType.getDeclaredMethod("get", new Class[] {
                String.class
            });
            String value = (String) getM.invoke(classType.newInstance(), new Object[] {
                name
            });// 调用get方法，并且传入参数name
            return value;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return "";

    }

    /**
     * 获取系统属性，获取不到时返回默认值
     */
    public static String getSystemProperties(String name, String def) {

        try {
            Class<?> classType = Class.forName("android.os.SystemProperties");
            // Uses the two-argument get so the platform supplies def for a missing key; a
            // reflection failure still returns "" rather than def.
            Method getM = classType.getDeclaredMethod("get", new Class[] {
                    String.class, String.class
            });
            String value = (String) getM.invoke(classType.newInstance(), new Object[] {
                    name, def
            });// 调用get方法，并且传入参数name
            return value;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return "";
    }

    private static String parseByte(byte b) {
        // Maps a signed byte to two lowercase hex digits: negative values are shifted into 0 to
        // 255, padded with zeros and cut to the last two characters. E.g. -1 gives 255, "00ff",
        // then "ff"; 10 gives "00a", then "0a".
        String temp = "00" + Integer.toHexString((b < 0) ? 0x100 + b : b);
        temp = temp.substring(temp.length() - 2);
        return temp;
    }

    /**
     * 获取有线网络的MAC地址
     * 
     * @return
     */
    public static String getWiredMac() {
        String macSerial = "";
        String hd = ":";
        try {
            // Only the interface named eth0 counts as wired; its absence, a missing or short
            // hardware address, and a SocketException all give the UNCONNECTED text.
            NetworkInterface iF = NetworkInterface.getByName("eth0");
            if (iF == null) {
                macSerial = "未连接";
            } else {
                byte[] bytes = iF.getHardwareAddress();
                StringBuffer buf = new StringBuffer();
                // Six octets are read, joined by colons and uppercased, e.g. bytes 00 1a 2b 3c 4d
                // 5e become 00:1A:2B:3C:4D:5E.
                if ((bytes != null) && (bytes.length > 1)) {
                    buf.append(SystemProperty.parseByte(bytes[0])).append(hd);
                    buf.append(SystemProperty.parseByte(bytes[1])).append(hd);
                    buf.append(SystemProperty.parseByte(bytes[2])).append(hd);
                    buf.append(SystemProperty.parseByte(bytes[3])).append(hd);
                    buf.append(SystemProperty.parseByte(bytes[4])).append(hd);
                    buf.append(SystemProperty.parseByte(bytes[5]));
                    macSerial = buf.toString().toUpperCase(SystemProperty.getLocale());
                } else {
                    macSerial = "未连接";
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
            macSerial = "未连接";
        }
        return macSerial;

    }

    /**
     * 获取有线网络的MAC地址（不带分隔符）
     *
     * @return
     */
    public static String getWiredMacWithoutSymbol() {
        String hd = "";
        StringBuffer buf = null;
        byte[] bytes = new byte[0];
        try {
            NetworkInterface iF = NetworkInterface.getByName("eth0");
            // Returns null rather than UNCONNECTED when eth0 is absent; getDeviceID treats both
            // the same way.
            if (null == iF) {
                return null;
            }
            bytes = iF.getHardwareAddress();
            buf = new StringBuffer();
            // Same byte formatting as getWiredMac but with an empty separator and lowercase
            // output, e.g. 001a2b3c4d5e.
            if ((bytes != null) && (bytes.length > 1)) {
                buf.append(SystemProperty.parseByte(bytes[0])).append(hd);
                buf.append(SystemProperty.parseByte(bytes[1])).append(hd);
                buf.append(SystemProperty.parseByte(bytes[2])).append(hd);
                buf.append(SystemProperty.parseByte(bytes[3])).append(hd);
                buf.append(SystemProperty.parseByte(bytes[4])).append(hd);
                buf.append(SystemProperty.parseByte(bytes[5]));
                return buf.toString().toLowerCase(SystemProperty.getLocale());
            } else {
                return SystemProperty.UNCONNECTED; // 没有获取到 未连接
            }
        } catch (SocketException e) {
            e.printStackTrace();
            return SystemProperty.UNCONNECTED; // 没有获取到 未连接
        }
    }

    /**
     * 获取无线网络的MAC地址
     *
     * @param context
     * @return
     */
    public static String getWirelessMac(final Context context) {
        // A missing Wi-Fi service, connection info or address each lead to UNCONNECTED; a found
        // address is uppercased with the fixed locale.
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String macSerial = info == null ? null : info.getMacAddress();
        if (TextUtils.isEmpty(macSerial)) {
            return UNCONNECTED; // 没有获取到 未连接
        }
        return macSerial.toUpperCase(SystemProperty.getLocale());
    }

    /**
     * 获取A1遥控器前缀
     *
     * @return
     */
    public static String getA1RemoteCtrlPrefixName() {
        return A1_REMOTE;
    }

    /**
     * 获取当前国家
     */
    public static String getCurrentCountry() {
        // Country and language are hard-coded; no system locale is read.
        return "CN";
    }

    /**
     * 获取当前使用语言
     */
    public static String getCurrentLanguage() {
        return "zh";
    }

    /**
     * 获取K1遥控器前缀
     *
     * @return
     */
    public static String getK1RemoteCtrlPrefixName() {
        return K1_REMOTE;
    }
}
