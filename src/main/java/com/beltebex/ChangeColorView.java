/*
 * Lays out nine shape tiles in random order, picks one of them as the target, and finishes the
 * owning rest activity when that tile is tapped. init inflates the tiles and gives each an id from
 * 1 to 9 through randomArray and setTvColor; randomArray also stores the target id in clickRandom.
 * The activity reads the target's color word through getTextColorStr and registers itself with
 * finishEyeActivity. A correct tap restarts the usage timer; a wrong one shakes the tile.
 */
package com.beltebex;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennolor.accountsdk.R;

import java.util.Random;

public class ChangeColorView extends RelativeLayout implements View.OnClickListener {

    private TextView tvColort1;
    private TextView tvColort2;
    private TextView tvColort3;
    private TextView tvColort4;
    private TextView tvColort5;
    private TextView tvColort6;
    private TextView tvColort7;
    private TextView tvColort8;
    private TextView tvColort9;
    private Context mContext;
    /**
     * Target id, from 1 to 9 once init has run; onClick compares tile tags against it.
     */
    int clickRandom=0;

    /**
     * Set by finishEyeActivity; onClick finishes it and passes it to register.
     */
    BelteBexActivity activity = null;

    public ChangeColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangeColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ChangeColorView(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflating with this view as root attaches the tiles to it directly, so lookups on the
        // returned view find them.
        View view = View.inflate(context,R.layout.activity_changercolor_view,ChangeColorView.this);
        tvColort1 = (TextView)view.findViewById(R.id.tv_change_color1);
        tvColort2 = (TextView)view.findViewById(R.id.tv_change_color2);
        tvColort3 = (TextView)view.findViewById(R.id.tv_change_color3);
        tvColort4 = (TextView)view.findViewById(R.id.tv_change_color4);
        tvColort5 = (TextView)view.findViewById(R.id.tv_change_color5);
        tvColort6 = (TextView)view.findViewById(R.id.tv_change_color6);
        tvColort7 = (TextView)view.findViewById(R.id.tv_change_color7);
        tvColort8 = (TextView)view.findViewById(R.id.tv_change_color8);
        tvColort9 = (TextView)view.findViewById(R.id.tv_change_color9);
        setListener();

        int num = 9;
        // With min 1, max 9 and n 9 the result is a permutation of 1 to 9, so every tile gets a
        // different shape and exactly one tile carries the target id.
        int[] arrNum = randomArray(1,9,num);
        for (int kk=0;kk<num;kk++){
            setTvColor(kk,arrNum[kk]);
        }
    }

    /**
     * Returns the color word for the target chosen in randomArray, not for any tile clicked so
     * far.
     */
    public String getTextColorStr() {
        return getClickTv(clickRandom);
    }
    /**
     * tvPosition from 0 to 8 picks the tile; the id sets both its drawable and its tag, and the
     * tag is what onClick compares with clickRandom.
     */
    private void setTvColor(int tvPosition,final int RandomID) {
        switch (tvPosition){
            case 0:
                tvColort1.setBackgroundResource(getRes(RandomID));
                tvColort1.setTag(RandomID);
                break;
            case 1:
                tvColort2.setBackgroundResource(getRes(RandomID));
                tvColort2.setTag(RandomID);
                break;
            case 2:
                tvColort3.setBackgroundResource(getRes(RandomID));
                tvColort3.setTag(RandomID);
                break;
            case 3:
                tvColort4.setBackgroundResource(getRes(RandomID));
                tvColort4.setTag(RandomID);
                break;
            case 4:
                tvColort5.setBackgroundResource(getRes(RandomID));
                tvColort5.setTag(RandomID);
                break;
            case 5:
                tvColort6.setBackgroundResource(getRes(RandomID));
                tvColort6.setTag(RandomID);
                break;
            case 6:
                tvColort7.setBackgroundResource(getRes(RandomID));
                tvColort7.setTag(RandomID);
                break;
            case 7:
                tvColort8.setBackgroundResource(getRes(RandomID));
                tvColort8.setTag(RandomID);
                break;
            case 8:
                tvColort9.setBackgroundResource(getRes(RandomID));
                tvColort9.setTag(RandomID);
                break;
        }
    }
    /**
     * Each id from 1 to 9 has its own drawable, and getClickTv maps the same id to the matching
     * color word, so the prompt names a shape that is on screen. Any other id falls back to the
     * green circle.
     */
    private int getRes(int RandomID) {
        int res = R.drawable.circle_green;
        switch (RandomID){
            case 1:
                res = R.drawable.circle_green;
                break;
            case 2:
                res = R.drawable.semicircle_blue;
                break;
            case 3:
                res = R.drawable.triangle_yellow;
                break;
            case 4:
                res = R.drawable.trapezoidal_orange;
                break;
            case 5:
                res = R.drawable.rectangle_red;
                break;
            case 6:
                res = R.drawable.square_cyan;
                break;
            case 7:
                res = R.drawable.oval_pink;
                break;
            case 8:
                res = R.drawable.parallelogram_white;
                break;
            case 9:
                res = R.drawable.diamond_purple;
                break;
        }
        return res;
    }

