/*
 * Binds one ContentEntity to a grid cell that shows either a rounded book cover or a "more" tile.
 * Tapping a cover opens the book details with the holder's color. Tapping the more tile opens
 * BookshelfThirdActivity for the entity's class.
 */
package com.telvolia.third.ui.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.BitmapUtils;
import com.telvolia.third.ui.bean.ContentEntity;
import com.telvolia.third.ui.bean.ThirdBookBean;
import com.telvolia.third.ui.view.BookshelfThirdActivity;
import com.telvolia.util.UIHelper;

import telvolia.kids_iread.R;

public class ContentViewHolder extends BaseHolder<ContentEntity>{

    public ImageView iv_cover ;
    private final View rl_book_more;
    public ContentViewHolder(View view) {
        super(view);
        iv_cover = view.findViewById(R.id.iv_book_lib_cover);
        rl_book_more = view.findViewById(R.id.rl_book_more);
    }

    @Override
    public void bindData(ContentEntity entity) {
        // A null entity, or a book entry without a book, hides the cell and marks the holder not
        // recyclable, so RecyclerView does not put it back in its pool for reuse.
        if (entity == null) {
            itemView.setVisibility(View.GONE);
            setIsRecyclable(false);
            return;
        }
        if (entity.isShowMore()) {
            showMoreView(entity);
        } else {
            if (entity.getBook() == null) {
                itemView.setVisibility(View.GONE);
                setIsRecyclable(false);
                return;
            }
            // The cell and both of its children get their visibility on every bind, because a
            // holder that showed a more tile may later be reused for a cover.
            itemView.setVisibility(View.VISIBLE);
            iv_cover.setVisibility(View.VISIBLE);
            rl_book_more.setVisibility(View.GONE);
            ThirdBookBean thirdBookBean = entity.getBook();
            ImageLoaderManager.getLoader().displayNetImageWithRound(iv_cover,thirdBookBean.getCoverUri(),BitmapUtils.getBookCoverOptions(),15);
            // The listener reads entity.getBook() at tap time, not at bind time.
            iv_cover.setOnClickListener((view)-> UIHelper.showBookDetailsThird(iv_cover.getContext(),entity.getBook().getBookId(),false,color));
        }

    }

    private  void showMoreView(ContentEntity entity){
        itemView.setVisibility(View.VISIBLE);
        iv_cover.setVisibility(View.GONE);
        rl_book_more.setVisibility(View.VISIBLE);
        // The intent carries the entity's getTitle_zh title and class id, closeTag false and inner
        // true. It is started from the cover view's context with FLAG_ACTIVITY_NEW_TASK.
        rl_book_more.setOnClickListener((view)->{
            Context context = iv_cover.getContext();
            Intent intent = new Intent(context, BookshelfThirdActivity.class);
            intent.putExtra("title", entity.getTitle_zh());
            intent.putExtra("classId", entity.getClass_id());
            intent.putExtra("closeTag",false);
            intent.putExtra("inner", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }
}
