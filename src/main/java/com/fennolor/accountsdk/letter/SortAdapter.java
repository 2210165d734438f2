/*
 * Binds a list of SortModel rows to an alphabetic list: each row shows a name and avatar, a letter
 * header above the first row of its letter group, and a divider that is hidden after the group's
 * last row. Each row sits in a HorizontalScrollView, and a left swipe pages it to reveal a delete
 * button. One shared touch listener keeps the single open row in mScrollView so that the next
 * touch or delete tap closes it first. Delete taps, confirmed deletions and header-mode row taps
 * leave the adapter as AccountEvent posts on the default EventBus; the adapter does not edit the
 * list itself. In batch-removal mode, toggled by plDeleteMember, checkboxes mark each model's type
 * field and record selected ids in isCheckId. Grouping assumes the list is sorted so that equal
 * first letters are adjacent.
 */
package com.fennolor.accountsdk.letter;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.fennolor.AccountEvent;
import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.widget.AvatarView;
import com.fennolor.accountsdk.widget.CustomDialog;
import com.fennolor.util.AvatarUtils;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.util.DebugLog;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自定义的一个适配器，可用于ListView,GridView等
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer, View.OnClickListener {
    /**
     * The row currently swiped open, or null. The touch listener sets it on a left swipe, and a
     * delete tap or the next down touch closes that row and clears it.
     */
    public HorizontalScrollView mScrollView;
    /**
     * Set true when a down touch is spent closing an open row; nothing in this class sets it back
     * to false.
     */
    public boolean mLockOnTouch = false;
    /**
     * Selects the delete behaviour: 100 posts event code 3 at once, and any other value asks for
     * confirmation first and then posts code 1.
     */
    int type = 0;
    /**
     * Toggled by plDeleteMember; on each bind it decides whether the row checkboxes are visible.
     */
    boolean plDelete = false;
    CustomDialog dialog;

    /**
     * 是否已经建班、毕业
     */
    private boolean isGraduation = false;

    public interface GroupMemberCallback {
        void memeberClick(View view);
    }

    /**
     * One instance serves every row, so its state is shared across all rows.
     */
    private final DeleteButtonOnclickImpl mDelOnclickImpl;
    private final ScrollViewScrollImpl mScrollImpl;
    private List<SortModel> list = null;
    private final Context mContext;
    /**
     * Gives the main row layout the full screen width, so the row content fills one screen and
     * whatever follows it in the scroll view starts off-screen until the row is paged right.
     */
    private final LinearLayout.LayoutParams mParams;
    private int mScreenWidth;
    /**
     * When false, delete buttons are hidden and plain row taps post no event.
     */
    private final boolean isheader;
    // 群成员管理--用于需要删除的人员
    private Map<Long, Long> isCheckId = null;
    private GroupMemberCallback memberCallback;

    /**
     * Returns the live selection map, in which each id maps to itself. It is null when the first
     * constructor was used, because only the second constructor creates it.
     */
    public Map<Long, Long> getIsCheckId() {
        return isCheckId;
    }

    /**
     * Clears only the id map; models keep type 1, so they still draw as checked until their type
     * is reset.
     */
    public void setIsCheckId() {
        if (isCheckId != null) {
            isCheckId.clear();
        }
    }

    /**
     * Uses the given list without copying it. isCheckId stays null here, so checkbox toggles only
     * flip each model's type.
     */
    public SortAdapter(Context mContext, List<SortModel> list, boolean isheader) {
        this.mContext = mContext;
        this.list = list;
        this.isheader = isheader;

        initScreenWidth(mContext);
        mParams = new LinearLayout.LayoutParams(mScreenWidth, LinearLayout.LayoutParams.MATCH_PARENT);

        mDelOnclickImpl = new DeleteButtonOnclickImpl();
        mScrollImpl = new ScrollViewScrollImpl();
    }

    // 替换list数据，不刷新界面
    public void setData(List<SortModel> list) {
        this.list = list;
    }

    // 构造二
    public SortAdapter(Context mContext, boolean isheader, GroupMemberCallback callback) {
        // This constructor leaves list null, so setData or updateListView must supply rows before
        // the adapter is attached, because getCount calls list.size().
        this.mContext = mContext;
        this.isheader = isheader;

        initScreenWidth(mContext);
        mParams = new LinearLayout.LayoutParams(mScreenWidth, LinearLayout.LayoutParams.MATCH_PARENT);

        mDelOnclickImpl = new DeleteButtonOnclickImpl();
        mScrollImpl = new ScrollViewScrollImpl();
        memberCallback = callback;


        // 群成员删除用到此集合
        isCheckId = new HashMap<Long, Long>();
    }

    /**
     * Stores the default display's width in pixels; mParams is built from it immediately
     * afterwards.
     */
    private void initScreenWidth(Context context) {
        Display display = ((WindowManager) context.getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay();
        mScreenWidth = display.getWidth();
    }

    public void setType(int type) {
        this.type = type;
    }

    // 群成员批量删除--改变界面状态
    public void plDeleteMember() {
        // notifyDataSetChanged rebinds every visible row, so the checkboxes appear or disappear at
        // once.
        plDelete = !plDelete;
        notifyDataSetChanged();
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateListView(List<SortModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<SortModel> getList() {
        return list;
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * 设置是否已经建班或毕业
     */
    public void setIsGraduation(boolean isGraduation) {
        this.isGraduation = isGraduation;
    }

    /**
     * Views are recycled, so every per-row state (layout width, checkbox state, header, divider,
     * scroll offset, visibility) is set again on each bind, not only when the row is inflated.
     */
    public View getView(final int position, View view, ViewGroup arg2) {
        ViewHolder viewHolder = null;
        final SortModel mContent = list.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(
                    R.layout.letter_item, null);
            viewHolder.slSildeDelete = (HorizontalScrollView) view.findViewById(R.id.sc_silde_delete);
            viewHolder.slSildeDelete.setOnTouchListener(mScrollImpl);
            viewHolder.cbMember = (CheckBox) view.findViewById(R.id.rb_check_letter);
            viewHolder.tvTitle = (TextView) view.findViewById(R.id.tv_letter_title);
            viewHolder.tvLetter = (TextView) view.findViewById(R.id.tv_letter_catalog);
            viewHolder.deleteButton = (Button) view.findViewById(R.id.item_delete);
            viewHolder.deleteButton
                    .setOnClickListener(mDelOnclickImpl);

            // 已经建班或毕业的年级不能删除小朋友
            if (!isheader || isGraduation)
                viewHolder.deleteButton.setVisibility(View.GONE);

            viewHolder.ll_main = (LinearLayout) view.findViewById(R.id.ll_main_layout);
            viewHolder.ivAvatar = (AvatarView) view.findViewById(R.id.iv_avatar);
            viewHolder.vLine = view.findViewById(R.id.v_line);
            viewHolder.cbMember.setOnClickListener(this);
            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Reapplied on recycled views too, so each row keeps the screen-width main area that hides
        // the delete button.
        viewHolder.ll_main.setLayoutParams(mParams);

        // 群成员移除或增加--用于复选框点击时间
        viewHolder.cbMember.setOnClickListener(v -> {
            CheckBox checkView = (CheckBox) v;
            // The lambda reads list.get(position) at click time. type 1 means selected: a tap
            // flips it, swaps the drawable, and adds or removes the model's id in isCheckId when
            // that map exists.
            if (list.get(position).type == 1) {// 已选状态
                list.get(position).type = 0;// 未选

                checkView.setButtonDrawable(R.drawable.group_member_normal);

                if (isCheckId != null && isCheckId.containsKey(mContent.getId())) {
                    isCheckId.remove(mContent.getId());
                    DebugLog.d("取消："+mContent.getId());
                }
            } else {
                if (isCheckId != null) {
                    isCheckId.put(mContent.getId(), mContent.getId());
                }

                checkView.setButtonDrawable(R.drawable.group_member_selected);

                DebugLog.d("选 中："+mContent.getId());
                list.get(position).type = 1;// 已选
            }
        });

        // 群成员复选框--赋初值
        if (list.get(position).type == 1) {// 已选中
            // Restores the checkbox from the model, since a recycled view may still show another
            // row's state.
            viewHolder.cbMember.setChecked(true);
            viewHolder.cbMember.setButtonDrawable(R.drawable.group_member_selected);
        } else {
            viewHolder.cbMember.setChecked(false);
            viewHolder.cbMember.setButtonDrawable(R.drawable.group_member_normal);
        }

        // The listeners read these tags to learn which SortModel a touch or click belongs to.
        viewHolder.cbMember.setTag(mContent);
        viewHolder.slSildeDelete.setTag(mContent);

        // 根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);
        // 如果当前位置等于该分类首字母的Char的位置 ，则认为此位置为该分类的第一个位置
        int firstIndex = getPositionForSection(section);
        // For sort letters A, A, B, position 1 has section 65 and firstIndex 0, so its header is
        // hidden; position 2 is the first B and shows "B".
        if (position == firstIndex) {
            viewHolder.tvLetter.setVisibility(ViewGroup.VISIBLE);
            viewHolder.tvLetter.setText(mContent.getSortLetters());
        } else {
            viewHolder.tvLetter.setVisibility(ViewGroup.GONE);
        }
        // Same example: scanning from index 0 stops at the B in position 2 and returns 1, so the
        // divider is hidden under position 1.
        int lastIndex = getLastPositionForSection(section, firstIndex);
        if (lastIndex < 0) {
            lastIndex = 0;
        }
        viewHolder.position = position;
        viewHolder.deleteButton.setTag(mContent);
        // Resets a recycled row to its closed position so that it does not appear swiped open.
        viewHolder.slSildeDelete.scrollTo(0, 0);
        viewHolder.tvTitle.setText(this.list.get(position).getName());
        SortModel model = list.get(position);
        String userAvatar = model.getAvatar();
        DebugLog.d("userAvatar.........." + userAvatar);
        final int gender = model.getGender();
        // The stored avatar value is turned into a full URL, and gender is passed to the loader
        // along with it.
        String url = ConfigUtils.getAvatarUrl(userAvatar);

        AvatarUtils.loadAvatar(mContext, viewHolder.ivAvatar, url, gender);

        if (position == lastIndex) {
            viewHolder.vLine.setVisibility(View.GONE);
        } else {
            viewHolder.vLine.setVisibility(View.VISIBLE);
        }

        // 群组成员管理
        if (plDelete)
            viewHolder.cbMember.setVisibility(View.VISIBLE);
        else
            viewHolder.cbMember.setVisibility(View.GONE);

        return view;
    }

    static final class ViewHolder {
        HorizontalScrollView slSildeDelete;
        TextView tvLetter;
        AvatarView ivAvatar;
        TextView tvTitle;
        Button deleteButton;
        int position;
        LinearLayout ll_main;
        View vLine;
        CheckBox cbMember;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // The sort letters must be non-empty. This value is upper-cased like the lookups below,
        // so headers match whatever the case of the letters.
        return list.get(position).getSortLetters().toUpperCase().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Linear scan that runs on every bind; it returns -1 when no row starts with the section
        // letter.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters().toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 最后一个元素
     */
    private int getLastPositionForSection(int section, int index) {
        // Walks forward from index while the upper-cased first letter still matches. It returns
        // the row before the first mismatch, or the last row when the group runs to the end of the
        // list.
        for (int i = index; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters().toUpperCase();
            char firstChar = sortStr.charAt(0);
            if (firstChar != section) {
                return i - 1;
            }
        }
        return getCount() - 1;
    }

    /**
     * 提取英文的首字母，非英文字母用#代替。
     */
    private String getAlpha(String str) {
        String sortStr = str.trim().substring(0, 1).toUpperCase();
        // 正则表达式，判断首字母是否是英文字母
        if (sortStr.matches("[A-Z]")) {
            return sortStr;
        } else {
            return "#";
        }
    }

    public Object[] getSections() {
        return null;
    }

    /**
     * Closes any open row first, then reads the SortModel tag that getView placed on the button.
     */
    private class DeleteButtonOnclickImpl implements View.OnClickListener {
        @Override
        public void onClick(final View v) {
            if (null != mScrollView) {
                scrollView(mScrollView, View.FOCUS_LEFT);
                mScrollView = null;
            }
            if (type == 100) {
                AccountEvent mAccountMsg = new AccountEvent(3, v.getTag());
                EventBus.getDefault().post(mAccountMsg);
            } else {
                // The event is posted only on OK; cancel does nothing.
                new AlertDialog.Builder(mContext).setMessage(R.string.delete_student)
                        .setPositiveButton(R.string.dialog_ok, (dialog, which) -> {
                            AccountEvent mAccountMsg = new AccountEvent(1, v.getTag());
                            EventBus.getDefault().post(mAccountMsg);
                        })
                        .setNegativeButton(com.telvolia.corelib.R.string.dialog_cancel, (dialog, which) -> {
                        }).show();
            }
        }
    }

    /**
     * Because a single instance is shared by all rows, startX and isSlide describe the most recent
     * gesture on any row.
     */
    private class ScrollViewScrollImpl implements View.OnTouchListener {
        private float startX = 0;
        private boolean isSlide = false;

        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // A down touch while a row is open only closes that row and consumes the
                    // event, so that touch cannot start a swipe.
                    if (null != mScrollView) {
                        scrollView(mScrollView, View.FOCUS_LEFT);
                        mScrollView = null;
                        mLockOnTouch = true;
                        return true;
                    }
                    startX = ev.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    final HorizontalScrollView hsv= (HorizontalScrollView) v;
                    // Counts as a left swipe only past 50 pixels: a down at 300 and an up at 240
                    // opens the row (300 > 290), while an up at 260 does not.
                    if (startX > ev.getX() + 50) {
                        startX = 0;
                        scrollView(hsv, View.FOCUS_RIGHT);
                        mScrollView = hsv;
                        isSlide = true;

                    } else if (isSlide) {
                        scrollView(hsv, View.FOCUS_LEFT);
                        isSlide = false;
                    } else if (isheader) {
                        // A tap with no swipe and no open row posts event code 2 with the row's
                        // SortModel.
                        AccountEvent mAccountMsg = new AccountEvent(2, v.getTag());
                        EventBus.getDefault().post(mAccountMsg);
                    }
                    break;
                default:
                    break;

            }
            // Returning false lets the HorizontalScrollView keep handling the touch itself.
            return false;
        }
    }

    /**
     * Posting the call defers pageScroll until the view's queue runs. FOCUS_RIGHT pages to reveal
     * the delete button, and FOCUS_LEFT returns to the start.
     */
    public void scrollView(final HorizontalScrollView hsv, final int focus) {
        hsv.post(() -> hsv.pageScroll(focus));
    }


    /**
     * OK dismisses the dialog and posts event code 2 with the object and the typed text, but only
     * when the text is non-empty.
     */
    private void dialog(final Object object) {
        dialog = new CustomDialog(mContext);
        final EditText etInput = (EditText) dialog.getEditText();
        dialog.setOnPositiveListener(v -> {
            dialog.dismiss();
            if (!TextUtils.isEmpty(etInput.getText().toString())) {
                AccountEvent accountMsg = new AccountEvent(2, object, etInput.getText().toString());
                EventBus.getDefault().post(accountMsg);
            }
        });
        dialog.setOnNegativeListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Forwards a click to the GroupMemberCallback passed to the second constructor.
     */
    @Override
    public void onClick(View v) {
        memberCallback.memeberClick(v);
    }
}
