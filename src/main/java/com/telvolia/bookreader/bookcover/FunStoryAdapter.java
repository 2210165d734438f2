/*
 * Backs a list of stories tied to one book, showing at most storyCount rows. Each row shows the
 * book's cover in its centre and the story's own icon; tapping the icon opens the story link in
 * the app's web screen, passing the book id and orientation along. The cover, count, book id and
 * orientation are fixed at construction, while the story list comes from setData.
 */
package com.telvolia.bookreader.bookcover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.fenvolin.R;
import com.telvolia.bean.FunAudio;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;

import java.util.List;

/**
 * <pre>
 *     desc   : 书籍相关故事
 * </pre>
 */
public class FunStoryAdapter extends BaseAdapter {
    private Context context;
    private List<FunAudio> audioList;
    private String bookCover;
    /**
     * Upper bound on rows; with storyCount 3 and five stories, only three rows are shown.
     */
    private int storyCount;
    private long bookId;
    private final boolean isLandscape;

    public FunStoryAdapter(Context context, int storyCount, String bookCover, long bookId, boolean isLandscape) {
        this.context = context;
        this.storyCount = storyCount;
        this.bookCover = bookCover;
        this.bookId = bookId;
        this.isLandscape = isLandscape;
    }

    /**
     * Must be called with a non-null list before the adapter is attached, since getCount reads
     * audioList without a null check.
     */
    public void setData(List<FunAudio> audioList) {
        this.audioList = audioList;
    }

    @Override
    public int getCount() {
        // Equivalent to Math.min(audioList.size(), storyCount).
        return audioList.size() > storyCount ? storyCount : audioList.size();
    }

    @Override
    public Object getItem(int position) {
        return audioList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        View view = LayoutInflater.from(context).inflate(R.layout.fun_story_item, null);
        ImageView iv_icon_story = view.findViewById(R.id.iv_fun_story);
        ImageView iv_cover_center = view.findViewById(R.id.iv_fun_cover_center);
        FunAudio funAudio = audioList.get(position);
        // Every row shows the same book cover, while the icon below comes from the story at this
        // position.
        ImageLoaderManager.getLoader().displayNetImage(iv_cover_center, bookCover, new ILoader.Options(R.drawable.defaultcover, R.drawable.defaultcover));
        ImageLoaderManager.getLoader().displayNetImage(iv_icon_story, funAudio.getIcon(), new ILoader.Options(R.drawable.defaultcover, R.drawable.defaultcover));
        iv_icon_story.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is read at click time from the story captured for this row.
                String link = funAudio.getLink();
                toMoPingActionActivity(link);
            }
        });
        return view;
    }

    /**
     * 打开活动网页
     */
    private void toMoPingActionActivity(String link) {
        // The action is prefixed with the package name, so the target activity must declare that
        // exact action.
        Intent intent = new Intent();
        intent.setAction(context.getPackageName() + ".action.jr.web");
        Bundle bundle = new Bundle();
        bundle.putString("link", link);
        // The bundle carries flag 0, source "fun", the book id and an empty title along with the
        // link.
        bundle.putInt("flag", 0);
        bundle.putString("source", "fun");
        bundle.putLong("bookId", bookId);
        bundle.putString("title", "");
        // Put directly on the intent rather than in the bundle; both end up in the same extras.
        intent.putExtra("orientation", isLandscape);
        intent.putExtras(bundle);
        // Needed because startActivity is called on the plain context, which may not be an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
