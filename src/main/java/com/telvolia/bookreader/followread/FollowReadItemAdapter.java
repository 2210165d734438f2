/*
 * Binds a list of FollowReadData sentences to RecyclerView rows, choosing the phone or pad layout.
 * Each row's play, record and playback buttons carry their position as a tag and forward clicks to
 * the FollowReadItemAdapterNotify callback. The index fields record which row is playing,
 * recording, playing back or waiting, and pbProgress is one progress value shared by those rows;
 * the setters and setProgress refresh the affected rows so onBindViewHolder redraws them. When a
 * sentence has an evaluation result, each scored word is colored by its score and the overall
 * score is drawn in the wave and ring views.
 */
package com.telvolia.bookreader.followread;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ireader.common.ForegroundColorSpan;
import com.fenvolin.R;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.readUtil.StringUtils;
import com.telvolia.widget.WaterWaveView;
import com.telvolia.widget.pinyin.KeyWordModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description:    跟读列表的适配器
 */
public class FollowReadItemAdapter extends RecyclerView.Adapter<FollowReadItemHolder> {

    /**
     * 内容list
     */
    private final ArrayList<FollowReadData> mContentList;
    /**
     * 上下文对象
     */
    private final Context context;
    /**
     * 播放正在播放的item
     */
    private int mPlayIndex = -1;
    /**
     * 开始录音的item
     */
    private int mRecordIndex = -1;
    /**
     * 回访正在播放的item
     */
    private int mPlaybackIndex = -1;
    /**
     * 评测被更改的item
     */
    private int mChangeEvalIndex = -1;
    /**
     * 等待录音结果的item
     */
    private int mWaitingIndex = -1;
    /**
     * 进度条的当前进度
     */
    private int pbProgress = 0;
    /**
     * 是否显示拼音标注
     */
    private boolean showPinyin = true;    //默认是显示的
    /**
     * Receives button clicks; may be null, in which case the click listeners do nothing.
     */
    private final FollowReadItemAdapterNotify notify;
    /**
     * Each bound gradeImg is appended here so release() can release every wave view this adapter
     * has bound.
     */
    private final List<WaterWaveView> waterWaveViews;

    //接口，用来通知 播放录音和播放回播
    public interface FollowReadItemAdapterNotify {
        void playAudio(int index);

        void recordAudio(int index) throws IOException;

        void playbackAudio(int index);
    }

    /**
     * 构造方法
     */
    FollowReadItemAdapter(Context context, ArrayList<FollowReadData> list, FollowReadItemAdapterNotify notify) {
        // The list is kept by reference, not copied, so the caller's later changes show up after a
        // notify call.
        this.mContentList = list;
        this.context = context;
        this.notify = notify;
        this.waterWaveViews = new ArrayList<>();
    }

