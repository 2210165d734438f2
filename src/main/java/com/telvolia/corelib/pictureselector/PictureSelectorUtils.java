/*
 * Lets the user pick images from the system gallery and returns them as local file paths. start
 * replaces any earlier selector fragment with a new headless SelectorFragment, adds it
 * synchronously and calls pick(), which launches the picking intent. onActivityResult gathers the
 * chosen uris up to maxCount and turns each into a path with toFilePath. finishWith then removes
 * the fragment and reports the list or a failure. The listener is taken out before it is called,
 * so it fires at most once.
 */
package com.telvolia.corelib.pictureselector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.telvolia.corelib.listener.CommonListener;
import com.telvolia.corelib.util.CloseUtils;
import com.telvolia.corelib.util.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 从系统相册选图片：打开 ACTION_PICK（没有相册应用时用 ACTION_GET_CONTENT），
 * 选中的图片复制到应用缓存目录，以文件路径列表回调；取消或失败回调 onFailed。
 * 结果由挂在宿主上的无界面 Fragment 接收，调用方不用转发 onActivityResult。
 */
public class PictureSelectorUtils {

    private static final String TAG_FRAGMENT = "PictureSelectorUtils";
    /**
     * Request code set on the picking intent and checked in onActivityResult, so other results are
     * ignored.
     */
    private static final int REQUEST_PICK = 0x5E1;

    private PictureSelectorUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * @param maxCount 最多选几张，大于 1 时允许多选（由相册应用决定是否支持）
     */
    public static void startPictureSelector(FragmentActivity activity, int maxCount, CommonListener<List<String>> listener) {
        start(activity.getSupportFragmentManager(), maxCount, listener);
    }

    public static void startPictureSelector(Fragment fragment, int maxCount, CommonListener<List<String>> listener) {
        start(fragment.getChildFragmentManager(), maxCount, listener);
    }

    private static void start(FragmentManager manager, int maxCount, CommonListener<List<String>> listener) {
        Fragment old = manager.findFragmentByTag(TAG_FRAGMENT);
        if (old != null) {
            // Removing a leftover fragment synchronously keeps a single fragment under the tag;
            // the old fragment's listener is dropped without being called.
            manager.beginTransaction().remove(old).commitNowAllowingStateLoss();
        }
        SelectorFragment fragment = new SelectorFragment();
        // Counts below 1 become 1, so startPictureSelector(activity, 0, l) picks a single image.
        fragment.maxCount = Math.max(1, maxCount);
        fragment.listener = listener;
        // commitNow attaches the fragment before pick() runs, since pick needs requireContext and
        // startActivityForResult on an added fragment.
        manager.beginTransaction().add(fragment, TAG_FRAGMENT).commitNowAllowingStateLoss();
        fragment.pick();
    }

    /**
     * 无界面 Fragment，只负责发出选图 Intent 和接收结果
     */
    public static class SelectorFragment extends Fragment {
        int maxCount = 1;
        CommonListener<List<String>> listener;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // 重建后 listener 已丢失，不再保留
            if (savedInstanceState != null && listener == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @SuppressWarnings("deprecation")
        void pick() {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            if (maxCount > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            // When no app handles the ACTION_PICK intent, a GET_CONTENT intent for openable images
            // is used instead.
            if (intent.resolveActivity(requireContext().getPackageManager()) == null) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                if (maxCount > 1) {
                    intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                }
            }
            try {
                startActivityForResult(intent, REQUEST_PICK);
            } catch (Exception e) {
                DebugLog.e("pick picture:" + e.getMessage());
                // A launch failure reports onFailed and removes the fragment.
                finishWith(null);
            }
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_PICK) {
                return;
            }
            // A cancel, or a result with no data, reports onFailed.
            if (resultCode != Activity.RESULT_OK || data == null) {
                finishWith(null);
                return;
            }
            List<Uri> uris = new ArrayList<>();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                // Multiple picks arrive in ClipData and are cut off at maxCount: with maxCount 3
                // and five images chosen, the first three are kept.
                for (int i = 0; i < clipData.getItemCount() && uris.size() < maxCount; i++) {
                    Uri uri = clipData.getItemAt(i).getUri();
                    if (uri != null) {
                        uris.add(uri);
                    }
                }
            }
            // A single pick comes in getData, which is used only when ClipData gave no uri.
            if (uris.isEmpty() && data.getData() != null) {
                uris.add(data.getData());
            }
            List<String> paths = new ArrayList<>();
            for (Uri uri : uris) {
                String path = toFilePath(requireContext(), uri);
                if (path != null) {
                    paths.add(path);
                }
            }
            // Images that cannot be turned into a path are left out; the listener gets onFailed
            // only when none succeed.
            finishWith(paths.isEmpty() ? null : paths);
        }

        private void finishWith(List<String> paths) {
            // The listener is cleared before anything else, so a second call to finishWith reports
            // nothing.
            CommonListener<List<String>> l = listener;
            listener = null;
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (l == null) {
                return;
            }
            if (paths == null) {
                l.onFailed();
            } else {
                l.onSuccess(paths);
            }
        }
    }

    /**
     * file:// 直接取路径；content:// 复制到缓存目录 picture_selector 下
     */
    private static String toFilePath(Context context, Uri uri) {
        // A file uri is returned as its own path without copying.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            File dir = new File(context.getCacheDir(), "picture_selector");
            if (!dir.exists() && !dir.mkdirs()) {
                return null;
            }
            String type = context.getContentResolver().getType(uri);
            // The suffix comes from the MIME type: image/png gives .png, and any other type or
            // none gives .jpg.
            String suffix = type != null && type.endsWith("png") ? ".png" : ".jpg";
            // createTempFile adds a unique part to the name, so picks never overwrite each other.
            File file = File.createTempFile("pick_", suffix, dir);
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            DebugLog.e("copy picture:" + e.getMessage());
            // Any failure in opening or copying gives null, and the caller leaves this image out.
            return null;
        } finally {
            CloseUtils.close(in, out);
        }
    }
}
