/*
 * Renders a Weex button whose icon and title come from a JSON content prop, and turns each tap
 * into either a ybtnClick event or a scan flow. The scan flow runs camera permission, then the
 * scan activity, then a ybtnScanBackInfo event. setContent parses the bean, builds the child views
 * through addView and attaches the click listener to the host RelativeLayout, and updateAttrs
 * rebuilds the children from the stored bean. The disabled, cooldowntime and acType props are
 * shared with the listener, which drops taps while disabled and, with a positive cooldown, clears
 * the flag later and fires cooldowntimeStatusChanged. Scripts can call the same dispatch through
 * clickYbtn and acTypeFireYbtn.
 */
package com.telvolia.weex.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.fennolor.accountsdk.R;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.weex.bean.SizeRate;
import com.telvolia.weex.bean.YButtonBean;

import java.util.HashMap;
import java.util.Map;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.annotation.JSMethod;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.WXComponent;
import org.apache.weex.ui.component.WXComponentProp;
import org.apache.weex.ui.component.WXVContainer;

public class JrWeexYButton extends WXComponent<RelativeLayout> {
    /**
     * Request code given to startActivityForResult for the scan page; onActivityResult reacts only
     * to results carrying it.
     */
    private final static int Y_REQUEST_CODE = 1001;
    /**
     * Permission request code that onRequestPermissionsResult matches before it opens the scan
     * page.
     */
    private final static int REQUEST_CODE_CAMERA = 1002;

    /**
     * Recreated on every addView call with a non-empty src; when a title is also shown, the title
     * is anchored below it through weex_image_id.
     */
    private ImageView imageView;
    /**
     * Parsed from the content prop and null until setContent runs. While it is null, addView
     * returns early and toScanPage sends no scanType extra.
     */
    private YButtonBean yButtonBean;

    public JrWeexYButton(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
        DebugLog.d("");
    }

    @Override
    protected RelativeLayout initComponentHostView(@NonNull Context context) {
        DebugLog.d("");
        return new RelativeLayout(context);
    }

    /**
     * Read by the tap listener on each tap; a cooldown sets it to true and a delayed task sets it
     * back to false.
     */
    private boolean disabled = false;
    /**
     * Seconds, converted to milliseconds for postDelayed; for example 1.5 becomes 1500 ms. Zero or
     * below means no cooldown.
     */
    private float cooldowntime;
    /**
     * Selects the branch in doOnClick; only "normal" and "scan" do anything, and any other value
     * matches no case and is ignored.
     */
    private String acType = "normal";//normal,scan

