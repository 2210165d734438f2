/*
 * Shows the signed-in user's invite code as text and as a QR image. It also offers two actions:
 * copying the code to the system clipboard, and launching an external app by its fixed package and
 * launcher activity. initViews reads the QR size from dimension resources before it calls
 * createQRImage, which sizes both the encoder output and the pixel buffer from QR_WIDTH and
 * QR_HEIGHT.
 */
package com.fennolor.accountsdk.holder;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.fennolor.accountsdk.AccountActivity;
import com.fennolor.accountsdk.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telvolia.account.manager.UserManager;
import com.telvolia.corelib.util.ToastUtils;

import java.util.Hashtable;

// 邀请码,二维码
public class MyInviteCodeHolder extends BaseHolder {
	/**
	 * Default of 400 pixels, replaced by the invitecode_width dimension in initViews.
	 */
	private int QR_WIDTH = 400;

	private int QR_HEIGHT = 400;

	private ImageView iv2Dcode;


	public MyInviteCodeHolder(Context context) {
		this.activity=(AccountActivity) context;
	}



	@Override
	protected void initViews() {
		// getDimension returns pixels as a float, and the cast drops the fraction.
		QR_WIDTH = (int) activity.getResources().getDimension(R.dimen.invitecode_width);
		QR_HEIGHT = (int) activity.getResources().getDimension(R.dimen.invitecode_height);
		TextView tvInviteCode=viewRoot.findViewById(R.id.tv_invitecode);
		iv2Dcode=viewRoot.findViewById(R.id.iv_2dcode);
		String qRcode = UserManager.newInstance().getAccountUser().getUinfo().getQrcode();
		tvInviteCode.setText(qRcode);

		// The text view shows the code even when it is empty, but the QR image is only built for a
		// non-empty code.
		if(!TextUtils.isEmpty(qRcode))
			createQRImage(qRcode);

		//复制邀请码
		TextView bnCopyInviteCode=viewRoot.findViewById(R.id.bn_copy_invitecode);
		bnCopyInviteCode.setOnClickListener(v -> {
			ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
			//使用CLIPData完成复制操作
			ClipData data = ClipData.newPlainText("text", qRcode);
			//添加到系统的剪贴板中
			cm.setPrimaryClip(data);
			ToastUtils.showToast(activity,activity.getResources().getString(R.string.copy_invite_code_success), ToastUtils.LONG);
		});


		//关注微信公众号
		TextView tvAttention=viewRoot.findViewById(R.id.tv_attention);
		tvAttention.setOnClickListener(v -> {
			// If the app is not installed, startActivity throws, and the catch turns that into a
			// toast.
			try {
				Intent i=new Intent();
				//包名和主要的acitivity这里要写全了
				ComponentName cn=new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
				i.setAction(Intent.ACTION_MAIN);
				i.addCategory(Intent.CATEGORY_LAUNCHER);
				i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setComponent(cn);
				activity.startActivity(i);
			} catch (Exception e) {
				ToastUtils.showToast(activity,activity.getString(R.string.no_weechat), ToastUtils.LONG);
			}
		});
	}






	private void createQRImage(String text) {
		// The encoded content is a fixed web address with the code appended as a query value, not
		// the bare code.
		String targetUrl="http://d.telvolia.com/?wyid="+text;
		try {
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
			BitMatrix matrix = new QRCodeWriter().encode(targetUrl,BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);

			// 二维矩阵转为一维像素数组,也就是一直横着排了
			int[] pixels = new int[QR_WIDTH * QR_HEIGHT];

			for (int y = 0; y < QR_HEIGHT; y++) {
				for (int x = 0; x < QR_WIDTH; x++) {
					if (matrix.get(x, y)) {
						// Pixels are stored row by row: with a width of 400, module (x=3, y=2)
						// lands at 2*400+3 = 803; set modules become opaque black and the rest
						// opaque white.
						pixels[y * QR_WIDTH + x] = 0xff000000;
					} else {
						pixels[y * QR_WIDTH + x] = 0xffffffff;
					}
				}
			}

			Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
			iv2Dcode.setImageBitmap(bitmap);


		} catch (WriterException e) {
			// On an encoding error the stack trace is printed and the image view keeps what it
			// showed before.
			e.printStackTrace();
		}
	}

	@Override
	public int getLayoutResID() {
		return R.layout.invitecode_layout;
	}


}
