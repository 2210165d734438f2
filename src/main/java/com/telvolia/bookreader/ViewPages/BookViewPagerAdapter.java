/*
 * Feeds a pager with one lazily built ContainerView per book page and, optionally, one extra
 * function page after the last book page. The constructor works out a single scale ratio and
 * centering offsets from the book's original size and the screen size. Every page view built in
 * instantiateItem gets those same values, plus the book ids, the callback and one shared note map.
 * Built page views are cached in m_view by position, so later lookups, current-page marking and
 * neighbour refreshes can reach them; destroyItem clears a slot, and recycle drops the whole
 * cache.
 */
package com.telvolia.bookreader.ViewPages;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.fenvolin.R;
import com.telvolia.account.manager.UserManager;
import com.telvolia.bookreader.DefaultSettings;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.bean.BookData;
import com.telvolia.bookreader.bean.Pagesdata;
import com.telvolia.bookreader.bean.PracticeInfoBean;
import com.telvolia.bookreader.note.PageNoteData;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SafelyValueConvertUtil;
import com.telvolia.ui.ReadBookActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class BookViewPagerAdapter extends PagerAdapter {
    private final Pagesdata m_psds;
    private final Imutualaction m_mutualactioncallback;
    /**
     * Scale from book pixels to screen pixels; if the book size cannot be read, the default 1 and
     * the zero offsets below stay in place.
     */
    public float m_fratio = 1;
    public int m_iviewXoffset = 0, m_iviewYoffset = 0;
    /**
     * Cache indexed by pager position, sized to getCount(); the function page's slot is never
     * filled, and the array is null after recycle().
     */
    private ContainerView[] m_view;
    /**
     * Either 0 or 1, depending on hasFunctionPage.
     */
    private int m_funcationViewcount = 0;
    private final int m_ibookpagesCount;
    private int m_iscreenwidth, m_iscreenheight;
    private final RelativeLayout parentLayout;
    private final Map<Integer, PageNoteData> mapPageNoteData;
    private final boolean isLandscape;
    private boolean funView;
    private final int mBookId;
    private final long mBookOriginalId;
    private int mReadType;
    private int mBookOriginalW, mBookOriginalH;

    /**
     * Position treated as current; a page view reads it once, when it is first built.
     */
    private int m_inowpagepos;

    private final String bookCover;
    private FunctionPageView mFunctionPageView;
    private final ReadBookActivity mActivity;

    private final String pepapirul;
    private final Rect safeRect;

    public BookViewPagerAdapter(Pagesdata psds, Imutualaction mutualactioncallback, int bookId, long bookOriginalId, int readType, ReadBookActivity activity, String pep51Prefix, boolean isLandscape, String bookCover, RelativeLayout parentLayout, int screenWidth, int screenHeight, boolean hasFunctionPage, int nowPagePos, Rect safeRect) {
        BookData bookData = psds.getBookData();
        this.safeRect = safeRect;
        m_inowpagepos = nowPagePos;
        // The size of the loaded page list is preferred; the total count reported by Pagesdata is
        // only the fallback.
        if (bookData != null && bookData.getPages() != null) {
            DebugLog.d("BookData not null");
            m_ibookpagesCount = bookData.getPages().size();
        } else {
            m_ibookpagesCount = psds.getBookTotalPagesCount();
        }
        DebugLog.d("BookData itemCount:" + m_ibookpagesCount);
        this.parentLayout = parentLayout;
        m_psds = psds;
        m_mutualactioncallback = mutualactioncallback;
        mBookId = bookId;
        mBookOriginalId = bookOriginalId;
        mReadType = readType;
        mActivity = activity;
        pepapirul = pep51Prefix;
        m_iscreenwidth = screenWidth;
        m_iscreenheight = screenHeight;
        // If bookData is null, the first getW() throws and is caught here: the ratio stays 1,
        // offsets stay 0, and book sizes stay 0.
        try {

            mBookOriginalW = bookData.getW();
            mBookOriginalH = bookData.getH();
            m_fratio = DefaultSettings.getToScreenRatio(m_iscreenwidth, m_iscreenheight, mBookOriginalW, mBookOriginalH, mBookOriginalW, mBookOriginalH);
            // Adding 0.499 before truncating rounds to the nearest pixel; e.g. if the ratio is 1.5
            // for a 600x800 book on a 1080x1920 screen, the page is 900x1200 and the offsets below
            // are (1080-900)/2=90 and (1920-1200)/2=360.
            int ibgwidth = (int) (mBookOriginalW * m_fratio + 0.499);
            int ibgheight = (int) (mBookOriginalH * m_fratio + 0.499);
            // In dialog style the offsets stay 0, so the page is placed at the top-left instead of
            // centered.
            if (!CommonUtils.showDialogStyle()) {
                m_iviewXoffset = (m_iscreenwidth - ibgwidth) / 2;
                m_iviewYoffset = (m_iscreenheight - ibgheight) / 2;
            }
            DebugLog.d("返回的 ibgwidth:" + mBookOriginalW + " m_iscreenwidth:" + m_iscreenwidth);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // One synchronized map instance is handed to every page view, so all pages share the same
        // note data.
        mapPageNoteData = Collections.synchronizedMap(new HashMap<Integer, PageNoteData>());
        this.isLandscape = isLandscape;
        // The function page takes one position after the last book page; e.g. 120 book pages give
        // getCount() 121, with index 120 as the function page.
        if (hasFunctionPage) {
            funView = true;
            m_funcationViewcount++;
        }
        m_view = new ContainerView[m_ibookpagesCount + m_funcationViewcount];
        this.bookCover = bookCover;
    }

    /**
     * A fresh options object per page view; RGB_565 uses two bytes per pixel and drops alpha, and
     * inMutable makes decoded bitmaps editable.
     */
    private BitmapFactory.Options bitmapOption() {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inDither = false;
        opts.inMutable = true;
        return opts;
    }

    @Override
    public synchronized void destroyItem(ViewGroup container, int position, Object object) {
        // Only book page views free their cache slot here.
        if ((object instanceof ContainerView) && m_view != null && position < m_view.length) {
            ContainerView containerView = (ContainerView) object;
            try {
                container.removeView(containerView);
                m_view[position] = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (object instanceof FunctionPageView) {
            FunctionPageView functionPageView = (FunctionPageView) object;
            container.removeView(functionPageView);
            functionPageView.recycle();
            if (functionPageView == mFunctionPageView) {
                mFunctionPageView = null;
            }
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A cached view is returned as is, without being added to the container again.
        if (m_view != null && position < m_view.length) {
            ContainerView containerView = m_view[position];
            if (containerView != null) {
                return containerView;
            }
        }
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        CustomViewPager viewPager = (CustomViewPager) container;
        // Indices below the last one (or all indices, when there is no function page) are book
        // pages; the remaining index falls to the function page branch, which builds a new
        // instance each time.
        if (m_view != null && position < (m_view.length - (funView ? 1 : 0))) {
            ContainerView itemView = (ContainerView) inflater.inflate(R.layout.reader_pageradapterview, null);
            itemView.setratio(m_fratio, mBookOriginalW, mBookOriginalH, m_iviewXoffset, m_iviewYoffset, m_iscreenwidth, m_iscreenheight);
            itemView.setBookId(mBookId);
            itemView.setBookOriginalId(mBookOriginalId);
            itemView.setUid(SafelyValueConvertUtil.string2Long(UserManager.newInstance().getUserId()));
            itemView.setPepPrefixUrl(pepapirul);
            itemView.findViews(m_mutualactioncallback, m_psds, mReadType, position, mActivity, m_iviewXoffset, m_iviewYoffset);
            itemView.setBitMapOption(bitmapOption());
            if (mapPageNoteData != null) {
                itemView.setMapNoteDate(mapPageNoteData);
            }
            itemView.setParentLayout(parentLayout);
            m_view[position] = itemView;
            // A page built after the selection changed still learns whether it is the current
            // page.
            itemView.recordselectedpage(position == m_inowpagepos);
            viewPager.addView(itemView, 0);
            return itemView;
        } else {
            // Layout choice in priority order: the global landscape-display flag, then a specific
            // application package name, then this adapter's isLandscape, else the portrait layout.
            if (CommonUtils.isShowLandspace()) {
                mFunctionPageView = (FunctionPageView) inflater.inflate(R.layout.reader_function_primary, null);
            } else if (TextUtils.equals(mActivity.getApplicationContext().getApplicationContext().getPackageName(),
                    "com.telvolia.abroad")){
                mFunctionPageView = (FunctionPageView) inflater.inflate(R.layout.reader_function_abroad, null);
            } else if (isLandscape) {
                mFunctionPageView = (FunctionPageView) inflater.inflate(R.layout.reader_function_view_land, null);
            } else {
                mFunctionPageView = (FunctionPageView) inflater.inflate(R.layout.reader_function_view, null);
            }
            // Callback and user info are set before findView, and the two loads run only after
            // findView; the reader type is passed as a fixed 4.
            mFunctionPageView.setMutualActionCallback(m_mutualactioncallback,bookCover);
            mFunctionPageView.setUserInfo(SafelyValueConvertUtil.string2Long(UserManager.newInstance().getUserId()),
                    UserManager.newInstance().getUserArea(), UserManager.newInstance().getJrToken());
            mFunctionPageView.findView(mActivity, isLandscape, mBookId, mBookOriginalId, 4,safeRect);
            mFunctionPageView.getBookSimilar();
            mFunctionPageView.getBookReadInfo();
            container.addView(mFunctionPageView);
            return mFunctionPageView;
        }
    }

    @Override
    public int getCount() {
        return m_ibookpagesCount + m_funcationViewcount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public BookPageView getbookpageview(int ipos) {
        try {
            // Returns null for an out-of-range position or a page not yet built; after recycle()
            // the null array throws, which is caught, and null is returned.
            if (ipos >= 0 && ipos < m_view.length) {
                ContainerView containerView = m_view[ipos];
                if (containerView != null) {
                    return containerView.getBookPageView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public ContainerView getbookcontainerview(int ipos) {
        try {
            if (ipos >= 0 && ipos < m_view.length) {
                return m_view[ipos];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean getIsFunctionPage(int ipos) {
        if (m_view == null) {
            return false;
        }
        // True only for the last index when a function page exists. Returns false once recycle()
        // has run.
        return funView && ipos == m_view.length - 1;
    }

    /**
     * The position is stored even when out of range, so views built later use it; only views
     * already cached are re-marked.
     */
    public void recordSelectedPage(int nowPos) {
        m_inowpagepos = nowPos;
        try {
            if (m_view == null || nowPos < 0 || nowPos >= m_view.length) {
                return;
            }
            for (int i = 0; i < m_view.length; i++) {
                ContainerView containerView = m_view[i];
                if (containerView != null) {
                    containerView.recordselectedpage(i == nowPos);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only drops the cache references; the views are not removed from the pager here.
     */
    public void recycle() {
        if (m_view != null) {
            Arrays.fill(m_view, null);
            m_view = null;
        }
    }

    /**
     * The target page gets reSetPosition and its two neighbours get setPosition; a neighbour slot
     * that is still empty throws, and the catch skips the remaining steps, so e.g. a missing left
     * neighbour leaves the right one unrefreshed.
     */
    public void updatePageData(int ipagepos) {
        if (ipagepos >= 0 && m_view != null) {
            try {
                DebugLog.d("UpdateBookEvent position:" + ipagepos);
                m_view[ipagepos].reSetPosition(ipagepos, m_iviewXoffset, m_iviewYoffset);
                int ileftpos = ipagepos - 1;
                if (ileftpos >= 0) {
                    m_view[ileftpos].setPosition(ileftpos, m_iviewXoffset, m_iviewYoffset);
                }
                int irightpos = ipagepos + 1;
                if (irightpos < m_view.length) {
                    DebugLog.d("UpdateBookEvent nowPagePos:" + ipagepos);
                    m_view[irightpos].setPosition(irightpos, m_iviewXoffset, m_iviewYoffset);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public int getXoffset() {
        return m_iviewXoffset;
    }

    public int getYoffset() {
        return m_iviewYoffset;
    }

    public float getRatio() {
        return m_fratio;
    }

    /**
     * Has an effect only while a function page instance exists.
     */
    public void setBookCoverPhoto(String bookCoverUrl) {
        if (mFunctionPageView != null) {
            mFunctionPageView.setBookCoverUrl(bookCoverUrl);
        }
    }

    /**
     * Only views built afterwards see the new type, since it is passed to findViews at creation.
     */
    public void setReadType(int readType) {
        mReadType = readType;
    }

    /**
     * Forwarded only when a function page currently exists; otherwise the update is dropped.
     */
    public void updatePracticeStatus( PracticeInfoBean bean) {
        if (mFunctionPageView != null) {
            mFunctionPageView.updatePracticeStatus(bean);
        }
    }
}
