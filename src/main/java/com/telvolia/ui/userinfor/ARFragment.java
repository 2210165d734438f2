/*
 * Hosts an AR camera view. initView starts the cn.easyar Engine with ARConstants.key and, on
 * success, fills the preview container with a GLView built from the cloud settings in ARConstants.
 * The scan button calls showScanCodeView when the host is a ScanCodeActivity, and the back button
 * finishes the host. glView is resumed and paused along with the fragment.
 */
package com.telvolia.ui.userinfor;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import cn.easyar.Engine;

import com.taobao.weex.R;
import com.telvolia.ar.ARConstants;
import com.telvolia.ar.GLView;
import com.telvolia.base.BaseFragment;

public class ARFragment extends BaseFragment {
    private Activity rootActivity;
    private GLView glView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for initView and the click handlers, which use the host activity as their context.
        rootActivity = getActivity();
    }

    @Override
    protected int setLayoutResourceId() {
        return telvolia.kids_iread.R.layout.fragment_ar;
    }

    @Override
    public void initView(View contentView) {
        boolean status = Engine.initialize(rootActivity, ARConstants.key);
        // If the engine fails to start, its error message is shown and initView stops, leaving
        // glView null and both buttons without listeners.
        if (!status) {
            Toast.makeText(rootActivity, Engine.errorMessage(), Toast.LENGTH_LONG).show();
            return;
        }

        glView = new GLView(rootActivity, ARConstants.cloud_server_address, ARConstants.cloud_key, ARConstants.cloud_secret);
        ViewGroup preview = (ViewGroup) contentView.findViewById(R.id.preview);
        preview.addView(glView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        contentView.findViewById(telvolia.kids_iread.R.id.tv_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rootActivity instanceof ScanCodeActivity) {
                    ((ScanCodeActivity) rootActivity).showScanCodeView();
                }
            }
        });

        contentView.findViewById(telvolia.kids_iread.R.id.rl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rootActivity.finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // glView is null when the engine failed to start, hence the checks here and in onPause.
        if (glView != null) {
            glView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (glView != null) {
            glView.onPause();
        }
        super.onPause();
    }
}
