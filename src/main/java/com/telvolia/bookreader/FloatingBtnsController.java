/*
 * Builds and runs a draggable set of floating tool buttons over a page, with nested levels: a
 * first-level column, a second row of notepad, clipboard and scrawl buttons, a third row of scrawl
 * tools, and fourth-level pickers for pen type, line width and color. A single shared instance
 * comes from getInstance and needs init first, because init creates the container and the tool
 * button that all later layout measures from. curState, the open level, and curFirstLayoutArea,
 * the screen quadrant, steer changePosition while dragging and modifyPosition when snapping to an
 * edge. Taps go out as BTN_ codes through Imutualaction and scrawl choices through
 * ScrawlBtnsClicked.
 */
package com.telvolia.bookreader;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.fenvolin.R;
import com.telvolia.bookreader.note.scrawl.ScrawlBtnsClicked;
import com.telvolia.bookshelf.util.Func;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.db.PepOperationDB;
import com.telvolia.db.pepOperation.PepResource;
import com.telvolia.readUtil.PreferenceUtils;

/**
 * Acts as both the drag callback and the click callback of the PepTouchMoveButton it creates in
 * init, so changePosition, modifyPosition and onPepTouchMoveBtnClicked all work on the tool button
 * and the shared state fields below. Every view it owns lives in one RelativeLayout and is placed
 * only through leftMargin and topMargin. For that reason nearly every method rewrites LayoutParams
 * instead of relying on layout rules.
 */
public class FloatingBtnsController implements PepTouchMoveButton.TouchMoveCallback, PepTouchMoveButton.OnClickCallback {

    /**
     * Shared controller returned by getInstance. clearView sets it back to null, and
     * hideFloatingBtns and showFloatingBtns return at once while it is null. After clearView those
     * two calls therefore do nothing on an old reference until getInstance and init run again.
     */
    private static FloatingBtnsController instance;
    private Context context;
    /**
     * Full-size container made in init and added to the caller's layout. Every floating view, row
     * and picker popup is added to it, so showorHideFloatingBtns can show or hide all of them with
     * a single visibility change.
     */
    private RelativeLayout ParentLayout;
    /**
     * Passed with userid to addResToolOperation when pen or eraser use is logged. curPageIndex
     * starts empty and changes only through setPageIndex, so records written before that call
     * carry an empty page value.
     */
    private String bookid, curPageIndex = "";
    private long userid;
    /**
     * Created on the first addResToolOperation call, using the context from init, and reused for
     * every later record.
     */
    private PepOperationDB pepOpeDB;
    /**
     * Pixel geometry captured in init. margin is the gap kept from each edge, and topmargin and
     * bottommargin are the heights kept clear at the top and bottom. modifyPosition clamps a
     * snapped position between topmargin + margin and screenheight - bottommargin - margin.
     */
    private int screenwidth, screenheight, margin, topmargin, bottommargin;

    private final static boolean SUPPPORT_GUANZHOU_PEP = false;//是否是广州版PEP

    //浮动按钮选项
    public final static int BTN_TOOL = 0, BTN_STUDY = 1, BTN_NOTE = 2, BTN_WORD = 3, BTN_GRAMMER = 4, BTN_TRANSLATE = 5, BTN_NOTEPAD = 6, BTN_CLIPBOARD = 9,
            BTN_SCRAWL = 10, BTN_COUNT_CLASS = 14, BTN_COUNT_PERSON = 15, BTN_COUNT_HISTORY = 16, BTN_COUNT_TODAY = 17;

    //有声
    public static final int BTN_RECORD = 11;
    public static final int BTN_PLAYRECORD = 12;

    /**
     * Code sent through floatingBtnClicked when the first-level count button opens the count row.
     * The buttons of that row then report BTN_COUNT_CLASS and BTN_COUNT_PERSON when pepRole equals
     * Func.PEP_ROLE_TEACHER, and BTN_COUNT_HISTORY and BTN_COUNT_TODAY otherwise.
     */
    private static final int BTN_COUNT = 13;

    /**
     * Value of curState while the class and person count row is shown in place of the first-level
     * column. onPepTouchMoveBtnClicked leaves this state through hideCountLevelBtns, and
     * changePosition lays the row out in a branch of its own.
     */
    private static final int STATE_COUNT_VISIBLE = 5;

    /**
     * Levels held in curState. NOMAL shows the first-level column. FIRSTLEVEL_GONE leaves only the
     * tool button, plus the record controls when isMangoTop() is true. SECONDLEVEL shows the
     * notepad, clipboard and scrawl row, and THIRDLEVEL adds the scrawl tools. FORTHLEVEL means a
     * pen, line or color picker is open, and the tool button is then made unmovable.
     */
    private static final int STATE_NOMAL = 0, STATE_FIRSTLEVEL_GONE = 1, STATE_SECONDLEVEL_VISIBLE = 2,
            STATE_THIRDLEVEL_VISIBLE = 3, STATE_FORTHLEVEL_VISIBLE = 4;
    /**
     * Quadrant of the tool button's centre, chosen in changePosition. In top areas the first-level
     * column stacks downward and in bottom areas it stacks upward. In left areas rows grow to the
     * right of the tool button, and in right areas they grow to its left.
     */
    private static final int AREA_RIGHTTOP = 0, AREA_LEFTTOP = 1, AREA_LEFTDOWN = 3, AREA_RIGHTDOWN = 4;
    /**
     * Number of first-level slots always counted when changePosition and modifyPosition work out
     * the column height. Word, grammar and translate each add one, so the count is 6 with all
     * three on and 4 with only word on.
     */
    private static final int DEFAULT_FIRSTLEVEL_BTN_NUM = 3, DEFAULT_THIRDLEVEL_BTN_NUM = 5;

    /**
     * Draggable anchor of the whole set. Every other button's margins are derived from this
     * button's current margins or laid-out edges, so it must exist, which means init has run,
     * before any show or layout method is used.
     */
    private PepTouchMoveButton toolbtn;
    /**
     * The first-level views are created in init. Notepad, clipboard and scrawl are created on the
     * first showSecondLevelBtns call, and pen, line, color, eraser and delete on the first
     * showThirdLevelBtns call, so until then those fields are null.
     */
    private ImageView studybtn, wordbtn, translatebtn, grammerbtn, notebtn, countBtn, notepadbtn,
            clipboardbtn, scrawlbtn, colorbtn, penbtn, linebtn, deletebtn, eraserbtn, playrecordBtn, recordBtn;
    /**
     * Inflated group holding recordBtn and rpRecordTime, built only in the isMangoTop() branch of
     * init. changePosition and modifyPosition move this whole group rather than recordBtn alone.
     */
    private RelativeLayout recordLayout;
    private RoundProgressBar rpRecordTime;
    /**
     * Looping two-frame animation from initAnim. setRecordBtnSelected puts it into recordBtn and
     * starts or stops it. It stays null when init takes the branch where isMangoTop() is false.
     */
    private AnimationDrawable frameAnim;

    /**
     * Count row buttons, created on the first showCountClassPerson call with images chosen by
     * pepRole.
     */
    private ImageView classCountBtn, personCountBtn;
    /**
     * Compared with Func.PEP_ROLE_TEACHER when the count buttons are created and again on each of
     * their taps. init replaces this default with the role it receives.
     */
    private String pepRole = "学生";

    /**
     * Current open level, one of the STATE_ values. Click handlers change it before showing or
     * hiding views. changePosition, modifyPosition and implementsAnimation read it to decide which
     * views to move and in which direction.
     */
    private int curState = STATE_NOMAL;
    /**
     * Button size, gap and third-level button size in pixels, read from dimension resources in
     * init. They stay 0 until then, so every slot offset such as btn_width + btn_inteval is 0
     * before init.
     */
    private int btn_width = 0, btn_inteval = 0, thirelevevl_btn_width;
    /**
     * Written only in changePosition. Until the first drag it keeps the top-right value, which
     * matches where init places the tool button.
     */
    private int curFirstLayoutArea = AREA_RIGHTTOP;//标注当前位于那个区域，右上角为0，左上角为1，左下角为3，右下角为4；
    /**
     * Switches for optional buttons, set by showFloatingBtns and showNoteBtn. The layout loops
     * skip a view whose flag is false, so that view takes no slot. hasRecord and hasPlayRecord
     * start false and decide whether the record controls come back when a deeper level closes.
     */
    private boolean hasGrammer = true, hasTranslate = true, hasWord = true, hasNote = true, hasCount = true, hasClassCount = true,
            hasPersonCount = true, hasNotpad = true, hasClipboard = true, hasSrawl = true, hasRecord = false, hasPlayRecord = false;
    /**
     * Picker buttons for pen type, line width and color, created the first time their picker
     * opens. Each carries its index as the plain tag and its image as the keyed tag, and the
     * shared listeners above read both back.
     */
    private ImageView normalpenbtn, hilightpenbtn;
    private ImageView alinebtn, blinebtn, clinebtn;
    private ImageView whitecolorbtn, blackcolorbtn, redcolorbtn, orangecolorbtn, pinkcolorbtn, purplecolorbtn, bluecolorbtn, lightbluecolorbtn, greancolorbtn;

    /**
     * Picker popups, added to ParentLayout on first use and shown under or over their third-level
     * button. hideFourLevelBtns hides whichever of them is visible.
     */
    private LinearLayout penlayout;
    private LinearLayout linelayout;
    private RelativeLayout colorlayout;

    //白黑红橙粉紫蓝天蓝绿
    private final int[] colorresidlist = new int[]{R.drawable.scrawl_white_color, R.drawable.scrawl_black_color, R.drawable.scrawl_red_color,
            R.drawable.scrawl_orange_color, R.drawable.scrawl_pink_color, R.drawable.scrawl_purple_color, R.drawable.scrawl_blue_color,
            R.drawable.scrawl_skyblue_color, R.drawable.scrawl_green_color};

    /**
     * Optional receiver of scrawl choices, set through setScrawlBtnsClickedCallback. Each use in
     * this class checks it for null, so scrawl taps still update the buttons while it is unset.
     */
    private ScrawlBtnsClicked scrawlbtnclickedcallback;

    /**
     * Shared by all nine color buttons. It clears every color's selection and then selects the
     * tapped one, leaving exactly one marked. It copies that color's image onto colorbtn and
     * reports the index. It then closes the picker and returns to the third level with dragging
     * enabled again.
     */
    private final View.OnClickListener mcolorclicked = v -> {

        whitecolorbtn.setSelected(false);
        blackcolorbtn.setSelected(false);
        redcolorbtn.setSelected(false);
        orangecolorbtn.setSelected(false);
        pinkcolorbtn.setSelected(false);
        purplecolorbtn.setSelected(false);
        bluecolorbtn.setSelected(false);
        lightbluecolorbtn.setSelected(false);
        greancolorbtn.setSelected(false);
        v.setSelected(true);

        // Both tags are set when the color button is created. The keyed tag holds its image from
        // colorresidlist and the plain tag holds its index from 0 to 8, which is what the callback
        // receives. Tapping the black button, for example, yields index 1.
        int colorresid = (Integer) v.getTag(R.id.scrawl_color_res_id);
        int coloridx = (Integer) v.getTag();

        if (colorbtn != null) {
            colorbtn.setImageResource(colorresid);
        }

        if (scrawlbtnclickedcallback != null) {
            scrawlbtnclickedcallback.ScrawlColorSelected(coloridx);
        }

        // Closing the picker undoes what colorbtn's handler did when it opened, which was to move
        // the state to FORTHLEVEL and make the tool button unmovable. If either were left in
        // place, drags would stay blocked and the scrawl button would keep ignoring taps, because
        // its handler returns early in FORTHLEVEL.
        colorlayout.setVisibility(View.GONE);
        curState = STATE_THIRDLEVEL_VISIBLE;

        colorbtn.setSelected(false);
        toolbtn.setMovable(true);

    };

    /**
     * Same pattern as the color listener, for the three line-width buttons. It keeps a single
     * selection, copies the chosen width image onto linebtn and passes index 0, 1 or 2 to
     * ScrawlPenWidth. The popup then closes and the state returns to THIRDLEVEL with dragging
     * enabled.
     */
    private final View.OnClickListener mlinetypeclicked = v -> {
        alinebtn.setSelected(false);
        blinebtn.setSelected(false);
        clinebtn.setSelected(false);
        v.setSelected(true);
        int idx = (Integer) v.getTag();
        // The plain tag is the width index and the keyed tag is the image that linebtn takes on.
        int linewidthresid = (Integer) v.getTag(R.id.scrawl_line_res_id);

        if (linebtn != null) {
            linebtn.setImageResource(linewidthresid);
        }

        if (scrawlbtnclickedcallback != null) {
            scrawlbtnclickedcallback.ScrawlPenWidth(idx);
        }

        linelayout.setVisibility(View.GONE);
        curState = STATE_THIRDLEVEL_VISIBLE;

        linebtn.setSelected(false);
        toolbtn.setMovable(true);
    };


    /**
     * Same pattern for the two pen buttons. The plain tag is 0 for the normal pen and 1 for the
     * highlight pen, matching the pen type read from PreferenceUtils when the picker opens.
     */
    private final View.OnClickListener mpentypeclicked = v -> {
        normalpenbtn.setSelected(false);
        hilightpenbtn.setSelected(false);
        v.setSelected(true);
        int pentype = (Integer) v.getTag();
        int pentyperesid = (Integer) v.getTag(R.id.scrawl_pentype_res_id);

        if (penbtn != null) {
            penbtn.setImageResource(pentyperesid);
        }

        if (scrawlbtnclickedcallback != null) {
            scrawlbtnclickedcallback.ScrawlPenTypeSelected(pentype);
        }

        penlayout.setVisibility(View.GONE);
        curState = STATE_THIRDLEVEL_VISIBLE;

        penbtn.setSelected(false);
        toolbtn.setMovable(true);
    };

    /**
     * Receives every BTN_ code. It is set in init, and several handlers call it without a null
     * check, so init needs a non-null callback.
     */
    private Imutualaction mutualactioncallback = null;
    /**
     * Commits a move. A message with what 0 carries the view in obj and its final leftMargin and
     * topMargin in arg1 and arg2. The no-argument Handler constructor ties the handler to the
     * looper of the thread that builds the controller. getInstance is therefore expected on the UI
     * thread, where view changes must happen.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    View mview = (View) msg.obj;
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mview.getLayoutParams();
                    // Writing the margins and calling setLayoutParams requests a new layout. This
                    // is what really moves the view, because a TranslateAnimation only shifts
                    // where the view is drawn.
                    params.leftMargin = msg.arg1;
                    params.topMargin = msg.arg2;
                    mview.setLayoutParams(params);
                }
                break;
                default:
                    break;
            }
        }
    };


    /**
     * Builds the animation used by recordBtn. The normal and pressed record images alternate every
     * 200 ms, and with setOneShot(false) they loop until stopAnim. It runs only in the
     * isMangoTop() branch of init, before the record button is created.
     */
    private void initAnim() {
        frameAnim = new AnimationDrawable();

        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.mg_btn_record_normal);
        frameAnim.addFrame(drawable, 200);

