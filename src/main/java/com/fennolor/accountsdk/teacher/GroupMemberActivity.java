/*
 * Shows the members of one group, named by the groupNo and groupName intent extras, as a list
 * sorted by the first pinyin letter of each name, with a side letter index for jumping.
 * loadGroupMember fetches the members and stores memberList, then posts message 100; the handler
 * builds SourceDateList, sorts it and installs a new SortAdapter. Row actions arrive as
 * AccountEvent posts on the event bus: type 2 opens a rename popup and type 3 asks to delete one
 * member. The toolbar can dissolve the group, toggle batch delete and send the checked ids as a
 * comma list, or share an invite link with an icon image saved to external storage. Each network
 * call shows a progress dialog that its callback cancels.
 */
package com.fennolor.accountsdk.teacher;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zalvobex.lib.ShareSDK;
import com.zalvobex.lib.callback.ShareCallback;
import com.zalvobex.lib.share.ShareParams;
import com.fennolor.AccountEvent;
import com.fennolor.accountsdk.DialogUtils;
import com.fennolor.accountsdk.R;
import com.fennolor.accountsdk.ThirdLoginActivity;
import com.fennolor.accountsdk.UserData;
import com.fennolor.accountsdk.bean.GroupMember;
import com.fennolor.accountsdk.bean.GroupMemberList;
import com.fennolor.accountsdk.holder.NameLengthFilter;
import com.fennolor.accountsdk.letter.HanyuPinyinHelper;
import com.fennolor.accountsdk.letter.PinyinComparator;
import com.fennolor.accountsdk.letter.SideBar;
import com.fennolor.accountsdk.letter.SlideDeleteListView;
import com.fennolor.accountsdk.letter.SortAdapter;
import com.fennolor.accountsdk.letter.SortModel;
import com.fennolor.accountsdk.net.Protocol;
import com.fennolor.accountsdk.net.account.DeleteGroupMemberProtocol;
import com.fennolor.accountsdk.net.account.DeleteGroupProtocol;
import com.fennolor.accountsdk.net.account.GroupMemberProtocol;
import com.fennolor.accountsdk.net.account.UpdateMemberAliasProtocol;
import com.fennolor.accountsdk.pinner.ClassListPinnerActivity;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.business.ConfigManager;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.NotchUtils;
import com.telvolia.corelib.util.OnMultiClickListener;
import com.telvolia.corelib.util.StorageUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import telvolia.kids_iread.util.AlertDialog;

public class GroupMemberActivity extends ThirdLoginActivity implements View.OnClickListener,SortAdapter.GroupMemberCallback {

	/**
	 * Base directory for the share image, resolved once when the class loads, from the application
	 * context.
	 */
	private final static String SAVE_PIC_PATH = StorageUtils.getExternalStorageDirPath(SuperApplication.newInstance().getApplicationContext());//保存到SD卡
	/**
	 * getShareView writes the share icon into this folder, and shareRecordToThird passes a path
	 * inside it to the share call.
	 */
	private final static String SAVE_REAL_PATH = SAVE_PIC_PATH + File.separator + "wawayayareader";
	private TextView mTitle;
	private TextView tvDeleteGroup,tvPlDelete,tvPlDeleteRight,tvInviteStu;
	private ImageButton iBtnClose;
	private Dialog progress;
	private long lastTimeClick;
	private Context context;
	private Intent intent;
	private View rlRoot;

	private SlideDeleteListView sortListView;

