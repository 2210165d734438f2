/*
 * Shows a class's book-list reading reports in a pull-up-to-load list and lets the user cancel a
 * list. Data arrives either as JSON in the arguments or from ApiParentTeacher.getBookListReport,
 * and both paths end in showInPager. showInPager appends the parsed entries, rebuilds the adapter
 * and records the last entry's bltime as the cursor for the next page. Pulling up sends that
 * cursor, and the reply comes back through success. Cancelling goes from the adapter's returnBack
 * callback to a confirm dialog, which may drop the entry locally before calling cancelBooklist;
 * the reply to that call only closes the progress dialog.
 */
package com.telvolia.readstatisticscentre.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.api.remote.ApiParentTeacher;
import com.telvolia.base.BaseFragment;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.readstatisticscentre.adapters.BookListReportAdapter;
import com.telvolia.readstatisticscentre.been.BookListReport;
import com.telvolia.ui.dialog.AlertDialog;
import com.telvolia.ui.dialog.ProgressDialogUtils;
import com.telvolia.util.UIHelper;
import com.telvolia.util.event.ShelfEvent;
import com.telvolia.util.jsonParserUtils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import telvolia.kids_iread.R;

/***************************************** 
* functrion:书单阅读报告----fragment----bookListReport
******************************************/
public class BookListReportFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, ApiResponseJsonListener,BookListReportAdapter.BookListCancellistener {

	private long classId;
	private int type ;
	private int classNumber;
	private String json;
	private PullToRefreshListView lvBooklistReport;
	private BookListReportAdapter bookListReportAdapter;
	private ArrayList<BookListReport> bookListReportList;
	private int index = 0;  //已加载的条数
	/**
	 * Paging cursor: empty until the first page is shown, then the bltime of the last entry
	 * received; each pull-up request sends it.
	 */
	private String bltime_flg = "";
	/**
	 * True until the first load finishes; while it is true, an empty result shows no "nothing
	 * more" toast.
	 */
	private boolean FRISTTAG = true;

	/**
	 * classId, classNumber and type must not be null, since putLong and putInt unbox them.
	 */
	public static BookListReportFragment newInstance(Long classId,String json,
			Integer classNumber,Integer type) {

		BookListReportFragment bookListReportFragment = new BookListReportFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("classid", classId);
		bundle.putString("booklistjson", json);
		bundle.putInt("classnumber", classNumber);
		bundle.putInt("type", type);
		bookListReportFragment.setArguments(bundle);
		return bookListReportFragment;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View view = View.inflate(context,
				R.layout.fragment_booklistreadreport, null);
		this.classId = getArguments().getLong("classid");
		this.type = getArguments().getInt("type");
		this.json = getArguments().getString("booklistjson");
		this.classNumber = getArguments().getInt("classnumber");
		// Created before initData so that showInPager and success have a list to append to.
		bookListReportList = new ArrayList<>();
		initView(view);
		initData();

		return view;
	}

	@Override
	public void initView(View view) {
		
		lvBooklistReport = (PullToRefreshListView) view
				.findViewById(R.id.lv_booklist_report);
		lvBooklistReport.setOnItemClickListener(this);
		initPullView();
		pullLayout();
	}

