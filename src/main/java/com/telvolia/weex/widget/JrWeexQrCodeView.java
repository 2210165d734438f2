/*
 * A Weex component that draws `qrStr` as a QR code or barcode bitmap sized to its layout. Both
 * props go through `loadImage`, which stores the type, skips empty text or an unchanged type and
 * text, and picks the encoder: "barcode" gives a barcode, any other type a QR code. When encoding
 * throws or returns null, `codeValue` is cleared so the same text can be rendered again.
 */
package com.telvolia.weex.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.QRCodeEncoder;

import org.apache.weex.WXSDKInstance;
import org.apache.weex.ui.action.BasicComponentData;
import org.apache.weex.ui.component.WXComponent;
import org.apache.weex.ui.component.WXComponentProp;
import org.apache.weex.ui.component.WXVContainer;
import org.apache.weex.ui.view.WXImageView;

public class JrWeexQrCodeView extends WXComponent<ImageView> {

    private String codeType;
    private String codeValue;

    public JrWeexQrCodeView(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected ImageView initComponentHostView(Context context) {
        ImageView imageView = new WXImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setCropToPadding(true);
        return imageView;
    }

    @WXComponentProp(name = "qrStr")
    public void setCodeValue(String qrStr) {
        // `codeValue` is assigned inside `loadImage`, so the comparison there still sees the
        // previous text.
        loadImage(codeType, qrStr);
    }

    @WXComponentProp(name = "codeType")
    public void setCodeType(String codeType) {
        // Re-renders the last stored text with the new type.
        loadImage(codeType, codeValue);
    }

    private void loadImage(String codeType, String qrStr) {
        // Checked before `codeType` is overwritten, so a changed type forces a redraw even when
        // the text is the same.
        boolean sameType = TextUtils.equals(this.codeType, codeType);
        this.codeType = codeType;
        try {

            if (TextUtils.isEmpty(qrStr)) {
                return;
            }
            if (sameType && TextUtils.equals(qrStr, codeValue)) {
                return;
            }
            codeValue = qrStr;
            // The layout size is truncated to whole pixels before encoding.
            int length = (int) getLayoutWidth();
            int height = (int) getLayoutHeight();
            ImageView v = getHostView();
            if (TextUtils.isEmpty(this.codeType)) {
                this.codeType = "";
            }
            DebugLog.d("codeType:" + codeType + ",codeValue:" + qrStr);
            Bitmap bitmap;
            switch (this.codeType) {
                case "barcode":
                    bitmap = QRCodeEncoder.createBarcode(codeValue, length, height);
                    break;
                // Empty and unknown types fall through to the QR case.
                default:
                case "qr":
                    bitmap = QRCodeEncoder.createQRCode(codeValue, length, height);
                    break;
            }
            if (bitmap == null) {
                // Nothing could be encoded (e.g. no layout size yet), so the same text may be set again.
                codeValue = null;
            }
            v.setImageBitmap(bitmap);
        } catch (Exception e) {
            // Clearing the value lets the same text be encoded again on the next set.
            codeValue = null;
            e.printStackTrace();
        }
    }
}
