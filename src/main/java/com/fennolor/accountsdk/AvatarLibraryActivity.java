/*
 * Screen where the user picks a preset avatar from a grid and the chosen image URL is returned to
 * the caller. The list is fetched through AvatarProtocol each time the activity starts and is
 * shown by AvatarRvAdapter, which also keeps the selected position. The confirm button puts that
 * avatar's URL into the result under "result" with RESULT_OK, then finishes. The back control
 * finishes without setting a result.
 */
package com.fennolor.accountsdk;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.accountsdk.adapter.AvatarRvAdapter;
import com.fennolor.accountsdk.bean.Avatar;
import com.fennolor.accountsdk.bean.AvatarListBean;
import com.fennolor.accountsdk.net.account.AvatarProtocol;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.NotchUtils;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.corelib.util.TDevice;

import java.util.ArrayList;
import java.util.List;

public class AvatarLibraryActivity extends ThirdLoginActivity implements View.OnClickListener {

    /**
     * Replaced, not refilled, by each successful fetch. setData passes the new list to the
     * adapter, so onClick indexes the same data that is on screen.
     */
    private List<Avatar> avatarList = new ArrayList<>();
    private AvatarRvAdapter avatarRvAdapter;
    private RecyclerView mRecyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setNavigationBarColor(getWindow(), Color.TRANSPARENT);
        setContentView(R.layout.avater_lib_activity);
    }

    /**
     * Fetching in onStart requests the list again each time the screen becomes visible. The
     * success callback dereferences avatarRvAdapter, which initData creates.
     */
    @Override
    protected void onStart() {
        getAvatarList();
        super.onStart();
    }

    @Override
    public void initView() {
        View view = findViewById(R.id.ll_back);
        view.setOnClickListener(this);
        // On phones, the back control is pushed below the notch safe-area height. The layout must
        // give this view RelativeLayout params for the cast to succeed.
        if (TDevice.isPhone(mContext)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
            params.topMargin = NotchUtils.getSafeAreaHeight(mContext);
            view.setLayoutParams(params);
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.rv_bottom_gallery);
        // Six columns in landscape, four otherwise.
        int gridSpanCount = 6;
        if (!CommonUtils.isShowLandspace()) {
            gridSpanCount = 4;
        }
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, gridSpanCount);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        TextView tvBtnCancel = (TextView) findViewById(R.id.tv_btn_ok);

        tvBtnCancel.setOnClickListener(this);
    }

    @Override
    public void initData() {

        avatarRvAdapter = new AvatarRvAdapter();
        avatarRvAdapter.setData(avatarList);
        mRecyclerView.setAdapter(avatarRvAdapter);
        avatarRvAdapter.setOnItemClickListener(new AvatarRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                setSelectedPosition(position);
                avatarRvAdapter.setSelectedPosition(position);
            }
        });
    }

    /**
     * Updates only rows that are currently laid out: it shows the marker on the new row and hides
     * it on the previous one, and rows off screen yield null holders and are skipped. It must run
     * before avatarRvAdapter.setSelectedPosition, because it reads the old position from the
     * adapter.
     */
    private void setSelectedPosition(int position) {
        int lastSelected = avatarRvAdapter.getSelectedPosition();

        AvatarRvAdapter.ViewHolder holder = (AvatarRvAdapter.ViewHolder) mRecyclerView.findViewHolderForPosition(position);
        if (holder != null) {
            holder.viewSelect.setVisibility(View.VISIBLE);
        }
        if (lastSelected >= 0 && lastSelected != position) {
            AvatarRvAdapter.ViewHolder holder1 = (AvatarRvAdapter.ViewHolder) mRecyclerView.findViewHolderForPosition(lastSelected);
            if (holder1 != null) {
                holder1.viewSelect.setVisibility(View.GONE);
            }
        }

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_btn_ok) {
            if (avatarRvAdapter != null) {
                int position = avatarRvAdapter.getSelectedPosition();
                // The bounds check guards the list access. When it fails, no result is set, but
                // the activity still finishes.
                if (position < avatarList.size() && position >= 0) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("result", avatarList.get(position).avatar_url);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                }
            }
            finish();
        } else if (v.getId() == R.id.ll_back) {
            finish();
        }
    }


    private void getAvatarList() {
        AvatarProtocol.getAvatarList(new CommonCallback<AvatarListBean>() {
            @Override
            public void onSuccess(AvatarListBean response) {
                avatarList.clear();
                avatarList = response.getAvatarList();
                avatarRvAdapter.setData(avatarList);
                avatarRvAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(int code, String message) {

            }
        });

    }

}
