/*
 * Parsed parameters for an evaluation widget, grouped as label text styling, a reference sound
 * with its images, the evaluation with its time limit and images, a progress circle, and review
 * images. Several fields start with defaults, so input that omits them keeps centered labels at
 * size 30, preset label colors and preset circle colors. Strings without defaults stay null, and
 * numbers and flags stay 0 or false. No method checks or converts anything, so each getter returns
 * exactly what was last set.
 */
package com.telvolia.weex.bean;

/**
 * 评测 参数解析
 */

public class EvalContentBean {
    //评测字样
    private String labelStr;
    /**
     * Defaults to "center" when the input leaves it out; other values are stored without any
     * check.
     */
    private String labelStrAlignment = "center";
    /**
     * Defaults to 30 and is stored as given; nothing in this class scales it.
     */
    private int labelFontsize750 = 30;
    /**
     * Hex string for label text in the normal state, kept as text and never parsed here.
     */
    private String labelNormalColor = "#000000";
    /**
     * The wrong and middle colors have separate defaults, and this class only stores them without
     * choosing between them.
     */
    private String labelWrongColor = "#ff0000";
    private String labelMiddleColor = "#FFBA1A";

    //范音频
    private String soundSrc;
    //范音频图像
    private String soundNormalImg;
    /**
     * Running-state counterpart of soundNormalImg, and null until set.
     */
    private String soundRuningImg;

    //评测词组
    private String evalStr;
    //是否评测英文
    private boolean evalEn;
    //评测时间
    private int evalLimitTime;
    //评测不显示范音
    private boolean evalSoundOff;
    //评测图像
    private String evalNormalImg;
    /**
     * Running-state counterpart of evalNormalImg, and null until set.
     */
    private String evalRuningImg;
    //评测进度条背景、前景色
    private String evalCirclebgColor = "#BEC7EC";
    /**
     * Both circle colors have defaults, but the thickness below does not.
     */
    private String evalCirclefgColor = "#7E8FDA";
    /**
     * Held as a String, unlike the int font size, so it is null rather than 0 when absent. Any
     * conversion to a number happens outside this class.
     */
    private String evalCircleThickness750;


    //评测回显图片
    private String reviewNormalImg;
    /**
     * Running-state counterpart of reviewNormalImg, and null until set.
     */
    private String reviewRuningImg;


    public String getLabelStr() {
        return labelStr;
    }

    public void setLabelStr(String labelStr) {
        this.labelStr = labelStr;
    }

    public String getLabelStrAlignment() {
        return labelStrAlignment;
    }

    public void setLabelStrAlignment(String labelStrAlignment) {
        this.labelStrAlignment = labelStrAlignment;
    }

    public int getLabelFontsize750() {
        return labelFontsize750;
    }

    public void setLabelFontsize750(int labelFontsize750) {
        this.labelFontsize750 = labelFontsize750;
    }

    public String getLabelNormalColor() {
        return labelNormalColor;
    }

    public void setLabelNormalColor(String labelNormalColor) {
        this.labelNormalColor = labelNormalColor;
    }

    public String getLabelWrongColor() {
        return labelWrongColor;
    }

    public void setLabelWrongColor(String labelWrongColor) {
        this.labelWrongColor = labelWrongColor;
    }

    public String getLabelMiddleColor() {
        return labelMiddleColor;
    }

    public void setLabelMiddleColor(String labelMiddleColor) {
        this.labelMiddleColor = labelMiddleColor;
    }

    public String getSoundSrc() {
        return soundSrc;
    }

    public void setSoundSrc(String soundSrc) {
        this.soundSrc = soundSrc;
    }

    public String getSoundNormalImg() {
        return soundNormalImg;
    }

    public void setSoundNormalImg(String soundNormalImg) {
        this.soundNormalImg = soundNormalImg;
    }

    public String getSoundRuningImg() {
        return soundRuningImg;
    }

