/*
 * Weex-callable file storage kept inside one directory on external storage. Every path from the
 * page is appended to that base and checked by resolvePath. saveFile and getFile run the content
 * through EncodeUtil when sign is "1" and answer the caller with a flag map through
 * invokeAndKeepAlive. delFile only logs its outcome.
 */
package com.telvolia.weexcommon.module;

import android.text.TextUtils;

import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.EncodeUtil;
import com.telvolia.corelib.util.FileIOUtils;
import com.telvolia.corelib.util.FileUtils;
import com.telvolia.corelib.util.StorageUtils;
import com.telvolia.weex.module.JrModule;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"WeakerAccess", "unused", "SameParameterValue"})
public class FileModule extends JrModule {
    // This is evaluated once, when the class loads, so the application instance has to exist by
    // then.
    private static final String WEEX_FILE_PATH = StorageUtils.getExternalStorageDirPath(SuperApplication.newInstance().getApplicationContext()) + "/wawayayareader/weexFile";


    public static <T> void saveFile(String path, String sign, T myInstance, String data) {
        DebugLog.d("filePath:" + path + " ,sign:" + sign + " ,data:" + data);
        //0:不需要加密 1：需要加密
        String content = data;
        if (TextUtils.equals(sign, "1")) {
            content = EncodeUtil.encryptByBase64(data);//base64加密用的
        }
        // A null path means it was rejected; the write is then skipped and the reply is flag 0.
        String filePath = resolvePath(path);
        boolean isSuccess = filePath != null && FileIOUtils.writeFileFromString(filePath, content);

        Map<String, Object> map = new HashMap<>();
        map.put("flag", isSuccess ? 1 : 0);
        invokeAndKeepAlive(map, myInstance);
    }

    public static <T> void getFile(String path, String sign, T myInstance) {
        DebugLog.d("filePath:" + path + " ,sign:" + sign);
        String filePath = resolvePath(path);
        String src = filePath == null ? null : FileIOUtils.readFile2String(filePath);
        DebugLog.d("data:" + src);

        //0:不需要解密 1：需要解密
        String data = src;
        if (TextUtils.equals(sign, "1")) {
            data = EncodeUtil.decrypt(src);
        }

        Map<String, Object> map = new HashMap<>();
        // Flag 0 covers a rejected or unreadable file as well as an empty or null decoded result.
        map.put("flag", TextUtils.isEmpty(data) ? 0 : 1);
        map.put("data", data);
        invokeAndKeepAlive(map, myInstance);
    }


    public static <T> void delFile(String path) {
        String filePath = resolvePath(path);
        boolean b = filePath != null && FileUtils.deleteFile(filePath);
        DebugLog.d(path + ",b:" + b);
    }

    private static String resolvePath(String path) {
        if (path == null) {
            return null;
        }
        // This is plain concatenation, so callers must pass a leading separator. "/a.txt" resolves
        // inside the base, while "a.txt" becomes the sibling name weexFilea.txt and is rejected.
        String filePath = WEEX_FILE_PATH + path;
        try {
            String base = new File(WEEX_FILE_PATH).getCanonicalPath();
            String target = new File(filePath).getCanonicalPath();
            // Requiring the base plus a separator as the prefix rejects paths that canonicalize
            // outside the base, such as "/../x". It also rejects the base itself, so an empty path
            // returns null.
            if (target.startsWith(base + File.separator)) {
                return filePath;
            }
        } catch (IOException e) {
            DebugLog.d("filePath:" + path + " ," + e.getMessage());
        }
        return null;
    }

}
