/*
 * Shows recommended books as cover cards in a RecyclerView, one card per AbroadBookBean in the
 * list. Each bind reads the bean's Book and sets the title. It asks the local book database
 * whether the book is downloaded and asks ConfigManager whether to show it as expired. It shows a
 * free badge from the book's free flag and loads the rounded cover from the network. A tap is
 * passed to the optional OnItemClickListener together with the position captured at bind time.
 */
package com.telvolia.bookreader.ViewPages.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.R;
import com.telvolia.abroadlibrary.bean.AbroadBookBean;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.abroadlibrary.db.BookDbUtils;
import com.telvolia.business.ConfigManager;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.CommonUtils;

import java.util.List;

public class AbroadRecommendAdapter extends RecyclerView.Adapter<AbroadRecommendAdapter.BookCoverHolder> {

    /**
     * Kept by reference from the constructor, not copied, so changes made by the caller show up
     * after a notify call; null counts as zero items.
     */
    private List<AbroadBookBean> dataList;
    /**
     * Optional; it is read when a tap happens, so a listener set after binding still receives
     * clicks.
     */
    private OnItemClickListener mListener;
    public AbroadRecommendAdapter(List<AbroadBookBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public BookCoverHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recommend_book_cover, parent, false);
        return new BookCoverHolder(view);
    }

    @Override
    public void onBindViewHolder(BookCoverHolder holder, final int position) {

        // Every bind takes its Book from the bean at this adapter position, and each later badge
        // is derived from that Book.
        Book book = dataList.get(position).getBook();

        //设置书籍名
        holder.tv_book_name.setText(book.getNameZh());

        //是否已下载
        boolean downloadStatus = BookDbUtils.queryBookDownloadStatus(book.getBookId());
        // The database is queried on every bind, so the downloaded badge matches the database at
        // the moment the card scrolls into view.
        holder.iv_downloaded.setVisibility(downloadStatus ? View.VISIBLE : View.GONE);
        //是否过期
        holder.iv_expired.setVisibility(ConfigManager.showBookExpired(book) ? View.VISIBLE : View.GONE);
        // A null free flag counts as not free. INVISIBLE keeps the badge's layout space, while the
        // downloaded and expired badges use GONE.
        if(book.getBookFreeFlag() != null && book.getBookFreeFlag().isFree()){
            holder.iv_book_free.setVisibility(View.VISIBLE);
        }else{
            holder.iv_book_free.setVisibility(View.INVISIBLE);
        }

        //显示缩略图
         ImageLoaderManager.getLoader().displayNetImageWithRound(holder.iv_book_cover, book.getCoverUri(),
                 new ILoader.Options(R.drawable.defaultcover, R.drawable.defaultcover), CommonUtils.getCoverCorner());

        // The click reports the position captured at bind time; without a listener the tap does
        // nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null!=mListener) mListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Looks up each badge and text view once per inflated item, so rebinding a recycled card does
     * not search the view tree again.
     */
    class BookCoverHolder extends RecyclerView.ViewHolder {

        public ImageView iv_book_cover;
        public TextView tv_book_name;
        public ImageView iv_downloaded;
        public ImageView iv_expired;
        public ImageView iv_book_free;

        public BookCoverHolder(View view) {
            super(view);

            this.iv_book_cover = (ImageView) view.findViewById(R.id.iv_book_cover);
            this.tv_book_name = (TextView) view.findViewById(R.id.tv_book_name);
            this.iv_downloaded = (ImageView) view.findViewById(R.id.iv_downloaded);
            this.iv_book_free = (ImageView) view.findViewById(R.id.iv_book_free);
            this.iv_expired = (ImageView) view.findViewById(R.id.iv_expired);
        }
    }

    /**
     * Receives the adapter position that was bound to the tapped card.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