	/**
	 * Sorted rows built from memberList; the rename path and the batch toggle both pass this same
	 * list back to the adapter.
	 */
	@SuppressWarnings("unchecked")
	private List<SortModel> SourceDateList;
	private SortAdapter adapter;
	/**
	 * 汉字转换成拼音的类
	 */
	private HanyuPinyinHelper characterParser;

	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator;
	/**
	 * Raw member records from the last successful load; replaced on each reload and cleared in
	 * onDestroy.
	 */
	@SuppressWarnings("rawtypes")
	private List<GroupMember> memberList;
	private String groupNo ,groupName;
	/**
	 * True while batch delete mode is on; toggled by the tv_pl_delete button and reset after a
	 * successful delete.
	 */
	boolean plFlag = false;
	/**
	 * Comma-separated member ids for a batch delete; rebuilt on each confirm tap and emptied after
	 * the server accepts the delete.
	 */
	StringBuffer sbMember = new StringBuffer();
	/**
	 * Rebuilds the list on the main thread when the load callback posts what 100. Example: 12
	 * members give the title groupName, a space, then "12" plus the unit string; zero members
	 * leave only the name and a space.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 100) {
				String membersNumber = "";
				if (memberList.size() > 0) {
					membersNumber = memberList.size() + getString(R.string.set_group_dw);
				}
				mTitle.setText(groupName + " " + membersNumber);
				SourceDateList =  filledData(memberList);
		        Collections.sort(SourceDateList, pinyinComparator);
				// A new adapter is created on every load, so whatever the previous adapter held,
				// such as checked rows, is dropped.
				adapter = new SortAdapter(context,true,GroupMemberActivity.this);
				adapter.setData(SourceDateList);
				adapter.setType(100);
				sortListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers so that onEvent receives row actions; onDestroy unregisters.
		EventBus.getDefault().register(this);
		context = this;
		intent = this.getIntent();
		setContentView(R.layout.group_member_list);
		// initViews must run first because it reads groupNo, which loadGroupMember sends.
		initViews();
		loadGroupMember();


	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		UserData.getInstance(context).markChangeState();
		EventBus.getDefault().unregister(this);

		if(adapter !=null){
			List<SortModel> list = adapter.getList();
			// The adapter's list is cleared only when it is a different object from
			// SourceDateList, which is cleared just below anyway.
			if(list !=null && list != SourceDateList){
				list.clear();
			}
		}

		if(SourceDateList !=null){
			SourceDateList.clear();
		}

		if(memberList !=null){
			memberList.clear();
		}

	}


	private void initViews() {
		characterParser = HanyuPinyinHelper.getInstance();
		pinyinComparator = new PinyinComparator();

		iBtnClose = (ImageButton)findViewById(R.id.exitImgBtn);
		mTitle= (TextView) findViewById(R.id.tv_group_name);
		TextView tvGroupNumber= (TextView) findViewById(R.id.tv_group_no);
		tvDeleteGroup= (TextView) findViewById(R.id.tv_delete_group);
		tvPlDelete= (TextView) findViewById(R.id.tv_pl_delete);
		tvPlDeleteRight= (TextView) findViewById(R.id.tv_pl_delete_right);
		tvInviteStu= (TextView) findViewById(R.id.tv_invite_student);
		// Hidden when shieldForClassFunction is true; shareRecordToThird checks the same flag and
		// returns early.
		tvInviteStu.setVisibility(ConfigManager.shieldForClassFunction(context)?View.GONE: View.VISIBLE);
		rlRoot = findViewById(R.id.ll_group_member_rootlayout);

		sortListView = (SlideDeleteListView) findViewById(R.id.sl_group_member);
		SideBar sideBar = (SideBar) findViewById(R.id.sidrbar_group);
		TextView dialog = (TextView) this.findViewById(R.id.dialog);
		sideBar.setTextView(dialog);
		// On phones with a notch the close button is pushed down: top margin = the normal
		// dimension + the safe area height.
		if(TDevice.isPhone(mContext) && NotchUtils.hasNotchInScreen(mContext)){
			int toppx = mContext.getResources().getDimensionPixelSize(R.dimen.main_exit_btn_topmargin) + NotchUtils.getSafeAreaHeight(mContext);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iBtnClose.getLayoutParams();
			params.topMargin = toppx;
			iBtnClose.setLayoutParams(params);
		}
		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener( s -> {
			// 该字母首次出现的位置
			if (adapter == null) {
				return;
			}
			// getPositionForSection returns -1 when no row has that letter, and the list then
			// stays where it is.
			int position = adapter.getPositionForSection(s.charAt(0));
			if (position != -1) {
				sortListView.setSelection(position);
			}
		});

		sortListView.setOnItemClickListener( (parent, view, position, id) ->
				// 这里要利用adapter.getItem(position)来获取当前position所对应的对象
		ToastUtils.showToast(getApplication(), ((SortModel) adapter.getItem(position)).getName(),ToastUtils.SHORT));

		// groupNo from the intent is used by every protocol call and by the share URL.
		groupNo = intent.getStringExtra("groupNo");
		groupName = intent.getStringExtra("groupName");
		tvGroupNumber.setText(getString(R.string.set_group_number)+groupNo);
		setListener();
	}

	private void setListener() {
		tvDeleteGroup.setOnClickListener(this);
		tvPlDelete.setOnClickListener(this);
		iBtnClose.setOnClickListener(this);
		tvPlDeleteRight.setOnClickListener(this);

		// The invite button uses OnMultiClickListener rather than onClick, so the continueClick
		// check does not apply to it.
		tvInviteStu.setOnClickListener(new OnMultiClickListener() {

			@Override
			public void onMultiClick(View v) {
				resetTvColor();
				tvInviteStu.setTextColor(ContextCompat.getColor(context, R.color.set_group_tab));
				tvInviteStu.setBackgroundColor(ContextCompat.getColor(context, R.color.set_group_list_avai_class));

				shareRecordToThird();

			}
		});

	}

	/**
	 * 为ListView填充数据
	 * 
	 * @param list
	 * @return 排序用的数据列表
	 */
	@SuppressWarnings("rawtypes")
	private List<SortModel> filledData(List<GroupMember> list) {
		// Null or empty input gives an empty list, so the handler always gets a non-null list to
		// sort.
		if(list == null || list.isEmpty()){
			return new ArrayList<>();
		}
		List<SortModel> mSortList = new ArrayList<>();
		int len = list.size();
		for (int i = 0; i < len; i++) {
			SortModel sortModel = new SortModel();
			String studentName = list.get(i).nickname;
			// An empty nickname falls back to the userId as text. Example: nickname "" and userId
			// 1024 give the name "1024".
			if (TextUtils.isEmpty(studentName)) {
				studentName = String.valueOf(list.get(i).userId);
			}
			sortModel.setName(studentName);
			sortModel.setAvatar(list.get(i).avatar);
			sortModel.setId(list.get(i).userId);
			sortModel.setGender(list.get(i).gender);
			// 汉字转换成拼音
			if (studentName.length() > 0) {
				// When the pinyin is null, sortLetters stays unset. Example: pinyin "li ming"
				// gives "L"; pinyin that starts with "3" gives "#".
				String pinyin = characterParser.toHanyuPinyin(studentName);
				if (pinyin != null) {
					String sortString = pinyin.substring(0, 1).toUpperCase();

					// 正则表达式，判断首字母是否是英文字母
					if (sortString.matches("[A-Z]")) {
						sortModel.setSortLetters(sortString.toUpperCase());
					} else {
						sortModel.setSortLetters("#");
					}
				}
			}
			mSortList.add(sortModel);
		}

		return mSortList;

	}

