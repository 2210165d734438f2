/*
 * Shows full-screen images from the "urlList" intent extra in a swipeable pager, starting at
 * "currentItem" (default 0). Each page is a zoomable PhotoView, loaded through the shared image
 * loader with a default cover, and a tap on it closes the activity. Pages are tagged with their
 * position so the scroll listener can find a page sliding away and reset its zoom. onResume and
 * onPause set the enter and exit transition animations.
 */
package com.telvolia.parentteacher.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telvolia.base.BaseActivity;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.widget.photoview.PhotoView;

import java.util.ArrayList;

import telvolia.kids_iread.R;

public class BigImageActivity extends BaseActivity {
    private ViewPager viewPager;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bigimage);
    }

    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewPager_bigimage);
    }

    @Override
    public void initData() {
        final ArrayList<String> urlList = getIntent().getStringArrayListExtra("urlList");
        int currentItem = getIntent().getIntExtra("currentItem", 0);
        // ViewPager raises any limit below 1 to 1, so neighbouring pages are still kept.
        viewPager.setOffscreenPageLimit(0);
        // A 15dp gap converted to pixels, e.g. density 2.0 gives 30px.
        viewPager.setPageMargin((int) (getResources().getDisplayMetrics().density * 15));
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urlList.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView child = new PhotoView(container.getContext());
                ImageLoaderManager.getLoader().displayNetImage(child, urlList.get(position), new ILoader.Options(R.drawable.defaultcover, R.drawable.defaultcover));
                child.setOnClickListener(view -> finish());
                // The position tag lets onPageScrolled find this page with findViewWithTag.
                child.setTag(position);
                // -1 for width and height is MATCH_PARENT, so each image fills the page.
                container.addView(child, -1, -1);
                return child;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        viewPager.setCurrentItem(currentItem);
    }

    @Override
    public void setListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Past 0.9 the page at position has nearly left the screen, so its zoom is reset
                // to 1 before it is seen again.
                if (positionOffset > 0.9) {
                    PhotoView childAt = (PhotoView) viewPager.findViewWithTag(position);
                    if (childAt != null)
                        childAt.setScale(1);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.up_down_get, R.anim.down_up_get);
    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.up_down_lose, R.anim.down_up_lost);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears listeners and child views when the activity is destroyed.
        viewPager.clearDisappearingChildren();
        viewPager.clearOnPageChangeListeners();
        viewPager.removeAllViews();
    }
}
