/*
 * Builds and sends the book-related API calls. Most methods fill a parameter map from their
 * arguments and hand it, with a path and a request-type tag from ApiConstans, to ApiRequestHelper,
 * whose listener then receives the result. Three methods instead build a ViseHttp POST against the
 * JR base URL themselves. The word lookup wraps the raw body into an ApiResponseData. The two
 * follow-read calls parse the body with HttpRequest.parseData, run HttpRequest.dealCommon, and
 * return a result tagged with its request type through a CommonCallback.
 */
package com.telvolia.api;

import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.api.interf.CommonCallback;
import com.telvolia.corelib.SuperApplication;
import com.telvolia.corelib.http.HttpRequest;
import com.telvolia.corelib.http.HttpUtils;
import com.telvolia.corelib.http.ViseHttp;
import com.telvolia.corelib.http.callback.ACallback;
import com.telvolia.corelib.http.request.PostRequest;
import com.telvolia.corelib.util.DebugLog;
import com.telvolia.corelib.util.NetWorkUtil;
import com.telvolia.util.NetConstants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 关于获取绘本信息的请求
 * */
public class ApiReader {

    /*
     * 查询单词释义
     * */
    public static void getWordDict(Map<String, Object> params, final ApiResponseJsonListener listener) {
        // With no connection the listener gets error and no request is sent.
        if (!NetWorkUtil.isConnected(SuperApplication.newInstance().getApplicationContext())) {
            if (listener != null) {
                listener.error(new ApiResponseData());
            }
            return;
        }
        // Caller params are added after the common parameters. The path is relative, and the base
        // URL is set explicitly on this request.
        PostRequest httpRequest = ViseHttp.POST("/dictionary/common/word").baseUrl(NetConstants.getJrBaseUrl()).addParams(HttpUtils.getJrCommonParams()).addParams(params);
        httpRequest.request(new ACallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    DebugLog.d(data);
                    ApiResponseData apiResponseData = new ApiResponseData();
                    // The flag is set to 1 here rather than read from the body, and the whole body
                    // becomes retinfo. Any JSON body, including one describing a server-side
                    // error, therefore reaches success.
                    apiResponseData.setFlag(1);
                    apiResponseData.setRetinfo(new JSONObject(data));
                    if (listener != null) {
                        listener.success(apiResponseData);
                    }
                } catch (Exception e) {
                    // A body that is not JSON is logged, and the listener gets error.
                    e.printStackTrace();
                    if (listener != null) {
                        ApiResponseData errorData = new ApiResponseData();
                        errorData.setMessage(e.getMessage());
                        listener.error(errorData);
                    }
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                if (listener != null) {
                    ApiResponseData apiResponseData = new ApiResponseData();
                    // The transport error code goes into flag and the error text into message.
                    apiResponseData.setFlag(errCode);
                    apiResponseData.setMessage(errMsg);
                    listener.error(apiResponseData);
                }
            }
        });
    }

    /**
     * POSTs bookId and the action string, unchanged, to the favorite-update path, tagged
     * UPDATEFAVORITE.
     */
    public static void updateFavorte(long bookId, String act, ApiResponseJsonListener apiResponseJsonListener) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("bookId", bookId);
        params.put("action", act);
        ApiRequestHelper.postHandler(ApiConstans.updateFavorite(), params, ApiConstans.UPDATEFAVORITE, apiResponseJsonListener);
    }


    /*
     * 保存和删除，一个书的指定页
     * @param bookId,saveList，deleteList
     * */
    public static void saveAndDeleteRecordingByPage(long bookId,String saveList, String deleteList, ApiResponseJsonListener apiResponseJsonListener){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("bookId", bookId);
        params.put("saveList", saveList);//|#分割
        params.put("deleteList", deleteList);
        ApiRequestHelper.postHandler(ApiConstans.getBookPageDelete(), params, ApiConstans.UPDATE_BOOKRECORD_PAGE, apiResponseJsonListener);
    }

    /*
     * 删除指定一个绘本的所有录音
     * @param bookId
     * */
    public static void deleteRecordingByBook(long bookId, ApiResponseJsonListener apiResponseJsonListener){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("bookId", bookId);
        // Only bookId is sent, so every recording of that book is targeted at once. The request is
        // tagged DELETE_BOOKRECORD.
        ApiRequestHelper.postHandler(ApiConstans.getOneBookDelete(), params, ApiConstans.DELETE_BOOKRECORD, apiResponseJsonListener);
    }


    /*
     * 分享一个绘本的所有录音
     * @param shareTo 分享到内站还是外站名字INNER,OUTER
     * */
    public static void shareRecording(long bookId, boolean isInnerShare, String actCode,String shareTitle,ApiResponseJsonListener apiResponseJsonListener){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("bookId", bookId);
        params.put("actCode",actCode );
        params.put("shareTitle",shareTitle);
        // The boolean becomes the shareTo string: true sends INNER and false sends OUTER. actCode
        // and shareTitle go through unchanged.
        params.put("shareTo", isInnerShare?"INNER":"OUTER");
        ApiRequestHelper.postHandler(ApiConstans.getShareRecordUrl(), params, ApiConstans.SHARE_BOOKRECORD, apiResponseJsonListener);
    }

    /*
     * 获取该绘本相似绘本list
     * @param bookId
     * */
    public static void getBookSimilar(long bookId, ApiResponseJsonListener apiResponseJsonListener){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("bookId", bookId);
        params.put("bookSub", false);//是否分页从头开始到bookNum,
        // GETs similar books with bookSub false and no count. The overload below adds booksNum to
        // say how many books to fetch.
        ApiRequestHelper.getHandler(ApiConstans.getBookSimiler(), params, ApiConstans.BOOKSIMILER, apiResponseJsonListener);
    }
    public static void getBookSimilar(long bookId,int bookNum, ApiResponseJsonListener apiResponseJsonListener){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("bookId", bookId);
        params.put("booksNum",bookNum );//获取的绘本数
        params.put("bookSub", false);//是否分页从头开始到bookNum,
        // Both overloads share the same path, the same bookSub value and the same BOOKSIMILER tag,
        // so a listener cannot tell which overload answered.
        ApiRequestHelper.getHandler(ApiConstans.getBookSimiler(), params, ApiConstans.BOOKSIMILER, apiResponseJsonListener);
    }
    /*
     * 获取该绘本伴读点读等功能信息
     * @param bookId
     * */
    public static void getBookReadInfo(long bookId, ApiResponseJsonListener apiResponseJsonListener){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("bookId", bookId);
        // GETs the reading-function info for one book, tagged FUNCTION_READER.
        ApiRequestHelper.getHandler(ApiConstans.getBookReadInfo(), params, ApiConstans.FUNCTION_READER, apiResponseJsonListener);
    }
    /*
     * 边框列表
     * @param bookId
     * */
    public static void getPhotoFrames(long bookId, ApiResponseJsonListener apiResponseJsonListener){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("bookId", bookId);
        // POSTs bookId to the frame list path, tagged PHOTO_FRAMES.
        ApiRequestHelper.postHandler(ApiConstans.getPhotoFramesUrl(), params, ApiConstans.PHOTO_FRAMES, apiResponseJsonListener);
    }
    /*
     * 照片作品上传云端
     * @param activityId
     * @param photoList 名字（图片数组内转成String传过来的）
     * */
    public static void taskToServer(int activityId, String photoList,ApiResponseJsonListener apiResponseJsonListener){
        Map<String, Object> params = new HashMap<String, Object>();
        // For example, two works of book 001 would be sent as 001_01;001_02.
        params.put("photoList", photoList);//(由多个作品分号区分，作品为绘本名分下划线做品，如001_01)
        params.put("activityId",activityId );
        ApiRequestHelper.postHandler(ApiConstans.getSharePhotoToServerUrl(), params, ApiConstans.PHOTO_TOSERVER, apiResponseJsonListener);
    }
    /*
     * 照片作品分享到创作展示区
     * @param bookNum
     * @param exploitNum
     * */
    public static void sharePhoto(int hurdleNo,int  exploitNum,long bookNum ,ApiResponseJsonListener apiResponseJsonListener){
        Map<String, Object> params = new HashMap<String, Object>();
        // The argument names and the sent keys differ: bookNum goes out as bookId, and exploitNum
        // as activityId. So sharePhoto(2, 5, 12L, l) sends hurdleNo 2, activityId 5 and bookId 12.
        params.put("bookId", bookNum);
        params.put("activityId",exploitNum );
        params.put("hurdleNo",hurdleNo );
        ApiRequestHelper.postHandler(ApiConstans.getShareUrlForExplore(), params, ApiConstans.PHOTO_SHARE_FOREXPLORE, apiResponseJsonListener);
    }
    //上传跟读原始数据
    public static void uploadFollowReadDataToServer(String evalJsonStr,String userdata, final CommonCallback<ApiResponseDataWithUserData> listener) {
        // The replace removes the JR base URL only if the path contains it, and trim drops
        // surrounding spaces. Only evalJsonStr and the common parameters are sent; userdata stays
        // local.
        PostRequest httpRequest = ViseHttp.POST(ApiConstans.getFollowReadEval().replace(NetConstants.getJrBaseUrl(),"").trim()).baseUrl(NetConstants.getJrBaseUrl()).addParam("evalJsonStr",evalJsonStr).addParams(HttpUtils. getJrCommonParams());
        httpRequest.request(new ACallback<String>() {
            @Override
            public void onSuccess(String data) {
                ApiResponseData apiResponse = HttpRequest.parseData(data);
                ApiResponseDataWithUserData temp = new ApiResponseDataWithUserData();
                // userdata is not sent. It is echoed back in the result, alongside the flag and
                // retinfo parsed from the body.
                temp.setUserData(userdata);
                temp.setRquestType(ApiConstans.EVAL_FOLLOW_READ);
                temp.setFlag(apiResponse.getFlag());
                temp.setRetinfo(apiResponse.getRetinfo());
                // dealCommon runs on the parsed response before the listener is called.
                HttpRequest.dealCommon(apiResponse);
                if (listener != null) {
                    listener.onSuccess(temp);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ApiResponseDataWithUserData temp = new ApiResponseDataWithUserData();
                temp.setUserData(userdata);
                temp.setRquestType(ApiConstans.EVAL_FOLLOW_READ);
                temp.setMessage(errMsg);
                temp.setFlag(0);
                if (listener != null) {
                    listener.onFailed(errCode, errMsg);
                }
            }
        });
    }

    //下载跟读数据
    public static void DownlaodFollowReadDataFromServer(long bookId, int pageIndex, final CommonCallback<ApiResponseDataWithUserData> listener) {
        // Posts to the same radioEval path as the upload. It differs only in sending bookId and
        // pageIndex instead of evalJsonStr, and in tagging the result DOWNLOAD_EVAL_FOLLOW_READ.
        PostRequest httpRequest = ViseHttp.POST(ApiConstans.getFollowReadEval().replace(NetConstants.getJrBaseUrl(),"").trim()).baseUrl(NetConstants.getJrBaseUrl()).addParam("bookId",bookId).addParam("pageIndex",pageIndex).addParams(HttpUtils.getJrCommonParams());
        httpRequest.request(new ACallback<String>() {
            @Override
            public void onSuccess(String data) {
                ApiResponseData apiResponse = HttpRequest.parseData(data);
                ApiResponseDataWithUserData temp = new ApiResponseDataWithUserData();
                temp.setRquestType(ApiConstans.DOWNLOAD_EVAL_FOLLOW_READ);
                // Only flag and retinfo are copied from the parsed response; its message is not
                // carried over.
                temp.setFlag(apiResponse.getFlag());
                temp.setRetinfo(apiResponse.getRetinfo());
                HttpRequest.dealCommon(apiResponse);
                if (listener != null) {
                    listener.onSuccess(temp);
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                ApiResponseDataWithUserData temp = new ApiResponseDataWithUserData();
                temp.setRquestType(ApiConstans.DOWNLOAD_EVAL_FOLLOW_READ);
                temp.setMessage(errMsg);
                temp.setFlag(0);
                if (listener != null) {
                    listener.onFailed(errCode, errMsg);
                }
            }
        });
    }

    public static void CatchGhost(int gId, ApiResponseJsonListener apiResponseJsonListener){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("gId", gId);//捉到的鬼魂id
        // POSTs the caught ghost id, tagged CATCH_GHOST.
        ApiRequestHelper.postHandler(ApiConstans.catchGhost(), params, ApiConstans.CATCH_GHOST, apiResponseJsonListener);
    }


    //当前绘本是否需要显示故事卡
    public static void NeedShowStoryCard(long bookId,ApiResponseJsonListener apiResponseJsonListener){

        Map<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);

        // Sent as a GET with only bookId, tagged STORYCARD_AVAIBLE.
        ApiRequestHelper.getHandler(ApiConstans.getAvaibleStoryCard(),params,ApiConstans.STORYCARD_AVAIBLE,apiResponseJsonListener);

    }
    //获得故事卡
    public static void getStoryCard(String cardCode,int cardPieceNums,ApiResponseJsonListener apiResponseJsonListener){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cardCode", cardCode);
        params.put("cardPieceNums", cardPieceNums);
        // POSTs the card code with its piece count, tagged GET_STORYCARD.
        ApiRequestHelper.postHandler(ApiConstans.getStoryCard(), params, ApiConstans.GET_STORYCARD, apiResponseJsonListener);
    }
    //上传笔记到芒果棒云端
    public static void uploadNoteDataForMangoBang(JSONArray updated,JSONArray deleted,ApiResponseJsonListener apiResponseJsonListener){
        Map<String, Object> params = new HashMap<String, Object>();
        // The JSONArray objects go into the map as they are; how they are serialized is up to
        // HttpRequest.POST.
        params.put("updated", updated);//最新进行编辑的笔记列表
        params.put("deleted", deleted);//最新进行删除的笔记列表
        ApiRequestHelper.postHandler(ApiConstans.getUpdateNoteDatasForMangoBang(), params, ApiConstans.UPLOAD_NOTEDATA, apiResponseJsonListener);
    }
    //从芒果棒云端下载笔记
    public static void downloadNoteDataForMangoBang(String bookId, String pageId, long ts, ApiResponseJsonListener apiResponseJsonListener){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("bookId", bookId);//书的id
        params.put("pageId", pageId);//书页id
        params.put("ts", ts);//上次同步时间戳
        // bookId and pageId are strings here, unlike the long bookId used elsewhere in this class.
        ApiRequestHelper.postHandler(ApiConstans.getDownloadNoteDatasForMangoBang(), params, ApiConstans.DOWNLOAD_NOTEDATA, apiResponseJsonListener);
    }
    /*
     * 保存和删除，一个书的指定页（芒果棒：保存录音后上传到云端）
     * @param bookId,saveList，deleteList
     * */
    public static void saveAndDeleteForManguoBang(long bookId,String saveList, String deleteList, ApiResponseJsonListener apiResponseJsonListener){
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("bookId", bookId);
        params.put("saveList", saveList);//|#分割
        params.put("deleteList", deleteList);
        // Takes the same parameters as saveAndDeleteRecordingByPage but sends them to the /wzber
        // path. It shares that method's UPDATE_BOOKRECORD_PAGE tag, so a listener cannot tell the
        // two apart by tag alone.
        ApiRequestHelper.postHandler(ApiConstans.getBookPageDeleteForMangoBang(), params, ApiConstans.UPDATE_BOOKRECORD_PAGE, apiResponseJsonListener);
    }

    /*
     * 喜欢绘本接口
     * @param bookId,like
     * */
    public static void favBook(long bookId, int like, ApiResponseJsonListener apiResponseJsonListener) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("bookId", bookId);
        params.put("like", like);
        // Sent as a GET with the like value as given, tagged LIKE_BOOK. The path comes from the
        // favBook field rather than a getter.
        ApiRequestHelper.getHandler(ApiConstans.favBook, params,ApiConstans.LIKE_BOOK,apiResponseJsonListener);
    }
}
