/*
 * A Weex image component that draws the bitmap at `src` with Glide and sizes it from the `resize`,
 * `autoWidth`/`autoHeight` and `width`/`height` props. About a second after each image is shown it
 * fires `load` with the natural and laid-out sizes. The JS method `pickimage` parses the options
 * into `mImagePic`, which the camera and album paths read when they open TransportActivity.
 * `onActivityResult` then shows the chosen file, keeps its path in `mLocalImagePath` and fires
 * `didPick`. `uploadpic` uploads an explicit local path, or else that kept path, so a pick must
 * come first when no path is given, and it reports `didupload`.
 */
package com.telvolia.weex.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalvobex.lib.utils.LogUtils;
import com.fennolor.accountsdk.holder.HeadDialog;
import com.upyun.block.api.main.UploaderManager;
import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.corelib.permission.PermissionUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.FileProviderUtils;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.MatrixUtils;
import com.telvolia.corelib.util.SafelyValueConvertUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.weex.bean.ImagePicBean;
import com.telvolia.weex.bean.UploadPicBean;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.annotation.JSMethod;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.WXComponent;
import org.apache.weex.ui.component.WXComponentProp;
import org.apache.weex.ui.component.WXVContainer;
import org.apache.weex.ui.view.WXImageView;

public class JrWeexPicImageView extends WXComponent<ImageView> {

    private String mSrc;
    private String mResize;
    /**
     * Both start false. Each setter clears the other flag when it sets its own to true, so at most
     * one is true and the last one set to true wins; setting one to false does not restore the
     * other.
     */
    private Boolean mAutoWidth, mAutoHeight;
    /**
     * Target size from the `width`/`height` props; 0 means not given, and the matching auto-size
     * branch then leaves the image alone.
     */
    private int mDstWidth, mDstHeight;
    /**
     * Whole pixels from the `borderRadius` style, with every "px" removed first, so "12px" becomes
     * "12" and then 12.
     */
    private int radius;
    private ImagePicBean mImagePic;
    private HeadDialog headDialog;
    /**
     * Path of the last file returned by the picker; `startUploadPic` uses it when the upload
     * options carry no local path.
     */
    private String mLocalImagePath;
    private Context mContext;
    private UploadPicBean mUploadPic;

