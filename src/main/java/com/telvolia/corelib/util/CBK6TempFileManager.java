/*
 * Extracts entries of a book's .cbk6 container into files at the requested paths and records those
 * paths per book original id so they can be deleted later. A save skips paths that already exist,
 * writes the extracted bytes, records the path, and retries while BookDataUtils.hasCbk6 reports
 * the entry. The delete methods remove recorded files through one shared singleton map.
 */
package com.telvolia.corelib.util;

import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CBK6TempFileManager {

    private static volatile CBK6TempFileManager mManager;
    private final Map<String, List<String>> tempFileMap = new HashMap<>();

    private CBK6TempFileManager() {

    }

    public static CBK6TempFileManager getInstance() {
        if (mManager == null) {
            synchronized (CBK6TempFileManager.class) {
                if (mManager == null) {
                    mManager = new CBK6TempFileManager();
                }
            }
        }
        return mManager;
    }

    public synchronized void saveCBK6TempFile(String fileFullPath) {
        saveCBK6TempFile(fileFullPath, 0);
    }

    private void saveCBK6TempFile(String fileFullPath, int depth) {
        // 设置最大递归深度防止无限递归
        if (depth > 2) {
            return;
        }
        File file = new File(fileFullPath);
        if (file.exists()) {
            return;
        }
        String originalId = BookDataUtils.getBookOriginalId(fileFullPath);
        if (TextUtils.isEmpty(originalId)) {
            return;
        }
        byte[] bytes = BookDataUtils.parseCBK6ByteArray(fileFullPath, originalId);
        // Only non-empty extractions are written and recorded; an empty result leaves no file,
        // which leads to the retry check below.
        if (bytes.length > 0) {
            FileIOUtils.writeFileFromBytesByChannel(fileFullPath, bytes, false, true);
            saveTempFile(originalId, fileFullPath);
        }
        DebugLog.d("fileFullPath：" + fileFullPath + ", 文件保存是否成功:" + new File(fileFullPath).exists());
        File outFile = new File(fileFullPath);
        if (outFile.exists()) {
            return;
        }
        String bookOriginalId = BookDataUtils.getBookOriginalId(fileFullPath);
        boolean needRetry = BookDataUtils.hasCbk6(fileFullPath, bookOriginalId);
        if (needRetry) {
            saveCBK6TempFile(fileFullPath, depth + 1);
        }
    }

    public void saveTempFile(String originalId, String fileFullPath) {
        List<String> temps = tempFileMap.get(originalId);
        if (temps == null) {
            temps = new ArrayList<String>();
            tempFileMap.put(originalId, temps);
        }
        // Duplicates are kept, so a path saved twice is listed twice.
        temps.add(fileFullPath);
        DebugLog.d("tempFileMap:" + tempFileMap.size() + ",temps:" + temps.size());
    }

    /**
     * 删除单个临时文件
     */
    public void deleteTempFile(String originalId, String fileFullPath) {
        List<String> temps = tempFileMap.get(originalId);
        if (temps != null) {
            File file = new File(fileFullPath);
            if (file.exists()) {
                boolean delete = file.delete();
                DebugLog.d("删除临时文件" + fileFullPath + "是否成功：" + delete);
            }
            // Removes one occurrence of the path; nothing happens when originalId has no list.
            temps.remove(fileFullPath);
        }
    }

    /**
     * 指定originalId临时文件及记录
     */
    public synchronized void deleteByOriginalId(String originalId) {
        List<String> temps = tempFileMap.get(originalId);
        if (temps != null && temps.size() > 0) {
            for (String tempFilePath : temps) {
                File file = new File(tempFilePath);
                boolean delete = file.delete();
                DebugLog.d("删除临时文件" + tempFilePath + "是否成功：" + delete);
            }
            // The key stays in the map with an empty list.
            temps.clear();
        }
    }

    /**
     * 删除全部临时文件及记录
     */
    public synchronized void deleteAll() {
        // deleteByOriginalId only clears lists and never adds or removes keys, so iterating keySet
        // here raises no concurrent modification.
        for (String originalId : tempFileMap.keySet()) {
            deleteByOriginalId(originalId);
        }
        tempFileMap.clear();
    }

    private void release() {
        deleteAll();
        mManager = null;
    }
}