    /**
     * Any id outside 1 to 9 gives the green word, matching getRes's fallback.
     */
    private String getClickTv(int RandomID) {
        String tvstr = mContext.getString(R.string.set_tired_msg_green);
        switch (RandomID){
            case 1:
                tvstr = mContext.getString(R.string.set_tired_msg_green);
                break;
            case 2:
                tvstr = mContext.getString(R.string.set_tired_msg_blue);
                break;
            case 3:
                tvstr = mContext.getString(R.string.set_tired_msg_yellow);
                break;
            case 4:
                tvstr = mContext.getString(R.string.set_tired_msg_orange);
                break;
            case 5:
                tvstr = mContext.getString(R.string.set_tired_msg_red);
                break;
            case 6:
                tvstr = mContext.getString(R.string.set_tired_msg_cyan);
                break;
            case 7:
                tvstr = mContext.getString(R.string.set_tired_msg_pink);
                break;
            case 8:
                tvstr = mContext.getString(R.string.set_tired_msg_white);
                break;
            case 9:
                tvstr = mContext.getString(R.string.set_tired_msg_purple);
                break;
        }
        return tvstr;
    }

    /**
     * Draws n distinct values from min to max by shrinking a pool of candidates, and also picks
     * the target from the draw. Returns null when the range is reversed or n exceeds its size; for
     * 1 to 9, len is 9, so n up to 9 is accepted.
     */
    public  int[] randomArray(int min, int max, int n) {
        int len = max - min + 1;

        if (max < min || n > len) {
            return null;
        }
        // 初始化给定范围的待选数组
        int[] source = new int[len];
        for (int i = min; i < min + len; i++) {
            source[i - min] = i;
        }

        int[] result = new int[n];
        Random rd = new Random();
        int index = 0;
        // Each pass takes nextInt modulo the live count, giving a value from -(len-1) to len-1, so
        // abs yields a live index; len then drops by one and the picked slot is refilled with the
        // last live value. Example: pool 1 to 9, index 4 gives 5, len becomes 8, and slot 4 now
        // holds 9.
        for (int i = 0; i < result.length; i++) {
            // 待选数组0到(len-1)随机一个下标
            index = Math.abs(rd.nextInt() % len--);
            // 将随机到的数放入结果集
            result[i] = source[index];
            // 将待选数组中被随机到的数，用待选数组(len-1)下标对应的数替换
            source[index] = source[len];
        }
        // Math.random times the length truncates to a position from 0 to n-1, so the target is
        // always one of the values just drawn.
        clickRandom = result[(int)(Math.random()*result.length)];
        return result;
    }

    /**
     * Must run before any tap, since onClick uses the stored activity.
     */
    public void finishEyeActivity(BelteBexActivity activity) {
        this.activity = activity;
    }

    /**
     * All nine tiles share this view as their click listener.
     */
    private void setListener() {
        tvColort1.setOnClickListener(ChangeColorView.this);
        tvColort2.setOnClickListener(ChangeColorView.this);
        tvColort3.setOnClickListener(ChangeColorView.this);
        tvColort4.setOnClickListener(ChangeColorView.this);
        tvColort5.setOnClickListener(ChangeColorView.this);
        tvColort6.setOnClickListener(ChangeColorView.this);
        tvColort7.setOnClickListener(ChangeColorView.this);
        tvColort8.setOnClickListener(ChangeColorView.this);
        tvColort9.setOnClickListener(ChangeColorView.this);
    }

    @Override
    public void onClick(View v) {
        // Stops a shake still running from an earlier wrong tap before this tap is judged.
        v.clearAnimation();
        // setTvColor stored the tags as boxed ints, so the cast unboxes them.
        int tag = (int)v.getTag();
        getClickTv(tag);
        if (clickRandom==tag) {
            //点击正确后，关闭当前屏幕
            CalculateTimer.getInstance().register(activity);
            activity.finish();
        } else {
            showErrorAnim(v);
        }
    }

    private void showErrorAnim(View iv) {
        // Moves the tile from one pixel left to one pixel right. At 100 ms with three reverse
        // repeats that is four passes, about 400 ms, and fillAfter false puts the tile back where
        // it was.
        TranslateAnimation mErrorShake = new TranslateAnimation(-1, 1, 0,  0);
        mErrorShake.setDuration(100);
        mErrorShake.setRepeatCount(3);
        mErrorShake.setRepeatMode(Animation.REVERSE);
        mErrorShake.setFillAfter(false);
        mErrorShake.setInterpolator(new AccelerateDecelerateInterpolator());
        mErrorShake.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationRepeat(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing on end detaches the finished animation from the tile.
                iv.clearAnimation();
            }
        });
        iv.startAnimation(mErrorShake);
    }

}