    public JrWeexPicImageView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
        mAutoWidth = mAutoHeight = false;
        mDstWidth = mDstHeight = 0;
        radius = 0;
        Map<String, Object> map = basicComponentData.getStyles();
        // Only the `borderRadius` key is read; other styles are passed over.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            final String key = entry.getKey();
            final Object value = entry.getValue();
            if ("borderRadius".equals(key)) {
                DebugLog.d("borderRadius  value:" + value);
                String borderStr = String.valueOf(value);
                borderStr = borderStr.replaceAll("px", "");
                radius = SafelyValueConvertUtil.string2Int(borderStr);
            }
        }
    }

    @Override
    protected ImageView initComponentHostView(Context context) {
        mContext = context;
        ImageView imageView = new WXImageView(context);
        imageView.setCropToPadding(true);
        // Each tap is forwarded to JS as a `click` event with an empty parameter map.
        imageView.setOnClickListener(v -> fireEvent("click", new HashMap<>()));
        return imageView;
    }

    @Override
    public void updateAttrs(WXComponent component) {
        super.updateAttrs(component);
        DebugLog.d("");
        // Whenever attributes change, the image is reloaded with whatever `mSrc` holds after the
        // base class has handled the update.
        loadImage();
    }

    private void loadImage() {
        // The request is bound to the host view and decoded as RGB_565, which uses 2 bytes per
        // pixel instead of 4. The SimpleTarget receives the raw bitmap, so scale type, matrix and
        // `setImageBitmap` are all applied by hand below.
        Glide.with(getHostView())
                .asBitmap()
                .load(mSrc)
                .format(DecodeFormat.PREFER_RGB_565)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        ImageView v = getHostView();
                        DebugLog.d("LayoutParams:" + v.getLayoutParams());
                        int dstWidth, dstHeight, srcWidth = resource.getWidth(), srcHeight = resource.getHeight();
                        dstWidth = srcWidth;
                        dstHeight = srcHeight;
                        DebugLog.d("srcWidth = " + dstWidth + ", srcHeight = " + dstHeight + ",targetWidth:" + v.getWidth() + ",targetHeight:" + v.getHeight());
                        DebugLog.d("mResize:" + mResize);
                        // A null `resize` is treated as empty and falls to the default branch,
                        // leaving the current scale type unchanged.
                        switch (mResize == null ? "" : mResize) {
                            case "cover":
                                v.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                break;
                            case "contain":
                                v.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                break;
                            case "stretch":
                                v.setScaleType(ImageView.ScaleType.FIT_XY);
                                break;
                            default:
                                break;
                        }

                        DebugLog.d("mAutoWidth:" + mAutoWidth + ",mDstHeight:" + mDstHeight + ",mAutoHeight:" + mAutoHeight + ",mDstWidth:" + mDstWidth);
                        // Width follows from the fixed height at the bitmap's aspect ratio, with
                        // integer division. For example, a 400x200 bitmap with `mDstHeight` 100
                        // gives pWidth = 100*400/200 = 200.
                        if (mAutoWidth) {
                            if (mDstHeight > 0) {
                                int pWidth = mDstHeight * dstWidth / dstHeight;
                                DebugLog.d("pWidth:" + pWidth);
                                Matrix matrix = MatrixUtils.getTransformMatrix(srcWidth, srcHeight, pWidth, mDstHeight, 0);
                                // ImageView applies `setImageMatrix` only in MATRIX mode, so this
                                // replaces any scale type chosen from `resize`.
                                v.setScaleType(ImageView.ScaleType.MATRIX);  //required
                                v.setImageMatrix(matrix);
                            }
                        }
                        // Height follows from the fixed width at the bitmap's aspect ratio. For
                        // example, a 400x200 bitmap with `mDstWidth` 300 gives pHeight =
                        // 300*200/400 = 150.
                        if (mAutoHeight) {
                            if (mDstWidth > 0) {
                                int pHeight = mDstWidth * dstHeight / dstWidth;
                                DebugLog.d("pHeight:" + pHeight);
                                Matrix matrix = MatrixUtils.getTransformMatrix(srcWidth, srcHeight, mDstWidth, pHeight, 0);
                                v.setScaleType(ImageView.ScaleType.MATRIX);  //required
                                v.setImageMatrix(matrix);
                            }
                        }
                        v.setImageBitmap(resource);
                        // The view's width and height are read one second later rather than now,
                        // so the `load` event reports the size the view has after layout. The
                        // natural size is the decoded bitmap's.
                        v.postDelayed(() -> {
                            int width = v.getWidth();
                            int height = v.getHeight();
                            DebugLog.d("width = " + width + ", height = " + height);

                            Map<String, Object> eventParams = new HashMap<>();
                            eventParams.put("naturalWidth", srcWidth);
                            eventParams.put("naturalHeight", srcHeight);
                            eventParams.put("width", width);
                            eventParams.put("height", height);
                            fireEvent("load", eventParams);
                        }, 1000);
                    }
                });
    }

    @Override
    public void updateAttrs(Map<String, Object> attrs) {
        super.updateAttrs(attrs);
        DebugLog.d("attrs:" + attrs);
        // The map form of the update also reloads, so either overload refreshes the image.
        loadImage();
    }

    @WXComponentProp(name = "src")
    public void setSrc(String src) {
        DebugLog.d("src:" + src);
        // Only stored here; the request starts on the next attribute update.
        mSrc = src;
    }

    @WXComponentProp(name = "resize")
    public void setResize(String resize) {
        DebugLog.d("resize:" + resize);
        mResize = resize;
    }

    @WXComponentProp(name = "autoWidth")
    public void setAutoWidth(boolean autoWidth) {
        DebugLog.d("autoWidth:" + autoWidth);
        mAutoWidth = autoWidth;
        // Turning on autoWidth switches autoHeight off, since only one dimension may be derived.
        if (mAutoWidth) mAutoHeight = false;
    }

    @WXComponentProp(name = "autoHeight")
    public void setAutoHeight(boolean autoHeight) {
        DebugLog.d("autoHeight:" + autoHeight);
        mAutoHeight = autoHeight;
        // Turning on autoHeight switches autoWidth off, mirroring `setAutoWidth`.
        if (mAutoHeight) mAutoWidth = false;
    }

    @WXComponentProp(name = "width")
    public void setWidth(int width) {
        DebugLog.d("width:" + width);
        mDstWidth = width;
    }

    @WXComponentProp(name = "height")
    public void setHeight(int height) {
        DebugLog.d("height:" + height);
        mDstHeight = height;
    }


    @JSMethod
    public void pickimage(String refs) {
        DebugLog.d("refs:" + refs);
        // The JSON options replace any earlier ones. `takePicture` and `takeAlbum` read the crop
        // size from this field later, including after the dialog or permission callback.
        mImagePic = JsonUtils.parseData(refs, ImagePicBean.class);
        startImagePic();
    }

    @JSMethod
    public void uploadpic(String refs) {
        DebugLog.d("refs:" + refs);
        mUploadPic = JsonUtils.parseData(refs, UploadPicBean.class);
        DebugLog.d("mUploadPic:" + mUploadPic);
        startUploadPic();
    }


    private void startImagePic() {
        if (mImagePic == null) return;
        // "camera" and "album" go straight to that source and "auto" lets the user choose. Any
        // other pick type does nothing.
        switch (mImagePic.getPicktype()) {
            case "camera":
                takePicture();
                break;
            case "album":
                takeAlbum();
                break;
            case "auto":
                popHeadDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when no activity is current. The dialog is built once, for the activity current
     * on the first call, and reused after that.
     */
    private void popHeadDialog() {
        Activity currentActivity = MyLifecycleHandler.getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        if (headDialog == null) {
            headDialog = new HeadDialog(currentActivity);
            headDialog.hideAvatar();
            // The avatar choice is hidden, so its handler only dismisses the dialog.
            headDialog.setOnClickListener(new HeadDialog.HeadDialogClickListener() {
                @Override
                public void fromAvatar() {
                    headDialog.dismiss();
                }

                @Override
                public void fromCamera() {
                    headDialog.dismiss();
                    takePicture();
                }

                @Override
                public void fromAlbum() {
                    headDialog.dismiss();
                    takeAlbum();
                }
            });
        }
        headDialog.show();
        // The dismiss listener is set again on every show. On devices `TDevice.isPhone` rejects,
        // it calls `ScreenUtils.hideBottomUIMenu` on this call's activity once the dialog closes.
        headDialog.setOnDismissListener(dialog -> {
            boolean isPhone = TDevice.isPhone(mContext);
            if (!isPhone) {
                ScreenUtils.hideBottomUIMenu(currentActivity);
            }
        });
    }

    private void takePicture() {
        // Asks for the camera permission group. The capture screen opens only after permission is
        // granted; a denial shows a long toast.
        PermissionUtils permission_camera = PermissionUtils.permission(Manifest.permission_group.CAMERA)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        Activity currentActivity = MyLifecycleHandler.getCurrentActivity();
                        if (currentActivity == null) {
                            return;
                        }
                        Intent intent = new Intent(mContext, TransportActivity.class);
                        // With "camera" true, TransportActivity shoots a photo. The crop size is
                        // sent only when the options carry an image size.
                        intent.putExtra("camera", true);
                        if(Objects.nonNull(mImagePic.getImageSize())){

                            intent.putExtra("cropWidth",mImagePic.getImageSize().getWidth());
                            intent.putExtra("cropHeight",mImagePic.getImageSize().getHeight());
                        }
                        // Request code 3000 is the one `onActivityResult` checks.
                        currentActivity.startActivityForResult(intent, 3000);
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.showToast(mContext, mContext.getResources().getString(com.fenvolin.R.string.permission_camera), ToastUtils.LONG);
                    }
                });
        permission_camera.request();
    }

    /**
     * Same launch as the camera path, but with "camera" false and no permission request.
     */
    private void takeAlbum() {
        Activity currentActivity = MyLifecycleHandler.getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        Intent intent = new Intent(mContext, TransportActivity.class);
        intent.putExtra("camera", false);
        if(Objects.nonNull(mImagePic.getImageSize())){
            intent.putExtra("cropWidth",mImagePic.getImageSize().getWidth());
            intent.putExtra("cropHeight",mImagePic.getImageSize().getHeight());
        }
        currentActivity.startActivityForResult(intent, 3000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 3000 is handled, and a missing "imagePath" extra is
        // ignored. The image is shown through a FileProvider URI, and the path is kept for a later
        // upload.
        if (Activity.RESULT_OK == resultCode && requestCode == 3000) {
            mLocalImagePath = data.getStringExtra("imagePath");
            DebugLog.d("mLocalImagePath:" + mLocalImagePath);
            if (mLocalImagePath != null) {
                getHostView().setImageURI(FileProviderUtils.getUriFromFile(mContext, new File(mLocalImagePath)));
                Map<String, Object> eventParams = new HashMap<>();
                eventParams.put("localPath", mLocalImagePath);
                fireEvent("didPick", eventParams);
            }
        }
    }


    /**
     * An explicit `localPath` in the options wins. Otherwise the last picked path is used, and
     * with neither the call logs and returns without any event.
     */
    private void startUploadPic() {
        if (mUploadPic == null) return;
        String localPath = mUploadPic.getLocalPath();
        File file = null;
        if (TextUtils.isEmpty(localPath)) {
            if (!TextUtils.isEmpty(mLocalImagePath)) {
                file = new File(mLocalImagePath);
            }
        } else {
            file = new File(localPath);
        }
        if (file == null) {
            LogUtils.e("路径为空  localPath:" + localPath + ",mLocalImagePath:" + mLocalImagePath);
            return;
        }
        // Chosen by the same rule as `file`, so the event's `localPath` names the file actually
        // uploaded.
        final String uploadPath = TextUtils.isEmpty(localPath) ? mLocalImagePath : localPath;
        // The file goes to the "avatar" folder with the given cloud path. The callback maps its
        // state to an error code: done or progress 100 gives 0, -1 gives 2 with a failure message,
        // and -2 gives 1 with a cancel message. Any other progress value sends no event.
        UploaderManager.upload(file, File.separator + "avatar", mUploadPic.getCloudPath(), (isDone, path, info, progress) -> {
                        DebugLog.d("isComplete:" + isDone + ",path:" + path + ",info:" + info + ",progress:" + progress);
                        Map<String, Object> eventParams = new HashMap<>();
                        eventParams.put("url", path);
                        eventParams.put("localPath", uploadPath);
                        boolean isDispatchEvent = false;
                        if (isDone) {
                            eventParams.put("errCode", 0);
                            isDispatchEvent = true;
                        } else {
                            if (progress == 100) {
                                eventParams.put("errCode", 0);
                                isDispatchEvent = true;
                            } else {
                                if (progress == -1) {
                                    eventParams.put("errCode", 2);
                                    eventParams.put("errMsg", "上传失败");
                                    isDispatchEvent = true;
                                } else {
                                    if (progress == -2) {
                                        eventParams.put("errCode", 1);
                                        eventParams.put("errMsg", "上传取消");
                                        isDispatchEvent = true;
                                    }
                                }
                            }
                        }
                        if (isDispatchEvent) {
                            // `fireEvent` is posted to the main Looper, so it runs on the main
                            // thread whichever thread calls back.
                            new Handler(Looper.getMainLooper()).post(() -> fireEvent("didupload", eventParams));
                        }
                }, "");

    }
}
