/*
 * Shows a locally stored quiz page in a WebView and records the quiz results the page reports.
 * init reads the book and user from the intent, builds a file URL for the quiz and creates the
 * ReaderDB; initData configures the WebView and loads that URL. Results arrive either as a
 * quizdata.html URL or a localjson:: URL, and both paths store the counts through readerDB.quiz
 * and bump mOperationTime. On destroy, if any result was stored, operations are uploaded and
 * deleted once the upload succeeds.
 */
package com.telvolia.quiz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiResponseData;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.base.BaseActivity;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.SafelyValueConvertUtil;
import com.telvolia.corelib.util.StatusBarUtil;
import com.telvolia.corelib.util.TDevice;
import com.telvolia.corelib.util.WebViewUtils;
import com.telvolia.db.ReaderDB;
import com.telvolia.ui.action.ActionPresent;
import com.telvolia.util.FileUtil;
import com.telvolia.util.jsonParserUtils.StringUtil;

import java.net.URLDecoder;
import java.util.Map;

import org.json.JSONObject;

import telvolia.kids_iread.R;

public class QuizActivity extends BaseActivity {
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uploads only when at least one quiz result was recorded in this session; readerDB stays
        // null if init stopped before creating it.
        if(readerDB != null && mOperationTime > 0){
            loadOperations();
        }
    }

    private WebView quizview;
    private TextView righttitle;
    private TextView titleTv;
    private String url;
    public String bookPath;
    private ReaderDB readerDB = null;
    String token;
    long userId;
    long mBookId;
    int mOriginalid;
    String bookName;
    /**
     * Count of quiz results stored in this activity; both result paths increment it and
     * loadOperations derives its upload count from it.
     */
    private int mOperationTime = 0;

    @Override
    protected void init(Bundle bundle) {
        init();
    }

    protected void init() {
        setContentView(R.layout.activity_quiz_layout);
        StatusBarUtil.immersive(this, getResources().getColor(R.color.blue_727CCA));
        Bundle bundle = getIntent().getExtras();
        // Expects the launching intent to carry these extras; originalId selects the quiz page
        // through the quizidx query parameter.
        bookPath = bundle.getString("bookPath");
        mBookId = bundle.getLong("bookId");
        mOriginalid = bundle.getInt("originalId");
        bookName = bundle.getString("bookName");
        // For this package name the token and user id come from the logged-in UserManager session;
        // otherwise they are taken from the intent extras.
        if(TextUtils.equals(getPackageName(), "com.telvolia.abroad")){
            token = UserManager.newInstance().getJrToken();
            userId = SafelyValueConvertUtil.string2Long(UserManager.newInstance().getUserId());
        }else {
            token = bundle.getString("token");
            userId = bundle.getLong("userId");
        }

        try {
            url = "file://" + FileUtil.getireadckclocalquizdatafolder() + "/app/index/temStart.html?quizidx="
                    +mOriginalid;
            DebugLog.d("quiz url =  loadUrl：" + url);
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        readerDB = new ReaderDB();
    }

    @Override
    public void initView() {
        quizview = findViewById(R.id.quiz_view);
        ImageView backView = findViewById(R.id.iv_titlebar_back);
        backView.setVisibility(View.VISIBLE);
        titleTv = findViewById(R.id.tv_titlebar_title);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        righttitle = findViewById(R.id.righttitle);
        righttitle.setVisibility(View.VISIBLE);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        WebSettings webSettings = quizview.getSettings();
        webSettings.setSupportZoom(true);//设置可以缩放
        // Appends " JoyReader/" and the app version name to the WebView's default user agent
        // string.
        String ua = webSettings.getUserAgentString() + " JoyReader/" +
                TDevice.getVersionName(context);
        webSettings.setUserAgentString(ua);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowFileAccess(true);
        // 可以利用JS打开新的页面
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        quizview.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url,
                                      Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                DebugLog.d("quiz url = " + url);
                // Routing order: quizdata result URLs first, then localjson:: prefixed calls, then
                // any URL containing localcall, and everything else is loaded into this same
                // WebView.
                if(url.contains("file:///quizdata.html")){
                    String decodeUrl = Uri.decode(url);
                    DebugLog.d("quiz decode uri = "+ decodeUrl);
                    // Example: a decoded URL ending in data={"type":"a","qTotal":10,"qOnceTure":7}
                    // yields the JSON after the five characters of "data=". If "data=" is missing,
                    // indexOf returns -1, substring starts at 4, parsing fails and the catch skips
                    // recording.
                    int index = decodeUrl.indexOf("data=");
                    String valurJson = decodeUrl.substring(index + 5);
                    try {
                        JSONObject jsonObject = new JSONObject(valurJson);
                        String type = jsonObject.optString("type");
                        // optInt returns 0 for a missing key, so an incomplete payload is recorded
                        // with zero counts rather than rejected.
                        int qtotal = jsonObject.optInt("qTotal");
                        int qtrue = jsonObject.optInt("qOnceTure");
                        readerDB.quiz(userId,type,mBookId,qtotal,qtrue);
                        // Incremented only after readerDB.quiz returns, so a failed insert is not
                        // counted.
                        mOperationTime++;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else if (url.startsWith("localjson::")) {
                    //处理本地JS调用jar包方法的传值
                    dealLocalJSONCallback(url);
                } else if (url.contains("localcall")) {
                    //处理本地html调用jar包方法的传值
                    checkUrlToWhere(url);
                } else
                    view.loadUrl(url);
                // Always true, so the WebView never loads a URL on its own; the else branch loads
                // ordinary URLs explicitly.
                return true;
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view,
                                        WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });

        //帮助webView处理JS对话框,网站图标,网站标题等等
        quizview.setWebChromeClient(new WebChromeClient() {
            public boolean onJsAlert(WebView view, String url,
                                     String message, final JsResult result) {
                // Replaces the default alert with a dialog that back and outside touches cannot
                // dismiss, so the only way out is OK, which confirms the JsResult and lets the
                // page's script continue.
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        QuizActivity.this);// dialog
                builder.setTitle("");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                result.confirm();
                            }
                        });
                builder.setCancelable(false);
                builder.create().show();
                return true;
            }

            // 覆盖默认的window.confirm()
            public boolean onJsConfirm(WebView view, String url,
                                       String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        QuizActivity.this);
                builder.setTitle("");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                result.confirm();
                            }
                        });
                builder.setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                result.cancel();
                            }
                        });
                // Dismissing with back also cancels the result; without this the page's confirm()
                // call would never get an answer.
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                    }
                });
                builder.create().show();
                return true;
            }
        });

        // Loads through WebViewUtils rather than quizview.loadUrl directly; url may be null if
        // building it failed in init.
        WebViewUtils.loadUrlSafelyByHttps(quizview, url);
    }

    /**
     *  处理webview使用android native的JS
     * @param url
     */
    private void dealLocalJSONCallback(String url) {
        String dataStr;
        String decodedata = "";
        try {
            // replace removes every occurrence of the prefix, not only the leading one. Example:
            // localjson::%7B%22action%22%3A%22x%22%7D becomes {"action":"x"} after URL-decoding as
            // UTF-8, and that action goes to ActionPresent.
            String string = url.replace("localjson::", "");
            dataStr = string.trim();
            decodedata = URLDecoder.decode(dataStr,"utf-8");
            DebugLog.d("decode:"+decodedata);
            JSONObject jsonObject = new JSONObject(decodedata);
            if (jsonObject.has("action")) {
                String action = jsonObject.optString("action");
                if (TextUtils.equals(action,"quizdata.html")) {
                    // optString returns the text of the data value whether it was sent as a string
                    // or an object, and that text is parsed again into its own object with the
                    // same keys as the quizdata.html path.
                    String result = jsonObject.optString("data");
                    JSONObject resultObject = new JSONObject(result);
                    String type = resultObject.optString("type");
                    int qtotal = resultObject.optInt("qTotal");
                    int qtrue = resultObject.optInt("qOnceTure");
                    readerDB.quiz(userId,type,mBookId,qtotal,qtrue);
                    mOperationTime++;
                } else {
                    // Other actions go to ActionPresent with the original, still-encoded URL, not
                    // the decoded JSON.
                    ActionPresent.getInstance().dealLocalJSONCallback(url);
                }
            }
        } catch (Exception e) {
            // Any decode or parse failure is only printed; nothing is recorded and mOperationTime
            // is unchanged.
            e.printStackTrace();
        }
    }

    /**
     * 处理localcall链接：关闭页面或设置标题
     * @param url
     */
    private void checkUrlToWhere(String url) {
        Map<String, String> params = StringUtil.urlLocalToMap(url);
        // Only one branch runs per URL, in this order: closeWebView, then title, then right-title;
        // a URL carrying both title and right-title sets only the main title.
        if (params.containsKey("action") && params.get("action").equals("closeWebView")) {
            finish();
        } else if (params.containsKey("title")) {
            //设置页面的title
            String title = params.get("title");
            titleTv.setText(title);
        } else if (params.containsKey("right-title")) {
            //设置右上角title
            String rightTitle = params.get("right-title");
            righttitle.setText(rightTitle);
        }
    }

    private void loadOperations() {
        // Uploads with mOperationTime plus 5 and, only on success, deletes with the same value;
        // for example three recorded results give 8 for both calls. On error nothing is deleted.
        readerDB.uploadOperations(userId, mOperationTime + 5,new ApiResponseJsonListener() {
            @Override
            public void success(ApiResponseData data) {
                readerDB.deleteOperations(userId, mOperationTime + 5);
            }

            @Override
            public void error(ApiResponseData data) {

            }
        });
    }
}