	/**
	 * Row picked by a type 3 event; cleared after a successful delete.
	 */
	@SuppressWarnings("rawtypes")
	private SortModel dataToDelete = null;
	/**
	 * Row picked by a type 2 event; updateStudentAlias writes the new name into this same object
	 * on success.
	 */
	@SuppressWarnings("rawtypes")
	private SortModel dataToModify = null;
	/**
	 * Starts as the event's strInfo and is replaced by the popup text when the user confirms.
	 */
	private String modifyAlias = "";
	@SuppressWarnings("rawtypes")
	public void onEvent(AccountEvent obj) {
		// Type 2 means rename and type 3 means delete one member by id; other types are ignored.
		if (obj.eventType == 2) {
			showPopupWindow((SortModel)obj.obj);
			dataToModify = (SortModel)obj.obj;
			modifyAlias = obj.strInfo;
		} else if (obj.eventType == 3) {
			dataToDelete = (SortModel)obj.obj;
			deleteStudentDialog(context,dataToDelete.getId());
		}
	}

	@SuppressWarnings("rawtypes")
	private void loadGroupMember() {
		progress = DialogUtils.createProgress(context);
		progress.show();
		GroupMemberProtocol.getGroupMember(groupNo,new CommonCallback<GroupMemberList>() {

			@Override
			public void onFailed(int errorCode, String failedMsg) {
				progress.cancel();
			}

			@Override
			public void onSuccess(GroupMemberList result) {

				progress.cancel();
				memberList = result.getList();
				// The list is rebuilt in the handler, not in this callback.
				handler.sendEmptyMessage(100);

			}
		});
	}


	/**
	 * Puts all three tab buttons back to their unselected colors; each handler then swaps the two
	 * colors on its own button to mark it selected.
	 */
	private void resetTvColor(){
		int bgColor = ContextCompat.getColor(context, R.color.set_group_tab);
		int txColor = ContextCompat.getColor(context, R.color.set_group_list_avai_class);
		tvPlDelete.setBackgroundColor(bgColor);
		tvDeleteGroup.setBackgroundColor(bgColor);
		tvInviteStu.setBackgroundColor(bgColor);
		tvPlDelete.setTextColor(txColor);
		tvDeleteGroup.setTextColor(txColor);
		tvInviteStu.setTextColor(txColor);
	}

