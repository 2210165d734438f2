/*
 * Runs a book search screen for either a parent or a teacher, where the user picks books and
 * either adds them to a basket or pushes them to kids or classes. The "parent" intent extra
 * chooses the layout, colours and whether kids or classes are loaded. Selected book ids live in
 * the key set of mChoosedMap, change through TeacherParentEvent, are saved to preferences as a
 * comma-separated string, and are counted in the title bar. Every API call reports back to this
 * activity, and success dispatches on the request type: loading the kid or class list then
 * requests the basket list, whose books fill mPreList and set the basket count. setSelect swaps
 * the search and filter fragments by hiding and showing them in one transaction.
 */
package com.telvolia.parentteacher.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fennolor.accountsdk.UserData;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiConstans;
import com.telvolia.api.remote.ApiParentTeacher;
import com.telvolia.base.BaseActivity;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.event.ProgressEvent;
import com.telvolia.parentteacher.TeacherParentEvent;
import com.telvolia.parentteacher.bean.Books;
import com.telvolia.parentteacher.bean.TpClass;
import com.telvolia.parentteacher.bean.TpKid;
import com.telvolia.parentteacher.util.TpPreferenceUtils;
import com.telvolia.ui.dialog.ProgressDialogUtils;
import com.telvolia.util.PreferenceUtils;
import com.telvolia.util.UIHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import telvolia.kids_iread.R;

