/*
 * Shows recommended books as a six-column TV grid, where each recommendation group is a full-width
 * title row followed by its book cells. requestParentList posts the request, and showViewData
 * flattens the reply into dataList, which the adapter and the span lookup share. The key listener
 * replaces D-pad moves that would land on title rows or find no target, so focus jumps between
 * book cells instead. The remoteControl flag separates remote use from touch or mouse use; in
 * touch or mouse mode, merely selecting a cell opens its book. Download progress events update the
 * matching visible cell and can open the book once it reaches 100.
 */
package com.telvolia.tv.fragment

import android.view.FocusFinder
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.owen.tvrecyclerview.widget.TvRecyclerView
import com.owen.tvrecyclerview.widget.V7GridLayoutManager
import com.telvolia.abroadlibrary.bean.Book
import com.telvolia.abroadlibrary.db.BookDbUtils
import com.telvolia.account.manager.UserManager
import com.telvolia.api.remote.ApiConstans
import com.telvolia.base.BaseFragment
import com.telvolia.bean.RecommendResultBean
import com.telvolia.corelib.http.HttpUtils
import com.telvolia.corelib.http.ViseHttp
import com.telvolia.corelib.http.callback.JrRequestCallback
import com.telvolia.corelib.util.CommonUtils
import com.telvolia.corelib.util.DebugLog
import com.telvolia.download.JrBookDownloadManager
import com.telvolia.event.ProgressEvent
import com.telvolia.primary.helper.BookAuthorHelper
import com.telvolia.tv.TvHomeActivity
import com.telvolia.tv.adapter.ParentBookListAdapter
import com.telvolia.tv.bean.Type
import com.telvolia.tv.bean.TypeBook
import com.telvolia.tv.bean.TypeTitle
import com.telvolia.ui.ReadBookActivity
import com.telvolia.util.BookUtils
import com.telvolia.util.TimeZoneUtil
import com.telvolia.utils.Constants
import telvolia.kids_iread.R
import telvolia.kids_iread.databinding.FragmentParentBookListBinding

class ParentBookListFragment : BaseFragment() {
    /**
     * Number of books in the first group; because its title sits at index 0, this is also the
     * index of that group's last book (5 books gives 5).
     */
    private var firstHEndPosition = 0
    private lateinit var mBinding: FragmentParentBookListBinding
    private lateinit var mLayoutManager: V7GridLayoutManager
    private val spanCount = 6
    private lateinit var adapter: ParentBookListAdapter
    /**
     * Shared by reference with the adapter and read by the span lookup, so it must only change
     * right before notifyDataSetChanged.
     */
    private val dataList = ArrayList<Type>()
    /**
     * True while input comes from the D-pad; touch and mouseInput clear it, and any item key event
     * sets it again.
     */
    private var remoteControl: Boolean = true
    /**
     * Makes the first onItemSelected call after creation skip opening a book.
     */
    private var first = true
    /**
     * On page 1, showViewData replaces the list instead of appending; the value is also sent as
     * pageIndex and is part of the cache key.
     */
    private var mCurrentPageIndex = 1
    override fun getRootView(): View {
        mBinding = FragmentParentBookListBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun initView(view: View) {

        mBinding.ivMenu.setOnClickListener {
            DebugLog.e("showMenu")
            val activity = activity
            if (activity is TvHomeActivity) {
                activity.showMenu()
            }
        }
        mLayoutManager = V7GridLayoutManager(context, spanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Books take one column, while titles, unknown types and out-of-range positions
                // take the whole row; 8 books after a title therefore fill rows of 6 and 2.
                override fun getSpanSize(position: Int): Int {
                    if (position < dataList.size) {
                        return when (dataList[position].getType()) {
                            Type.TYPE_BOOK -> {
                                1
                            }
                            Type.TYPE_TITLE -> {
                                spanCount
                            }
                            else -> spanCount
                        }
                    }
                    return spanCount
                }

            }
        }
        mBinding.rv.layoutManager = mLayoutManager
        mBinding.rv.setSpacingWithMargins(
                resources.getDimensionPixelSize(R.dimen.dp_31),
                resources.getDimensionPixelSize(com.telvolia.corelib.R.dimen.dp_29)
        )
        // Touch switches to non-remote mode; returning false leaves the event unconsumed, so
        // normal touch handling still runs.
        mBinding.rv.setOnTouchListener { v, event ->
            DebugLog.e("onTouch")
            if (remoteControl) {
                remoteControl = false
            }
            false
        }
        initAdapter()
        initData()
    }