	@Override
	public void onClick(View v) {
		// Drops a tap that comes within 90 ms of the previous tap on any of these buttons.
		if(continueClick()){
			return;
		}
		int viewId = v.getId();
		if (viewId == R.id.tv_delete_group) {
			resetTvColor();
			tvDeleteGroup.setTextColor(ContextCompat.getColor(context, R.color.set_group_tab));
			tvDeleteGroup.setBackgroundColor(ContextCompat.getColor(context, R.color.set_group_list_avai_class));
			deleteGroupAialog(context);
		} else if (viewId == R.id.tv_pl_delete_right) {
			// 重新收集选中的学生id，避免上次取消后残留
			sbMember.setLength(0);
			// Ids come from the map's values, not its keys. Example: two checked rows with values
			// 11 and 12 give "11,12"; the index i keeps a comma off the last entry.
			Map<Long, Long> checkIds =adapter.getIsCheckId();
			if (checkIds.size() > 0) {
				int i = 0;
				for (Long userId : checkIds.keySet()) {
					Long personId = checkIds.get(userId);
					sbMember.append(personId);
					if (checkIds.size() > 1 && i != checkIds.size() - 1) {
						sbMember.append(",");
					}
					i++;
				}
				DebugLog.d("返回的数据字符串:" + sbMember.toString());
			}
			if (!TextUtils.isEmpty(sbMember.toString())) {
				// Passing 0 tells deleteStudentDialog to send sbMember instead of a single id.
				deleteStudentDialog(context,0);
			}
		} else if (viewId == R.id.tv_pl_delete) {
			resetTvColor();
			tvPlDelete.setTextColor(ContextCompat.getColor(context, R.color.set_group_tab));
			tvPlDelete.setBackgroundColor(ContextCompat.getColor(context, R.color.set_group_list_avai_class));

			// The confirm button appears only when entering batch mode with at least one member;
			// leaving batch mode always hides it.
			if (!plFlag) {
				plFlag = true;
				if (memberList != null && !memberList.isEmpty()) {
					tvPlDeleteRight.setVisibility(View.VISIBLE);
				} else {
					tvPlDeleteRight.setVisibility(View.GONE);
				}

			} else {
				plFlag = false;
				tvPlDeleteRight.setVisibility(View.GONE);
			}
			if(memberList != null && memberList.size() >0 ){
				// Runs on every toggle, in both directions, but only when members exist, so
				// adapter is set by then.
				adapter.plDeleteMember();
				adapter.updateListView(SourceDateList);
			}
		} else if (viewId == R.id.exitImgBtn) {
			finish();
		}

	}

	private void deleteGroupAialog(Context context){
		new AlertDialog(context).builder()
				.setTitle(context.getString(R.string.set_group_delete_title))
				.setMsg(context.getString(R.string.set_group_delete))
				.setPositiveButton(context.getString(R.string.account_button_cancel), view -> {


				})
				.setNegativeButton(context.getString(R.string.ok), view -> {
					deleteGroupNet();

				}).show();
	}

	/**
	 * bookId holds a member id; 0 selects batch mode, which uses the ids in sbMember.
	 */
	private void deleteStudentDialog(Context context,final long bookId){
		new AlertDialog(context).builder()
				.setTitle(context.getString(R.string.set_group_delete_title))
				.setMsg(context.getString(R.string.set_group_delete_student))
				.setPositiveButton(context.getString(R.string.account_button_cancel), view -> {

				})
				.setNegativeButton(context.getString(R.string.ok), view -> {
					if(bookId == 0){
						// Checked again at confirm time, so nothing is sent when the id list is
						// empty.
						if (!TextUtils.isEmpty(sbMember.toString())) {
							DebugLog.d("批量删除 的学生id:" + sbMember.toString());
							deleteGroupMember(sbMember.toString());
						}
					}else{
						deleteGroupMember(String.valueOf(bookId));
					}
				}).show();
	}
	private void shareRecordToThird(){
		boolean isShield = ConfigManager.shieldForClassFunction(context);
		if(isShield){
			return;
		}
		// Invite link = the protocol URL prefix + the shareGroup path + this groupNo.
		String shareUrl = Protocol.getUrlPrefix()+"group/shareGroup.do?groupNo="+groupNo;
		// Must run before ShareParams is built, because it sets fileName_all, which the image path
		// uses.
		getShareView();
		String title = context.getString(R.string.set_group_invite_start)+"<"+groupName+">"+context.getString(R.string.set_group_invite_end);
		String description = context.getString(R.string.set_group_invite_desc);
		ShareParams shareParms = new ShareParams(title, description, SAVE_REAL_PATH+File.separator+fileName_all, shareUrl, 103, "");
		 // All three share outcomes are ignored.
		 ShareSDK.share(context, shareParms, new ShareCallback() {
			
			@Override
			public void success() {
				
			}
			
			@Override
			public void failed() {
				
			}
			
			@Override
			public void cancel() {
				
			}
		});
		
	}
	