public class TpSearchActivity extends BaseActivity implements View.OnClickListener,
		ApiResponseJsonListener {
	/**
	 * Request code handed to the basket screen, so that onActivityResult reloads the basket list
	 * when that screen returns.
	 */
	private static final int REQUEST_CODE_GOASKET = 1;
	/**
	 * Compared in onActivityResult together with the popup window's own add-class code; either one
	 * causes the class list to be fetched again.
	 */
	private static final int REQUEST_CODE_ADDCLASS = 2;

	private RelativeLayout rlProcess;
	private RelativeLayout bottomLayout;

	private TextView tvSearch;
	private TextView tvFilter;
	private TextView tvSearchPad;
	private TextView tvFilterPad;

	private TextView mTvGoBasket;
	private TextView mtvTitle;

	private ImageButton mBtnGoBasket;
	private Button mBtnAddToBasket;
	private Button mBtnPush;

	private LinearLayout llSearchPad;
	private LinearLayout llFilterPad;
	private LinearLayout llSearch;
	private LinearLayout llFilter;

	private TpSearchFragment searchFragment;
	private TpFilterFragment filterFragment;

	/**
	 * Basket books parsed from the TP_GET_PRELIST response; its size is the number shown on the
	 * basket button. It stays null until a response holds at least one book.
	 */
	private List<Books> mPreList = null;
	/**
	 * Kids for parent mode, created lazily by parseKidList; while null or empty, the push button
	 * shows a hint popup instead of the kid picker.
	 */
	private List<TpKid> mKidList = null;
	/**
	 * Classes for teacher mode; it plays the same gating role for the push button as mKidList does
	 * in parent mode.
	 */
	private List<TpClass> mClassList = null;

	/**
	 * Decides whether the phone tab views or the pad tab views are looked up in initView; only one
	 * set is assigned, and the other set of fields stays null.
	 */
	private boolean isPhone;

	public ImageView searchSelectedOk;

	private ImageView mIvBasket;

	private View rootView;

	private TpPopupWindow mTpPopupWindow;

	private TranslateAnimation mAnim;

	/**
	 * The key set is the current selection of book ids; this class only ever stores the empty
	 * string as the value.
	 */
	public HashMap<Long, String> mChoosedMap = new HashMap<>();

	/**
	 * Defaults to parent mode and is read in init before any layout or colour decision depends on
	 * it.
	 */
	public boolean mParentCenter = true;

	@Override
	protected void init(Bundle savedInstanceState) {
		// Without the extra the default stays true, so the screen runs in parent mode.
		if (getIntent().hasExtra("parent")) {
			mParentCenter = getIntent().getBooleanExtra("parent", true);
		}
		if (mParentCenter) {
			rootView = LayoutInflater.from(context).inflate(
					R.layout.activity_search_parent, null);
		} else {
			rootView = LayoutInflater.from(context).inflate(
					R.layout.activity_search_teacher, null);
		}
		// The inflated root is kept because the push popups are shown anchored to it.
		super.setContentView(rootView);
		// Registration lets both onEvent methods receive bus events; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		isPhone = TDevice.isPhone(context);
		// Restores the selection saved by refreshSelectedBooksToPref, so it survives leaving and
		// reopening the screen.
		initSelectedBooksFromPref();
	}

	@Override
	public void resetStatusBarColor() {
		// The status bar tint follows the mode, matching the header colour set in initView.
		if (mParentCenter) {
			getWindow().setStatusBarColor(
					getResources()
							.getColor(com.fenvolin.R.color.parent_titlebar_color));
		} else {
			getWindow().setStatusBarColor(
					getResources()
							.getColor(com.fenvolin.R.color.teacher_titlebar_color));
		}
	}

	@Override
	public void initView() {
		ImageView ivBack = (ImageView) findViewById(R.id.iv_titlebar_back);

		ivBack.setVisibility(View.VISIBLE);
		ivBack.setOnClickListener(this);

		searchSelectedOk = (ImageView) findViewById(R.id.search_selected_ok);

		rlProcess = (RelativeLayout) findViewById(R.id.rl_search_loading_bar);
		// A view that is not clickable does not consume touches, so taps made while the loading
		// bar shows still reach the views beneath it.
		rlProcess.setClickable(false);
		rlProcess.setFocusable(false);

		// Phones show the search/filter tabs in the select-title row; other devices show the pad
		// row. The click ids of both sets lead to the same cases in onClick.
		if (isPhone) {
			LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_search_select_title);
			linearLayout.setVisibility(View.VISIBLE);
			llSearch = (LinearLayout) findViewById(R.id.ll_search_search);
			llSearch.setOnClickListener(this);
			llFilter = (LinearLayout) findViewById(R.id.ll_search_filter);
			llFilter.setOnClickListener(this);
			tvSearch = (TextView) findViewById(R.id.tv_search_search);
			tvFilter = (TextView) findViewById(R.id.tv_search_filter);
		} else {
			LinearLayout llSPad = (LinearLayout) findViewById(R.id.ll_search_pad);
			llSPad.setVisibility(View.VISIBLE);
			llSearchPad = (LinearLayout) findViewById(R.id.ll_search_search_pad);
			llSearchPad.setOnClickListener(this);
			llFilterPad = (LinearLayout) findViewById(R.id.ll_search_filter_pad);
			llFilterPad.setOnClickListener(this);
			tvSearchPad = (TextView) findViewById(R.id.tv_search_search_pad);
			tvFilterPad = (TextView) findViewById(R.id.tv_search_filter_pad);
		}

		mtvTitle = (TextView) findViewById(R.id.tv_titlebar_title);
		mTvGoBasket = (TextView) findViewById(R.id.tv_go_basket);
		mBtnGoBasket = (ImageButton) findViewById(R.id.btn_go_basket);
		mBtnAddToBasket = (Button) findViewById(R.id.btn_add_to_basket);
		mBtnPush = (Button) findViewById(R.id.btn_recoommend);

		RelativeLayout rlHeader = (RelativeLayout) findViewById(R.id.rl_common_header);
		if (mParentCenter){
			rlHeader.setBackgroundResource(com.fenvolin.R.color.parent_main_color);
		}else {
			rlHeader.setBackgroundResource(com.fenvolin.R.color.teacher_main_color);
		}
		// A null tvFilter means the pad views were used. setSelect(0) just below sets these
		// colours again for the current mode.
		if (tvFilter == null) {
			tvFilterPad.setTextColor(ContextCompat.getColor(context, com.fenvolin.R.color.parent_main_color));
		} else {
			tvFilter.setTextColor(ContextCompat.getColor(context, com.fenvolin.R.color.parent_main_color));
		}

		mIvBasket = (ImageView) findViewById(R.id.iv_basket_icon);

		bottomLayout = (RelativeLayout) findViewById(R.id.rl_belowbar);

		// Opening on the search tab also creates searchFragment, which refreshTitle needs before
		// it can call isHidden.
		setSelect(0);
	}

	@Override
	public void initData() {
		// Parent mode loads kids and teacher mode loads classes. Either success then requests the
		// basket list, so the basket count arrives second.
		if (mParentCenter){
			ApiParentTeacher.getKidList(this);
		}else {
			ApiParentTeacher.getClassList(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from the basket screen reloads the basket list. Both add-class codes reload the
		// class list instead.
		if (requestCode == REQUEST_CODE_GOASKET) {
			ApiParentTeacher.getBasketBookList(TpSearchActivity.this);
		} else if (requestCode == REQUEST_CODE_ADDCLASS
				|| requestCode == TpPopupWindow.REQUEST_CODE_ADDCLASS_FROMPOPWIN) {
			ApiParentTeacher.getClassList(this);
		}
	}

	@Override
	public void setListener() {

		mBtnGoBasket.setOnClickListener(arg0 -> {
			// Reports a named event through pastBaiduMtjEvent before opening the basket screen
			// with the mode flag.
			pastBaiduMtjEvent("teacherGotoBasket", "教师中心预选书单");
			UIHelper.showTpBasketActivity(context,
					REQUEST_CODE_GOASKET,mParentCenter);
		});

		mBtnAddToBasket.setOnClickListener(arg0 -> {
			// Joins the selected ids with commas, e.g. keys 12 and 34 give "12,34". The order
			// follows HashMap iteration, not the order of selection. The progress dialog is
			// dismissed in success or error.
			if (mChoosedMap != null && mChoosedMap.size() > 0) {
				pastBaiduMtjEvent("teacherAddtoBasket", "教师中心加入预选书单");
				int i = 0;
				ProgressDialogUtils.showProgress(this,
                        false);
				String content = "";
				StringBuilder stringBuilder = new StringBuilder();
				for (Map.Entry<Long, String> entry : mChoosedMap.entrySet()) {
					if (i == 0) {
						stringBuilder.append(entry.getKey());
					} else {
						stringBuilder.append(",");
						stringBuilder.append(entry.getKey());
					}
					i++;
				}
				content = stringBuilder.toString();
				ApiParentTeacher.selectBooksToBasket(TpSearchActivity.this,
						content);
			} else {
				ToastUtils.showToast(context,
						com.fenvolin.R.string.selectbook_first,
						ToastUtils.SHORT);
			}
		});

		mBtnPush.setOnClickListener(v -> {
			// The popup is built once, with its width taken from a dimension resource and a
			// wrap-content height, and is reused on later clicks.
			if (mTpPopupWindow == null) {
				int mWidth = (int) getResources().getDimension(R.dimen.tp_push_window_width);
				mTpPopupWindow = new TpPopupWindow(TpSearchActivity.this,
						mWidth, LayoutParams.WRAP_CONTENT, true);
			}
			// Parent mode needs at least one kid and teacher mode at least one class. Without one,
			// a hint popup appears; with one but no selected books, a toast asks the user to pick
			// books first.
			if (mParentCenter) {
				if (mKidList != null && mKidList.size() > 0) {
					if (mChoosedMap != null && mChoosedMap.size() > 0) {
						int i = 0;
						String content = "";
						StringBuilder stringBuilder = new StringBuilder();
						for (Map.Entry<Long, String> entry : mChoosedMap
								.entrySet()) {
							if (i == 0) {
								stringBuilder.append(entry.getKey());
							} else {
								stringBuilder.append(",");
								stringBuilder.append(entry.getKey());
							}
							i++;
						}
						content = stringBuilder.toString();
						// Passes the comma-joined ids built in the same way as for the basket, so
						// the popup can push exactly those books to the chosen kids.
						mTpPopupWindow.showSelectKidsWindow(rootView,
								mKidList, content, TpSearchActivity.this,
								false);
					} else {
						ToastUtils.showToast(context,
								com.fenvolin.R.string.selectbook_first,
								ToastUtils.SHORT);
					}
				} else {

					// Hint kind 1 is used in parent mode, and the teacher branch below passes 2.
					mTpPopupWindow.showHintPopupWindow(
							1, rootView, 0L, false,TpSearchActivity.this);
				}
			} else {
				if (mClassList != null && mClassList.size() > 0) {
					if (mChoosedMap != null && mChoosedMap.size() > 0) {
						int i = 0;
						String content = "";
						StringBuilder stringBuilder = new StringBuilder();
						for (Map.Entry<Long, String> entry : mChoosedMap
								.entrySet()) {
							if (i == 0) {
								stringBuilder.append(entry.getKey());
							} else {
								stringBuilder.append(",");
								stringBuilder.append(entry.getKey());
							}
							i++;
						}
						content = stringBuilder.toString();
						mTpPopupWindow.showSelectClassesWindow(
								rootView, mClassList, content,
								TpSearchActivity.this, false);
					} else {
						ToastUtils.showToast(context,
								com.fenvolin.R.string.selectbook_first,
								ToastUtils.SHORT);
					}
				} else {

					mTpPopupWindow.showHintPopupWindow(
							2, rootView, 0L, false,TpSearchActivity.this);
				}
			}
		});
	}

	/**
	 * Parses the saved string back into keys, e.g. "12,34" gives keys 12 and 34 with empty values.
	 * Long.valueOf throws NumberFormatException on any piece that is not numeric.
	 */
	public void initSelectedBooksFromPref() {
		String booksStr = PreferenceUtils
				.getBookLibSelectedBook(getApplicationContext());
		if (!TextUtils.isEmpty(booksStr)) {
			String[] books = booksStr.split(",");
			if (books.length > 0) {
				for (String b : books) {
					mChoosedMap.put(Long.valueOf(b), "");
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Back closes the screen. Phone and pad tab ids share cases, so both layouts switch tabs
		// the same way.
		switch (v.getId()) {
		case R.id.iv_titlebar_back:
			finish();
			break;
		case R.id.ll_search_filter:
		case R.id.ll_search_filter_pad:
			setSelect(1);
			break;
		case R.id.ll_search_search:
		case R.id.ll_search_search_pad:
			setSelect(0);
			break;

		default:
			break;
		}
	}

	private void parseKidList(JSONObject retInfo) {
		// Caches the raw response under the current user id. A response without "kids" caches an
		// empty string and leaves mKidList untouched.
		if (retInfo != null && retInfo.has("kids")) {
			TpPreferenceUtils.saveKidlist(context,
					UserData.getInstance(context).getUid(),
					retInfo.toString());
			JSONArray classesArray = retInfo.optJSONArray("kids");
			if (classesArray != null && classesArray.length() > 0) {
				int arrLen = classesArray.length();
				for (int i = 0; i < arrLen; i++) {
					// The list is created only when the array has an entry, so an empty "kids"
					// array leaves mKidList null and push shows the hint popup.
					if (mKidList == null) {
						mKidList = new ArrayList<>();
					}
					JSONObject kidsObject = classesArray.optJSONObject(i);
					TpKid tpKid = new TpKid();
					tpKid.uid = kidsObject.optLong("uid");
					tpKid.nikename = kidsObject.optString("nickname");
					mKidList.add(tpKid);
				}
			}
		} else {
			TpPreferenceUtils.saveKidlist(context,
					UserData.getInstance(context).getUid(), "");
		}
	}

	@Override
	public void success(ApiResponseData result) {
		// Any successful response hides the loading bar before the type-specific handling runs.
		showLoading(false);
		switch (result.getRquestType()) {
		case ApiConstans.TP_GET_PRELIST:
			parsePreList(result.getRetinfo());
			refreshTitle();
			break;
		case ApiConstans.TP_ADD_TO_BASKET:
			// After adding to the basket the selection is emptied and saved as "", the fragment
			// redraws, and the basket list is fetched again so the count updates. The
			// fly-to-basket animation then plays.
			ProgressDialogUtils.dismiss();
			if (mChoosedMap != null) {
				mChoosedMap.clear();
			}
			refreshSelectedBooksToPref();
			refreshDisplay();
			ApiParentTeacher.getBasketBookList(this);
			startAnimation();
			refreshTitle();
			ToastUtils.showToast(context, getResources()
							.getString(com.fenvolin.R.string.book_detail_addsuccess),
					ToastUtils.SHORT);
			break;
		// Both list responses chain into the basket request, which ends in TP_GET_PRELIST and
		// refreshTitle.
		case ApiConstans.TP_GET_KIDLIST:
			parseKidList(result.getRetinfo());
			ApiParentTeacher.getBasketBookList(this);
			break;
		case ApiConstans.TP_GET_ClASSLIST:
			parseClassList(result.getRetinfo());
			ApiParentTeacher.getBasketBookList(this);
			break;
		case ApiConstans.TP_PUSH_BOOKS:
			// A push clears the selection just as adding to the basket does, but does not fetch
			// the basket list again.
			ProgressDialogUtils.dismiss();
			if (mChoosedMap != null) {
				mChoosedMap.clear();
			}
			refreshSelectedBooksToPref();
			refreshTitle();
			refreshDisplay();

			ToastUtils.showToast(context,
					com.fenvolin.R.string.book_detail_pushsuccess,
					ToastUtils.SHORT);
			break;

		default:
			break;
		}
	}

	/**
	 * 选中图书列表更新的事件
	 */
	public void onEvent(TeacherParentEvent event) {
		// Only TYPE_BOOK_CHECKED_CHANGED is handled: boolInfo true adds Id and false removes it.
		// Adding an id that is already there, or removing one that is absent, changes nothing. The
		// selection is then saved and the title count updated.
		if (event.eventType == TeacherParentEvent.TYPE_BOOK_CHECKED_CHANGED) {
			Long bookid = event.Id;
			boolean choOrDel = event.boolInfo;
			if (choOrDel) {
				Log.d("checked", "check add " + bookid);
			} else {
				Log.d("checked", "check remove " + bookid);
			}
			if (choOrDel) {
				if (!mChoosedMap.containsKey(bookid)) {
					mChoosedMap.put(bookid, "");
				}
			} else {
				if (mChoosedMap.containsKey(bookid)) {
					mChoosedMap.remove(bookid);
				}
			}
			refreshSelectedBooksToPref();
			refreshTitle();
		}
	}

	/**
	 * Writes the keys joined by commas, e.g. "12,34", or an empty string when nothing is selected;
	 * initSelectedBooksFromPref reads this format back.
	 */
	public void refreshSelectedBooksToPref() {
		if (mChoosedMap != null && mChoosedMap.size() > 0) {
			int i = 0;
			StringBuilder stringBuilder = new StringBuilder();
			for (Iterator<Long> it = mChoosedMap.keySet().iterator(); it
					.hasNext();) {
				if (i == 0) {
					stringBuilder.append(it.next());
				} else {
					stringBuilder.append(",");
					stringBuilder.append(it.next());
				}
				i++;
			}
			PreferenceUtils.saveBooklibSelectedBook(getApplicationContext(),
					stringBuilder.toString());
		} else {
			PreferenceUtils.saveBooklibSelectedBook(getApplicationContext(), "");
		}
	}

	private void refreshTitle() {
		// The title is the active tab name followed by choosed_1, the selected count and
		// choosed_2, e.g. 3 picks give the search name, choosed_1, "3", choosed_2. A hidden
		// searchFragment means the filter tab is showing.
		if (mChoosedMap != null && mChoosedMap.size() > 0) {
			if (searchFragment.isHidden()) {
				mtvTitle.setText(
						getResources().getString(R.string.filter)
								+ getResources().getString(com.fenvolin.R.string.choosed_1)
								+ mChoosedMap.size()
								+ getResources().getString(com.fenvolin.R.string.choosed_2));
			} else {
				mtvTitle.setText(
						getResources().getString(R.string.search)
								+ getResources().getString(com.fenvolin.R.string.choosed_1)
								+ mChoosedMap.size()
								+ getResources().getString(com.fenvolin.R.string.choosed_2));
			}
		} else {
			if (searchFragment.isHidden()) {
				mtvTitle.setText(
						getResources().getString(R.string.filter) + getResources().getString(com.fenvolin.R.string.choosed_1)
								+ "0" + getResources().getString(com.fenvolin.R.string.choosed_2));
			} else {
				mtvTitle.setText(
						getResources().getString(R.string.search) + getResources().getString(com.fenvolin.R.string.choosed_1)
								+ "0"
								+ getResources().getString(com.fenvolin.R.string.choosed_2));
			}
			mTvGoBasket.setText("0");
		}
		// The basket count always comes from mPreList, which overwrites the "0" set above; e.g.
		// three basket books show "3".
		if (mPreList != null && mPreList.size() > 0) {
			mTvGoBasket.setText(String.valueOf(mPreList.size()));
		} else {
			mTvGoBasket.setText("0");
		}
	}

	private void parsePreList(JSONObject retinfo) {
		// Caches the raw response under the user id, then clears the old list so the new response
		// replaces it. Without "books" nothing is cached and the list is left unchanged.
		if (retinfo != null && retinfo.has("books")) {
			TpPreferenceUtils.savePrelist(context,
					UserData.getInstance(context).getUid(),
					retinfo.toString());
			if (mPreList != null) {
				mPreList.clear();
			}
			JSONArray booksArray = retinfo.optJSONArray("books");
			if (booksArray != null && booksArray.length() > 0) {
				int arrLen = booksArray.length();
				for (int i = 0; i < arrLen; i++) {
					if (mPreList == null) {
						mPreList = new ArrayList<>();
					}
					JSONObject bookObject = booksArray.optJSONObject(i);
					Books book = new Books();
					book.setBookId(bookObject.optLong("book_id"));
					// The same book_name value fills both the English and Chinese name fields.
					book.setNameEn(bookObject.optString("book_name"));
					book.setNameZh(bookObject.optString("book_name"));
					book.setThumb(bookObject.optString("book_cover_uri"));
					book.setRate(bookObject.optDouble("book_score"));
					mPreList.add(book);
				}
			}
		}
	}

	private void parseClassList(JSONObject retInfo) {
		// Parsed like parsePreList, but a response without "classes" caches an empty string. The
		// existing list is left unchanged in that case.
		if (retInfo != null && retInfo.has("classes")) {
			TpPreferenceUtils.saveClasslist(context,
					UserData.getInstance(context).getUid(),
					retInfo.toString());
			// the class list is fetched again after adding a class
			if (mClassList != null) {
				mClassList.clear();
			}
			JSONArray classesArray = retInfo.optJSONArray("classes");
			if (classesArray != null && classesArray.length() > 0) {
				int arrLen = classesArray.length();

				for (int i = 0; i < arrLen; i++) {
					if (mClassList == null) {
						mClassList = new ArrayList<>();
					}
					JSONObject classObject = classesArray.optJSONObject(i);
					TpClass tpClass = new TpClass();
					tpClass.id = classObject.optLong("id");
					tpClass.name = classObject.optString("name");
					tpClass.type = classObject.optInt("type");
					mClassList.add(tpClass);
				}
			}
		} else {
			TpPreferenceUtils.saveClasslist(
					context, UserData.getInstance(context).getUid(), "");
		}
	}

	/**
	 * Progress events are only logged.
	 */
	public void onEvent(ProgressEvent event) {
		DebugLog.d("event = " + event.eventType);

	}

	public void refreshDisplay() {
		// Only the visible search fragment is told to redraw, so a change made while filtering
		// does not redraw it until later.
		if (searchFragment != null && !searchFragment.isHidden()) {
			searchFragment.refreshDisplay();
		}
	}

	@Override
	public void error(ApiResponseData data) {
		// For any failed request, the loading bar and the progress dialog are closed; the
		// selection is left as it was.
		showLoading(false);
		DebugLog.d("result=" + data.getRetinfo());
		ProgressDialogUtils.dismiss();
	}

	/***
	 * 点击选择了齐一个fragment
	 */
	private void setSelect(int i) {
		// Both fragments are hidden first, then the chosen one is added on first use or shown
		// again later, all in one transaction. Index 0 is search and 1 is filter; any other index
		// leaves both hidden.
		FragmentManager fManager = getSupportFragmentManager();
		FragmentTransaction transaction = fManager.beginTransaction();
		hideFragment(transaction);

		switch (i) {
		case 0:// 查询
			if (searchFragment == null) {
				searchFragment = new TpSearchFragment();
				transaction.add(R.id.ll_search_contentview, searchFragment);
			} else {
				transaction.show(searchFragment);
			}
			// The chosen tab gets white text on a shape in the mode colour, and the other tab gets
			// a white shape with text in the mode colour.
			if (isPhone) {
				tvSearch.setTextColor(getResources().getColor(R.color.white));
				llFilter.setBackgroundResource(R.drawable.search_title_right_white_shap);
				if (mParentCenter) {
					llSearch.setBackgroundResource(R.drawable.search_title_left_shap_parent);
					tvFilter.setTextColor(getResources().getColor(
							com.fenvolin.R.color.parent_main_color));
				} else {
					llSearch.setBackgroundResource(R.drawable.search_title_left_shap_teacher);
					tvFilter.setTextColor(getResources().getColor(
							com.fenvolin.R.color.teacher_main_color));
				}
			} else {
				tvSearchPad.setTextColor(getResources().getColor(R.color.white));
				if (mParentCenter) {
					llSearchPad.setBackgroundResource(R.drawable.search_title_left_pad_shap_parent);
					llFilterPad.setBackgroundResource(R.drawable.search_title_right_white_pad_shap_parent);
					tvFilterPad.setTextColor(getResources().getColor(
							com.fenvolin.R.color.parent_main_color));
				} else {
					llSearchPad.setBackgroundResource(R.drawable.search_title_left_pad_shap_teacher);
					llFilterPad.setBackgroundResource(R.drawable.search_title_right_white_pad_shap_teacher);
					tvFilterPad.setTextColor(getResources().getColor(
							com.fenvolin.R.color.teacher_main_color));
				}
			}
			// The search tab shows the bottom action bar and basket icon. The filter tab hides
			// them and shows the confirm icon.
			searchSelectedOk.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
			mIvBasket.setVisibility(View.VISIBLE);
			break;
		case 1:// 筛选
			// Hides the soft keyboard that search input may have left open before the filter view
			// appears.
			close(context);
			if (filterFragment == null) {
				filterFragment = new TpFilterFragment();
				transaction.add(R.id.ll_search_contentview, filterFragment);
			} else {
				transaction.show(filterFragment);
			}
			if (isPhone) {
				llSearch.setBackgroundResource(R.drawable.search_title_left_white_shap);
				tvFilter.setTextColor(getResources().getColor(R.color.white));
				if (mParentCenter) {
					tvSearch.setTextColor(getResources().getColor(
							com.fenvolin.R.color.parent_main_color));
					llFilter.setBackgroundResource(R.drawable.search_title_right_shap_parent);
				} else {
					tvSearch.setTextColor(getResources().getColor(
							com.fenvolin.R.color.teacher_main_color));
					llFilter.setBackgroundResource(R.drawable.search_title_right_shap_teacher);
				}
			} else {
				tvFilterPad.setTextColor(getResources().getColor(R.color.white));
				if (mParentCenter) {
					llSearchPad.setBackgroundResource(R.drawable.search_title_left_white_pad_shap_parent);
					tvSearchPad.setTextColor(getResources().getColor(
							com.fenvolin.R.color.parent_main_color));
					llFilterPad.setBackgroundResource(R.drawable.seach_title_right_pad_shap_parent);
				} else {
					llSearchPad.setBackgroundResource(R.drawable.search_title_left_white_pad_shap_teacher);
					tvSearchPad.setTextColor(getResources().getColor(
							com.fenvolin.R.color.teacher_main_color));
					llFilterPad.setBackgroundResource(R.drawable.seach_title_right_pad_shap_teacher);
				}

			}
			searchSelectedOk.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.GONE);
			mIvBasket.setVisibility(View.GONE);
			break;

		default:
			break;
		}
		transaction.commit();
	}

	private void hideFragment(FragmentTransaction transaction) {
		// Either fragment may still be null before its first selection, so each is hidden only if
		// it exists.
		if (filterFragment != null) {
			transaction.hide(filterFragment);
		}
		if (searchFragment != null) {
			transaction.hide(searchFragment);
		}
	}

	public void showLoading(boolean show) {
		// Toggles the overlay between VISIBLE and GONE; GONE also frees its layout space.
		if (show) {
			rlProcess.setVisibility(View.VISIBLE);
		} else {
			rlProcess.setVisibility(View.GONE);
		}
	}

	private void close(Context context) {
		// Hides the keyboard through the focused view's window token, and does nothing when no
		// view has focus.
		InputMethodManager inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	private void startAnimation() {
		// The animation is built once, using screen positions measured on the first call. It moves
		// the basket icon by the offset to the go-basket button; e.g. icon at (100,900) and button
		// at (600,1000) move by (500,100) over 1000 ms.
		if (mAnim == null) {
			int mBasket[] = new int[2];
			mIvBasket.getLocationOnScreen(mBasket);
			int mBtnPosition[] = new int[2];
			mBtnGoBasket.getLocationOnScreen(mBtnPosition);
			mAnim = new TranslateAnimation(0, mBtnPosition[0] - mBasket[0], 0,
					mBtnPosition[1] - mBasket[1]);
			mAnim.setDuration(1000);
			mAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
					mIvBasket.setVisibility(View.VISIBLE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// The icon is hidden once it reaches the button, and onAnimationStart makes it
					// visible again for the next play.
					mIvBasket.setVisibility(View.INVISIBLE);
				}
			});
		}
		mIvBasket.startAnimation(mAnim);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in init, so the bus stops calling this finished activity.
		EventBus.getDefault().unregister(this);
	}
}
