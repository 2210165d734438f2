package com.telvolia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.fenvolin.R;
import com.telvolia.ai.AiHelper;
import com.telvolia.ai.AiPlayer;
import com.telvolia.ai.AiResponseData;
import com.telvolia.ai.AiResponseOtherData;
import com.telvolia.ai.AiSendData;
import com.telvolia.ai.AiSendOtherData;
import com.telvolia.ai.AiStatus;
import com.telvolia.ai.JrWebSocketClient;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.bookreader.Imutualaction;
import com.telvolia.bookreader.ViewPages.BookPageView;
import com.telvolia.bookreader.ViewPages.BookViewPagerAdapter;
import com.telvolia.bookreader.ViewPages.CustomViewPager;
import com.telvolia.bookreader.bean.BookPageInfo;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.ACallback;
import com.telvolia.corelib.http.request.BaseRequest;
import com.telvolia.corelib.http.request.GetRequest;
import com.telvolia.corelib.util.CommonUtils;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.FileIOUtils;
import com.telvolia.corelib.util.JsonUtils;
import com.telvolia.corelib.util.SPUtils;
import com.telvolia.corelib.util.StorageUtils;
import com.telvolia.readUtil.MediaPlayUtil;
import com.telvolia.readUtil.ReadModeUtils;
import com.telvolia.weex.manager.WeexPageManager;
import com.telvolia.weex.utils.JrWeexUtils;
import java.util.Base64;
import java.util.List;
import java.util.Objects;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadBookActivity extends BaseActivity implements Imutualaction, ApiResponseJsonListener {
    private CustomViewPager mViewPager;
    private RelativeLayout mRlReadBook;
    private BookViewPagerAdapter mBookViewPagerAdapter;
    private Button mBtAutoKok;
    private ImageView iv_play_controller;
    private ImageView iv_tv_switch_mode;
    private TextView tv_ai_status;
    private View rl_ai_status;

    private int mCurrentPageIndex;
    private long mBookId;
    private long mBookOriginalId;
    private List<BookPageInfo> bookPageInfoList;
    private int mReadType;
    private long userId;
    private String mCurrentActionId;
    private StringBuilder showText;
    private AiStatus mCurrentAiStatus;
    private AiResponseData mAiResponseData;
    private String mChatId;
    private AiPlayer aiPlayer;
    private boolean supportAi;
    private final Handler mHandler;
    private final String[] supportOpts;
    private int mTotalCount;
    private MediaPlayUtil mediaPlayUtil;
    private JrWebSocketClient jrWebSocketClient;

    private boolean firstReadToMe;
    private boolean isOpened;
    private boolean firstPageMsg;
    private boolean funcPageMsg;

    private Context context;
    private boolean sendOpenBookMsg;

    public static String source = "jr";
    private boolean userStoppedAi;

    public static boolean active;

    /**
     * 展示 view
     */
    private void showView() {
        mRlReadBook = findViewById(R.id.fl_readbook);
        // gestureDetector
        initGestureDetector();
        // onHoverListener
        initOnHoverListener(mRlReadBook);
        // initialize widget view
        initView();
        DebugLog.d("source:::" + source);
        // Non-pep sources fetch the book's operation info. The pep source only logs the open-book
        // event below.
        if (!source.equalsIgnoreCase("pep")) {
            // 获取本书的原文操作
            requestOperationInfo();
        }
        // 初始化语音识别sdk
        initRecord();
        if (source.equals("pep")) {
            // 打开书籍日志
            addReadOpeBook(userId, mBookId, "",
                    "opb", 0, "", "", System.currentTimeMillis(), 0);
        }
        // 判断录音权限
        hasMicP();
        DebugLog.d("WebSocket showView");
        checkAiSupport();
    }

    /**
     * 查询是否支持ai
     */
    private void checkAiSupport() {
        // On LeShengHuo builds, the AI path is skipped entirely. Every AI method below returns
        // early on the same check.
        if (CommonUtils.isLeShengHuo()) {
            return;
        }
        DebugLog.d("WebSocket checkAiSupport");

        ((GetRequest) ViseHttp.GET("/jr_ai/check?"
                + AiHelper.wsParams(String.valueOf(userId), String.valueOf(mBookOriginalId)))
                .baseUrl(AiHelper.checkAiSupportHostUrl())
                .setSignType(BaseRequest.SignType.TYPE_SIGN))
                .request(new ACallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (TextUtils.isEmpty(result)) {
                            supportAi = false;
                            return;
                        }
                        // This work runs on the UI thread because it changes view visibility and
                        // starts the socket from there.
                        runOnUiThread(() -> {
                            try {
                                DebugLog.d("WebSocket ai权限接口返回结果：" + result);
                                JSONObject jsonObject = new JSONObject(result);
                                int code = jsonObject.optInt("code");
                                String msg = jsonObject.optString("msg");
                                // Support requires both code 200 and msg "ok". Any other reply, or
                                // a parse error, leaves supportAi false and opens no socket.
                                if (code == 200 && TextUtils.equals("ok", msg)) {
                                    DebugLog.d("WebSocket 支持ai");
                                    supportAi = true;
                                    rl_ai_status.setVisibility(View.VISIBLE);
                                    loadAiStatus(AiStatus.REST);
                                    loadAiThinking(4);
                                    firstReadToMe = true;
                                    initWebSocket();
                                } else {
                                    supportAi = false;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            DebugLog.e("supportAi:" + supportAi);
                        });
                    }

                    @Override
                    public void onFail(int errCode, String errMsg) {
                        DebugLog.d("WebSocket errCode:" + errCode + ",errMsg:" + errMsg);
                    }
                });
    }

    /**
     * 初始化websocket
     */
    private void initWebSocket() {
        if (CommonUtils.isLeShengHuo()) {
            return;
        }
        final String params = AiHelper.wsParams(String.valueOf(userId), String.valueOf(mBookOriginalId));
        final String url = AiHelper.getAiHostUrl() + params;
        jrWebSocketClient = new JrWebSocketClient();
        jrWebSocketClient.setOnStateListener(new JrWebSocketClient.OnStateListener() {
            @Override
            public void onOpen() {
                // The order here matters. Any action left over from the previous connection is
                // closed first. isOpened must be true before the first-page and last-page helpers
                // run, because both return early while it is false.
                closeAiAction(mCurrentActionId);
                // 发openBook消息
                sendOpenBookMsg();
                isOpened = true;
                sendFirstPageMsg(mCurrentPageIndex);
                sendFuncPageMsg();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                // After the activity becomes inactive, no retry is scheduled. Otherwise the old
                // client is closed and a new one is started after 3 s.
                if (!active) {
                    return;
                }
                // 错误处理
                mHandler.postDelayed(() -> {
                    closeWebSocket();
                    initWebSocket();
                }, 3000);
            }

            @Override
            public void onClosed() {
                // 关闭处理
                isOpened = false;
                if (active) {
                    // A closed connection is retried after 10 s (1000 * 10 ms) while the activity
                    // is active.
                    mHandler.postDelayed(() -> initWebSocket(), 1000 * 10);
                }
            }

            @Override
            public void onMessage(String text) {
                dealAiResult(text);
            }

        });
        jrWebSocketClient.start(url);


    }

    /**
     * 第一页，发chatFlow消息
     *
     * @param currentPageIndex
     */
    private void sendFirstPageMsg(int currentPageIndex) {
        // Automatic greetings are sent only when the auto-AI preference is on (default off). The
        // flag is set only after a send, so the cover message goes out at most once while the flag
        // is true.
        boolean autoAsk = SPUtils.getInstance().getBoolean("KEY_JR_AUTO_AI", false);
        if (!autoAsk) {
            return;
        }
        if (CommonUtils.isLeShengHuo()) {
            return;
        }
        if (firstPageMsg) {
            return;
        }
        // 发送auto消息
        if (isOpened) {
            if (currentPageIndex == 0) {
                sendChatMsg("");
                firstPageMsg = true;
            }
        }
    }

    /**
     * 最后一页，发chatFlow消息
     */
    private void sendFuncPageMsg() {
        boolean autoAsk = SPUtils.getInstance().getBoolean("KEY_JR_AUTO_AI", false);
        if (!autoAsk) {
            return;
        }
        if (CommonUtils.isLeShengHuo()) {
            return;
        }
        if (funcPageMsg) {
            return;
        }
        // 发送auto消息
        if (isOpened) {
            // 当是最后一页
            if (mCurrentPageIndex == Objects.requireNonNull(mViewPager.getAdapter()).getCount() - 1) {
                sendChatMsg("");
                funcPageMsg = true;
            }
        }
    }

    private void closeAiAction(String actionId) {
        if (CommonUtils.isLeShengHuo()) {
            return;
        }
        if (aiPlayer != null) {
            aiPlayer.clearPlay();
        }
        if (TextUtils.isEmpty(actionId)) {
            return;
        }
        // The page index is bounds-checked before the list lookup. An out-of-range index skips the
        // closeAction but still clears playback.
        if (mCurrentPageIndex < 0 || mCurrentPageIndex >= bookPageInfoList.size()) {
            return;
        }
        // The id is cleared before the closeAction is sent, so any "saying" chunk still arriving
        // for the old action fails the id check in dealAiResult and is dropped.
        mCurrentActionId = "";
        if (jrWebSocketClient != null) {
            BookPageInfo pageInfo = bookPageInfoList.get(mCurrentPageIndex);
            int size = mBookViewPagerAdapter.getCount();
            String pageType;
            // Page type rule: index 0 is "cover", the last adapter index is "endFuncPage", and
            // everything else is "content". In a one-page book, index 0 counts as cover.
            if (mCurrentPageIndex == 0) {
                pageType = "cover";
            } else if (mCurrentPageIndex == size - 1) {
                pageType = "endFuncPage";
            } else {
                pageType = "content";
            }
            AiSendData data = new AiSendData("closeAction", actionId, "", "",
                    "mp3", String.valueOf(mBookOriginalId), "", mCurrentPageIndex,
                    pageInfo.getName(), pageType, "", String.valueOf(userId));
            jrWebSocketClient.sendMessage(data.toJson());
            DebugLog.d("WebSocket send closeAiAction");
        } else {
            DebugLog.d("WebSocket send chat msg closeAiAction");
        }
    }

    /**
     * 发送打开书籍消息
     */
    private void sendOpenBookMsg() {
        if (CommonUtils.isLeShengHuo()) {
            return;
        }
        if (jrWebSocketClient != null) {
            if (!jrWebSocketClient.isConnected()) {
                return;
            }
        } else {
            return;
        }
        // Without a chat id, openBook is sent at most once per activity. Once a chat id is known,
        // every new connection sends resumeChatId instead, so the server continues the same chat.
        if (TextUtils.isEmpty(mChatId)) {
            if (sendOpenBookMsg) {
                return;
            }
            sendOpenBookMsg = true;
        }
        BookPageInfo pageInfo = bookPageInfoList.get(mCurrentPageIndex);
        int size = mBookViewPagerAdapter.getCount();
        String pageType;
        if (mCurrentPageIndex == 0) {
            pageType = "cover";
        } else if (mCurrentPageIndex == size - 1) {
            pageType = "endFuncPage";
        } else {
            pageType = "content";
        }
        // The action id is the send time in milliseconds. Replies are matched against it.
        mCurrentActionId = String.valueOf(System.currentTimeMillis());
        String action = TextUtils.isEmpty(mChatId) ? "openBook" : "resumeChatId";
        DebugLog.d("WebSocket send openBook msg action:" + action + ",chatId:" + mChatId);
        AiSendData data = new AiSendData(action, mCurrentActionId, "", null,
                null, String.valueOf(mBookOriginalId), mChatId, mCurrentPageIndex,
                pageInfo.getName(), pageType, "", String.valueOf(userId));
        data.setOtherData(new AiSendOtherData(supportOpts));
        jrWebSocketClient.sendMessage(data.toJson());
        DebugLog.d("WebSocket data:" + data);
    }

    private void sendChatMsg(String message) {
        if (CommonUtils.isLeShengHuo()) {
            return;
        }
        if (aiPlayer != null) {
            aiPlayer.clearPlay();
        }
        // 延迟发closeAction消息
        mHandler.removeMessages(1);
        mHandler.sendEmptyMessageDelayed(1, 2 * 10000);
        if (jrWebSocketClient != null) {
            BookPageInfo pageInfo = bookPageInfoList.get(mCurrentPageIndex);
            int size = mBookViewPagerAdapter.getCount();
            String pageType;
            if (mCurrentPageIndex == 0) {
                pageType = "cover";
            } else if (mCurrentPageIndex == size - 1) {
                pageType = "endFuncPage";
            } else {
                pageType = "content";
            }
            // The text buffer is reset for every request, so the bubble shows only the chunks of
            // this action.
            showText = new StringBuilder();
            mCurrentActionId = String.valueOf(System.currentTimeMillis());
            AiSendData data = new AiSendData("chatFlow", mCurrentActionId, "", message,
                    "mp3", String.valueOf(mBookOriginalId), "", mCurrentPageIndex,
                    pageInfo.getName(), pageType, "", String.valueOf(userId));
            data.setOtherData(new AiSendOtherData(supportOpts));
            jrWebSocketClient.sendMessage(data.toJson());
            DebugLog.d("WebSocket send");
        } else {
            DebugLog.d("WebSocket send chat msg ");
        }

    }

    private void dealAiResult(final String text) {
        if (CommonUtils.isLeShengHuo()) {
            return;
        }
        DebugLog.e("WebSocket active:" + active + ",mCurrentAiStatus:" + mCurrentAiStatus
                + ",mCurrentPageIndex:" + mCurrentPageIndex);
        DebugLog.e("showWordStroke WebSocket text:" + text);
        // 当是最后一页时，放开识别提示语拦截
        if (mCurrentPageIndex != Objects.requireNonNull(mViewPager.getAdapter()).getCount() - 1) {
            DebugLog.d("WebSocket 不是功能页");
            if (!active
                    || (mCurrentAiStatus == AiStatus.REST && mCurrentPageIndex != 0)) {
                stopAiPlayer();
                loadAiStatus(AiStatus.REST);
                return;
            }
        } else {
            DebugLog.e("WebSocket 功能页");
        }
        DebugLog.d("WebSocket mCurrentActionId:" + mCurrentActionId);
        mHandler.removeMessages(1);
        // When not in auto-read mode, replies are ignored in read type 2 or while page media is
        // playing. A playing page view blocks replies in every mode.
        if (!ReadModeUtils.getAutoRead()) {
            if ((mReadType == 2) || mediaPlayUtil.isPlaying()) {
                loadAiStatus(AiStatus.REST);
                return;
            }
        }
        int currentItem = mViewPager.getCurrentItem();
        if (currentItem >= 0) {
            BookPageView bookPageView = mBookViewPagerAdapter.getbookpageview(currentItem);
            if (bookPageView != null && bookPageView.isPlaying()) {
                loadAiStatus(AiStatus.REST);
                return;
            }
        }

        // The player is created on the first reply that passes the checks and is reused
        // afterwards.
        if (aiPlayer == null) {
            aiPlayer = new AiPlayer();
        }
        final AiResponseData data = JsonUtils.parseData(text, AiResponseData.class);
        if (data != null) {
            final String sendText = data.getText();
            if (TextUtils.equals("say", data.getAction())) {
                mAiResponseData = data;
                mChatId = data.getChatId();
                boolean hasAudioData = !TextUtils.isEmpty(data.getAudio());
                String aiPath = StorageUtils.getExternalStorageDirPath(mContext)
                        + "/temp/" + System.currentTimeMillis() + ".mp3";
                // Audio is decoded and written to a file named by the current time before the UI
                // step, which queues it only when audio was present.
                byte[] audio = Base64.getDecoder().decode(data.getAudio());
                FileIOUtils.writeFileFromBytesByStream(aiPath, audio);
                runOnUiThread(() -> {
                    if (TextUtils.isEmpty(text)) {
                        loadAiStatus(AiStatus.REST);
                        return;
                    }
                    // When the queue finishes, recording starts only if the last reply text does
                    // not end with a comma of either width.
                    aiPlayer.setOnQueueCompletedListener(() -> runOnUiThread(() -> {
                        loadAiStatus(AiStatus.REST);
                        tv_ai_status.setVisibility(View.GONE);
                        if (!isDestroyed() && this.mAiResponseData != null
                                && !this.mAiResponseData.getText().endsWith(",")
                                && !this.mAiResponseData.getText().endsWith("，")) {
                            startAiRecord();
                        }
                    }));
                    // 播下一个
                    if (hasAudioData) {
                        aiPlayer.addToQueue(aiPath);
                    }
                    tv_ai_status.setText(sendText);
                    loadAiStatus(AiStatus.SPEAKING);
                });
            } else if (TextUtils.equals("saying", data.getAction())) {
                // Streamed chunks are accepted only for the action this client last started. A
                // reply to an earlier or closed action is ignored without touching status or text.
                if (!TextUtils.equals(mCurrentActionId, data.getActionId())) {
                    DebugLog.d("WebSocket actionId不一致");
                    return;
                }
                mAiResponseData = data;
                mChatId = data.getChatId();
                // 生成 ai.mp3
                String aiPath = StorageUtils.getExternalStorageDirPath(mContext)
                        + "/temp/" + System.currentTimeMillis() + ".mp3";
                byte[] audio = Base64.getDecoder().decode(data.getAudio());
                FileIOUtils.writeFileFromBytesByStream(aiPath, audio);
                String processing = data.getProcessing();
                // 展示数据和自动抬起麦克风
                runOnUiThread(() -> {
                    if (userStoppedAi) {
                        stopAiPlayer();
                        loadAiStatus(AiStatus.REST);
                        return;
                    }
                    aiPlayer.setOnQueueCompletedListener(() -> runOnUiThread(() -> {
                        // Finishing playback of a mid-stream "ing" chunk never starts recording;
                        // only a final chunk can.
                        if (TextUtils.equals("ing", processing)) {
                            return;
                        }
                        if (!isDestroyed() && autoAiRecord()) {
                            // 自动抬起麦克风
                            tv_ai_status.setVisibility(View.GONE);
                            startAiRecord();
                        }
                    }));
                    // The "end" chunk carries nothing to queue or show. If no text was accumulated
                    // for this request, the status goes back to REST. Otherwise the status is left
                    // alone, and the completion listener set above decides whether to raise the
                    // mic.
                    if (TextUtils.equals("end", processing)) {
                        // 一问一答的情况
                        if (TextUtils.isEmpty(showText.toString())) {
                            loadAiStatus(AiStatus.REST);
                            return;
                        }
                        return;
                    }
                    // 播下一个
                    if (!TextUtils.isEmpty(data.getAudio())) {
                        aiPlayer.addToQueue(aiPath);
                    }
                    // Only "ing" chunks add text. Any other processing value redisplays what has
                    // been collected so far.
                    if (TextUtils.equals("ing", processing)) {
                        // ai回来的数据拼接在一起
                        showText.append(data.getText());
                    }

                    tv_ai_status.setText(showText.toString());
                    loadAiStatus(AiStatus.SPEAKING);
                });
            } else if (TextUtils.equals("ping", data.getAction())) {
                // A ping only refreshes the chat id, so a later reconnect can resume that chat.
                mChatId = data.getChatId();
            } else if (TextUtils.equals("operation", data.getAction())) {
                dealAiOperation(data.getOtherData());
            }
        }
    }

    /**
     * 处理ai操作
     */
    private void dealAiOperation(AiResponseOtherData otherData) {
        if (CommonUtils.isLeShengHuo()) {
            return;
        }
        switch (otherData.getOpt()) {
            case "showWordStroke":
                DebugLog.d("showWordStroke hansWord:" + otherData.getHansWord());
                showStokeView(otherData.getHansWord());
                loadAiStatus(AiStatus.REST);
                sendOperationReturnMsg("操作成功");
                break;
            case "openBook":
                sendOperationReturnMsg("操作成功");
                // The reply is sent first. The book switch waits 1 s, since it finishes this
                // activity.
                mHandler.postDelayed(() -> {
                    toShowBook(otherData.getBookOId());
                }, 1000);
                break;
            case "gotToPageIndex":
                int targetPageIndex = otherData.getPageIndex();
                DebugLog.e("targetPageIndex:" + targetPageIndex + ",mTotalCount:" + mTotalCount);
                // Indexes 0 to mTotalCount - 1 are accepted. The reply reports a 1-based page, so
                // index 4 is reported as "第5页".
                if (targetPageIndex >= 0 && targetPageIndex < mTotalCount) {
                    aiGotoPage(targetPageIndex);
                    StringBuilder sb = new StringBuilder();
                    sb.append("操作成功");
                    sb.append("，当前是第");
                    sb.append(targetPageIndex + 1);
                    sb.append("页");
                    DebugLog.e("sb:" + sb);
                    sendOperationReturnMsg(sb.toString());
                } else {
                    sendOperationReturnMsg("pageIndex超出了范围");
                }
                break;
            default:
                sendOperationReturnMsg("客户端没有支持此操作!");
                break;
        }
        // Every operation, handled or not, ends with the status back at REST.
        loadAiStatus(AiStatus.REST);
    }

    private void aiGotoPage(int pageIndex) {
        runOnUiThread(() -> {
            // Moving to the current page does nothing. Moving to the cover also switches to read
            // type 1 and restores the matching icons.
            if (pageIndex == mCurrentPageIndex) {
                return;
            }
            mBookViewPagerAdapter.notifyDataSetChanged();
            if (pageIndex == 0) {
                mReadType = 1;
                mBookViewPagerAdapter.setReadType(mReadType);
                iv_play_controller.setImageResource(R.drawable.icon_read_myself);
                iv_tv_switch_mode.setImageResource(R.drawable.tv_ic_read_auto_selected);
                if (supportAi) {
                    rl_ai_status.setVisibility(View.VISIBLE);
                }
            }
            mViewPager.setCurrentItem(pageIndex, true);
            // If the auto-play button is showing, it is clicked 1 s after the page change so
            // playback starts on the new page.
            if (mBtAutoKok.getVisibility() == View.VISIBLE) {
                //  自动播放
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DebugLog.d("ai to play onClick");
                        mBtAutoKok.callOnClick();
                    }
                }, 1000);
            }
        });
    }

    private void sendOperationReturnMsg(String sendData) {
        AiSendOtherData otherData = new AiSendOtherData(sendData);
        AiSendData returnMsg = new AiSendData("operationReturn", mCurrentActionId, "", null,
                null, String.valueOf(mBookOriginalId), mChatId, mCurrentPageIndex,
                "", "", "", String.valueOf(userId));
        returnMsg.setOtherData(otherData);
        // This is reached only through socket messages, so the client has already been created.
        jrWebSocketClient.sendMessage(returnMsg.toJson());
        DebugLog.d("WebSocket data:" + returnMsg);
    }

    /**
     * 跳到书籍
     *
     * @param bookOriginalId bookOriginalId
     */
    private void toShowBook(String bookOriginalId) {
        // TV and primary builds open the target page through a package-prefixed intent action,
        // then close this reader.
        if (CommonUtils.isTvVersion()) {
            Intent intent = new Intent();
            String packageName = context.getPackageName();
            String action = packageName + ".action.book.single.download";

            intent.setAction(action);
            intent.putExtra("bookId", bookOriginalId);
            startActivity(intent);
            // 关闭之前的 页面
            finish();
        } else if (CommonUtils.isPrimaryVersion()) {
            Intent intent = new Intent();
            String packageName = context.getPackageName();
            // primary 版本增加详情页：SHOW_PRIMARY_DETAIL
            String action;
            boolean show_primary_detail = SPUtils.getInstance().getBoolean("SHOW_PRIMARY_DETAIL", false);
            DebugLog.d("show_primary_detail:" + show_primary_detail);
            if (show_primary_detail) {
                action = packageName + ".action.primary.bookDetails";
                intent.setAction(action);
                intent.putExtra("jrBookId", bookOriginalId);
                intent.putExtra("inner", true);
            } else {
                action = packageName + ".action.book.single.download";
                intent.setAction(action);
                intent.putExtra("bookId", bookOriginalId);
            }
            startActivity(intent);
            // 关闭之前的 页面
            finish();
        } else {
            // Other builds pop the top Weex page first, then open the details page and finish
            // after 100 ms.
            WeexPageManager.getInstance().finishTopPage();
            new Handler().postDelayed(() -> {
                DebugLog.d("MyLifecycleHandler openBookDetails");
                JrWeexUtils.openBookDetailsNew(context, bookOriginalId);
                // 关闭之前的 页面
                finish();
            }, 100);
        }
    }

    /**
     * A trailing ASCII or full-width comma means the AI's turn is not over. For example, "好的，"
     * gives false, so the mic stays down.
     */
    private boolean autoAiRecord() {
        return !showText.toString().endsWith(",") && !showText.toString().endsWith("，");
    }

    /**
     * closeAction is sent before the socket is closed, so it goes out while the connection still
     * exists.
     */
    private void closeWebSocket() {
        // 发 closeAction
        closeAiAction(mCurrentActionId);
        // 关闭websockt
        if (jrWebSocketClient != null) {
            jrWebSocketClient.close();
        }
    }

}
