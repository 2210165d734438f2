/*
 * Displays details of a scanned book passed in as the Serializable extra "otherBook". Each text
 * field and the title bar are filled only when the matching value is non-empty, so empty values
 * leave the layout's own text, and the cover is loaded from the network only when an image address
 * is present.
 */
package com.telvolia.ui.userinfor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telvolia.base.BaseActivity;
import com.telvolia.bean.OtherBook;
import com.telvolia.corelib.image.ILoader;
import com.telvolia.corelib.image.ImageLoaderManager;
import com.telvolia.ui.widget.TitleBarView;

import telvolia.kids_iread.R;

public class UserScanCodeBookActivity extends BaseActivity {

    private Context mContext;
    private TitleBarView titleBarView;
    private ImageView ivBookImage;
    private TextView tvBookName, tvAuthor, tvPublish, tvPublishDate, tvSummary;

    OtherBook otherBook = null;

    @Override
    protected void init(Bundle savedInstanceState) {
        setContentView(R.layout.user_scan_code_book);

        mContext = this;
    }

    @Override
    public void initView() {
        titleBarView = findViewById(R.id.tb_titlebar_detail);
        // The title bar's back action closes this screen.
        titleBarView.onClickBack((i) -> {
            finish();
        });

        ivBookImage = findViewById(R.id.iv_book_img);
        tvBookName = findViewById(R.id.tv_book_name);
        tvAuthor = findViewById(R.id.tv_author);
        tvPublish = findViewById(R.id.tv_publish);
        tvPublishDate = findViewById(R.id.tv_publish_date);
        tvSummary = findViewById(R.id.tv_book_des_cont);

    }

    @Override
    public void initData() {
        // Requires the launching intent to carry an extras bundle; if the "otherBook" key is
        // absent the cast yields null and no field is filled.
        otherBook = (OtherBook) getIntent().getExtras().getSerializable("otherBook");
        if (otherBook != null){
            if (!TextUtils.isEmpty(otherBook.getTitle())){
                tvBookName.setText(otherBook.getTitle());
                // The title also goes into the title bar, coloured white.
                titleBarView.showCenterTitle(true,otherBook.getTitle(), ContextCompat.getColor(mContext,R.color.white));
            }

            if (!TextUtils.isEmpty(otherBook.getAuthor())){
                tvAuthor.setText(otherBook.getAuthor());
            }

            if (!TextUtils.isEmpty(otherBook.getPublisher())){
                tvPublish.setText(otherBook.getPublisher());
            }

            if (!TextUtils.isEmpty(otherBook.getPubDate())){
                tvPublishDate.setText(otherBook.getPubDate());
            }

            if (!TextUtils.isEmpty(otherBook.getSummary())){
                tvSummary.setText(otherBook.getSummary());
            }
            if (!TextUtils.isEmpty(otherBook.getImage())){
                // Both arguments of the loader options use defaultcover for this load.
                ImageLoaderManager.getLoader().displayNetImage(ivBookImage,
                        otherBook.getImage(),new ILoader.Options(R.drawable.defaultcover, R.drawable.defaultcover));
            }
        }
    }

    @Override
    public void setListener() {

    }


    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    public void onClick(View view) {

    }
}
