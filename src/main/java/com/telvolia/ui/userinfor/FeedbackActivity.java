/*
 * Collects a suggestion and a contact detail and submits them as feedback. The submit button and
 * the keyboard done action on the contact field both call submit, while the next action on the
 * suggestion field moves focus to the contact field. submit checks the network and both fields
 * before sending, and the reply listener closes the screen on success or shows a toast otherwise.
 */
package com.telvolia.ui.userinfor;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.base.BaseActivity;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;
import com.telvolia.widget.utils.EditorActionUtils;

import org.json.JSONObject;

import telvolia.kids_iread.R;

/**
 * 意见反馈Activity
 */
public class FeedbackActivity extends BaseActivity {

	private TextView tv_fb_submit;
	private TextView tv_title;
	private ImageView mIvBack;
	private EditText et_suggestions;
	private EditText et_contact_way;

	@Override
	protected void init(Bundle savedInstanceState) {
		setContentView(R.layout.activity_feedback);
		StatusBarUtil.immersive(this, getResources().getColor(R.color.blue_727CCA));
	}

	@Override
	public void initView() {
		tv_fb_submit = (TextView) findViewById(R.id.tv_fb_submit);
		tv_title = (TextView) findViewById(R.id.tv_title);
		mIvBack = (ImageView) findViewById(R.id.iv_back);
		et_suggestions = (EditText) findViewById(R.id.et_suggestions);
		et_contact_way = (EditText) findViewById(R.id.et_contact_way);
		EditorActionUtils.performNextListener(et_suggestions, () -> et_contact_way.requestFocus());
		EditorActionUtils.performDoneListener(et_contact_way, this::submit);
	}

	@Override
	public void initData() {
		tv_title.setText("投诉举报/意见反馈");
		mIvBack.setVisibility(View.VISIBLE);
		tv_title.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void setListener() {
		mIvBack.setOnClickListener(this);
		tv_fb_submit.setOnClickListener(this);

	}

	@Override
	protected boolean showAudioControl() {
		return true;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_fb_submit:
				submit();
				break;
			case R.id.iv_back:
				finish();
				break;
			default:
				break;
		}
	}
	/**
	 * 提交数据
	 */
	private void submit() {
		// Both inputs are trimmed, so text made only of spaces counts as empty.
		final String suggestions = et_suggestions.getText().toString().trim();
		final String contactway = et_contact_way.getText().toString().trim();
		// The network check comes before the field checks, so an offline user sees the network
		// toast even with empty fields.
		if (!TDevice.isNetworkConnected(context)) {
			ToastUtils.showToast(context, R.string.network_error_my, ToastUtils.LONG);
			return;
		}
		// 判断内容是否为空
		if (TextUtils.isEmpty(suggestions)) {
			ToastUtils.showToast(this, R.string.settings_input_suggestion_hint, ToastUtils.LONG);
			return ;
		}
		if (TextUtils.isEmpty(contactway)) {
			ToastUtils.showToast(this, R.string.settings_input_contact_way_hint, ToastUtils.LONG);
			return ;
		}
		ApiTelvolia.submitFeedback(suggestions, contactway, new ApiResponseJsonListener() {

			@Override
			public void success(ApiResponseData result) {
				try {
					JSONObject obj = result.getRetinfo();
					// optString turns a boolean true or the string "true" into "true", so either
					// form counts as success.
					if(obj!= null && TextUtils.equals("true", obj.optString("success"))){
						ToastUtils.showToast(context, R.string.settings_feedback_success, ToastUtils.LONG);
						finish();
					}else{
						// Shows the server's message field; optString gives an empty string when
						// the key is absent.
						ToastUtils.showToast(context, obj.optString("message"), ToastUtils.LONG);
					}
				} catch (Exception e) {
					// Any exception while reading the reply ends in the generic failure toast, and
					// the screen stays open.
					ToastUtils.showToast(context, R.string.settings_feedback_failed, ToastUtils.LONG);
				}
				
			}

			@Override
			public void error(ApiResponseData result) {
				// A failed request shows the same failure toast and leaves the input in place so
				// it can be sent again.
				ToastUtils.showToast(context, R.string.settings_feedback_failed, ToastUtils.LONG);
			}
		});
	}
}
