/*
 * Gets an image either from the camera or from a content picker, can crop it, and returns its file
 * path in the imagePath extra. onCreate chooses the route from the camera extra and registers the
 * launchers, but it launches them only on a fresh start. A recreated activity therefore waits for
 * the pending result, using the file and uris restored from saved state. Cropping is turned on
 * only when cropWidth and cropHeight are both positive. Cancellation ends with RESULT_CANCELED,
 * and a picked image that cannot be read or saved ends with -1001.
 */
package com.telvolia.weex.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.FileProvider7;
import com.telvolia.corelib.util.FileProviderUtils;
import com.telvolia.corelib.util.StorageUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.readUtil.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class TransportActivity extends AppCompatActivity {
    private Uri photoUri;      // 创建图片文件的uri，用于传递给相机
    private File localImageFile; // 创建图片文件的file对象，真正的File文件对象
    private Context mContext;
    private boolean isZh;
    private Uri cropOutputUri; // 裁剪后的输出 Uri
    private int cropWidth, cropHeight; // 裁剪宽高
    private boolean needCrop = false; // 是否需要裁剪
    // 声明 ActivityResultLauncher
    private ActivityResultLauncher<Intent> cropLauncher;
    // 拍照结果处理
    private ActivityResultLauncher<Uri> takePictureLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        isZh = TDevice.isZh(TransportActivity.this);
        // Restores the target file and uris so that callbacks arriving after recreation still find
        // them; a fresh start creates a new file named by the current time instead.
        if (savedInstanceState != null) {
            localImageFile = (File) savedInstanceState.getSerializable("localImageFile");
            photoUri = savedInstanceState.getParcelable("photoUri");
            cropOutputUri = savedInstanceState.getParcelable("cropOutputUri");
        } else {
            localImageFile = getLocalImageFile();
        }
        boolean fromCamera = getIntent().getBooleanExtra("camera", false);
        cropWidth = getIntent().getIntExtra("cropWidth", 0);
        cropHeight = getIntent().getIntExtra("cropHeight", 0);
        // A missing or zero value for either size turns cropping off; for example, 300 by 0 skips
        // the crop.
        needCrop = cropWidth > 0 && cropHeight > 0;
        DebugLog.d("JrWeexPicImageView cropWidth:" + cropWidth + ",cropHeight:" + cropHeight);
        if (needCrop) {
            // Launchers have to be registered before the activity is started, which is why they
            // are set up here rather than just before launching.
            cropLauncher = registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    result -> {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            handleCropResult();
                        } else {
                            setResult(Activity.RESULT_CANCELED);
                            finish();
                        }
                    });
        }
        if (fromCamera) {
            takePictureLauncher = registerForActivityResult(
                    new ActivityResultContracts.TakePicture(),
                    success -> {
                        if (success) {
                            // On success the camera has written to localImageFile through
                            // photoUri, so that file's path is returned, or photoUri is passed on
                            // to cropping.
                            String localPath = localImageFile.getAbsolutePath();
                            DebugLog.d("JrWeexPicImageView 拍照成功，图片地址: " + photoUri.toString());
                            DebugLog.d("JrWeexPicImageView path:" + photoUri.getPath() + ",localPath:" + localPath);
                            DebugLog.e("JrWeexPicImageView 拍照回调，是否裁剪：" + needCrop);
                            if (needCrop) {// 裁剪
                                cropPicture(photoUri);
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("imagePath", localPath);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        } else {
                            DebugLog.d("JrWeexPicImageView 取消拍照或拍照失败");
                            setResult(Activity.RESULT_CANCELED);
                            finish();
                        }
                    });
            // Only a fresh start launches the camera; after recreation, the re-registered launcher
            // receives the pending result.
            if (savedInstanceState == null) {
                startCamera();
            }
        } else {
            ActivityResultLauncher<String> imagePickerLauncher = registerForActivityResult(
                    new ActivityResultContracts.GetContent(),
                    this::handleImageResult);
            if (savedInstanceState == null) {
                imagePickerLauncher.launch("image/*");
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("localImageFile", localImageFile);
        outState.putParcelable("photoUri", photoUri);
        outState.putParcelable("cropOutputUri", cropOutputUri);
    }

    /**
     * Checks that some app can handle image capture, then passes the FileProvider uri for
     * localImageFile to TakePicture as the destination. With no camera app, it shows a toast and
     * finishes cancelled.
     */
    private void startCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            photoUri = FileProviderUtils.getUriFromFile(this, localImageFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            takePictureLauncher.launch(photoUri);
        } else {
            Toast.makeText(this, "未找到可用的相机应用", Toast.LENGTH_SHORT).show();
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }

    /**
     * Builds a path to a jpg in a fixed folder under external storage, named by the current time
     * in milliseconds; the folder is not created here.
     */
    private File getLocalImageFile() {
        String sdcardRootPath = StorageUtils.getExternalStorageDirPath(SuperApplication.newInstance().getApplicationContext());
        String appName = "wawayayareader";
        File targetDir = new File(sdcardRootPath, appName);
        return new File(targetDir, System.currentTimeMillis() + ".jpg");
    }

    /**
     * Starts the crop intent; cropLauncher exists only when needCrop is true, and both callers
     * check needCrop first.
     */
    public void cropPicture(Uri imgUri) {
        startCropImage(imgUri);
    }

    // 统一处理裁剪结果（使用 cropOutputUri）
    private void handleCropResult() {
        Uri imgUri = cropOutputUri;
        DebugLog.d("JrWeexPicImageView 裁剪结果 imgUri:" + imgUri);
        if (imgUri != null) {
            // Copies the cropped content into a new timestamped file and returns that path. On a
            // null uri, or when the copy leaves no file, finish() runs without setResult, so the
            // caller gets RESULT_CANCELED.
            File file = getLocalImageFile();
            FileProvider7.getFilePathString(mContext, imgUri, file.getAbsolutePath());
            if (file.exists()) {
                Intent intent = new Intent();
                intent.putExtra("imagePath", file.getAbsolutePath());
                setResult(Activity.RESULT_OK, intent);
            }
        } else {
            DebugLog.d("JrWeexPicImageView 裁剪结果为空");
        }
        finish();
    }

    /**
     * 启动图片裁剪操作
     *
     * @param originalUri 原始图片的Uri
     */
    private void startCropImage(Uri originalUri) {
        DebugLog.d("JrWeexPicImageView");
        // 保存裁剪后的 Uri（与原始 Uri 相同，覆盖原文件）
        cropOutputUri = originalUri;
        // Sends the system crop action with a 1:1 box and an output of cropWidth by cropHeight,
        // writes the result over the source uri and grants read access to that uri.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // 设置源文件的URI和类型（图片）
        intent.setDataAndType(originalUri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        FileProviderUtils.setIntentDataAndType(intent, true);
        // 配置裁剪参数
        intent.putExtra("crop", "true");  // 开启裁剪功能
        intent.putExtra("aspectX", 1);  // 裁剪框的比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", cropWidth);   // 输出图片的宽度
        intent.putExtra("outputY", cropHeight);   // 输出图片的高度
        intent.putExtra("scale", true);  // 是否保留比例
        intent.putExtra("return-data", false); // 不直接返回data，而是将裁剪结果保存到本地文件
        intent.putExtra(MediaStore.EXTRA_OUTPUT, originalUri);  // 指定图片输出的URI
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());  // 设置输出格式为JPEG
        intent.putExtra("noFaceDetection", true);  // 关闭人脸检测
        // 启动裁剪 Activity
        cropLauncher.launch(intent);
    }

    /**
     * Decodes the picked content and saves it again into localImageFile, so that later steps
     * always use a local file. A stream that cannot be decoded, or a saved file that is missing or
     * empty, becomes an IOException that the catch below handles with a toast and result code
     * -1001.
     */
    private void handleImageResult(Uri uri) {
        // 处理图片选择结果
        if (uri != null) {
            try {
                DebugLog.e("JrWeexPicImageView uri:" + uri);
                Bitmap bitmap;
                // try-with-resources closes the stream even when decoding throws.
                try (InputStream in = mContext.getContentResolver().openInputStream(uri)) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
                if (bitmap == null) {
                    throw new IOException("Unable to decode image");
                }
                DebugLog.e("JrWeexPicImageView 保存图标结果 isSuccess：" + FileUtil.saveImage(bitmap, localImageFile));
                if (!localImageFile.isFile() || localImageFile.length() == 0) {
                    throw new IOException("Unable to save image");
                }
                DebugLog.e("JrWeexPicImageView 拍照回调，是否裁剪：" + needCrop);
                if (needCrop) {// 裁剪
                    // The crop runs on the saved local copy, whose FileProvider uri also becomes
                    // the crop output.
                    Uri imgUri = FileProviderUtils.getUriFromFile(mContext, localImageFile);
                    cropPicture(imgUri);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("imagePath", localImageFile.getAbsolutePath());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            } catch (Exception e) {
                if (isZh) {
                    Toast.makeText(mContext, "读取图片失败", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "Failed to read the image", Toast.LENGTH_SHORT).show();
                }
                e.printStackTrace();
                setResult(-1001);
                finish();
            }
        } else {
            if (isZh) {
                Toast.makeText(mContext, "未选择图片", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "No picture chosen", Toast.LENGTH_SHORT).show();
            }
            setResult(Activity.RESULT_CANCELED);
            finish();
        }
    }
}
