/*
 * Binds one slice of story cards into cover tiles. Each tile loads the card image from the network
 * with a default cover, shows the name and a count, and opens the card's detail screen on tap. The
 * flag, fixed per adapter, decides the tile's background and overlay.
 */
package com.telvolia.storycard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.bean.StoryCard;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.util.UIHelper;

import java.util.List;

import telvolia.kids_iread.R;

public class MyStoryCardListItemAdapter extends RecyclerView.Adapter<MyStoryCardListItemAdapter.MyStoryCardListHolder> {

    private List<StoryCard> list;
    private final int flag;
    private final Context context;

    public MyStoryCardListItemAdapter( int flag, List<StoryCard> list, Context context) {
        this.list = list;
        this.context=context;
        this.flag=flag;
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public MyStoryCardListHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.story_card_cover_item, viewGroup,false);
        return new MyStoryCardListHolder(v);
    }

    @Override
    public void onBindViewHolder(MyStoryCardListHolder myStoryCardListHolder, int i) {
        // A null entry leaves the holder as a previous bind left it, including any old click
        // listener.
        if (list.get(i) != null) {
        final StoryCard storyCard = list.get(i);
            ImageLoaderManager.getLoader().displayNetImage(myStoryCardListHolder.img, storyCard.getCard_img_url(),
                    new ILoader.Options(R.drawable.defaultcover, R.drawable.defaultcover));
            myStoryCardListHolder.tv.setText(storyCard.getCard_name());
            // Only flag 0 sets the background and shows the overlay; other flags hide the overlay
            // and keep whatever background the layout gives.
            if (flag == 0) {
                myStoryCardListHolder.ll_card_item.setBackgroundResource(R.drawable.story_card_broken_shape);
                myStoryCardListHolder.storycard_item_img_bg.setVisibility(View.VISIBLE);
            } else {
                myStoryCardListHolder.storycard_item_img_bg.setVisibility(View.GONE);
            }
            // A count of 0 is shown as x1, while any other count shows as is, so 3 shows x3.
            if (storyCard.getCard_num() == 0) {
                myStoryCardListHolder.storycard_item_tv_num.setText("x1");
            } else {
                myStoryCardListHolder.storycard_item_tv_num.setText("x" + storyCard.getCard_num());
            }
            // storyCard is final so the listener captures this card; the detail screen gets its
            // code and type plus the localized title.
            myStoryCardListHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                    public void onClick(View view) {
                        UIHelper.showMyStoryCardDetialActivity(context, context.getResources().getString(R.string.mystory_card),
                                storyCard.getCard_code(), storyCard.getCard_type());
                    }
                });
        }

    }

    public class MyStoryCardListHolder extends RecyclerView.ViewHolder {
        private RelativeLayout ll_card_item;
        public ImageView img;
        public ImageView storycard_item_img_bg;
        public TextView storycard_item_tv_num;
        public TextView tv;

        public MyStoryCardListHolder(View v){
            super(v);

        // An exception while looking up views is printed and swallowed, leaving the fields not yet
        // assigned null.
        try {
            ll_card_item = (RelativeLayout) v.findViewById(R.id.ll_card_item);
            img = (ImageView) v.findViewById(R.id.storycard_item_img);
            storycard_item_img_bg = (ImageView) v.findViewById(R.id.storycard_item_img_bg);
            storycard_item_tv_num = (TextView) v.findViewById(R.id.storycard_item_tv_num);
            tv = (TextView) v.findViewById(R.id.storycard_item_tv);
        }catch (Exception e){
                e.printStackTrace();
            }

        }
    }


    /**
     * 清空并释放数据
     * */
    public void cancelAllTask() {
        // Rows built by MyStoryCardListAdapter pass a per-bind copy, so this empties only that
        // slice; getItemCount then returns 0.
        if (list != null) {
            list.clear();
            list=null;
        }
    }
}
