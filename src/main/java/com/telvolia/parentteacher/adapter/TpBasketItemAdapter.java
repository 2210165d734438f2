/*
 * RecyclerView adapter for a book basket in which each row can be swiped sideways to reveal a
 * delete button. Binding sets the name, rating and cover. It also wires the choose icon and the
 * delete button to post TeacherParentEvent objects on the default EventBus. One
 * ScrollViewScrollImpl is shared by all rows. Together with the delete handler, it keeps
 * mScrollView pointing at the row left slid open, so the next touch or delete slides it back. The
 * user role read at construction picks the parent or teacher layout and chosen drawable.
 */
package com.telvolia.parentteacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.account.manager.UserManager;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.parentteacher.TeacherParentEvent;
import com.telvolia.parentteacher.bean.Books;
import com.telvolia.util.UIHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

import telvolia.kids_iread.R;

public class TpBasketItemAdapter extends RecyclerView.Adapter<TpBasketItemHolder> {
    private final Context context;
    private final List<Books> books;
    private final ScrollViewScrollImpl mScrollImpl;
    /**
     * The row currently slid open to show its delete button, or null. It is public, so outside
     * code can read or clear it.
     */
    public HorizontalScrollView mScrollView;
    /**
     * Set to true only when a touch merely closes an open row. This class never sets it back to
     * false.
     */
    public boolean mLockOnTouch = false;
    private final boolean isParent;

    public TpBasketItemAdapter(Context context, List<Books> books) {
        this.context = context;
        this.books = books;
        mScrollImpl = new ScrollViewScrollImpl();
        // Read once. Role 1 counts as parent and any other role as teacher, so a later role change
        // does not switch layouts in this adapter.
        isParent = UserManager.newInstance().getUserRole()==1;
    }

    @Override
    public TpBasketItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View inflate;
        if (isParent){
            inflate = LayoutInflater.from(context).inflate(R.layout.tp_basket_item_layout, parent, false);
        }else {
            inflate = LayoutInflater.from(context).inflate(R.layout.tp_teacher_basket_item_layout, parent, false);
        }
        return new TpBasketItemHolder(inflate);
    }

    @Override
    public void onBindViewHolder(TpBasketItemHolder holder, int position) {
        final Books book = books.get(position);
        holder.mTvName.setText(book.getNameZh());
        // The chosen state comes from the Books object. The unchosen drawable is the same for both
        // roles.
        if (book.getChoosed()) {
            if (isParent){
                holder.mIvChoose.setBackgroundResource(R.drawable.public_btn_choosebook_down);
            }else {
                holder.mIvChoose.setBackgroundResource(R.drawable.public_btn_teacherchoosebook_down);
            }
        }else {
            holder.mIvChoose.setBackgroundResource(R.drawable.public_btn_choosebook_normal);
        }
        holder.mRbRank.setRating((float) book.getRate());
        ImageLoaderManager.getLoader().displayNetImage(holder.mIvCover, book.getThumb(), new ILoader.Options(R.drawable.defaultcover, R.drawable.defaultcover));
        // The empty listener makes the row clickable without any action on tap.
        holder.itemView.setOnClickListener(view -> {
        });

        // The name and the cover both open the book detail screen, with the id as a string and 3
        // as the third argument.
        holder.mTvName.setOnClickListener(v -> UIHelper.showBookDetailActivity(context, Long.toString(book.getBookId()), 3));

        holder.mIvCover.setOnClickListener(view -> UIHelper.showBookDetailActivity(context, Long.toString(book.getBookId()), 3));

        // The same listener instance is on every row, so its startX and isSlide values are shared
        // across rows.
        holder.mHscrollContent.setOnTouchListener(mScrollImpl);
        // Posts the opposite of the current chosen state in boolInfo, then flips the Books flag.
        // The icon is not redrawn here, so it changes only on the next bind.
        holder.mIvChoose.setOnClickListener(v -> {
            if (book.getChoosed()){
                TeacherParentEvent teacherParentEvent = new TeacherParentEvent(TeacherParentEvent.TYPE_BASKET_CHOOSE_BOOK, book.getBookId(),false);
                EventBus.getDefault().post(teacherParentEvent);
                book.setChoosed(false);
            }else {
                TeacherParentEvent teacherParentEvent = new TeacherParentEvent(TeacherParentEvent.TYPE_BASKET_CHOOSE_BOOK, book.getBookId(),true);
                EventBus.getDefault().post(teacherParentEvent);
                book.setChoosed(true);
            }
        });

        // The book id is boxed into a Long tag and read back on click, which ties the delete to
        // the book of this bind.
        holder.mBtnDelete.setTag(book.getBookId());
        holder.mBtnDelete.setOnClickListener(v -> {
            // Slides back the remembered open row and forgets it. With none remembered, it slides
            // back the button's grandparent, which the cast requires to be a HorizontalScrollView.
            HorizontalScrollView scrollView = mScrollView;
            if (scrollView != null) {
                scrollView(scrollView, View.FOCUS_LEFT);
                mScrollView = null;
            } else if (v.getParent() != null) {
                scrollView((HorizontalScrollView) v.getParent().getParent(), View.FOCUS_LEFT);
            }
            Long tag = (Long) v.getTag();
            TeacherParentEvent teacherParentEvent = new TeacherParentEvent(TeacherParentEvent.TYPE_BASKSET_DELETE_BOOK, tag);
            EventBus.getDefault().post(teacherParentEvent);
        });
    }

    /**
     * post defers pageScroll to a later turn of the view's message queue, after pending layout.
     * FOCUS_LEFT pages back toward the start and FOCUS_RIGHT forward by one page. Because the main
     * content is one screen wide, one page right shows the delete button.
     */
    public void scrollView(HorizontalScrollView scrollView, int focus_left) {
        scrollView.post(() -> scrollView.pageScroll(focus_left));
    }

    @Override
    public int getItemCount() {
        return books.size();
    }


    /**
     * Turns a horizontal drag on a row into a full page slide. It remembers where the finger went
     * down and whether a slide happened.
     */
    private class ScrollViewScrollImpl implements View.OnTouchListener {
        private float startX = 0;
        private boolean isSlide = false;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            final HorizontalScrollView scrollX = (HorizontalScrollView) view;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A down touch while any row is open only closes that row and consumes the
                    // event by returning true. It neither scrolls nor starts tracking a swipe.
                    if (mScrollView != null) {
                        scrollView(mScrollView, View.FOCUS_LEFT);
                        mScrollView = null;
                        mLockOnTouch = true;
                        return true;
                    } else {
                        startX = event.getX();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A swipe counts when the finger lifts more than 50 px left of where it went
                    // down. With startX 300, lifting at 240 gives 300 > 290, so the row pages
                    // right and is remembered. Lifting at 260 gives 300 > 310, which is false.
                    if (this.startX > event.getX() + 50) {
                        startX = 0;
                        scrollView(scrollX, View.FOCUS_RIGHT);
                        mScrollView = scrollX;
                        isSlide = true;

                    } else {
                        // A short move after a counted slide pages the touched row back and clears
                        // isSlide.
                        if (isSlide) {
                            scrollView(scrollX, View.FOCUS_LEFT);
                            isSlide = false;
                        }
                    }
                    break;
            }
            // Returning false lets the HorizontalScrollView also process the touch with its own
            // scrolling.
            return false;
        }
    }
}
