/*
 * Shows story cards as rows, each row holding up to num cards in its own three-column grid.
 * getItemCount turns the full list into a row count, and each bind cuts that row's slice into a
 * new list and hands it to a fresh MyStoryCardListItemAdapter with the same flag.
 */
package com.telvolia.storycard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.bean.StoryCard;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.R;

public class MyStoryCardListAdapter extends RecyclerView.Adapter<MyStoryCardListAdapter.MyStoryCardHolder> {
    private Context context;
    private List<StoryCard> list;
    /**
     * A double so the division in getItemCount stays fractional and can be rounded up.
     */
    private double num;// 每个item显示几个数据
    private int flag;

    public MyStoryCardListAdapter(Context c, int flag, List<StoryCard> list, double num) {
        this.context = c;
        this.list = list;// 总数据
        this.num = num;// 每个item显示几个数据
        this.flag = flag;
    }

    @Override
    public int getItemCount() {
        if (list != null) {
            // Example: 7 cards with num 3 gives ceil(2.33) = 3 rows, the last holding one card.
            return (int) Math.ceil(list.size() / this.num);
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public MyStoryCardHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.storycard_list_rack, viewGroup, false);
        return new MyStoryCardHolder(view);
    }

    @Override
    public void onBindViewHolder(MyStoryCardHolder myStoryCardHolder, int i) {
        List<StoryCard> storyCardList = new ArrayList<>();
        // Row i covers indices from i*num up to i*num+num, skipping indices past the end and null
        // entries; with num 3, row 2 covers 6 to 8, so a final row may be short.
        int start = (int) (i * num);
        for (int y = start; y < start + num; y++) {
            if (y < list.size() && list.get(y) != null) {
                storyCardList.add(list.get(y));
            }
        }
        // A new layout manager and item adapter are set on every bind, because a recycled row may
        // have shown another slice.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        myStoryCardHolder.recyclerView.setLayoutManager(gridLayoutManager);
        myStoryCardHolder.recyclerView.setHasFixedSize(true);
        MyStoryCardListItemAdapter myStoryCardListItemAdapter = new MyStoryCardListItemAdapter(flag, storyCardList, context);
        myStoryCardHolder.recyclerView.setAdapter(myStoryCardListItemAdapter);

    }

    public class MyStoryCardHolder extends RecyclerView.ViewHolder {

        public RecyclerView recyclerView;

        public MyStoryCardHolder(View v){
            super(v);
            recyclerView = (RecyclerView) v.findViewById(R.id.rv_storycard_list);
        }
    }


    /**
     * 清空并释放数据
     * */
    public void cancelAllTask() {
        // The adapter keeps the caller's list rather than a copy, so this also empties that list;
        // afterwards getItemCount returns 0.
        if (list != null) {
            list.clear();
            list=null;
        }
    }


}
