/*
 * Finds its content TextView and toggle button by id once inflated. setText marks the view for
 * relayout; the next onMeasure measures the text unclamped, then clamps a collapsed item to three
 * lines and shows the button only when the text has more than three lines. Clicks flip the
 * collapsed state, swap the arrow icon, record the state in the caller's per-position array when
 * given, and notify the listener.
 */
package com.telvolia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import telvolia.kids_iread.R;

/**
 * 可展开/收起的文本：子控件 expandable_text 显示内容，expand_collapse 为展开/收起按钮。
 * <p>
 * 文本超过 {@link #MAX_COLLAPSED_LINES} 行时收起并显示按钮，点击按钮切换；
 * 列表中使用时由 {@link #setText(CharSequence, SparseBooleanArray, int)} 按位置记住每条的展开状态。
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    /** 收起时显示的行数 */
    private static final int MAX_COLLAPSED_LINES = 3;

    public interface OnExpandStateChangeListener {
        /**
         * @param textView   内容 TextView
         * @param isExpanded 切换后是否为展开状态
         */
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    private TextView mTv;
    private ImageButton mButton;
    /**
     * Set by setText so only the next measure pass recomputes line count and button visibility.
     */
    private boolean mRelayout;
    private boolean mCollapsed = true;
    private OnExpandStateChangeListener mListener;
    /**
     * Supplied by the caller and written on every toggle; null unless the three-argument setText
     * was used.
     */
    private SparseBooleanArray mCollapsedStatus;
    private int mPosition;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTv = findViewById(R.id.expandable_text);
        mButton = findViewById(R.id.expand_collapse);
        if (mButton != null) {
            mButton.setOnClickListener(this);
            updateButton();
        }
    }

    private void updateButton() {
        if (mButton != null) {
            mButton.setImageResource(mCollapsed ? android.R.drawable.arrow_down_float : android.R.drawable.arrow_up_float);
        }
    }

    @Override
    public void onClick(View view) {
        if (mButton == null || mButton.getVisibility() != View.VISIBLE) {
            return;
        }
        mCollapsed = !mCollapsed;
        updateButton();
        if (mCollapsedStatus != null) {
            mCollapsedStatus.put(mPosition, mCollapsed);
        }
        // Only max lines change here: mRelayout stays false, so onMeasure takes its plain path and
        // does not re-clamp or re-hide the button.
        mTv.setMaxLines(mCollapsed ? MAX_COLLAPSED_LINES : Integer.MAX_VALUE);
        requestLayout();
        if (mListener != null) {
            mListener.onExpandStateChanged(mTv, !mCollapsed);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // GONE or a missing text child keeps mRelayout set until a later measure can do the work.
        if (!mRelayout || getVisibility() == View.GONE || mTv == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        // 先按全部行数量出文本行数，再决定是否收起
        if (mButton != null) {
            mButton.setVisibility(View.GONE);
        }
        mTv.setMaxLines(Integer.MAX_VALUE);
        // getLineCount is only meaningful after the TextView has been measured, hence this first
        // pass before the check.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Two lines of text return here with the button hidden; five lines continue.
        if (mTv.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        // An expanded item keeps all lines but still shows the button so it can collapse again.
        if (mCollapsed) {
            mTv.setMaxLines(MAX_COLLAPSED_LINES);
        }
        if (mButton != null) {
            mButton.setVisibility(View.VISIBLE);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        mListener = listener;
    }

    public void setText(CharSequence text) {
        mRelayout = true;
        if (mTv != null) {
            mTv.setText(text);
        }
        // Null or empty text hides the whole view instead of showing a blank block.
        setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        requestLayout();
    }

    /**
     * 列表中复用时使用：展开状态按 position 保存在 collapsedStatus 中，默认收起。
     */
    public void setText(CharSequence text, SparseBooleanArray collapsedStatus, int position) {
        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        // Positions never toggled default to collapsed.
        mCollapsed = collapsedStatus.get(position, true);
        updateButton();
        setText(text);
    }
}
