/*
 * Shows a book as a web page in a WebView loaded from the intent's URL, with a native function
 * panel beside it. The page talks back by navigating to URLs that contain "localcall".
 * checkUrlToWhere splits such a URL into key/value pairs that either exit, open the recommendation
 * panel, store reading progress in ReaderDB or save the current page to a status file in the
 * book's folder. When a page finishes loading, the saved page is pushed back to the page through
 * JavaScript. A read record is inserted on create and closed on exit, and then the records are
 * uploaded. Download progress events from EventBus are passed to the panel's cover adapter.
 */
package com.telvolia.jtServer.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiConstans;
import com.telvolia.api.ApiRequestHelper;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.base.BaseJsToJava;
import com.telvolia.bean.Books;
import com.telvolia.bean.ReadRecord;
import com.telvolia.business.ConfigManager;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SafelyValueConvertUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.db.ReaderDB;
import com.telvolia.event.ProgressEvent;
import com.telvolia.readUtil.FileUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import telvolia.kids_iread.R;

public class WebViewJettyActivity extends Activity implements ApiResponseJsonListener {
    private WebView webview;//定义webview
    private Context mContext;
    private Bundle bundle;
    private Books book;
    private String bookCover;//一本书的数据
    //功能页
    FunctionViewProtrait rlfunProtrait;
    /**
     * Container that hosts the inflated function panel; its visibility is swapped with the web
     * view's.
     */
    private RelativeLayout functionView;
    /**
     * Shared with FunctionViewProtrait, which reads it to show the favorite state and writes it
     * after a favorite request succeeds; it starts false for each new activity.
     */
    public boolean isFavorite = false;
    //换一换坐标
    float x1 = 0;
    /**
     * Touch coordinates of the last down (x1, y1) and up (x2, y2) events on the panel.
     */
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;
    private ReaderDB readerDB = null;
    /**
     * Counts the progress saves in this session; loadOperations adds 5 to it to size the operation
     * upload.
     */
    private int mOperationTime = 0;//操作数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webjetty);
        mContext = this;
        // The extras must hold a serializable "book" and a "covertUrl"; the same bundle is read
        // again later for "bookPath".
        bundle = getIntent().getExtras();
        book = (Books) bundle.getSerializable("book");
        bookCover = bundle.getString("covertUrl");
        DebugLog.d("booktosTring=" + book.toString() + " bookCover:" + bookCover);
        readerDB = new ReaderDB();
        // Registers for ProgressEvent delivery to onEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //实例化webview控件
        webview = findViewById(R.id.webview_jetty);
        //功能页
        functionView = findViewById(R.id.function_view);
        String url = getIntent().getStringExtra("url");
        // The page starts loading first, then addRecord inserts the entry record for this visit.
        showWeb(url);
      addRecord();
    }

    //加载web页面
    private void showWeb(String url) {
        // Sets up JavaScript, the user agent, the page and dialog handlers and the "stub" bridge
        // for the given URL.
        WebSettings webSettings = webview.getSettings();
        JsToJava jsToJava = new JsToJava(mContext, webview);
        webSettings.setJavaScriptEnabled(true); //支持javaScript代码执行
        String userAgentString = webSettings.getUserAgentString();
        StringBuilder stringBuf = new StringBuilder(userAgentString);
        // Appends an app tag with the version name, and a forclass tag when ConfigManager allows
        // it, so the page can tell this client apart.
        stringBuf.append(" JoyReader/").append(TDevice.getVersionName(mContext));
        if (ConfigManager.addForClassUserAgent(this)) {
            stringBuf.append(" forclass/6.0");
        }
        webSettings.setUserAgentString(stringBuf.toString());
        webSettings.setSupportZoom(false); //不支持缩放
        webSettings.setDomStorageEnabled(true);
        DebugLog.d("showWeb....url=" + url);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            // Returns true for every URL, so the WebView never follows links itself; only URLs
            // containing "localcall" are acted on and the rest are dropped.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //处理网页的返回数据
                DebugLog.d("返回的数据......." + url);
                if (url.contains("localcall")) {
                    checkUrlToWhere(url);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.setVisibility(View.VISIBLE);
                //记录上次读过的页
                String current = getBookLastReadPage();
                DebugLog.d(".打开上次所在的页面。。current....." + current);
                if (!TextUtils.isEmpty(current)) {
                    // The value is escaped by toJsStringLiteral, so a stored string cannot break
                    // out of the quoted argument.
                    view.loadUrl("javascript:setCurrentStatus(" + toJsStringLiteral(current) + ")");
                }
            }

            /**
             * 报告web资源加载错误的时候
             * @param view
             * @param request
             * @param error
             */
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
                //错误
                DebugLog.d("onReceivedError...onReceivedError");
                // Any resource error stops the whole load.
                view.stopLoading();
            }

        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                DebugLog.d("MESSAGE..." + message + " url" + url);
                // Shows the page's alert as a native dialog that cannot be dismissed without OK,
                // so result.confirm() is always reached.
                AlertDialog.Builder b = new AlertDialog.Builder(WebViewJettyActivity.this);
                b.setTitle("");
                b.setMessage(message);
                b.setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm());
                b.setCancelable(false);
                b.create().show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(WebViewJettyActivity.this);
                builder.setTitle("");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok, (dialog, which) -> result.confirm());
                builder.setNegativeButton(android.R.string.cancel,
                        (dialog, which) -> result.cancel());
                // Dismissing the dialog counts as cancel, so the page's confirm call always gets
                // an answer.
                builder.setOnCancelListener(dialog -> result.cancel());
                builder.create().show();
                return true;
            }
        });
        webview.loadUrl(url);
        webview.setBackgroundColor(Color.parseColor("#ffffff")); // 设置背景颜色 白色
        // Exposes JsToJava to page scripts under the name "stub".
        webview.addJavascriptInterface(jsToJava, "stub");
    }

    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder("'");
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 128 && Character.isLetterOrDigit(c)) {
                sb.append(c);
            } else {
                sb.append(String.format(Locale.ROOT, "\\u%04x", (int) c));
            }
        }
        return sb.append('\'').toString();
    }

    /**
     * 解析Web端传来的数据
     *
     * @param url
     */
    private void checkUrlToWhere(String url) {
        // Only the part after the last "::_0_::" is used; with no separator it is the whole URL.
        String[] loalcallStrs = url.split("::_0_::");
        int totalIndex = loalcallStrs.length;
        String subStr = loalcallStrs[totalIndex - 1];
        DebugLog.d("checkUrlToWhere.....url=" + url);

        // Pairs are separated by "::_1_::", and key and value by "::_2_::". A piece without a
        // value is dropped, anything after the second part is ignored, and a repeated key keeps
        // its last value.
        String[] paramsStr = subStr.split("::_1_::");
        Map<String, String> map = new HashMap<>();
        for (String param : paramsStr) {
            DebugLog.d(" 接收到的参数param=====" + param);
            String[] resultPara = param.split("::_2_::");
            if (resultPara.length >= 2) {
                DebugLog.d(" resultPara[0]=" + resultPara[0] + ",,,resultPara[1]=" + resultPara[1]);
                map.put(resultPara[0], resultPara[1]);
            }
        }
        DebugLog.d("fkjdsbfkbsdk.....map.tostring=" + map.toString() + " percent........." + map.get("percent"));
        // Only one branch runs, checked in this order: action first, then percent, then current.
        // "a::_0_::percent::_2_::0.5::_1_::current::_2_::7" saves progress 0.5 and ignores current
        // 7.
        if ("bookBack".equals(map.get("action"))) {
            DebugLog.d("通知退出图书" + map.get("action"));
            exitRecord();
            finish();
        } else if ("showRecos".equals(map.get("action"))) {
            DebugLog.d("通知跳转到 图书推荐" + map.get("action"));
            // Hides the page and shows the panel container before the panel is built into it.
            webview.setVisibility(View.GONE);
            functionView.setVisibility(View.VISIBLE);
            showFunction();
        } else if (map.containsKey("percent")) {
            float percent = 0f;
            if (map.get("percent") != null) {
                percent = Float.parseFloat(Objects.requireNonNull(map.get("percent")));
            }
            DebugLog.d("当前的进度值" + percent);
            if (null != readerDB) {
                // Saves the progress under the converted user id and the current book, and counts
                // it for loadOperations.
                readerDB.pageBookProgress(SafelyValueConvertUtil.string2Long(UserManager.newInstance().getUserId()), book.getBookId(), percent);
                mOperationTime++;
            }
        } else if (map.containsKey("current")) {
            String currentStr = map.get("current");
            DebugLog.d("当前的页面" + map.get("current") + "   currentStr:" + currentStr);
            // Overwrites the status file in the book folder, which onPageFinished reads back.
            saveBookLastReadPage(map.get("current"));
        }

    }

    /**
     * 显示功能页
     */
    private void showFunction() {
        // Each call inflates a fresh panel; rlfunProtrait points to the newest, which showProcess
        // updates.
        rlfunProtrait = (FunctionViewProtrait) LayoutInflater.from(mContext).inflate(R.layout.function_protrait, null);
        // The cover URL is set before findView, which displays it, and the similar-book request is
        // sent after findView has set the book id.
        rlfunProtrait.setmutualaction(bookCover);
        rlfunProtrait.findView(this, webview, functionView, book.getBookId());
        rlfunProtrait.getBookSimiler(SafelyValueConvertUtil.string2Long(UserManager.newInstance().getUserId()), UserManager.newInstance().getUserArea(), UserManager.newInstance().getJrToken());
        // A drag left by more than 50 px keeps the panel; any other release hides it. Down at
        // x=300 and up at 200 (100 px) keeps it, while up at 280 (20 px) returns to the page.
        rlfunProtrait.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                x1 = motionEvent.getX();
                y1 = motionEvent.getY();
            }
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                x2 = motionEvent.getX();
                y2 = motionEvent.getY();
                if (x1 - x2 > 50) {
                    DebugLog.d("手指滑动方向。。。。向左滑");
                } else {
                    functionView.setVisibility(View.GONE);
                    webview.setVisibility(View.VISIBLE);
                }
            }
            // Returning true consumes every touch that reaches the panel itself.
            return true;
        });
        functionView.addView(rlfunProtrait);
    }


    /**
     * Called by EventBus for each posted ProgressEvent; only refreshProcess events are acted on.
     */
    public void onEvent(ProgressEvent event) {
        DebugLog.d("event.. " + event.eventType);
        if (event.eventType == ProgressEvent.refreshProcess) {
            DebugLog.d("下载进度 刷新了 event =");
            showProcess(event.status, event.process, event.book);
        }
    }

    /**
     * 显示下载进度
     *
     * @param index
     * @param process
     * @param book
     */
    private void showProcess(int index, int process, Books book) {
        // Does nothing until a panel exists and has received a similar-book list.
        if (rlfunProtrait != null && rlfunProtrait.getBookCoverAdapter() != null) {
            List<Books> list = rlfunProtrait.getBookCoverAdapter().getBooks();
            if (list == null) return;
            if (list.size() > 0) {
                Books mBook = null;
                // The loop does not stop at the first match, so every list entry with the same
                // book id gets the event's zip count, zip index, orientation and path, and then an
                // adapter refresh at its own position.
                for (int i = 0; i < list.size(); i++) {
                    mBook = list.get(i);
                    if (book.getBookId().longValue() == mBook.getBookId().longValue()) {
                        mBook.setZipCount(book.getZipCount());
                        mBook.setZipIndex(book.getZipIndex());
                        mBook.setLandscape(book.getLandscape());
                        mBook.setBookPath(book.getBookPath());
                        rlfunProtrait.getBookCoverAdapter().updateShowProcess(index, process, mBook, i);
                    }
                }
            }
        }
    }

    //本地阅读记录增加
    private void addRecord() {
        if (readerDB != null) {
            // An out time of 0 marks the visit as open; exitRecord later sends the same user and
            // book to updateOutTimeNull with the real out time.
            ReadRecord record = new ReadRecord();
            record.setUserId(Long.valueOf(UserManager.newInstance().getUserId()));
            record.setBookId(book.getBookId());
            record.setEnterTime(System.currentTimeMillis());
            record.setOutTime(0L);
            readerDB.insertReadRecord(record);
        }

    }

    /**
     * Called from onBackPressed, from the page's "bookBack" action and from the panel's back
     * button. It writes the out time, uploads recent records, and syncs operations only when the
     * user id converts to something other than -1.
     */
    public void exitRecord() {
        if (readerDB != null) {
            ReadRecord record = new ReadRecord();
            record.setUserId(Long.valueOf(UserManager.newInstance().getUserId()));
            record.setBookId(book.getBookId());
            record.setOutTime(System.currentTimeMillis());
            readerDB.updateOutTimeNull(record);
            uploadReadRecord();

            if (-1 != SafelyValueConvertUtil.string2Long(UserManager.newInstance().getUserId())) {
                loadOperations();
            }
        }
    }

    private void loadOperations() {
        final long userId = SafelyValueConvertUtil.string2Long(UserManager.newInstance().getUserId());
        // Asks for mOperationTime + 5 operations and, on success, deletes the same count; after 3
        // progress saves that is 8. Failures are ignored, so those operations stay stored.
        readerDB.uploadOperations(userId, mOperationTime + 5, new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData rsp) {
                DebugLog.d(" result:" + rsp.getRetinfo().toString());
                readerDB.deleteOperations(userId, (mOperationTime + 5));
            }

            @Override
            public void error(ApiResponseData err) {

            }
        });
    }

    /**
     * 上传阅读记录
     */
    private void uploadReadRecord() {
        // Uploads at most 20 records from getLimitReadCount(20) as one JSON array string in the
        // "synJsonArrStr" field. It returns without a request when there are none; a failure while
        // reading is printed, and whatever was collected is still sent.
        JSONArray itemsJson = new JSONArray();
        try {
            List<ReadRecord> list = readerDB.getLimitReadCount(20);
            DebugLog.d("当前阅读的记录........" + list.size());
            if (list.size() <= 0) return;
            for (int i = 0; i < list.size(); i++) {
                JSONObject jsonObj = ReadRecord.toJOSNobj(list.get(i));
                try {
                    itemsJson.put(i, jsonObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (itemsJson.length() <= 0) return;
        Map<String, Object> mapparams = new HashMap<>();
        DebugLog.d("上传的数据:." + itemsJson);
        mapparams.put("synJsonArrStr", itemsJson.toString());

        // Request type READRECORD. The reply goes to this activity's empty success and error
        // methods.
        ApiRequestHelper.postHandler(ApiConstans.getReaerRecordUrl(), mapparams, ApiConstans.READRECORD, this);

    }

    /**
     * Bridge object exposed to the page as "stub"; getJsParams does nothing and sendUserInfo only
     * logs its argument.
     */
    private static class JsToJava extends BaseJsToJava {

        JsToJava(Context context, WebView webview) {
            super(context, webview);

        }

        @Override
        public void getJsParams(String json) {
        }

        @Override
        public void sendUserInfo(String result) {
            DebugLog.d("-----getUinfoCallbackAndroid 传入的参数 result-------" + result);
        }

    }

    @Override
    public void onBackPressed() {
        // The exit record is written before super closes the activity.
        exitRecord();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Receives the READRECORD reply from uploadReadRecord; it takes no action.
     */
    @Override
    public void error(ApiResponseData apiResponseData) {

    }

    @Override
    public void success(ApiResponseData apiResponseData) {

    }

    /**
     * Key and file name for the last-read page, stored as <bookPath>/_status.json.
     */
    private final String PARSE_JASON_LASTREADPAGE = "last_read_page";
    private final String BOOK_STATUS_FILE = "_status.json";//附加文件;
    /**
     * 保存当前阅览的页面
     *
     * @param current
     */
    private void saveBookLastReadPage(String current) {
        // Writes {"last_read_page": current} over any previous content; for bookPath "/a/b" and
        // current "12" the file is "/a/b/_status.json".
        String bookPath = bundle.getString("bookPath");
        String savepath = bookPath + File.separator + BOOK_STATUS_FILE;
        DebugLog.d("saveBookLastReadPage.....savepath:..." + savepath);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(PARSE_JASON_LASTREADPAGE, current);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FileUtil.saveFile(jsonObject.toString(), savepath);

    }

    /**
     * 解析出上次读过的页面
     *
     * @return
     */
    private String getBookLastReadPage() {
        // Stays "0" when the file is missing or empty, lacks the key or holds invalid JSON.
        String last_read_page = "0";
        String bookPath = bundle.getString("bookPath");
        String readFilePath = bookPath + File.separator + BOOK_STATUS_FILE;
        String jsonData = FileUtil.readjasonfile(readFilePath);
        if (!TextUtils.isEmpty(jsonData)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonData);
                if (jsonObject.has(PARSE_JASON_LASTREADPAGE)) {
                    last_read_page = jsonObject.getString(PARSE_JASON_LASTREADPAGE);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return last_read_page;
    }

}
