/*
 * Shows a dialog that confirms a binding taken from a scan result, set up by fillData according to
 * a type code. Types 1 and 2 hide the name input and class list and show only a title with the
 * bound user's name. Type 3 fills the name field and builds one radio button per class. It
 * preselects the class id stored in preferences under the current user's uid, and writes the id
 * back whenever the selection changes. The listener's ok() can then read getRealName and
 * getClassId. Only the cancel button dismisses; OK is passed on without closing.
 */
package com.fennolor.accountsdk.teacher;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fennolor.accountsdk.UserData;
import com.fennolor.accountsdk.bean.ClassInform;
import com.fennolor.accountsdk.bean.ScanResult;
import com.fennolor.util.PreferenceUtils;
import com.telvolia.corelib.R;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.TDevice;

import java.util.List;

public class BindRelationDialog extends Dialog {

    private TextView tv_cancel, tv_ok, tv_realname_hint, tv_title;
    private EditText et_student_realName;
    private ButtonClickListener mListener;
    private RadioGroup rg_student;
    private LayoutInflater mInflater;
    private List<ClassInform> classInforms;
    private  boolean  isZh;
    private Context mContext;

    public BindRelationDialog(Context context) {
        this(context, R.style.AlertDialogStyle);
    }

    public BindRelationDialog(Context context, int themeResId) {
        super(context, themeResId);
        // The language check is made once here and decides whether radio labels use cname or
        // ename.
        isZh=  TDevice.isZh(context);
        mInflater = LayoutInflater.from(context);
        init(context);
    }

