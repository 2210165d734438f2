/*
 * Wraps another request body to report upload progress while OkHttp writes it. Content type and
 * length come from the wrapped body, and writeTo routes the wrapped body's bytes through a
 * counting sink. The sink adds up each chunk after passing it on and posts the count to the
 * Android main thread for the callback. The lastTime throttle field belongs to the outer body, so
 * it carries over if writeTo runs again.
 */
package com.telvolia.corelib.http.body;

import com.telvolia.corelib.http.callback.UCallback;
import com.telvolia.corelib.util.DebugLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class UploadProgressRequestBody extends RequestBody {
    private RequestBody requestBody;
    private UCallback callback;

    private long lastTime;

    public UploadProgressRequestBody(RequestBody requestBody, UCallback callback) {
        this.requestBody = requestBody;
        this.callback = callback;
        // The fields are set first, but a null argument still aborts construction, so later code
        // calls both without checks.
        if (requestBody == null || callback == null) throw new NullPointerException("this requestBody and callback must not null.");
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() {
        try {
            return requestBody.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
            // An IOException from the wrapped body is printed and turned into -1, which OkHttp
            // reads as an unknown length.
            return -1;
        }
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink bufferedSink = Okio.buffer(new CountingSink(sink));
        //写入
        requestBody.writeTo(bufferedSink);

        //必须调用flush
        bufferedSink.flush();
    }

    private final class CountingSink extends ForwardingSink {
        private long currentLength = 0;
        private long totalLength = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            //当前写入字节数
            currentLength += byteCount;
            //总字节长度
            if (totalLength == 0) {
                // The total is read on the first chunk and read again on each chunk while it is
                // still 0.
                totalLength = contentLength();
            }

            long currentTime = System.currentTimeMillis();
            // Reports when 100 ms have passed since the last report, when nothing has been
            // reported yet, or when the count reaches the total, so the throttle cannot drop the
            // final 100 percent.
            if (currentTime - lastTime >= 100 || lastTime == 0 || currentLength == totalLength) {
                lastTime = currentTime;
                // The handler uses the values captured here, not the fields, which keep changing
                // on the writer thread.
                final long total = totalLength;
                Observable.just(currentLength)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                DebugLog.i("upload progress currentLength:" + aLong + ",totalLength:" + total);
                                // The percentage runs from 0 to 100; e.g. 512 of 2048 bytes gives
                                // 25.0.
                                callback.onProgress(aLong, total, aLong * 100F / total);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                callback.onFail(-1, throwable.getMessage());
                            }
                        });
            }
        }
    }
}
