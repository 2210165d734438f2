/*
 * Wraps a libpag view as a Weex component that downloads a PAG animation into the app's files
 * cache, optionally swaps text or image layers, and plays it. Weex props fill mSrc, mRepeatCount
 * and pagBean; updateAttrs builds the cache path from mSrc and starts the download, and only its
 * success callback calls loadView. loadView picks realLoadView for a single replacement or none,
 * and realLoadViewB for a list. The JS methods then drive the same pagView: play, stop, seek,
 * state queries, single replacements and a layer matrix edit. Each reply goes back through a
 * callback map whose "flag" key reports the outcome.
 */
package com.telvolia.weex.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.telvolia.callback.DownloadCallback;
import com.telvolia.corelib.util.CollectionUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.StringUtils;
import com.telvolia.download.JrFileDownloadManager;
import com.telvolia.weex.R;
import com.telvolia.weex.bean.PagBean;
import com.telvolia.weex.bean.PagLayerBean;
import com.telvolia.weex.bean.PagReplaceBean;
import com.telvolia.weex.utils.PAGUtils;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.WXComponent;
import org.apache.weex.ui.component.WXComponentProp;
import org.apache.weex.ui.component.WXVContainer;
import org.libpag.PAGFile;
import org.libpag.PAGLayer;
import org.libpag.PAGView;

public class JrWeexPagView extends WXComponent<RelativeLayout> {

    /**
     * Charset whose name is passed to URLDecoder when decoding the source and image URLs.
     */
    private final static Charset UTF8 = StandardCharsets.UTF_8;
    /**
     * Replacement spec parsed from the "content" prop; when it is null, loadView plays the file
     * with no replacements.
     */
    private PagBean pagBean;
    private PAGView pagView;
    /**
     * mSrc holds the decoded source URL. pagFilePath is set in updateAttrs only after the path
     * check passes, and every load path reads it.
     */
    private String mSrc, pagFilePath;
    /**
     * Passed to setRepeatCount before each play call, so a change takes effect on the next load
     * rather than on the running animation.
     */
    private int mRepeatCount = 0;

