/*
 * Replaces the system input method with an in-app key grid for registered EditTexts. The
 * constructor inflates the given layout into the container and hides it. buildKeys fills the key
 * area with rows from the current mode, case and number-row flags, and rebuilds the whole grid
 * whenever one of them changes. Listeners installed by putEditText call showKeyboard, which
 * records the target field and, after layout, shifts scrollLayout up by however far the field's
 * bottom falls below the keyboard top. Key presses edit mCurrentEdit's text at its selection.
 */
package com.telvolia.corelib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全键盘：密码等输入框不弹系统输入法，改用应用内键盘输入
 * <p>
 * keyboardLayoutId 布局加载到 keyboardContainer 中，按键放在其中 id 为 keyboardViewId 的 ViewGroup 里
 * （找不到时放在布局根上）。键盘弹出遮住输入框时，scrollLayout 上移让出位置。
 */
public class SafeKeyboard {
    /**
     * Letter mode adds a shift key and the optional number row; number and symbol modes add only a
     * delete key to their last row.
     */
    private static final int MODE_LETTER = 0;
    private static final int MODE_NUMBER = 1;
    private static final int MODE_SYMBOL = 2;

    /**
     * Each string is one row with one key per character; shift goes before the last letter row and
     * delete after it.
     */
    private static final String[] LETTER_ROWS = {"qwertyuiop", "asdfghjkl", "zxcvbnm"};
    /**
     * The last row holds only "0", so with delete appended it shows 0 and delete.
     */
    private static final String[] NUMBER_ROWS = {"123", "456", "789", "0"};
    /**
     * The escapes make the second row ten keys: - _ = + [ ] { } \ |.
     */
    private static final String[] SYMBOL_ROWS = {"!@#$%^&*()", "-_=+[]{}\\|", ";:'\",.<>/?", "~`"};
    private static final String NUM_ROW = "1234567890";

    private final Context mContext;
    private final LinearLayout keyboardContainer;
    private final View keyboardLayout;
    /**
     * Null when neither the found view nor the layout root is a ViewGroup; buildKeys then adds no
     * keys.
     */
    private final ViewGroup keyArea;
    private final View rootView;
    private final View scrollLayout;
    /**
     * Prevents double registration and lets release detach the listeners from every registered
     * field.
     */
    private final List<EditText> editTexts = new ArrayList<>();

    /**
     * The field that keys write into; it can be set without showing the keyboard when
     * autoShowKeyboard is false.
     */
    private EditText mCurrentEdit;
    private int mode = MODE_LETTER;
    private boolean upperCase = false;
    private boolean forbidPreview = false;
    private boolean autoShowKeyboard = true;
    private boolean letterWithNum = false;
    private boolean isShow = false;
    private PopupWindow previewPopup;
    private TextView previewText;