    private void init(Context context) {

        mContext = context;
        View mDialogView = LayoutInflater.from(context).inflate(
                com.fennolor.accountsdk.R.layout.dialog_relation_bind, null);

        tv_cancel = mDialogView.findViewById(com.fennolor.accountsdk.R.id.tv_buy_hint_cancel);
        tv_ok = mDialogView.findViewById(com.fennolor.accountsdk.R.id.tv_buy_hint_ok);
        tv_realname_hint = mDialogView.findViewById(com.fennolor.accountsdk.R.id.tv_realname_hint);
        tv_title = mDialogView.findViewById(com.fennolor.accountsdk.R.id.tv_title);
        et_student_realName = mDialogView.findViewById(com.fennolor.accountsdk.R.id.et_student_realName);
        rg_student = mDialogView.findViewById(com.fennolor.accountsdk.R.id.rg_student);


        // Cancel notifies the listener and then dismisses. OK does not dismiss, so the listener
        // must close the dialog.
        tv_cancel.setOnClickListener((v) -> {
            if (mListener != null) {
                mListener.cancel();
            }
            dismiss();
        });

        tv_ok.setOnClickListener((v) -> {
            TDevice.hideSoftKeyboard(getContext(), tv_ok);
            if (mListener != null)
                mListener.ok();
        });
        setContentView(mDialogView);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Call this before showing the dialog. scanResult.boundUser is dereferenced for every handled
     * type, and a type other than 1, 2 or 3 leaves the layout unchanged.
     */
    public void fillData(ScanResult scanResult, int type) {
        if (type == 1) {
            hideInput();
            hideRadioGroup();
            setTitle(formatTitleString(com.fennolor.accountsdk.R.string.parent_bind_kid, scanResult.boundUser.name));
        } else if (type == 2) {
            hideInput();
            hideRadioGroup();
            setTitle(formatTitleString(com.fennolor.accountsdk.R.string.kid_bind_parent, scanResult.boundUser.name));
        } else if (type == 3) {
            // Type 3 does not hide the input or the radio group; it fills both.
            setTitle(formatTitleString(com.fennolor.accountsdk.R.string.select_join_class, scanResult.boundUser.name));
            initRadioGroup(scanResult.classes);
            setRealName(scanResult.boundUser.name);
        }
    }

    /**
     * removeAllViews first, so calling fillData again rebuilds the list rather than appending
     * duplicate buttons.
     */
    private void initRadioGroup(List<ClassInform> classInforms) {
        this.classInforms = classInforms;

        rg_student.removeAllViews();
        // The key includes the uid, so each user keeps their own last class. A result of -1 means
        // nothing is stored.
        int classID = PreferenceUtils.getPrefInt(mContext, "Class_ID_" + UserData.getInstance(mContext).getUid(), -1);
        DebugLog.d("classInform classId:" + classID );
        int position = -1;
        for (int i = 0; i < classInforms.size(); i++) {
            ClassInform classInform = classInforms.get(i);
            RadioButton rb = (RadioButton) mInflater.inflate(com.fennolor.accountsdk.R.layout.item_radiobutton, null);
            rb.setText(isZh ? classInform.cname:classInform.ename);

            // If several classes share the stored id, the last one wins.
            if (classID == classInform.id) {
                position = i;
            }
            rg_student.addView(rb);
        }
        RadioButton selectedButton;
        // With no stored match, the first button is checked. With an empty class list,
        // getChildAt(0) is null and nothing gets checked.
        if (position != -1) {
            selectedButton = (RadioButton) rg_student.getChildAt(position);
        } else {
            selectedButton = (RadioButton) rg_student.getChildAt(0);
        }
        if (selectedButton != null) {
            selectedButton.setChecked(true);
        }

        // The listener is attached after the initial check, so on the first fill the preselection
        // is not written back to preferences.
        rg_student.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button is mapped back to its class by label text against both names,
                // and the first class that matches wins. Two classes with the same label therefore
                // resolve to the earlier one.
                RadioButton rb = (RadioButton) rg_student.findViewById(checkedId);
                String text = rb.getText().toString();
                for (ClassInform classInform : classInforms) {
                    if (TextUtils.equals(text, classInform.cname) || TextUtils.equals(text, classInform.ename)) {
                        // The choice is saved at once, even if the user later cancels the dialog.
                        PreferenceUtils.setPrefInt(mContext, "Class_ID_" + UserData.getInstance(mContext).getUid(), classInform.id);
                        break;
                    }
                }
            }
        });
    }

    private void hideRadioGroup() {
        if (rg_student != null) {
            rg_student.setVisibility(View.GONE);
        }
    }

    private void hideInput() {
        if (et_student_realName != null) {
            et_student_realName.setVisibility(View.GONE);
        }
        if (tv_realname_hint != null) {
            tv_realname_hint.setVisibility(View.GONE);
        }
    }

    private void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * The string resource is used as a format pattern with the name as its only argument. For
     * example, a pattern "Join %s" with name "Ann" gives "Join Ann".
     */
    private String formatTitleString(int resId, String name) {
        return String.format(getContext().getResources().getString(resId), name);
    }

    /**
     * Trims the field text. For types 1 and 2 the field is hidden but is still read, so it returns
     * whatever text it holds, possibly "".
     */
    public String getRealName() {
        return et_student_realName.getText().toString().trim();
    }

    /**
     * Null or empty names are skipped. The cursor is placed after the last character so further
     * typing appends.
     */
    private void setRealName(String name) {
        try {
            if (et_student_realName != null && !TextUtils.isEmpty(name)) {
                et_student_realName.setText(name);
                et_student_realName.setSelection(name.length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns -1 when no button is checked or when the checked label matches no class. Otherwise
     * it uses the same label matching as the change listener.
     */
    public int getClassId() {
        int radioButtonId = rg_student.getCheckedRadioButtonId();
        RadioButton rb = (RadioButton) rg_student.findViewById(radioButtonId);
        if (rb == null) {
            return -1;
        }
        String text = rb.getText().toString();
        for (ClassInform classInform : classInforms) {
            if (!TextUtils.equals(text, classInform.cname) && !TextUtils.equals(text, classInform.ename)) {
                continue;
            }
            return classInform.id;
        }
        return -1;
    }

    /**
     * 监听对话框里的按钮点击事件
     */
    public interface ButtonClickListener {

        public void ok();

        public void cancel();

    }

    /**
     * Only one listener is kept, and each call replaces the previous one.
     */
    public void setOnButtonClickListener(ButtonClickListener listener) {
        this.mListener = listener;
    }
}