	@Override
	public void initData() {

		// With JSON in the arguments, the first page is shown without a request, and FRISTTAG is
		// cleared only afterward so that first call never toasts; otherwise the first request goes
		// out with the empty cursor.
		if (json != null) {
			showInPager(json);
			FRISTTAG = false;
		} else {
			sendJsonRequest(bltime_flg);
		}
	}
	private void showInPager(String json){
		// json解析
		List<BookListReport> bookListReportList2 = JsonUtils
				.getBeanList(json, "bklist", BookListReport.class);
		// Each non-empty page is appended to the existing list and a fresh adapter is built over
		// the whole list; an empty or absent page leaves the list and the adapter untouched.
		if (bookListReportList2 != null && bookListReportList2.size() > 0) {
			bookListReportList.addAll(bookListReportList2);// 集合添加到list里，在页面上展现
			bookListReportAdapter = new BookListReportAdapter(context,bookListReportList, classId, classNumber, this, type);
			lvBooklistReport.setAdapter(bookListReportAdapter);
			// index still holds the count from before this page: for pages of 10 and 10, the first
			// call selects row 0 and the second selects row 10, the first new row.
			lvBooklistReport.getRefreshableView().setSelection(index);
			lvBooklistReport.onRefreshComplete();
			bookListReportAdapter.notifyDataSetChanged();
		} 

		try {
			// The JSON is parsed a second time only to detect an empty page and to read the last
			// entry's bltime.
			JSONArray arrayBook = new JSONObject(json).optJSONArray("bklist");

			if(arrayBook==null || arrayBook.length()==0){

				if(!FRISTTAG) {
					ToastUtils.showToast(context,
							this.getResources().getString(
									com.fenvolin.R.string.pulltorefresh_nothing),
							ToastUtils.SHORT);
					FRISTTAG = false;
				}
				lvBooklistReport.onRefreshComplete();

			}

			// Only a non-empty page moves the cursor, so pulling up after an empty page repeats
			// the same request.
			if (arrayBook != null&&arrayBook.length()>0) {
				int length = arrayBook.length();
				index += length;
				JSONObject object = arrayBook.optJSONObject(length - 1); //取最后一条
				bltime_flg = object.optString("bltime"); //记下最后一条的时间，用于加载下一页
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing and nulling the list makes success ignore a report reply that arrives after
		// destruction; cancelAllTask stops the adapter's pending work.
		if (bookListReportList != null) {
			bookListReportList.clear();
			bookListReportList = null;
		}
		if (bookListReportAdapter != null) {
			bookListReportAdapter.cancelAllTask();
			bookListReportAdapter = null;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// position indexes bookListReportList directly; the entry's bltime and unfinishedUids go
		// to the completion screen together with the fragment's type.
		BookListReport booklistreport = bookListReportList.get(position);
		String bltime = booklistreport.getBltime();
		int[] unfinishedUids = booklistreport.getUnfinishedUids();
		UIHelper.showBookReadCompleteActivity(context,  classId,  bltime, unfinishedUids, true,type);
	}

	@Override
	public void success(ApiResponseData result) {

		// Replies to both request types arrive here; the cancel reply only closes the progress
		// dialog opened in showCancelAlert.
		switch (result.getRquestType()) {
			case ApiConstans.TP_CANCEL_BKLIST:
				removeCancelData();
				break;
		case ApiConstans.TP_GET_BOOKLISTREPORT:
			if (bookListReportList == null) {
				break;
			}
			Object retinfo = result.getRetinfo();

			String json = retinfo.toString();
			DebugLog.d("------书单阅读报告-----" + json);


			// An exact text match for an empty list ends the refresh without parsing; any other
			// text, including an empty list formatted differently, goes through showInPager, which
			// does its own empty-page handling.
			if ("{\"bklist\":[]}".equals(json)) {
				if(!FRISTTAG)
					ToastUtils.showToast(context,
							this.getResources().getString(
									com.fenvolin.R.string.pulltorefresh_nothing),
							ToastUtils.SHORT);

				lvBooklistReport.onRefreshComplete();
			} else {
				if (!TextUtils.isEmpty(json)) {
					// The reply replaces the stored JSON.
					this.json = json;
					showInPager(json);
				}
			}
			// Cleared after any report reply, so only the first load stays silent when it is
			// empty.
			FRISTTAG = false;
			
			break;
		}
	}

	@Override
	public void error(ApiResponseData result) {
		// A failure of either request lands here: it closes a cancel progress dialog if one is
		// showing and stops the pull-up spinner.
		ProgressDialogUtils.dismiss();
		ToastUtils.showToast(context, getString(R.string.pull_to_refresh_network_error), ToastUtils.SHORT);
		lvBooklistReport.onRefreshComplete();
	}

	@Override
	public void onClick(View v) {
	}

	private void sendJsonRequest(String bltime) {
		// 用户访问，默认传-1
		ApiParentTeacher.getBookListReport(classId, -1,bltime, this,type);
	}

	// 刷新控件拉动布局
	private void pullLayout() {
		// Passing true for both start and end applies the labels to both loading layouts.
		ILoadingLayout startLabels = lvBooklistReport.getLoadingLayoutProxy(true,
				true);

		startLabels.setPullLabel(this.getResources().getString(
				com.fenvolin.R.string.pulltorefresh_up));
		startLabels.setReleaseLabel(this.getResources().getString(
				com.fenvolin.R.string.release_download_more));
		startLabels.setRefreshingLabel(this.getResources().getString(
				com.fenvolin.R.string.is_loading));

	}

	/**
	 * Only pulling from the end is enabled, so onPullDownToRefresh is never called and the list is
	 * never reloaded from the top.
	 */
	private void initPullView() {
		// 设置上拉加载
		lvBooklistReport.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// 设置监听器
		lvBooklistReport.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {

				sendJsonRequest(bltime_flg);
			}
		});
	}

	/**
	 * Called by the adapter when a row's cancel action is used; position is that row's index in
	 * bookListReportList.
	 */
	@Override
	public void returnBack(String bltime,int position) {

		showCancelAlert(bltime,position);
	}

	//取消预约确认框
	private void showCancelAlert(final String bltime, final int position){

		// The button labelled with the cancel string only dismisses the dialog; the one labelled
		// yes carries out the cancellation.
		new AlertDialog(context)
				.builder()
				.setTitle(context.getString(R.string.cancel_teacher_title))
				.setMsg(context.getString(R.string.cancel_teacher_message))
				.setCancelable(false)
				.setPositiveButton(context.getString(com.fenvolin.R.string.cancel),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								return ;
							}
						})
				.setNegativeButton(context.getString(R.string.yes),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								DebugLog.d("取消预约position:::"+position+":::current :::"+
										bookListReportList.get(position).getBltime() +":::effective---"+
								bookListReportList.get(position).isEffective());

								// An effective entry stays in the list and only the server call is
								// made; any other entry is removed locally first, so its row
								// disappears before the reply arrives.
								if(bookListReportList==null || bookListReportList.size()==0 || bookListReportList.get(position).isEffective()){
									//直接走接口
								} else {
									//移除当前列表 itemView
									bookListReportList.remove(position);

									if (position < bookListReportList.size()) {
										DebugLog.d("showCancelAlert->取消预约position:::"+position+":::current bookListTime :::"+
												bookListReportList.get(position).getBltime() +":::effective---"+
												bookListReportList.get(position).isEffective());
									}
									
									if (bookListReportAdapter != null) {
										if(bookListReportAdapter.getGvAdapterMap() != null){
											// Drops the grid adapter cached under the removed
											// row's Integer position key.
											bookListReportAdapter.getGvAdapterMap().remove(Integer.valueOf(position));
										}
										bookListReportAdapter.setBookListData(bookListReportList);
										lvBooklistReport.onRefreshComplete();
										bookListReportAdapter.notifyDataSetChanged();
									}
								}

								// This progress dialog stays up until success or error dismisses
								// it.
								ProgressDialogUtils.showProgress(context, false);
								/***
								 * 请求取消预约
 								 */
								ApiParentTeacher.cancelBooklist(classId, bltime, BookListReportFragment.this);
							}
						}).show();

	}
	private void removeCancelData(){

		ProgressDialogUtils.dismiss();
	}

	@Override
	public void onEvent(ShelfEvent shelfEvent) {

	}
	@Override
	public void clear() {
	}
}
