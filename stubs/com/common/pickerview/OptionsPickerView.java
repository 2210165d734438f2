/*
 * Stand-in for com.common.pickerview.OptionsPickerView (a local module, not served): a dialog with
 * up to three linked NumberPicker columns (the second lists the children of the first's choice, the
 * third those of the second's) and a confirm and a cancel button. Confirm reports the three chosen
 * indexes to the listener. Items are shown by their toString(); a column with no items is hidden and
 * reports index 0.
 */
package com.common.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * Builds its whole view in code and shows it in a full-screen transparent Dialog with the panel at
 * the bottom. A new first-column value refills the second and third columns from index 0, and a
 * new second-column value refills the third. The listener given to the builder may be null;
 * confirm then only dismisses.
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Dialog dialog;
    private final LinearLayout contentContainer;
    private final NumberPicker[] pickers = new NumberPicker[3];
    private List<?> options1Items = Collections.emptyList();
    private List<? extends List<?>> options2Items;
    private List<? extends List<? extends List<?>>> options3Items;

    private OptionsPickerView(Builder builder) {
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;

        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(0x60000000);
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        // Clickable so that taps on the panel stop here and don't reach the root's listener, which
        // can dismiss the dialog.
        contentContainer.setClickable(true);
        root.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setText(builder.titleText);
        Button submit = new Button(context);
        submit.setText(android.R.string.ok);
        titleBar.addView(cancel);
        titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        titleBar.addView(submit);
        contentContainer.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View divider = new View(context);
        divider.setBackgroundColor(builder.dividerColor);
        contentContainer.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                Math.max(1, (int) density)));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < pickers.length; i++) {
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(false);
            // NumberPicker has setTextColor and setTextSize only from API 29, so on older devices
            // the builder's text color and size have no effect.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                picker.setTextColor(builder.textColorCenter);
                picker.setTextSize(builder.contentTextSize * context.getResources().getDisplayMetrics().scaledDensity);
            }
            pickers[i] = picker;
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        contentContainer.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        pickers[0].setOnValueChangedListener((picker, oldVal, newVal) -> {
            fillSecond(newVal, 0);
            fillThird(newVal, 0, 0);
        });
        pickers[1].setOnValueChangedListener((picker, oldVal, newVal) -> fillThird(pickers[0].getValue(), newVal, 0));

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        root.setOnClickListener(v -> {
            if (builder.outSideCancelable) {
                dismiss();
            }
        });
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            if (builder.listener != null) {
                builder.listener.onOptionsSelect(valueOf(0), valueOf(1), valueOf(2), v);
            }
            dismiss();
        });
    }

    /**
     * Three linked levels: options2Items.get(i) belongs to options1Items.get(i), and
     * options3Items.get(i).get(j) to options2Items.get(i).get(j). The lower levels may be null.
     */
    public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
                          List<? extends List<? extends List<?>>> options3Items) {
        this.options1Items = options1Items == null ? Collections.emptyList() : options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        setSelectOptions(0, 0, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        fill(pickers[0], options1Items, option1);
        fillSecond(pickers[0].getValue(), option2);
        fillThird(pickers[0].getValue(), pickers[1].getValue(), option3);
    }

    /**
     * The panel holding the title bar and the columns; its layout params are FrameLayout's.
     */
    public ViewGroup getContentContainer() {
        return contentContainer;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private void fillSecond(int option1, int option2) {
        fill(pickers[1], childrenOf(options2Items, option1), option2);
    }

    private void fillThird(int option1, int option2, int option3) {
        List<?> third = Collections.emptyList();
        if (options3Items != null && option1 < options3Items.size() && options3Items.get(option1) != null) {
            third = childrenOf(options3Items.get(option1), option2);
        }
        fill(pickers[2], third, option3);
    }

    private static List<?> childrenOf(List<? extends List<?>> lists, int index) {
        if (lists == null || index < 0 || index >= lists.size() || lists.get(index) == null) {
            return Collections.emptyList();
        }
        return lists.get(index);
    }

    private static void fill(NumberPicker picker, List<?> items, int selected) {
        // Clearing the names first lets the range change without the old names array standing
        // against the new range; the names are set again only once the range matches them.
        picker.setDisplayedValues(null);
        if (items.isEmpty()) {
            picker.setMinValue(0);
            picker.setMaxValue(0);
            picker.setValue(0);
            picker.setVisibility(View.GONE);
            return;
        }
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        // An out-of-range selection, such as 5 in a three-item list, falls back to index 0.
        picker.setValue(selected >= 0 && selected < names.length ? selected : 0);
        picker.setVisibility(View.VISIBLE);
    }

    private int valueOf(int column) {
        return pickers[column].getVisibility() == View.VISIBLE ? pickers[column].getValue() : 0;
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText = "";
        private int dividerColor = Color.LTGRAY;
        private int textColorCenter = Color.BLACK;
        private int contentTextSize = 18;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = TextUtils.isEmpty(titleText) ? "" : titleText;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /**
         * In sp.
         */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        public Builder setOutSideCancelable(boolean outSideCancelable) {
            this.outSideCancelable = outSideCancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
