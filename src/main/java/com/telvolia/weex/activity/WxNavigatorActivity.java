/*
 * Builds one button for each entry in a JSON list passed as the "data" intent extra, and adds them
 * to ll_container. Pressing a button opens that entry's Weex URL and closes this activity. The
 * container is stretched to full width, every button after the first gets a left margin, and
 * touching outside does not close the activity.
 */
package com.telvolia.weex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.weex.R;
import com.telvolia.weex.bean.NavigatorBean;
import com.telvolia.weex.utils.JrWeexUtils;

import java.util.List;

public class WxNavigatorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_navigator);
        LinearLayout llContainer = (LinearLayout) findViewById(R.id.ll_container);

        // The cast means ll_container's parent must be a RelativeLayout; width and height here
        // override whatever the layout XML sets.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llContainer.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        llContainer.setLayoutParams(params);

        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        // Each bean becomes one button, so an empty list shows only the empty container.
        List<NavigatorBean> jsonList = JsonUtils.jsonToBeanList(data, NavigatorBean.class);
        for (int i = 0; i < jsonList.size(); i++) {
            LayoutInflater inflater = LayoutInflater.from(WxNavigatorActivity.this);
            // The button is inflated without a parent, so its LayoutParams come from addView; that
            // is why its margin can only be changed after it is added.
            Button inflate = (Button) inflater.inflate(R.layout.item_button, null);
            final NavigatorBean navigatorBean = jsonList.get(i);
            inflate.setText(navigatorBean.getName());
            inflate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A button whose weexurl is empty does nothing and leaves this activity open.
                    if (!TextUtils.isEmpty(navigatorBean.getWeexurl())) {
                        JrWeexUtils.openWeexPage(getApplicationContext(), navigatorBean.getWeexurl(), false);
                        finish();
                    }
                }
            });
            llContainer.addView(inflate);
            // The first button gets no margin; every later one gets a 10-pixel left margin as
            // spacing.
            if (i != 0) {
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) inflate.getLayoutParams();
                params1.leftMargin = 10;
                inflate.setLayoutParams(params1);
            }

        }
        // Touching outside the window does not close the activity, so it stays open until a button
        // with a URL is pressed or the user goes back.
        setFinishOnTouchOutside(false);
    }
}
