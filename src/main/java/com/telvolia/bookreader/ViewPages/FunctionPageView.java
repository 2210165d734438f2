/*
 * Abstract base for the extra page shown after a book's last page. The adapter inflates a concrete
 * subclass, then calls setMutualActionCallback, setUserInfo, findView, getBookSimilar and
 * getBookReadInfo in that order, and calls recycle when the page is destroyed. Every method other
 * than findView and setMutualActionCallback is an empty default, so a subclass overrides only what
 * it needs.
 */
package com.telvolia.bookreader.ViewPages;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.bean.PracticeInfoBean;
import com.telvolia.ui.ReadBookActivity;

public abstract class FunctionPageView extends RelativeLayout {
    protected Context mContext;

    public abstract void findView( ReadBookActivity activity, boolean isLandscape, long bookId, long bookOriginalId, int readerType, Rect safeRect);

    public void setBookCoverUrl(String bookCoverUrl){

    }

    public abstract void setMutualActionCallback(Imutualaction mutualAction, String url);

    public void getBookSimilar() {

    }

    public void getBookReadInfo() {

    }

    public void setUserInfo(long userId, String userArea, String jrToken) {
    }

    public void recycle() {

    }

    public void updatePracticeStatus(PracticeInfoBean bean) {

    }

    /**
     * All three constructors keep the context in mContext for subclasses.
     */
    public FunctionPageView(Context context) {
        super(context);
        mContext = context;
    }

    public FunctionPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public FunctionPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

}