    @NonNull
    @Override
    public FollowReadItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Phones get followread_item_layout and other devices the pad layout; both must supply the
        // ids FollowReadItemHolder looks up.
        View view = LayoutInflater.from(context).inflate(
                TDevice.isPhone(context) ? R.layout.followread_item_layout : R.layout.followread_item_layout_pad,
                parent, false);
        return new FollowReadItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FollowReadItemHolder holder, int position) {
        FollowReadData data = mContentList.get(position);

        // 等待播放提示
        holder.waitingHint.setVisibility(View.VISIBLE);

        //分数
        waterWaveViews.add(holder.gradeImg);
        // Holders are recycled, so the grade views are reset to their base look and zero progress
        // before this row's state is applied.
        holder.gradeImg.setTextColor(context.getResources().getColor(R.color.followread_normalitem_grade_textcolr));
        holder.gradeImg.setTextSize((int) context.getResources().getDimension(R.dimen.normalitem_grade_textsize));
        holder.gradeImg.setMaxProgress(100);
        holder.gradeImg.setWaveWidth((int) context.getResources().getDimension(R.dimen.normalitem_grade_waterwave_width));
        holder.gradeImg.setWaveHeight((int) context.getResources().getDimension(R.dimen.normalitem_grade_waterwave_height));

        holder.gradeImg.setCurrentProgress(0);
        holder.gradePb.setProgress(0);
        holder.tv_eval_result.setVisibility(View.GONE);
        // 背景色设置 (交替使用白色和非白色的背景色）
        if (position % 2 == 1) {
            // Odd rows get the grey background and grey circle mask, even rows white, so rows
            // alternate.
            holder.layout.setBackgroundColor(context.getResources().getColor(R.color.followread_background_color));
            holder.gradeImgBg.setImageResource(R.drawable.circle_mask_grey);
        } else {
            holder.layout.setBackgroundColor(Color.WHITE);
            holder.gradeImgBg.setImageResource(com.telvolia.corelib.R.drawable.circle_mask_white);
        }
        //播放原始录音 点击事件 通知 播放录音
        holder.playBtn.setOnClickListener(v -> {
            // The tag is read at click time, not captured at bind time; it is set to the current
            // position further down, so a recycled holder reports the row it now shows.
            int index = (int) v.getTag();
            if (notify != null) {
                notify.playAudio(index);
            }
        });
        //开始录音按钮  点击事件 通知  开始录音
        holder.recordBtn.setOnClickListener(v -> {
            int index = (int) v.getTag();
            if (notify != null) {
                try {
                    // An IOException from starting a recording is only printed; no adapter state
                    // changes.
                    notify.recordAudio(index);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        //播放用户录音按钮   点击事件  通知  播放用户录音
        holder.playbackBtn.setOnClickListener(v -> {
            int index = (int) v.getTag();
            if (notify != null) {
                notify.playbackAudio(index);
            }
        });
        //设置句子
        DebugLog.e("text:" + data.toString());
        // With an evaluation result, the sentence text is walked left to right and each scored
        // word gets a colored span; without one, the plain text and an empty keyword list are
        // shown.
        if (data.evaljson != null) {//评测
            String content = data.text;
            SpannableString spannableString = new SpannableString(content);
            // detail holds the per-word results in sentence order; the walk below relies on that
            // order to find each word after the previous one.
            ScoreBean scoreBean = JsonUtils.parseData(data.evaljson.toString(), ScoreBean.class);
            List<ScoreBean.DetailBean> detailBeans = scoreBean.getDetail();
            holder.tv_eval_result.setText(detailBeans.toString());
            KeyWordModel keyWordModel = null;
            List<KeyWordModel> keyWordModelList = new ArrayList<>();
            // Cursor into content: each word is searched for from here, its span starts here, and
            // the span end becomes the next start. Example with 你好，世界 and words 你, 好, 世, 界: spans
            // [0,1) and [1,2); for 世 the rest starts with ，, which, if isPunctuation accepts it,
            // is painted black at [2,3) and stepped over, then 世 gets [3,4).
            int indexPY = 0;
            for (int i = 0; i < detailBeans.size(); i++) {
                ScoreBean.DetailBean detailBean = detailBeans.get(i);
                int score = detailBean.getmScore();
                String words = detailBean.getmWord();
                words = words.trim();
                // Blank words are skipped without moving the cursor or adding a keyword model.
                if (TextUtils.isEmpty(words)) {
                    continue;
                }

                //区分特殊符号：
                String subText = content.substring(indexPY);
                // First character of the remaining text, used below to step over a leading
                // punctuation mark.
                String firstText = subText.substring(0, 1);
                DebugLog.e("words:" + words + ",sub:" + firstText);
                // Exclusive end of this word's span in content.
                int end;
                if (!subText.contains(words)) {
                    // 评测返回的单词在原文剩余部分中找不到时，截取到后面第一个能匹配上的单词之前
                    if (i != detailBeans.size() - 1) {
                        // The word is not in the rest of the text, so the span runs up to the
                        // first word from i on that is found. Example: rest 甲乙，丙 with 丙 found
                        // gives prefix 甲乙，, length 3; its last char ，, if punctuation, is left
                        // out, so end is the cursor plus 2. If no such word is found the prefix
                        // stays empty and this word is skipped.
                        String nextStr = "";

                        for (int k = i; k < detailBeans.size(); k++) {
                            ScoreBean.DetailBean nextStrDetail = detailBeans.get(k);
                            if (subText.contains(nextStrDetail.getmWord())) {
                                nextStr = subText.substring(0, subText.indexOf(nextStrDetail.getmWord()));
                                break;
                            }
                        }
                        if (TextUtils.isEmpty(nextStr)) {
                            continue;
                        }
                        DebugLog.e("nextStr:" + nextStr);
                        int nextStrLength = nextStr.length();
                        String lastText = nextStr.substring(nextStrLength - 1);
                        DebugLog.e("nextStr:" + nextStr + ",lastChar:" + lastText);

                        //如果是标点
                        int pc = StringUtils.isPunctuation(lastText) ? 1 : 0;
                        end = indexPY + nextStrLength - pc;
                    } else {
                        // The last word, when not found, spans to the end of the sentence.
                        end = content.length();
                    }

                } else {
                    // Only one leading punctuation character is stepped over; subText is re-cut
                    // after it so the indexOf below is relative to the new cursor.
                    if (StringUtils.isPunctuation(firstText)) {
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.BLACK);
                        int currentLength = indexPY + 1;
                        spannableString.setSpan(foregroundColorSpan, indexPY, currentLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        subText = content.substring(currentLength);
                        DebugLog.e("是特殊符号：" + firstText);
                        indexPY = currentLength;
                    }

                    indexPY += subText.indexOf(words);

                    end = indexPY + words.length();
                }

                ForegroundColorSpan foregroundColorSpan;
                // Scores above 70 are black, 41 to 70 orange, 40 and below red; the same color
                // goes to the pinyin view's keyword model and to the plain text span.
                if (score > 70) {
                    keyWordModel = new KeyWordModel(words, Color.BLACK);
                    foregroundColorSpan = new ForegroundColorSpan(Color.BLACK);

                } else if (score > 40) {
                    keyWordModel = new KeyWordModel(words, Color.parseColor("#FFBA1A"));
                    foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFBA1A"));

                } else {
                    //红色
                    keyWordModel = new KeyWordModel(words, Color.RED);
                    foregroundColorSpan = new ForegroundColorSpan(Color.RED);

                }

                keyWordModelList.add(keyWordModel);
                spannableString.setSpan(foregroundColorSpan, indexPY, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                indexPY = end;
            }

            holder.contentTv.setText(spannableString);
            // The pinyin view gets the full text and pinyin list plus the keyword models in detail
            // order, skipped blank words excluded, before calculateWidth.
            holder.ptv.setTextStr(data.text, data.pyList);
            holder.ptv.setKeyWordList(keyWordModelList);
            holder.ptv.calculateWidth();
        } else {
            holder.tv_eval_result.setText("");
            holder.contentTv.setText(data.text);
            holder.ptv.setTextStr(data.text, data.pyList);
            holder.ptv.setKeyWordList(new ArrayList<>());
            holder.ptv.calculateWidth();
        }


        // With pinyin on only the pinyin view shows, otherwise only the plain text view.
        if (showPinyin) {
            holder.contentTv.setVisibility(View.GONE);
            holder.ptv.setVisibility(View.GONE);
            holder.ptv.setVisibility(View.VISIBLE);
        } else {
            holder.contentTv.setVisibility(View.VISIBLE);
            holder.ptv.setVisibility(View.GONE);
        }
        // Tags hold the bound position that the click listeners above read.
        holder.playBtn.setTag(position);
        holder.playbackBtn.setTag(position);
        //判断 播放用户录音按钮是否可用     true 可用      false 不可用 (不能使用说明没有录音）
        if (TextUtils.isEmpty(data.userdatapath)) {
            holder.playbackBtn.setAlpha(0.5f);
            holder.playbackBtn.setEnabled(false);
        } else {
            holder.playbackBtn.setAlpha(1.0f);
            holder.playbackBtn.setEnabled(true);
        }
        holder.recordBtn.setTag(position);
        // No result yet: loadUI shows an empty grade; otherwise the grade is drawn only when the
        // JSON has a score key.
        if (data.evaljson == null) {
            loadUI(holder, position);
        } else {
            final JSONObject jsonObject = data.evaljson;
            if (jsonObject.has("score")) {
                //计算分数
                int finalScore = loadScore(jsonObject, holder);
                // The score animates when mChangeEvalIndex is -1, its initial value, or this row.
                // The play, record and playback setters set it to the list size, which matches no
                // position, so later rebinds show the score at once. Example: with 5 rows,
                // setPlayIndex(2) sets it to 5, and row 2 takes the else branch.
                if (mChangeEvalIndex == -1 || mChangeEvalIndex == position) {
                    holder.gradeLayout.setVisibility(View.VISIBLE);
                    holder.gradeImg.startProgressTimerNew(finalScore, holder.gradePb);
                } else {
                    holder.gradeImg.setCurrentProgress(finalScore);
                    holder.gradePb.setProgress(finalScore);
                }

            }
        }

        //设置等待的显示
        if (mWaitingIndex == position) {
            // Only the waiting row shows the hint; others become INVISIBLE, which keeps their
            // space, rather than GONE.
            holder.waitingHint.setVisibility(View.VISIBLE);
        } else {
            holder.waitingHint.setVisibility(View.INVISIBLE);
        }
        //录音状态
        if (mRecordIndex == position) {
            // The recording row shows the shared pbProgress and the ok image; all other rows hide
            // the bar and show the speaker image.
            holder.pbRecord.setVisibility(View.VISIBLE);
            holder.pbRecord.setProgress(pbProgress);
            holder.recordBtn.setBackgroundResource(com.telvolia.corelib.R.drawable.btn_fr_ok);
        } else {
            holder.pbRecord.setVisibility(View.GONE);
            holder.recordBtn.setBackgroundResource(com.telvolia.corelib.R.drawable.btn_fr_speaker);
        }
        //播放原始录音的状态
        if (mPlayIndex == position) {
            // The row playing the source audio shows the shared progress and the stop image;
            // others show the play image.
            holder.pbPlay.setVisibility(View.VISIBLE);
            holder.pbPlay.setProgress(pbProgress);
            holder.playBtn.setBackgroundResource(com.telvolia.corelib.R.drawable.btn_fr_stop);
        } else {
            holder.pbPlay.setVisibility(View.GONE);
            holder.playBtn.setBackgroundResource(com.telvolia.corelib.R.drawable.btn_fr_play);
        }
        //播放用户录音的状态
        if (mPlaybackIndex == position) {
            // The row playing the user's recording shows the shared progress and the stop image;
            // others show the follow image.
            holder.pbPlayBack.setVisibility(View.VISIBLE);
            holder.pbPlayBack.setProgress(pbProgress);
            holder.playbackBtn.setBackgroundResource(com.telvolia.corelib.R.drawable.btn_fr_stop);
        } else {
            holder.pbPlayBack.setVisibility(View.GONE);
            holder.playbackBtn.setBackgroundResource(com.telvolia.corelib.R.drawable.btn_fr_follow);
        }


    }

    /**
     * Returns the overall score from the JSON and colors the wave and ring to match; returns 0
     * when the score key is missing or parsing gives null.
     */
    private int loadScore(JSONObject jsonObject, FollowReadItemHolder holder) {
        ScoreBean data = JsonUtils.parseData(jsonObject.toString(), ScoreBean.class);
        if (jsonObject.has("score") && data != null) {
            int score = jsonObject.optInt("score");
            List<ScoreBean.DetailBean> detailBeanList = data.getDetail();
            // A total of 0 is raised to 1 when any word scored above 0, so the grade is not drawn
            // as a flat zero. Example: total 0 with word scores 0 and 12 returns 1.
            if (data.getScore() == 0) {
                for (ScoreBean.DetailBean detailBean : detailBeanList) {
                    if (detailBean.getmScore() > 0) {
                        DebugLog.e("score 总分为0，但是有某个文字/单词读对了");
                        score = 1;
                        break;
                    }
                }
            }

            // Above 70 uses the best color, below 40 the bad color, and 40 to 70 the good color; a
            // score of exactly 40 falls in the middle band here, while word coloring above paints
            // 40 red.
            if (score > 70) {
                holder.gradeImg.setWaveColor(context.getResources().getColor(com.telvolia.corelib.R.color.followread_best_color));
                holder.gradeImg.setWaveColor2(context.getResources().getColor(com.telvolia.corelib.R.color.followread_good_color));
                holder.gradePb.setCricleProgressColor(context.getResources().getColor(com.telvolia.corelib.R.color.followread_best_color));
            } else if (score < 40) {
                holder.gradeImg.setWaveColor(context.getResources().getColor(com.telvolia.corelib.R.color.followread_bad_color));
                holder.gradeImg.setWaveColor2(context.getResources().getColor(com.telvolia.corelib.R.color.followread_good_color));
                holder.gradePb.setCricleProgressColor(context.getResources().getColor(com.telvolia.corelib.R.color.followread_bad_color));
            } else {
                holder.gradeImg.setWaveColor(context.getResources().getColor(com.telvolia.corelib.R.color.followread_good_color));
                holder.gradeImg.setWaveColor2(context.getResources().getColor(com.telvolia.corelib.R.color.followread_bad_color));
                holder.gradePb.setCricleProgressColor(context.getResources().getColor(com.telvolia.corelib.R.color.followread_good_color));
            }
            return score;
        }
        return 0;
    }

    /**
     * Zero-state grade: wave colors are first set to best and good, then overwritten by the row's
     * background color so the wave blends into the row, and the ring is made transparent.
     */
    private void loadUI(FollowReadItemHolder holder, int position) {
        holder.gradeImg.setWaveColor(context.getResources().getColor(com.telvolia.corelib.R.color.followread_best_color));
        holder.gradeImg.setWaveColor2(context.getResources().getColor(com.telvolia.corelib.R.color.followread_good_color));
        if (position % 2 == 1) {
            holder.gradeImg.setWaveColor(context.getResources().getColor(R.color.followread_background_color));
            holder.gradeImg.setWaveColor2(context.getResources().getColor(R.color.followread_background_color));
        } else {
            holder.gradeImg.setWaveColor(Color.WHITE);
            holder.gradeImg.setWaveColor2(Color.WHITE);
        }

        holder.gradeImg.startProgressTimerNew(0, holder.gradePb);
        holder.gradePb.setCricleProgressColor(context.getResources().getColor(R.color.transparent));
    }

    @Override
    public int getItemCount() {
        return mContentList.size();
    }


    int getPlayIndex() {
        return mPlayIndex;
    }

    /**
     * 设置播放正在播放的音频
     *
     * @param index 当前播放position
     */
    void setPlayIndex(int index) {
        // Refreshes the old row first so its indicator clears, then the new one; a negative index
        // means no row.
        if (mPlayIndex >= 0) {
            notifyItemChanged(mPlayIndex);
        }
        //播放原始录音
        mPlayIndex = index;
        if (mPlayIndex >= 0) {
            notifyItemChanged(mPlayIndex);
        }
        // Resets the shared progress and sets mChangeEvalIndex past the last position, which stops
        // score animation on later rebinds.
        pbProgress = 0;
        mChangeEvalIndex = mContentList.size();
    }

    /**
     * 设置开始录音的音频
     *
     * @param index 开始录音
     */
    void setRecordIndex(int index) {
        // Same pattern as setPlayIndex, for the recording row.
        if (mRecordIndex >= 0) {
            notifyItemChanged(mRecordIndex);
        }
        //开始录音
        mRecordIndex = index;
        if (mRecordIndex >= 0) {
            notifyItemChanged(mRecordIndex);
        }
        pbProgress = 0;
        mChangeEvalIndex = mContentList.size();


    }

    /**
     * 设置等待的音频
     *
     * @param index 等待的position
     */
    void setWaitingIndex(int index) {
        // Only stores the index; nothing is redrawn until the caller notifies the row or the list.
        this.mWaitingIndex = index;
    }

    /**
     * 设置更新评测的position
     *
     * @param index 需要更新的position
     */
    void setChangeEvalIndex(int index) {
        // Also only stores; the row at this position animates its score on its next bind.
        mChangeEvalIndex = index;
    }

    /**
     * 得到正在回放的音频
     */
    int getPlaybackIndex() {
        return mPlaybackIndex;
    }

    /**
     * 设置正在回放的音频
     */
    void setPlaybackIndex(int index) {
        // Same pattern as setPlayIndex, for the user-recording playback row.
        if (mPlaybackIndex >= 0) {
            notifyItemChanged(mPlaybackIndex);
        }
        //回放录音
        mPlaybackIndex = index;
        if (mPlaybackIndex >= 0) {
            notifyItemChanged(mPlaybackIndex);
        }
        pbProgress = 0;
        mChangeEvalIndex = mContentList.size();
    }


    /**
     * 设置 原始录音,开始录音和用户录音按钮对应的item更新
     *
     * @param progress 当前录音/播放位置
     */
    public void setProgress(int progress) {
        // One shared value goes to every active row; each non-negative index is rebound so its bar
        // shows it.
        pbProgress = progress;
        if (mRecordIndex >= 0) {
            notifyItemChanged(mRecordIndex);
        }
        if (mPlaybackIndex >= 0) {
            notifyItemChanged(mPlaybackIndex);
        }
        if (mPlayIndex >= 0) {
            notifyItemChanged(mPlayIndex);
        }

    }

    public void release() {
        // Releases every wave view collected during binding.
        if (!waterWaveViews.isEmpty()) {
            for (WaterWaveView waveView : waterWaveViews) {
                waveView.release();
            }
        }
    }

    public void setShowPinyin(boolean b) {
        // Rebinds every row so the pinyin or plain text view is swapped in.
        showPinyin = b;
        notifyDataSetChanged();
    }
}
