/*
 * A configurable Weex button. The "content" JSON describes an image or country flag, a title and a
 * position, and addView builds a horizontal LinearLayout placed inside the host RelativeLayout
 * according to a grid9 cell. A tap on the host passes a cooldown gate, plays a shrink animation
 * and then calls doOnClick, which acts on acType: it starts a third-party login through
 * Authorized, opens a country-code picker, fires a plain click event, or fires that event and then
 * closes the top page. JavaScript can trigger the same step through clickXbtn or acTypeFireXbtn,
 * which skip the cooldown gate and the animation. Results return to the page as "xbtnLoginBack",
 * "xbtnChooseTelAreaBack", "xbtnClick" and "cooldowntimeStatusChanged" events.
 */
package com.telvolia.weex.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvobex.lib.Authorized;
import com.zalvobex.lib.author.AuthorInfo;
import com.zalvobex.lib.callback.AuthorCallback;
import com.fennolor.accountsdk.countrySort.CountryDataUtils;
import com.fennolor.accountsdk.countrySort.CountryPicker;
import com.fennolor.accountsdk.countrySort.OnPick;
import com.telvolia.corelib.MyLifecycleHandler;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.weex.bean.SizeRate;
import com.telvolia.weex.bean.XButtonBean;
import com.telvolia.weex.manager.WeexPageManager;

import java.util.HashMap;
import java.util.Map;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.annotation.JSMethod;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.WXComponent;
import org.apache.weex.ui.component.WXComponentProp;
import org.apache.weex.ui.component.WXVContainer;

public class JrWeexXButton extends WXComponent<RelativeLayout> {
    /**
     * Set both by the prop and by the cooldown. While it is true, host taps are ignored, but the
     * JS methods do not check it.
     */
    private boolean disabled = false;
    /**
     * Cooldown in seconds. A value above 0 disables taps for that long, so 1.5 gives a 1500 ms
     * delay.
     */
    private float cooldowntime;
    /**
     * Picks the branch in doOnClick for host taps and clickXbtn. Login callbacks also report this
     * field.
     */
    private String acType = "normal";
    /**
     * Recreated on every addView. setCountryFlag writes into it, and it is null before any
     * "content" has been set.
     */
    private ImageView imageView;

    public JrWeexXButton(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
        DebugLog.d("");
    }

    @Override
    protected RelativeLayout initComponentHostView(Context context) {
        DebugLog.d("");
        return new RelativeLayout(context);
    }

