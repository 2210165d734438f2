/*
 * Wraps an Android Dialog in a chainable builder for a dialog with a title, a message and two
 * buttons. The constructor only records the context and its default display. builder inflates the
 * content view, keeps its title, message and button views, creates the styled Dialog and fixes its
 * width from a dimension resource. Every setter and show, dismis and ifShow go through fields that
 * builder assigns, so builder must run first on each instance. Each button click runs the caller's
 * listener and then dismisses the dialog.
 */
package telvolia.kids_iread.util;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennolor.sharesdk.R;

public class AlertDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btnSubmit;
    private Button btnCancel;
    private ImageView img_line;
    private Display display;
    private boolean showTitle = false;
    private boolean showMsg = false;
    private boolean showPosBtn = false;
    private boolean showNegBtn = false;
    private double mobile = 0.35;


    /**
     * Creates no views; the dialog and its controls exist only after builder is called.
     */
    public AlertDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    /**
     * Calling builder again creates a new Dialog and view set, so listeners and texts set on the
     * earlier views do not carry over.
     */
    public AlertDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.wx_view_alertdialog, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        btnSubmit = (Button) view.findViewById(R.id.btn_submit);
        btnCancel = (Button) view.findViewById(R.id.btn_cancel);

        // 定义Dialog布局和参数
        dialog = new Dialog(context, com.telvolia.corelib.R.style.AlertDialogStyle);
        // Style and content view are set here, before the window attributes are changed below.
        dialog.setContentView(view);

        // 调整dialog大小
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = context.getResources().getDimensionPixelSize(R.dimen.dialog_width);
        dialog.getWindow().setAttributes(layoutParams);

        return this;
    }
    public AlertDialog setTitle(String title) {
        showTitle = true;
        // Only an empty string hides the title; any other value, null included, makes the view
        // visible and sets it as the text.
        if ("".equals(title)) {
            txt_title.setVisibility(View.GONE);
        } else {
            txt_title.setVisibility(View.VISIBLE);
            txt_title.setText(title);
        }
        return this;
    }

    public AlertDialog setMsg(String msg) {
        showMsg = true;
        // An empty message does not hide the view; it is replaced with a fixed placeholder text.
        if ("".equals(msg)) {
            txt_msg.setText("内容");
        } else {
            txt_msg.setText(msg);
        }
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        showPosBtn = true;
        // Empty text hides the submit button but still gives it a default label, and the click
        // handler below is attached either way.
        if ("".equals(text)) {
            btnSubmit.setVisibility(View.GONE);
            btnSubmit.setText("确定");
        } else {
            btnSubmit.setVisibility(View.VISIBLE);
            btnSubmit.setText(text);
        }
        // The listener runs before dismiss, so the dialog is still showing while it runs; listener
        // must not be null, or the click throws.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public AlertDialog setNegativeButton(String text,final View.OnClickListener listener) {
        showNegBtn = true;
        // Same rule as the positive button: empty text hides the cancel button and sets a default
        // label.
        if ("".equals(text)) {
            btnCancel.setVisibility(View.GONE);
            btnCancel.setText("取消");
        } else {
            btnCancel.setVisibility(View.VISIBLE);
            btnCancel.setText(text);
        }
        // Runs the caller's listener first and then closes the dialog, so the listener does not
        // have to dismiss it itself.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(v);
                dialog.dismiss();
            }
        });
        return this;
    }

    public void show() {
        // Shows the Dialog created by builder, with the width it fixed there.
        dialog.show();
    }

    public void dismis(){
        dialog.dismiss();
    }

    public boolean ifShow(){
        // Reports whether the Dialog built by builder is currently on screen.
        return dialog.isShowing();
    }

}
