/*
 * Shows a list of books as a vertical grid inside a RefreshRecyclerView child that it looks up by
 * id. The constructors only call the superclass, so nothing is set up until a caller runs findView
 * after the layout holding that child has been inflated. findView chooses the column count from
 * the device type, stores the list, then builds the adapter and attaches it through
 * RecyclerViewManager. The ApiResponseJsonListener methods have empty bodies, so responses
 * delivered here change nothing.
 */
package com.telvolia.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.bean.Books;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.library.RefreshRecyclerView;
import com.telvolia.library.manager.RecyclerMode;
import com.telvolia.library.manager.RecyclerViewManager;
import com.telvolia.ui.adapters.SpaceFreeAdapter;

import java.util.List;

import telvolia.kids_iread.R;

public class CustomMoreBookView extends RelativeLayout implements ApiResponseJsonListener {


    private Context mContext;
    private RefreshRecyclerView mRecyclerView;
    private SpaceFreeAdapter spaceFreeAdapter;
    private GridLayoutManager gridLayoutManager;




	public CustomMoreBookView(Context context) {
		super(context);
	}

	public CustomMoreBookView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

	}

	public CustomMoreBookView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}


	private List<Books> booksList;
	/**
	 * Returns null until findView has run, because the adapter is only created in initData.
	 */
	public SpaceFreeAdapter getSpaceFreeAdapter() {
		return spaceFreeAdapter;
	}

	public void findView(Context context, List<Books> booksList) {

		mContext = context;

		// If no child with this id exists, mRecyclerView is null and setLayoutManager below
		// throws.
		mRecyclerView = findViewById(R.id.custon_more_bookrack);
		int spanCount;
		// 手机3个，平板按版本6个或4个
		if (TDevice.isPhone(mContext)){
			spanCount = 3;
		}else {
			if (CommonUtils.isPrimaryVersion()) {
				spanCount = 6;
			}else {
				spanCount = 4;
			}

		}
		gridLayoutManager = new GridLayoutManager(mContext,spanCount);
		gridLayoutManager.setOrientation(RecyclerView.VERTICAL);  //设置为垂直布局，这也是默认的
		mRecyclerView.setLayoutManager(gridLayoutManager);
		// Must be stored before initData, which hands this list to the new adapter.
		this.booksList = booksList;
		initData();


	}

	/**
	 * Reads mContext, booksList and gridLayoutManager, all of which findView sets, so it is only
	 * valid when called from there.
	 */
	private void initData() {
		spaceFreeAdapter = new SpaceFreeAdapter(mContext,booksList);
		RecyclerViewManager.with(spaceFreeAdapter,gridLayoutManager)
				.setMode(RecyclerMode.NONE)
				.into(mRecyclerView,mContext);


	}

	@Override
	public void success(ApiResponseData response) {

	}

	@Override
	public void error(ApiResponseData response) {

	}

}
