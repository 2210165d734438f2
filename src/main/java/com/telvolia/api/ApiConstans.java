/*
 * Holds the endpoint paths and integer request-type tags used by the request code. ApiReader pairs
 * each path from here with one tag, and the tag travels with the request so a listener shared by
 * several requests can tell the responses apart. Host-dependent URLs are chosen by
 * TopControl.CURRENT_SERVER: 0 picks the test host, 1 the public test host and 2 the public host,
 * each passed through NetConstants.host. Some methods return bare method names rather than paths;
 * these are for the PEP services, whose prefix comes from getPEPUrlprefix.
 */
package com.telvolia.api;

import com.telvolia.corelib.util.TopControl;
import com.telvolia.util.NetConstants;

/**
 * 存放接口名称
 */
public class ApiConstans {
    public static final String PLATFORM = "android";

    /**
     * Request-type tags are handed to the request helpers alongside a path. They are not part of
     * the URL, and their numeric order has no meaning.
     */
    public static final int UPDATEFAVORITE = 38;

    public static final int READRECORD = 16;

    /**
     * Package-private tags can be reached only from classes in com.telvolia.api, such as
     * ApiReader.
     */
    static final int DELETE_BOOKRECORD = 41;
    /**
     * Two record-saving endpoints in ApiReader both use this tag, so their responses carry the
     * same request type.
     */
    public static final int UPDATE_BOOKRECORD_PAGE = 42;
    static final int SHARE_BOOKRECORD = 43;
    public static final int BOOKSIMILER = 47;//获取相似绘本
    public static final int FUNCTION_READER = 58;//获取绘本信息
    public static final int PHOTO_FRAMES = 49;
    public static final int PHOTO_TOSERVER = 50;
    static final int PHOTO_SHARE_FOREXPLORE = 51;
    public static final int TEST_QUERY_BOOKONE = 52;
    static final int LIKE_BOOK = 118;

    public static final int EVAL_FOLLOW_READ = 53;//测评ABCD使用
    public static final int DOWNLOAD_EVAL_FOLLOW_READ = 54;//测评ABCD使用
    public static final int CATCH_GHOST = 55;
    public static final int STORYCARD_AVAIBLE = 56;
    public static final int GET_STORYCARD = 57;
    public static final int UPLOAD_NOTEDATA = 59;
    public static final int DOWNLOAD_NOTEDATA = 60;

    public static final int ReadRecordCount = 20;


    /**
     * These paths are relative and are passed as they are to the request helpers. The share-URL
     * builders below instead prepend a host themselves.
     */
    static String favBook = "/api/server/book/favor";//喜欢

    public static String submitReadJob ="/api/os/readjob/book/finish";//提交阅读任务
    public static String getQuizInfo ="/api/os/quiz";//获取quiz
    public static String recommendBooks ="/api/os/recbooks/afteread";//阅读结束后推荐
    private static final String PEP_URL_PUBLIC = "http://ex.publisher.example";
    private static final String PEP_URL_PUBLIC_TEST = "http://test.ex.publisher.example";
    private static final String PEP_URL_TEST = "http://test.partner.example";
    public static final String FILE_DECRPT_TEMPFILE_SUFFIX = "_decryt";
    public static final String FILE_DECRPT_KEY = "<FILE_DECRYPT_KEY>";

    public static String getBookUnitListUrlPEP() {
        return "getebookuserdatabookunit";
    }
	//笔记上传
    public static String getUploadUserNoteDateUrl() {
        return "uploadebookuserdata";
    }
    //笔记下载
    public static String getDownloadUserNoteDataUrl() {
        return "getebookuserdata";
    }

    public static String getSearchUrlPEP() {
        return "searchebookuserdatatext";
    }

    public static String getUploadClipImg(){
        return "uploadebookclipfile";
    }

    public static String getOperInfo(){
        return "/api/server/book/getOperInfo";
    }


