/*
 * Keyword search screen for one book: the typed keyword is POSTed to the search endpoint and the
 * hits are shown in a list. onCreate reads the user, book, base URL and page map from the intent,
 * sets up the toolbar and views, then creates the notes DAO. A successful response clears the
 * input and hides the keyboard. If its requestTag matches SEARCH_REQUEST, the "result" array
 * inside "netInfo" is flattened into one list of PepSearch.Data items for a new PepSearchAdapter.
 */
package com.telvolia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenvolin.R;
import com.telvolia.adapter.PepSearchAdapter;
import com.telvolia.api.ApiConstans;
import com.telvolia.bean.PepSearch;
import com.telvolia.bookreader.note.NoteData;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.ACallback;
import com.telvolia.corelib.http.request.PostRequest;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.readerDB.entitydao.NoteDataEntivtyDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class PepSearchActivtiy extends AppCompatActivity implements View.OnClickListener {
	private NoteDataEntivtyDao noteDaoDb;  
	/**
	 * These starting values are replaced in fromData, where a missing extra yields 0.
	 */
	private long userId=16;
	private long bookid=61119;
	private String pepUrl;
	private HashMap<Integer, String> pepPageHashMap;
	/**
	 * dealNetData builds the list only when the response's requestTag equals this value.
	 */
	private static int SEARCH_REQUEST = 102;
	/**
	 * When true, each hit is kept only if local notes exist for its page, and its pageIndex comes
	 * from the first note.
	 */
	static  boolean searchColltionFromLocal=false;
	private ListView containerListView;
	private EditText etSearch;
	private Context context;
	/**
	 * Looked up by page id to set pageName on each hit when the local-notes mode is off.
	 */
	private Map<String, String> pageIdCollectPageIndex = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context=this;
		setContentView(R.layout.activity_pepsearch);
		fromData();
		initToolBar();
		initView();
		dealPageData();
	}
	private void initView(){
        ((ImageButton)findViewById(R.id.myfavorite_back)).setOnClickListener(this);
		((TextView)findViewById(R.id.title_myfavorite)).setText("搜索");
		((ImageButton)findViewById(R.id.btnmenu_myfavorite)).setVisibility(View.GONE);
        ((ImageButton)findViewById(R.id.btnsearch_myfavorite)).setVisibility(View.GONE);
        ((CheckBox)findViewById(R.id.btnnote_myfavorite)).setVisibility(View.GONE);
        ((CheckBox)findViewById(R.id.btnshot_myfavorite)).setVisibility(View.GONE);
        etSearch= (EditText) findViewById(R.id.search_et_pep);
        ((LinearLayout)findViewById(R.id.llsearch_view)).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.tbtn_search_pep)).setOnClickListener(this);
        containerListView = (ListView) findViewById(R.id.lv_container_myfpep);
        // Any change of scroll state hides the soft keyboard.
        containerListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView v, int arg1) {
				InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
			
			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
			}
		});
	}
	
	/**
	 * The "bundleData" extra must be present, since its bundle is read without a null check.
	 */
	private void fromData(){
		 Intent intent = getIntent();
		 userId = intent.getLongExtra("userId", 0);
		 bookid = intent.getLongExtra("bookId", 0);
		 pepUrl = intent.getStringExtra("pepUrl");
		 Bundle bundle = intent.getBundleExtra("bundleData");
		 pepPageHashMap = (HashMap<Integer, String>) bundle.getSerializable("pageIndexData");
	}
	
	private void dealPageData(){
		noteDaoDb = new NoteDataEntivtyDao();
	}
	
	private void initToolBar(){
		Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		
		//获取ActionBar
		final ActionBar bar = getSupportActionBar();
		if(bar != null){
			//设置返回按钮图标
			bar.setHomeAsUpIndicator(R.drawable.btn_booklist_pep_selector);
			//决定是否显示左上角的返回图标
			bar.setDisplayHomeAsUpEnabled(false);
		
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.myfavorite_back){
			finish();
		}else if(v.getId()==R.id.tbtn_search_pep){
			submit();
		}
	}
	
	private void submit(){
		 String keyword = etSearch.getText().toString().trim();
		 // The text is trimmed first, so input of only spaces is rejected with a toast.
		 if(TextUtils.isEmpty(keyword)){
			 Toast.makeText(context, "搜索内容不能为空", Toast.LENGTH_SHORT).show();
		 }else{
			 requestData(SEARCH_REQUEST, keyword);
		 }
	}
	
	private void requestData(int reqType,  String keyword){
		  Map<String, Object> params = new HashMap<>();
		  params.put("userid", String.valueOf(userId));
		  params.put("bookid", String.valueOf(bookid));
		  params.put("os", "android");
		  params.put("count", 0);
		  params.put("index", 1);
		  // Every value except count and index is sent as a string; keyword is the trimmed text.
		  params.put("keyword", keyword);
		 
		  PostRequest request = ViseHttp.POST(ApiConstans.getSearchUrlPEP()).baseUrl(pepUrl).addParams(params);
		  request.request(new ACallback<String>() {

			@Override
			public void onSuccess(String data) {
				  try {
						JSONObject jsonObject = new JSONObject(data);
						// The input is cleared as soon as the body parses as JSON, before netInfo
						// is checked.
						clearSearchKeyword();
						JSONObject netInfo = jsonObject.optJSONObject("netInfo");
						// A missing requestTag reads as 0, which dealNetData ignores.
						int requestTag = jsonObject.optInt("requestTag");
						if(netInfo != null){
							// The netInfo object is turned back into text and parsed again by
							// JsonUtils under the key "result".
							dealNetData(requestTag, netInfo.toString());
						}
					} catch (Exception e) {
						// Parse errors are only printed; the list on screen stays as it was.
						e.printStackTrace();
					}
			}

			@Override
			public void onFail(int errCode, String errMsg) {
				
			}
			});
	}
	
	  
	  private void dealNetData(int requestTag ,String data){
		  if(requestTag == SEARCH_REQUEST){  
			  List<PepSearch> meList = new ArrayList<PepSearch>();
			  ArrayList<PepSearch.Data> itemList = new ArrayList<PepSearch.Data>();
			  meList.clear();
			  itemList.clear();
			  // A new adapter per search replaces the previous results entirely.
			  PepSearchAdapter pepSearchAdapter  = new PepSearchAdapter( this);
			  meList = JsonUtils.parseArrayData(data, "result", PepSearch.class);
			  // A null parse result still sets an empty list, clearing earlier results.
			  if(meList!= null){
					for(int i =0; i< meList.size(); i++){
						 if(meList.get(i).data != null){
							 for(int inner =0; inner <  meList.get(i).data.size();inner++){
								 PepSearch.Data tempData = meList.get(i).data.get(inner);
								 if(searchColltionFromLocal){
										ArrayList<NoteData> noteDatas = noteDaoDb.getCurPageNoteData(userId,String.valueOf(bookid), tempData.pageId, tempData.createdTime);
										// Hits with no notes for their page are dropped; a note
										// with pageIndex 4 gives the hit pageIndex 5.
										if(noteDatas.size() >=1){
											tempData.pageIndex = noteDatas.get(0).pageIndex+1;
											itemList.add(tempData);
										}
								 }else{
									 // The hit is kept either way; pageName is overwritten only
									 // when the page id is in the map.
									 if(pageIdCollectPageIndex.containsKey(tempData.pageId)){
										 tempData.pageName = pageIdCollectPageIndex.get(tempData.pageId);
									 }
									 itemList.add(tempData);
								 }
								
							 }
							
						 }
					 }
			  }
			  pepSearchAdapter.setData(itemList);
			  containerListView.setAdapter(pepSearchAdapter);
			  pepSearchAdapter.notifyDataSetChanged();
		  }
	  }
	  
	  private void clearSearchKeyword(){
		  etSearch.setText("");
		  InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		  // This only hides the keyboard and never opens it.
		  imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
	  }
}
