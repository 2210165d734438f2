/*
 * Shows the same alert layout as a standalone activity: the window takes a fixed width, the
 * AlertBean arrives as the serializable extra "alertBean", and a tap sets an OK result carrying
 * "btnIndex" and "btnName" and then finishes. The button layout follows the same rule as the
 * dialog class: one or two buttons use the side-by-side row, any other count is stacked. Stacked
 * buttons get a text size and vertical padding that depend on whether the device is a phone, and
 * the last one gets its own background.
 */
package com.telvolia.weex.page;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.weex.R;
import com.telvolia.weex.bean.AlertBean;

import java.util.List;

public class WxAlertDialogActivity extends Activity {
    private View rootView;//填充了的LayoutView
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        rootView = LayoutInflater.from(this).inflate(R.layout.dialog_wx_alert, null);
        setContentView(rootView);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Only the width is fixed, from a dimension resource; the height keeps the window's
        // default.
        params.width = context.getResources().getDimensionPixelSize(com.fennolor.sharesdk.R.dimen.dialog_width);
        getWindow().setAttributes(params);
        // This must follow setContentView, since initAlertDialog looks up its views in rootView.
        initData();
    }

    private void initData(){
        Intent intent = getIntent();
        // If the extra is missing, initAlertDialog returns early and the layout stays as inflated,
        // with no text or click handlers.
        AlertBean alertBean = (AlertBean) intent.getSerializableExtra("alertBean");
        initAlertDialog(alertBean);
    }
    private void initAlertDialog(AlertBean alertBean){
        if (alertBean == null){
            return;
        }
        final List<String> btns = alertBean.getBtns();
        LinearLayout root = rootView.findViewById(R.id.root);
        TextView tvTitle = rootView.findViewById(R.id.tv_title);
        TextView tvMsg = rootView.findViewById(R.id.tv_msg);
        LinearLayout container = rootView.findViewById(R.id.container);
        String title = alertBean.getTitle();
        String msg = alertBean.getMsg();
        // Unlike the dialog class, an empty message here hides it without giving the title a
        // minimum height.
        if (TextUtils.isEmpty(title)){
            tvTitle.setVisibility(View.GONE);
            tvMsg.setMinHeight(context.getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_45));
        }else if (TextUtils.isEmpty(msg)){
            tvMsg.setVisibility(View.GONE);
        }
        tvTitle.setText(title);
        tvMsg.setText(msg);
        if (btns.size() == 2){
            container.setVisibility(View.VISIBLE);
            TextView left = rootView.findViewById(R.id.tv_left);
            TextView right = rootView.findViewById(R.id.tv_right);
            left.setText(btns.get(0));
            right.setText(btns.get(1));
            left.setOnClickListener(v -> setActivityResult(0, btns.get(0)));
            right.setOnClickListener(v -> setActivityResult(1, btns.get(1)));
        }else if (btns.size() == 1){
            container.setVisibility(View.VISIBLE);
            TextView left = rootView.findViewById(R.id.tv_left);
            rootView.findViewById(R.id.tv_right).setVisibility(View.GONE);
            rootView.findViewById(R.id.view_div).setVisibility(View.GONE);
            left.setText(btns.get(0));
            left.setOnClickListener(v -> setActivityResult(0, btns.get(0)));
        }else{
            // Reached for zero buttons or three or more; with zero, the loop adds nothing and no
            // view can set a result.
            container.setVisibility(View.GONE);
            // Vertical padding is in pixels: 10 by default and 15 on phones. The text size is
            // also given in pixels.
            int paddingVertical = 10;
            for (int i = 0; i < btns.size(); i++) {
                Button button = new Button(context);
                button.setText(btns.get(i));
                button.setTextColor(context.getResources().getColor(com.telvolia.corelib.R.color.blue_008ECC));
                // The device check runs on every pass with the same outcome. On a phone with three
                // buttons, all three get sp_14 text and 15 pixels of top and bottom padding;
                // otherwise they get sp_8 text and 10 pixels.
                if(TDevice.isPhone(tvMsg.getContext())){
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.sp_14));
                    paddingVertical = 15;
                }else{
                    button.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(com.telvolia.corelib.R.dimen.sp_8));
                }
                button.setGravity(Gravity.CENTER);
                button.setAllCaps(false);
                // The last button gets its own background; with three buttons, that is index 2.
                if (i == btns.size() - 1){
                    button.setBackgroundResource(R.drawable.selector_bg_bt_last);
                }else{
                    button.setBackgroundResource(R.drawable.selector_bg_bt);
                }
                button.setPadding(0, paddingVertical, 0, paddingVertical);
                int finalI = i;
                button.setOnClickListener(v -> setActivityResult(finalI, btns.get(finalI)));
                root.addView(button);
                // Read after addView, which assigns LinearLayout params; before that call they
                // would be null.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
                params.topMargin = 1;
                button.setLayoutParams(params);
            }
        }
        // Outside touches do not finish the activity; a back press finishes it with the default
        // RESULT_CANCELED and no extras.
        setFinishOnTouchOutside(false);
    }

    /**
     * Tapping "OK" at index 1 returns RESULT_OK with btnIndex 1 and btnName "OK", then closes the
     * activity.
     */
    private void setActivityResult(int index, String name) {
        DebugLog.d("module :");
        Intent intent = new Intent();
        intent.putExtra("btnIndex", index);
        intent.putExtra("btnName", name);
        setResult(RESULT_OK, intent);
        finish();
    }

}
