/*
 * Shows a centered dialog that cannot be cancelled and that draws a QR code for sharing a book,
 * with a close icon and three share icons. The three share icons only show a long toast asking the
 * user to scan the code. Callers set the book id and original id before show(), because show()
 * builds the QR text from them at that moment, then draws the code into the image view and resizes
 * the window. When CommonUtils.isYTJ() is true the three share icons are hidden, leaving the code
 * and the close icon.
 */
package com.telvolia.bookreader.ViewPages;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telvolia.account.manager.UserManager;
import com.telvolia.corelib.R;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.ToastUtils;

import java.util.Hashtable;

public class PrimaryShareDialog extends Dialog {

    private ImageView iv_close;
    private ImageView iv_share_qrCode;
    private ImageView iv_share_wechat;
    private ImageView iv_share_qq;
    private ImageView iv_share_weibo;

    /**
     * Both ids are read only inside show(), so changing them while the dialog is open does not
     * update the code until show() runs again.
     */
    private long bookId;
    private long originalId;

    /**
     * Kept from init so that show() can later read the QR size and window size from resources.
     */
    private Context mContext;

    public PrimaryShareDialog(Context context) {
        this(context, R.style.AlertDialogStyle);
    }

    public PrimaryShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public void setBookId(long id) {
        bookId = id;
    }

    public void setOriginalId(long id) {
        originalId = id;
    }


    private void init(final Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent; the view is attached to the dialog by setContentView below.
        View contentView = inflater.inflate(com.fenvolin.R.layout.dialog_share_primary, null);
        iv_close = contentView.findViewById(com.fenvolin.R.id.iv_close);
        iv_share_qrCode = contentView.findViewById(com.fenvolin.R.id.iv_share_qrCode);
        iv_share_wechat = contentView.findViewById(com.fenvolin.R.id.iv_share_wechat);
        iv_share_qq = contentView.findViewById(com.fenvolin.R.id.iv_share_qq);
        iv_share_weibo = contentView.findViewById(com.fenvolin.R.id.iv_share_weibo);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrimaryShareDialog.this.dismiss();
            }
        });

        // Each share icon only shows a long toast telling the user to scan the code with the
        // matching app; nothing is sent from here.
        iv_share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(context, "请用手机QQ扫码分享", ToastUtils.LONG);
            }

        });

        iv_share_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(context, "请用微信扫码分享", ToastUtils.LONG);
            }
        });

        iv_share_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(context, "请用微博扫码分享", ToastUtils.LONG);
            }
        });


        setContentView(contentView);
        // The back key and taps outside do not close the dialog, so the close icon is the
        // in-dialog way to dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        if (CommonUtils.isYTJ()) {
            iv_share_wechat.setVisibility(View.GONE);
            iv_share_qq.setVisibility(View.GONE);
            iv_share_weibo.setVisibility(View.GONE);
        }

        android.view.WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
    }

    private void setWindowSize(Context context) {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Width and height use the same dimension, giving a square window; this runs from show()
        // after super.show() has created the window.
        layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.dp_240);
        layoutParams.height = context.getResources().getDimensionPixelSize(R.dimen.dp_240);
        dialogWindow.setAttributes(layoutParams);
    }

    @Override
    public void show() {
        super.show();
        // The code is regenerated on every show() call from the current ids and the current user
        // id.
        showQRImage(mContext, iv_share_qrCode, getQrCode(bookId, originalId));
        setWindowSize(mContext);
    }


    private void showQRImage(final Context context, final ImageView iv, String data) {
        DebugLog.d("二维码：" + data);
        // Null or empty data skips encoding and leaves the image view as it was.
        if (data != null && !"".equals(data) && data.length() >= 1) {
            try {
                Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
                hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

                // One pixel size is used for both sides; for a size of 220 px the pixel array
                // below holds 220 × 220 = 48,400 entries.
                int size = context.getResources().getDimensionPixelSize(R.dimen.dp_110);
                QRCodeWriter writer = new QRCodeWriter();

                // ZXing scales the QR symbol to fill a size × size matrix, using the hint to
                // encode the text as UTF-8.
                BitMatrix matrix = writer.encode(data, BarcodeFormat.QR_CODE, size, size, hst);

                // The array is filled row by row at index y * size + x: set modules become opaque
                // black and the others opaque white.
                int[] pixels = new int[size * size];
                for (int y = 0; y < size; y++) {
                    for (int x = 0; x < size; x++) {
                        if (matrix.get(x, y)) {
                            pixels[y * size + x] = 0xFF000000;
                        } else {
                            pixels[y * size + x] = 0xFFFFFFFF;
                        }
                    }
                }


                Bitmap bmp = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
                // A stride equal to size matches the row-major layout of the pixel array.
                bmp.setPixels(pixels, 0, size, 0, 0, size, size);

                iv.setImageBitmap(bmp);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }


    private String getQrCode(long bookId, long originalId) {

        // The ids are appended as decimal numbers, so originalId 7 and bookId 42 give
        // "...&originalId=7&bookId=42&userId=" followed by the id from UserManager.
        return "https://share.example/share/1/book-share/?pg=book" + "&originalId=" + originalId + "&bookId=" + bookId + "&userId=" + UserManager.newInstance().getUserId();
    }
}
