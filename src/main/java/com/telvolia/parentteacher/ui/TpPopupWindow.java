/*
 * A reusable centred popup that switches among three modes on one inflated view: a hint/confirm
 * dialog, a kid picker and a class picker with a date wheel. The show methods restyle and refill
 * the same title, buttons and checkbox container, and show or hide the main area and time picker,
 * because the views persist between calls. Checked ids collect in one shared list, seeded by boxes
 * checked while building and updated by checkbox listeners. The OK handler joins that list with
 * commas, shows a progress dialog and sends a push or remove request through ApiParentTeacher. The
 * class picker calls initCurTime first so that its OK handler can read the wheel's time.
 */
package com.telvolia.parentteacher.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiParentTeacher;
import com.telvolia.corelib.util.BaiduMtjUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.parentteacher.bean.TpClass;
import com.telvolia.parentteacher.bean.TpKid;
import com.telvolia.parentteacher.selecttime.NewTpWheelMain;
import com.telvolia.ui.dialog.ProgressDialogUtils;
import com.telvolia.util.UIHelper;
import com.widget.time.ScreenInfo;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import telvolia.kids_iread.R;

/**
 * The constructor is package-private, so instances can only be created from this package; each
 * show method sets its own touch and focus flags on this window before showing it centred.
 */
public class TpPopupWindow extends PopupWindow {

	/**
	 * Set by showHintPopupWindow before the OK listener is attached. The listener reads it at
	 * click time, so it follows the most recent hint call; -1 means no hint has been shown yet.
	 */
	public int CUR_STATE = -1;
	public final static int HINT_POPUP_NOKIDS = 1;
	public final static int HINT_POPUP_NOCLASS = 2;
	public final static int HINT_POPUP_DELETEBOOK = 3;

	/**
	 * Request codes handed to UIHelper when the hint popup's OK button opens the class screen or
	 * the account-binding screen.
	 */
	public static final int REQUEST_CODE_ADDCLASS_FROMPOPWIN = 10;
	public static final int REQUEST_CODE_BINDKID_FROMPOPWIN = 11;

	private final View contentView;
	private final TextView titleView;
	private final Button okbutton;
	private final Button cancelBtn;
	private final LinearLayout chekboxlist;
	private final LinearLayout maincontent;
	private final LinearLayout timepickerlayout;

	private final Context mContext;
	/**
	 * String ids of the checked kids or classes; a class of type 2 is stored with a trailing "g".
	 * Created lazily, and cleared at each picker show, on cancel and after a sent push.
	 */
	private List<String> mChooseKidOrClassIdList;

	/**
	 * Read once from the device; initCurTime passes its negation to the date wheel.
	 */
	private final boolean isZh;

	// 时间
	View timepickerview;
	/**
	 * Today's date as Calendar reports it, so month is zero-based (January is 0).
	 */
	int day, month, year;
	/**
	 * Built on the first initCurTime call around timepickerview and reused on later showings.
	 */
	NewTpWheelMain wheelMain;

	/**
	 * initCurTime replaces this pattern before it builds dateFormat.
	 */
	String formatTimeStr = "yyyy-MM-dd";
	DateFormat dateFormat;

