/*
 * Renders the page shown after the last page of a book: cover or uploaded photo, a like toggle, a
 * grid of similar books, grids of other readers and recorded stories, a quiz or new-story entry,
 * and a practice entry. setMutualActionCallback should run before findView, because findView reads
 * the stored cover URL. findView then wires the views and, 10 ms later, loads the like state and
 * any cached JSON. getBookSimilar and getBookReadInfo fetch the same JSON from the server, cache
 * it under keys built from the book id, and render it through the same two show methods. Touches
 * on the page and its grids pass through one tap detector. The detector reports a single tap to
 * the callback, and several buttons open another screen and finish the reading activity.
 */
package com.telvolia.bookreader.ViewPages;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.R;
import com.telvolia.abroadlibrary.bean.Book;
import com.telvolia.api.ApiConstans;
import com.telvolia.api.ApiReader;
import com.telvolia.api.ApiRequestHelper;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.bean.FunAudio;
import com.telvolia.bean.FunReadUser;
import com.telvolia.bean.OperMap;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.ViewPages.bean.SimilarResultBean;
import com.telvolia.bookreader.ViewPages.bean.SimilarSeriesBean;
import com.telvolia.bookreader.bean.PracticeInfoBean;
import com.telvolia.bookreader.bookcover.BookAdapter;
import com.telvolia.bookreader.bookcover.FunReadUserAdapter;
import com.telvolia.bookreader.bookcover.FunStoryAdapter;
import com.telvolia.cache.LocalDataCache;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.corelib.util.BaiduMtjUtils;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.corelib.view.ConfirmDialog;
import com.telvolia.event.FavEvent;
import com.telvolia.readUtil.FileUtil;
import com.telvolia.ui.ReadBookActivity;
import com.telvolia.util.NetConstants;
import com.telvolia.weex.utils.JrWeexUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import telvolia.kids_iread.FavBook;
import telvolia.kids_iread.FavBookDb;

/**
 * Also acts as its own API listener, but only for the request sent by openBookOne; other requests
 * pass their own anonymous listeners.
 */
public class FunctionView extends FunctionPageView implements ApiResponseJsonListener{
	private ReadBookActivity activity;
	
	private GridView gvReadedList;
	private FunReadUserAdapter readUserAdapter;
	private LinearLayout rlReaded;
	private GridView gvStoryList;
	private FunStoryAdapter storyAdapter;
	private LinearLayout rlStory;
	private ImageView ivPhoto;
	private ImageView ivCover;
	private ImageView iv_like;
	/**
	 * Holds the last similar-books response that getBookSimilar received.
	 */
	JSONObject bookSimilerJson = null;
	/**
	 * moreTitle and itemId come from the similar-series data and feed the same-series button;
	 * until they arrive that button does nothing.
	 */
	String moreTitle = "";
	String itemId;
	private TextView tv_like;
	private LinearLayout ll_practice;
	private ImageView ibtnQuizreader;
	private TextView tvQuizreader;
	private LinearLayout llQuizreader;
	private BookAdapter bookCoverAdapter;
	private TextView tvSameSeries;
	private TextView tvExchange;
	private LocalDataCache localDataCache;
	private long m_bookId;
	private Imutualaction m_callback;
	/**
	 * Combined with m_bookId as the key for the local favourites table; it stays 0 until
	 * setUserInfo runs.
	 */
	private long userId;
	/**
	 * Created on first use in showUnFavDialog and reused after that.
	 */
	private ConfirmDialog mDialog;

	public FunctionView(Context context) {
		super(context);
		mContext = context;
	}

