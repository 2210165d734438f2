/*
 * Hosts either a QR scanning fragment or an AR fragment in one container, after asking for camera
 * permission. initData requests the camera permission group; when the permission callback fires,
 * showView is posted to the container 100 ms later. It then picks the fragment from the toAr
 * intent extra. showFragmentByTag reuses a fragment found by tag or creates one, hides the visible
 * fragments and replaces the container content in a single transaction.
 */
package com.telvolia.ui.userinfor;

import android.Manifest;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telvolia.base.BaseActivity;
import com.telvolia.base.BaseFragment;
import com.telvolia.corelib.permission.PermissionUIUtils;
import com.telvolia.corelib.util.DebugLog;

import java.util.List;

import telvolia.kids_iread.R;

public class ScanCodeActivity extends BaseActivity {

    private FragmentManager fragmentManager;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan_code);
    }

    @Override
    protected void initData() {
        fragmentManager = getSupportFragmentManager();
        // initData runs after init has set the layout, so fl_container exists when the callback
        // posts to it.
        PermissionUIUtils.requestPermission(
                this,
                "开启摄像头权限",
                "开启摄像头权限才能使用扫码功能",
                "开启摄像头权限才能使用扫码功能，请前往“设置-应用管理”，允许WaWaYay使用相机权限",
                "在设置－应用－TelvoLia－权限中开启相机权限，才能正常使用扫码功能",
                granted -> findViewById(R.id.fl_container).postDelayed(() -> showView(), 100),
                Manifest.permission_group.CAMERA
        );

    }

    private void showView() {
        // Defaults to false, so intents without the extra open the scanning fragment.
        boolean toAr = getIntent().getBooleanExtra("toAr", false);
        if (toAr) {
            showARView();
        } else {
            showScanCodeView();
        }
    }


    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    public void showScanCodeView() {
        if (isPhone) {
            initWindows(getResources().getColor(R.color.blue_727CCA));
        }
        showFragmentByTag("ScanCodeFragment");
    }
    public void showARView() {
        showFragmentByTag("ARFragment");
    }
    private void showFragmentByTag(String tag){
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag(tag);
        hideFragments(transaction);
        // Only the two known tags create a fragment; any other tag that finds no existing fragment
        // leaves fragment null.
        if (fragment == null) {
            switch (tag) {
                case "ScanCodeFragment":
                    fragment = new ScanCodeFragment();
                    break;
                case "ARFragment":
                    fragment = new ARFragment();
                    break;
            }
        }
        // Replace is given the tag so a later findFragmentByTag with the same tag returns this
        // instance.
        transaction.replace(R.id.fl_container, fragment,tag);
        transaction.commit();
    }

    private void hideFragments(FragmentTransaction transaction) {
        List<Fragment> fragments = fragmentManager.getFragments();
        DebugLog.d("fragment size:" + fragments.size());
        for (Fragment fragment : fragments) {
            // Visible fragments are hidden inside the same transaction, so hiding and replacing
            // are committed together.
            if (fragment.isVisible()) {
                transaction.hide(fragment);
            }
        }
    }
}
