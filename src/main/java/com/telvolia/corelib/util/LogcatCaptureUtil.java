/*
 * Copies logcat output into a text file under external storage on a background thread, and can
 * open that file in a text viewer through a FileProvider URI. The running thread is tied to two
 * static fields: it keeps working only while captureLogThreadOpen is true and captureLogcat still
 * points to it. Because of this, stopLogcat or a failure makes it exit after its current line.
 * Each pass truncates the file, and capture stops for good once the line cap is passed.
 */
package com.telvolia.corelib.util;

import android.content.Intent;
import android.net.Uri;

import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.corelib.SuperApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LogcatCaptureUtil {
    private static boolean captureLogThreadOpen;
    /**
     * Volatile so the capture thread promptly sees that it has been replaced or cleared.
     */
    private static volatile CaptureLogcat captureLogcat;
    /**
     * This is resolved once when the class loads, so the application instance must already exist
     * before first use.
     */
    private static final String logPath = StorageUtils.getExternalStorageDirPath(SuperApplication.newInstance().getApplicationContext()) + "/wawayayareader/logcat.txt";

    /**
     * Synchronized so concurrent starts create only one thread; it does nothing while a capture
     * thread is registered.
     */
    private static synchronized void logCatM() {
        if (captureLogcat == null) {
            captureLogcat = new CaptureLogcat();
            captureLogcat.start();
        }
    }

    public static void startLogcat() {
        captureLogThreadOpen = true;
        logCatM();
    }

    public static void stopLogcat() {
        captureLogThreadOpen = false;
        // The logcat process is not killed immediately; the thread notices on its next line or
        // loop check, then its finally block destroys it.
        captureLogcat = null;
    }

    public static void openLogcatFolder(){
        openAssignFolder(logPath);
    }

    private static void openAssignFolder(String path) {
        File file = new File(path);
        // Before any capture has written the file, this does nothing.
        if (!file.exists()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        FileProviderUtils.setIntentDataAndType(intent, true);
        Uri uri = FileProviderUtils.getUriFromFile(SuperApplication.newInstance().getApplicationContext(), file);
        intent.setDataAndType(uri, "text/plain");
        try {
            // This needs a current activity; any failure, including none being available, is
            // printed and ignored.
            MyLifecycleHandler.getCurrentActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static class CaptureLogcat extends Thread {
        @Override
        public void run() {
            final int maxLineCount = 50000;
            // The count is declared outside the loop, so it accumulates across passes instead of
            // resetting when the file is reopened.
            int currentLine = 0;
            // 停止后（或已换了新的采集线程）本线程不再读写
            while (captureLogThreadOpen && captureLogcat == this) {
                Process logcatProcess = null;
                Process clearProcess = null;
                try {
                    ArrayList<String> cmdLog = new ArrayList<>();
                    cmdLog.add("logcat");
                    cmdLog.add("");
                    cmdLog.add("");
                    cmdLog.add("time");
                    ArrayList<String> cmdSecond = new ArrayList<>();
                    cmdSecond.add("logcat");
                    cmdSecond.add("");

                    logcatProcess = Runtime.getRuntime().exec(cmdLog.toArray(new String[cmdLog.size()]));
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(logcatProcess.getInputStream()));
                    // The second command is started right after the reader is attached, and it is
                    // destroyed together with the first.
                    clearProcess = Runtime.getRuntime().exec(cmdSecond.toArray(new String[cmdSecond.size()]));
                    File file = new File(logPath);
                    if (!file.exists()) {
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    // With append false, each pass of the outer loop (for example, after logcat's
                    // output ends) overwrites earlier content.
                    FileOutputStream fileOutputStream = new FileOutputStream(file, false);
                    String separator = System.getProperty("line.separator");
                    String line;
                    while ((line = bufferedReader.readLine()) != null && captureLogcat == this) {
                        // The prefix is formatted afresh from the current time for every line.
                        String time = new SimpleDateFormat("yyyy-").format(new Date(System.currentTimeMillis()));

                        fileOutputStream.write((time + line).getBytes());
                        fileOutputStream.write(separator.getBytes());
                        currentLine++;
                        // The check runs after the increment, so the line that takes the total to
                        // 50001 is still written before capture stops.
                        if (currentLine > maxLineCount) {
                            // 超过最大行数后停止采集
                            captureLogThreadOpen = false;
                            captureLogcat = null;
                            fileOutputStream.close();
                            break;
                        }
                    }
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // After any error, capture stays off until startLogcat is called again.
                    captureLogThreadOpen = false;
                    captureLogcat = null;
                } finally {
                    // 每轮采集结束（含超过最大行数、停止、出错）都结束本轮启动的 logcat 进程，destroy 同时关闭 bufferedReader 所读的输出流
                    if (logcatProcess != null) logcatProcess.destroy();
                    if (clearProcess != null) clearProcess.destroy();
                }
            }
        }
    }
}
