/*
 * Reads and writes whole files as bytes or strings, and reports failure by returning false or null
 * instead of throwing. String writes encode to UTF-8 and pass the bytes to the stream writer. The
 * stream and channel writers both call createOrExistsFile first, so missing parent directories get
 * made, and then open a FileOutputStream in append or truncate mode. String reads load the whole
 * file through readFile2BytesByStream and decode it, using UTF-8 by default. Each I/O path logs
 * its IOException through DebugLog and hands its streams to CloseUtils in a finally block.
 */
package com.telvolia.corelib.util;

import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;

/**
 * 文件读写
 */
public class FileIOUtils {

    /**
     * Sets the chunk size of the read loop only. The whole file still ends up in memory.
     */
    private static final int BUFFER_SIZE = 8192;

    private FileIOUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static File getFileByPath(String filePath) {
        // Null and empty paths both become null, which the read and write methods here treat as
        // failure.
        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }

    /**
     * 文件不存在时创建（包括父目录），已存在的文件保留
     */
    private static boolean createOrExistsFile(File file) {
        if (file == null) {
            return false;
        }
        // If a directory already sits at the path, this returns false instead of reusing it, so a
        // write never targets a directory.
        if (file.exists()) {
            return file.isFile();
        }
        File parent = file.getParentFile();
        // mkdirs creates the whole missing chain of directories. A bare relative name has a null
        // parent and skips this step.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            DebugLog.e("createNewFile:" + e.getMessage());
            return false;
        }
    }

    // ---------------- 写 ----------------

    public static boolean writeFileFromString(String filePath, String content) {
        return writeFileFromString(getFileByPath(filePath), content, false);
    }

    public static boolean writeFileFromString(String filePath, String content, boolean append) {
        return writeFileFromString(getFileByPath(filePath), content, append);
    }

    public static boolean writeFileFromString(File file, String content) {
        return writeFileFromString(file, content, false);
    }

    /**
     * 以 UTF-8 写入字符串，append 为 true 时追加到末尾
     */
    public static boolean writeFileFromString(File file, String content, boolean append) {
        // Null content is refused before any file is touched, so no file is created. An empty
        // string still creates the file, or truncates an existing one.
        if (content == null) {
            return false;
        }
        return writeFileFromBytesByStream(file, content.getBytes(StandardCharsets.UTF_8), append);
    }

    public static boolean writeFileFromBytesByStream(String filePath, byte[] bytes) {
        return writeFileFromBytesByStream(getFileByPath(filePath), bytes, false);
    }

    public static boolean writeFileFromBytesByStream(File file, byte[] bytes) {
        return writeFileFromBytesByStream(file, bytes, false);
    }

    public static boolean writeFileFromBytesByStream(File file, byte[] bytes, boolean append) {
        if (bytes == null || !createOrExistsFile(file)) {
            return false;
        }
        OutputStream os = null;
        try {
            // When append is false, an existing file is truncated before the bytes are written.
            os = new BufferedOutputStream(new FileOutputStream(file, append));
            os.write(bytes);
            return true;
        } catch (IOException e) {
            DebugLog.e("writeFileFromBytesByStream:" + e.getMessage());
            return false;
        } finally {
            CloseUtils.close(os);
        }
    }

    /**
     * 用 FileChannel 写入，isForce 为 true 时写完后强制落盘
     */
    public static boolean writeFileFromBytesByChannel(String filePath, byte[] bytes, boolean append, boolean isForce) {
        File file = getFileByPath(filePath);
        if (bytes == null || !createOrExistsFile(file)) {
            return false;
        }
        FileOutputStream fos = null;
        FileChannel fc = null;
        try {
            fos = new FileOutputStream(file, append);
            fc = fos.getChannel();
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            // FileChannel.write may write fewer bytes than remain, so the loop repeats until the
            // buffer is empty.
            while (buffer.hasRemaining()) {
                fc.write(buffer);
            }
            if (isForce) {
                // force(true) pushes file metadata to storage as well as the content.
                fc.force(true);
            }
            return true;
        } catch (IOException e) {
            DebugLog.e("writeFileFromBytesByChannel:" + e.getMessage());
            return false;
        } finally {
            // The channel is closed before the stream that owns it.
            CloseUtils.close(fc, fos);
        }
    }

    // ---------------- 读 ----------------

    public static String readFile2String(String filePath) {
        return readFile2String(getFileByPath(filePath), null);
    }

    public static String readFile2String(String filePath, String charsetName) {
        return readFile2String(getFileByPath(filePath), charsetName);
    }

    public static String readFile2String(File file) {
        return readFile2String(file, null);
    }

    /**
     * 读取整个文件为字符串，charsetName 为空时用 UTF-8；文件不存在或读取失败返回 null
     */
    public static String readFile2String(File file, String charsetName) {
        // readFile2BytesByStream already returns null for a missing path, a directory or a read
        // error, so this one check covers all three.
        byte[] bytes = readFile2BytesByStream(file);
        if (bytes == null) {
            return null;
        }
        // A null or empty charsetName falls back to UTF-8.
        if (TextUtils.isEmpty(charsetName)) {
            return new String(bytes, StandardCharsets.UTF_8);
        }
        try {
            // An unknown charset name returns null, the same as a missing file, so callers cannot
            // tell the two cases apart.
            return new String(bytes, charsetName);
        } catch (UnsupportedEncodingException e) {
            DebugLog.e("readFile2String:" + e.getMessage());
            return null;
        }
    }

    public static byte[] readFile2BytesByStream(String filePath) {
        return readFile2BytesByStream(getFileByPath(filePath));
    }

    /**
     * 读取整个文件，文件不存在或读取失败返回 null
     */
    public static byte[] readFile2BytesByStream(File file) {
        // isFile rejects both missing paths and directories.
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream is = null;
        ByteArrayOutputStream os = null;
        try {
            is = new FileInputStream(file);
            os = new ByteArrayOutputStream();
            byte[] buffer = new byte[BUFFER_SIZE];
            int len;
            // read returns -1 only at the end of the stream. A zero-length file therefore gives an
            // empty array, not null.
            while ((len = is.read(buffer, 0, BUFFER_SIZE)) != -1) {
                os.write(buffer, 0, len);
            }
            return os.toByteArray();
        } catch (IOException e) {
            DebugLog.e("readFile2BytesByStream:" + e.getMessage());
            return null;
        } finally {
            CloseUtils.close(is, os);
        }
    }
}