	private void deleteGroupMember(String userIds){
		DebugLog.d("userIds:" + userIds);
		progress = DialogUtils.createProgress(context);
		progress.show();
		DeleteGroupMemberProtocol.deleteGroupUser(groupNo, userIds, new CommonCallback<JRResponseData>() {
			
			@Override
			public void onSuccess(JRResponseData result) {
				progress.cancel();
				// The list is reloaded from the server instead of removing rows locally; batch
				// mode and the id buffer are reset alongside.
				loadGroupMember();

				UserData.getInstance(context).markChangeState();
				plFlag = false;
				tvPlDeleteRight.setVisibility(View.GONE);
				dataToDelete = null;
				sbMember.delete(0, sbMember.length());
				
			}
			
			@Override
			public void onFailed(int errorCode, String failedMsg) {
				progress.cancel();
				ToastUtils.showToastLong(context, failedMsg);
			}
		});
	}
	private void deleteGroupNet(){
		
		progress = DialogUtils.createProgress(context);
		progress.show();
		// On success opens the class list screen and closes this one; on failure shows a toast and
		// stays.
		DeleteGroupProtocol.deleteGroup(groupNo, new CommonCallback<JRResponseData>() {
			
			@Override
			public void onSuccess(JRResponseData result) {
				progress.cancel();
				Intent intent = new Intent(mContext,ClassListPinnerActivity.class);
		        startActivity(intent);
		        finish();
			}
			
			@Override
			public void onFailed(int errorCode, String failedMsg) {
				progress.cancel();
				DebugLog.d("onFailed");
				ToastUtils.showToast(mContext, "解散小组失败",ToastUtils.LONG);
				
			}
		});
	}
	
	
	/**
	 * Name of the latest share image; set by getFileName and written again by saveFile.
	 */
	private String fileName_all;
	private void getFileName(){
		
		// The current time in the name gives each share image a new file name.
		fileName_all = "joyreader_2016" + System.currentTimeMillis()+"activeshare.jpg";
	}
	
	private void getShareView() {
		Bitmap result = null;
		// Any exception while saving is logged and swallowed, and the share still goes ahead with
		// the same path.
		result = BitmapFactory.decodeResource(getResources(),
				R.drawable.icon_share);
		try {
			getFileName();
			saveFile(result, fileName_all);
		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.d("全图保存失败");
		}

	}
	