	public FunctionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public FunctionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}

	/**
	 * Drops lastPlayDate and hands the rest to the five-argument findView.
	 */
	@Override
	public void findView(ReadBookActivity activity, boolean isPhone, long bookId, long lastPlayDate, int pageType,
						 Rect rectTop) {
		findView(activity, isPhone, bookId, pageType, rectTop);
	}

	private static long lastTimeClick;

	/**
	 * Returns true only when more than 2000 ms have passed since the previous call. Every call
	 * resets the timestamp, even a rejected one, and it is static, so all instances share it.
	 * Example: calls at 10000, 11500, 13000 and 15100 ms return true, false, false and true,
	 * because 13000 is only 1500 ms after 11500.
	 */
	public static synchronized boolean continueClick() {
		long currentTime = System.currentTimeMillis();
		boolean isContinue;
		isContinue = currentTime - lastTimeClick > 2 * 1000;
		lastTimeClick = currentTime;
		return isContinue;
	}

	/**
	 * Must run after setMutualActionCallback, since the cover image and the story adapter read
	 * bookCover here.
	 */
	public void findView(ReadBookActivity activity, boolean isPhone, long bookId, int pageType, Rect rectTop) {
		m_bookId = bookId;
		this.activity = activity;
		
		// loadData reads this cache later on its worker thread.
		localDataCache = LocalDataCache.get(FileUtil.getCacheFile());

		tv_like = (TextView) findViewById(R.id.tv_like);
		iv_like = (ImageView) findViewById(R.id.iv_like);

		/** 封面或相片 */
		ivCover = (ImageView) findViewById(R.id.iv_reader_fun_cover);
		ivPhoto = (ImageView) findViewById(R.id.iv_reader_photo);
		ivCover.setVisibility(View.VISIBLE);
		ivPhoto.setVisibility(View.GONE);
		DebugLog.d("setBookCoverUrl url:" + bookCover);
		ImageLoaderManager.getLoader().displayNetImageWithRound(ivCover,  bookCover,
				new ILoader.Options(R.drawable.defaultcover,
				R.drawable.defaultcover), 10);


		/** 重读此书 */
		final ImageView ivReader = (ImageView) findViewById(R.id.ibtn_fun_back);
		/** 换一换 */
		tvExchange = (TextView) findViewById(R.id.tv_fun_exchange);
		ll_practice = (LinearLayout) findViewById(R.id.ll_practice);

		llQuizreader = (LinearLayout) findViewById(R.id.ll_quiz_newreader);
		ibtnQuizreader = (ImageView) findViewById(R.id.ibtn_quiz_newreader);
		tvQuizreader = (TextView) findViewById(R.id.tv_quiz_newreader);

		/** 同系列更多 */
		tvSameSeries = (TextView) findViewById(R.id.tv_fun_same_series);
		
		boolean ispad=TDevice.isPhone(mContext);


		/** 用户榜单 */
		rlReaded = (LinearLayout) findViewById(R.id.rl_reader_readed);
		gvReadedList = (GridView) findViewById(R.id.rv_reader_readed);
		// Touches on this grid, on the story grid and on the book list feed the same tap detector
		// as the page. onTouchEvent1 always returns true, so the listener consumes them.
		gvReadedList.setOnTouchListener((v,event)-> onTouchEvent1(event));
		readUserAdapter = new FunReadUserAdapter(mContext,activity,isPhone);
		bookPhoto = "";
		/** 满分故事 */
		rlStory = (LinearLayout) findViewById(R.id.rl_reader_story);
		gvStoryList = (GridView) findViewById(R.id.rv_reader_story);
		storyAdapter = new FunStoryAdapter(mContext,pageType,bookCover,bookId,isPhone);
		gvStoryList.setOnTouchListener((v,event)-> onTouchEvent1(event));
		/** 猜你喜欢 */
		RecyclerView rvBook = (RecyclerView) findViewById(R.id.rv_reader_guess_book);
		bookCoverAdapter = new BookAdapter(activity);
		rvBook.setAdapter(bookCoverAdapter);

		// padSize sets the grid columns and also caps how many similar books are shown: 3 in this
		// case, otherwise 4.
		if(ispad && !isPhone){
			padSize = 3;
		}
		GridLayoutManager gridLayoutManager=new GridLayoutManager(mContext,padSize);
		gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
		rvBook.setLayoutManager(gridLayoutManager);
		rvBook.setHasFixedSize(true);

		/** 拍照 */
		ImageView ibtnTakePhoto = (ImageView) findViewById(R.id.ibtn_take_photo);
		ibtnTakePhoto.setOnClickListener((v)-> goToTakePhoto());
		rvBook.setOnTouchListener((v,event)-> onTouchEvent1(event));


		// Each press sends a new similar-books request and redraws the grid from the reply.
		tvExchange.setOnClickListener((v)->{
			getBookSimilar();

			baiduMtjEvent("RE_main","功能页_换一换");

		});

		tvSameSeries.setOnClickListener((v)->{
			toIntentSeries(moreTitle,itemId);

		});

		/** 重读此书 */
		ivReader.setOnClickListener((v)->{
			activity.gotoPageFirst();
			baiduMtjEvent("RE_retry","用户点击功能页的重读按钮");

		});


		// Runs on the main thread 10 ms after findView returns. loadFavorite reads userId, so
		// setUserInfo must have run before then. The server's likeBook value later overrides this
		// local state.
		tv_like.postDelayed(() ->{
			loadFavorite();
			loadData();
		},10);
		// The label text is the like state: showLikeView sets it to 我喜欢 when the book is not
		// liked, so a tap adds the book, and any other label asks before removing it.
		tv_like.setOnClickListener((v) -> {
			if(TextUtils.equals("我喜欢",tv_like.getText().toString().trim())){
				favBook(1);
			}else{
				showUnFavDialog();
			}

		});

		// The content is shifted only when the rect has a size. Tablets push it down by the
		// top-bar height plus the rect height; phones pad left and right by the rect width.
		if(rectTop.width() > 0 || rectTop.height() > 0){
			View ll_function_view = findViewById(R.id.ll_function_view);
			if(!isPhone) {
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_function_view.getLayoutParams();
				layoutParams.topMargin = getResources().getDimensionPixelSize(R.dimen.topbar_height)
						+ rectTop.height() ;
				ll_function_view.setLayoutParams(layoutParams);
			}else {
				ll_function_view.setPadding(rectTop.width(),0,rectTop.width(),0);

			}
		}

		//开启练习
		ll_practice.setOnClickListener((v) -> activity.openPracticePage());
	}
	
	

	private int padSize = 4;

	/**
	 * Confirming calls favBook(0), which closes the dialog once the server replies, whether it
	 * succeeds or fails.
	 */
	private void showUnFavDialog() {
		if (mDialog == null) {
			mDialog = new ConfirmDialog(activity);
			mDialog.setTitleText("确定从我喜欢中删除这本书吗");
			mDialog.setCancelText("取消");

			mDialog.setConfirmText("确定删除");
			mDialog.setConfirmTextColor(activity.getResources().getColor(R.color.orange_F16A17));
			mDialog.setOnButtonClickListener(new ConfirmDialog.ButtonClickListener() {
				@Override
				public void cancel() {
					mDialog.dismiss();
				}

				@Override
				public void ok() {
					favBook(0);
				}
			});
		}
		mDialog.show();
	}

	/**
	 * Mirrors a successful server like into the local table that loadFavorite reads.
	 */
	private void addMineFavor() {
		FavBookDb.getInstance().insert(new FavBook(m_bookId,String.valueOf(userId)));
	}

	/**
	 * 收藏图书
	 * @param status 1 收藏，0 取消收藏
	 */
	private void favBook(int status){
		ApiReader.favBook(m_bookId, status, new ApiResponseJsonListener() {
			@Override
			public void success(ApiResponseData result) {
				if (result != null && result.getFlag() == 1) {
					DebugLog.d("result:" + result);
					//此书是否收藏
					if (status == 1) {
						showLikeView(true);
						addMineFavor();
					} else {
						showLikeView(false);
						cancelFavor();
					}

					EventBus.getDefault().post(new FavEvent(true));
				}
				//关闭
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
			}

			@Override
			public void error(ApiResponseData result) {
				//关闭
				if (mDialog != null && mDialog.isShowing()) {
					mDialog.dismiss();
				}
			}
		});



	}

	/**
	 * Removes the same book and user key that addMineFavor inserted.
	 */
	private void cancelFavor() {
		FavBookDb.getInstance().delete(new FavBook(m_bookId,String.valueOf(userId)));
	}

	/**
	 * Reads both cached responses off the main thread. Each show method posts its view work back
	 * through postDelayed, so calling them from this worker is allowed. A missing entry leaves its
	 * section unchanged, and unparsable JSON is only printed.
	 */
	private void loadData() {
		new Thread(()->{
			String result = localDataCache.getAsString(m_bookId + "_similar");
			if (result != null){
				try {
					JSONObject data = new JSONObject(result);
					showViewBookSimilar(data);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			String readUserResult = localDataCache.getAsString(m_bookId + "_readuser_story");
			if (readUserResult != null){
				try {
					JSONObject data = new JSONObject(readUserResult);
					showViewUserOrAudio(data);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void setMutualActionCallback(Imutualaction mutualActionCallback, String bookCover) {
		m_callback = mutualActionCallback;
		this.bookCover = bookCover;
	}
	private String bookCover;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return onTouchEvent1(event);
	}

	/**
	 * Example: a down at 1000 ms at (100,100) is recorded, and its up schedules message 2 for 310
	 * ms later. A down at 1200 ms at (110,120) is 200 ms later and about 22.4 px away, so it
	 * removes that message and clears the state, and its up schedules nothing. The callback
	 * therefore fires only for a single tap.
	 */
	public boolean onTouchEvent1(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		
		DebugLog.d("advtouch   NewBookPageView  before "+ event.getAction()+" x = "+x +" y = "+y);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// The top-bar callback is delayed 310 ms, just over the 300 ms double-tap window,
				// so a quick second down can still cancel it before it fires. The up ending a
				// double tap, which cleared mLastDownTime, schedules nothing.
				if (mLastDownTime != 0) {
					m_showDictTopbarHandler.sendEmptyMessageDelayed(2, 310);
				}
				break;
			case MotionEvent.ACTION_DOWN:

				long curTime = System.currentTimeMillis();
				long f = curTime - mLastDownTime;
				DebugLog.d("advtouch   NewBookPageView  curtime " + curTime + " mLastDownTime = " + mLastDownTime +" f:"+ f);
				// 快速的第二次按下：取消延迟的顶栏回调
				if (curTime - mLastDownTime < 300
						&& (distanceBetweenDownEvent(x, y, mLastDownX, mLastDownY) < 40) ) {
					m_showDictTopbarHandler.removeMessages(2);

					mLastDownX = 0;
					mLastDownY = 0;
					mLastDownTime = 0;
					return true;
				}

				mLastDownX = x;
				mLastDownY = y;
				mLastDownTime = curTime;
				break;
		}
		return true;
	}
	
	/**
	 * Created without a Looper argument, so it runs on the thread that built the view. Message 2
	 * is the only one handled, and it needs m_callback, which setMutualActionCallback sets.
	 */
	private final Handler m_showDictTopbarHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 2)
				m_callback.bookpageviewonTouch(8, -9999, -9999, false, false);
		}
	};
	/**
	 * Time and position of the last first tap; a time of 0 means no first tap is pending.
	 */
	private long mLastDownTime = 0;
	private float mLastDownX = 0;
	private float mLastDownY = 0;
	/**
	 * Straight-line distance in pixels, compared against the 40 px double-tap radius.
	 */
	private double distanceBetweenDownEvent(float x1, float y1, float x2, float y2) {
		float distanceX = Math.abs(x1 - x2);
		float distanceY = Math.abs(y1 - y2);
		return Math.sqrt(distanceX * distanceX + distanceY * distanceY);
	}
	/**
	 * Only the id is kept; the name and image are ignored.
	 */
	@Override
	public void setUserInfo(long userId,String userName,String userImg) {
		this.userId = userId;
	}

	/**
	 * A reply with no retinfo is neither cached nor drawn, and errors are ignored. Otherwise the
	 * JSON overwrites the _similar cache entry that loadData reads next time.
	 */
	@Override
	public void getBookSimilar() {
			ApiReader.getBookSimilar(m_bookId,new ApiResponseJsonListener() {
				@Override
				public void success(ApiResponseData result) {
					bookSimilerJson = result.getRetinfo();
					if(bookSimilerJson==null){
						return;
					}
					LocalDataCache.get(FileUtil.getCacheFile()).put(m_bookId + "_similar", bookSimilerJson.toString());
					showViewBookSimilar(bookSimilerJson);
				}
				@Override
				public void error(ApiResponseData result) 
				{
				}
				
			});
	}

	/**
	 * Handles only the reply to openBookOne. optLong returns 0 when bookIds is missing, and that 0
	 * is still passed to toShowBook.
	 */
	@Override
	public void success(ApiResponseData result) {

		if (result.getRquestType() == ApiConstans.TEST_QUERY_BOOKONE) {
			DebugLog.d("result..success...." + result.getRetinfo());
			if(result.getRetinfo() != null){

				toShowBook(result.getRetinfo().optLong("bookIds"));
			}
		}
	}

	@Override
	public void recycle() 
	{
	}

	/**
	 * Caches the reply under the _readuser_story key that loadData reads, then renders it; errors
	 * are ignored.
	 */
	@Override
	public void getBookReadInfo()
	{
		ApiReader.getBookReadInfo(m_bookId,new ApiResponseJsonListener() {
			@Override
			public void success(ApiResponseData result)
			{
				LocalDataCache.get(FileUtil.getCacheFile()).put(m_bookId + "_readuser_story", result.getRetinfo().toString());
				showViewUserOrAudio(result.getRetinfo());
			}
			@Override
			public void error(ApiResponseData result) 
			{
			}
		});		
		
	}

	/**
	 * Example: six books with padSize 4 show only the first four through a subList view. When the
	 * reply has no series, the same-series button is hidden and the exchange button moves to the
	 * right edge.
	 */
	private void showViewBookSimilar(JSONObject bookSimilerJson) {
		ivCover.postDelayed(()->{
			List<Book> list ;
			SimilarResultBean similarResultBean = JsonUtils.parseData(bookSimilerJson.toString(), SimilarResultBean.class);
			SimilarSeriesBean similarSeries = similarResultBean.getSimilarSeries();
			if (similarSeries != null){
				moreTitle = similarSeries.getItemNameZh();
				itemId=  similarSeries.getItemId();
			}else {
				tvSameSeries.setVisibility(View.GONE);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvExchange.getLayoutParams();
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				tvExchange.setLayoutParams(layoutParams);
			}
			list =  similarResultBean.getList();
			if (list != null){
				if(list.size() > padSize){
					bookCoverAdapter.setBooks(list.subList(0,padSize));
				}else {
					bookCoverAdapter.setBooks(list);
				}
			}else {
				bookCoverAdapter.setBooks(list);
			}

			bookCoverAdapter.notifyDataSetChanged();
		},10);

	}

	/**
	 * Filled by showViewUserOrAudio; operMap and linkQuizBookId decide what the quiz button shows
	 * and opens.
	 */
	private String bookPhoto = "";
	private OperMap operMap = null;
	private String linkQuizBookId = null;

	private void showViewUserOrAudio(JSONObject retinfo) {
		ivCover.postDelayed(()->{
			// Removing the text null makes a JSON null value count as empty, so the cover stays in
			// place.
			bookPhoto = retinfo.optString("bookPhoto").replaceAll("null", "").trim();
			if(!TextUtils.isEmpty(bookPhoto)){
				ivCover.setVisibility(View.GONE);
				ivPhoto.setVisibility(View.VISIBLE);
				ImageLoaderManager.getLoader().displayNetImage(ivPhoto,bookPhoto,
						new ILoader.Options(R.drawable.defaultcover,
								R.drawable.defaultcover));
			}

			if(retinfo.has("operMap")){
				operMap = JsonUtils.parseData(retinfo.optString("operMap"),OperMap.class);
			}

			if(retinfo.has("linkedQuizBookId")){
				linkQuizBookId = retinfo.optString("linkedQuizBookId").replaceAll("null","").trim();
			}else{
				linkQuizBookId = null;
			}

			// A section is hidden when its list is missing or empty; otherwise its adapter gets
			// the new data.
			Map<String, List> stringListMap = readUserStory(retinfo);
			if(stringListMap != null){
				List readUsers = stringListMap.get("readUser");
				if(readUsers != null && !readUsers.isEmpty()){
					readUserAdapter.setData(readUsers);
					gvReadedList.setAdapter(readUserAdapter);
					readUserAdapter.notifyDataSetChanged();
				}else{
					gvReadedList.setVisibility(View.GONE);
					rlReaded.setVisibility(View.GONE);
				}
				List audioList = stringListMap.get("audio");
				if(audioList != null && !audioList.isEmpty()){
					storyAdapter.setData(audioList);
					gvStoryList.setAdapter(storyAdapter);
					storyAdapter.notifyDataSetChanged();

				}else{
					rlStory.setVisibility(View.GONE);
					gvStoryList.setVisibility(View.GONE);
				}
			}

			// A likeBook of 1 means liked; any other value, or a missing key, shows the book as
			// not liked.
			if (retinfo.has("likeBook")) {
				//1--有收藏
				int like = retinfo.optInt("likeBook");
				showLikeView(like == 1);
			}else {
				showLikeView(false);
			}

			// With no quiz id and no iReadIDo entry, the button is hidden and nothing below runs.
			if(TextUtils.isEmpty(linkQuizBookId)){
				if(operMap == null || operMap.getiReadIDo() == null){
					DebugLog.d("隐藏按钮");
					llQuizreader.setVisibility(View.GONE);
					return;
				}
			}

			// A quiz id wins over the story link. When iReadIDo exists but isShow is false, the
			// button keeps whatever visibility it had.
			if(!TextUtils.isEmpty(linkQuizBookId)){

				DebugLog.d("显示Quiz");
				ibtnQuizreader.setBackgroundResource(R.drawable.jr_icon_quiz);
				tvQuizreader.setText(mContext.getText(R.string.take_quiz_reader));
				llQuizreader.setVisibility(View.VISIBLE);
				ibtnQuizreader.setOnClickListener((v)-> {
					openBookOne(linkQuizBookId);
				});

				if(TextUtils.isEmpty(linkQuizBookId)){
					DebugLog.d("隐藏按钮");
					llQuizreader.setVisibility(View.GONE);
				}

			}else if(operMap != null && operMap.getiReadIDo().isShow){
				DebugLog.d("显示新编故事");
				ibtnQuizreader.setBackgroundResource(R.drawable.jr_icon_story);
				tvQuizreader.setText(mContext.getText(R.string.fun_new_rewriter));
				llQuizreader.setVisibility(View.VISIBLE);
				ibtnQuizreader.setOnClickListener((v)-> {
					toLinkActivity(operMap.getiReadIDo().target);
				});
			}

		},10);

	}

	/**
	 * Reached only for failures of the openBookOne request.
	 */
	@Override
	public void error(ApiResponseData result) {
		ToastUtils.showToast(mContext,mContext.getString(R.string.pull_to_refresh_network_error), ToastUtils.SHORT);
	}

	/**
	 * Returns null for null input; otherwise a map with readUser and audio entries, each present
	 * only when its array exists. Each element is made by cloning the previous object and filling
	 * it through jsonToVO.
	 */
	public Map<String, List> readUserStory(JSONObject retinfo){
		Map<String, List> map =null;
		if(retinfo != null)
		{
			JSONArray readListJsonObject = null;
			JSONArray audioListJsonObject = null;
			map = new Hashtable<String,List>();

			readListJsonObject = retinfo.optJSONArray("readList");
			audioListJsonObject = retinfo.optJSONArray("audioList");

			if(readListJsonObject != null)
			{
				FunReadUser readUser = new FunReadUser();
				List<Object> rdList = new ArrayList<Object>();
				for (int i = 0; i < readListJsonObject.length(); i++) {
					JSONObject overviewJson = readListJsonObject.optJSONObject(i);
					readUser = (FunReadUser) readUser.clone();
					readUser.jsonToVO(overviewJson);
					rdList.add(readUser);
				}
				map.put("readUser", rdList);
			}
			if(audioListJsonObject != null)
			{
				FunAudio audioUser = new FunAudio();
				List<Object> audioList = new ArrayList<Object>();
				for (int i = 0; i < audioListJsonObject.length(); i++) {
					JSONObject overviewJson = audioListJsonObject.optJSONObject(i);
					audioUser = (FunAudio) audioUser.clone();
					audioUser.jsonToVO(overviewJson);
					audioList.add(audioUser);
				}
				map.put("audio", audioList);
			}

		}
		return map;
	}

	/**
	 * 百度统计事件
     */
	private void baiduMtjEvent(String name,String msg){
		BaiduMtjUtils.onEvent(mContext, name, msg);
	}


	/**
	 * Reads the local favourites table on the main thread, keyed by book id and the user id as a
	 * string.
	 */
	private void loadFavorite(){
		showLikeView(FavBookDb.getInstance().isFav(m_bookId,String.valueOf(userId)));
	}

	/**
	 * 显示 我喜欢 和 取消
	 * @param like
	 */
	private void showLikeView(boolean like){
		if (like){
			iv_like.setImageResource(R.drawable.jr_icon_fav);
			tv_like.setText("不再喜欢");
		}else {
			iv_like.setImageResource(R.drawable.jr_icon_un_fav);
			tv_like.setText("我喜欢");
		}
	}

	/**
	 * 去拍照
	 */
	private void goToTakePhoto(){
		if (continueClick()){
			activity.takePhotoSave();
		}
	}

	/**
	 * The reply arrives in this view's success method under TEST_QUERY_BOOKONE.
	 */
	private void openBookOne(String linkQu){

		Map<String,Object> params=new HashMap<String, Object>();
		params.put("bookId", linkQu);
		params.put("readSource", "jr");

		ApiRequestHelper.postHandler(ApiConstans.getBookOne(), params,ApiConstans.TEST_QUERY_BOOKONE,this);
	}

	/**
	 * When CommonUtils.isCallByThird reports true, an action prefixed with the package name is
	 * sent: the SHOW_PRIMARY_DETAIL preference picks the detail screen (extra jrBookId) or the
	 * download screen (extra bookId). Otherwise the Weex details page opens. Every path finishes
	 * the reading activity.
	 */
	private void toShowBook(long bookIds) {

		if (CommonUtils.isCallByThird()) {
			Intent intent = new Intent();
			String packageName = mContext.getPackageName();

			boolean isPrimary = SPUtils.getInstance().getBoolean("SHOW_PRIMARY_DETAIL", false);
			DebugLog.d("MyLifecycleHandler show_primary_detail:" + isPrimary);
			if (isPrimary) {
				intent.setAction(packageName + ".action.primary.bookDetails");
				intent.putExtra("jrBookId", String.valueOf(bookIds));
				intent.putExtra("inner",true);
			} else {
				intent.setAction(packageName + ".action.book.single.download");
				intent.putExtra("bookId", String.valueOf(bookIds));
			}
			activity.startActivity(intent);
		} else {
			JrWeexUtils.openBookDetails(mContext,String.valueOf(bookIds));
		}

		activity.finish();
	}

	/**
	 * Example: a link story/1 becomes the JR base URL followed by story/1, while a link starting
	 * with http is used as it is. Title and value are sent empty, with flag 0.
	 */
	private void toLinkActivity(String link) {

		String target = "" ;


		if(!link.startsWith("http")) {
			target = NetConstants.getJrBaseUrl() + link;
		}else{
			target = link;
		}

		Bundle bundle = new Bundle();
		String value = "";
		String title = "";

		bundle.putString("title",title);
		bundle.putString("value",value);
		bundle.putString("link",target);
		bundle.putInt("flag",0);

		Intent intent = new Intent();
		intent.setAction(activity.getApplicationContext().getPackageName()+".action.jr.web");
		intent.putExtras(bundle);
		mContext.startActivity(intent);
		activity.finish();
	}

	/**
	 * Same rule as bookPhoto: a non-empty URL replaces the cover with the photo view. An empty URL
	 * leaves both views as they were.
	 */
	@Override
	public void setBookCoverUrl(String bookCoverUrl) 
	{
		String url = bookCoverUrl.replaceAll("null", "").trim();
		if(!TextUtils.isEmpty(url)){
			ivCover.setVisibility(View.GONE);
			ivPhoto.setVisibility(View.VISIBLE);
			ImageLoaderManager.getLoader().displayNetImage(ivPhoto, url,
					new ILoader.Options(R.drawable.defaultcover,
							R.drawable.defaultcover));
		}
	}

	/**
	 * Returns without effect while the title or the series id is empty, as it is before
	 * similar-series data arrives.
	 */
	private void toIntentSeries(String moreTitle, String series) {

		if(TextUtils.isEmpty(moreTitle) || TextUtils.isEmpty(series)){
			return;
		}

		Intent intent = new Intent();
		intent.putExtra("title",moreTitle);
		intent.putExtra("classId",series);
		intent.setAction(mContext.getPackageName() + ".action.jr.bookMore");
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * The practice entry is shown only for a non-null bean whose isAssessment is true.
	 */
	@Override
	public void updatePracticeStatus(PracticeInfoBean practiceInfoBean) {
		if (practiceInfoBean != null && practiceInfoBean.isAssessment()) {
			ll_practice.setVisibility(View.VISIBLE);
		} else {
			ll_practice.setVisibility(View.GONE);
		}
	}

}
