/*
 * Pop-up dialog with a title, one text field and cancel and OK buttons, built on a PopupWindow.
 * Callers configure it through the chained setters and then call show with a two-element size
 * array that selects the position. OK passes the trimmed text to the listener and dismisses the
 * pop-up, or shows a toast with the error message when the text is blank.
 */
package com.telvolia.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvolin.R;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.telvolia.corelib.util.TDevice;

import java.util.Objects;

/**
 * @description: 输入框的弹窗
 */
public class InputPopWindow {
    /**
     * Must be, or wrap, an Activity, because anchorView unwraps it to get a window to show in.
     */
    private final Context context;
    private final PopupWindow popupWindow;
    private final View contentView;
    private String toastMessage;
    private final TextView titlePopInput;
    private final MaterialEditText metInputTextPop;
    private InputOkImpl inputOk;

    public interface InputOkImpl {
        void inputSomething(String content);
    }

    public InputPopWindow(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(this.context).inflate(R.layout.pop_input, null);
        titlePopInput = contentView.findViewById(R.id.title_popinput);
        metInputTextPop = contentView.findViewById(R.id.met_input_text_pop);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // With a background set and outside touches enabled, a tap outside dismisses the pop-up;
        // being focusable lets the text field receive keyboard input.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        //取消和确认按钮
        contentView.findViewById(R.id.btn_cancel_popinput).setOnClickListener(v -> popupWindow.dismiss());
        contentView.findViewById(R.id.btn_ok_popinput).setOnClickListener(v -> boxingOKRight());
    }

    public InputPopWindow setTitle(String titleString) {
        titlePopInput.setText(titleString);
        return this;
    }
    public InputPopWindow setOKListener(InputOkImpl inputOk) {
        this.inputOk = inputOk;
        return this;
    }

    /**
     * For {1080,1920} and a pop-up width of 600 px, x = (1080-600)*5/10 = 240; y is 384 on a phone
     * and 672 otherwise. For {1920,1080}, x = 540 and y = 192. All divisions truncate.
     */
    public void show(int[] surroundingPoint) { // 根据不同长宽，计算出窗口的位置
        int[] point = new int[2];
        if (surroundingPoint[0] < surroundingPoint[1]) {
            point[0] = (surroundingPoint[0] - (int) context.getResources().getDimension(R.dimen.pop_input_width)) * 5 / 10;
            if (TDevice.isPhone(context)) {
                point[1] = surroundingPoint[1] * 2 / 10;
            } else {
                point[1] = surroundingPoint[1] * 35 / 100;
            }
        } else {
            point[0] = surroundingPoint[1] * 5 / 10;
            point[1] = surroundingPoint[0] / 10;
        }
        popupWindow.showAtLocation(anchorView(), Gravity.NO_GRAVITY, point[0], point[1]);
    }

    /**
     * Walks the ContextWrapper chain down to an Activity and uses its decor view as the anchor. It
     * throws if the chain holds no Activity.
     */
    private View anchorView() {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return ((Activity) c).getWindow().getDecorView();
    }
    public InputPopWindow setErrorMessage(String message) {
        this.toastMessage = message;
        return this;
    }

    /**
     * Trimming means input of only spaces counts as empty and shows the toast. setOKListener must
     * be called before any non-empty input is submitted.
     */
    private void boxingOKRight() {
        String content = Objects.requireNonNull(metInputTextPop.getText()).toString().trim();
        if (!TextUtils.isEmpty(content)) {
            inputOk.inputSomething(content);
            popupWindow.dismiss();
        } else {
            Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show();
        }
    }

}
