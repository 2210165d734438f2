/*
 * A centered dialog that cannot be cancelled and asks for the product of two random single digits,
 * typed on a digit keypad. show() picks both factors and displays them as Arabic digits or Chinese
 * capital numerals, depending on the style. Keypad buttons append to tv_result, reset clears it,
 * and submit compares the parsed entry with countProduct. A correct answer calls verifySuccess and
 * dismisses; the close icon calls verifyFailed and dismisses. The style must be set before show(),
 * because show() reads it when filling the views.
 */
package com.telvolia.safe;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;

import com.telvolia.corelib.R;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.ToastUtils;

import java.util.Random;

public class ParentVerificationDialog extends AppCompatDialog {

    private Context mContext;
    private TextView tv_multiplier;
    private TextView tv_multiplicand;
    private TextView tv_multiply;
    private TextView tv_equal;
    private TextView tv_result;

    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_4;
    private TextView tv_5;
    private TextView tv_6;
    private TextView tv_7;
    private TextView tv_8;
    private TextView tv_9;
    private TextView tv_0;

    private TextView tv_reset;
    private TextView tv_submit;

    private ImageView iv_close;

    /**
     * Stays NUMBER unless setVerifyStyle is called before show().
     */
    private VerifyStyle mVerifyStyle = VerifyStyle.NUMBER;
    private VerifyListener mListener;

    /**
     * Both factors are regenerated on every show(), in the range 0..9.
     */
    private int mMultiplier;
    private int mMultiplicand;

    /**
     * Built lazily by initCapital, mapping each digit 0..9 to its capital numeral.
     */
    private SparseArray<String> mCapitals;


    public ParentVerificationDialog(@NonNull Context context) {
        this(context, R.style.AlertDialogStyle);
    }

