/*
 * Requests Android runtime permissions and reports the outcome to up to two callbacks. The
 * constructor expands permission groups, removes duplicates and drops anything the manifest does
 * not declare. request() splits the list into already granted and still needed, and hands the
 * needed ones to a headless PermissionFragment added to the current activity. The fragment passes
 * the system answer back through onRequestResult, which fills the granted, denied and
 * denied-forever lists that requestCallback reports. The three lists are cleared at the start of
 * each request, so an instance can be asked again.
 */
package com.telvolia.corelib.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.DebugLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 运行时权限请求
 * 参数可以是权限，也可以是权限组（如 android.permission-group.STORAGE），权限组展开为组内权限。
 * 只请求清单中声明过的权限；请求由当前 Activity 上的一个无界面 Fragment 发起。
 */
public final class PermissionUtils {

    private static final String FRAGMENT_TAG = "corelib_permission_fragment";
    /**
     * Request code that the fragment puts on its request and checks on the answer, so answers to
     * other requests are ignored.
     */
    private static final int REQUEST_CODE = 0x7f0b;

    private final List<String> mPermissions = new ArrayList<>();
    private SimpleCallback mSimpleCallback;
    private FullCallback mFullCallback;

    private final List<String> mPermissionsGranted = new ArrayList<>();
    private final List<String> mPermissionsDenied = new ArrayList<>();
    private final List<String> mPermissionsDeniedForever = new ArrayList<>();

    private PermissionUtils(String... permissions) {
        // Expanding into a LinkedHashSet keeps first-seen order and removes repeats. Below API 33,
        // permission(STORAGE group, READ_EXTERNAL_STORAGE) becomes READ_EXTERNAL_STORAGE then
        // WRITE_EXTERNAL_STORAGE, once each.
        Set<String> declared = getDeclaredPermissions();
        Set<String> all = new LinkedHashSet<>();
        for (String permission : permissions) {
            all.addAll(expand(permission));
        }
        for (String permission : all) {
            // An undeclared permission is left out entirely. If none survive, request() finds
            // nothing to ask for and reports onGranted.
            if (declared.contains(permission)) {
                mPermissions.add(permission);
            } else {
                DebugLog.e("permission not declared in manifest:" + permission);
            }
        }
    }

    public static PermissionUtils permission(String... permissions) {
        return new PermissionUtils(permissions);
    }

    /**
     * 是否已全部授权
     */
    public static boolean isGranted(String... permissions) {
        // Unlike request(), this checks every expanded permission, declared or not. A null
        // application context makes it answer false, and an empty argument list answers true.
        Context context = SuperApplication.newInstance();
        for (String permission : permissions) {
            for (String p : expand(permission)) {
                if (!isGranted(context, p)) {
                    return false;
                }
            }
        }
        return true;
    }

    private static boolean isGranted(Context context, String permission) {
        return context != null
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public PermissionUtils callback(SimpleCallback callback) {
        mSimpleCallback = callback;
        return this;
    }

    public PermissionUtils callback(FullCallback callback) {
        mFullCallback = callback;
        return this;
    }

    public void request() {
        Context context = SuperApplication.newInstance();
        // Results from an earlier request on the same instance are cleared so they do not mix into
        // this one.
        mPermissionsGranted.clear();
        mPermissionsDenied.clear();
        mPermissionsDeniedForever.clear();
        List<String> toRequest = new ArrayList<>();
        for (String permission : mPermissions) {
            if (isGranted(context, permission)) {
                mPermissionsGranted.add(permission);
            } else {
                toRequest.add(permission);
            }
        }
        if (toRequest.isEmpty()) {
            // Everything is already granted, so callbacks fire synchronously and no fragment is
            // added.
            requestCallback();
            return;
        }
        Activity activity = MyLifecycleHandler.getCurrentActivity();
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            // 没有可以发起请求的页面，按未授权处理
            DebugLog.e("no activity to request permissions");
            // These count as denied but not as denied forever, since the user was never asked.
            mPermissionsDenied.addAll(toRequest);
            requestCallback();
            return;
        }
        FragmentManager fm = ((FragmentActivity) activity).getSupportFragmentManager();
        PermissionFragment fragment = new PermissionFragment();
        fragment.mUtils = this;
        fragment.mRequest = toRequest.toArray(new String[0]);
        // The fragment holds this instance and the names to ask for; it sends the request in its
        // onCreate and reports back through onRequestResult. Allowing state loss lets the add go
        // through even after the activity has saved its state.
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    private void onRequestResult(Activity activity, String[] permissions, int[] grantResults) {
        // Android delivers empty arrays when a request is interrupted; every permission not
        // already granted then counts as denied.
        if (permissions.length == 0) {
            // 请求被中断，未授权的权限按拒绝处理
            for (String permission : mPermissions) {
                if (!mPermissionsGranted.contains(permission)) {
                    mPermissionsDenied.add(permission);
                }
            }
        }
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            // A result missing from grantResults counts as denied.
            boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
            if (granted) {
                mPermissionsGranted.add(permission);
            } else {
                mPermissionsDenied.add(permission);
                // 拒绝且系统不再弹出询问
                if (activity != null && !activity.shouldShowRequestPermissionRationale(permission)) {
                    mPermissionsDeniedForever.add(permission);
                }
            }
        }
        requestCallback();
    }

