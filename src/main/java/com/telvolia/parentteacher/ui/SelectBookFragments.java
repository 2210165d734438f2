/*
 * Turns a JSON array of shelves, passed in through fragment arguments, into BookShelf objects with
 * their Books, and shows them in a ListView through TpBookCoverAdapters. newInstance stores the
 * JSON text, the library class and the more-URI in the arguments. On its first call onCreateView
 * parses them, inflates the layout and attaches the adapter, and later calls return the same view.
 * clear empties the parsed data, and onDestroy cancels the adapter's tasks.
 */
package com.telvolia.parentteacher.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telvolia.base.BaseFragment;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.parentteacher.adapter.TpBookCoverAdapters;
import com.telvolia.parentteacher.bean.BookShelf;
import com.telvolia.parentteacher.bean.Books;
import com.telvolia.util.event.ShelfEvent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import telvolia.kids_iread.R;

/**
 * 按书架分类显示书籍封面
 */

public class SelectBookFragments extends BaseFragment {

	/**
	 * Argument keys shared by newInstance, which writes them, and onCreateView, which reads them
	 * back.
	 */
	private static final String KEY_JSONSTR = "jasonstr";
	private static final String KEY_LIB_CLASS = "libclass";
	private static final String KEY_MORE_URI = "moreuri";
	private View mContentView;
    private TpBookCoverAdapters bookCoverAdapters;
    private ArrayList<BookShelf> bookShelfList;
    private int mLibClass;
    private String mMoreUri;
    /**
     * Set after the first onCreateView so later calls reuse mContentView instead of parsing and
     * inflating again.
     */
    private boolean mInitialized = false;

    public static SelectBookFragments newInstance(String jsonstr, int libClass, String moreUri) {
        SelectBookFragments selectBookFragments = new SelectBookFragments();
        Bundle args = new Bundle();
        args.putString(KEY_JSONSTR, jsonstr);
        args.putInt(KEY_LIB_CLASS, libClass);
        args.putString(KEY_MORE_URI,moreUri);
        selectBookFragments.setArguments(args);
        return selectBookFragments;
    }

    @Override
    public void clear() {
        // Empties and unlinks each shelf's book list before emptying the shelf list; the adapter
        // was given this same list, so it will show nothing after a refresh.
        if(bookShelfList != null && bookShelfList.size() > 0) {
            int len = bookShelfList.size();
            for (int i = 0; i < len; i++) {
                BookShelf shelf = bookShelfList.get(i);
                if(shelf.getBooksList() != null) {
                    shelf.getBooksList().clear();
                    shelf.setBooksList(null);
                }
            }
            bookShelfList.clear();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
    	DebugLog.d("Fragment onCreateView");
    	if(! mInitialized){
	    	Bundle args = getArguments();
			String jstr = args.getString(KEY_JSONSTR);
			mLibClass = args.getInt(KEY_LIB_CLASS);
			mMoreUri = args.getString(KEY_MORE_URI);
			JSONArray jar = null;
			// Empty or malformed JSON leaves jar null, so loadData yields an empty shelf list and
			// initViews attaches no adapter.
			if(! TextUtils.isEmpty(jstr)){
				try {
					jar = new JSONArray(jstr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			loadData(jar);
	    	mContentView = inflater.inflate(R.layout.tp_selectfragments_layout, container, false);
	    	initViews(mContentView);
	    	mInitialized = true;
    	}
        return mContentView;
    }

	private void loadData(JSONArray jar){
		if(bookShelfList == null)
			bookShelfList = new ArrayList<>();
		// Cleared first so that a repeated call replaces the shelves instead of adding to them.
		bookShelfList.clear(); //先清空当前的list
		if(jar != null && jar.length() > 0){
			DebugLog.d("data:" + jar);
			int len = jar.length();
			for(int i=0; i<len; i++){
				JSONObject obj = jar.optJSONObject(i);
				if( obj == null){
					continue;
				}
				BookShelf bsf = new BookShelf();
				// Both the English and Chinese shelf names take the same bs_name value; a missing
				// "bs" object leaves the shelf's fields unset.
				if(obj.optJSONObject("bs") != null){
					JSONObject bobj = obj.optJSONObject("bs");
					bsf.setBsId(bobj.optLong("bs_id"));
					bsf.setBsNameEn(bobj.optString("bs_name"));
					bsf.setBsNameZh(bobj.optString("bs_name"));
					bsf.setBsIconUri(bobj.optString("bs_icon_uri"));
				}
				if(obj.has("books")){
					JSONArray bsar = obj.optJSONArray("books");
					// A shelf whose books array is missing or empty gets no list set, and entries
					// that are not objects are skipped; each book's two names also share
					// book_name.
					if(bsar != null && bsar.length() > 0){
						int count = bsar.length();
						ArrayList<Books> booksList = new ArrayList<>();
						for(int j=0; j<count; j++){
							JSONObject bsobj = bsar.optJSONObject(j);
							if(bsobj == null)
								continue;
							Books book = new Books();
							book.setBookId(bsobj.optLong("book_id"));
							book.setNameEn(bsobj.optString("book_name"));
							book.setNameZh(bsobj.optString("book_name"));
							book.setThumb(bsobj.optString("book_cover_uri"));
							booksList.add(book);
						}
						bsf.setBooksList(booksList);
					}
				}
				// Each object entry adds a shelf, even one with no "bs" and no books.
				bookShelfList.add(bsf);
			}
		}
	}
	
	/**
     * 初始化UI设置
     */
    private void initViews(View view) {
       ListView booksList = (ListView)view.findViewById(R.id.lv_selectbook_content);
       // The adapter is created only when there is at least one shelf, so bookCoverAdapters stays
       // null for empty data.
       if(bookShelfList != null && bookShelfList.size() > 0){
    	   bookCoverAdapters = new TpBookCoverAdapters(getActivity(), bookShelfList, mLibClass, mMoreUri);
    	   booksList.setAdapter(bookCoverAdapters);
       }
    }
    
    public void refreshDisplay(){
    	// The adapter exists whenever the list was non-empty at initViews, which is why this
    	// checks the list rather than the adapter.
    	if(bookShelfList != null && bookShelfList.size() > 0){
     	   bookCoverAdapters.notifyDataSetChanged();
        }
    }

	@Override
	public void onEvent(ShelfEvent event) {
		
	}

	@Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the adapter's pending tasks and drops the reference once the fragment is
        // destroyed.
        if (bookCoverAdapters != null) {
            bookCoverAdapters.cancelAllTask();
            bookCoverAdapters = null;
        }
    }
}
