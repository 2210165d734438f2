/*
 * Shows the user's books as selectable rows with a cover, an expired badge and a checkbox, and
 * tracks which rows are ticked for deletion. The ticked rows live in deleteBooks, a map from
 * adapter position to Book. Binding a row and toggling its checkbox both update that map through
 * addToDelete. After each user toggle the adapter calls the registered listener, so the host can
 * read getDeleteBooks and reset it with clearDeletedBooks.
 */
package com.telvolia.abroad.settings.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.abroad.settings.bean.DeleteBookBean;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.business.ConfigManager;
import com.telvolia.corelib.cache.ConfigUtils;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.CommonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import telvolia.kids_iread.R;

public class BookDeleteAdapter extends RecyclerView.Adapter<BookDeleteAdapter.BookDeleteViewHolder> {
    private List<DeleteBookBean> dataList;
    private OnDeletedStatusChangeListener mListener;
    /**
     * Keyed by adapter position rather than by book, so a row ticked twice keeps a single entry;
     * rows enter it only while being bound or toggled.
     */
    private Map<Integer, Book> deleteBooks;  //待删除的书
    public BookDeleteAdapter(List<DeleteBookBean> dataList) {
        this.dataList = dataList;
        deleteBooks = new HashMap<>();
    }

    /**
     * Swaps the list only; deleteBooks keeps its position keys until clearDeletedBooks or
     * setDeleteBooks is called.
     */
    public void setDataList(List<DeleteBookBean> dataList){
        this.dataList = dataList;
    }

    public void setOnDeletedStatusChangeListener(OnDeletedStatusChangeListener listener){
        mListener = listener;
    }

    public List<DeleteBookBean> getDataList() {
        return dataList;
    }

    public Map<Integer, Book> getDeleteBooks() {
        return deleteBooks;
    }

    /**
     * The given map itself becomes the live selection, so later binds and toggles write straight
     * into it.
     */
    public void setDeleteBooks(Map<Integer, Book> deleteBooks) {
        this.deleteBooks = deleteBooks;
    }

    /**
     * Guards against a null map installed through setDeleteBooks.
     */
    public void clearDeletedBooks(){
        if(deleteBooks!=null){
            deleteBooks.clear();
        }
    }

    @NonNull
    @Override
    public BookDeleteViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookDeleteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_delete, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BookDeleteViewHolder holder, int position) {
        DeleteBookBean bean = dataList.get(position);
        Book book = bean.getBook();
        // detach the recycled holder's old listener so setChecked doesn't update the previous item
        holder.cb_select.setOnCheckedChangeListener(null);
        holder.cb_select.setChecked(bean.isSelected());
        // Rows without a book get no listener and skip the rest of the binding, so they never
        // enter deleteBooks.
        if(book!=null){
            holder.iv_expired.setVisibility(ConfigManager.showBookExpired(book)?View.VISIBLE:View.GONE);
            // Re-syncs the map with the bean on every bind: binding position 3 with isSelected
            // true puts 3 -> book, and binding it unselected removes key 3.
            addToDelete(bean.isSelected(), position, book);
            ImageLoaderManager.getLoader().displayNetImageWithRound(
                    holder.iv_book_cover,
                    ConfigUtils.getBookCoverRealUrl(book.getCoverUri()),
                    new ILoader.Options(R.drawable.icon_src_loading, R.drawable.icon_src_loading),
                    CommonUtils.getCoverCorner());
            // A new listener on each bind captures this row's bean, position and book, so a toggle
            // always updates the row currently shown.
            holder.cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // The bean is updated first, so a later rebind of this row restores the same
                    // tick through setChecked.
                    bean.setSelected(b);
                    addToDelete(b, position, book);
                    // Runs after the map changes, so the listener already sees the new selection;
                    // it fires only on user toggles, never during binding.
                    if (mListener != null) {
                        mListener.onDeletedStatusChange();
                    }
                }
            });
        }
    }

    /**
     * Putting an existing key just overwrites it, and removing an absent key does nothing, so
     * repeated binds are harmless.
     */
    private void addToDelete(boolean selected, int position, Book book){
        if(selected){
            deleteBooks.put(position, book);
        }else{
            deleteBooks.remove(position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so onBindViewHolder is never reached with it.
        return dataList == null ? 0 : dataList.size();
    }


    /**
     * Looks up the cover, badge and checkbox views once per inflated row so that rebinding skips
     * findViewById.
     */
    class BookDeleteViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_book_cover, iv_expired;
        CheckBox cb_select;

        public BookDeleteViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_book_cover = itemView.findViewById(R.id.iv_book_cover);
            cb_select = itemView.findViewById(R.id.cb_select);
            iv_expired = itemView.findViewById(R.id.iv_expired);
        }
    }

    public interface OnDeletedStatusChangeListener{
        void onDeletedStatusChange();
    }
}
