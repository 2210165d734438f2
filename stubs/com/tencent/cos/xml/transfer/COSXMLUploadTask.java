/*
 * Stand-in for com.tencent.cos.xml.transfer.COSXMLUploadTask (Tencent COS Android SDK, not served
 * by Maven Central): an upload into the service's bucket folder, and to the bucket's host, the back-end stand-in
 * (kids_iread.server), when one runs. It copies the file on a worker
 * thread, reporting IN_PROGRESS, the bytes copied after each block, then the result and COMPLETED,
 * or onFail and FAILED when the file cannot be copied. The copy begins on the main thread's next
 * turn, so listeners set right after upload() hear everything.
 */
package com.tencent.cos.xml.transfer;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.CosXmlService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class COSXMLUploadTask {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "cos-upload");
        thread.setDaemon(true);
        return thread;
    });

    public static class COSXMLUploadTaskResult extends CosXmlResult {
    }

    private final CosXmlService service;
    private final CosXmlRequest request;
    private final String srcPath;
    private volatile CosXmlProgressListener progressListener;
    private volatile CosXmlResultListener resultListener;
    private volatile TransferStateListener stateListener;

    COSXMLUploadTask(CosXmlService service, String bucket, String cosPath, String srcPath) {
        this.service = service;
        this.request = new CosXmlRequest(bucket, cosPath);
        this.srcPath = srcPath;
    }

    public void setCosXmlProgressListener(CosXmlProgressListener listener) {
        progressListener = listener;
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        resultListener = listener;
    }

    public void setTransferStateListener(TransferStateListener listener) {
        stateListener = listener;
    }

    void start() {
        new Handler(Looper.getMainLooper()).post(() -> EXECUTOR.execute(this::upload));
    }

    private void upload() {
        changeState(TransferState.IN_PROGRESS);
        File source = new File(srcPath);
        File target = service.objectFile(request.bucket, request.cosPath);
        try {
            File dir = target.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot make " + dir);
            }
            long total = source.length();
            long done = 0;
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[64 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    CosXmlProgressListener listener = progressListener;
                    if (listener != null) {
                        listener.onProgress(done, total);
                    }
                }
            }
            // the bucket's host is the back-end stand-in (kids_iread.server): it keeps the object at its key and serves it
            String host = System.getProperty("kids_iread.server");
            if (host != null) {
                HttpURLConnection put = (HttpURLConnection) new URL(host + "/cos/" + request.cosPath.replaceFirst("^/", "")).openConnection();
                put.setRequestMethod("PUT");
                put.setDoOutput(true);
                try (OutputStream out = put.getOutputStream()) {
                    Files.copy(target.toPath(), out);
                }
                if (put.getResponseCode() != 200) throw new IOException("PUT " + request.cosPath + ": " + put.getResponseCode());
            }
        } catch (IOException e) {
            CosXmlResultListener listener = resultListener;
            if (listener != null) {
                listener.onFail(request, new CosXmlClientException("upload of " + srcPath + " failed", e), null);
            }
            changeState(TransferState.FAILED);
            return;
        }
        COSXMLUploadTaskResult result = new COSXMLUploadTaskResult();
        result.accessUrl = service.accessUrl(request.bucket, request.cosPath);
        CosXmlResultListener listener = resultListener;
        if (listener != null) {
            listener.onSuccess(request, result);
        }
        changeState(TransferState.COMPLETED);
    }

    private void changeState(TransferState state) {
        TransferStateListener listener = stateListener;
        if (listener != null) {
            listener.onStateChanged(state);
        }
    }
}
