/*
 * Sends user feedback text and a contact value to the server and reports the outcome with toasts.
 * The submit button reads and trims both fields, submitSuggestion checks the network and the
 * input, and only then calls ApiTelvolia.submitFeedback, whose callbacks choose which toast to
 * show.
 */
package com.telvolia.abroad.settings.fragment;

import android.text.TextUtils;
import android.view.View;

import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.remote.ApiTelvolia;
import com.telvolia.corelib.base.BaseFragment;
import com.telvolia.corelib.base.BasePresenter;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.ToastUtils;

import org.json.JSONObject;

import telvolia.kids_iread.R;
import telvolia.kids_iread.databinding.FragmentFeedbackBinding;

public class FeedbackFragment extends BaseFragment {
    private FragmentFeedbackBinding mBinding;

    @Override
    protected View setRootView() {
        mBinding = FragmentFeedbackBinding.inflate(getLayoutInflater());
        return mBinding.getRoot();
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        mBinding.tvFbSubmit.setOnClickListener(v -> submit());
    }

    public void submit() {
        // Both values are trimmed, so input made only of spaces counts as empty below.
        String suggestion = mBinding.etSuggestionContent.getText().toString().trim();
        String contact = mBinding.etPhoneNum.getText().toString().trim();
        submitSuggestion(suggestion, contact);
    }

    private void submitSuggestion(String opinion, String concat) {
        // Checks run in order: network, then opinion, then contact. The first one that fails shows
        // its toast and returns without sending anything.
        if (!TDevice.isNetworkConnected(mContext)) {
            ToastUtils.showToast(mContext, R.string.network_error_my, ToastUtils.LONG);
            return;
        }
        if (TextUtils.isEmpty(opinion)) {
            ToastUtils.showToast(mContext, R.string.settings_input_suggestion_hint, ToastUtils.LONG);
            return;
        }
        if (TextUtils.isEmpty(concat)) {
            ToastUtils.showToast(mContext, R.string.settings_input_contact_way_hint, ToastUtils.LONG);
            return;
        }
        ApiTelvolia.submitFeedback(opinion, concat, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData data) {
                try {
                    JSONObject retInfo = data.getRetinfo();
                    // Success needs the retinfo field success to be the string true; any other
                    // value shows the server's message text instead.
                    if (retInfo != null && TextUtils.equals("true", retInfo.optString("success"))) {
                        ToastUtils.showToast(mContext, R.string.settings_feedback_success, ToastUtils.LONG);
                    } else {
                        ToastUtils.showToast(mContext, retInfo.optString("message"), ToastUtils.LONG);
                    }
                } catch (Exception e) {
                    // Any exception while reading the response falls back to the generic failure
                    // toast.
                    ToastUtils.showToast(mContext, R.string.settings_feedback_failed, ToastUtils.LONG);
                }
            }

            @Override
            public void error(ApiResponseData error) {
                ToastUtils.showToast(mContext, R.string.settings_feedback_failed, ToastUtils.LONG);
            }
        });
    }

}