        drawable = ContextCompat.getDrawable(context, R.drawable.mg_btn_record_pressed);
        frameAnim.addFrame(drawable, 200);
        frameAnim.setOneShot(false);
    }

    /**
     * Lazy singleton. The first call builds the controller and later calls return the same one
     * until clearView. The check and the creation are not synchronized, so calls should come from
     * one thread, and a new instance needs init before use.
     */
    public static FloatingBtnsController getInstance() {
        if (instance == null) {
            instance = new FloatingBtnsController();
        }
        return instance;
    }

    /**
     * Sets up geometry and callbacks, then builds the buttons. The tool button starts at the
     * top-right corner. With screenWidth 1080, btn_width 120 and firstLevelMargin 20, leftMargin
     * is 1080 - 120 - 20 = 940, and with topMangerHeight 100, topMargin is 120. When
     * CommonUtils.isMangoTop() is false, a column of study, word, translate, grammar, note and
     * count follows below the tool button. When it is true, the play-record and record controls
     * take the first two slots and the tool button goes third.
     */
    public void init(Context con, RelativeLayout parentlayout, int firstLevelMargin, int topMangerHeight, int bottomNagHeight,
                     int screenWidth, int screenHeight, Imutualaction callback, long user_id, String book_id, String role) {
        context = con;
        mutualactioncallback = callback;
        pepRole = role;

        margin = firstLevelMargin;
        topmargin = topMangerHeight;
        bottommargin = bottomNagHeight;
        screenwidth = screenWidth;
        screenheight = screenHeight;
        userid = user_id;
        bookid = book_id;

        // A new MATCH_PARENT container laid over the caller's layout, so all margins below count
        // from the caller layout's top-left corner.
        RelativeLayout.LayoutParams MarLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        ParentLayout = new RelativeLayout(context);
        parentlayout.addView(ParentLayout, MarLp);

        // getDimension returns a float in pixels and the int cast drops any fraction. Every slot
        // offset later is built from these three values.
        btn_width = (int) context.getResources().getDimension(R.dimen.pep_floatingbtn_width);
        btn_inteval = (int) context.getResources().getDimension(R.dimen.pep_floatingbtn_inteval);
        thirelevevl_btn_width = (int) context.getResources().getDimension(R.dimen.pep_thirdlevel_btn_width);

        RelativeLayout.LayoutParams SubParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        SubParams.leftMargin = screenwidth - btn_width - firstLevelMargin;
        SubParams.topMargin = topmargin + firstLevelMargin;

        toolbtn = new PepTouchMoveButton(context);
        toolbtn.setBackgroundResource(R.drawable.pep_tools_btn_bg);
        // Selected marks the tool button while the first-level column is open.
        // onPepTouchMoveBtnClicked clears the mark when the column hides and sets it again when
        // the column reopens.
        toolbtn.setSelected(true);
        toolbtn.setTouchMoveCallback(this);
        toolbtn.setOnClickedCallback(this);

        // Later methods call CommonUtils.isMangoTop() again instead of storing this choice, so
        // they rely on it giving the same answer as it gives here.
        if (!CommonUtils.isMangoTop()) {
            ParentLayout.addView(toolbtn, SubParams);

            // Each button needs its own LayoutParams object, so a new one is made per view, with
            // its top set one slot below the previous top. With btn_width 120 and btn_inteval 16,
            // study lands at 120 + 136 = 256, then word at 392, translate at 528, grammar at 664,
            // note at 800 and count at 936.
            int lastTop = SubParams.topMargin;
            SubParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            SubParams.leftMargin = screenwidth - btn_width - firstLevelMargin;
            SubParams.topMargin = lastTop + btn_width + btn_inteval;

            studybtn = new ImageView(context);
            studybtn.setBackgroundResource(R.drawable.pep_study_btn_bg);
            // Study starts selected. The six first-level buttons behave as a single-choice group,
            // and each handler below selects its own button and clears the rest.
            studybtn.setSelected(true);
            ParentLayout.addView(studybtn, SubParams);
            // Reports BTN_STUDY, then marks study as the chosen first-level button. The null
            // checks keep it working whichever first-level views exist.
            studybtn.setOnClickListener(v -> {
                mutualactioncallback.floatingBtnClicked(BTN_STUDY);
                if (grammerbtn != null) {
                    grammerbtn.setSelected(false);
                }

                if (studybtn != null) {
                    studybtn.setSelected(true);
                }

                if (translatebtn != null) {
                    translatebtn.setSelected(false);
                }


                if (wordbtn != null) {
                    wordbtn.setSelected(false);
                }


                if (notebtn != null) {
                    notebtn.setSelected(false);
                }

                if (countBtn != null) {
                    countBtn.setSelected(false);
                }
            });

            lastTop = SubParams.topMargin;
            SubParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            SubParams.leftMargin = screenwidth - btn_width - firstLevelMargin;
            SubParams.topMargin = lastTop + btn_width + btn_inteval;
            wordbtn = new ImageView(context);
            wordbtn.setBackgroundResource(R.drawable.pep_word_btn_bg);
            ParentLayout.addView(wordbtn, SubParams);
            // Same single-choice pattern as study: it reports BTN_WORD, selects word and clears
            // the other five.
            wordbtn.setOnClickListener(v -> {
                mutualactioncallback.floatingBtnClicked(BTN_WORD);
                if (grammerbtn != null) {
                    grammerbtn.setSelected(false);
                }

                if (studybtn != null) {
                    studybtn.setSelected(false);
                }

                if (translatebtn != null) {
                    translatebtn.setSelected(false);
                }


                if (wordbtn != null) {
                    wordbtn.setSelected(true);
                }


                if (notebtn != null) {
                    notebtn.setSelected(false);
                }

                if (countBtn != null) {
                    countBtn.setSelected(false);
                }
            });

//翻译
            lastTop = SubParams.topMargin;
            SubParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            SubParams.leftMargin = screenwidth - btn_width - firstLevelMargin;
            SubParams.topMargin = lastTop + btn_width + btn_inteval;
            translatebtn = new ImageView(context);
            translatebtn.setBackgroundResource(R.drawable.pep_translate_btn_bg);
            ParentLayout.addView(translatebtn, SubParams);
            // Same pattern, reporting BTN_TRANSLATE and selecting translate.
            translatebtn.setOnClickListener(v -> {
                mutualactioncallback.floatingBtnClicked(BTN_TRANSLATE);
                if (grammerbtn != null) {
                    grammerbtn.setSelected(false);
                }

                if (studybtn != null) {
                    studybtn.setSelected(false);
                }

                if (translatebtn != null) {
                    translatebtn.setSelected(true);
                }


                if (wordbtn != null) {
                    wordbtn.setSelected(false);
                }


                if (notebtn != null) {
                    notebtn.setSelected(false);
                }

                if (countBtn != null) {
                    countBtn.setSelected(false);
                }
            });

//语法
            lastTop = SubParams.topMargin;
            SubParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            SubParams.leftMargin = screenwidth - btn_width - firstLevelMargin;
            SubParams.topMargin = lastTop + btn_width + btn_inteval;
            grammerbtn = new ImageView(context);
            grammerbtn.setBackgroundResource(R.drawable.pep_grammer_btn_bg);
            ParentLayout.addView(grammerbtn, SubParams);
            // Same pattern, reporting BTN_GRAMMER and selecting grammar.
            grammerbtn.setOnClickListener(v -> {
                mutualactioncallback.floatingBtnClicked(BTN_GRAMMER);
                if (grammerbtn != null) {
                    grammerbtn.setSelected(true);
                }

                if (studybtn != null) {
                    studybtn.setSelected(false);
                }

                if (translatebtn != null) {
                    translatebtn.setSelected(false);
                }


                if (wordbtn != null) {
                    wordbtn.setSelected(false);
                }


                if (notebtn != null) {
                    notebtn.setSelected(false);
                }

                if (countBtn != null) {
                    countBtn.setSelected(false);
                }
            });

//笔记
            lastTop = SubParams.topMargin;
            SubParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            SubParams.leftMargin = screenwidth - btn_width - firstLevelMargin;
            SubParams.topMargin = lastTop + btn_width + btn_inteval;
            notebtn = new ImageView(context);
            notebtn.setBackgroundResource(R.drawable.pep_reading_btn_bg);
            ParentLayout.addView(notebtn, SubParams);
            // Opens the second level. It reports BTN_NOTE, swaps the tool button to its back
            // image, hides the column and shows the notepad, clipboard and scrawl row. It then
            // reports BTN_NOTEPAD and selects notepad. One tap therefore delivers two codes in
            // that order, and the notes level always opens on notepad.
            notebtn.setOnClickListener(v -> {
                mutualactioncallback.floatingBtnClicked(BTN_NOTE);
                curState = STATE_SECONDLEVEL_VISIBLE;
                toolbtn.setBackgroundResource(R.drawable.pep_tools_back_btn_bg);
                hideFirstLevelBtns();
                showSecondLevelBtns(STATE_SECONDLEVEL_VISIBLE);

                // These three views are created inside showSecondLevelBtns on the line above, so
                // the setSelected calls rely on that call coming first.
                notepadbtn.setSelected(false);
                clipboardbtn.setSelected(false);
                scrawlbtn.setSelected(false);


                if (curState == STATE_THIRDLEVEL_VISIBLE || curState == STATE_FORTHLEVEL_VISIBLE) {
                    if (curState == STATE_FORTHLEVEL_VISIBLE) {
                        hideFourLevelBtns();
                        unSelectThirdLevelBtns();
                        toolbtn.setMovable(true);
                    }
                    curState = STATE_SECONDLEVEL_VISIBLE;
                    hideThirdLevelBtns();
                    showSecondLevelBtns(curState);
                }

                if (mutualactioncallback != null) {
                    mutualactioncallback.floatingBtnClicked(BTN_NOTEPAD);
                }

                notepadbtn.setSelected(true);
                scrawlbtn.setSelected(false);
                clipboardbtn.setSelected(false);
            });

//统计
            lastTop = SubParams.topMargin;
            SubParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            SubParams.leftMargin = screenwidth - btn_width - firstLevelMargin;
            SubParams.topMargin = lastTop + btn_width + btn_inteval;
            countBtn = new ImageView(context);
            countBtn.setBackgroundResource(R.drawable.pep_reading_btn_count);
            ParentLayout.addView(countBtn, SubParams);
            // Opens the count row instead of the note row. The state becomes COUNT_VISIBLE,
            // BTN_COUNT is reported, the tool button shows the count image, and
            // showCountClassPerson lays out the class and person buttons beside it. A later tool
            // button tap returns to the column.
            countBtn.setOnClickListener(v -> {
                curState = STATE_COUNT_VISIBLE;
                mutualactioncallback.floatingBtnClicked(BTN_COUNT);
                toolbtn.setBackgroundResource(R.drawable.pep_reading_btn_count);
                hideFirstLevelBtns();
                showCountClassPerson(STATE_COUNT_VISIBLE);
            });
        } else {
            // Alternative layout when isMangoTop() is true. No first-level column is built, so
            // hideFirstLevelBtns and similar methods find null first-level fields and skip them.
            initAnim();

            int lastTop = SubParams.topMargin;
            SubParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            SubParams.leftMargin = screenwidth - btn_width - firstLevelMargin;
            // The play-record button takes the first slot, at the tool button's original top of
            // topMangerHeight + firstLevelMargin. The record group follows one slot below it, and
            // the tool button one slot below that.
            SubParams.topMargin = lastTop;
            playrecordBtn = new ImageView(context);
            playrecordBtn.setBackgroundResource(R.drawable.mangguobang_palyrecord_btn_bg);
            ParentLayout.addView(playrecordBtn, SubParams);
            playrecordBtn.setOnClickListener(v -> mutualactioncallback.floatingBtnClicked(BTN_PLAYRECORD));

            // Returning false leaves the long press unconsumed. Android may then still deliver the
            // ordinary click when the finger lifts, so the callback can receive BTN_PLAYRECORD
            // both as a long click and as a click.
            playrecordBtn.setOnLongClickListener(v -> {
                mutualactioncallback.floatingBtnLongClicked(BTN_PLAYRECORD);
                return false;
            });

            // Inflated with a null root, so the group takes its LayoutParams from the SubParams
            // passed to addView below rather than from the layout file's root attributes.
            RelativeLayout recorderBtn = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.mg_floatingbtn_record_layout, null);
            lastTop = SubParams.topMargin;
            SubParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            SubParams.leftMargin = screenwidth - btn_width - firstLevelMargin;
            SubParams.topMargin = lastTop + btn_width + btn_inteval;

            // Progress ring inside the record group. showLastRecordTime shows it and sets its
            // progress.
            rpRecordTime = (RoundProgressBar) recorderBtn.findViewById(R.id.mg_rp_recorder_time);


            recordBtn = (ImageView) recorderBtn.findViewById(R.id.mg_bn_audio_recorder);
            recordBtn.setImageResource(R.drawable.mangguobang_record_btn_bg);
            ParentLayout.addView(recorderBtn, SubParams);
            // The group is kept rather than the inner button, so changePosition and modifyPosition
            // move the ring and the button together.
            recordLayout = recorderBtn;
            recordBtn.setOnClickListener(v -> mutualactioncallback.floatingBtnClicked(BTN_RECORD));

            lastTop = SubParams.topMargin;
            SubParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            SubParams.leftMargin = screenwidth - btn_width - firstLevelMargin;
            SubParams.topMargin = lastTop + btn_width + btn_inteval;
            // Here the tool button is added last, below the record group. It starts unselected in
            // FIRSTLEVEL_GONE because this layout has no first-level column to show.
            ParentLayout.addView(toolbtn, SubParams);
            toolbtn.setSelected(false);

            // In this state the first tap on the tool button opens the note row directly, as
            // handled in onPepTouchMoveBtnClicked.
            curState = STATE_FIRSTLEVEL_GONE;
        }
    }

    /**
     * Only clears the static reference, so the next getInstance builds a new controller that needs
     * init again. The views already added to the caller's layout are not touched here.
     */
    public void clearView() {
        instance = null;
    }

    /**
     * Drag callback, where xPos and yPos are the wanted centre of the tool button. It first finds
     * the quadrant, then checks that the group for the current state would stay on screen,
     * returning false when part of it would leave. Otherwise it rewrites the margins of the tool
     * button and of the buttons that travel with it. Returning true accepts the move.
     */
    @Override
    public boolean changePosition(int xPos, int yPos) {
        // Because of <=, points exactly on the middle line count as left or top. On a 1080 by 1920
        // screen, for example, the point (540, 1500) falls in AREA_LEFTDOWN.
        if (yPos <= screenheight / 2) {
            if (xPos <= screenwidth / 2) {
                curFirstLayoutArea = AREA_LEFTTOP;
            } else {
                curFirstLayoutArea = AREA_RIGHTTOP;
            }
        } else {
            if (xPos <= screenwidth / 2) {
                curFirstLayoutArea = AREA_LEFTDOWN;
            } else {
                curFirstLayoutArea = AREA_RIGHTDOWN;
            }
        }

        // Slot count used for the first-level column height: 3, plus one each for word, grammar
        // and translate. With all three on, 6 buttons of 120 with gaps of 16 give addheight 6 *
        // 120 + 5 * 16 = 800.
        int btn_num = DEFAULT_FIRSTLEVEL_BTN_NUM + (hasWord ? 1 : 0) + (hasGrammer ? 1 : 0) + (hasTranslate ? 1 : 0);

        // addheight is the vertical space the group needs beyond the tool button's own edge. It is
        // the full column in NOMAL and one button in FIRSTLEVEL_GONE when isMangoTop() is false.
        // It is nothing in deeper levels when isMangoTop() is false, and the full stack height
        // whenever isMangoTop() is true.
        int addheight = 0;
        if (curState == STATE_NOMAL) {
            addheight = btn_width * btn_num + btn_inteval * (btn_num - 1);
        } else if (curState == STATE_FIRSTLEVEL_GONE) {
            if (!CommonUtils.isMangoTop()) {
                addheight = btn_width;
            } else {
                addheight = btn_width * btn_num + btn_inteval * (btn_num - 1);
            }
        } else {
            if (!CommonUtils.isMangoTop()) {
                addheight = 0;
            } else {
                addheight = btn_width * (btn_num) + btn_inteval * (btn_num - 1);
            }
        }

        // When isMangoTop() is true, the record group and the play-record button follow the tool
        // button upward at any level. With yPos 1500 and btn_width 120, DownY is 1560 and the tool
        // button's slot top is 1440. The record group's top is then 1560 - 120 - 16 - 120 = 1304,
        // and play-record's top is 1304 - 136 = 1168.
        if (CommonUtils.isMangoTop()) {
            int LeftX = xPos - btn_width / 2;
            int RightX = xPos + btn_width / 2;
            int DownY = yPos + btn_width / 2;

            // Rejects the drag if the button would cross the left, right or bottom edge, or if the
            // stack above it would pass the top, that is when DownY - addheight <= 0. With
            // addheight 800, DownY must exceed 800.
            if (LeftX <= 0 || DownY - addheight <= 0 || RightX >= screenwidth || DownY >= screenheight) {
                return false;
            }

            RelativeLayout.LayoutParams recordParams = (RelativeLayout.LayoutParams) recordLayout.getLayoutParams();
            recordParams.leftMargin = LeftX;
            recordParams.topMargin = DownY - btn_width - btn_inteval - btn_width;
            recordLayout.setLayoutParams(recordParams);

            RelativeLayout.LayoutParams playParams = (RelativeLayout.LayoutParams) playrecordBtn.getLayoutParams();
            playParams.leftMargin = LeftX;
            playParams.topMargin = recordParams.topMargin - btn_inteval - btn_width;
            playrecordBtn.setLayoutParams(playParams);
        }

        // In the first-level states only the vertical column moves with the tool button. Its
        // direction depends on whether the button is in the top half or the bottom half.
        if (curState == STATE_NOMAL || curState == STATE_FIRSTLEVEL_GONE) {
            if (curFirstLayoutArea == AREA_LEFTDOWN || curFirstLayoutArea == AREA_RIGHTDOWN) {
                int LeftX = xPos - btn_width / 2;
                int RightX = xPos + btn_width / 2;
                int DownY = yPos + btn_width / 2;

                if (LeftX <= 0 || DownY - addheight <= 0 || RightX >= screenwidth || DownY >= screenheight) {
                    return false;
                } else {
                    // The tool button's top is DownY - btn_width, which puts its centre on yPos.
                    // Each column button then goes one slot above the last one placed.
                    RelativeLayout.LayoutParams RlParams = (RelativeLayout.LayoutParams) toolbtn.getLayoutParams();
                    RlParams.leftMargin = LeftX;
                    RlParams.topMargin = DownY - btn_width;
                    toolbtn.setLayoutParams(RlParams);

                    // Only NOMAL moves the column. In FIRSTLEVEL_GONE those buttons are hidden,
                    // and showFirstLevelBtns repositions them from the tool button when they
                    // reappear.
                    if (curState == STATE_NOMAL) {
                        RelativeLayout.LayoutParams SubParams;
                        // Upward order is note, grammar, translate and word, then study and count.
                        // A button whose flag is off is skipped and takes no slot, because
                        // RlParams still points at the last button placed.
                        if (hasNote) {
                            SubParams = (RelativeLayout.LayoutParams) notebtn.getLayoutParams();
                            SubParams.leftMargin = LeftX;
                            SubParams.topMargin = RlParams.topMargin - btn_inteval - btn_width;
                            notebtn.setLayoutParams(SubParams);
                            RlParams = SubParams;
                        }

                        if (hasGrammer) {
                            SubParams = (RelativeLayout.LayoutParams) grammerbtn.getLayoutParams();
                            SubParams.leftMargin = LeftX;
                            SubParams.topMargin = RlParams.topMargin - btn_inteval - btn_width;
                            grammerbtn.setLayoutParams(SubParams);
                            RlParams = SubParams;
                        }

                        if (hasTranslate) {
                            SubParams = (RelativeLayout.LayoutParams) translatebtn.getLayoutParams();
                            SubParams.leftMargin = LeftX;
                            SubParams.topMargin = RlParams.topMargin - btn_inteval - btn_width;
                            translatebtn.setLayoutParams(SubParams);
                            RlParams = SubParams;
                        }

                        if (hasWord) {
                            SubParams = (RelativeLayout.LayoutParams) wordbtn.getLayoutParams();
                            SubParams.leftMargin = LeftX;
                            SubParams.topMargin = RlParams.topMargin - btn_inteval - btn_width;
                            wordbtn.setLayoutParams(SubParams);
                            RlParams = SubParams;
                        }

                        // Study and count are placed here without any flag check.
                        SubParams = (RelativeLayout.LayoutParams) studybtn.getLayoutParams();
                        SubParams.leftMargin = LeftX;
                        SubParams.topMargin = RlParams.topMargin - btn_inteval - btn_width;
                        studybtn.setLayoutParams(SubParams);

                        SubParams = (RelativeLayout.LayoutParams) countBtn.getLayoutParams();
                        SubParams.leftMargin = LeftX;
                        SubParams.topMargin = RlParams.topMargin - btn_inteval - btn_width;
                        countBtn.setLayoutParams(SubParams);
                    }
                }
            } else if (curFirstLayoutArea == AREA_LEFTTOP || curFirstLayoutArea == AREA_RIGHTTOP) {
                int LeftX = xPos - btn_width / 2;
                int TopY = yPos - btn_width / 2;
                int RightX = xPos + btn_width / 2;

                // For the top half the check runs downward: TopY must stay below the top edge, and
                // TopY + addheight must stay above the screen bottom. With TopY 200 and addheight
                // 800 on a 1920 screen, the total of 1000 fits.
                if (LeftX <= 0 || TopY <= 0 || RightX >= screenwidth || TopY + addheight >= screenheight) {
                    return false;
                } else {
                    RelativeLayout.LayoutParams RlParams = (RelativeLayout.LayoutParams) toolbtn.getLayoutParams();
                    RlParams.leftMargin = LeftX;
                    RlParams.topMargin = TopY;
                    toolbtn.setLayoutParams(RlParams);

                    // Downward order is study, word, translate, grammar, note and count, each one
                    // slot (btn_width + btn_inteval) below the last button placed. Count is the
                    // only one here gated by hasCount.
                    if (curState == STATE_NOMAL) {
                        RelativeLayout.LayoutParams SubParams = (RelativeLayout.LayoutParams) studybtn.getLayoutParams();
                        SubParams.leftMargin = LeftX;
                        SubParams.topMargin = RlParams.topMargin + btn_inteval + btn_width;
                        studybtn.setLayoutParams(SubParams);
                        RlParams = SubParams;

                        if (hasWord) {
                            SubParams = (RelativeLayout.LayoutParams) wordbtn.getLayoutParams();
                            SubParams.leftMargin = LeftX;
                            SubParams.topMargin = RlParams.topMargin + btn_inteval + btn_width;
                            wordbtn.setLayoutParams(SubParams);
                            RlParams = SubParams;
                        }

                        if (hasTranslate) {
                            SubParams = (RelativeLayout.LayoutParams) translatebtn.getLayoutParams();
                            SubParams.leftMargin = LeftX;
                            SubParams.topMargin = RlParams.topMargin + btn_inteval + btn_width;
                            translatebtn.setLayoutParams(SubParams);
                            RlParams = SubParams;
                        }

                        if (hasGrammer) {
                            SubParams = (RelativeLayout.LayoutParams) grammerbtn.getLayoutParams();
                            SubParams.leftMargin = LeftX;
                            SubParams.topMargin = RlParams.topMargin + btn_inteval + btn_width;
                            grammerbtn.setLayoutParams(SubParams);
                            RlParams = SubParams;
                        }

                        if (hasNote) {
                            SubParams = (RelativeLayout.LayoutParams) notebtn.getLayoutParams();
                            SubParams.leftMargin = LeftX;
                            SubParams.topMargin = RlParams.topMargin + btn_inteval + btn_width;
                            notebtn.setLayoutParams(SubParams);
                            RlParams = SubParams;
                        }

                        if (hasCount) {
                            SubParams = (RelativeLayout.LayoutParams) countBtn.getLayoutParams();
                            SubParams.leftMargin = LeftX;
                            SubParams.topMargin = RlParams.topMargin + btn_inteval + btn_width;
                            countBtn.setLayoutParams(SubParams);
                        }
                    }
                }
            }
        } else if (curState == STATE_SECONDLEVEL_VISIBLE || curState == STATE_THIRDLEVEL_VISIBLE) {
            // Row width from the tool button's left edge to the end of the last second-level
            // button. With three buttons of 120 and gaps of 16, NeedWidth is 4 * 120 + 3 * 16 =
            // 528. NeedWidth2 adds five third-level slots, so with a third-level width of 80 it is
            // 528 + 5 * 96 = 1008.
            int SubViewNum = (hasNotpad ? 1 : 0) + (hasClipboard ? 1 : 0) + (hasSrawl ? 1 : 0);
            int NeedWidth = (SubViewNum + 1) * btn_width + SubViewNum * btn_inteval;
            int NeedWidth2 = NeedWidth + (thirelevevl_btn_width + btn_inteval) * 5;

            // In the left half the row grows rightward from the tool button. RightX is the row's
            // right end and must stay inside the screen, and in the third level it includes the
            // five scrawl tools.
            if (curFirstLayoutArea == AREA_LEFTTOP || curFirstLayoutArea == AREA_LEFTDOWN) {
                int LeftX = xPos - btn_width / 2;
                int LeftY = yPos - btn_width / 2;
                int RightX = LeftX + NeedWidth;
                int DownY = yPos + btn_width / 2;

                if (curState == STATE_THIRDLEVEL_VISIBLE) {
                    RightX = LeftX + NeedWidth2;
                }

                // When isMangoTop() is true, the record stack above the button must also fit,
                // which adds the DownY - addheight check.
                if (CommonUtils.isMangoTop()) {
                    if (LeftX <= 0 || LeftY <= 0 || RightX >= screenwidth || DownY >= screenheight || DownY - addheight < 0) {
                        return false;
                    }
                } else {
                    if (LeftX <= 0 || LeftY <= 0 || RightX >= screenwidth || DownY >= screenheight) {
                        return false;
                    }
                }

                // The tool button sits at the row's left end, and each visible second-level button
                // follows one full slot to the right of the last one placed.
                RelativeLayout.LayoutParams RlParams = (RelativeLayout.LayoutParams) toolbtn.getLayoutParams();
                RlParams.leftMargin = LeftX;
                RlParams.topMargin = LeftY;
                toolbtn.setLayoutParams(RlParams);

                RelativeLayout.LayoutParams SubParams;
                if (hasNotpad) {
                    SubParams = (RelativeLayout.LayoutParams) notepadbtn.getLayoutParams();
                    SubParams.leftMargin = RlParams.leftMargin + btn_inteval + btn_width;
                    SubParams.topMargin = LeftY;
                    notepadbtn.setLayoutParams(SubParams);
                    RlParams = SubParams;
                }

                if (hasClipboard) {
                    SubParams = (RelativeLayout.LayoutParams) clipboardbtn.getLayoutParams();
                    SubParams.leftMargin = RlParams.leftMargin + btn_width + btn_inteval;
                    SubParams.topMargin = LeftY;
                    clipboardbtn.setLayoutParams(SubParams);
                    RlParams = SubParams;
                }

                if (hasSrawl) {
                    SubParams = (RelativeLayout.LayoutParams) scrawlbtn.getLayoutParams();
                    SubParams.leftMargin = RlParams.leftMargin + btn_inteval + btn_width;
                    SubParams.topMargin = LeftY;
                    scrawlbtn.setLayoutParams(SubParams);
                    RlParams = SubParams;
                }

                // The five scrawl tools continue the row, centred vertically on it by (btn_width -
                // thirelevevl_btn_width) / 2, which is 20 px for widths 120 and 80. The first step
                // uses btn_width because the previous button is full size, and later steps use the
                // smaller width.
                if (curState == STATE_THIRDLEVEL_VISIBLE) {
                    SubParams = (RelativeLayout.LayoutParams) penbtn.getLayoutParams();
                    SubParams.leftMargin = RlParams.leftMargin + btn_inteval + btn_width;
                    SubParams.topMargin = LeftY + (btn_width - thirelevevl_btn_width) / 2;
                    penbtn.setLayoutParams(SubParams);
                    RlParams = SubParams;

                    SubParams = (RelativeLayout.LayoutParams) linebtn.getLayoutParams();
                    SubParams.leftMargin = RlParams.leftMargin + btn_inteval + thirelevevl_btn_width;
                    SubParams.topMargin = LeftY + (btn_width - thirelevevl_btn_width) / 2;
                    linebtn.setLayoutParams(SubParams);
                    RlParams = SubParams;

                    SubParams = (RelativeLayout.LayoutParams) colorbtn.getLayoutParams();
                    SubParams.leftMargin = RlParams.leftMargin + btn_inteval + thirelevevl_btn_width;
                    SubParams.topMargin = LeftY + (btn_width - thirelevevl_btn_width) / 2;
                    colorbtn.setLayoutParams(SubParams);
                    RlParams = SubParams;

                    SubParams = (RelativeLayout.LayoutParams) eraserbtn.getLayoutParams();
                    SubParams.leftMargin = RlParams.leftMargin + btn_inteval + thirelevevl_btn_width;
                    SubParams.topMargin = LeftY + (btn_width - thirelevevl_btn_width) / 2;
                    eraserbtn.setLayoutParams(SubParams);
                    RlParams = SubParams;

                    SubParams = (RelativeLayout.LayoutParams) deletebtn.getLayoutParams();
                    SubParams.leftMargin = RlParams.leftMargin + btn_inteval + thirelevevl_btn_width;
                    SubParams.topMargin = LeftY + (btn_width - thirelevevl_btn_width) / 2;
                    deletebtn.setLayoutParams(SubParams);
                }
            } else if (curFirstLayoutArea == AREA_RIGHTTOP || curFirstLayoutArea == AREA_RIGHTDOWN) {
                // In the right half the row's right end stays under the finger. LeftX is that end
                // minus the row width, and the buttons are laid out left to right, ending with the
                // tool button. With xPos 900, btn_width 120 and NeedWidth 528, LeftX is 432.
                // Notepad is then at 432, clipboard at 568, scrawl at 704 and the tool button at
                // 840, whose right edge is 960.
                int LeftX = xPos + btn_width / 2 - NeedWidth;
                int LeftY = yPos - btn_width / 2;
                int RightX = xPos + btn_width / 2;
                int DownY = yPos + btn_width / 2;

                if (curState == STATE_THIRDLEVEL_VISIBLE) {
                    LeftX = xPos + btn_width / 2 - NeedWidth2;
                }

                if (CommonUtils.isMangoTop()) {
                    if (LeftX <= 0 || LeftY <= 0 || RightX >= screenwidth || DownY >= screenheight || DownY - addheight < 0) {
                        return false;
                    }
                } else {
                    if (LeftX <= 0 || LeftY <= 0 || RightX >= screenwidth || DownY >= screenheight) {
                        return false;
                    }
                }

                // RlParams stays null while notepad is hidden, so the next visible button falls
                // back to LeftX as the start of the row.
                RelativeLayout.LayoutParams RlParams = null;
                RelativeLayout.LayoutParams SubParams;

                if (hasNotpad) {
                    RlParams = (RelativeLayout.LayoutParams) notepadbtn.getLayoutParams();
                    RlParams.leftMargin = LeftX;
                    RlParams.topMargin = LeftY;
                    notepadbtn.setLayoutParams(RlParams);
                }

                if (hasClipboard) {
                    SubParams = (RelativeLayout.LayoutParams) clipboardbtn.getLayoutParams();
                    SubParams.leftMargin = RlParams != null ? RlParams.leftMargin + btn_width + btn_inteval : LeftX;
                    SubParams.topMargin = LeftY;
                    clipboardbtn.setLayoutParams(SubParams);
                    RlParams = SubParams;
                }

                if (hasSrawl) {
                    SubParams = (RelativeLayout.LayoutParams) scrawlbtn.getLayoutParams();
                    SubParams.leftMargin = RlParams != null ? RlParams.leftMargin + btn_inteval + btn_width : LeftX;
                    SubParams.topMargin = LeftY;
                    scrawlbtn.setLayoutParams(SubParams);
                    RlParams = SubParams;
                }

                // Here the scrawl tools sit between the scrawl button and the tool button,
                // continuing rightward from the last second-level button.
                if (curState == STATE_THIRDLEVEL_VISIBLE) {
                    SubParams = (RelativeLayout.LayoutParams) penbtn.getLayoutParams();
                    SubParams.leftMargin = RlParams.leftMargin + btn_inteval + btn_width;
                    SubParams.topMargin = LeftY + (btn_width - thirelevevl_btn_width) / 2;
                    penbtn.setLayoutParams(SubParams);
                    RlParams = SubParams;

                    SubParams = (RelativeLayout.LayoutParams) linebtn.getLayoutParams();
                    SubParams.leftMargin = RlParams.leftMargin + btn_inteval + thirelevevl_btn_width;
                    SubParams.topMargin = LeftY + (btn_width - thirelevevl_btn_width) / 2;
                    linebtn.setLayoutParams(SubParams);
                    RlParams = SubParams;

                    SubParams = (RelativeLayout.LayoutParams) colorbtn.getLayoutParams();
                    SubParams.leftMargin = RlParams.leftMargin + btn_inteval + thirelevevl_btn_width;
                    SubParams.topMargin = LeftY + (btn_width - thirelevevl_btn_width) / 2;
                    colorbtn.setLayoutParams(SubParams);
                    RlParams = SubParams;

                    SubParams = (RelativeLayout.LayoutParams) eraserbtn.getLayoutParams();
                    SubParams.leftMargin = RlParams.leftMargin + btn_inteval + thirelevevl_btn_width;
                    SubParams.topMargin = LeftY + (btn_width - thirelevevl_btn_width) / 2;
                    eraserbtn.setLayoutParams(SubParams);
                    RlParams = SubParams;

                    SubParams = (RelativeLayout.LayoutParams) deletebtn.getLayoutParams();
                    SubParams.leftMargin = RlParams.leftMargin + btn_inteval + thirelevevl_btn_width;
                    SubParams.topMargin = LeftY + (btn_width - thirelevevl_btn_width) / 2;
                    deletebtn.setLayoutParams(SubParams);
                    RlParams = SubParams;
                }

                // The tool button goes one slot to the right of the last view placed. That is a
                // small slot after delete in the third level, and a full slot after the last
                // second-level button otherwise.
                SubParams = (RelativeLayout.LayoutParams) toolbtn.getLayoutParams();
                if (curState == STATE_THIRDLEVEL_VISIBLE) {
                    SubParams.leftMargin = RlParams.leftMargin + thirelevevl_btn_width + btn_inteval;
                } else {
                    SubParams.leftMargin = RlParams.leftMargin + btn_width + btn_inteval;
                }
                SubParams.topMargin = LeftY;
                toolbtn.setLayoutParams(SubParams);
            }
        } else if (curState == STATE_COUNT_VISIBLE) {
            // Count row layout, using the same scheme as the second level but with only the class
            // and person buttons. With both shown and sizes 120 and 16, NeedWidth is 3 * 120 + 2 *
            // 16 = 392.
            int SubViewNum = (hasClassCount ? 1 : 0) + (hasPersonCount ? 1 : 0);
            int NeedWidth = (SubViewNum + 1) * btn_width + SubViewNum * btn_inteval;
            int NeedWidth2 = NeedWidth + (thirelevevl_btn_width + btn_inteval) * 5;

            if (curFirstLayoutArea == AREA_LEFTTOP || curFirstLayoutArea == AREA_LEFTDOWN) {
                int LeftX = xPos - btn_width / 2;
                int LeftY = yPos - btn_width / 2;
                int RightX = LeftX + NeedWidth;
                int DownY = yPos + btn_width / 2;

                if (curState == STATE_THIRDLEVEL_VISIBLE) {
                    RightX = LeftX + NeedWidth2;
                }

                if (CommonUtils.isMangoTop()) {
                    if (LeftX <= 0 || LeftY <= 0 || RightX >= screenwidth || DownY >= screenheight || DownY - addheight < 0) {
                        return false;
                    }
                } else {
                    if (LeftX <= 0 || LeftY <= 0 || RightX >= screenwidth || DownY >= screenheight) {
                        return false;
                    }
                }

                RelativeLayout.LayoutParams RlParams = (RelativeLayout.LayoutParams) toolbtn.getLayoutParams();
                RlParams.leftMargin = LeftX;
                RlParams.topMargin = LeftY;
                toolbtn.setLayoutParams(RlParams);

                RelativeLayout.LayoutParams SubParams;
                if (hasClassCount) {
                    SubParams = (RelativeLayout.LayoutParams) classCountBtn.getLayoutParams();
                    SubParams.leftMargin = RlParams.leftMargin + btn_inteval + btn_width;
                    SubParams.topMargin = LeftY;
                    classCountBtn.setLayoutParams(SubParams);
                    RlParams = SubParams;
                }

                if (hasPersonCount) {
                    SubParams = (RelativeLayout.LayoutParams) personCountBtn.getLayoutParams();
                    SubParams.leftMargin = RlParams.leftMargin + btn_width + btn_inteval;
                    SubParams.topMargin = LeftY;
                    personCountBtn.setLayoutParams(SubParams);
                }
            } else if (curFirstLayoutArea == AREA_RIGHTTOP || curFirstLayoutArea == AREA_RIGHTDOWN) {
                // As in the second-level right-half case, the buttons run left to right from
                // LeftX, and the tool button ends the row under the finger.
                int LeftX = xPos + btn_width / 2 - NeedWidth;
                int LeftY = yPos - btn_width / 2;
                int RightX = xPos + btn_width / 2;
                int DownY = yPos + btn_width / 2;

                if (curState == STATE_THIRDLEVEL_VISIBLE) {
                    LeftX = xPos + btn_width / 2 - NeedWidth2;
                }

                if (CommonUtils.isMangoTop()) {
                    if (LeftX <= 0 || LeftY <= 0 || RightX >= screenwidth || DownY >= screenheight || DownY - addheight < 0) {
                        return false;
                    }
                } else {
                    if (LeftX <= 0 || LeftY <= 0 || RightX >= screenwidth || DownY >= screenheight) {
                        return false;
                    }
                }

                RelativeLayout.LayoutParams RlParams = null;
                RelativeLayout.LayoutParams SubParams;

                if (hasClassCount) {
                    RlParams = (RelativeLayout.LayoutParams) classCountBtn.getLayoutParams();
                    RlParams.leftMargin = LeftX;
                    RlParams.topMargin = LeftY;
                    classCountBtn.setLayoutParams(RlParams);
                }

                if (hasPersonCount) {
                    SubParams = (RelativeLayout.LayoutParams) personCountBtn.getLayoutParams();
                    SubParams.leftMargin = RlParams != null ? RlParams.leftMargin + btn_width + btn_inteval : LeftX;
                    SubParams.topMargin = LeftY;
                    personCountBtn.setLayoutParams(SubParams);
                    RlParams = SubParams;
                }

                SubParams = (RelativeLayout.LayoutParams) toolbtn.getLayoutParams();
                if (curState == STATE_THIRDLEVEL_VISIBLE) {
                    SubParams.leftMargin = RlParams.leftMargin + thirelevevl_btn_width + btn_inteval;
                } else {
                    SubParams.leftMargin = RlParams.leftMargin + btn_width + btn_inteval;
                }
                SubParams.topMargin = LeftY;
                toolbtn.setLayoutParams(SubParams);
            }
        }
        return true;
    }

    /**
     * Snap callback. It pulls the tool button to the nearer side edge and clamps it vertically
     * between the top and bottom limits. It then animates each visible button of the current level
     * to its slot through implementsAnimation. NeedWidth here counts only second-level buttons
     * that are both enabled and visible.
     */
    @Override
    public void modifyPosition() {
        boolean hasnotepad = false, hasclipboard = false, hasscrawl = false;

        if (hasNotpad && notepadbtn != null && notepadbtn.getVisibility() == View.VISIBLE) {
            hasnotepad = true;
        }

        if (hasClipboard && clipboardbtn != null && clipboardbtn.getVisibility() == View.VISIBLE) {
            hasclipboard = true;
        }

        if (hasSrawl && scrawlbtn != null && scrawlbtn.getVisibility() == View.VISIBLE) {
            hasscrawl = true;
        }

        // With two of the three buttons visible and sizes 120 and 16, NeedWidth becomes 3 * 120 +
        // 2 * 16 = 392. That is the span from the tool button's left edge to the end of the
        // second-level row.
        int NeedWidth = (hasscrawl ? 1 : 0) + (hasnotepad ? 1 : 0) + (hasclipboard ? 1 : 0);
        NeedWidth = (NeedWidth + 1) * btn_width + NeedWidth * btn_inteval;
        int addheight = 0;

        // addheight for clamping is the full first-level column in NOMAL. In other states it is
        // one button when isMangoTop() is false. When isMangoTop() is true, it is the three-slot
        // stack of tool, record and play-record, 3 * 120 + 2 * 16 = 392 for sizes 120 and 16.
        if (curState == STATE_NOMAL) {
            int btn_num = DEFAULT_FIRSTLEVEL_BTN_NUM + (hasWord ? 1 : 0) + (hasGrammer ? 1 : 0) + (hasTranslate ? 1 : 0);
            addheight = btn_width * btn_num + btn_inteval * (btn_num - 1);
        } else if (curState == STATE_FIRSTLEVEL_GONE) {
            if (!CommonUtils.isMangoTop()) {
                addheight = btn_width;
            } else {
                addheight = btn_width * DEFAULT_FIRSTLEVEL_BTN_NUM + btn_inteval * (DEFAULT_FIRSTLEVEL_BTN_NUM - 1);
            }

        } else {
            if (!CommonUtils.isMangoTop()) {
                addheight = btn_width;
            } else {
                addheight = btn_width * DEFAULT_FIRSTLEVEL_BTN_NUM + btn_inteval * (DEFAULT_FIRSTLEVEL_BTN_NUM - 1);
            }
        }

        // Default target, the top-right start position from init, used when no branch below
        // replaces it.
        int newX = screenwidth - margin - btn_width;
        int newY = topmargin + margin;

        if (CommonUtils.isMangoTop()) {
            RelativeLayout.LayoutParams RlParams = (RelativeLayout.LayoutParams) toolbtn.getLayoutParams();
            // Side choice: if the button's centre, leftMargin + btn_width / 2, is left of the
            // middle, the button goes to margin, otherwise to screenwidth - btn_width - margin. A
            // button at leftMargin 400 with width 120 on a 1080 screen has its centre at 460 and
            // snaps to the left.
            newX = RlParams.leftMargin + btn_width / 2 < screenwidth / 2 ? margin : screenwidth - btn_width - margin;

            // Vertical clamp for a stack that grows upward. The current top is kept if the stack's
            // top and the button's bottom are both inside the limits. If the stack pokes above the
            // top, its top is pinned at topmargin + margin, giving a button top of 100 + 20 + 392
            // - 120 = 392 for the numbers above. Otherwise the button's bottom is pinned at
            // screenheight - bottommargin - margin.
            if (RlParams.topMargin + btn_width - addheight > topmargin + margin && (RlParams.topMargin + btn_width) < screenheight - bottommargin - margin) {
                newY = RlParams.topMargin;
            } else if (RlParams.topMargin + btn_width - addheight < topmargin + margin) {
                newY = topmargin + margin + addheight - btn_width;
            } else {
                newY = screenheight - bottommargin - margin - btn_width;
            }

            // The tool button is animated here only in the first-level states. In the second and
            // third levels the branches below move it along with its row.
            if (curState == STATE_FIRSTLEVEL_GONE || curState == STATE_NOMAL) {
                implementsAnimation(toolbtn, 0, AREA_RIGHTDOWN, newX, newY, STATE_FIRSTLEVEL_GONE, false, true);
            }

            // AREA_RIGHTDOWN is passed whatever the real quadrant is, so the record group (slot 1)
            // and the play-record button (slot 2) always stack upward from the tool button. Hidden
            // ones get notify false and are moved by a delayed message without animation.
            implementsAnimation(recordLayout, 1, AREA_RIGHTDOWN, newX, newY, STATE_FIRSTLEVEL_GONE, false, recordLayout.getVisibility() == View.VISIBLE);
            implementsAnimation(playrecordBtn, 2, AREA_RIGHTDOWN, newX, newY, STATE_FIRSTLEVEL_GONE, false, playrecordBtn.getVisibility() == View.VISIBLE);
        }

        // Bottom-half first-level layout. It uses the same clamp as above, then animates the
        // column upward in slots 1, 2 and onward in the order note, count, grammar, translate,
        // word, study. The tool button is animated here only when isMangoTop() is false, because
        // otherwise the block above has already moved it.
        if (curState == STATE_NOMAL || curState == STATE_FIRSTLEVEL_GONE) {
            if (curFirstLayoutArea != AREA_LEFTTOP && curFirstLayoutArea != AREA_RIGHTTOP) {

                RelativeLayout.LayoutParams RlParams = (RelativeLayout.LayoutParams) toolbtn.getLayoutParams();
                newX = RlParams.leftMargin + btn_width / 2 < screenwidth / 2 ? margin : screenwidth - btn_width - margin;

                if (RlParams.topMargin + btn_width - addheight > topmargin + margin && (RlParams.topMargin + btn_width) < screenheight - bottommargin - margin) {
                    newY = RlParams.topMargin;
                } else if (RlParams.topMargin + btn_width - addheight < topmargin + margin) {
                    newY = topmargin + margin + addheight - btn_width;
                } else {
                    newY = screenheight - bottommargin - margin - btn_width;
                }

                if (!CommonUtils.isMangoTop()) {
                    implementsAnimation(toolbtn, 0, curFirstLayoutArea, newX, newY, curState, false, true);
                }

                // Slot 0 belongs to the tool button, so column buttons start at 1 and each enabled
                // one takes the next slot.
                int count = 0;
                if (curState == STATE_NOMAL) {
                    count = 1;

                    if (hasNote) {
                        implementsAnimation(notebtn, count, curFirstLayoutArea, newX, newY, curState, false, true);
                        count++;
                    }

                    if (hasCount) {
                        implementsAnimation(countBtn, count, curFirstLayoutArea, newX, newY, curState, false, true);
                        count++;
                    }

                    if (hasGrammer) {
                        implementsAnimation(grammerbtn, count, curFirstLayoutArea, newX, newY, curState, false, true);
                        count++;
                    }

                    if (hasTranslate) {
                        implementsAnimation(translatebtn, count, curFirstLayoutArea, newX, newY, curState, false, true);
                        count++;
                    }

                    if (hasWord) {
                        implementsAnimation(wordbtn, count, curFirstLayoutArea, newX, newY, curState, false, true);
                        count++;
                    }

                    implementsAnimation(studybtn, count, curFirstLayoutArea, newX, newY, curState, false, true);
                }

            } else {

                // The top-half clamp works downward from the button's top. The top is kept if it
                // is below the top limit and top + addheight is above the bottom limit. Otherwise
                // the top is pinned at topmargin + margin, or the column's bottom is pinned at the
                // bottom limit. With screen height 1920, bottommargin 150, margin 20 and addheight
                // 800, the pinned top is 1920 - 150 - 20 - 800 = 950.
                RelativeLayout.LayoutParams RlParams = (RelativeLayout.LayoutParams) toolbtn.getLayoutParams();
                newX = RlParams.leftMargin + btn_width / 2 < screenwidth / 2 ? margin : screenwidth - btn_width - margin;

                if (RlParams.topMargin > topmargin + margin && (RlParams.topMargin + addheight) < screenheight - bottommargin - margin) {
                    newY = RlParams.topMargin;
                } else if (RlParams.topMargin < topmargin + margin) {
                    newY = topmargin + margin;
                } else {
                    newY = screenheight - bottommargin - margin - addheight;
                }

                if (!CommonUtils.isMangoTop()) {
                    implementsAnimation(toolbtn, 0, curFirstLayoutArea, newX, newY, curState, false, true);
                }

                int count = 1;
                if (curState == STATE_NOMAL) {
                    implementsAnimation(studybtn, count, curFirstLayoutArea, newX, newY, curState, false, true);
                    count++;

                    if (hasWord) {
                        implementsAnimation(wordbtn, count, curFirstLayoutArea, newX, newY, curState, false, true);
                        count++;
                    }

                    if (hasTranslate) {
                        implementsAnimation(translatebtn, count, curFirstLayoutArea, newX, newY, curState, false, true);
                        count++;
                    }

                    if (hasGrammer) {
                        implementsAnimation(grammerbtn, count, curFirstLayoutArea, newX, newY, curState, false, true);
                        count++;
                    }

                    if (hasNote) {
                        implementsAnimation(notebtn, count, curFirstLayoutArea, newX, newY, curState, false, true);
                        count++;
                    }

                    if (hasCount) {
                        implementsAnimation(countBtn, count, curFirstLayoutArea, newX, newY, curState, false, true);
                    }
                }
            }
        } else if (curState == STATE_SECONDLEVEL_VISIBLE || curState == STATE_THIRDLEVEL_VISIBLE) {
            // Left-half rows snap to the left edge. The tool button goes to margin in slot 0, and
            // the second-level buttons take the following slots rightward.
            if (curFirstLayoutArea == AREA_LEFTTOP || curFirstLayoutArea == AREA_LEFTDOWN) {

                newX = margin;
                RelativeLayout.LayoutParams RlParams = (RelativeLayout.LayoutParams) toolbtn.getLayoutParams();

                if (CommonUtils.isMangoTop()) {
                    if (RlParams.topMargin + btn_width - addheight > topmargin + margin && (RlParams.topMargin + btn_width) < screenheight - bottommargin - margin) {
                        newY = RlParams.topMargin;
                    } else if (RlParams.topMargin + btn_width - addheight < topmargin + margin) {
                        newY = topmargin + margin + addheight - btn_width;
                    } else {
                        newY = screenheight - bottommargin - margin - btn_width;
                    }
                } else {
                    // When isMangoTop() is false, the plain button is clamped. A pinned top
                    // becomes topmargin + margin + addheight - btn_width, and since addheight
                    // equals btn_width in these states, that is just topmargin + margin.
                    if (RlParams.topMargin > topmargin + margin && RlParams.topMargin + btn_width < screenheight - bottommargin - margin) {
                        newY = RlParams.topMargin;
                    } else if (RlParams.topMargin < topmargin + margin) {
                        newY = topmargin + margin + addheight - btn_width;
                    } else {
                        newY = screenheight - bottommargin - margin - btn_width;
                    }
                }

                implementsAnimation(toolbtn, 0, curFirstLayoutArea, newX, newY, curState, false, true);

                int count = 1;

                if (hasNotpad) {
                    implementsAnimation(notepadbtn, count, curFirstLayoutArea, newX, newY, curState, false, true);
                    count++;
                }

                if (hasClipboard) {
                    implementsAnimation(clipboardbtn, count, curFirstLayoutArea, newX, newY, curState, false, true);
                    count++;
                }

                // Scrawl must also be visible, matching the visibility test used for NeedWidth
                // above.
                if (hasSrawl && scrawlbtn.getVisibility() == View.VISIBLE) {
                    implementsAnimation(scrawlbtn, count, curFirstLayoutArea, newX, newY, curState, false, true);
                }

                if (curState == STATE_THIRDLEVEL_VISIBLE) {
                    count = 1;
                    // The scrawl tools start one gap after the second-level row. With margin 20,
                    // NeedWidth 528 and gap 16 they begin at 564. implementsAnimation then adds
                    // small slots, so line lands at 564 + 96 = 660 for a third-level width of 80.
                    newX = newX + NeedWidth + btn_inteval;

                    implementsAnimation(penbtn, count - 1, curFirstLayoutArea, newX, newY, curState, true, true);
                    implementsAnimation(linebtn, count, curFirstLayoutArea, newX, newY, curState, true, true);
                    implementsAnimation(colorbtn, count + 1, curFirstLayoutArea, newX, newY, curState, true, true);
                    implementsAnimation(eraserbtn, count + 2, curFirstLayoutArea, newX, newY, curState, true, true);
                    implementsAnimation(deletebtn, count + 3, curFirstLayoutArea, newX, newY, curState, true, true);
                }

            } else if (curFirstLayoutArea == AREA_RIGHTTOP || curFirstLayoutArea == AREA_RIGHTDOWN) {

                // Right-half rows snap to the right edge. The tool button goes to screenwidth -
                // margin - btn_width in slot 0, and everything else counts leftward from it.
                RelativeLayout.LayoutParams RlParams = (RelativeLayout.LayoutParams) toolbtn.getLayoutParams();
                newX = screenwidth - margin - btn_width;

                if (CommonUtils.isMangoTop()) {
                    if (RlParams.topMargin + btn_width - addheight > topmargin + margin && (RlParams.topMargin + btn_width) < screenheight - bottommargin - margin) {
                        newY = RlParams.topMargin;
                    } else if (RlParams.topMargin + btn_width - addheight < topmargin + margin) {
                        newY = topmargin + margin + addheight - btn_width;
                    } else {
                        newY = screenheight - bottommargin - margin - btn_width;
                    }
                } else {
                    if (RlParams.topMargin > topmargin + margin && RlParams.topMargin + btn_width < screenheight - bottommargin - margin) {
                        newY = RlParams.topMargin;
                    } else if (RlParams.topMargin < topmargin + margin) {
                        newY = topmargin + margin + addheight - btn_width;
                    } else {
                        newY = screenheight - bottommargin - margin - btn_width;
                    }
                }

                // The tool button animates to slot 0 at the right edge, and every other view in
                // this branch is offset from the same newX.
                implementsAnimation(toolbtn, 0, curFirstLayoutArea, newX, newY, curState, false, true);

                // The scrawl tools fill slots 1 to 5 leftward from the tool button, using the
                // small slot width. With newX 940 and a slot of 96, delete is at 844, eraser at
                // 748, color at 652, line at 556 and pen at 460. newX then moves five small slots
                // left, to 460, so the second-level buttons continue left of pen: scrawl at 324,
                // clipboard at 188 and notepad at 52.
                if (curState == STATE_THIRDLEVEL_VISIBLE) {
                    implementsAnimation(deletebtn, 1, curFirstLayoutArea, newX, newY, curState, true, true);
                    implementsAnimation(eraserbtn, 2, curFirstLayoutArea, newX, newY, curState, true, true);
                    implementsAnimation(colorbtn, 3, curFirstLayoutArea, newX, newY, curState, true, true);
                    implementsAnimation(linebtn, 4, curFirstLayoutArea, newX, newY, curState, true, true);
                    implementsAnimation(penbtn, 5, curFirstLayoutArea, newX, newY, curState, true, true);
                    newX = newX - (thirelevevl_btn_width + btn_inteval) * 5;
                }

                int count = 1;

                if (hasSrawl && scrawlbtn.getVisibility() == View.VISIBLE) {
                    implementsAnimation(scrawlbtn, count, curFirstLayoutArea, newX, newY, curState, false, true);
                    count++;
                }

                if (hasClipboard) {
                    implementsAnimation(clipboardbtn, count, curFirstLayoutArea, newX, newY, curState, false, true);
                    count++;
                }

                if (hasNotpad) {
                    implementsAnimation(notepadbtn, count, curFirstLayoutArea, newX, newY, curState, false, true);
                }

            }
        }
    }

    /**
     * Turns a base position and a slot index into a target, then moves the view there. First-level
     * states step vertically by full slots, the second level horizontally by full slots, and the
     * third level horizontally by full or small slots. With notify true the view slides to the
     * target in 300 ms and its margins are committed when the animation ends. With notify false
     * the margins are committed after a 300 ms delay with no animation.
     */
    private void implementsAnimation(final View mview, int index, int Area, int NewX, int NewY, int State, boolean ThirdLevelSmall, boolean notify) {
        if (State == STATE_FIRSTLEVEL_GONE || State == STATE_NOMAL) {
            if (Area == AREA_LEFTTOP || Area == AREA_RIGHTTOP) {
                // Top areas stack downward and bottom areas upward. Slot 2 with sizes 120 and 16
                // lies 272 px below or above the base.
                NewY = NewY + (btn_width + btn_inteval) * index;
            } else {
                NewY = NewY - (btn_width + btn_inteval) * index;
            }
        } else if (State == STATE_SECONDLEVEL_VISIBLE) {
            // Left areas step rightward and right areas leftward. Slot 3 with sizes 120 and 16
            // lies 408 px from the base.
            if (Area == AREA_LEFTTOP || Area == AREA_LEFTDOWN) {
                NewX = NewX + (btn_width + btn_inteval) * index;
            } else {
                NewX = NewX - (btn_width + btn_inteval) * index;
            }
        } else if (State == STATE_THIRDLEVEL_VISIBLE) {
            if (ThirdLevelSmall) {
                // In the third-level row the smaller third-level buttons are centred on the
                // btn_width-high row. For example, a third-level width of 40 with btn_width 60
                // moves them by 10.
                NewY = NewY + (btn_width - thirelevevl_btn_width) / 2;
            }

            // Small third-level buttons step by thirelevevl_btn_width + btn_inteval, and full-size
            // second-level buttons in the same row step by btn_width + btn_inteval.
            int width = ThirdLevelSmall ? thirelevevl_btn_width : btn_width;
            if (Area == AREA_LEFTTOP || Area == AREA_LEFTDOWN) {
                NewX = NewX + (btn_inteval + width) * index;
            } else {
                NewX = NewX - (btn_inteval + width) * index;
            }
        } else {
            // modifyPosition passes only first-level, second-level or third-level states, so calls
            // from it never reach this fallback to 0, 0.
            NewX = 0;
            NewY = 0;
        }

        // Used for views that are not visible. The move is posted after the same 300 ms that
        // visible views take to animate, so all of them end up in place together.
        if (!notify) {
            Message msg = handler.obtainMessage(0, NewX, NewY, mview);
            handler.sendMessageDelayed(msg, 300);
            return;
        }

        RelativeLayout.LayoutParams RlParams = (RelativeLayout.LayoutParams) mview.getLayoutParams();

        // The animation runs from the current margins by the delta to the target; from leftMargin
        // 400 to 20, for example, it moves by -380 px. It changes only the drawing, so without the
        // commit in onAnimationEnd the view would jump back to its old margins.
        TranslateAnimation anim = new TranslateAnimation(0, NewX - RlParams.leftMargin, 0, NewY - RlParams.topMargin);
        anim.setDuration(300);
        // Final copies of the target for the anonymous listener, which reads them after this
        // method has returned.
        final int dst_x = NewX;
        final int dst_y = NewY;
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Commits through the same handler case as the delayed path, so both paths share
                // one margin update.
                Message msg = handler.obtainMessage(0, dst_x, dst_y, mview);
                handler.sendMessage(msg);
            }
        });
        mview.startAnimation(anim);
    }

    /**
     * Tool button tap. BTN_TOOL is reported first on every tap, then the state steps. NOMAL hides
     * the column. FIRSTLEVEL_GONE reopens the column, or opens the note row directly when
     * isMangoTop() is true. The second, third, fourth and count levels go back to NOMAL, or to
     * FIRSTLEVEL_GONE when isMangoTop() is true, hiding their rows on the way.
     */
    @Override
    public void onPepTouchMoveBtnClicked() {

        if (mutualactioncallback != null) {
            mutualactioncallback.floatingBtnClicked(BTN_TOOL);
        }

        if (curState == STATE_NOMAL) {
            curState = STATE_FIRSTLEVEL_GONE;
            hideFirstLevelBtns();
            toolbtn.setSelected(false);
        } else if (curState == STATE_FIRSTLEVEL_GONE) {
            // When isMangoTop() is true there is no column, so the tap goes straight to the note
            // row. It hides the record controls, selects notepad, and reports BTN_NOTE and
            // BTN_NOTEPAD as the note button does in the other layout.
            if (CommonUtils.isMangoTop()) {
                mutualactioncallback.floatingBtnClicked(BTN_NOTE);

                curState = STATE_SECONDLEVEL_VISIBLE;
                toolbtn.setBackgroundResource(R.drawable.pep_tools_back_btn_bg);
                hideFirstLevelBtns();
                showSecondLevelBtns(STATE_SECONDLEVEL_VISIBLE);

                notepadbtn.setSelected(false);
                clipboardbtn.setSelected(false);
                scrawlbtn.setSelected(false);

                // The record controls are hidden while the note row is open. On the way back they
                // are shown again only when hasRecord or hasPlayRecord allows it.
                if (recordLayout != null) {
                    recordLayout.setVisibility(View.INVISIBLE);
                }

                if (playrecordBtn != null) {
                    playrecordBtn.setVisibility(View.INVISIBLE);
                }

                if (curState == STATE_THIRDLEVEL_VISIBLE || curState == STATE_FORTHLEVEL_VISIBLE) {
                    if (curState == STATE_FORTHLEVEL_VISIBLE) {
                        hideFourLevelBtns();
                        unSelectThirdLevelBtns();
                        toolbtn.setMovable(true);
                    }
                    curState = STATE_SECONDLEVEL_VISIBLE;
                    hideThirdLevelBtns();
                    showSecondLevelBtns(curState);
                }

                if (mutualactioncallback != null) {
                    mutualactioncallback.floatingBtnClicked(BTN_NOTEPAD);
                }

                notepadbtn.setSelected(true);
                scrawlbtn.setSelected(false);
                clipboardbtn.setSelected(false);
            } else {
                // Reopening the column marks the tool button as selected again, to match.
                curState = STATE_NOMAL;
                showFirstLevelBtns();
                toolbtn.setSelected(true);
            }
        } else if (curState == STATE_SECONDLEVEL_VISIBLE) {
            // Leaving the second level. When isMangoTop() is true it goes back to only the tool
            // button and the record controls. Otherwise it goes back to the column, and the tool
            // button gets its normal image.
            if (CommonUtils.isMangoTop()) {

                curState = STATE_FIRSTLEVEL_GONE;
                hideSecondLevelBtns();
                hideFirstLevelBtns();

                toolbtn.setBackgroundResource(R.drawable.pep_tools_btn_bg);
                if (recordLayout != null && hasRecord) {
                    recordLayout.setVisibility(View.VISIBLE);
                }

                if (playrecordBtn != null && hasPlayRecord) {
                    playrecordBtn.setVisibility(View.VISIBLE);
                }

            } else {
                curState = STATE_NOMAL;
                hideSecondLevelBtns();
                showFirstLevelBtns();
                toolbtn.setBackgroundResource(R.drawable.pep_tools_btn_bg);

                // The column's single-choice marks are reset to study on the way back.
                grammerbtn.setSelected(false);
                studybtn.setSelected(true);
                translatebtn.setSelected(false);
                wordbtn.setSelected(false);
                notebtn.setSelected(false);
                countBtn.setSelected(false);
            }
        } else if (curState == STATE_THIRDLEVEL_VISIBLE || curState == STATE_FORTHLEVEL_VISIBLE) {
            // A picker may still be open in FORTHLEVEL. It is closed and dragging is re-enabled
            // before the rows are hidden, because opening the picker had locked the tool button.
            if (curState == STATE_FORTHLEVEL_VISIBLE) {
                hideFourLevelBtns();
                toolbtn.setMovable(true);
            }

            if (CommonUtils.isMangoTop()) {
                curState = STATE_FIRSTLEVEL_GONE;
                hideSecondLevelBtns();
                hideThirdLevelBtns();
                hideFirstLevelBtns();

                toolbtn.setBackgroundResource(R.drawable.pep_tools_btn_bg);
                if (recordLayout != null && hasRecord) {
                    recordLayout.setVisibility(View.VISIBLE);
                }

                if (playrecordBtn != null && hasPlayRecord) {
                    playrecordBtn.setVisibility(View.VISIBLE);
                }

            } else {
                curState = STATE_NOMAL;
                toolbtn.setBackgroundResource(R.drawable.pep_tools_btn_bg);

                hideSecondLevelBtns();
                hideThirdLevelBtns();
                showFirstLevelBtns();

                grammerbtn.setSelected(false);
                studybtn.setSelected(true);
                translatebtn.setSelected(false);
                wordbtn.setSelected(false);
                notebtn.setSelected(false);
            }
        } else if (curState == STATE_COUNT_VISIBLE) {
            // Leaving the count row. When isMangoTop() is false, hideCountLevelBtns hides the
            // count buttons and the column is shown with study selected again.
            if (CommonUtils.isMangoTop()) {
                curState = STATE_FIRSTLEVEL_GONE;
                hideSecondLevelBtns();
                hideFirstLevelBtns();

                toolbtn.setBackgroundResource(R.drawable.pep_tools_btn_bg);
                if (recordLayout != null && hasRecord) {
                    recordLayout.setVisibility(View.VISIBLE);
                }

                if (playrecordBtn != null && hasPlayRecord) {
                    playrecordBtn.setVisibility(View.VISIBLE);
                }

            } else {
                curState = STATE_NOMAL;
                hideCountLevelBtns();
                showFirstLevelBtns();

                toolbtn.setBackgroundResource(R.drawable.pep_tools_btn_bg);
                grammerbtn.setSelected(false);
                studybtn.setSelected(true);
                translatebtn.setSelected(false);
                wordbtn.setSelected(false);
                notebtn.setSelected(false);
                countBtn.setSelected(false);
            }
        }
    }

    /**
     * Each first-level view is checked for null because the isMangoTop() branch of init never
     * creates them. Word, translate and grammar are touched only when enabled; disabled ones are
     * set GONE by showFirstLevelBtns.
     */
    private void hideFirstLevelBtns() {
        if (studybtn != null)
            studybtn.setVisibility(View.GONE);

        if (hasWord && wordbtn != null)
            wordbtn.setVisibility(View.GONE);

        if (hasTranslate && translatebtn != null)
            translatebtn.setVisibility(View.GONE);

        if (hasGrammer && grammerbtn != null)
            grammerbtn.setVisibility(View.GONE);

        if (notebtn != null)
            notebtn.setVisibility(View.GONE);

        if (countBtn != null)
            countBtn.setVisibility(View.GONE);
    }

    /**
     * There are no null checks here, so showSecondLevelBtns must have run at least once. The
     * selections are cleared too, so on the next opening none is marked until a handler picks one.
     */
    private void hideSecondLevelBtns() {
        notepadbtn.setVisibility(View.GONE);
        clipboardbtn.setVisibility(View.GONE);
        scrawlbtn.setVisibility(View.GONE);

        notepadbtn.setSelected(false);
        clipboardbtn.setSelected(false);
        scrawlbtn.setSelected(false);
    }

    /**
     * Needs showCountClassPerson to have run at least once, since it dereferences both count
     * buttons.
     */
    private void hideCountLevelBtns() {
        classCountBtn.setVisibility(View.GONE);
        personCountBtn.setVisibility(View.GONE);
        classCountBtn.setSelected(false);
        personCountBtn.setSelected(false);
    }

    /**
     * Re-lays the first-level column from the tool button's current margins, using the same orders
     * as changePosition, and sets disabled buttons GONE. Enabled buttons are made visible only
     * when curState is NOMAL. In FIRSTLEVEL_GONE the call therefore only refreshes positions and
     * shows the tool button.
     */
    private void showFirstLevelBtns() {

        // When isMangoTop() is true, only the tool button is shown. The early return covers a call
        // made before init created it.
        if (CommonUtils.isMangoTop()) {
            if (toolbtn == null) {
                return;
            }
            toolbtn.setVisibility(View.VISIBLE);
        } else {
            // Bottom half: the column stacks upward one slot at a time from the tool button's top,
            // in the order note, grammar, translate and word, then study and count.
            if (curFirstLayoutArea == AREA_LEFTDOWN || curFirstLayoutArea == AREA_RIGHTDOWN) {
                RelativeLayout.LayoutParams RlParams = (RelativeLayout.LayoutParams) toolbtn.getLayoutParams();
                int newX = RlParams.leftMargin;
                RelativeLayout.LayoutParams SubParams;

                if (hasNote) {
                    SubParams = (RelativeLayout.LayoutParams) notebtn.getLayoutParams();
                    SubParams.leftMargin = newX;
                    SubParams.topMargin = RlParams.topMargin - btn_inteval - btn_width;
                    notebtn.setLayoutParams(SubParams);
                    RlParams = SubParams;
                } else {
                    notebtn.setVisibility(View.GONE);
                }

                if (hasGrammer) {
                    SubParams = (RelativeLayout.LayoutParams) grammerbtn.getLayoutParams();
                    SubParams.leftMargin = newX;
                    SubParams.topMargin = RlParams.topMargin - btn_inteval - btn_width;
                    grammerbtn.setLayoutParams(SubParams);
                    RlParams = SubParams;
                } else {
                    grammerbtn.setVisibility(View.GONE);
                }

                if (hasTranslate) {
                    SubParams = (RelativeLayout.LayoutParams) translatebtn.getLayoutParams();
                    SubParams.leftMargin = newX;
                    SubParams.topMargin = RlParams.topMargin - btn_inteval - btn_width;
                    translatebtn.setLayoutParams(SubParams);
                    RlParams = SubParams;
                } else {
                    translatebtn.setVisibility(View.GONE);
                }

                if (hasWord) {
                    SubParams = (RelativeLayout.LayoutParams) wordbtn.getLayoutParams();
                    SubParams.leftMargin = newX;
                    SubParams.topMargin = RlParams.topMargin - btn_inteval - btn_width;
                    wordbtn.setLayoutParams(SubParams);
                    RlParams = SubParams;
                } else {
                    wordbtn.setVisibility(View.GONE);
                }

                SubParams = (RelativeLayout.LayoutParams) studybtn.getLayoutParams();
                SubParams.leftMargin = newX;
                SubParams.topMargin = RlParams.topMargin - btn_inteval - btn_width;
                studybtn.setLayoutParams(SubParams);

                SubParams = (RelativeLayout.LayoutParams) countBtn.getLayoutParams();
                SubParams.leftMargin = newX;
                SubParams.topMargin = RlParams.topMargin - btn_inteval - btn_width;
                countBtn.setLayoutParams(SubParams);
            } else {
                // Top half: the column stacks downward, with study one slot below the tool button.
                RelativeLayout.LayoutParams RlParams = (RelativeLayout.LayoutParams) toolbtn.getLayoutParams();
                int newX = RlParams.leftMargin;

                RelativeLayout.LayoutParams SubParams = (RelativeLayout.LayoutParams) studybtn.getLayoutParams();
                SubParams.leftMargin = newX;
                SubParams.topMargin = RlParams.topMargin + btn_inteval + btn_width;
                studybtn.setLayoutParams(SubParams);
                RlParams = SubParams;

                if (hasWord) {
                    SubParams = (RelativeLayout.LayoutParams) wordbtn.getLayoutParams();
                    SubParams.leftMargin = newX;
                    SubParams.topMargin = RlParams.topMargin + btn_inteval + btn_width;
                    wordbtn.setLayoutParams(SubParams);
                    RlParams = SubParams;
                } else {
                    wordbtn.setVisibility(View.GONE);
                }

                if (hasTranslate) {
                    SubParams = (RelativeLayout.LayoutParams) translatebtn.getLayoutParams();
                    SubParams.leftMargin = newX;
                    SubParams.topMargin = RlParams.topMargin + btn_inteval + btn_width;
                    translatebtn.setLayoutParams(SubParams);
                    RlParams = SubParams;
                } else {
                    translatebtn.setVisibility(View.GONE);
                }

                if (hasGrammer) {
                    SubParams = (RelativeLayout.LayoutParams) grammerbtn.getLayoutParams();
                    SubParams.leftMargin = newX;
                    SubParams.topMargin = RlParams.topMargin + btn_inteval + btn_width;
                    grammerbtn.setLayoutParams(SubParams);
                    RlParams = SubParams;
                } else {
                    grammerbtn.setVisibility(View.GONE);
                }

                if (hasNote) {
                    SubParams = (RelativeLayout.LayoutParams) notebtn.getLayoutParams();
                    SubParams.leftMargin = newX;
                    SubParams.topMargin = RlParams.topMargin + btn_inteval + btn_width;
                    notebtn.setLayoutParams(SubParams);
                    RlParams = SubParams;
                } else {
                    notebtn.setVisibility(View.GONE);
                }

                SubParams = (RelativeLayout.LayoutParams) countBtn.getLayoutParams();
                SubParams.leftMargin = newX;
                SubParams.topMargin = RlParams.topMargin + btn_inteval + btn_width;
                countBtn.setLayoutParams(SubParams);
            }

            toolbtn.setVisibility(View.VISIBLE);

            // Visibility is restored only in NOMAL. Buttons set GONE above because their flag is
            // off stay hidden.
            if (curState == STATE_NOMAL) {
                studybtn.setVisibility(View.VISIBLE);
                countBtn.setVisibility(View.VISIBLE);

                if (hasWord) {
                    wordbtn.setVisibility(View.VISIBLE);
                }

                if (hasTranslate) {
                    translatebtn.setVisibility(View.VISIBLE);
                }

                if (hasGrammer) {
                    grammerbtn.setVisibility(View.VISIBLE);
                }

                if (hasNote) {
                    notebtn.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The null checks cover calls made before the first scrawl tap, which is what creates these
     * views.
     */
    private void hideThirdLevelBtns() {
        if (penbtn != null) {
            penbtn.setVisibility(View.GONE);
        }

        if (linebtn != null) {
            linebtn.setVisibility(View.GONE);
        }

        if (colorbtn != null) {
            colorbtn.setVisibility(View.GONE);
        }

        if (eraserbtn != null) {
            eraserbtn.setVisibility(View.GONE);
        }

        if (deletebtn != null) {
            deletebtn.setVisibility(View.GONE);
        }
    }

    /**
     * Lays out the notepad, clipboard and scrawl buttons beside the tool button, creating them on
     * the first call, using the tool button's laid-out getLeft, getTop and getRight. Those values
     * come from the last layout pass, so margins set since then are not seen yet. In left areas
     * num counts up from 0. In right areas it counts down from the number of enabled buttons, so
     * notepad lands farthest left and scrawl one slot left of the tool button.
     */
    private void showSecondLevelBtns(final int statelevel) {
        int topY = 0, leftX = 0, num = 0;

        // In the third level of a left area the row does not move, so nothing is done. In a right
        // area the row's start moves five small slots left to leave room for the scrawl tools.
        if (statelevel == STATE_THIRDLEVEL_VISIBLE) {
            if (curFirstLayoutArea == AREA_LEFTTOP || curFirstLayoutArea == AREA_LEFTDOWN) {
                return;
            }

            // With the tool button's left at 940 and a small slot of 96, leftX becomes 940 - 480 =
            // 460. With three buttons and full slots of 136, notepad then goes to 460 - 408 = 52,
            // clipboard to 188 and scrawl to 324.
            leftX = toolbtn.getLeft() - (thirelevevl_btn_width + btn_inteval) * 5;
            topY = toolbtn.getTop();
            int num1 = (hasNotpad ? 1 : 0) + (hasClipboard ? 1 : 0);
            int num2 = (hasSrawl ? 1 : 0);
            num = num1 + num2;
        } else if (statelevel == STATE_SECONDLEVEL_VISIBLE) {
            // In a left area the first button sits one gap to the right of the tool button. In a
            // right area, with the tool button's left at 940, three buttons and a slot of 136,
            // notepad is at 532, clipboard at 668 and scrawl at 804.
            if (curFirstLayoutArea == AREA_LEFTTOP || curFirstLayoutArea == AREA_LEFTDOWN) {
                leftX = toolbtn.getRight() + btn_inteval;
                topY = toolbtn.getTop();
            } else {
                leftX = toolbtn.getLeft();
                topY = toolbtn.getTop();
                int num1 = (hasNotpad ? 1 : 0) + (hasClipboard ? 1 : 0);
                int num2 = (hasSrawl ? 1 : 0);
                num = num1 + num2;
            }
        }

        // Created once and added without LayoutParams. RelativeLayout then supplies default
        // wrap-content params, which the code below replaces.
        if (notepadbtn == null) {
            notepadbtn = new ImageView(context);
            notepadbtn.setBackgroundResource(R.drawable.pep_note_btn_bg);
            ParentLayout.addView(notepadbtn);
            // Notepad tap. From the third or fourth level it first collapses back to the second,
            // closing any picker, clearing tool marks and re-enabling dragging. It then reports
            // BTN_NOTEPAD and marks notepad as the only selected second-level button.
            notepadbtn.setOnClickListener(v -> {

                if (curState == STATE_THIRDLEVEL_VISIBLE || curState == STATE_FORTHLEVEL_VISIBLE) {
                    if (curState == STATE_FORTHLEVEL_VISIBLE) {
                        hideFourLevelBtns();
                        unSelectThirdLevelBtns();
                        toolbtn.setMovable(true);
                    }
                    curState = STATE_SECONDLEVEL_VISIBLE;
                    hideThirdLevelBtns();
                    showSecondLevelBtns(curState);
                }

                if (mutualactioncallback != null) {
                    mutualactioncallback.floatingBtnClicked(BTN_NOTEPAD);
                }

                notepadbtn.setSelected(true);
                scrawlbtn.setSelected(false);
                clipboardbtn.setSelected(false);

            });
        }

        if (hasNotpad) {
            RelativeLayout.LayoutParams RlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            RlParams.topMargin = topY;

            if (curFirstLayoutArea == AREA_LEFTTOP || curFirstLayoutArea == AREA_LEFTDOWN) {
                // num advances after each placed button, upward in left areas and downward in
                // right areas, so disabled buttons leave no gap.
                RlParams.leftMargin = leftX + (btn_width + btn_inteval) * num;
                num++;
            } else {
                RlParams.leftMargin = leftX - (btn_width + btn_inteval) * num;
                num--;
            }
            notepadbtn.setLayoutParams(RlParams);

            notepadbtn.setVisibility(View.VISIBLE);
        } else {
            notepadbtn.setVisibility(View.GONE);
        }

        // Clipboard tap mirrors notepad: it collapses from the third or fourth level, reports
        // BTN_CLIPBOARD and selects only clipboard.
        if (clipboardbtn == null) {
            clipboardbtn = new ImageView(context);
            clipboardbtn.setBackgroundResource(R.drawable.pep_scrap_btn_bg);
            ParentLayout.addView(clipboardbtn);
            clipboardbtn.setOnClickListener(v -> {

                if (curState == STATE_THIRDLEVEL_VISIBLE || curState == STATE_FORTHLEVEL_VISIBLE) {
                    if (curState == STATE_FORTHLEVEL_VISIBLE) {
                        hideFourLevelBtns();
                        unSelectThirdLevelBtns();
                        toolbtn.setMovable(true);
                    }

                    curState = STATE_SECONDLEVEL_VISIBLE;
                    hideThirdLevelBtns();
                    showSecondLevelBtns(curState);
                }

                if (mutualactioncallback != null) {
                    mutualactioncallback.floatingBtnClicked(BTN_CLIPBOARD);
                }

                clipboardbtn.setSelected(true);
                notepadbtn.setSelected(false);
                scrawlbtn.setSelected(false);
            });
        }

        if (hasClipboard) {
            RelativeLayout.LayoutParams RlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            RlParams.topMargin = topY;

            if (curFirstLayoutArea == AREA_LEFTTOP || curFirstLayoutArea == AREA_LEFTDOWN) {
                RlParams.leftMargin = leftX + (btn_width + btn_inteval) * num;
                num++;
            } else {
                RlParams.leftMargin = leftX - (btn_width + btn_inteval) * num;
                num--;
            }

            clipboardbtn.setLayoutParams(RlParams);
            clipboardbtn.setVisibility(View.VISIBLE);
        } else {
            clipboardbtn.setVisibility(View.GONE);
        }

        if (scrawlbtn == null) {
            scrawlbtn = new ImageView(context);
            scrawlbtn.setBackgroundResource(R.drawable.pep_scrawl_btn_bg);
            ParentLayout.addView(scrawlbtn);
            // Scrawl tap. It is ignored while a picker is open. Otherwise the first tap opens the
            // scrawl tools, and every tap turns erase mode off, reports BTN_SCRAWL and marks
            // scrawl as the selected second-level button.
            scrawlbtn.setOnClickListener(v -> {
                if (curState == STATE_FORTHLEVEL_VISIBLE) {
                    return;
                }

                if (curState != STATE_THIRDLEVEL_VISIBLE) {
                    curState = STATE_THIRDLEVEL_VISIBLE;
                    showThirdLevelBtns();
                }

                eraserbtn.setSelected(false);
                if (scrawlbtnclickedcallback != null) {
                    scrawlbtnclickedcallback.ScrawlEraseModeSelected(false);
                }

                if (mutualactioncallback != null) {
                    mutualactioncallback.floatingBtnClicked(BTN_SCRAWL);
                }

                scrawlbtn.setSelected(true);
                notepadbtn.setSelected(false);
                clipboardbtn.setSelected(false);
            });
        }

        // Scrawl is the last button, so num is not advanced after it.
        if (hasSrawl) {
            RelativeLayout.LayoutParams RlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            RlParams.topMargin = topY;

            if (curFirstLayoutArea == AREA_LEFTTOP || curFirstLayoutArea == AREA_LEFTDOWN) {
                RlParams.leftMargin = leftX + (btn_width + btn_inteval) * num;
            } else {
                RlParams.leftMargin = leftX - (btn_width + btn_inteval) * num;
            }

            scrawlbtn.setLayoutParams(RlParams);
            scrawlbtn.setVisibility(View.VISIBLE);
        } else {
            scrawlbtn.setVisibility(View.GONE);
        }
    }

    /**
     * Counterpart of showSecondLevelBtns for the count row. It uses the same start points and
     * counting, with two buttons whose images and reported codes depend on whether pepRole equals
     * Func.PEP_ROLE_TEACHER.
     */
    private void showCountClassPerson(int statelevel) {
        int topY = 0, leftX = 0, num = 0;

        if (statelevel == STATE_COUNT_VISIBLE) {
            if (curFirstLayoutArea == AREA_LEFTTOP || curFirstLayoutArea == AREA_LEFTDOWN) {
                leftX = toolbtn.getRight() + btn_inteval;
                topY = toolbtn.getTop();
            } else {
                leftX = toolbtn.getLeft();
                topY = toolbtn.getTop();
                num = (hasClassCount ? 1 : 0) + (hasPersonCount ? 1 : 0);
            }
        }

        if (classCountBtn == null) {
            classCountBtn = new ImageView(context);
            if (pepRole.equals(Func.PEP_ROLE_TEACHER)) {
                classCountBtn.setBackgroundResource(R.drawable.pep_count_teacher_class);
            } else {
                classCountBtn.setBackgroundResource(R.drawable.pep_count_student_history);
            }

            ParentLayout.addView(classCountBtn);
            classCountBtn.setOnClickListener(v -> {
                // The role is checked at tap time, so the reported code follows pepRole as it is
                // then, while the image keeps the role from creation.
                if (pepRole.equals(Func.PEP_ROLE_TEACHER)) {
                    mutualactioncallback.floatingBtnClicked(BTN_COUNT_CLASS);
                } else {
                    mutualactioncallback.floatingBtnClicked(BTN_COUNT_HISTORY);
                }
                classCountBtn.setSelected(true);
                personCountBtn.setSelected(false);
            });
        }

        if (hasClassCount) {
            RelativeLayout.LayoutParams RlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            RlParams.topMargin = topY;

            if (curFirstLayoutArea == AREA_LEFTTOP || curFirstLayoutArea == AREA_LEFTDOWN) {
                RlParams.leftMargin = leftX + (btn_width + btn_inteval) * num;
                num++;
            } else {
                RlParams.leftMargin = leftX - (btn_width + btn_inteval) * num;
                num--;
            }

            classCountBtn.setLayoutParams(RlParams);
            classCountBtn.setVisibility(View.VISIBLE);
        } else {
            classCountBtn.setVisibility(View.GONE);
        }

        if (personCountBtn == null) {
            personCountBtn = new ImageView(context);
            if (pepRole.equals(Func.PEP_ROLE_TEACHER)) {
                personCountBtn.setBackgroundResource(R.drawable.pep_count_teacher_person);
            } else {
                personCountBtn.setBackgroundResource(R.drawable.pep_count_student_today);
            }

            ParentLayout.addView(personCountBtn);
            personCountBtn.setOnClickListener(v -> {
                if (pepRole.equals(Func.PEP_ROLE_TEACHER)) {
                    mutualactioncallback.floatingBtnClicked(BTN_COUNT_PERSON);
                } else {
                    mutualactioncallback.floatingBtnClicked(BTN_COUNT_TODAY);
                }

                classCountBtn.setSelected(false);
                personCountBtn.setSelected(true);
            });
        }

        if (hasPersonCount) {
            RelativeLayout.LayoutParams RlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            RlParams.topMargin = topY;

            if (curFirstLayoutArea == AREA_LEFTTOP || curFirstLayoutArea == AREA_LEFTDOWN) {
                RlParams.leftMargin = leftX + (btn_width + btn_inteval) * num;
            } else {
                RlParams.leftMargin = leftX - (btn_width + btn_inteval) * num;
            }

            personCountBtn.setLayoutParams(RlParams);
            personCountBtn.setVisibility(View.VISIBLE);
        } else {
            personCountBtn.setVisibility(View.GONE);
        }
    }


    /**
     * Lays out the five scrawl tools (pen, line width, color, eraser and delete), creating them on
     * the first call. It returns at once if the scrawl button is not visible. Each call also
     * refreshes the pen, line and color images from the saved settings and resets the eraser mark.
     * In right areas it finishes by shifting the second-level row left.
     */
    private void showThirdLevelBtns() {
        if (scrawlbtn.getVisibility() != View.VISIBLE) {
            return;
        }

        int topY = 0, leftX = 0, num = 0;

        // In a left area the tools start one gap to the right of the scrawl button and count up
        // from slot 0, centred vertically in the row.
        if (curFirstLayoutArea == AREA_LEFTTOP || curFirstLayoutArea == AREA_LEFTDOWN) {
            leftX = scrawlbtn.getRight() + btn_inteval;
            topY = scrawlbtn.getTop() + (btn_width - thirelevevl_btn_width) / 2;
            num = 0;
        } else {
            // In a right area the tools count down from slot 5, measured from the tool button's
            // left. With that left at 940 and a slot of 96, pen is at 460, line at 556, color at
            // 652, eraser at 748 and delete at 844, one gap left of the tool button.
            leftX = toolbtn.getLeft();
            topY = toolbtn.getTop() + (btn_width - thirelevevl_btn_width) / 2;
            num = 5;
        }

        // The saved pen type, line width and color index are read per user, with userid turned
        // into a string key, so the buttons show the current settings.
        int pentype = PreferenceUtils.getScrawlPenType(context, userid + "");
        int scrawlLineWidth = PreferenceUtils.getScrawlLineWidth(context, userid + "");
        int colorresidx = PreferenceUtils.getScrawlPenColor(context, userid + "");

        if (penbtn == null) {
            penbtn = new ImageView(context);
            penbtn.setBackgroundResource(R.drawable.pep_color_btn_bg);
            ParentLayout.addView(penbtn);

            // Pen tap. Erase mode goes off first. If the pen picker is open, it closes and the
            // state returns to THIRDLEVEL. Otherwise the use is logged when isMangoTop() is false,
            // and from the third or fourth level the other pickers close, tool marks clear,
            // dragging locks and the picker opens with the saved pen type marked.
            penbtn.setOnClickListener(v -> {
                int pentype1 = PreferenceUtils.getScrawlPenType(context, userid + "");
                eraserbtn.setSelected(false);
                if (scrawlbtnclickedcallback != null) {
                    scrawlbtnclickedcallback.ScrawlEraseModeSelected(false);
                }

                if (penlayout != null && penlayout.getVisibility() == View.VISIBLE) {
                    penlayout.setVisibility(View.GONE);
                    curState = STATE_THIRDLEVEL_VISIBLE;
                    toolbtn.setMovable(true);
                    penbtn.setSelected(false);
                } else {

                    // The use is logged only when opening the picker, not when closing it, and
                    // only when isMangoTop() is false.
                    if (!CommonUtils.isMangoTop()) {
                        PepResource mRes = new PepResource();
                        mRes.opc = "1";
                        addResToolOperation(userid, bookid, curPageIndex, "pen", mRes, System.currentTimeMillis());
                    }

                    // The picker opens only from the third or fourth level. In any other state the
                    // tap only turns erase mode off.
                    if (curState == STATE_FORTHLEVEL_VISIBLE || curState == STATE_THIRDLEVEL_VISIBLE) {
                        hideFourLevelBtns();
                        unSelectThirdLevelBtns();
                        toolbtn.setMovable(false);
                        curState = STATE_FORTHLEVEL_VISIBLE;

                        penbtn.setSelected(true);
                        // The popup and its two pen buttons are built once and reused; later
                        // openings only update the marks and the position.
                        if (penlayout == null) {
                            penlayout = new LinearLayout(context);
                            penlayout.setOrientation(LinearLayout.VERTICAL);
                            ParentLayout.addView(penlayout);
                        }

                        if (normalpenbtn == null) {
                            normalpenbtn = new ImageView(context);
                            normalpenbtn.setImageResource(R.drawable.scrawl_normal_pen_bg);
                            normalpenbtn.setTag(0);
                            normalpenbtn.setTag(R.id.scrawl_pentype_res_id, R.drawable.scrawl_normal_pen_bg);
                            normalpenbtn.setOnClickListener(mpentypeclicked);
                            penlayout.addView(normalpenbtn);
                        }

                        if (hilightpenbtn == null) {
                            hilightpenbtn = new ImageView(context);
                            hilightpenbtn.setImageResource(R.drawable.scrawl_hilight_pen_bg);
                            hilightpenbtn.setTag(1);
                            hilightpenbtn.setTag(R.id.scrawl_pentype_res_id, R.drawable.scrawl_hilight_pen_bg);
                            hilightpenbtn.setOnClickListener(mpentypeclicked);
                            penlayout.addView(hilightpenbtn);
                        }

                        // The saved type read at tap time decides the mark: 0 marks the normal
                        // pen, and any other value marks the highlight pen.
                        if (pentype1 == 0) {// normal pen
                            normalpenbtn.setSelected(true);
                            hilightpenbtn.setSelected(false);
                        } else {
                            normalpenbtn.setSelected(false);
                            hilightpenbtn.setSelected(true);
                        }

                        // Top areas open the popup under the pen button. Bottom areas open it
                        // above, with its top moved up by the popup height dimension, and each
                        // side uses a different background drawable.
                        RelativeLayout.LayoutParams RlParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        if (curFirstLayoutArea == AREA_LEFTTOP || curFirstLayoutArea == AREA_RIGHTTOP) {
                            RlParams.leftMargin = penbtn.getLeft();
                            RlParams.topMargin = penbtn.getBottom();
                            penlayout.setBackgroundResource(R.drawable.scrawl_btn_bg_a);
                        } else {
                            RlParams.leftMargin = penbtn.getLeft();
                            RlParams.topMargin = penbtn.getTop() - (int) context.getResources().getDimension(R.dimen.pep_scrawl_pen_btns_layout_height);
                            penlayout.setBackgroundResource(R.drawable.scrawl_btn_bg_b);
                        }
                        penlayout.setLayoutParams(RlParams);
                        penlayout.setVisibility(View.VISIBLE);

                    }
                }

            });
        }

        //pentype,0为笔，1为荧光笔
        if (pentype == 0) {
            penbtn.setImageResource(R.drawable.scrawl_normal_pen_bg);
        } else {//pentype == 1
            penbtn.setImageResource(R.drawable.scrawl_hilight_pen_bg);
        }

        // penbtn was added without params, so this is RelativeLayout's default LayoutParams, which
        // makes the cast valid. Its margins are overwritten each time the row is shown.
        RelativeLayout.LayoutParams RlParams = (RelativeLayout.LayoutParams) penbtn.getLayoutParams();
        RlParams.topMargin = topY;
        if (curFirstLayoutArea == AREA_LEFTTOP || curFirstLayoutArea == AREA_LEFTDOWN) {
            RlParams.leftMargin = leftX + (thirelevevl_btn_width + btn_inteval) * num;
            num++;
        } else {
            RlParams.leftMargin = leftX - (thirelevevl_btn_width + btn_inteval) * num;
            num--;
        }
        penbtn.setLayoutParams(RlParams);
        penbtn.setVisibility(View.VISIBLE);

        //scrawlLineWidth，0为细，1为中，2为粗
        if (linebtn == null) {
            linebtn = new ImageView(context);
            linebtn.setBackgroundResource(R.drawable.pep_color_btn_bg);
            linebtn.setImageResource(R.drawable.scrawl_aline_btn_bg);
            ParentLayout.addView(linebtn);

            // Line-width tap. It uses the same open and close toggle as the pen picker, with the
            // three width buttons. It deselects pen, color and delete by name and, unlike pen and
            // color, leaves erase mode as it is.
            linebtn.setOnClickListener(v -> {
                int linewdith = PreferenceUtils.getScrawlLineWidth(context, userid + "");
                if (linelayout != null && linelayout.getVisibility() == View.VISIBLE) {
                    linelayout.setVisibility(View.GONE);
                    curState = STATE_THIRDLEVEL_VISIBLE;
                    toolbtn.setMovable(true);
                    linebtn.setSelected(false);
                } else {
                    if (curState == STATE_FORTHLEVEL_VISIBLE || curState == STATE_THIRDLEVEL_VISIBLE) {
                        hideFourLevelBtns();
                        penbtn.setSelected(false);
                        colorbtn.setSelected(false);
                        deletebtn.setSelected(false);
                        toolbtn.setMovable(false);
                        linebtn.setSelected(true);
                        curState = STATE_FORTHLEVEL_VISIBLE;

                        if (linelayout == null) {
                            linelayout = new LinearLayout(context);
                            linelayout.setOrientation(LinearLayout.VERTICAL);
                            ParentLayout.addView(linelayout);
                        }

                        if (alinebtn == null) {
                            alinebtn = new ImageView(context);
                            alinebtn.setImageResource(R.drawable.scrawl_aline_btn_bg);
                            alinebtn.setTag(0);
                            alinebtn.setTag(R.id.scrawl_line_res_id, R.drawable.scrawl_aline_btn_bg);
                            alinebtn.setOnClickListener(mlinetypeclicked);
                            linelayout.addView(alinebtn);
                        }

                        if (blinebtn == null) {
                            blinebtn = new ImageView(context);
                            blinebtn.setImageResource(R.drawable.scrawl_bline_btn_bg);
                            blinebtn.setTag(1);
                            blinebtn.setTag(R.id.scrawl_line_res_id, R.drawable.scrawl_bline_btn_bg);
                            blinebtn.setOnClickListener(mlinetypeclicked);
                            linelayout.addView(blinebtn);
                        }

                        if (clinebtn == null) {
                            clinebtn = new ImageView(context);
                            clinebtn.setImageResource(R.drawable.scrawl_cline_btn_bg);
                            clinebtn.setTag(2);
                            clinebtn.setTag(R.id.scrawl_line_res_id, R.drawable.scrawl_cline_btn_bg);
                            clinebtn.setOnClickListener(mlinetypeclicked);
                            linelayout.addView(clinebtn);
                        }

                        // Values other than 0, 1 and 2 leave the three marks as they were.
                        if (linewdith == 0) {
                            alinebtn.setSelected(true);
                            blinebtn.setSelected(false);
                            clinebtn.setSelected(false);
                        } else if (linewdith == 1) {
                            alinebtn.setSelected(false);
                            blinebtn.setSelected(true);
                            clinebtn.setSelected(false);
                        } else if (linewdith == 2) {
                            alinebtn.setSelected(false);
                            blinebtn.setSelected(false);
                            clinebtn.setSelected(true);
                        }

                        RelativeLayout.LayoutParams RlParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        if (curFirstLayoutArea == AREA_LEFTTOP || curFirstLayoutArea == AREA_RIGHTTOP) {
                            RlParams1.leftMargin = linebtn.getLeft();
                            RlParams1.topMargin = linebtn.getBottom();
                            linelayout.setBackgroundResource(R.drawable.scrawl_btn_bg_a);
                        } else {
                            RlParams1.leftMargin = linebtn.getLeft();
                            RlParams1.topMargin = linebtn.getTop() - (int) context.getResources().getDimension(R.dimen.pep_scrawl_line_btns_layout_height);

                            linelayout.setBackgroundResource(R.drawable.scrawl_btn_bg_b);
                        }

                        linelayout.setLayoutParams(RlParams1);
                        linelayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        // A saved width outside 0 to 2 keeps whatever image linebtn already shows, which is the
        // thin image when it is first created.
        if (scrawlLineWidth == 0) {
            linebtn.setImageResource(R.drawable.scrawl_aline_btn_bg);
        } else if (scrawlLineWidth == 1) {
            linebtn.setImageResource(R.drawable.scrawl_bline_btn_bg);
        } else if (scrawlLineWidth == 2) {
            linebtn.setImageResource(R.drawable.scrawl_cline_btn_bg);
        }

        RlParams = (RelativeLayout.LayoutParams) linebtn.getLayoutParams();
        RlParams.topMargin = topY;
        if (curFirstLayoutArea == AREA_LEFTTOP || curFirstLayoutArea == AREA_LEFTDOWN) {
            RlParams.leftMargin = leftX + (thirelevevl_btn_width + btn_inteval) * num;
            num++;
        } else {
            RlParams.leftMargin = leftX - (thirelevevl_btn_width + btn_inteval) * num;
            num--;
        }
        linebtn.setLayoutParams(RlParams);
        linebtn.setVisibility(View.VISIBLE);

        // Color tap, with the same toggle as pen. On first open it builds a 3 by 3 grid in a
        // RelativeLayout, placed by RIGHT_OF and BELOW rules on each button's id. The first row
        // holds white, black and red, the second orange, pink and purple, and the third blue, sky
        // blue and green.
        if (colorbtn == null) {
            colorbtn = new ImageView(context);
            colorbtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            colorbtn.setBackgroundResource(R.drawable.pep_color_btn_bg);
            ParentLayout.addView(colorbtn);
            colorbtn.setOnClickListener(v -> {
                eraserbtn.setSelected(false);
                if (scrawlbtnclickedcallback != null) {
                    scrawlbtnclickedcallback.ScrawlEraseModeSelected(false);
                }

                if (colorlayout != null && colorlayout.getVisibility() == View.VISIBLE) {
                    colorlayout.setVisibility(View.GONE);
                    toolbtn.setMovable(true);
                    colorbtn.setSelected(false);
                    curState = STATE_THIRDLEVEL_VISIBLE;
                } else {

                    // Opening from the third or fourth level closes the other pickers and clears
                    // tool marks. The state becomes FORTHLEVEL, and dragging stays locked while
                    // the grid is open.
                    if (curState == STATE_FORTHLEVEL_VISIBLE || curState == STATE_THIRDLEVEL_VISIBLE) {
                        hideFourLevelBtns();
                        unSelectThirdLevelBtns();
                        curState = STATE_FORTHLEVEL_VISIBLE;
                        toolbtn.setMovable(false);

                        colorbtn.setSelected(true);
                        if (colorlayout == null) {
                            colorlayout = new RelativeLayout(context);
                            ParentLayout.addView(colorlayout);
                        }

                        if (whitecolorbtn == null) {
                            whitecolorbtn = new ImageView(context);
                            whitecolorbtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            whitecolorbtn.setImageResource(colorresidlist[0]);
                            colorlayout.addView(whitecolorbtn);
                            // Ids are set because the other color buttons place themselves with
                            // RIGHT_OF and BELOW rules that name these ids.
                            whitecolorbtn.setId(R.id.scrawl_white_btn_id);
                            whitecolorbtn.setTag(0);
                            whitecolorbtn.setTag(R.id.scrawl_color_res_id, colorresidlist[0]);
                            whitecolorbtn.setOnClickListener(mcolorclicked);

                            RelativeLayout.LayoutParams RlParams1 = new RelativeLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.pep_scrawl_color_btn_width),
                                    (int) context.getResources().getDimension(R.dimen.pep_scrawl_color_btn_width));
                            whitecolorbtn.setLayoutParams(RlParams1);
                        }

                        if (blackcolorbtn == null) {
                            blackcolorbtn = new ImageView(context);
                            blackcolorbtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            blackcolorbtn.setImageResource(colorresidlist[1]);
                            blackcolorbtn.setId(R.id.scrawl_black_btn_id);
                            colorlayout.addView(blackcolorbtn);
                            blackcolorbtn.setTag(1);
                            blackcolorbtn.setTag(R.id.scrawl_color_res_id, colorresidlist[1]);
                            blackcolorbtn.setOnClickListener(mcolorclicked);

                            RelativeLayout.LayoutParams RlParams1 = new RelativeLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.pep_scrawl_color_btn_width),
                                    (int) context.getResources().getDimension(R.dimen.pep_scrawl_color_btn_width));
                            RlParams1.addRule(RelativeLayout.RIGHT_OF, R.id.scrawl_white_btn_id);
                            blackcolorbtn.setLayoutParams(RlParams1);
                        }

                        if (redcolorbtn == null) {
                            redcolorbtn = new ImageView(context);
                            redcolorbtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            redcolorbtn.setImageResource(colorresidlist[2]);
                            colorlayout.addView(redcolorbtn);
                            redcolorbtn.setId(R.id.scrawl_red_btn_id);
                            redcolorbtn.setTag(2);
                            redcolorbtn.setTag(R.id.scrawl_color_res_id, colorresidlist[2]);
                            redcolorbtn.setOnClickListener(mcolorclicked);

                            RelativeLayout.LayoutParams RlParams1 = new RelativeLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.pep_scrawl_color_btn_width),
                                    (int) context.getResources().getDimension(R.dimen.pep_scrawl_color_btn_width));
                            RlParams1.addRule(RelativeLayout.RIGHT_OF, R.id.scrawl_black_btn_id);
                            redcolorbtn.setLayoutParams(RlParams1);
                        }

                        if (orangecolorbtn == null) {
                            orangecolorbtn = new ImageView(context);
                            orangecolorbtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            orangecolorbtn.setImageResource(colorresidlist[3]);
                            colorlayout.addView(orangecolorbtn);
                            orangecolorbtn.setId(R.id.scrawl_orange_btn_id);
                            orangecolorbtn.setTag(3);
                            orangecolorbtn.setTag(R.id.scrawl_color_res_id, colorresidlist[3]);
                            orangecolorbtn.setOnClickListener(mcolorclicked);

                            RelativeLayout.LayoutParams RlParams1 = new RelativeLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.pep_scrawl_color_btn_width),
                                    (int) context.getResources().getDimension(R.dimen.pep_scrawl_color_btn_width));
                            RlParams1.addRule(RelativeLayout.BELOW, R.id.scrawl_white_btn_id);
                            orangecolorbtn.setLayoutParams(RlParams1);
                        }

                        if (pinkcolorbtn == null) {
                            pinkcolorbtn = new ImageView(context);
                            pinkcolorbtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            pinkcolorbtn.setImageResource(colorresidlist[4]);
                            colorlayout.addView(pinkcolorbtn);
                            pinkcolorbtn.setId(R.id.scrawl_pink_btn_id);
                            pinkcolorbtn.setTag(4);
                            pinkcolorbtn.setTag(R.id.scrawl_color_res_id, colorresidlist[4]);
                            pinkcolorbtn.setOnClickListener(mcolorclicked);

                            RelativeLayout.LayoutParams RlParams1 = new RelativeLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.pep_scrawl_color_btn_width),
                                    (int) context.getResources().getDimension(R.dimen.pep_scrawl_color_btn_width));
                            RlParams1.addRule(RelativeLayout.BELOW, R.id.scrawl_white_btn_id);
                            RlParams1.addRule(RelativeLayout.RIGHT_OF, R.id.scrawl_orange_btn_id);
                            pinkcolorbtn.setLayoutParams(RlParams1);
                        }

                        if (purplecolorbtn == null) {
                            purplecolorbtn = new ImageView(context);
                            purplecolorbtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            purplecolorbtn.setImageResource(colorresidlist[5]);
                            colorlayout.addView(purplecolorbtn);
                            purplecolorbtn.setId(R.id.scrawl_purple_btn_id);
                            purplecolorbtn.setTag(5);
                            purplecolorbtn.setTag(R.id.scrawl_color_res_id, colorresidlist[5]);
                            purplecolorbtn.setOnClickListener(mcolorclicked);

                            RelativeLayout.LayoutParams RlParams1 = new RelativeLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.pep_scrawl_color_btn_width),
                                    (int) context.getResources().getDimension(R.dimen.pep_scrawl_color_btn_width));
                            RlParams1.addRule(RelativeLayout.BELOW, R.id.scrawl_white_btn_id);
                            RlParams1.addRule(RelativeLayout.RIGHT_OF, R.id.scrawl_pink_btn_id);
                            purplecolorbtn.setLayoutParams(RlParams1);
                        }

                        if (bluecolorbtn == null) {
                            bluecolorbtn = new ImageView(context);
                            bluecolorbtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            bluecolorbtn.setImageResource(colorresidlist[6]);
                            colorlayout.addView(bluecolorbtn);
                            bluecolorbtn.setId(R.id.scrawl_blue_btn_id);
                            bluecolorbtn.setTag(6);
                            bluecolorbtn.setTag(R.id.scrawl_color_res_id, colorresidlist[6]);
                            bluecolorbtn.setOnClickListener(mcolorclicked);

                            RelativeLayout.LayoutParams RlParams1 = new RelativeLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.pep_scrawl_color_btn_width),
                                    (int) context.getResources().getDimension(R.dimen.pep_scrawl_color_btn_width));
                            RlParams1.addRule(RelativeLayout.BELOW, R.id.scrawl_orange_btn_id);
                            bluecolorbtn.setLayoutParams(RlParams1);
                        }

                        if (lightbluecolorbtn == null) {
                            lightbluecolorbtn = new ImageView(context);
                            lightbluecolorbtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            lightbluecolorbtn.setImageResource(colorresidlist[7]);
                            colorlayout.addView(lightbluecolorbtn);
                            lightbluecolorbtn.setId(R.id.scrawl_skyblue_btn_id);
                            lightbluecolorbtn.setTag(7);
                            lightbluecolorbtn.setTag(R.id.scrawl_color_res_id, colorresidlist[7]);
                            lightbluecolorbtn.setOnClickListener(mcolorclicked);

                            RelativeLayout.LayoutParams RlParams1 = new RelativeLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.pep_scrawl_color_btn_width),
                                    (int) context.getResources().getDimension(R.dimen.pep_scrawl_color_btn_width));
                            RlParams1.addRule(RelativeLayout.RIGHT_OF, R.id.scrawl_blue_btn_id);
                            RlParams1.addRule(RelativeLayout.BELOW, R.id.scrawl_orange_btn_id);
                            lightbluecolorbtn.setLayoutParams(RlParams1);
                        }

                        if (greancolorbtn == null) {
                            greancolorbtn = new ImageView(context);
                            greancolorbtn.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            greancolorbtn.setImageResource(colorresidlist[8]);
                            colorlayout.addView(greancolorbtn);
                            greancolorbtn.setId(R.id.scrawl_green_btn_id);
                            greancolorbtn.setTag(8);
                            greancolorbtn.setTag(R.id.scrawl_color_res_id, colorresidlist[8]);
                            greancolorbtn.setOnClickListener(mcolorclicked);

                            RelativeLayout.LayoutParams RlParams1 = new RelativeLayout.LayoutParams((int) context.getResources().getDimension(R.dimen.pep_scrawl_color_btn_width),
                                    (int) context.getResources().getDimension(R.dimen.pep_scrawl_color_btn_width));
                            RlParams1.addRule(RelativeLayout.RIGHT_OF, R.id.scrawl_skyblue_btn_id);
                            RlParams1.addRule(RelativeLayout.BELOW, R.id.scrawl_orange_btn_id);
                            greancolorbtn.setLayoutParams(RlParams1);
                        }

                        // The popup is centred on colorbtn with leftMargin = left - (layoutWidth -
                        // buttonWidth) / 2. With left 652, width 80 and a layout width dimension
                        // of 300, that gives 652 - 110 = 542.
                        RelativeLayout.LayoutParams RlParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        RlParams1.leftMargin = colorbtn.getLeft() - ((int) context.getResources().getDimension(R.dimen.pep_scrawl_color_layout_width) - colorbtn.getWidth()) / 2;
                        if (curFirstLayoutArea == AREA_LEFTTOP || curFirstLayoutArea == AREA_RIGHTTOP) {
                            RlParams1.topMargin = colorbtn.getBottom();
                            colorlayout.setBackgroundResource(R.drawable.scrawl_btn_bg_a);
                        } else {
                            RlParams1.topMargin = colorbtn.getTop() - (int) context.getResources().getDimension(R.dimen.pep_scrawl_color_btns_layout_height);
                            colorlayout.setBackgroundResource(R.drawable.scrawl_btn_bg_b);
                        }

                        colorlayout.setLayoutParams(RlParams1);
                        colorlayout.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        // The saved color index must lie in 0 to 8, the bounds of colorresidlist.
        colorbtn.setImageResource(colorresidlist[colorresidx]);

        RlParams = (RelativeLayout.LayoutParams) colorbtn.getLayoutParams();
        RlParams.topMargin = topY;
        if (curFirstLayoutArea == AREA_LEFTTOP || curFirstLayoutArea == AREA_LEFTDOWN) {
            RlParams.leftMargin = leftX + (thirelevevl_btn_width + btn_inteval) * num;
            num++;
        } else {
            RlParams.leftMargin = leftX - (thirelevevl_btn_width + btn_inteval) * num;
            num--;
        }
        colorbtn.setLayoutParams(RlParams);
        colorbtn.setVisibility(View.VISIBLE);

        if (eraserbtn == null) {
            eraserbtn = new ImageView(context);
            eraserbtn.setBackgroundResource(R.drawable.pep_eraser_btn_bg);
            ParentLayout.addView(eraserbtn);
            // Eraser tap. When a picker is open, it closes it and clears the tool marks. It then
            // toggles erase mode and reports the new mode, and turning it on is logged as an erase
            // use when isMangoTop() is false.
            eraserbtn.setOnClickListener(v -> {
                if (curState == STATE_FORTHLEVEL_VISIBLE) {
                    hideFourLevelBtns();
                    penbtn.setSelected(false);
                    linebtn.setSelected(false);
                    colorbtn.setSelected(false);
                    deletebtn.setSelected(false);
                }

                // The toggle follows the current mark: a marked eraser turns off, and an unmarked
                // one turns on.
                if (eraserbtn.isSelected()) {
                    eraserbtn.setSelected(false);//点开则关闭橡皮擦
                    if (scrawlbtnclickedcallback != null) {
                        scrawlbtnclickedcallback.ScrawlEraseModeSelected(false);
                    }
                } else {//未点开则打开橡皮擦
                    eraserbtn.setSelected(true);
                    if (scrawlbtnclickedcallback != null) {
                        scrawlbtnclickedcallback.ScrawlEraseModeSelected(true);
                    }

                    if (!CommonUtils.isMangoTop()) {
                        PepResource mRes = new PepResource();
                        mRes.opc = "1";
                        addResToolOperation(userid, bookid, curPageIndex, "erase", mRes, System.currentTimeMillis());
                    }
                }
            });
        }

        // Every showing of the scrawl tools starts with the eraser unmarked, and the scrawl tap
        // that triggers it also reports erase mode off.
        eraserbtn.setSelected(false);


        RlParams = (RelativeLayout.LayoutParams) eraserbtn.getLayoutParams();
        RlParams.topMargin = topY;
        if (curFirstLayoutArea == AREA_LEFTTOP || curFirstLayoutArea == AREA_LEFTDOWN) {
            RlParams.leftMargin = leftX + (thirelevevl_btn_width + btn_inteval) * num;
            num++;
        } else {
            RlParams.leftMargin = leftX - (thirelevevl_btn_width + btn_inteval) * num;
            num--;
        }
        eraserbtn.setLayoutParams(RlParams);
        eraserbtn.setVisibility(View.VISIBLE);

        if (deletebtn == null) {
            deletebtn = new ImageView(context);
            deletebtn.setBackgroundResource(R.drawable.pep_delete_btn_bg);
            ParentLayout.addView(deletebtn);
            // Delete tap. It turns erase mode off, closes any open picker and clears the marks,
            // then calls ScrawlDeleteBtnClicked on the callback.
            deletebtn.setOnClickListener(v -> {
                eraserbtn.setSelected(false);//点击删除时关闭橡皮擦
                if (scrawlbtnclickedcallback != null) {
                    scrawlbtnclickedcallback.ScrawlEraseModeSelected(false);
                }

                if (curState == STATE_FORTHLEVEL_VISIBLE) {
                    hideFourLevelBtns();
                    unSelectThirdLevelBtns();
                }

                if (scrawlbtnclickedcallback != null) {
                    scrawlbtnclickedcallback.ScrawlDeleteBtnClicked();
                }
            });
        }

        // Delete is the last tool, so num is used without advancing. In right areas it is 1 here,
        // one small slot left of the tool button.
        RlParams = (RelativeLayout.LayoutParams) deletebtn.getLayoutParams();
        RlParams.topMargin = topY;
        if (curFirstLayoutArea == AREA_LEFTTOP || curFirstLayoutArea == AREA_LEFTDOWN) {
            RlParams.leftMargin = leftX + num * (thirelevevl_btn_width + btn_inteval);
        } else {
            RlParams.leftMargin = leftX - num * (thirelevevl_btn_width + btn_inteval);
        }

        deletebtn.setLayoutParams(RlParams);
        deletebtn.setVisibility(View.VISIBLE);

        // In right areas the tools took the space left of the tool button, so the second-level row
        // is laid out again five small slots further left. Left areas need no change.
        if (curFirstLayoutArea == AREA_RIGHTTOP || curFirstLayoutArea == AREA_RIGHTDOWN) {
            showSecondLevelBtns(curState);
        }
    }

    /**
     * Reports BTN_STUDY, then hides the tool button, the first-level column and, in the second and
     * third levels, their rows. curState is left unchanged, so showFloatingBtns decides the level
     * when the buttons come back.
     */
    public void hideFloatingBtns() {
        if (instance == null) {
            return;
        }

        if (mutualactioncallback != null) {
            mutualactioncallback.floatingBtnClicked(BTN_STUDY);
        }

        // INVISIBLE rather than GONE. With absolute margins in a RelativeLayout, either one leaves
        // the other buttons where they are.
        if (toolbtn != null) {
            toolbtn.setVisibility(View.INVISIBLE);
        }

        hideFirstLevelBtns();
        // Second-level views are hidden only in the second and third levels, where they are sure
        // to exist.
        if (curState == STATE_SECONDLEVEL_VISIBLE || curState == STATE_THIRDLEVEL_VISIBLE) {
            hideSecondLevelBtns();
            if (curState == STATE_THIRDLEVEL_VISIBLE) {
                hideThirdLevelBtns();
            }
        }
    }

    /**
     * Applies a new set of switches and shows the buttons again. An open second or third level
     * drops back to FIRSTLEVEL_GONE when isMangoTop() is true, or to NOMAL otherwise. BTN_STUDY is
     * reported, the record controls follow the new flags, and showFirstLevelBtns re-lays the
     * column.
     */
    public void showFloatingBtns(boolean showgrammer, boolean showtranslate, boolean showword, boolean shownotepad,
                                 boolean shownclipboard, boolean showscrawl, boolean hasrecord, boolean hasplayrecord) {
        if (instance == null) {
            return;
        }

        //假如当前处于第二层或第三层,将它强制转回到第一层的状态
        if (curState == STATE_SECONDLEVEL_VISIBLE || curState == STATE_THIRDLEVEL_VISIBLE) {
            // When isMangoTop() is true, the tool button's image is reset as well, because it
            // showed the back image in the note row.
            if (CommonUtils.isMangoTop()) {
                curState = STATE_FIRSTLEVEL_GONE;
                toolbtn.setBackgroundResource(R.drawable.pep_tools_btn_bg);

            } else {
                curState = STATE_NOMAL;
            }

        }

        if (mutualactioncallback != null) {
            mutualactioncallback.floatingBtnClicked(BTN_STUDY);
        }

        hasGrammer = showgrammer;
        hasTranslate = showtranslate;
        hasWord = showword;
        // The note button appears if any of its three sub-buttons is enabled; with only scrawl on,
        // for example, hasNote is still true.
        hasNote = shownotepad || shownclipboard || showscrawl;

        hasNotpad = shownotepad;
        hasClipboard = shownclipboard;
        hasSrawl = showscrawl;

        hasRecord = hasrecord;
        // Play-record is enabled only together with record: when hasrecord is false, it is forced
        // off whatever hasplayrecord says.
        if (!hasrecord) {
            hasPlayRecord = false;
        } else {
            hasPlayRecord = hasplayrecord;
        }

        // The record group's visibility follows hasrecord immediately, in any state.
        if (hasrecord) {
            if (recordLayout != null) {
                recordLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (recordLayout != null) {
                recordLayout.setVisibility(View.INVISIBLE);
            }
        }

        if (hasPlayRecord) {
            if (playrecordBtn != null) {
                playrecordBtn.setVisibility(View.VISIBLE);
            }
        } else {
            if (playrecordBtn != null) {
                playrecordBtn.setVisibility(View.INVISIBLE);
            }
        }

        // Runs after the flags are set, because it reads them to decide which buttons get slots.
        showFirstLevelBtns();
    }

    /**
     * Updates only the note-related switches. The column is re-laid at once when it is open;
     * otherwise the new flags take effect the next time layout runs.
     */
    public void showNoteBtn(boolean shownotepad, boolean shownclipboard, boolean showscrawl) {
        hasNote = shownotepad || shownclipboard || showscrawl;

        hasNotpad = shownotepad;
        hasClipboard = shownclipboard;
        hasSrawl = showscrawl;

        if (curState == STATE_NOMAL) {
            showFirstLevelBtns();
        }
    }

    /**
     * The callback receives pen type, line width, color, erase mode and delete events from the
     * scrawl tools.
     */
    public void setScrawlBtnsClickedCallback(ScrawlBtnsClicked callback) {
        scrawlbtnclickedcallback = callback;
    }

    /**
     * Hides whichever picker popup is open, and the null checks cover pickers that were never
     * opened.
     */
    private void hideFourLevelBtns() {
        if (penlayout != null && penlayout.getVisibility() == View.VISIBLE) {
            penlayout.setVisibility(View.GONE);
        }

        if (linelayout != null && linelayout.getVisibility() == View.VISIBLE) {
            linelayout.setVisibility(View.GONE);
        }

        if (colorlayout != null && colorlayout.getVisibility() == View.VISIBLE) {
            colorlayout.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the marks of all five scrawl tools, including the eraser's, without telling the
     * callback.
     */
    private void unSelectThirdLevelBtns() {
        if (penbtn != null) {
            penbtn.setSelected(false);
        }

        if (linebtn != null) {
            linebtn.setSelected(false);
        }

        if (colorbtn != null) {
            colorbtn.setSelected(false);
        }

        if (eraserbtn != null) {
            eraserbtn.setSelected(false);
        }

        if (deletebtn != null) {
            deletebtn.setSelected(false);
        }
    }

    //设置当前打开哪一页
    public void setPageIndex(String value) {
        // Stored for records written by addResToolOperation; it does not affect any layout.
        curPageIndex = value;
    }

    /**
     * Writes one tool-use record through PepOperationDB, for example opName "pen" with opc "1".
     * The database helper is created on first use with the context from init.
     */
    private void addResToolOperation(long userid, String bookid, String PageIndex, String opName,
                                     PepResource mRes, long addRecordTime) {
        if (pepOpeDB == null) {
            pepOpeDB = new PepOperationDB(context);
        }

        pepOpeDB.addResToolOperation(userid, bookid, PageIndex, opName, mRes, addRecordTime, null);

    }

    /**
     * Shows or hides the whole container at once. curState and each button's own visibility are
     * kept, so showing the container again restores the same layout.
     */
    public void showorHideFloatingBtns(boolean bstudymode) {
        if (bstudymode) {
            if (ParentLayout != null) {
                ParentLayout.setVisibility(View.VISIBLE);
            }

        } else {
            if (ParentLayout != null) {
                ParentLayout.setVisibility(View.GONE);
            }

        }
    }

    /**
     * When true, play-record is shown at once only in the first-level states; in deeper levels the
     * flag takes effect when the tool button returns. When false, only the flag is cleared and the
     * button's visibility is left as it is.
     */
    public void setHasPlayRecord(boolean selected) {
        hasPlayRecord = selected;
        if (hasPlayRecord) {
            if (curState == STATE_FIRSTLEVEL_GONE || curState == STATE_NOMAL) {
                if (playrecordBtn != null) {
                    playrecordBtn.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Follows the same rule as setHasPlayRecord, applied to the record group.
     */
    public void setHasRecord(boolean selected) {
        hasRecord = selected;
        if (hasRecord) {
            if (curState == STATE_FIRSTLEVEL_GONE || curState == STATE_NOMAL) {
                if (recordLayout != null) {
                    recordLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * When true, it swaps the looping frame animation into the record button and starts it if it
     * is not already running. When false, it puts back the static record image and stops the
     * animation.
     */
    public void setRecordBtnSelected(boolean flag) {
        if (recordBtn != null) {
            if (flag) {
                recordBtn.setImageDrawable(frameAnim);
                if (frameAnim != null && !frameAnim.isRunning()) {
                    frameAnim.start();
                }
            } else {
                recordBtn.setImageResource(R.drawable.mangguobang_record_btn_bg);
                stopAnim();
            }

        }
    }

    public void setPlayRecordBtnSelected(boolean isPlaying) {
        if (playrecordBtn != null) {
            playrecordBtn.setSelected(isPlaying);
        }

    }

    /**
     * Checks for null and for a running animation first, so it can be called when no animation was
     * built or started.
     */
    private void stopAnim() {
        if (frameAnim != null && frameAnim.isRunning()) {
            frameAnim.stop();
        }
    }

    /**
     * Shows the ring with time as its progress, or hides it. It does nothing when the record group
     * was never built.
     */
    public void showLastRecordTime(boolean isShow, int time) {
        if (rpRecordTime != null) {
            if (isShow) {
                rpRecordTime.setVisibility(View.VISIBLE);
                rpRecordTime.setProgress(time);
            } else {
                rpRecordTime.setVisibility(View.GONE);
            }

        }
    }
}
