/*
 * Holds the views of one follow-read row, looked up once by id in the constructor so the adapter
 * can bind each position without searching again. The ids must exist in both the phone and pad
 * layouts. Fields are package-private and written directly by the adapter.
 */
package com.telvolia.bookreader.followread;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenvolin.R;
import com.telvolia.widget.TwoDirectRoundProgressBar;
import com.telvolia.widget.WaterWaveView;
import com.telvolia.widget.pinyin.PinyinTextView;

/**
 * A field stays null when its id is absent from the inflated layout, since findViewById returns
 * null then.
 */
public class FollowReadItemHolder extends RecyclerView.ViewHolder {
    RelativeLayout layout;
    TextView contentTv;                //句子
    TextView tv_eval_result;          //评测结果
    PinyinTextView ptv;               //拼音
    Button playBtn;                   //播放
    Button recordBtn;                 //开始录音
    Button playbackBtn;               //播放用户的录音
    ProgressBar pbPlay;               //播放提示
    ProgressBar pbRecord;             //录音提示
    ProgressBar pbPlayBack;           //回放提示
    RelativeLayout gradeLayout;
    TwoDirectRoundProgressBar gradePb;  //圆形的进度条
    WaterWaveView gradeImg;			//分数显示
    ImageView gradeImgBg;				//圆形分数的背景
    TextView waitingHint;				//加载中的文本

    public FollowReadItemHolder(View itemView) {
        super(itemView);
        // Any exception during lookup, such as a failed cast, is printed and swallowed, so the
        // views after the failing one stay null.
        try {
            layout = itemView.findViewById(R.id.followread_item_layout);
            contentTv = itemView.findViewById(R.id.content);
            // The explicit cast fails here if the ptv view is not a PinyinTextView.
            ptv = (PinyinTextView) itemView.findViewById(R.id.ptv);
            playBtn = itemView.findViewById(R.id.btnplay);
            recordBtn = itemView.findViewById(R.id.btnrecord);
            playbackBtn = itemView.findViewById(R.id.btnplayback);
            pbPlay = itemView.findViewById(R.id.pbplay);
            pbRecord = itemView.findViewById(R.id.pbrecord);
            pbPlayBack = itemView.findViewById(R.id.pbplayback);
            gradeLayout = itemView.findViewById(R.id.grade_layout);
            gradePb = itemView.findViewById(R.id.gradepb);
            gradeImg = itemView.findViewById(R.id.grade_img);
            gradeImgBg = itemView.findViewById(R.id.gradeviewbg);
            waitingHint = itemView.findViewById(R.id.waitinghint);
            tv_eval_result =itemView.findViewById(R.id.tv_eval_result);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
