/*
 * Sets up the application process: MultiDex is installed while the base context is attached, and
 * SoLibsUtils.init("pep") runs after the superclass onCreate. It also has two helpers,
 * copyCrossWalkToLib and copyFile, that copy a named file from the external storage root into the
 * app's private files directory.
 */
package com.telvolia;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.readUtil.SoLibsUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class ReaderApplication extends SuperApplication {

    public static boolean isActive = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化动态so注入
        SoLibsUtils.init("pep");
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed in attachBaseContext, the earliest application hook, before
        // classes from secondary dex files are loaded.
        MultiDex.install(base);
    }


    public void copyCrossWalkToLib(Context context, String fileName) {
        try {
            File filesDir = context.getFilesDir();
            if (!filesDir.exists()) {
                filesDir.mkdirs();
            }

            String cacheDir = context.getCacheDir().getAbsolutePath();
            DebugLog.d("db copy 获取当前路径2222 .. cacheDir:" + cacheDir);

            // Builds the files directory from the cache path by cutting at the last "cache". For
            // example, "/data/user/0/pkg/cache" becomes "/data/user/0/pkg/" and then
            // "/data/user/0/pkg/files".
            String path2 = cacheDir.substring(0, cacheDir.lastIndexOf("cache"));
            DebugLog.d("db copy 获取当前路径 3333 ....." + path2);
            path2 += "files";
            DebugLog.d("db copy 获取当前路径 lib ....." + path2);
            String src2 = "/storage/emulated/0/" + fileName;
            DebugLog.d("db copy 存在  ..xxxxxxx..." + src2);
            // This existence check only logs. copyFile checks again itself and does nothing if the
            // source is missing.
            if (new File(src2).exists()) {
                DebugLog.d("db copy 存在  .....");
            } else {
                DebugLog.d("db copy  不存在  .....");
            }
            copyFile(src2, path2 + File.separator + fileName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies oldPath to newPath byte for byte and overwrites any existing target. A missing source
     * does nothing, and any error is printed rather than thrown.
     */
    public void copyFile(String oldPath, String newPath) {


        try {

            int bytesum = 0;

            int byteread = 0;

            File oldfile = new File(oldPath);

            if (oldfile.exists()) { //文件存在时

                try (InputStream inStream = new FileInputStream(oldPath); //读入原文件

                     FileOutputStream fs = new FileOutputStream(newPath)) {

                byte[] buffer = new byte[1444];

                while ((byteread = inStream.read(buffer)) != -1) {

                    // Running total of bytes copied. A 3000-byte file is read as 1444, 1444 and
                    // 112 bytes, printing 1444, 2888 and 3000.
                    bytesum += byteread; //字节数 文件大小

                    System.out.println(bytesum);

                    fs.write(buffer, 0, byteread);

                }

                inStream.close();

                fs.close();

                }

            }

        } catch (Exception e) {

            System.out.println("复制单个文件操作出错");

            e.printStackTrace();

        }


    }
}