    public void setSoundRuningImg(String soundRuningImg) {
        this.soundRuningImg = soundRuningImg;
    }

    public String getEvalStr() {
        return evalStr;
    }

    public void setEvalStr(String evalStr) {
        this.evalStr = evalStr;
    }

    /**
     * False when never set, so the English option has to be switched on explicitly.
     */
    public boolean isEvalEn() {
        return evalEn;
    }

    public void setEvalEn(boolean evalEn) {
        this.evalEn = evalEn;
    }

    /**
     * Returns 0 when never set; this class fixes no unit and no minimum.
     */
    public int getEvalLimitTime() {
        return evalLimitTime;
    }

    public void setEvalLimitTime(int evalLimitTime) {
        this.evalLimitTime = evalLimitTime;
    }

    /**
     * False unless set, so the reference sound is shown by default.
     */
    public boolean isEvalSoundOff() {
        return evalSoundOff;
    }

    public void setEvalSoundOff(boolean evalSoundOff) {
        this.evalSoundOff = evalSoundOff;
    }

    public String getEvalNormalImg() {
        return evalNormalImg;
    }

    public void setEvalNormalImg(String evalNormalImg) {
        this.evalNormalImg = evalNormalImg;
    }

    public String getEvalRuningImg() {
        return evalRuningImg;
    }

    public void setEvalRuningImg(String evalRuningImg) {
        this.evalRuningImg = evalRuningImg;
    }

    public String getEvalCirclebgColor() {
        return evalCirclebgColor;
    }

    public void setEvalCirclebgColor(String evalCirclebgColor) {
        this.evalCirclebgColor = evalCirclebgColor;
    }

    public String getEvalCirclefgColor() {
        return evalCirclefgColor;
    }

    public void setEvalCirclefgColor(String evalCirclefgColor) {
        this.evalCirclefgColor = evalCirclefgColor;
    }

    public String getEvalCircleThickness750() {
        return evalCircleThickness750;
    }

    public void setEvalCircleThickness750(String evalCircleThickness750) {
        this.evalCircleThickness750 = evalCircleThickness750;
    }

    public String getReviewNormalImg() {
        return reviewNormalImg;
    }

    public void setReviewNormalImg(String reviewNormalImg) {
        this.reviewNormalImg = reviewNormalImg;
    }

    public String getReviewRuningImg() {
        return reviewRuningImg;
    }

    public void setReviewRuningImg(String reviewRuningImg) {
        this.reviewRuningImg = reviewRuningImg;
    }

    /**
     * Prints every field, including the defaults, which shows which values the parsed input
     * replaced.
     */
    @Override
    public String toString() {
        return "EvalContentBean{" +
                "labelStr='" + labelStr + '\'' +
                ", labelStrAlignment='" + labelStrAlignment + '\'' +
                ", labelFontsize750=" + labelFontsize750 +
                ", labelNormalColor='" + labelNormalColor + '\'' +
                ", labelWrongColor='" + labelWrongColor + '\'' +
                ", labelMiddleColor='" + labelMiddleColor + '\'' +
                ", soundSrc='" + soundSrc + '\'' +
                ", soundNormalImg='" + soundNormalImg + '\'' +
                ", soundRuningImg='" + soundRuningImg + '\'' +
                ", evalStr='" + evalStr + '\'' +
                ", evalEn=" + evalEn +
                ", evalLimitTime=" + evalLimitTime +
                ", evalSoundOff=" + evalSoundOff +
                ", evalNormalImg='" + evalNormalImg + '\'' +
                ", evalRuningImg='" + evalRuningImg + '\'' +
                ", evalCirclebgColor='" + evalCirclebgColor + '\'' +
                ", evalCirclefgColor='" + evalCirclefgColor + '\'' +
                ", evalCircleThickness750='" + evalCircleThickness750 + '\'' +
                ", reviewNormalImg='" + reviewNormalImg + '\'' +
                ", reviewRuningImg='" + reviewRuningImg + '\'' +
                '}';
    }
}