    /**
     * Only stores the flag. The tap listener checks it, but clickYbtn and acTypeFireYbtn dispatch
     * without looking at it.
     */
    @WXComponentProp(name = "disabled")
    @Override
    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
        DebugLog.d("disabled:" + disabled);
    }

    @WXComponentProp(name = "cooldowntime")
    public void setCooldowntime(float cooldowntime) {
        DebugLog.d("disabled:" + disabled);
        this.cooldowntime = cooldowntime;
        DebugLog.d("cooldowntime:" + this.cooldowntime);
    }

    @WXComponentProp(name = "acType")
    public void setAcType(String acType) {
        this.acType = acType;
        DebugLog.d("acType:" + this.acType);
    }

    /**
     * Parses the JSON into the bean, falls back to a 0.6 by 0.6 size rate, rebuilds the children
     * and attaches the tap listener. Repeated calls replace the host's listener instead of adding
     * another.
     */
    @WXComponentProp(name = "content")
    public void setContent(String content) {
        DebugLog.d(content);
        yButtonBean = JsonUtils.parseData(content, YButtonBean.class);
        if (yButtonBean.getSizeRate() == null) {
            yButtonBean.setSizeRate(new SizeRate(0.6f, 0.6f));
        }
        addView(yButtonBean);
        responseClick(getHostView());
    }

    /**
     * Rebuilds the children from the bean of the last setContent after attributes change; before
     * any content arrives, addView returns at once.
     */
    @Override
    public void updateAttrs(WXComponent dest) {
        super.updateAttrs(dest);
        addView(yButtonBean);
    }

    /**
     * Recomputed by addView from whether src and title are empty; together they decide whether a
     * child is centred alone or the two are stacked.
     */
    private boolean isShowImage;
    private boolean isShowTitle;

    /**
     * Script-callable. Dispatches with the current acType prop and skips both the disabled flag
     * and the cooldown.
     */
    @JSMethod
    public void clickYbtn() {
        doOnClick(acType);
    }

    /**
     * Script-callable. Dispatches with the given type instead of the stored prop, although a later
     * scan result still reports the stored acType.
     */
    @JSMethod
    public void acTypeFireYbtn(String acType) {
        DebugLog.d("acType:" + acType);
        doOnClick(acType);
    }

    /**
     * For "normal", fires ybtnClick carrying the type, but only when the page registered that
     * event; for "scan", starts the camera permission check.
     */
    private void doOnClick(String acType) {
        Map<String, Object> map = new HashMap<>();
        switch (acType) {
            case "normal":
                if (!containsEvent("ybtnClick")) {
                    DebugLog.w("ybtnClick is not register");
                    return;
                }
                DebugLog.d("normal");
                map.put("acType", acType);
                fireEvent("ybtnClick", map);
                break;
            case "scan":
                //接着执行扫码功能
                toScanCode();
                break;
        }
    }

    /**
     * Requests CAMERA only when it is missing and the context is an Activity. In every other case
     * it goes straight to toScanPage, which logs and stops if the context is not an Activity.
     */
    private void toScanCode() {
        Context context = getContext();
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED && context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA);
        } else {
            toScanPage();
        }
    }

    /**
     * Opens the scan page only when exactly one result came back, it is a grant, and it is for
     * CAMERA. A denial or any mismatch shows the permission toast, and other request codes are
     * ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Context context = getContext();
        if (requestCode == REQUEST_CODE_CAMERA) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && permissions[0].equals(Manifest.permission.CAMERA)) {
                toScanPage();
            } else {
                ToastUtils.showToast(context, context.getString(R.string.permission_camera), ToastUtils.LONG);
            }
        }
    }

    /**
     * Starts the host app's scan screen through an implicit action built from the package name;
     * for example, package a.b gives a.b.action.scan.code. The outcome returns through
     * onActivityResult under Y_REQUEST_CODE.
     */
    private void toScanPage() {
        Context context = getContext();
        if (context instanceof Activity) {
            DebugLog.d("context is activity");
            Intent intent = new Intent();
            String action = context.getPackageName() + ".action.scan.code";
            if (yButtonBean != null) {
                intent.putExtra("scanType", yButtonBean.getScanType());
            }
            intent.setAction(action);
            intent.putExtra("fromWeex", true);
            ((Activity) context).startActivityForResult(intent, Y_REQUEST_CODE);
        } else {
            DebugLog.w("context is not activity");
        }
    }

    /**
     * Clears the host and rebuilds it with an image sized by getSize and a title whose text size
     * is fitted to that same edge. A child that is shown alone is centred; when both are shown,
     * the image is centred horizontally and the title sits below it.
     */
    private void addView(YButtonBean yButtonBean) {
        if (yButtonBean == null) {
            return;
        }
        String src = yButtonBean.getSrc();
        isShowImage = !TextUtils.isEmpty(src);
        String title = yButtonBean.getTitle();
        isShowTitle = !TextUtils.isEmpty(title);
        RelativeLayout hostView = getHostView();
        Context context = getContext();
        hostView.removeAllViews();
        // Both entries hold the same square edge, so the image view is square.
        int[] sizes = getSize(yButtonBean.getSizeRate());
        int nomarlSize = sizes[0];
        int smallSize = sizes[1];
        if (isShowImage) {
            imageView = new ImageView(context);
            RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(nomarlSize, smallSize);
            if (!isShowTitle) {
                imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else {
                // The id is set only when the title needs an anchor below the image.
                imageView.setId(com.telvolia.weex.R.id.weex_image_id);
                imageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
            hostView.addView(imageView, imageParams);
            imageView.setVisibility(View.VISIBLE);
            ImageLoaderManager.getLoader().displayNetImage(imageView, yButtonBean.getSrc(), ILoader.Options.defaultOptions());
        }
        // The TextView is added to the host only when there is a title; otherwise it stays
        // detached.
        TextView textTv = new TextView(context);
        if (isShowTitle) {
            textTv.setVisibility(View.VISIBLE);
            textTv.setText(title);
            // The colour string from the bean goes through Color.parseColor, so it must be in a
            // form that method accepts, such as #RRGGBB.
            textTv.setTextColor(Color.parseColor(yButtonBean.getTitleColor()));
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            if (!isShowImage) {
                textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else {
                textParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                //imageView在容器中水平方向居中显示
                textParams.addRule(RelativeLayout.BELOW, com.telvolia.weex.R.id.weex_image_id);//添加在imageView下方
            }
            hostView.addView(textTv, textParams);
            // The image edge is the target, so one glyph of the title is sized to match the icon,
            // not the host height.
            adjustTvTextSize(textTv, smallSize, title, true);//设置之后重新测量
        } else {
            textTv.setVisibility(View.GONE);
        }
    }

    /**
     * Taps are dropped while disabled. With a positive cooldown the tap still dispatches, and
     * further taps stay blocked until the delayed task clears the flag and, if registered, fires
     * cooldowntimeStatusChanged with disabled false.
     */
    private void responseClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (disabled) {
                    return;
                }
                if (cooldowntime > 0) {
                    disabled = true;
                    RelativeLayout hostView = getHostView();
                    if (hostView != null) {
                        hostView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                disabled = false;
                                if (!containsEvent("cooldowntimeStatusChanged")) {
                                    DebugLog.w("cooldowntimeStatusChanged is not register");
                                    return;
                                }
                                Map<String, Object> map = new HashMap<>();
                                map.put("disabled", disabled);
                                fireEvent("cooldowntimeStatusChanged", map);
                            }
                        }, (long) (cooldowntime * 1000));
                    }
                }
                doOnClick(acType);
            }
        });
    }

    /**
     * Returns the component's Weex layout width and height, each truncated to an int.
     */
    private int[] getRealRect() {
        int layoutWidth = (int) getLayoutWidth();
        int layoutHeight = (int) getLayoutHeight();
        int[] rect = new int[2];
        rect[0] = layoutWidth;
        rect[1] = layoutHeight;
        return rect;
    }

    /**
     * Takes the smaller of width times the w rate and height times the h rate as a square edge.
     * Example: a 200 by 100 layout with the default 0.6 rates gives min(120, 60) = 60, so both
     * entries are 60.
     */
    private int[] getSize(SizeRate sizeRate) {
        int[] sizes = new int[2];
        int[] rect = getRealRect();
        int width = rect[0];
        int height = rect[1];
        float widthOfNomarl = width * sizeRate.getW();
        float widthOfSmall = height * sizeRate.getH();
        float sizeNomarl = widthOfNomarl < widthOfSmall ? widthOfNomarl : widthOfSmall;
        sizes[0] = (int) sizeNomarl;
        sizes[1] = (int) (sizeNomarl);
        return sizes;
    }

    /*自动调整文本大小，使单字高度适配给定尺寸*/
    private void adjustTvTextSize(TextView textView, int smallSize, String title, boolean isSmall) {
        float trySize;
        int viewSize;
        // With isSmall, the measured text is replaced by a single CJK character and the target is
        // the vertical space left after padding. When that space is zero or less, the text size
        // stays unchanged.
        if (isSmall) {
            title = "我";
        }
        if (isSmall) {
            viewSize = (smallSize - textView.getPaddingTop() - textView.getPaddingBottom());
            if (viewSize <= 0) {
                return;
            }
        } else {
            viewSize = (smallSize - textView.getPaddingLeft() - textView.getPaddingRight());
        }
        // Measures on a copy of the view's paint, so trial sizes leave the view alone until the
        // final setTextSize.
        TextPaint paint = new TextPaint(textView.getPaint());
        trySize = paint.getTextSize();
        float textSize = paint.measureText(title);
        // Changes the size one pixel at a time. Shrinking stops at the first size whose width fits
        // the target; growing stops at the first size whose width reaches or passes it. For
        // example, with a target of 60 and a narrower glyph, the size rises until the glyph is at
        // least 60 wide.
        if (textSize > viewSize) {
            // 字体大于tv尺寸，则尝试缩小
            while (paint.measureText(title) > viewSize) {
                trySize -= 1;
                paint.setTextSize(trySize);
            }
        } else {
            // 字体比tv小，则尝试放大
            while (paint.measureText(title) < viewSize) {
                trySize += 1;
                paint.setTextSize(trySize);
            }
        }
        DebugLog.d("trySize:" + trySize);
        // Applied in pixels because the size was found on a Paint, which works in pixels.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
    }

    /**
     * Forwards a successful scan as ybtnScanBackInfo with the scanResult extra, or null when there
     * is no data, plus the stored acType. Nothing fires when the code differs, the result is not
     * OK or the event is not registered.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.d("requestCode:" + requestCode + ",resultCode:" + resultCode);
        if (requestCode == Y_REQUEST_CODE && resultCode == Activity.RESULT_OK && containsEvent("ybtnScanBackInfo")) {//注意有可能会返回null
            Map<String, Object> map = new HashMap<>();
            String scanResult = data != null ? data.getStringExtra("scanResult") : null;
            DebugLog.d("scanResult:" + scanResult);
            map.put("infoStr", scanResult);
            map.put("acType", acType);
            fireEvent("ybtnScanBackInfo", map);
        }
    }
}