    /**
     * On focus loss the keyboard hides only when the field losing focus is the current target, so
     * a non-target field losing focus leaves it open.
     */
    private final View.OnFocusChangeListener focusChangeListener = (v, hasFocus) -> {
        if (hasFocus) {
            if (autoShowKeyboard) {
                showKeyboard((EditText) v);
            } else {
                mCurrentEdit = (EditText) v;
            }
        } else if (v == mCurrentEdit) {
            hideKeyboard();
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private final View.OnTouchListener touchListener = (v, event) -> {
        // Covers a tap on a field that already has focus, where no focus change fires. Returning
        // false lets the EditText still handle the touch and place the cursor.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            EditText et = (EditText) v;
            if (!isShow || mCurrentEdit != et) {
                showKeyboard(et);
            }
        }
        return false;
    };

    public SafeKeyboard(Context context, LinearLayout keyboardContainer, int keyboardLayoutId, int keyboardViewId,
                        View rootView, View scrollLayout) {
        this.mContext = context;
        this.keyboardContainer = keyboardContainer;
        this.rootView = rootView;
        this.scrollLayout = scrollLayout;
        // attachToRoot is false so the container's LayoutParams are used; the view is added
        // explicitly below.
        this.keyboardLayout = LayoutInflater.from(context).inflate(keyboardLayoutId, keyboardContainer, false);
        View area = keyboardLayout.findViewById(keyboardViewId);
        this.keyArea = area instanceof ViewGroup ? (ViewGroup) area
                : (keyboardLayout instanceof ViewGroup ? (ViewGroup) keyboardLayout : null);
        keyboardContainer.addView(keyboardLayout);
        // Hidden at first; buildKeys still fills it so it is ready on the first show.
        keyboardLayout.setVisibility(View.GONE);
        buildKeys();
    }

    /**
     * 按键时不显示放大预览
     */
    public void setForbidPreview(boolean forbidPreview) {
        this.forbidPreview = forbidPreview;
    }

    /**
     * 输入框获得焦点时是否自动弹出键盘（否则点击输入框时弹出）
     */
    public void setAutoShowKeyboard(boolean autoShowKeyboard) {
        this.autoShowKeyboard = autoShowKeyboard;
    }

    /**
     * 字母键盘上方是否带一行数字
     */
    public void setLetterWithNum(boolean letterWithNum) {
        this.letterWithNum = letterWithNum;
        // Rebuilds at once, so the number row appears or disappears without reshowing.
        buildKeys();
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * 让输入框使用安全键盘
     */
    @SuppressLint("ClickableViewAccessibility")
    public void putEditText(EditText editText) {
        if (editText == null || editTexts.contains(editText)) {
            return;
        }
        editTexts.add(editText);
        // Stops the system IME from opening on focus; hideSystemKeyboard in showKeyboard closes
        // one already open.
        editText.setShowSoftInputOnFocus(false);
        editText.setOnFocusChangeListener(focusChangeListener);
        editText.setOnTouchListener(touchListener);
        // A field that is focused before registration gets no focus event, so it is shown now.
        if (autoShowKeyboard && editText.hasFocus()) {
            showKeyboard(editText);
        }
    }

    public void showKeyboard(EditText editText) {
        mCurrentEdit = editText;
        hideSystemKeyboard(editText);
        keyboardContainer.setVisibility(View.VISIBLE);
        keyboardLayout.setVisibility(View.VISIBLE);
        isShow = true;
        // Posted so the positions are read after the now-visible layout has been laid out; read
        // earlier, its location and height would be stale.
        keyboardLayout.post(this::keepEditVisible);
    }

    public void hideKeyboard() {
        // Only the inflated layout is hidden; the container made visible in showKeyboard keeps its
        // visibility.
        keyboardLayout.setVisibility(View.GONE);
        isShow = false;
        dismissPreview();
        if (scrollLayout != null) {
            // Undoes the upward shift made by keepEditVisible.
            scrollLayout.setTranslationY(0);
        }
    }

    /**
     * 页面销毁时释放
     */
    @SuppressLint("ClickableViewAccessibility")
    public void release() {
        hideKeyboard();
        for (EditText et : editTexts) {
            et.setOnFocusChangeListener(null);
            et.setOnTouchListener(null);
        }
        editTexts.clear();
        mCurrentEdit = null;
        keyboardContainer.removeView(keyboardLayout);
        // The popup was dismissed by hideKeyboard; a new one is created on the next preview.
        previewPopup = null;
    }

    // ---------------------------------------------------------------- 输入

    private void onKey(String text) {
        if (mCurrentEdit == null) {
            return;
        }
        Editable editable = mCurrentEdit.getText();
        // A selection of -1 (none) is clamped to 0. min and max handle a backward selection, so
        // start 5 and end 2 replace characters 2 to 5.
        int start = Math.max(mCurrentEdit.getSelectionStart(), 0);
        int end = Math.max(mCurrentEdit.getSelectionEnd(), 0);
        editable.replace(Math.min(start, end), Math.max(start, end), text);
    }

    private void onDelete() {
        if (mCurrentEdit == null) {
            return;
        }
        Editable editable = mCurrentEdit.getText();
        int start = Math.max(mCurrentEdit.getSelectionStart(), 0);
        int end = Math.max(mCurrentEdit.getSelectionEnd(), 0);
        // A selected range is deleted whole; otherwise one character before the cursor goes, and a
        // cursor at 0 deletes nothing.
        if (start != end) {
            editable.delete(Math.min(start, end), Math.max(start, end));
        } else if (start > 0) {
            editable.delete(start - 1, start);
        }
    }

    private void hideSystemKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 键盘遮住输入框时把 scrollLayout 上移
     */
    private void keepEditVisible() {
        if (scrollLayout == null || mCurrentEdit == null || !isShow) {
            return;
        }
        int[] editLoc = new int[2];
        mCurrentEdit.getLocationInWindow(editLoc);
        int[] keyboardLoc = new int[2];
        keyboardLayout.getLocationInWindow(keyboardLoc);
        // The current translation is subtracted to measure as if unshifted: a bottom of 900 while
        // shifted by -100 gives 1000. Repeated calls therefore do not stack their shifts.
        int editBottom = editLoc[1] + mCurrentEdit.getHeight() - (int) scrollLayout.getTranslationY();
        int keyboardTop = keyboardLoc[1];
        // A top of 0 or less means the keyboard is not yet placed, so it is estimated as root
        // height minus keyboard height, for example 1920 - 600 = 1320.
        if (keyboardTop <= 0 && rootView != null) {
            keyboardTop = rootView.getHeight() - keyboardLayout.getHeight();
        }
        int overlap = editBottom - keyboardTop;
        // For example, a field bottom of 1400 against a keyboard top of 1320 gives a translation
        // of -80; no overlap resets it to 0.
        scrollLayout.setTranslationY(overlap > 0 ? -overlap : 0);
    }

    // ---------------------------------------------------------------- 按键

    private void buildKeys() {
        if (keyArea == null) {
            return;
        }
        // The previous grid is discarded so each rebuild starts empty.
        keyArea.removeAllViews();
        LinearLayout board = new LinearLayout(mContext);
        board.setOrientation(LinearLayout.VERTICAL);
        board.setBackgroundColor(Color.parseColor("#FFD1D5DB"));
        board.setPadding(dp(3), dp(3), dp(3), dp(3));
        if (mode == MODE_LETTER) {
            if (letterWithNum) {
                board.addView(charRow(NUM_ROW));
            }
            for (int i = 0; i < LETTER_ROWS.length; i++) {
                String row = upperCase ? LETTER_ROWS[i].toUpperCase() : LETTER_ROWS[i];
                LinearLayout line = charRow(row);
                if (i == LETTER_ROWS.length - 1) {
                    // Inserted at index 0 so shift sits left of z; its label shows the current
                    // case.
                    line.addView(funcKey(upperCase ? "⇪" : "⇧", 1.5f, v -> {
                        upperCase = !upperCase;
                        buildKeys();
                    }), 0);
                    line.addView(funcKey("⌫", 1.5f, v -> onDelete()));
                }
                board.addView(line);
            }
        } else {
            String[] rows = mode == MODE_NUMBER ? NUMBER_ROWS : SYMBOL_ROWS;
            for (int i = 0; i < rows.length; i++) {
                LinearLayout line = charRow(rows[i]);
                if (i == rows.length - 1) {
                    line.addView(funcKey("⌫", 1.5f, v -> onDelete()));
                }
                board.addView(line);
            }
        }
        LinearLayout bottom = newRow();
        // From letters this goes to numbers; from numbers or symbols it is labelled ABC and
        // returns to letters. upperCase is kept across mode changes.
        bottom.addView(funcKey(mode == MODE_LETTER ? "123" : "ABC", 1.5f, v -> {
            mode = mode == MODE_LETTER ? MODE_NUMBER : MODE_LETTER;
            buildKeys();
        }));
        // In symbol mode this key reads 123 and goes to numbers; otherwise it opens symbols.
        bottom.addView(funcKey(mode == MODE_SYMBOL ? "123" : "#+=", 1.5f, v -> {
            mode = mode == MODE_SYMBOL ? MODE_NUMBER : MODE_SYMBOL;
            buildKeys();
        }));
        // Built as a function key, so the space key shows no preview.
        bottom.addView(funcKey(" ", 4f, v -> onKey(" ")));
        bottom.addView(funcKey("完成", 2f, v -> hideKeyboard()));
        board.addView(bottom);
        keyArea.addView(board, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private LinearLayout newRow() {
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        return row;
    }

    private LinearLayout charRow(String chars) {
        LinearLayout row = newRow();
        for (int i = 0; i < chars.length(); i++) {
            final String c = String.valueOf(chars.charAt(i));
            TextView key = keyView(c, 1f);
            key.setOnClickListener(v -> onKey(c));
            // Returns false so the click listener still fires and inserts the character; the
            // preview shows on down and closes on up or cancel.
            key.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showPreview(v, c);
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    dismissPreview();
                }
                return false;
            });
            row.addView(key);
        }
        return row;
    }

    private TextView funcKey(String label, float weight, View.OnClickListener listener) {
        TextView key = keyView(label, weight);
        key.setOnClickListener(listener);
        return key;
    }

    private TextView keyView(String label, float weight) {
        TextView key = new TextView(mContext);
        key.setText(label);
        key.setGravity(Gravity.CENTER);
        key.setTextColor(Color.BLACK);
        key.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        key.setBackground(keyBackground());
        // A width of 0 with a weight makes keys share the row: seven letters plus shift and delete
        // at 1.5 each fill ten units, like a full ten-letter row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, dp(42), weight);
        lp.setMargins(dp(2), dp(3), dp(2), dp(3));
        key.setLayoutParams(lp);
        return key;
    }

    private StateListDrawable keyBackground() {
        GradientDrawable normal = new GradientDrawable();
        normal.setColor(Color.WHITE);
        normal.setCornerRadius(dp(4));
        GradientDrawable pressed = new GradientDrawable();
        pressed.setColor(Color.parseColor("#FFB0B6BF"));
        pressed.setCornerRadius(dp(4));
        StateListDrawable drawable = new StateListDrawable();
        // The pressed state is added first because the first matching state wins and the empty set
        // matches everything.
        drawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    private void showPreview(View key, String text) {
        // A key with no window token is not attached, so no popup can be anchored to it.
        if (forbidPreview || key.getWindowToken() == null) {
            return;
        }
        if (previewPopup == null) {
            previewText = new TextView(mContext);
            previewText.setGravity(Gravity.CENTER);
            previewText.setTextColor(Color.BLACK);
            previewText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(dp(6));
            bg.setStroke(1, Color.LTGRAY);
            previewText.setBackground(bg);
            // Not focusable and, below, not touchable, so the EditText keeps focus and touches
            // reach the keys.
            previewPopup = new PopupWindow(previewText, dp(48), dp(56), false);
            previewPopup.setTouchable(false);
        }
        previewText.setText(text);
        // Centred over the key and lifted by key height plus popup height from its drop-down spot
        // under the key: a 90x126 key at density 3 gives x = -27 and y = -294.
        int x = (key.getWidth() - dp(48)) / 2;
        int y = -key.getHeight() - dp(56);
        // A showing popup is moved with update rather than shown again.
        if (previewPopup.isShowing()) {
            previewPopup.update(key, x, y, dp(48), dp(56));
        } else {
            previewPopup.showAsDropDown(key, x, y);
        }
    }

    private void dismissPreview() {
        if (previewPopup != null && previewPopup.isShowing()) {
            previewPopup.dismiss();
        }
    }

    private int dp(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 42dp at density 2.75 gives 115.5 + 0.5 = 116.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                mContext.getResources().getDisplayMetrics()) + 0.5f);
    }
}
