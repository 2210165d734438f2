/*
 * Shows a payment QR code built from the "code_url" extra, and polls the server until the order is
 * paid. initData reads the intent, sizes and draws the code, then starts the first check. Each
 * check that does not report orderState 1, including any request error, schedules another check
 * 800 ms later through mHandler. On a paid result the app is notified, the panel switches to a
 * success message, and a three-second countdown on the same handler finishes the activity. The
 * back button and onDestroy remove pending messages so neither loop runs on afterwards.
 */
package com.telvolia.pay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.base.BaseActivity;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.event.CloseEvent;
import com.telvolia.pdfreader.utils.ScreenUtils;
import com.telvolia.util.LoginHelper;
import com.telvolia.weex.utils.JrWeexUtils;
import com.telvolia.weexcommon.module.JRPayModule;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONObject;

import telvolia.kids_iread.R;

public class QRCodePayActivity extends BaseActivity
{
    /**
     * Polling message: when handled, it runs one more payment-state check.
     */
    public final static int MSG_CONTINUE = 1;
    /**
     * Countdown message: one tick per second after payment succeeds.
     */
    public final static int MSG_CLOSE = 2;
    /**
     * Defaults only; initQrCodeSize replaces both before the code is drawn.
     */
    private int QR_WIDTH = 350, QR_HEIGHT = 350;
    private ImageView iv_pay_back;
    private ImageView iv_pay_qr_code;
    private TextView tv_desc;
    private TextView tv_price;
    private TextView tv_tip;
    private LinearLayout ll_hint;
    private LinearLayout ll_auto_close;
    private TextView tv_pay_success_hint;
    private TextView tv_pay_success_count;
    private String order_no;
    private String desc;
    /**
     * Seconds left on the success countdown, decremented once per MSG_CLOSE tick.
     */
    private int count = 3;

    /**
     * Created without a Looper argument, so it posts to the thread that builds the activity, which
     * lets handleMessage touch views directly.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case MSG_CONTINUE:
                    //验证微信二维码支付结果
                    startCheckWxPayResult();
                    break;
                case MSG_CLOSE:
                    // Drops any duplicate tick so at most one countdown message is pending.
                    mHandler.removeMessages(MSG_CLOSE);
                    count--;
                    // Starting from 3, the ticks show "2" then "1", and the third tick reaches 0
                    // and finishes, about three seconds after success.
                    if (count == 0)
                    {
                        finish();
                    }
                    else
                    {
                        tv_pay_success_count.setText(count + "秒后页面自动关闭");
                        mHandler.sendEmptyMessageDelayed(MSG_CLOSE, 1000);
                    }
                    break;
            }
        }
    };

    @Override
    protected void init(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_pay_qr_code);
        setFinishOnTouchOutside(false);
    }

    @Override
    public void initView()
    {
        iv_pay_back = findViewById(R.id.iv_pay_back);
        iv_pay_qr_code = findViewById(R.id.iv_pay_qr_code);
        tv_desc = findViewById(R.id.tv_desc);
        tv_price = findViewById(R.id.tv_price);
        tv_tip = findViewById(R.id.tv_tip);
        ll_hint = findViewById(R.id.ll_hint);

        ll_auto_close = findViewById(R.id.ll_auto_close);
        tv_pay_success_hint = findViewById(R.id.tv_pay_success_hint);
        tv_pay_success_count = findViewById(R.id.tv_pay_success_count);
    }

    @Override
    public void initData()
    {
        Intent intent = getIntent();
        // Every poll in startCheckWxPayResult sends this order number.
        order_no = intent.getStringExtra("order_no");
        String url = intent.getStringExtra("code_url");
        // Kept in a field because autoFinish puts it in the success message.
        desc = intent.getStringExtra("desc");
        String price = intent.getStringExtra("price");
        tv_desc.setText(desc);
        tv_price.setText(price);
        initQrCodeSize();
        showQRImage(iv_pay_qr_code, url);
        // Reads views found in initView, so it relies on initView having already run.
        startCheckWxPayResult();
    }

    /**
     * Makes the code a square 3/10 of the shorter screen side, with integer division; for example,
     * 1080 x 1920 gives 1080 * 3 / 10 = 324 px.
     */
    private void initQrCodeSize()
    {
        int width = ScreenUtils.getScreenWidth(this);
        int height = ScreenUtils.getScreenHeight(this);
        if (width < height)
        {
            QR_WIDTH = QR_HEIGHT = width * 3 / 10;
        }
        else
        {
            QR_WIDTH = QR_HEIGHT = height * 3 / 10;
        }
    }

