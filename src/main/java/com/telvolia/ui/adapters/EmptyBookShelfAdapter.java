/*
 * Shows three empty bookshelf racks in a RecyclerView, and each rack is bound only to the shelf
 * background drawable.
 */
package com.telvolia.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import telvolia.kids_iread.R;

public class EmptyBookShelfAdapter extends RecyclerView.Adapter<EmptyBookShelfAdapter.MyStoryCardHolder> {

    private final Context context;
    /**
     * Set to 3 in the constructor and never changed in this class, so the rack count stays
     * constant.
     */
    private int count;

    public EmptyBookShelfAdapter(Context context) {
        this.context = context;
        this.count = 3;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public MyStoryCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.empty_bookshelf_rack, parent, false);
        return new MyStoryCardHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyStoryCardHolder holder, int position) {
        holder.ll_empty_rack.setBackgroundResource(R.drawable.story_card_bookshelf_bg);
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to the enclosing adapter.
     */
    public class MyStoryCardHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_empty_rack;

        public MyStoryCardHolder(View itemView) {
            super(itemView);
            ll_empty_rack = itemView.findViewById(R.id.ll_empty_rack);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