    private fun initAdapter() {
        adapter = ParentBookListAdapter(context, dataList)
        mBinding.rv.adapter = adapter
        mBinding.rv.clearFocus()
        adapter.setOnItemClickListener { position ->
            downloadOrOpenBook(position)
        }
        adapter.setOnItemKeyListener { itemView, keyCode, position ->
            if (!remoteControl) {
                remoteControl = true
                adapter.setItemBgRes(R.drawable.bg_app_mgt_item_selector)
            }
            // On the last item, Right reselects the same item. Otherwise a following title is
            // skipped (title at 4, Right on 3 selects 5).
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (position == dataList.size - 1) {
                    itemRequestFocus(position)
                } else if (position + 1 < dataList.size) {
                    if (dataList[position + 1].getType() == Type.TYPE_BOOK) {
                        itemRequestFocus(position + 1)
                    } else {
                        itemRequestFocus(position + 2)
                    }
                }
            }
            //每行第一列才做左键处理
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && mLayoutManager.spanSizeLookup.getSpanIndex(position, spanCount) == 0) {
                // Only positions of 2 or more qualify, so the first book of the list ignores Left;
                // a title before the book sends focus to the previous group's last book (title 4,
                // Left on 5 selects 3).
                if (position - 1 > 0) {
                    if (dataList[position - 1].getType() == Type.TYPE_BOOK) {
                        itemRequestFocus(position - 1)
                    } else {
                        itemRequestFocus(position - 2)
                    }
                }
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                val findNextFocus =
                    FocusFinder.getInstance().findNextFocus(mBinding.rv, itemView, View.FOCUS_UP)
                // Runs only when FocusFinder finds no view above. It scans back from position-1
                // down to 1 for the nearest title and selects the item just before it. Example:
                // title 4, Up on 6 checks 5 and then 4, so it selects 3. Index 0 is never checked,
                // so Up does nothing inside the first group.
                if (findNextFocus == null) {
                    DebugLog.e("上方向键 position:$position")
                    for (index in 1 until position) {
                        val i = position - index
                        val type = dataList[i]
                        DebugLog.e("upType:${type.getType()}  index:$i")
                        if (type.getType() == Type.TYPE_TITLE) {
                            itemRequestFocus(i  - 1)
                            break
                        }
                    }
                }
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                val findNextFocus =
                    FocusFinder.getInstance().findNextFocus(mBinding.rv, itemView, View.FOCUS_DOWN)
                // When nothing lies below, this selects the first book after the next title found
                // from position onward; with no later title, nothing happens.
                if (findNextFocus == null) {
                    for (index in position until dataList.size) {
                        if (dataList[index].getType() == Type.TYPE_TITLE) {
                            itemRequestFocus(index + 1)
                            break
                        }
                    }
                }
            }
        }
        mBinding.rv.setOnItemListener(object : TvRecyclerView.OnItemListener {
            override fun onItemPreSelected(
                parent: TvRecyclerView?,
                itemView: View?,
                position: Int
            ) {
            }

            override fun onItemSelected(parent: TvRecyclerView?, itemView: View?, position: Int) {
                // Keeps the list scrolled to the top while a first-group book is selected, so the
                // first title row stays visible.
                if (position <= firstHEndPosition) {
                    mBinding.rv.scrollToPosition(0)
                }
                // In touch or mouse mode, selecting a cell opens it directly and shows the
                // unfocused background.
                if (!remoteControl) {
                    itemView?.setBackgroundResource(R.drawable.unfocus_bg_book)
                    if (!first) {
                        downloadOrOpenBook(position)
                    }
                }
                first = false
            }

            override fun onItemClick(parent: TvRecyclerView?, itemView: View?, position: Int) {
                DebugLog.e("onItemClick  position:$position")
                downloadOrOpenBook(position)
            }
        })
    }

    /**
     * Title rows and book rows with a null book are ignored.
     */
    private fun downloadOrOpenBook(position: Int) {
        val typeBook = dataList[position]
        if (typeBook is TypeBook) {
            typeBook.book?.let { downloadOrOpenBook(it) }
        }
    }

    /**
     * Download state is checked using bookId, originalId as a string and readSource. A downloaded
     * book opens only while the fragment is realVisible; otherwise the book goes to
     * BookAuthorHelper.requestBookAuthorAndOpen.
     */
    private fun downloadOrOpenBook(book: Book) {
        val books = BookUtils.covertToBooks(book, null)
        val downloaded = JrBookDownloadManager.isBookDownloaded(book.bookId, book.originalId.toString(), book.readSource)
        DebugLog.e("图书是否下载成功：$downloaded")
        if (downloaded) {
            if (realVisible) {
                BookUtils.openDownloadBook(context, books, 1, false)
            }
        } else {
            BookAuthorHelper.requestBookAuthorAndOpen(context, book, false)
        }
    }

    override fun mouseInput() {
        if (remoteControl) {
            remoteControl = false
        }
    }

    /**
     * Indices computed by the key handler can be -1 or past the end; these are ignored here
     * instead of being passed to setSelection.
     */
    private fun itemRequestFocus(i: Int) {
        if (i in 0 until dataList.size) {
            mBinding.rv.setSelection(i)
        }
    }

    override fun initData() {
        requestParentList()
    }

    private fun requestParentList() {
        val userId = UserManager.newInstance().userId
        // Results are cached locally under a key of URL, user id and page. onCache is empty, so
        // only onSuccess fills the grid, and a failure shows the load-failed state.
        ViseHttp.POST(ApiConstans.getRecommendBooks())
                .addParams(HttpUtils.getJrCommonParams())
                .addParam("pageIndex", mCurrentPageIndex)
                .addParam("targetUserId", userId)
                .addParam("bookSub", false)
                .addParam("timeArea", TimeZoneUtil.getCurrentTimeZone())
                .addParam("role", 1)
                .setLocalCache(true)
                .cacheKey(ApiConstans.getRecommendBooks() + "_userId" + userId + "_page_" + mCurrentPageIndex)
                .request(object : JrRequestCallback<RecommendResultBean>() {
                    override fun onCache(recommendResultBean: RecommendResultBean) {
                    }

                    override fun getClassType(): Class<RecommendResultBean> {
                        return RecommendResultBean::class.java
                    }

                    override fun onSuccess(recommendResultBean: RecommendResultBean) {
                        DebugLog.d(recommendResultBean.toString())
                        showViewData(recommendResultBean)
                    }

                    override fun onFailed(errCode: Int, errMsg: String) {
                        DebugLog.d("errCode:$errCode,errMsg:$errMsg")
                        showLoadingFailed()
                    }
                })
    }

    private fun showViewData(recommendResultBean: RecommendResultBean) {
        // A reply with null data leaves the list and grid unchanged.
        val data = recommendResultBean.getData() ?: return
        if (mCurrentPageIndex == 1) {
            dataList.clear()
            firstHEndPosition = 0
        }
        // Each group adds its title and then its books, and only group 0 advances
        // firstHEndPosition. Example: groups of 3 and 2 give [T,B,B,B,T,B,B] with
        // firstHEndPosition 3. Every group's getList() must be non-null, because !! throws.
        for (i in 0 until data.size) {
            val recommendResult = data[i]
            val typeTitle = TypeTitle()
            typeTitle.name = recommendResult.getTitle()
            dataList.add(typeTitle)
            for (book in recommendResult.getList()!!) {
                if (i == 0) {
                    firstHEndPosition++
                }
                val typeBook = TypeBook()
                typeBook.book = book
                dataList.add(typeBook)
            }
        }
        adapter.notifyDataSetChanged()
        if (mCurrentPageIndex == 1) {
            // Index 1 is the first book, because index 0 is always the first title.
            mBinding.rv.setSelection(1)
        }
    }

    /**
     * Only the progress status acts; the other statuses just log. At 100, the book is reloaded
     * from the database and opened, but only when ReadBookActivity is not active, the app is the
     * TV version and the fragment is realVisible.
     */
    fun onEvent(event: ProgressEvent) {
        when (event.status) {
            Constants.Status_WaitToDownload -> {
                DebugLog.e("等待下载")
            }
            Constants.Status_DownloadProgress -> {
                val progress = event.process
                refreshProgress(event.bookId, event.status, event.process)
                if (progress == 100) {
                    DebugLog.e("下载完成 进度100")
                    if (!ReadBookActivity.active && CommonUtils.isTvVersion()) {
                        val book = BookDbUtils.queryBookById(event.bookId)
                        if (book != null && realVisible) {
                            BookUtils.openDownloadBook(context, BookUtils.covertToBooks(book, null), 1, false)
                        }
                    }
                }
            }
            Constants.Status_DownloadOK -> {
                DebugLog.e("下载完成")
            }
        }
    }

    private fun refreshProgress(bookId: Long, status: Int, process: Int) {
        // Only attached rows are scanned. When the grid has no items the positions are -1, and
        // after the list shrinks last may exceed it; both cases return early.
        val first = mLayoutManager.findFirstVisibleItemPosition()
        val last = mLayoutManager.findLastVisibleItemPosition()
        if (first < 0 || last >= dataList.size || first > last) {
            return
        }
        // Every visible row holding the book is updated, so duplicate entries all show progress.
        for (index in first..last) {
            val type = dataList[index]
            if (type is TypeBook) {
                if (type.book != null && type.book!!.bookId == bookId) {
                    updateProgress(index, status, process)
                }
            }
        }
    }

    private fun updateProgress(position: Int, status: Int, process: Int) {
        // The view is null for rows outside the layout, and only BookViewHolder can show progress;
        // runOnUiThread moves the update onto the main thread.
        val view = mLayoutManager.findViewByPosition(position)
        if (view != null) {
            val childViewHolder = mBinding.rv.getChildViewHolder(view)
            if (childViewHolder is ParentBookListAdapter.BookViewHolder) {
                activity?.runOnUiThread {
                    childViewHolder.showProgress(status, process)
                }
            }
        }
    }
}