	/**
	 * Inflates the layout with no parent, so the popup size comes only from the width and height
	 * given here; every child view is looked up once and reused by all show methods.
	 */
	@SuppressWarnings("deprecation")
	TpPopupWindow(Context context, int width, int height, boolean focusable) {
		mContext = context;
		isZh = TDevice.isZh(mContext);
		// 载入弹窗布局作为父布局
		contentView = LayoutInflater.from(context).inflate(
				R.layout.tp_push_popwindow_layout, null);
		// 将自定义布局添加进弹出窗口
		setContentView(contentView);
		setWidth(width);
		setHeight(height);
		setFocusable(focusable);

		titleView = (TextView) contentView.findViewById(R.id.popwindow);

		okbutton = (Button) contentView.findViewById(R.id.btn_confirm);
		cancelBtn = (Button) contentView.findViewById(R.id.btn_cancel);

		chekboxlist = (LinearLayout) contentView
				.findViewById(R.id.ll_checkbox_container);
		timepickerview = contentView.findViewById(R.id.timePicker);
		maincontent = (LinearLayout) contentView
				.findViewById(R.id.ll_mainarea);
		timepickerlayout = (LinearLayout) contentView
				.findViewById(R.id.ll_timepicker);

		// The content view must be focusable in touch mode to receive the back key. The listener
		// returns false even after dismissing, so the event is not consumed.
		contentView.setFocusableInTouchMode(true);
		contentView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_BACK) && isShowing()) {
					dismiss();
				}
				return false;
			}
		});
	}


	/**
	 * 
	 * @param cur_popup_state 弹窗类型，HINT_POPUP_*
	 * @param view 弹窗的父视图
	 * @param book_id 要删除的绘本id
	 * @param type true为家长，false为老师
	 * @param listener
	 */
	public void showHintPopupWindow(int cur_popup_state, View view, Long book_id, boolean type,ApiResponseJsonListener listener) {
		// If the state matches none of the three constants, the texts keep whatever an earlier
		// call set and the OK button does nothing but stay open.
		CUR_STATE = cur_popup_state;
		if (CUR_STATE == HINT_POPUP_NOCLASS) {
			titleView.setText(mContext.getResources().getString(
					com.fenvolin.R.string.noclass));
			okbutton.setTextColor(mContext.getResources().getColor(
					com.fenvolin.R.color.teacher_main_color));
			okbutton.setText(mContext.getResources().getString(com.fenvolin.R.string.ok));
			cancelBtn.setText(mContext.getResources()
					.getString(com.fenvolin.R.string.cancel));
		} else if (CUR_STATE == HINT_POPUP_NOKIDS) {
			titleView.setText(mContext.getResources().getString(com.fenvolin.R.string.nokids));
			okbutton.setTextColor(mContext.getResources().getColor(
					com.fenvolin.R.color.parent_main_color));
			okbutton.setText(mContext.getResources().getString(
					com.fenvolin.R.string.bindchild_atonce));
			cancelBtn
					.setText(mContext.getResources().getString(com.fenvolin.R.string.later));
		} else if (CUR_STATE == HINT_POPUP_DELETEBOOK) {
			titleView.setText(mContext.getResources().getString(
					com.fenvolin.R.string.deletebook));
			okbutton.setText(mContext.getResources().getString(com.fenvolin.R.string.ok));
			cancelBtn.setText(mContext.getResources()
					.getString(com.fenvolin.R.string.cancel));
			if (type) {
				// 家长删除绘本颜色
				okbutton.setTextColor(mContext.getResources().getColor(
						com.fenvolin.R.color.parent_main_color));
			} else {
				// 老师删除绘本颜色
				okbutton.setTextColor(mContext.getResources().getColor(
						com.fenvolin.R.color.teacher_main_color));
			}
		}
		// Undoes the picker styling (white title on a drawable background), empties the checkbox
		// container and hides the main area and time picker, leaving only the title and the two
		// buttons.
		titleView.setBackground(null);
		titleView.setTextColor(mContext.getResources().getColor(
				com.fenvolin.R.color.bookcover_name_color));
		chekboxlist.removeAllViews();
		maincontent.setVisibility(View.GONE);
		timepickerlayout.setVisibility(View.GONE);

		// Each branch dismisses before acting. The delete branch calls toString on book_id, so
		// book_id must be non-null when the state is HINT_POPUP_DELETEBOOK.
		okbutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (CUR_STATE == HINT_POPUP_NOCLASS) {
					dismiss();
					UIHelper.showTeacherClassActivity(mContext, REQUEST_CODE_ADDCLASS_FROMPOPWIN);
				} else if (CUR_STATE == HINT_POPUP_NOKIDS) {
					dismiss();
					UIHelper.showAccountActivity(mContext,
							"bind_account", REQUEST_CODE_BINDKID_FROMPOPWIN);
				} else if (CUR_STATE == HINT_POPUP_DELETEBOOK) {
					dismiss();
					ProgressDialogUtils.showProgress(mContext, false);
					ApiParentTeacher.removeBooksFromPrelist(listener, book_id.toString());
				}
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		// Outside touches are not set to dismiss this mode, so it closes through its buttons or
		// the back key; update() applies the changed flags to the window.
		this.setFocusable(true);
		this.setTouchable(true);
		this.setOutsideTouchable(false);
		this.update();
		this.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	/**
	 * Builds one checkbox per kid, tagged with the kid's uid as a string, and sends the checked
	 * uids as the kid ids of a push.
	 */
	public void showSelectKidsWindow(View view, List<TpKid> kidslist,
			String book_id, ApiResponseJsonListener listener, boolean isParent) {

		// Clears any selection left from an earlier showing before new boxes seed it.
		if (mChooseKidOrClassIdList == null) {
			mChooseKidOrClassIdList = new ArrayList<String>();
		} else {
			mChooseKidOrClassIdList.clear();
		}

		titleView.setTextColor(Color.WHITE);
		titleView
				.setBackgroundResource(R.drawable.parent_push_popwindow_title_bg);
		chekboxlist.removeAllViews();
		timepickerlayout.setVisibility(View.GONE);

		titleView.setText(mContext.getResources()
				.getString(com.fenvolin.R.string.push_to_who));

		LinearLayout.LayoutParams lvParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		lvParams.leftMargin = (int) mContext.getResources().getDimension(
				R.dimen.tp_push_popwin_selecttime_padding);

		// A lone kid is checked before its listener is attached, so the listener does not fire;
		// the check after addView adds its uid instead. With one kid of uid 42 the list starts as
		// ["42"]; with two or more kids it starts empty.
		int klen = kidslist.size();
		for (int i = 0; i < klen; i++) {
			final CheckBox box = new CheckBox(mContext);
			box.setText(kidslist.get(i).nikename);
			box.setTag(String.valueOf(kidslist.get(i).uid));
			if (klen == 1) {
				box.setChecked(true);
			} else {
				box.setChecked(false);
			}
			box.setTextColor(mContext.getResources().getColor(
					com.fenvolin.R.color.bookcover_name_color));
			box.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
					.getDimension(R.dimen.tp_push_popwin_main_fontsize));
			box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					DebugLog.d("box isChecked?----" + buttonView.isChecked());
					String curIdStr = (String) buttonView.getTag();
					if (mChooseKidOrClassIdList == null) {
						mChooseKidOrClassIdList = new ArrayList<String>();
					}
					int len = mChooseKidOrClassIdList.size();
					// Unchecking removes the first matching entry and checking appends one, so
					// each id appears at most once while boxes are toggled.
					if (!isChecked) {
						for (int i = 0; i < len; i++) {
							if (curIdStr.equals(mChooseKidOrClassIdList.get(i))) {
								mChooseKidOrClassIdList.remove(i);
								break;
							}
						}
					} else {
						mChooseKidOrClassIdList.add(String.valueOf(curIdStr));
					}
				}
			});
			box.setButtonDrawable(R.drawable.parent_choose_kid_seletor);
			chekboxlist.addView(box, lvParams);
			if (box.isChecked()) {
				mChooseKidOrClassIdList
						.add(String.valueOf(kidslist.get(i).uid));
			}
			DebugLog.d("mChooseKidOrClassIdList.size()：finally"
					+ mChooseKidOrClassIdList.size());
		}

		maincontent.setVisibility(View.VISIBLE);
		okbutton.setTextColor(mContext.getResources().getColor(
				com.fenvolin.R.color.parent_main_color));
		okbutton.setText(mContext.getResources().getString(com.fenvolin.R.string.ok));
		cancelBtn
				.setText(mContext.getResources().getString(com.fenvolin.R.string.cancel));
		// Joins ids in the order they were checked, e.g. ["42","7"] gives "42,7", and passes null
		// for class ids and time. With nothing selected it shows a toast and the popup stays open.
		okbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mChooseKidOrClassIdList != null
						&& mChooseKidOrClassIdList.size() > 0) {

					baiduMtjEvent("pushtoChild",
							"推送给孩子");
					final StringBuilder sb = new StringBuilder();
					for (int i = 0; i < mChooseKidOrClassIdList.size(); i++) {
						if (i != 0) {
							sb.append(",");
						}
						sb.append(mChooseKidOrClassIdList.get(i));
					}
					ProgressDialogUtils.showProgress(mContext, false);
					ApiParentTeacher.pushBooks(listener, book_id, sb.toString(),
							null, null, isParent);
					dismiss();
					mChooseKidOrClassIdList.clear();
				} else {
					ToastUtils.showToast(mContext,
							com.fenvolin.R.string.selectchild_first, ToastUtils.SHORT);
				}
			}
		});
		// Clearing here keeps a cancelled selection out of the next showing.
		cancelBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mChooseKidOrClassIdList != null) {
					mChooseKidOrClassIdList.clear();
				}
				dismiss();
			}
		});
		// A background drawable is set together with outside touchability so that a tap outside
		// the picker dismisses it.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		this.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	/**
	 * 时间初始化
	 */
	private void initCurTime() {
		// Rebuilds the formatter with a year-month-day pattern on each call. The wheel receives
		// the screen height, today's date, the negated isZh flag and a font size in whole pixels.
		formatTimeStr = "yyyy年MM月dd日";
		dateFormat = new SimpleDateFormat(formatTimeStr);

		final ScreenInfo screenInfo = new ScreenInfo(mContext);
		if (wheelMain == null) {
			wheelMain = new NewTpWheelMain(timepickerview);
		}
		wheelMain.screenheight = screenInfo.getHeight();
		final Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DATE);
		wheelMain.initDateTimePicker(year, month, day, !isZh,
				mContext.getResources().getDimensionPixelSize(
						R.dimen.tp_push_popwin_main_fontsize));
	}

	/**
	 * Builds one checkbox per class and sends the checked ids split into two lists, together with
	 * the date picked on the wheel.
	 */
	public void showSelectClassesWindow(View view, List<TpClass> classeslist,
			String book_id, ApiResponseJsonListener listener, boolean isParent) {

		// 初始化时间选择控件
		initCurTime();
		// initCurTime above must run first, because the OK handler below reads
		// wheelMain.getTime().
		if (mChooseKidOrClassIdList == null) {
			mChooseKidOrClassIdList = new ArrayList<String>();
		} else {
			mChooseKidOrClassIdList.clear();
		}

		titleView.setTextColor(Color.WHITE);
		titleView
				.setBackgroundResource(R.drawable.teacher_push_popwin_title_bg);
		chekboxlist.removeAllViews();
		timepickerlayout.setVisibility(View.VISIBLE);

		titleView.setText(mContext.getResources()
				.getString(com.fenvolin.R.string.push_to_who));

		LinearLayout.LayoutParams lvParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lvParams.leftMargin = (int) mContext.getResources().getDimension(
				R.dimen.tp_push_popwin_selecttime_padding);

		final int len = classeslist.size();
		for (int i = 0; i < len; i++) {
			CheckBox box = new CheckBox(mContext);
			box.setText(classeslist.get(i).name);
			box.setButtonDrawable(R.drawable.teacher_choose_class_selector);
			// Type 2 entries get a "g" suffix, e.g. id 15 becomes "15g" and any other type gives
			// "15". The same text is added for a pre-checked box below, so listener removals find
			// a match.
			if (classeslist.get(i).type == 2) {
				box.setTag(classeslist.get(i).id + "g");
			} else {
				box.setTag(String.valueOf(classeslist.get(i).id));
			}
			box.setTextColor(mContext.getResources().getColor(
					com.fenvolin.R.color.bookcover_name_color));
			box.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources()
					.getDimension(R.dimen.tp_popwin_normal_fontsize));
			// As with kids, only a single class is pre-checked, and its id is added after addView
			// rather than by the listener.
			if (len == 1) {
				box.setChecked(true);
			} else {
				box.setChecked(false);
			}
			box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					String idStr = (String) buttonView.getTag();
					DebugLog.d("box isChecked?----" + buttonView.isChecked());
					if (mChooseKidOrClassIdList == null) {
						mChooseKidOrClassIdList = new ArrayList<String>();
					}
					int len = mChooseKidOrClassIdList.size();
					if (!isChecked) {
						for (int i = 0; i < len; i++) {
							if (idStr.equals(mChooseKidOrClassIdList.get(i))) {
								mChooseKidOrClassIdList.remove(i);
								break;
							}
						}
					} else {
						mChooseKidOrClassIdList.add(idStr);
					}
				}
			});
			chekboxlist.addView(box, lvParams);
			if (box.isChecked()) {
				if (classeslist.get(i).type == 2) {
					mChooseKidOrClassIdList.add(classeslist.get(i).id + "g");
				} else {
					mChooseKidOrClassIdList.add(String
							.valueOf(classeslist.get(i).id));
				}
			}
		}
		maincontent.setVisibility(View.VISIBLE);
		// For more than six classes the scroll area is fixed at screen height / 1.9, e.g. 1920 px
		// gives 1010 after int truncation. Otherwise it is reset to wrap content, undoing a fixed
		// height left by an earlier call.
		if (len > 6) {
			ScrollView scrollView = (ScrollView) contentView.findViewById(R.id.sc_push_popwindow);
			
			int pageHeight = (int) (TDevice.getScreenHeight(contentView.getContext()) / 1.9);
			LinearLayout.LayoutParams scParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pageHeight);
			
			scrollView.setLayoutParams(scParams);
		} else {
			ScrollView scrollView = (ScrollView) contentView.findViewById(R.id.sc_push_popwindow);
			scrollView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
			scrollView.setLayoutParams(scrollView.getLayoutParams());
		}
		okbutton.setTextColor(mContext.getResources().getColor(
				com.fenvolin.R.color.teacher_main_color));
		okbutton.setText(mContext.getResources().getString(com.fenvolin.R.string.ok));
		cancelBtn
				.setText(mContext.getResources().getString(com.fenvolin.R.string.cancel));
		okbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mChooseKidOrClassIdList != null
						&& mChooseKidOrClassIdList.size() > 0) {
					DebugLog.d("当前推送的class_id_list size----"
							+ mChooseKidOrClassIdList.size());

					baiduMtjEvent("pushtoStudent",
							"推送给学生");
					// 不带"g"后缀的id
					final StringBuilder kidsidsb = new StringBuilder();
					final int len = mChooseKidOrClassIdList.size();
					String _tclassIdStr;
					int curc = 0;
					for (int i = 0; i < len; i++) {
						_tclassIdStr = mChooseKidOrClassIdList.get(i);
						if (!_tclassIdStr.endsWith("g")) {
							// A comma goes in only after an item has been written, so a skipped
							// suffixed id adds no stray comma.
							if (curc != 0) {
								kidsidsb.append(",");
							}
							kidsidsb.append(_tclassIdStr);
							curc++;
						}
					}
					// 带"g"后缀的id，去掉后缀
					final StringBuilder classsidsb = new StringBuilder();
					final int _len = mChooseKidOrClassIdList.size();
					int _curc = 0;
					for (int i = 0; i < _len; i++) {
						_tclassIdStr = mChooseKidOrClassIdList.get(i);
						if (_tclassIdStr.endsWith("g")) {
							if (_curc != 0) {
								classsidsb.append(",");
							}
							classsidsb.append(_tclassIdStr.substring(0,
									_tclassIdStr.length() - 1));
							_curc++;
						}
					}
					// The wheel supplies the time in its own format, and that text is sent
					// unchanged with both id strings.
					String timeString = wheelMain.getTime();
					ProgressDialogUtils.showProgress(mContext, false);
					ApiParentTeacher.pushBooks(listener, book_id,
							kidsidsb.toString(), classsidsb.toString(),
							timeString, isParent);
					// The list is cleared after dismiss, so the next showing starts empty even
					// though each show also clears it.
					dismiss();
					mChooseKidOrClassIdList.clear();
				} else {
					ToastUtils.showToast(mContext,
							com.fenvolin.R.string.selectclass_first, ToastUtils.SHORT);
				}
			}
		});
		// Cancel drops the current selection so it cannot leak into the next showing.
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mChooseKidOrClassIdList != null) {
					mChooseKidOrClassIdList.clear();
				}
				dismiss();
			}
		});

		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		this.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	// 统计事件
	public void baiduMtjEvent(String eventId, String eventStr) {
		BaiduMtjUtils.onEvent(mContext, eventId, eventStr);
	}
}
