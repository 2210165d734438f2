/*
 * Shows one story card's details. It reads the card code and type from the launching intent and
 * colours two background areas by that type. It then requests the card from the server using the
 * code, and fills the title, texts, image and shape badge from the parsed reply. The activity is
 * its own response listener, so success and error receive the reply to the request made in
 * initData, and both hide the loading overlay that initData showed. The EventBus registration made
 * in init is undone in onDestroy.
 */
package com.telvolia.storycard.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.base.BaseActivity;
import com.telvolia.bean.StoryCard;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.util.jsonParserUtils.JsonUtils;

import de.greenrobot.event.EventBus;

import telvolia.kids_iread.R;

public class MyStoryCardDetialActivity extends BaseActivity implements View.OnClickListener, ApiResponseJsonListener {

    private RelativeLayout rlProcess;
    private TextView tv_title;
    /**
     * Both values come from intent extras. cardCode keys the server request, and cardType only
     * picks the background colours; it is separate from the card_type in the server reply, which
     * picks the badge shape.
     */
    private String cardCode, cardType;

    private TextView tv_card_desc, tv_card_name, tv_flag_card_name, tv_card_source, tv_card_type, tv_card_brief;
    private ImageView iv_card_shap, iv_card_img, iv_card_flag;

    @Override
    protected void init(Bundle savedInstanceState) {
        // The phone and pad layouts must expose the same view ids, because initView and success
        // look the views up and use them without checking for null.
        if (TDevice.isPhone(context))
            setContentView(R.layout.activity_mystorycarddetial);
        else
            setContentView(R.layout.activity_mystorycarddetial_pad);
        // Paired with unregister in onDestroy; without that call the activity would stay
        // registered with the default bus after it finishes.
        EventBus.getDefault().register(this);
        cardCode = getIntent().getStringExtra("cardCode");
        cardType = getIntent().getStringExtra("cardType");
        StatusBarUtil.immersive(this, getResources().getColor(R.color.blue_727CCA));
    }

    @Override
    public void initView() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rlProcess = (RelativeLayout) findViewById(R.id.rl_loading_bar);
        rlProcess.setClickable(false);

        tv_card_name = (TextView) findViewById(R.id.tv_card_name);
        tv_flag_card_name = (TextView) findViewById(R.id.tv_flag_card_name);
        tv_card_source = (TextView) findViewById(R.id.tv_card_source);
        tv_card_type = (TextView) findViewById(R.id.tv_card_type);
        tv_card_brief = (TextView) findViewById(R.id.tv_card_brief);
        tv_card_desc = (TextView) findViewById(R.id.tv_card_desc);
        iv_card_shap = (ImageView) findViewById(R.id.iv_card_shap);
        iv_card_img = (ImageView) findViewById(R.id.iv_card_img);
        iv_card_flag = (ImageView) findViewById(R.id.iv_card_flag);
        FrameLayout fl_bg_1 = (FrameLayout) findViewById(R.id.fl_bg_1);
        LinearLayout ll_bg_3 = (LinearLayout) findViewById(R.id.ll_bg_3);
        // background colours depend on the card type
        switch (cardType) {
            case "01":
                fl_bg_1.setBackgroundColor(Color.parseColor("#3e0c32"));
                ll_bg_3.setBackgroundColor(Color.parseColor("#641651"));
                break;
            case "02":
                fl_bg_1.setBackgroundColor(Color.parseColor("#312209"));
                ll_bg_3.setBackgroundColor(Color.parseColor("#512800"));
                break;
            case "03":
                fl_bg_1.setBackgroundColor(Color.parseColor("#18250a"));
                ll_bg_3.setBackgroundColor(Color.parseColor("#2a4c29"));
                break;
            case "04":
                fl_bg_1.setBackgroundColor(Color.parseColor("#182539"));
                ll_bg_3.setBackgroundColor(Color.parseColor("#233252"));
                break;
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        // The overlay stays visible until success or error hides it.
        showLoading(true);
        ApiTelvolia.getStoryCardInfo(cardCode, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void success(ApiResponseData data) {
        if (data.getRetinfo() != null) {
            // If retinfo is null, or parsing yields no card, every view stays as laid out, but the
            // overlay is still hidden at the end of the method.
            StoryCard card = JsonUtils.getBean(data.getRetinfo().toString(), StoryCard.class);
            if (card != null) {
                tv_title.setText(card.getCard_name());
                tv_card_name.setText(card.getCard_name());
                tv_card_source.setText("来自" + card.getCard_source());
                tv_card_type.setText("类别：" + card.getCard_role());
                // Both branches set the same description; only the brief differs. On pads a line
                // break follows its label, so the related card names start on their own line.
                if (TDevice.isPhone(context)) {
                    tv_card_desc.setText(card.getCard_desc());
                    tv_card_brief.setText("关系卡牌：" + card.getCard_brief());
                } else {
                    tv_card_desc.setText(card.getCard_desc());
                    tv_card_brief.setText("关系卡牌：\n" + card.getCard_brief());
                }
                // defaultcover is passed for both Options arguments, and 20 goes to the loader as
                // the rounding value for the card image.
                ImageLoaderManager.getLoader().displayNetImageWithRound(iv_card_img, card.getCard_img_url(),
                        new ILoader.Options(R.drawable.defaultcover, R.drawable.defaultcover), 20);
                tv_flag_card_name.setText(card.getCard_name());
                // The shape badge follows card_type from the reply. For example, card_type 03 gets
                // story_card_green_chuang, and any value outside 01 to 04 leaves the badge
                // background unset.
                switch (card.getCard_type()) {
                    case "01":
                        iv_card_shap.setBackgroundResource(R.drawable.story_card_purple_ren);
                        break;
                    case "02":
                        iv_card_shap.setBackgroundResource(R.drawable.story_card_yellow_jian);
                        break;
                    case "03":
                        iv_card_shap.setBackgroundResource(R.drawable.story_card_green_chuang);
                        break;
                    case "04":
                        iv_card_shap.setBackgroundResource(R.drawable.story_card_blue_ying);
                        break;
                }
                iv_card_flag.setBackgroundResource(R.drawable.story_card_purple_flag);
            }
        }
        // Runs whether or not a card was parsed, so a reply with no usable card still clears the
        // overlay.
        showLoading(false);
    }

    @Override
    public void error(ApiResponseData data) {
        showLoading(false);
        ToastUtils.showToast(context, getString(com.fenvolin.R.string.network_error), ToastUtils.SHORT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Shared by the request callbacks: VISIBLE while a request is pending, GONE otherwise, so the
     * hidden overlay also takes no layout space.
     */
    public void showLoading(boolean yesorno) {
        if (yesorno) {
            rlProcess.setVisibility(View.VISIBLE);
        } else {
            rlProcess.setVisibility(View.GONE);
        }
    }
}