    @Override
    @WXComponentProp(name = "disabled")
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        DebugLog.d("disabled:" + disabled);
    }

    @WXComponentProp(name = "cooldowntime")
    public void setCooldowntime(float cooldowntime) {
        this.cooldowntime = cooldowntime;
        DebugLog.d("cooldowntime:" + cooldowntime);
    }

    @WXComponentProp(name = "acType")
    public void setAcType(String acType) {
        this.acType = acType;
        DebugLog.d("acType:" + acType);
    }

    /**
     * A missing sizeRate defaults to 0.6 of both layout dimensions. Each call rebuilds the whole
     * view tree through addView.
     */
    @WXComponentProp(name = "content")
    public void setContent(String content) {
        DebugLog.d(content);
        XButtonBean xButtonBean = JsonUtils.parseData(content, XButtonBean.class);
        if (xButtonBean.getSizeRate() == null) {
            xButtonBean.setSizeRate(new SizeRate(0.6f, 0.6f));
        }

        addView(xButtonBean);
    }

    /**
     * Runs the stored acType directly, bypassing the disabled flag, the cooldown and the
     * animation.
     */
    @JSMethod
    public void clickXbtn() {
        doOnClick(acType);
    }

    /**
     * Uses the passed type in place of the field. Login callbacks still put the field acType in
     * their payload, not this argument.
     */
    @JSMethod
    public void acTypeFireXbtn(String acType) {
        DebugLog.d("acType:" + acType);
        doOnClick(acType);
    }

    /**
     * Login types map to the platform names passed to Authorized. Any value not listed matches no
     * case and does nothing.
     */
    private void doOnClick(String acType) {
        Map<String, Object> params = new HashMap<>();
        switch (acType) {
            case "loginWeibo":
                author("SinaWeibo");
                break;
            case "loginQQ":
                author("QQ");
                break;
            case "loginWeChat":
                author("Wechat");
                break;
            case "telArea":
                // The picker opens only when the page listens for the result, because the chosen
                // code reaches JavaScript only through this event.
                if (!containsEvent("xbtnChooseTelAreaBack")) {
                    DebugLog.d("xbtnChooseTelAreaBack is not register");
                    return;
                }
                showAreaSelectedDialog();
                break;
            case "normal":
                if (!containsEvent("xbtnClick")) {
                    DebugLog.w("xbtnClick is not register");
                    return;
                }
                DebugLog.d("normal");
                params.put("acType", acType);
                fireEvent("xbtnClick", params);
                break;
            case "close":
                // Unlike "normal", this fires without checking for a listener. Closing the top
                // page is posted 200 ms later, so the event is dispatched first.
                params.put("acType", acType);
                fireEvent("xbtnClick", params);
                getHostView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        WeexPageManager.getInstance().finishTop();
                    }
                }, 200);
                break;
        }
    }

    /**
     * Does nothing when no current Activity is known. On a pick, it sends the code and the
     * lower-cased country name, then shows the matching flag in imageView.
     */
    private void showAreaSelectedDialog() {
        Activity topActivity = MyLifecycleHandler.getCurrentActivity();
        if (null != topActivity) {
            CountryPicker.pick(topActivity, new OnPick() {
                @Override
                public void onPick(String name, String code, int resId) {
                    DebugLog.d("flagName:" + name + ",code:" + code + ",countryFlag:" + resId);
                    Map<String, Object> params = new HashMap<>();
                    params.put("telArea", code);
                    params.put("telCountry", name.toLowerCase());
                    fireEvent("xbtnChooseTelAreaBack", params);
                    setCountryFlag(resId);
                }
            }).show();
        }
    }

    /**
     * A resId of 0, which getIdentifier returns when nothing matches, is skipped. The flag appears
     * only if addView has created imageView, and resource errors are printed and swallowed.
     */
    private void setCountryFlag(int resId) {
        if (resId > 0) {
            try {
                Drawable resourceId = getContext().getResources().getDrawable(resId);
                if (resourceId != null && imageView != null) {
                    imageView.setImageDrawable(resourceId);
                    imageView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Without a "xbtnLoginBack" listener, the login is never started. Every outcome is posted
     * through the host view, so fireEvent runs on its UI thread.
     */
    private void author(String name) {
        if (!containsEvent("xbtnLoginBack")) {
            DebugLog.w("xBtnClick is not register");
            return;
        }

        Authorized.startAuthor(getContext(), name, new AuthorCallback() {
            @Override
            public void authorSuccess(AuthorInfo authorInfo) {
                DebugLog.d("authorInfo:" + authorInfo);
                String platName = authorInfo.getPlatName();
                String openId = authorInfo.getOpenId();
                String token = authorInfo.getToken();
                String nickname = authorInfo.getNickname();

                // Wechat maps to 2, SinaWeibo to 4, and any other platform name, such as QQ, to 3.
                int plat;
                if (platName.equals("Wechat")) {
                    plat = 2;
                } else if (platName.equals("SinaWeibo")) {
                    plat = 4;
                } else {
                    plat = 3;
                }

                Map<String, Object> params = new HashMap<>();
                params.put("acType", acType);
                params.put("loginStatus", 1);
                params.put("plat", plat);
                params.put("puid", openId);
                // An empty token falls back to the openId, so ptoken is filled whenever openId is.
                params.put("ptoken", TextUtils.isEmpty(token) ? openId : token);
                params.put("pnickname", nickname);
                getHostView().post(() -> fireEvent("xbtnLoginBack", params));
            }

            @Override
            public void authorFailed(int errorCode, String msg) {
                DebugLog.d("failed");
                Map<String, Object> params = new HashMap<>();
                params.put("acType", acType);
                params.put("loginStatus", 0);
                getHostView().post(() -> fireEvent("xbtnLoginBack", params));
            }

            @Override
            public void authorCanceled() {
                DebugLog.d("cancel");
                Map<String, Object> params = new HashMap<>();
                params.put("acType", acType);
                params.put("loginStatus", 0);
                getHostView().post(() -> fireEvent("xbtnLoginBack", params));
            }
        });
    }

    /**
     * Replaces all host children. When telArea or telCountry is set, the image becomes a country
     * flag; otherwise it is the network image from src, or hidden when src is empty.
     */
    private void addView(XButtonBean bean) {
        if (null == bean) {
            return;
        }
        RelativeLayout rlView = getHostView();
        Context context = getContext();
        rlView.removeAllViews();
        LinearLayout container = addContainer(bean, rlView);

        // Gives a square side for the image, and the title's text size is fitted to the same side.
        int[] imgSize = getSize(bean.getSizeRate());
        imageView = new ImageView(context);
        String telArea = bean.getTelArea();
        String telCountry = bean.getTelCountry();
        if (TextUtils.isEmpty(telArea) && TextUtils.isEmpty(telCountry)) {
            String imgSrc = bean.getSrc();
            if (!TextUtils.isEmpty(imgSrc)) {
                imageView.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(imgSize[0], imgSize[1]);
                imgLp.gravity = Gravity.CENTER;
                imageView.setLayoutParams(imgLp);
                ImageLoaderManager.getLoader().displayNetImage(imageView, imgSrc, ILoader.Options.defaultOptions());
            } else {
                imageView.setVisibility(View.GONE);
            }
        } else {
            String countryFlagName;
            // telCountry wins over telArea. For example, "XX" resolves to the drawable named
            // "flag_xx"; with only telArea set, the name is looked up from the code.
            if (!TextUtils.isEmpty(telCountry)) {
                countryFlagName = telCountry;
            } else {
                countryFlagName = CountryDataUtils.getCountryFlagNameByCode(context, telArea);
            }
            int resId = context.getResources().getIdentifier("flag_" + countryFlagName.toLowerCase(), "drawable", context.getPackageName());
            setCountryFlag(resId);
        }

        TextView tvTile = new TextView(context);
        String title = bean.getTitle();
        if (!TextUtils.isEmpty(title)) {
            tvTile.setVisibility(View.VISIBLE);
            tvTile.setText(title);
            // The title colour string goes straight to Color.parseColor, with no channel
            // reordering.
            tvTile.setTextColor(Color.parseColor(bean.getTitleColor()));
            LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tvLp.gravity = Gravity.CENTER;
            tvTile.setLayoutParams(tvLp);

            // Fits the title's text size to the image height so text and image line up.
            adjustTvTextSize(tvTile, imgSize[1], title, true);
        } else {
            tvTile.setVisibility(View.GONE);
        }

        // Only "left" puts the image before the title; any other srcPt puts the title first.
        if (TextUtils.equals("left", bean.getSrcPt())) {
            container.addView(imageView);
            container.addView(tvTile);
        } else {
            container.addView(tvTile);
            container.addView(imageView);
        }
    }

    /**
     * The container is added to the host before its layout params are read, so the cast receives
     * the RelativeLayout params that addView assigned. grid9 values 1–9 name the cells row by row
     * from the top left; 5 and any other value centre the container.
     */
    private LinearLayout addContainer(XButtonBean bean, RelativeLayout rlView) {
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.HORIZONTAL);
        rlView.addView(container);

        RelativeLayout.LayoutParams containerLp = (RelativeLayout.LayoutParams) container.getLayoutParams();
        int grid9 = bean.getGrid9();
        DebugLog.d("grid9:" + grid9);
        switch (grid9) {
            case 1:
                containerLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                containerLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case 2:
                containerLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                containerLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case 3:
                containerLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                containerLp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                break;
            case 4:
                containerLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                containerLp.addRule(RelativeLayout.CENTER_VERTICAL);
                break;
            case 6:
                // Cell 6 aligns to the parent end, while the other cells use left and right rules.
                containerLp.addRule(RelativeLayout.ALIGN_PARENT_END);
                containerLp.addRule(RelativeLayout.CENTER_VERTICAL);
                break;
            case 7:
                containerLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                containerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                break;
            case 8:
                containerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                containerLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            case 9:
                containerLp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                containerLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            default:
                containerLp.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
        }
        containerLp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        containerLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        container.setLayoutParams(containerLp);

        // The listener sits on the host, not the container, so the whole host area responds to
        // taps.
        rlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (disabled) {
                    return;
                }

                // A positive cooldown disables taps immediately and re-enables them after
                // cooldowntime × 1000 ms. The status event then reports disabled as false.
                if (cooldowntime > 0) {
                    disabled = true;
                    RelativeLayout rlView = getHostView();
                    if (null != rlView) {
                        rlView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                disabled = false;
                                if (!containsEvent("cooldowntimeStatusChanged")) {
                                    DebugLog.w("cooldowntimeStatusChanged is not register");
                                    return;
                                }
                                Map<String, Object> params = new HashMap<>();
                                params.put("disabled", disabled);
                                fireEvent("cooldowntimeStatusChanged", params);
                            }
                        }, (long) (cooldowntime * 1000));
                    }
                }
                // The shrink animation starts before the action, so it plays even if doOnClick
                // does nothing for this acType.
                animView(container);
                doOnClick(acType);
            }
        });
        return container;
    }

    /**
     * Shrinks to 80% around the centre over 200 ms, and the view is not left scaled afterwards.
     */
    private void animView(LinearLayout container) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        scaleAnimation.setFillAfter(false);
        scaleAnimation.setDuration(200);
        container.startAnimation(scaleAnimation);
    }

    /**
     * Truncates the Weex layout width and height to whole pixels.
     */
    private int[] getRealRect() {
        int width = (int) getLayoutWidth();
        int height = (int) getLayoutHeight();
        return new int[]{width, height};
    }

    /**
     * Takes the smaller of the two scaled sides and uses it for both. For example, a 200×100
     * layout with rate 0.6/0.6 gives 120 and 60, so a 60×60 square.
     */
    private int[] getSize(SizeRate sizeRate) {
        int[] rect = getRealRect();
        float w = rect[0] * sizeRate.getW();
        float h = rect[1] * sizeRate.getH();
        int[] size = new int[2];
        size[0] = (int) ((w < h) ? w : h);
        size[1] = size[0];
        return size;
    }

    /**
     * In vertical mode, the measured text is replaced by one fixed character, and its width is
     * compared with the vertical space. The size steps by 1 px: down while the text is wider than
     * the space, otherwise up until it is at least as wide, so growing can end slightly over the
     * limit.
     */
    private void adjustTvTextSize(TextView textView, final int sizeH, String msg, boolean isV) {
        if (isV) {
            msg = "我";
        }

        int available;
        if (isV) {
            available = sizeH - textView.getPaddingTop() - textView.getPaddingBottom();
            // Only vertical mode checks this: no room left after padding keeps the current text
            // size.
            if (available <= 0) {
                return;
            }
        } else {
            available = sizeH - textView.getPaddingLeft() - textView.getPaddingRight();
        }
        TextPaint textPaint = new TextPaint(textView.getPaint());
        float trySize = textPaint.getTextSize();
        float size = textPaint.measureText(msg);
        if (size > available) {
            while (textPaint.measureText(msg) > available) {
                trySize--;
                textPaint.setTextSize(trySize);
            }
        } else {
            while (textPaint.measureText(msg) < available) {
                trySize++;
                textPaint.setTextSize(trySize);
            }
        }
        DebugLog.d("trySize:" + trySize);
        // The fitted value is a pixel size, so it is applied in pixel units rather than scaled sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
    }
}