    private void requestCallback() {
        // Each callback is cleared after it fires, so a second pass here reports nothing. When
        // both are set both fire, SimpleCallback first. FullCallback gets copies of the lists,
        // because a later request clears the originals.
        if (mSimpleCallback != null) {
            if (mPermissionsDenied.isEmpty()) {
                mSimpleCallback.onGranted();
            } else {
                mSimpleCallback.onDenied();
            }
            mSimpleCallback = null;
        }
        if (mFullCallback != null) {
            if (mPermissionsDenied.isEmpty()) {
                mFullCallback.onGranted(new ArrayList<>(mPermissionsGranted));
            } else {
                mFullCallback.onDenied(new ArrayList<>(mPermissionsDeniedForever), new ArrayList<>(mPermissionsDenied));
            }
            mFullCallback = null;
        }
    }

    private static Set<String> getDeclaredPermissions() {
        Set<String> result = new LinkedHashSet<>();
        Context context = SuperApplication.newInstance();
        if (context == null) {
            return result;
        }
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (info.requestedPermissions != null) {
                result.addAll(Arrays.asList(info.requestedPermissions));
            }
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.e("getDeclaredPermissions:" + e.getMessage());
        }
        return result;
    }

    /**
     * 权限组展开为组内的权限，其余原样返回
     */
    private static List<String> expand(String permission) {
        switch (permission) {
            case Manifest.permission_group.STORAGE:
                // From API 33 the storage group expands to the per-media read permissions; older
                // levels get read and write of external storage.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    return Arrays.asList(Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
                }
                return Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
            case Manifest.permission_group.MICROPHONE:
                return Arrays.asList(Manifest.permission.RECORD_AUDIO);
            case Manifest.permission_group.CAMERA:
                return Arrays.asList(Manifest.permission.CAMERA);
            case Manifest.permission_group.LOCATION:
                return Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION);
            case Manifest.permission_group.PHONE:
                return Arrays.asList(Manifest.permission.READ_PHONE_STATE);
            // A plain permission, or a group not listed here, is passed on unchanged.
            default:
                return Arrays.asList(permission);
        }
    }

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    public interface FullCallback {
        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    /**
     * 发起系统权限请求并接收结果，完成后移除自己
     */
    public static class PermissionFragment extends Fragment {
        /**
         * Plain fields, not saved state, so after the activity is recreated both are null and
         * onCreate removes the fragment without asking.
         */
        PermissionUtils mUtils;
        String[] mRequest;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mUtils == null || mRequest == null) {
                // 页面重建后的残留，直接移除
                remove();
                return;
            }
            requestPermissions(mRequest, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE || mUtils == null) {
                return;
            }
            PermissionUtils utils = mUtils;
            // Cleared before reporting, so a repeated answer with the same code is ignored.
            mUtils = null;
            utils.onRequestResult(getActivity(), permissions, grantResults);
            remove();
        }

        private void remove() {
            // Removal is skipped when the fragment is no longer attached to a manager.
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