    public ParentVerificationDialog(@NonNull Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private void init(Context context) {
        setContentView(R.layout.dialog_parent_verification);
        this.mContext = context;
        findViewByIds();
        setListeners();
        // Together with the next line, this blocks outside taps and the back key, so only the
        // close icon or a correct answer ends the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // set dialog position
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    private void findViewByIds() {
        iv_close = findViewById(R.id.iv_close);

        tv_multiplier = findViewById(R.id.tv_multiplier);
        tv_multiplicand = findViewById(R.id.tv_multiplicand);
        tv_multiply = findViewById(R.id.tv_multiply);
        tv_equal = findViewById(R.id.tv_equal);
        tv_result = findViewById(R.id.tv_result);

        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        tv_4 = findViewById(R.id.tv_4);
        tv_5 = findViewById(R.id.tv_5);
        tv_6 = findViewById(R.id.tv_6);
        tv_7 = findViewById(R.id.tv_7);
        tv_8 = findViewById(R.id.tv_8);
        tv_9 = findViewById(R.id.tv_9);
        tv_0 = findViewById(R.id.tv_0);

        tv_reset = findViewById(R.id.tv_reset);
        tv_submit = findViewById(R.id.tv_submit);
    }

    private void setListeners() {
        // Failure is reported before dismiss(), so the listener hears the outcome before any
        // dismiss listener fires.
        iv_close.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.verifyFailed();
            }
            dismiss();
        });
        tv_1.setOnClickListener(v -> setResult(1));
        tv_2.setOnClickListener(v -> setResult(2));
        tv_3.setOnClickListener(v -> setResult(3));
        tv_4.setOnClickListener(v -> setResult(4));
        tv_5.setOnClickListener(v -> setResult(5));
        tv_6.setOnClickListener(v -> setResult(6));
        tv_7.setOnClickListener(v -> setResult(7));
        tv_8.setOnClickListener(v -> setResult(8));
        tv_9.setOnClickListener(v -> setResult(9));
        tv_0.setOnClickListener(v -> setResult(0));
        tv_reset.setOnClickListener(v -> tv_result.setText(""));
        tv_submit.setOnClickListener(v -> submit());
    }

    /**
     * An empty entry only shows a toast and reports nothing. A wrong answer shows a toast and
     * keeps both the entry and the dialog, so the user can reset and retry. Example: factors 7 and
     * 8 give 56; an entry of "56" or "056" parses to 56 and passes.
     */
    private void submit() {
        String res = tv_result.getText().toString().trim();
        if (TextUtils.isEmpty(res)) {
            ToastUtils.showToast(mContext, "请输入计算结果", ToastUtils.LONG);
            return;
        }
        // Text that does not parse, such as more digits than an int can hold, becomes -1.
        int result = saveStringToInt(res);
        int rightResult = countProduct(mMultiplier, mMultiplicand);
        DebugLog.d("input result:" + res + " ,rightResult:" + rightResult);
        if (result == rightResult) {
            DebugLog.d("计算正确");
            if (mListener != null) {
                mListener.verifySuccess();
                dismiss();
            }
        } else {
            DebugLog.d("计算错误");
            ToastUtils.showToast(mContext, "计算错误，请重新计算", ToastUtils.LONG);
        }
    }

    /**
     * Returns -1 when parsing fails. Products lie in 0..81, so -1 never matches.
     */
    private int saveStringToInt(String number) {
        int result = -1;
        try {
            result = Integer.parseInt(number);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setVerifyStyle(VerifyStyle verifyStyle) {
        this.mVerifyStyle = verifyStyle;
    }

    public void setVerifyListener(VerifyListener listener) {
        this.mListener = listener;
    }

    @Override
    public void show() {
        super.show();
        // nextInt(10) yields 0..9 inclusive, so the expected product ranges from 0 to 81.
        Random random = new Random();
        mMultiplier = random.nextInt(10);
        mMultiplicand = random.nextInt(10);
        switch (mVerifyStyle) {
            case NUMBER:
                DebugLog.d("阿拉伯数字");
                tv_multiplier.setText(String.valueOf(mMultiplier));
                tv_multiplicand.setText(String.valueOf(mMultiplicand));
                break;
            case CAPITAL:
                DebugLog.d("大写数字");
                // With CAPITAL style, factors 3 and 7 show as 叁 and 柒; the operator text also
                // changes, and the user still types 21 in digits.
                tv_multiplier.setText(convertNumberToCapital(mMultiplier));
                tv_multiplicand.setText(convertNumberToCapital(mMultiplicand));
                tv_multiply.setText("乘");
                tv_equal.setText("=");
                break;
            // The factor views are not updated here, yet submit still checks the entry against the
            // product of the freshly drawn factors.
            case PWD:
                DebugLog.d("输入密码");
                break;
        }
    }

    /**
     * convert number to capital
     *
     * @param number number
     */
    private String convertNumberToCapital(int number) {
        // Gives the capital numeral only in CAPITAL style; any other style gets plain digits.
        initCapital();
        return mVerifyStyle == VerifyStyle.CAPITAL ?
                mCapitals.get(number) : String.valueOf(number);
    }

    /**
     * Appends one digit to the current entry: "1" followed by 2 becomes "12". This is unrelated to
     * Activity.setResult.
     */
    private void setResult(int number) {
        String res = String.valueOf(number);
        String result = tv_result.getText().toString().trim();
        tv_result.setText(result + res);
    }

    private void initCapital() {
        if (mCapitals == null) {
            mCapitals = new SparseArray<>();
            mCapitals.put(0, "零");
            mCapitals.put(1, "壹");
            mCapitals.put(2, "贰");
            mCapitals.put(3, "叁");
            mCapitals.put(4, "肆");
            mCapitals.put(5, "伍");
            mCapitals.put(6, "陆");
            mCapitals.put(7, "柒");
            mCapitals.put(8, "捌");
            mCapitals.put(9, "玖");
        }
    }

    /**
     * Computes the product by adding m1 to itself m2 times: for 4 and 3 that is 4+4+4 = 12. A zero
     * factor returns 0 at once.
     */
    private int countProduct(int m1, int m2) {
        int res = 0;
        if (m1 == 0 || m2 == 0) {
            return res;
        }
        for (int i = 0; i < m2; i++) {
            res += m1;
        }
        return res;
    }

    public enum VerifyStyle {
        NUMBER,
        CAPITAL,
        PWD,
    }

    /**
     * verifySuccess follows a correct answer; verifyFailed follows a tap on the close icon.
     */
    public interface VerifyListener {

        void verifySuccess();

        void verifyFailed();
    }
}
