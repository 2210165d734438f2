/*
 * Shows the signed-in user's four privacy switches and keeps them in step with the server through
 * PrivacyProtocol. initData loads the current settings under a progress dialog, and
 * showPrivacyInfo sets each toggle from them. After that, each toggle the user flips sends all
 * four current states in one save call. onCheckedChanged uses isPressed to tell user taps from
 * changes the code makes itself, whether from loading or from rolling back a failed save, so those
 * changes never start another save.
 */
package com.telvolia.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.fennolor.accountsdk.DialogUtils;
import com.fennolor.accountsdk.bean.PrivacyResult;
import com.fennolor.accountsdk.net.account.PrivacyProtocol;
import com.telvolia.api.JRResponseData;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.base.BaseActivity;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.StatusBarUtil;

import telvolia.kids_iread.R;

public class PrivacySettingsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private ImageView iv_back;
    private TextView tv_title;
    /**
     * Switch-to-setting mapping: tb_school is showSchool, tb_fav is showReadingBooks, tb_fans is
     * showFans and tb_attention is showFollowees.
     */
    private ToggleButton tb_school,tb_fav,tb_attention,tb_fans;

    @Override
    protected boolean showAudioControl() {
        return true;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.activity_privacy_settings);
        StatusBarUtil.immersive(this, getResources().getColor(R.color.blue_727CCA));
    }

    @Override
    protected void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setVisibility(View.VISIBLE);
        tv_title=findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);

        tb_school=findViewById(R.id.tb_school);
        tb_fav=findViewById(R.id.tb_fav);
        tb_attention=findViewById(R.id.tb_attention);
        tb_fans=findViewById(R.id.tb_fans);
    }

    @Override
    protected void initData() {
        tv_title.setText("隐私设置");
        getPrivacyInfo();
    }

    @Override
    protected void setListener() {
        iv_back.setOnClickListener(this);
        tb_school.setOnCheckedChangeListener(this);
        tb_fav.setOnCheckedChangeListener(this);
        tb_attention.setOnCheckedChangeListener(this);
        tb_fans.setOnCheckedChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled here; any other id falls through with no effect.
        switch (v.getId()){
            case R.id.iv_back:
                super.onBackPressed();
                break;
        }
    }
    private void getPrivacyInfo(){
        // The dialog is cancelled in both callbacks, so it closes whether the load succeeds or
        // fails; a null result or a failed load leaves the toggles in their layout state.
        final Dialog dialog= DialogUtils.createProgress(this);
        dialog.show();
        PrivacyProtocol.getPrivacyInfo(new CommonCallback<PrivacyResult>() {
            @Override
            public void onSuccess(PrivacyResult privacyResult) {
                dialog.cancel();
                if(privacyResult!=null){
                    DebugLog.d("retMap:"+privacyResult);
                    showPrivacyInfo(privacyResult.getUserPrivacy());
                }
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                dialog.cancel();
            }
        });
    }

    /**
     * toggleButton is the switch the user just flipped, and the four booleans are the full set
     * sent in one request, so every setting is sent, not only the changed one. On failure only
     * that switch is flipped back: turning tb_fav off and then failing re-checks tb_fav. Because
     * the revert is not a press, it does not trigger a new save.
     */
    private void savePrivacyInfo(ToggleButton toggleButton,boolean showSchool, boolean showReadingBooks, boolean showFans, boolean showFollowees){
        final Dialog dialog=DialogUtils.createProgress(this);
        dialog.show();
        PrivacyProtocol.savePrivacyInfo(showSchool,showReadingBooks,showFans,showFollowees,
                new CommonCallback<JRResponseData>() {
                    @Override
                    public void onSuccess(JRResponseData jrResponseData) {
                        dialog.cancel();
                    }

                    @Override
                    public void onFailed(int code, String errorMsg) {
                        dialog.cancel();
                        toggleButton.setChecked(!toggleButton.isChecked());
                    }
                });
    }

    /**
     * A null UserPrivacy leaves the switches as they are. Each setChecked fires onCheckedChanged,
     * which ignores it because the switch is not pressed.
     */
    private void showPrivacyInfo(PrivacyResult.UserPrivacy userPrivacy){
        if(userPrivacy==null){
            return;
        }
        tb_school.setChecked(userPrivacy.isShowSchool());
        tb_fav.setChecked(userPrivacy.isShowReadingBooks());
        tb_fans.setChecked(userPrivacy.isShowFans());
        tb_attention.setChecked(userPrivacy.isShowFollowees());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed is true only while the user is touching the button, so this filters out
        // setChecked calls from showPrivacyInfo and from the rollback in savePrivacyInfo. Without
        // it, loading the settings would at once save them back.
        if(!buttonView.isPressed()) return;
        // Each case passes the tapped switch for rollback and reads all four switches after the
        // change, so isChecked already holds the new value.
        switch (buttonView.getId()){
            case R.id.tb_school:
                savePrivacyInfo(tb_school,tb_school.isChecked(),tb_fav.isChecked(),tb_fans.isChecked(),tb_attention.isChecked());
                break;
            case R.id.tb_fav:
                savePrivacyInfo(tb_fav,tb_school.isChecked(),tb_fav.isChecked(),tb_fans.isChecked(),tb_attention.isChecked());
                break;
            case R.id.tb_attention:
                savePrivacyInfo(tb_attention,tb_school.isChecked(),tb_fav.isChecked(),tb_fans.isChecked(),tb_attention.isChecked());
                break;
            case R.id.tb_fans:
                savePrivacyInfo(tb_fans,tb_school.isChecked(),tb_fav.isChecked(),tb_fans.isChecked(),tb_attention.isChecked());
                break;
        }
    }
}
