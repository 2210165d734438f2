/*
 * Shows a mixed list of title rows and book rows in a RecyclerView, where key presses are reported
 * per row. getItemViewType reads each item's getType(), and onCreateViewHolder uses that type to
 * build either a BookViewHolder or a TitleViewHolder. onBindViewHolder fills the row, applies the
 * shared background resource and connects the key and click callbacks to the row's position.
 * Outside code can call BookViewHolder.showProgress at any time to update a row's download
 * indicators without a rebind.
 */
package com.telvolia.tv.adapter

import android.content.Context
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvolia.AppContext
import com.telvolia.corelib.SuperApplication
import com.telvolia.corelib.image.ILoader
import com.telvolia.corelib.image.ImageLoaderManager
import com.telvolia.corelib.util.DebugLog
import com.telvolia.download.JrBookDownloadManager
import com.telvolia.tv.bean.Type
import com.telvolia.tv.bean.TypeBook
import com.telvolia.tv.bean.TypeTitle
import com.telvolia.utils.Constants
import telvolia.kids_iread.R
import telvolia.kids_iread.databinding.ItemBookInfoBinding
import telvolia.kids_iread.databinding.ItemTitleBinding

class ParentBookListAdapter(private val mContext: Context, private val mDataList: List<Type>) :
    RecyclerView.Adapter<ParentBookListAdapter.BaseViewHolder>() {
    private var mOnItemKeyListener: ((v: View?, keyCode: Int, pos: Int) -> Unit)? = null
    private var mOnItemClickListener: ((pos: Int) -> Unit)? = null
    /**
     * Background applied to every bound row, but only book rows use it because TitleViewHolder
     * ignores it.
     */
    private var itemBgRes: Int = R.drawable.bg_app_mgt_item_selector

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder: BaseViewHolder
        // Every type other than TYPE_BOOK builds a title row.
        if (viewType == Type.TYPE_BOOK) {
            val mBinding = ItemBookInfoBinding.inflate(LayoutInflater.from(mContext))
            holder = BookViewHolder(mBinding)
        } else {
            val mBinding = ItemTitleBinding.inflate(LayoutInflater.from(mContext))
            holder = TitleViewHolder(mBinding)
        }
        return holder
    }

    /**
     * The position is captured in the listener lambdas at bind time, so callbacks report the index
     * the row had when it was last bound.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.showData(mDataList[position])
        holder.setItemBgRes(itemBgRes)
        // Only ACTION_DOWN is forwarded, so each key press reaches the listener once and the
        // release does not.
        holder.itemView.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN) {
                mOnItemKeyListener?.invoke(v, keyCode, position)
            }
            // Returning false leaves the event unconsumed, so the view's default key handling,
            // such as focus movement, still runs.
            false
        }
        holder.itemView.setOnClickListener {
            mOnItemClickListener?.invoke(position)
        }
    }

    override fun getItemCount(): Int {
        return mDataList.size
    }

    /**
     * When the list is empty, RecyclerView's default view type is returned.
     */
    override fun getItemViewType(position: Int): Int {
        return if (mDataList.isNotEmpty())
            mDataList[position].getType()
        else
            super.getItemViewType(position)
    }

    fun setOnItemKeyListener(onItemKeyListener: (v: View?, keyCode: Int, pos: Int) -> Unit) {
        this.mOnItemKeyListener = onItemKeyListener
    }

    fun setOnItemClickListener(listener: (pos: Int) -> Unit) {
        this.mOnItemClickListener = listener
    }

    /**
     * notifyDataSetChanged rebinds every row so the new background reaches holders that are
     * already on screen.
     */
    fun setItemBgRes(res: Int) {
        this.itemBgRes = res
        notifyDataSetChanged()
    }

    /**
     * Each subclass fills only its own Type subclass in showData and leaves the row unchanged for
     * any other type.
     */
    abstract inner class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        abstract fun showData(type: Type)

        abstract fun setItemBgRes(res: Int)
    }

    inner class BookViewHolder(private val mBinding: ItemBookInfoBinding) : BaseViewHolder(mBinding.root) {
        override fun showData(type: Type) {
            // If the item is not a TypeBook, nothing is reset, so a recycled holder keeps the
            // content from its previous binding.
            if (type is TypeBook) {
                val bookInfo = type.book
                //加载图片
                val loader = ImageLoaderManager.getLoader()
                // The cover is drawn with rounded corners, and bg_book_cover is passed in both
                // Options slots. A null book throws a NullPointerException at the `!!`.
                loader.displayNetImageWithRound(
                    mBinding.ivBookCover, bookInfo!!.thumb, ILoader.Options(
                        R.mipmap.bg_book_cover,
                        R.mipmap.bg_book_cover
                    ), SuperApplication.newInstance().applicationContext.resources
                        .getDimensionPixelSize(com.fenvolin.R.dimen.dp_5)
                )
                //是否已下载
                val bookDownloaded = JrBookDownloadManager.isBookDownloaded(
                    bookInfo.bookId,
                    bookInfo.originalId.toString(), bookInfo.readSource
                )
                mBinding.ivDownloadStatus.visibility = if (bookDownloaded) View.VISIBLE else View.GONE
                // Binding always hides the progress bar and its text, so a recycled row does not
                // show another book's download progress. Only later showProgress calls bring them
                // back.
                mBinding.pb.visibility = View.GONE
                mBinding.tvProgress.visibility = View.GONE
            }
        }

        override fun setItemBgRes(res: Int) {
            DebugLog.d("ParentBookListFragment")
            mBinding.root.setBackgroundResource(res)
        }

        /**
         * Statuses that match no branch leave the views unchanged. For example, DownloadProgress
         * with 42 shows a bar at 42 and the text "42%", while 100 hides both and shows the
         * downloaded icon.
         */
        fun showProgress(status: Int, progress: Int) {
            when (status) {
                Constants.Status_delete -> {
                    mBinding.pb.visibility = View.GONE
                    mBinding.tvProgress.visibility = View.GONE
                    mBinding.ivDownloadStatus.visibility = View.GONE
                }

                // A waiting download shows a full bar together with the localized waiting text.
                Constants.Status_WaitToDownload -> {
                    mBinding.pb.progress = 100
                    mBinding.tvProgress.text = AppContext.getInstance().resources
                        .getString(com.fenvolin.R.string.waiting)
                    mBinding.pb.visibility = View.VISIBLE
                    mBinding.tvProgress.visibility = View.VISIBLE
                }

                // Unlike delete, cancel leaves the downloaded icon as it was.
                Constants.Status_cancelDownload -> {
                    mBinding.pb.visibility = View.GONE
                    mBinding.tvProgress.visibility = View.GONE
                }

                Constants.Status_DownloadProgress -> {
                    if (progress == 100) {
                        mBinding.pb.visibility = View.GONE
                        mBinding.tvProgress.visibility = View.GONE
                        mBinding.ivDownloadStatus.visibility = View.VISIBLE
                    } else {
                        mBinding.tvProgress.text = (progress.toString() + "%")
                        mBinding.pb.progress = progress
                        mBinding.tvProgress.visibility = View.VISIBLE
                        mBinding.pb.visibility = View.VISIBLE
                    }
                }

                Constants.Status_DownloadOK -> {
                    mBinding.pb.visibility = View.GONE
                    mBinding.tvProgress.visibility = View.GONE
                    mBinding.ivDownloadStatus.visibility = View.VISIBLE
                }
            }
        }
    }

    inner class TitleViewHolder(private val mBinding: ItemTitleBinding) : BaseViewHolder(mBinding.root) {
        override fun showData(type: Type) {
            if (type is TypeTitle) {
                mBinding.tvTitle.text = type.name
            }
        }

        /**
         * Title rows keep the background from their own layout.
         */
        override fun setItemBgRes(res: Int) {}
    }
}
