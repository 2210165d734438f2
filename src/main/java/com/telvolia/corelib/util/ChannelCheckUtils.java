/*
 * Reads a channel identifier from a hidden config file and decodes it, and offers MediaStore
 * helpers that read or list text files in the shared Downloads collection. getConfigChannelInfo
 * gates the work on CommonUtils version checks. readChannelBytes then takes the first existing
 * file among three locations, and decodeChannelInfo unwraps it with two Base64 passes.
 * readConfigFromDownloads looks up a file by display name and returns its text, while
 * listAllTxtFiles only logs names.
 */
package com.telvolia.corelib.util;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.telvolia.corelib.SuperApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ChannelCheckUtils {

    public static String getConfigChannelInfo() {
        // Only the primary version reads the channel; otherwise, and also when the second
        // CommonUtils check is true, the result is "".
        if (CommonUtils.isPrimaryVersion()) {
            if (CommonUtils.isLenovoJR()) {
                return "";
            }
            String fromBytes = "";
            String channel = readChannelBytes();
            fromBytes = decodeChannelInfo(channel);
            return fromBytes;
        }
        return "";
    }


    /**
     * 解码渠道信息（按Base64先解渠道再解码）
     *
     * @param channelInfo 编码后的渠道信息
     * @return 解码后的渠道信息
     */
    private static String decodeChannelInfo(String channelInfo) {
        if (TextUtils.isEmpty(channelInfo)) {
            return "";
        }
        // The first pass decodes the stored text, every "channel" substring is removed, and the
        // remainder is Base64-decoded again; malformed input makes Base64.decode throw
        // IllegalArgumentException, which propagates to the caller.
        byte[] encodeBytes = Base64.decode(channelInfo, Base64.NO_WRAP);
        String encode = new String(encodeBytes);
        String channel = encode.replaceAll("channel", "");
        String sourceData = channel.replaceAll("^", "");
        byte[] decodeBytes = Base64.decode(sourceData, Base64.NO_WRAP);
        channel = new String(decodeBytes);
        return channel;
    }

    private static String readChannelBytes() {
        String storageDir = StorageUtils.getExternalStorageDirPath(SuperApplication.newInstance().getApplicationContext());
        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String downloadsPath = downloadsDir.getAbsolutePath() + "/" + ".jr_channel.cfg";
        String file1FullPath = storageDir + "/" + ".jr_channel.cfg";
        String file2FullPath = "/system/media/.jr_channel.cfg";
        File file1 = new File(file1FullPath);
        File file2 = new File(downloadsPath);
        String channel = "";
        byte[] bytes = null;
        // Lookup order is the app's external storage directory, then public Downloads, then the
        // system media path; the last one is read without an existence check, and a null read
        // leaves the result "".
        if (file1.exists()) {
            bytes = FileIOUtils.readFile2BytesByStream(file1);
            if (bytes != null) {
                channel = new String(bytes);
            }
        } else if (file2.exists()) {
            bytes = FileIOUtils.readFile2BytesByStream(file2);
            if (bytes != null) {
                channel = new String(bytes);
            }
        } else {
            File file3 = new File(file2FullPath);
            bytes = FileIOUtils.readFile2BytesByStream(file3);
            if (bytes != null) {
                channel = new String(bytes);
            }
        }
        return channel;
    }

    public static String readConfigFromDownloads(Context context, String fileName){
        ContentResolver resolver = context.getContentResolver();
        // MediaStore.Downloads exists from API level 29, so this query needs at least that
        // platform level.
        Uri collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Downloads._ID,
                MediaStore.Downloads.DISPLAY_NAME,
                MediaStore.Downloads.SIZE
        };
        String selection = MediaStore.Downloads.DISPLAY_NAME + " = ?";
        String[] selectionArgs = new String[]{fileName};
        String content = null;
        try (Cursor cursor = resolver.query(collection, projection, selection, selectionArgs, null)) {
            // Only the first row whose display name matches exactly is read.
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Downloads._ID));
                Uri contentUri = ContentUris.withAppendedId(collection, id);
                // 打开输入流
                try (InputStream is = resolver.openInputStream(contentUri);
                     BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
                    // 读取文本内容
                    StringBuilder sb = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // Lines are rejoined with "\n" and the final one is then trimmed, so
                        // "a\r\nb\n" comes back as "a\nb": line endings are normalised and a
                        // trailing newline is dropped.
                        sb.append(line).append("\n");
                    }
                    // 删除最后可能的多余换行
                    if (sb.length() > 0) {
                        sb.setLength(sb.length() - 1);
                    }
                    content = sb.toString();
                }
                DebugLog.e("成功读取文件: " + fileName + ",content:" + content);
            } else {
                DebugLog.e("文件未找到: " + fileName);
            }
        } catch (Exception e) {
            DebugLog.e("读取文件失败", e);
        }
        // The result is null when no row matches or when any exception occurs during the query or
        // the read.
        return content;
    }

    public static void listAllTxtFiles(Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI;

        // 按文件扩展名或 MIME 类型
        String selection = MediaStore.Downloads.MIME_TYPE + " = ? OR " + MediaStore.Downloads.DISPLAY_NAME + " LIKE ?";
        // Rows match when their MIME type is text/plain or their display name ends in .txt; each
        // match is only logged.
        String[] selectionArgs = new String[]{"text/plain", "%.txt"};
        try (Cursor cursor = contentResolver.query(
                collection,
                new String[]{MediaStore.Downloads.DISPLAY_NAME},
                selection,
                selectionArgs,
                null)) {

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Downloads.DISPLAY_NAME));
                    DebugLog.d("TXT Files:" + displayName);
                }
            }
        }
    }
}