    @Override
    public void setListener()
    {
        iv_pay_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.iv_pay_back)
        {
            // Clears both loops first so no queued check or countdown tick runs after the user
            // leaves.
            mHandler.removeMessages(MSG_CLOSE);
            mHandler.removeMessages(MSG_CONTINUE);
            finish();
        }
    }


    /***
     * @param imageView 将要显示二维码的imageview
     * @param codeUrl   二维码对应的内容
     */
    private void showQRImage(ImageView imageView, String codeUrl)
    {
        DebugLog.d("showQRImage url:" + codeUrl);
        // A null or empty URL draws nothing and leaves the image view as it was.
        if (codeUrl != null && !"".equals(codeUrl) && codeUrl.length() >= 1)
        {
            try
            {
                Hashtable<EncodeHintType, String> hints = new Hashtable<>();
                // UTF-8 hint lets non-ASCII content be encoded into the code.
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

                QRCodeWriter writer = new QRCodeWriter();
                // Asks for exactly QR_WIDTH x QR_HEIGHT, so the matrix can be read over that whole
                // range below.
                BitMatrix matrix = writer.encode(codeUrl, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);
                int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
                for (int y = 0; y < QR_HEIGHT; y++)
                {
                    for (int x = 0; x < QR_WIDTH; x++)
                    {
                        if (matrix.get(x, y))
                        {
                            // Row-major index; set modules become opaque black and all other
                            // pixels opaque white.
                            pixels[y * QR_WIDTH + x] = 0xff000000;
                        }
                        else
                        {
                            pixels[y * QR_WIDTH + x] = 0xffffffff;
                        }
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
                imageView.setImageBitmap(bitmap);
            }
            catch (WriterException e)
            {
                // On an encoding failure the trace is printed and no bitmap is set.
                e.printStackTrace();
            }
        }

    }


    private void startCheckWxPayResult()
    {
        // Each call makes one request; repeat checks come only from MSG_CONTINUE messages that the
        // callbacks below schedule.
        ApiTelvolia.checkWxPayResult(order_no, new ApiResponseJsonListener()
        {
            @Override
            public void success(ApiResponseData responseData)
            {
                if (responseData == null)
                {
                    // Returning here schedules no further MSG_CONTINUE, so polling stops.
                    return;

                }
                if (responseData.getRetinfo() == null)
                {
                    return;

                }
                JSONObject jsonObject = responseData.getRetinfo();
                DebugLog.d("startCheckWxPayResult:" + jsonObject.toString());
                // optInt yields 0 when the key is absent, which is handled like an unpaid order
                // and polled again.
                int orderState = jsonObject.optInt("orderState");
                if (orderState == 1)
                {
                    // Notifies listeners before the success panel is shown; the success path does
                    // not schedule MSG_CONTINUE, so polling ends here.
                    refresh();
                    EventBus.getDefault().post(new CloseEvent(2));
                    //关闭付款二维码页面
                    autoFinish();
                }
                else
                {
                    // Removing before sending keeps only one pending check, even if several
                    // responses arrive close together.
                    mHandler.removeMessages(MSG_CONTINUE);
                    mHandler.sendEmptyMessageDelayed(MSG_CONTINUE, 800);
                }
            }

            @Override
            public void error(ApiResponseData responseData)
            {
                mHandler.removeMessages(MSG_CONTINUE);
                mHandler.sendEmptyMessageDelayed(MSG_CONTINUE, 800);
            }
        });
    }

    private void autoFinish()
    {
        // Hides the code, price and hints so only the auto-close panel stays visible.
        tv_desc.setVisibility(View.INVISIBLE);
        iv_pay_qr_code.setVisibility(View.INVISIBLE);
        tv_price.setVisibility(View.INVISIBLE);
        ll_hint.setVisibility(View.INVISIBLE);
        tv_tip.setVisibility(View.INVISIBLE);
        ll_auto_close.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(desc))
        {
            tv_pay_success_hint.setText("购买成功");
        }
        else
        {
            tv_pay_success_hint.setText("购买“" + desc + "”成功");
        }
        // Matches the starting value of count, so the first tick shows 2.
        tv_pay_success_count.setText("3秒后页面自动关闭");

        mHandler.sendEmptyMessageDelayed(MSG_CLOSE, 1000);
    }

    private void refresh()
    {
        LoginHelper.getAuthorInfo(true);
        // Copies the buy info so adding "flag" does not change the map held by JRPayModule.
        Map<String, Object> buyInfo = new HashMap<String, Object>(JRPayModule.getBuyInfo());
        buyInfo.put("flag", 1);
        JrWeexUtils.fireGlobalEventCallbackToAll("jrpay.payBack", buyInfo);
    }

    @Override
    protected void onDestroy()
    {
        if (mHandler != null)
        {
            mHandler.removeMessages(MSG_CONTINUE);
            // The null token removes every pending message and callback, MSG_CLOSE included, so no
            // finish() or check fires after destruction.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
