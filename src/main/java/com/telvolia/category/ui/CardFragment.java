/*
 * Shows one page of a profile card: either a grid with at most one row of books, or a text message
 * when the list is hidden by privacy or is empty. The activity calls setData on a new instance,
 * and initRecyclerView later uses that stored data to pick one of the three states. A see-all link
 * opens a full list chosen by the page's flag. While alive, the fragment listens on EventBus for
 * download progress and updates matching visible grid items on the main thread.
 */
package com.telvolia.category.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolor.accountsdk.UserData;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.category.adapter.BookMoreAdapter;
import com.telvolia.category.holder.BookMoreHolder;
import com.telvolia.corelib.base.BaseFragment;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.event.ProgressEvent;
import com.telvolia.mine.bean.BookStatistics;
import com.telvolia.util.UIHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import telvolia.kids_iread.R;
import telvolia.kids_iread.databinding.FragmentCardBinding;

public class CardFragment extends BaseFragment {
	
	private long mTargetUserId;
	private boolean mPrivacyConfig;
	private FragmentCardBinding mBinding;
	private BookStatistics mBookStatistics;
	private List<Book> mBooks;
	private int mFlag;
	private GridLayoutManager mLayoutManager;
	private BookMoreAdapter mAdapter;
	/**
	 * Grid column count, 3 on phones and 4 otherwise; it is also the most books shown.
	 */
	private int mItemCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so onEvent receives ProgressEvents only
		// during the fragment's lifetime.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected View setRootView() {
		mBinding = FragmentCardBinding.inflate(getLayoutInflater());
		return mBinding.getRoot();
	}

	@Override
	protected BasePresenter createPresenter() {
		return null;
	}

	@Override
	protected void initView() {
		initRecyclerView();
		mBinding.tvScanAll.setOnClickListener(this::onClick);
	}

	private void initRecyclerView() {
		mItemCount = TDevice.isPhone(mContext)?3:4;
		mLayoutManager = new GridLayoutManager(mContext, mItemCount);
		mBinding.rlvBooks.setLayoutManager(mLayoutManager);

		mBooks  = new ArrayList<>();
		mAdapter = new BookMoreAdapter(mContext, mBooks);
		mBinding.rlvBooks.setAdapter(mAdapter);
		// Statistics take precedence over the other two states, but showBooksView still shows the
		// privacy text first when mPrivacyConfig is set.
		if (mBookStatistics != null) {
			showBooksView(mBookStatistics.getBooks().getList());
		} else if (mPrivacyConfig) {
			showPrivacyUI();
		} else {
			showEmptyUI();
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_scan_all:
				// Flag 1 opens the bookshelf list and flag 2 the book-ids page titled for self or
				// other. Any other flag does nothing.
				if (mFlag == 1) {
					UIHelper.openBookshelfMore(mContext, mFlag, mTargetUserId, "最近在读", false);
				} else if (mFlag == 2) {
					UIHelper.openBookIdsPage(mContext, mFlag, mTargetUserId, mTargetUserId == UserData.getInstance(mContext).getUid() ? "我喜欢" : "Ta的喜欢", false);
				}
				break;
		}
	}

	public void setData(long userId, boolean privacyConfig, BookStatistics bookStatistics, int flag) {
		mTargetUserId = userId;
		//隐私权限只对别人的名片生效
		mPrivacyConfig = privacyConfig && (userId != UserData.getInstance(mContext).getUid());

		mBookStatistics = bookStatistics;
		mFlag = flag;
	}

	private void showBooksView(List<Book> books) {
		if (mPrivacyConfig) {
			showPrivacyUI();
			return;
		}
		// A null or empty list falls back to the empty message. Only the first mItemCount books
		// are kept; for example, 7 books on a phone show the first 3.
		if (books != null && !books.isEmpty()) {
			try {
			    int size = books.size();
			    mBooks.clear();
			    if (size>mItemCount){
					mBooks.addAll(books.subList(0, mItemCount));
				} else {
					mBooks.addAll(books);
				}
				mAdapter.notifyDataSetChanged();
			}
			catch (Exception ex){
				ex.printStackTrace();
			}
		} else {
			showEmptyUI();
		}
	}

	private void showPrivacyUI() {
		mBinding.llBooks.setVisibility(View.GONE);
		mBinding.tvPrivacy.setText("对方不想让别人看到哦~");
		mBinding.tvPrivacy.setVisibility(View.VISIBLE);
	}

	private void showEmptyUI() {
		mBinding.llBooks.setVisibility(View.GONE);
		mBinding.tvPrivacy.setText("这里什么也没有╮(─▽─)╭");
		mBinding.tvPrivacy.setVisibility(View.VISIBLE);
	}

	public void onEvent(ProgressEvent event){
		// Only eventType refreshProcess carries download progress for this grid.
		if(event.eventType == ProgressEvent.refreshProcess){
			new Handler(Looper.getMainLooper()).post(() -> refreshProgress(event.bookId, event.status, event.process));
		}
	}

	private void refreshProgress(long bookId,int status,int process) {
		// Both visible positions are -1 when nothing is shown, and the range is checked against
		// mBooks so get(i) stays in bounds. Every visible item with the event's book id is
		// updated.
		if(mLayoutManager!=null && mBooks!=null){
			int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
			int lastVisibleItemPosition = mLayoutManager.findLastVisibleItemPosition();
			DebugLog.d("refreshProgress firstVisibleItemPosition:"+firstVisibleItemPosition+" ,lastVisibleItemPosition:"+lastVisibleItemPosition);
			if(firstVisibleItemPosition>=0 && lastVisibleItemPosition<mBooks.size()){
				for(int i=firstVisibleItemPosition;i<=lastVisibleItemPosition;i++){
					Book book = mBooks.get(i);
					if(book!=null && book.getBookId()==bookId){
						updateProgress(i,status, process);
					}
				}
			}
		}
	}

	private void updateProgress(int i, int status, int process) {
		// Items off screen have no view and are skipped. This runs on the UI thread, where
		// onEvent posts it.
		View itemView = mLayoutManager.findViewByPosition(i);
		if(itemView!=null){
			RecyclerView.ViewHolder viewHolder = mBinding.rlvBooks.getChildViewHolder(itemView);
			// Only BookMoreHolder items can show progress; other holder types are left alone.
			if(viewHolder instanceof BookMoreHolder){
				((BookMoreHolder)viewHolder).showProcess(status, process);
			}
		}
	}
}
