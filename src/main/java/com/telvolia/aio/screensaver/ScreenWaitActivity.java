/*
 * Shows a grid of wrapper pictures and lets the user mark pictures for deletion or add more from
 * an album. init loads Picker's wrapper data from private SharedPreferences, and onDestroy writes
 * it back. initView wires three controls: a back area that finishes the activity, a delete button
 * that toggles the adapter's delete mode, and a grid whose trailing cell opens AlbumActivity. It
 * also builds a full-screen popup whose confirm button exits the app through AppManager.
 */
package com.telvolia.aio.screensaver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.telvolia.AppManager;
import com.telvolia.base.BaseActivity;

import telvolia.kids_iread.R;

public class ScreenWaitActivity extends BaseActivity  implements View.OnClickListener {
    private Context mContext;
    FrameLayout mBack;
    private SharedPreferences sharedPreferences;
    private PictureAdapter pictureAdapter;
    private PopupWindow returnLauncher;
    /**
     * Counts delete-button taps. Its parity, not a separate boolean, decides whether delete mode
     * is on.
     */
    private int clickTime=0;
    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_tv_screen_wait);
        mContext=this;
        // This preferences object is kept so that onDestroy saves to the same file the data was
        // loaded from.
        sharedPreferences = getSharedPreferences(Picker.localSPName,Context.MODE_PRIVATE);
        Picker.getWrapperData(sharedPreferences);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.fl_wait_back:{
                finish();
                break;
            }
            case R.id.ibtn_delete_wrapper:{
                if (pictureAdapter!=null){
                    // The count is incremented before the parity test. The first tap makes
                    // clickTime 1, so the delete icons show. The second tap makes it 2 and hides
                    // them.
                    boolean isShow=++clickTime%2==1;
                    pictureAdapter.setShowDelete(isShow);
                    pictureAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        mBack=findViewById(R.id.fl_wait_back);
        mBack.setOnClickListener(this);
        mBack.setVisibility(View.VISIBLE);
        GridView gvPicture=findViewById(R.id.gv_wrapper_picture);
        findViewById(R.id.ibtn_delete_wrapper).setOnClickListener(this);
        pictureAdapter = new PictureAdapter(this);
        gvPicture.setAdapter(pictureAdapter);
        gvPicture.setOnItemClickListener((parent, view, position, id) -> {
            // Only the position equal to the selected-bitmap count, one past the last picture,
            // opens the album. Taps on pictures do nothing here.
            if (position==Picker.getTempSelectBitmap().size()){
                Intent intent = new Intent(mContext, AlbumActivity.class);
                startActivity(intent);
            }
        });
        initPopWindow();
    }
    /**返回小head的弹框*/
    private void initPopWindow() {
        View popView = LayoutInflater.from(context).inflate(R.layout.pop_return_launcher, null);
        returnLauncher = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popView.findViewById(R.id.pop_return_cancel).setOnClickListener(v -> {
            returnLauncher.dismiss();
        });
        popView.findViewById(R.id.pop_return_ok).setOnClickListener(v -> {
            returnLauncher.dismiss();
            AppManager.getAppManager().exit();
        });
    }


    @Override
    public void setListener() {

    }
    @Override
    public void onDestroy(){
        // Saving runs first, ahead of super.onDestroy and the bitmap recycling below, so the save
        // sees Picker's state before teardown.
        Picker.saveWrapperData(sharedPreferences);
        super.onDestroy();
        // pictureAdapter is assigned only in initView, so it can still be null here if initView
        // never ran.
        if (pictureAdapter!=null){
            pictureAdapter.recyleBitmapOnDestory();
        }
    }
}