	/**
	 * Writes bm as JPEG at quality 100 to SAVE_REAL_PATH/fileName and creates the folder if it is
	 * missing. A file that already has that name is left as it is. fileName_all ends up equal to
	 * the fileName argument.
	 */
	public void saveFile(Bitmap bm, String fileName) throws IOException {
		getFileName();
		fileName_all = fileName;
		String path = SAVE_REAL_PATH;

		File dirFile = new File(path);
		if (!dirFile.exists()) {
			dirFile.mkdirs();
		}
		File myCaptureFile = new File(path, fileName);
		if (!myCaptureFile.exists()) {
			myCaptureFile.createNewFile();
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(myCaptureFile));
			try {
				bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				bos.flush();
			} finally {
				// The stream is closed even when compress or flush throws.
				bos.close();
			}

		}
		DebugLog.d("book" + path + File.separator + fileName);

	}

	/**
	 * Returns true when under 90 ms have passed since the previous call and stores the new time in
	 * either case. Example: taps at 1000 and 1050 ms drop the second one; a tap at 1200 ms then
	 * passes.
	 */
	private boolean continueClick() {
		long currentTimeMillis = System.currentTimeMillis();

		boolean result = currentTimeMillis - lastTimeClick < 90;

		lastTimeClick = currentTimeMillis;

		return result;
	}
	
	@Override
	public void memeberClick(View view) {
		
	}

	private EditText edtModifyName;

    private SortModel mModel;

    private PopupWindow unbindWin = null;
    /**
     * The popup is built once and then reused; later calls only refresh the text and show it.
     * mModel records which row a confirm applies to.
     */
    private void showPopupWindow(SortModel obj) {
        mModel = obj;
        if (unbindWin != null) {
            unbindWin.showAtLocation(rlRoot, Gravity.CENTER, 0, 0);
            edtModifyName.setText(mModel.getName());
        } else {
			View contentView = View.inflate(context, R.layout.unbind_popup_layout, null);
            TextView title = (TextView)contentView.findViewById(R.id.popwindow_title);
            title.setText(R.string.rename_student);
            LinearLayout llMainArea = (LinearLayout) contentView
                    .findViewById(R.id.ll_mainarea);
            llMainArea.setVisibility(View.VISIBLE);

            edtModifyName = (EditText) contentView
                    .findViewById(R.id.edittextbox);
            edtModifyName.setText(mModel.getName());
			// NameLengthFilter gets a limit of 16*2 = 32 and the max-length message.
			InputFilter[] nickNameMax = {new NameLengthFilter(this, 16*2,
					getString(R.string.realname_maxlength))};
			edtModifyName.setFilters(nickNameMax);
            Button btnOk = (Button) contentView.findViewById(R.id.btn_confirm);
            btnOk.setOnClickListener(view -> {
				modifyAlias = edtModifyName.getText().toString().trim();
				// A trimmed empty name keeps the popup open and shows a toast.
				if (!TextUtils.isEmpty(modifyAlias)) {
					DebugLog.d("obj.getId()=" + mModel.getId());
				    updateStudentAlias(mModel.getId(), modifyAlias);
				    unbindWin.dismiss();
				} else {
					ToastUtils.showToast(this, R.string.rename_student, ToastUtils.SHORT);
				}
			});

            Button btnCancel = (Button) contentView
                    .findViewById(R.id.btn_cancel);
            // TODO 取消把之前已经写的名字删掉更合理
            btnCancel.setOnClickListener(view -> unbindWin.dismiss());

            // Width comes from a dimension and height wraps the content; focusable is true so the
            // EditText can take input.
            unbindWin = new PopupWindow(contentView,
                    (int) getResources().getDimension(R.dimen.main_content_width),
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // On Android, PopupWindow needs a background drawable before outside touches will
            // dismiss it.
            unbindWin.setBackgroundDrawable(new BitmapDrawable());
            // 设置点击外层布局消失
            unbindWin.setOutsideTouchable(true);
            unbindWin.showAtLocation(rlRoot, Gravity.CENTER, 0, 0);
        }
    }
	
	private void updateStudentAlias(long bookId,String modifyName){
		progress = DialogUtils.createProgress(this);
		progress.show();
		DebugLog.d("uid="+bookId+",,,alias="+modifyName);
		UpdateMemberAliasProtocol.modifyGroupUserName(groupNo, bookId, modifyName, new CommonCallback<JRResponseData>() {

			@Override
			public void onSuccess(JRResponseData result) {
				progress.cancel();

				// The local update runs only when a type 2 event has set dataToModify: the row is
				// renamed, its letter is recomputed and the list is re-sorted without a reload.
				if(dataToModify !=null){
					dataToModify.setName(modifyAlias);
					String pinyin = characterParser.toHanyuPinyin(modifyAlias).substring(0, 1).toUpperCase();
					if (pinyin.matches("[A-Z]")) {
						dataToModify.setSortLetters(pinyin.toUpperCase());
					} else {
						dataToModify.setSortLetters("#");
					}
					Collections.sort(SourceDateList, pinyinComparator);
					List<SortModel> list = adapter.getList();
					if(list !=null && list != SourceDateList){
						list.clear();
					}
					adapter.updateListView(SourceDateList);
				    adapter.notifyDataSetChanged();
				    dataToModify = null;
				    modifyAlias = "";
				    ToastUtils.showToast(GroupMemberActivity.this, R.string.modify_success, ToastUtils.SHORT);
				}


			}

			@Override
			public void onFailed(int errorCode, String failedMsg) {
				// On failure the local name stays unchanged and the server message is shown.
				progress.cancel();
				ToastUtils.showToastLong(context, failedMsg);
			}
		});
	}
}