    public JrWeexPagView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected RelativeLayout initComponentHostView(Context context) {
        DebugLog.d("");
        RelativeLayout rlRoot = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_weex_pag, null);
        // Every other method uses this view, so all of them rely on the host view having been
        // created first.
        pagView = rlRoot.findViewById(R.id.pagView);
        // Relays four animation lifecycle callbacks to JS as Weex events of the same name.
        pagView.addListener(new PAGView.PAGViewListener() {
            @Override
            public void onAnimationStart(PAGView pagView) {
                fireEvent("onAnimationStart");
            }

            @Override
            public void onAnimationEnd(PAGView pagView) {
                fireEvent("onAnimationEnd");
            }

            @Override
            public void onAnimationCancel(PAGView pagView) {
                fireEvent("onAnimationCancel");
            }

            @Override
            public void onAnimationRepeat(PAGView pagView) {
                fireEvent("onAnimationRepeat");
            }

            // Left empty, so no per-frame event reaches JS.
            @Override
            public void onAnimationUpdate(PAGView pagView) {

            }
        });
        return rlRoot;
    }

    @WXComponentProp(name = "src")
    public void setSrc(String src) {
        DebugLog.d("src:" + src);
        try {
            // If decoding throws, for example on a malformed percent escape, the raw string is
            // kept so a download can still be attempted.
            this.mSrc = URLDecoder.decode(src, UTF8.name());
        } catch (Exception e) {
            e.printStackTrace();
            this.mSrc = src;
        }
    }

    @WXComponentProp(name = "repeatCount")
    public void setRepeatCount(int repeatCount) {
        this.mRepeatCount = repeatCount;
    }

    @WXComponentProp(name = "content")
    public void setContent(String content) {
        // Parsed on each prop update; the result is read only when the download later succeeds.
        this.pagBean = JsonUtils.parseData(content, PagBean.class);
    }

    @Override
    public void updateAttrs(WXComponent newComponent) {
        super.updateAttrs(newComponent);
        // The element at index 1 of the split source is used as the cached file's name.
        String fileName = StringUtils.splitUrlOrPath(mSrc)[1];
        String prefixFolder = "pagFile";
        String cachePrefix = ".cache";
        // Builds <filesDir>/pagFile/.cache; downloadReplaceImg builds the same folder, so images
        // and animations share one cache.
        String cacheFolder = getContext().getFilesDir().getAbsolutePath() + "/" + prefixFolder + "/" + cachePrefix;
        String targetPath = cacheFolder + File.separator + fileName;
        // A name that resolves outside the cache folder stops the load here. Example: "../x.pag"
        // resolves to pagFile/x.pag, which fails the check.
        if (!isInsideFolder(cacheFolder, targetPath)) {
            DebugLog.w("invalid file name:" + fileName);
            return;
        }
        // Assigned only after the check, so a rejected name leaves the previous path in place.
        pagFilePath = targetPath;
        JrFileDownloadManager.getInstance().download(mSrc, pagFilePath, new DownloadCallback() {
            @Override
            public void success(String filePath) {
                DebugLog.d("filePath:" + filePath);
                // Reads the field at callback time, so it uses the most recently set content even
                // if that changed during the download.
                loadView(pagBean);

            }

            @Override
            public void failed() {
                DebugLog.d("download failed");
            }
        });
    }

    private void loadView(PagBean pagBean) {
        if (null == pagBean) {
            // With no spec, realLoadView(null) takes its plain-play branch.
            realLoadView(null);
        } else {
            realLoadViewB(pagBean.getReplace());
        }
    }

    /**
     * 加载PAG文件：没有替换内容时直接播放；有单个文本或图片替换时，替换后播放
     *
     * @param pagReplace 单个图片或文本替换
     */
    private void realLoadView(final PagReplaceBean pagReplace) {
        // Returns silently if the download has not produced the file, for example when
        // replaceTextAtIndex is called first.
        if (!new File(pagFilePath).exists()) return;
        // An entry whose canReplace() is false is treated like no replacement, and the file plays
        // unchanged.
        if (null == pagReplace || !pagReplace.canReplace()) {
            DebugLog.d("没有替换内容，直接加载PAG repeatCount:" + mRepeatCount);
            DebugLog.d("pagFilePath:" + pagFilePath);
            PAGFile pagFile = PAGFile.Load(pagFilePath);
            if (null != pagFile) {
                pagView.setComposition(pagFile);
                pagView.setRepeatCount(mRepeatCount);
                pagView.play();
            }
            return;
        } else {
            // If both text and img are set, only the text is applied.
            if (!TextUtils.isEmpty(pagReplace.getText())) {
                DebugLog.d("单个文本替换资源准备完毕，加载PAGFile");
                PAGFile pagFile = PAGFile.Load(pagFilePath);
                if (null != pagFile) {
                    PAGUtils.replaceText(pagFile, pagView, pagReplace.getIndex(), pagReplace.getText());
                    pagView.setComposition(pagFile);
                    pagView.setRepeatCount(mRepeatCount);
                    pagView.play();
                }
            } else if (!TextUtils.isEmpty(pagReplace.getImg())) {
                // The image has to be downloaded first, so loading and playback happen inside the
                // success callback.
                downloadReplaceImg(pagReplace, new DownloadCallback() {
                    @Override
                    public void success(String filePath) {
                        DebugLog.d("单个图片替换资源准备完毕，加载PAGFile");
                        PAGFile pagFile = PAGFile.Load(pagFilePath);
                        if (null != pagFile) {
                            PAGUtils.replaceImg(pagFile, pagView, pagReplace.getIndex(), filePath);
                            pagView.setComposition(pagFile);
                            pagView.setRepeatCount(mRepeatCount);
                            pagView.play();
                        }
                    }

                    @Override
                    public void failed() {

                    }
                });
            }
        }
    }

    /**
     * 当有多个替换资源时，播放
     * 替换图片是异步下载，所有替换资源准备完毕后才播放pag
     *
     * @param pagReplaceBeanList 替换资源列表
     */
    private void realLoadViewB(final List<PagReplaceBean> pagReplaceBeanList) {
        // An empty or null list falls back to plain playback.
        if (CollectionUtils.isEmpty(pagReplaceBeanList)) {
            realLoadView(null);
            return;
        }
        // Counts each applicable replacement. An entry with both text and image counts twice.
        // Example: [text], [img], [text+img] give expected 4.
        int expected = 0;
        for (PagReplaceBean item : pagReplaceBeanList) {
            if (null != item && item.canReplace()) {
                if (!TextUtils.isEmpty(item.getText())) expected++;
                if (!TextUtils.isEmpty(item.getImg())) expected++;
            }
        }
        // Copied into a final local so the anonymous callbacks can compare against it.
        final int total = expected;
        if (total == 0) {
            realLoadView(null);
            return;
        }
        // 记录已准备好的替换资源，用于判定是否全部准备完毕
        final List loads = new ArrayList();

        // The file check comes after counting, so a missing file still returns without playing.
        if (!new File(pagFilePath).exists()) return;
        // One PAGFile is shared by every replacement, so all edits land on the same composition
        // before it is set.
        final PAGFile pagFile = PAGFile.Load(pagFilePath);
        if (null != pagFile) {
            for (final PagReplaceBean pagReplace : pagReplaceBeanList) {
                if (null != pagReplace && pagReplace.canReplace()) {
                    if (!TextUtils.isEmpty(pagReplace.getText())) {
                        // Text is applied synchronously. If every entry is text-only, the last one
                        // reaches total and starts playback within this loop.
                        PAGUtils.replaceText(pagFile, pagView, pagReplace.getIndex(), pagReplace.getText());
                        loads.add(pagReplace.getText());
                        if (loads.size() == total) {
                            // 所有的替换资源准备完毕，加载PAGFile
                            DebugLog.d("所有的替换资源准备完毕，加载PAGFile");
                            pagView.setComposition(pagFile);
                            pagView.setRepeatCount(mRepeatCount);
                            pagView.play();
                        }
                    }

                    if (!TextUtils.isEmpty(pagReplace.getImg())) {
                        // Image replacements finish in whatever order their downloads complete.
                        // Whichever success brings the count to total sets the composition and
                        // plays.
                        downloadReplaceImg(pagReplace, new DownloadCallback() {
                            @Override
                            public void success(String filePath) {
                                PAGUtils.replaceImg(pagFile, pagView, pagReplace.getIndex(), filePath);
                                loads.add(pagReplace.getImg());
                                if (loads.size() == total) {
                                    // 所有的替换资源准备完毕，加载PAGFile
                                    DebugLog.d("所有的替换资源准备完毕，加载PAGFile");
                                    pagView.setComposition(pagFile);
                                    pagView.setRepeatCount(mRepeatCount);
                                    pagView.play();
                                }
                            }

                            @Override
                            public void failed() {

                            }
                        });
                    }
                }
            }
        } else {
            DebugLog.w("loadView failed");
        }
    }

    /**
     * 下载替换的图
     */
    private void downloadReplaceImg(PagReplaceBean pagReplace, DownloadCallback callback) {
        String replaceImgUrl = pagReplace.getImg();
        try {
            // On a decode failure the undecoded URL is used for both the name and the download.
            replaceImgUrl = URLDecoder.decode(replaceImgUrl, UTF8.name());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String replaceImgName = StringUtils.splitUrlOrPath(replaceImgUrl)[1];
        String prefixFolder = "pagFile";
        String cachePrefix = ".cache";
        String cacheFolder = getContext().getFilesDir().getAbsolutePath() + "/" + prefixFolder + "/" + cachePrefix;
        String replaceImgFilePath = cacheFolder + File.separator + replaceImgName;
        // On a rejected name, failed() is invoked on the caller's callback so the caller sees the
        // same outcome as a failed download.
        if (!isInsideFolder(cacheFolder, replaceImgFilePath)) {
            DebugLog.w("invalid file name:" + replaceImgName);
            if (null != callback) {
                callback.failed();
            }
            return;
        }
        JrFileDownloadManager.getInstance().download(replaceImgUrl, replaceImgFilePath, callback);
    }

    private static boolean isInsideFolder(String folder, String path) {
        try {
            // Canonical paths resolve "." and "..". The trailing separator keeps a sibling folder
            // such as ".cache2" from passing the prefix test.
            String base = new File(folder).getCanonicalPath() + File.separator;
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @JSMethod(uiThread = true)
    public void setProgress(double progress, JSCallback callback) {
        DebugLog.d("progress:" + progress);
        // Seeks the animation to the given progress value. The reply always carries flag 1.
        pagView.setProgress(progress);
        Map<String, Object> flag = new HashMap<>();
        flag.put("flag", 1);
        callback.invokeAndKeepAlive(flag);
    }

    @JSMethod(uiThread = true)
    public void isPlaying(JSCallback callback) {
        boolean isPlaying = pagView.isPlaying();
        // The playing state is reported as playState 1 or 0, alongside flag 1.
        int playState = isPlaying ? 1 : 0;
        Map<String, Object> weexState = new HashMap<>();
        weexState.put("playState", playState);
        weexState.put("flag", 1);
        callback.invokeAndKeepAlive(weexState);
    }

    @JSMethod(uiThread = true)
    public void play(JSCallback callback) {
        Map<String, Object> flag = new HashMap<>();
        // flag is 1 only when this call actually started playback, and 0 if the view was already
        // playing.
        if (!pagView.isPlaying()) {
            pagView.play();
            flag.put("flag", 1);
        } else {
            flag.put("flag", 0);
        }
        callback.invokeAndKeepAlive(flag);
    }

    @JSMethod(uiThread = true)
    public void stop(JSCallback callback) {
        Map<String, Object> flag = new HashMap<>();
        // flag is 1 only when a running animation was stopped here.
        if (pagView.isPlaying()) {
            pagView.stop();
            flag.put("flag", 1);
        } else {
            flag.put("flag", 0);
        }
        callback.invokeAndKeepAlive(flag);
    }

    /**
     * 替换文字
     */
    @JSMethod(uiThread = true)
    public void replaceTextAtIndex(String str, JSCallback callback) {
        DebugLog.d("str:" + str);
        PagReplaceBean replace = JsonUtils.parseData(str, PagReplaceBean.class);
        // Empty text means plain playback of the file. The reply flag is 1 in both branches,
        // before any load has finished.
        if (TextUtils.isEmpty(replace.getText())) {
            loadView(null);
        } else {
            // Goes through realLoadView, so an img set in the same JSON is ignored whenever text
            // is present.
            realLoadView(replace);
        }
        Map<String, Object> flag = new HashMap<>();
        flag.put("flag", 1);
        callback.invokeAndKeepAlive(flag);
    }

    @JSMethod(uiThread = true)
    public void replaceImageAtIndex(String str, JSCallback callback) {
        DebugLog.d("str:" + str);
        PagReplaceBean replace = JsonUtils.parseData(str, PagReplaceBean.class);
        // Empty img means plain playback. Otherwise realLoadView downloads the image
        // asynchronously, so this reply is sent before the image is applied.
        if (TextUtils.isEmpty(replace.getImg())) {
            loadView(null);
        } else {
            realLoadView(replace);
        }
        Map<String, Object> flag = new HashMap<>();
        flag.put("flag", 1);
        callback.invokeAndKeepAlive(flag);
    }

    @JSMethod(uiThread = true)
    public void freeCache() {
        // Delegates to libpag's freeCache on the view; no reply is sent to JS.
        pagView.freeCache();
    }

    /**
     * 按索引取图层，设置旋转和斜切后重新播放
     */
    @JSMethod(uiThread = true)
    public void modifyEidtLayer(String str, JSCallback jsCallback) {
        DebugLog.d("str:" + str);
        Map<String, Object> flag = new HashMap<>();
        PagLayerBean pagLayerBean = JsonUtils.parseData(str, PagLayerBean.class);
        // Casts the current composition to PAGFile, so this needs a file to have been set by one
        // of the load paths.
        PAGFile pAGVFile = (PAGFile) pagView.getComposition();
        PAGLayer pageLayer = pAGVFile.getLayerAt(pagLayerBean.getIndex());
        if (null != pageLayer) {
            Matrix matrixp = pageLayer.getTotalMatrix();
            DebugLog.d("Matrix:" + matrixp.toString());
            // setRotate replaces the matrix contents with a pure rotation, so the layer's total
            // matrix only seeds the object. The skew is then applied after the rotation.
            matrixp.setRotate(pagLayerBean.getRotation());
            matrixp.postSkew(pagLayerBean.getX(), pagLayerBean.getY());
            DebugLog.d("Matrix:" + matrixp);
            // The matrix is set on the whole file, not on the layer it came from, and the
            // composition is set again and played.
            pAGVFile.setMatrix(matrixp);
            pagView.setComposition(pAGVFile);
            pagView.setRepeatCount(mRepeatCount);
            pagView.play();
            flag.put("flag", 1);
        } else {
            flag.put("flag", 0);
        }
        // Uses invoke rather than invokeAndKeepAlive, so this callback is meant for a single
        // reply.
        jsCallback.invoke(flag);
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
        DebugLog.d("");
    }
}
