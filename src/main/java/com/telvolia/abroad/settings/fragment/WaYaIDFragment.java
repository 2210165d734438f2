/*
 * Shows the user's ID code as text and as a QR code, and lets the user copy it. initView wires the
 * header back button and the copy button. initData reads the code from UserManager's account,
 * writes it to tvWaYaId, and renders a QR image of a share URL that carries the code. copyId reads
 * the text view back, so it copies whatever initData put there. back pops the back stack only when
 * the host is SettingsActivity.
 */
package com.telvolia.abroad.settings.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telvolia.abroad.settings.SettingsActivity;
import com.telvolia.account.bean.AccountUser;
import com.telvolia.account.bean.UInfo;
import com.telvolia.account.manager.UserManager;
import com.telvolia.corelib.base.BaseFragment;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.util.ToastUtils;

import java.util.Hashtable;

import telvolia.kids_iread.R;
import telvolia.kids_iread.databinding.FragmentWaYaIdBinding;

public class WaYaIDFragment extends BaseFragment {
    private FragmentWaYaIdBinding mBinding;

    @Override
    protected View setRootView() {
        mBinding = FragmentWaYaIdBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected void initView() {
        mBinding.iclWayaId.tvHeaderTitle.setText(R.string.set_account_invitcode);
        mBinding.iclWayaId.ivCommonBack.setVisibility(View.VISIBLE);
        mBinding.iclWayaId.ivCommonBack.setOnClickListener(view -> back());
        mBinding.tvCopyId.setOnClickListener(view -> copyId());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        AccountUser accountUser = UserManager.newInstance().getAccountUser();
        // With no account or no uinfo, the text and the image keep their layout defaults.
        if (accountUser != null) {
            UInfo uInfo = accountUser.getUinfo();
            if (uInfo != null) {
                String code = uInfo.getQrcode();
                mBinding.tvWaYaId.setText(code);
                // The code is appended directly as the value of the wyid parameter.
                String url = "http://d.share.example/?wyid=" + code;
                showQRImage(mBinding.ivIdQrCode, url);
            }
        }
    }

    private void showQRImage(ImageView ivQRCode, String url) {
        try {
            // A null or empty URL skips drawing and leaves the image view unchanged.
            if (url != null && !"".equals(url) && url.length() >= 1) {
                Hashtable<EncodeHintType, String> hst = new Hashtable<>();
                hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
                QRCodeWriter qrCodeWriter = new QRCodeWriter();
                // ZXing scales the code to a 400 by 400 bit matrix, encoding the text as UTF-8.
                BitMatrix encode = qrCodeWriter.encode(url, BarcodeFormat.QR_CODE, 400, 400, hst);


                // Row-major pixel buffer: x=3, y=2 goes to index 2*400+3 = 803. Set modules become
                // opaque black and all others opaque white.
                int[] pixels = new int[400 * 400];

                for (int y = 0; y < 400; y++) {
                    for (int x = 0; x < 400; x++) {
                        if (encode.get(x, y)) {
                            pixels[y * 400 + x] = 0xff000000;
                        } else {
                            pixels[y * 400 + x] = 0xffffffff;
                        }
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
                // A stride of 400 equals the width, so each matrix row maps to one bitmap row.
                bitmap.setPixels(pixels, 0, 400, 0, 0, 400, 400);
                ivQRCode.setImageBitmap(bitmap);
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制当前id
     */
    public void copyId() {
        ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the trimmed text of the view, not the code held by the account.
        ClipData clip = ClipData.newPlainText("text", mBinding.tvWaYaId.getText().toString().trim());
        clipboard.setPrimaryClip(clip);
        ToastUtils.showToast(mContext, R.string.set_account_id_copy, ToastUtils.LONG);
    }

    public void back() {
        FragmentActivity activity = getActivity();
        // Under any other host activity the back button does nothing.
        if (activity instanceof SettingsActivity) {
            ((SettingsActivity) activity).popBackStack();
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