    static String getBookPageDelete(){ return "/api/server/ugc/operateRecording";
    }
    static String getBookPageDeleteForMangoBang(){ return "/wzber/ugc/operateRecording";
    }

    public static String getPEPUrlprefix() {

        // Any CURRENT_SERVER value other than 0, 1 or 2 falls through to the final return and
        // yields null.
        switch (TopControl.CURRENT_SERVER){
            case 1:
                return NetConstants.host(PEP_URL_PUBLIC_TEST);
            case 0:
                return NetConstants.host(PEP_URL_TEST);
            case 2:
                return NetConstants.host(PEP_URL_PUBLIC);
        }
        return null;
    }

    static String getOneBookDelete(){return "/api/server/ugc/deleteRecording";}

    static String getShareRecordUrl(){
        return "/api/server/ugc/saveShareAudio";
    }

    /**
     * Values are concatenated without URL encoding. For example, userId 7, bookId 12 and
     * countryCode CN give the JR base URL followed by
     * /apiweb/server/ugc/audio/bookshare?userId=7&bookId=12&countryCode=CN.
     */
    public static String getShareUrlForRecord(long userId, long bookId, String countryCode ){
        return NetConstants.getJrBaseUrl()+"/apiweb/server/ugc/audio/bookshare?userId="+userId+"&bookId="+bookId+"&countryCode="+countryCode;
    }

    private static String getShareUrlprefixForMongguobang(){
        // This is the same server switch as getPEPUrlprefix, but it selects the share host.
        switch (TopControl.CURRENT_SERVER){
            case 1:
                return NetConstants.host("http://testshare.booksite.example");
            case 0:
                return NetConstants.host("http://10.135.195.120:9898");
            case 2:
                return NetConstants.host("http://share.booksite.example");
        }
        return null;
    }

    public static String getShareUrlForRecordForMangoBang(long userId, long bookId, String countryCode ){
        // If the prefix is null, string concatenation places the text null in front of the path
        // instead of throwing.
        return getShareUrlprefixForMongguobang()+"/apiweb/server/ugc/audio/mgbBookshare?userId="+userId+"&bookId="+bookId+"&countryCode="+countryCode;
    }


    static String getBookSimiler(){return "/api/server/book/similar";}
    static String getBookReadInfo(){return "/api/server/book/getBookReadInfo";}
    static String getFollowReadEval(){return "/api/server/book/radioEval";}
    static String catchGhost(){return "/api/oper/hw/catch";}
    static String getAvaibleStoryCard(){return "/api/server/storycard/getAvailableStoryCard";}
    static String getStoryCard(){return "/api/server/storycard/gainStoryCard";}
    static String getUpdateNoteDatasForMangoBang(){return "/wzber/bud/uploadebookuserdata";}
    static String getDownloadNoteDatasForMangoBang(){return "/wzber/bud/getebookuserdata";}
    static String updateFavorite(){return "/api/book/favorUpdate";}

    public static String getBookOne() {
        return "/api/server/book/one";
    }
    static String getPhotoFramesUrl(){
        return "/api/ugc/plugin/frames";//获取相框接口
    }
    public static String getReaerRecordUrl(){
        return "/api/statis/synchronous";//同步阅读记录
    }
    static String getSharePhotoToServerUrl(){
        return "/api/ugc/picture/save";//照片上传到服务器
    }
    static String getShareUrlForExplore(){
        return "/api/ugc/picture/share";//照片分享
    }
    public static String getShareUrlForPhoto(long userId,long bookId,int activityId){
        // activityId is appended with no encoding, like the ids, so bookId 12 and activityId 3 end
        // the URL with bookId=12&activityId=3.
        return NetConstants.getJrBaseUrl()+"/apiweb/ugc/picture/outterShare?userId="+userId+"&bookId="+bookId+"&activityId="+activityId;
    }

    public static String getPracticeInfo() {
        return "/api/os/tc/pre/ifbookpre";
    }
}
