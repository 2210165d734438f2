/*
 * Declares the callbacks through which reader page views and controls pass touch, playback,
 * dictionary, hot-area and advertisement events to the host that owns the page pager. It holds no
 * state or behaviour; implementers decide what each event does. TouchMoveLinearLayout shows the
 * expected order for setViewPagerCanTurning: false when a drag begins, true again on release or
 * cancel, but only while the page is not zoomed in.
 */
package com.telvolia.bookreader;

import androidx.viewpager.widget.ViewPager;

import com.telvolia.bookreader.bean.EnDictData;
import com.telvolia.bookreader.bean.StringDouble;
import com.telvolia.bookreader.hotareaadv.bean.HotAreaAdvPopupData;

public interface Imutualaction {
    /**
     * 设置滑动开启或关闭。
     *
     * @param bScrollStat true 启用滑动，false关闭滑动
     */
    public void setViewPagerCanTurning(boolean bScrollStat);

    /**
     * 添加之前保存的ADwav task如有，执行ADwav转pcm 如无，执行空task，生成空excpcmfinished回调
     * 设置音频可使用速度转换
     *
     * @param duration 音频长度
     */
    public void addSpeedConvertTask(int id, String wavpath, int duration, long fftBuffer, String category);

    public void flipPageForSreadAdv(int pageindex, int ilayerindex, boolean bisfix, boolean bUnderTeaching);

    /**
     * Sentence-level variant of flipPageForSreadAdv: adds an object index inside the layer, drops
     * the under-teaching flag, and adds flags for automatic animated flipping and vibration.
     */
    public void flipPageForSreadAdvSentence(int pageindex, int ilayerindex, int objindex, boolean bisfix, boolean autoaniflip, boolean needVibrate);


    //bookpageview事件监控回调.
    public void bookpageviewonTouch(int deltaX, int deltaY, int curstate, boolean beditmode, boolean mightclick);

    //隐藏上下bottom_show_layout
    public void hideTopBottomBarForScale();

    //悬浮球设置正常模式
    public void floatingBtnClicked(int state);

    //悬浮球设置长按快捷查词，取消长按录音，包含正常模式
    public void floatingBtnLongClicked(int state);

    //长按查看中文释义
    void getDictionaryDescription(String word, String context, int wordID, int pageIndex, String sep);

    //单击出现英文释义
    void getDictionaryEnDescription(EnDictData data, int wordID, int pageIndex);

    //点击单词直接出现例句翻译
    void showSentenceTrans(String trans, int start, int end, int pageIndex);

    //孩子朗读的音频转换成pcm
    void addADwavToPcmConvertTask(int id, String wavpath, boolean isDefaultVolume, boolean needVibrate);
    void onStartPlaying();
    //关闭点击像词典一样出现的查词描述
    void postCloseWordDictDescView();

    //某一页所有的朗读音频下载完成
    void downloadAudioSuccess(int pageindex, String wavPath);

    //单词音频播放结束
    void postWordDictSound(long duration, int wordID, int contextID, String clientFile, StringDouble[] mIntervals);

    // 单词热区
    void hotAreaClicked(int pageIndex, int hotAreaId);

    // 句子热区广告
    void sentenceAdvClicked(int pageIndex, int advId, boolean isSpoken);

    /**
     * Unlike sentenceAdvClicked and sreadAdvBtnClicked, this click carries no spoken flag.
     */
    void hotAreaAdvClicked(int pageIndex, int advId);

    void showPopupHotAreaAdvGallery(int pageIndex, HotAreaAdvPopupData popUpData,int advId, ViewPager viewPager);

    // 融合广告
    void sreadAdvBtnClicked(int pageIndex, int advId, boolean isSpoken);

    /**
     * Companion to sreadAdvBtnClicked with the same page and id, plus flags for spoken state and
     * whether a region is playing.
     */
    void sreadAdvBtnSpark(int pageIndex, int advId, boolean isSpeaked, boolean isRegionPlaying);

    /**
     * hotRegionBtnClicked and hotRegionBtnSpark mirror the sreadAdvBtn pair for hot regions,
     * without the spoken flag.
     */
    void hotRegionBtnClicked(int pageIndex, int hotRegionId);

    void hotRegionBtnSpark(int pageIndex, int hotRegionId, boolean isRegionPlaying);

    void inwatingloadpagestatus(boolean status, int pageindex);

    //描述页面信息
    void descViewInfo();

    void uploadAudioSuccess();

    void getToCover();

    /**
     * 设置可使用速度转换
     *
     * @param duration 音频长度
     */
    void setSupportSpeedConvert(int pageindex, long duration);


    void playKokCompleted(boolean isLastPage, boolean preload);

    void autoKokCurrentPageCompleted();

    //隐藏手势引导提示
    void hideGestureGuide();
}
