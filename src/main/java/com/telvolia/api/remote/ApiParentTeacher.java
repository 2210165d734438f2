/*
 * Builds request parameters for the teacher and parent reading screens and sends each request
 * through ApiHelper, using an endpoint from ApiConstans and a numeric request id. That id comes
 * back with the response to the given ApiResponseJsonListener, so a single listener can tell its
 * replies apart. Every static method creates a fresh HashMap, fills it under fixed keys and calls
 * getHandler or postHandler; most first read the account token from UserManager at call time and
 * put it under "pctoken". The class keeps no state between calls, so calls can be made in any
 * order.
 */
package com.telvolia.api.remote;

import android.text.TextUtils;

import com.telvolia.account.manager.UserManager;
import com.telvolia.api.ApiHelper;
import com.telvolia.api.interf.ApiResponseJsonListener;
import com.telvolia.parentteacher.bean.CommentContent;
import com.telvolia.util.TimeZoneUtil;
import com.telvolia.util.jsonParserUtils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds only static request builders and keeps no fields; the request id passed to ApiHelper is
 * the only link between a call and its response.
 */
public class ApiParentTeacher {

	/**
	 * 获取老师端首页数据
	 * 
	 * @param listener
	 */
	public static void indexChome(ApiResponseJsonListener listener) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pctoken", UserManager.newInstance().getAccountToken());
		// The request id is fixed at INDEX_HOME, so listeners recognise this reply by that
		// constant.
		ApiHelper.getHandler(ApiConstans.gettpHomeData(), map, ApiConstans.INDEX_HOME,
				listener);
	}
	
	/**
	 * 家长选书选中历史
	 * @param classId 
	 * @param f  索引
	 * @param bltime 时间戳
	 * @param tz 时区
	 * @param apiId
	 * @param listener
	 */
	public static void parentSelectChome(long classId, int f,
			String bltime, String tz, int apiId,
			ApiResponseJsonListener listener) {
		// The caller supplies apiId here, so the same endpoint can feed different handlers in one
		// listener.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pctoken", UserManager.newInstance().getAccountToken());
		// The class id goes under the key "kid", not "classid" as in the reading history and
		// report calls below.
		map.put("kid", classId);
		map.put("f", f);
		map.put("bltime", bltime);
		map.put("tz", tz);

		// The parameters are passed to getHandler, unlike the comment, basket and push calls,
		// which use postHandler.
		ApiHelper.getHandler(ApiConstans.gettpSelectData(), map, apiId,
				listener);
	}
	
	/**
	 * 老师推荐历史
	 * @param classId
	 * @param f  索引
	 * @param bltime 时间戳
	 * @param tz 时区
	 * @param apiId
	 * @param listener
	 */
	public static void TeacherSendChome(long classId, long f,
			String bltime, String tz, int apiId,
			ApiResponseJsonListener listener) {
		// Same parameter set as parentSelectChome, but f is a long here, so the map holds a boxed
		// Long rather than an Integer.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pctoken", UserManager.newInstance().getAccountToken());
		map.put("kid", classId);
		map.put("f", f);
		map.put("bltime", bltime);
		map.put("tz", tz);

		// As in parentSelectChome, the caller's apiId decides how the listener routes the reply.
		ApiHelper.getHandler(ApiConstans.gettpSendData(), map, apiId,
				listener);
	}
	
	
	/**
	 * 阅读历史记录
	 * @param classId
	 * @param f  索引
	 * @param bltime 时间戳
	 * @param tz 时区
	 * @param apiId
	 * @param listener
	 */
	public static void HsitoryBookChome(String classId, long f,
			String bltime, String tz, int apiId,
			ApiResponseJsonListener listener) {
		// Unlike the two calls above, classId is a String here and is sent under "classid".
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pctoken", UserManager.newInstance().getAccountToken());
		map.put("classid", classId);
		map.put("f", f);
		map.put("bltime", bltime);
		map.put("tz", tz);
		ApiHelper.getHandler(ApiConstans.gettpHistoyBookData(), map, apiId,
				listener);
	}

	/**
	 * 获取大主题数据
	 * 
	 * @param listener
	 */
	public static void getBookListToChoose(ApiResponseJsonListener listener) {
		
		// The only parameter sent is the token.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pctoken", UserManager.newInstance().getAccountToken());
		ApiHelper.getHandler(ApiConstans.getTpBookListToChoose(), map, ApiConstans.TP_LIB,
				listener);
	}

	/**
	 * 获取大主题下面书册数据
	 * 
	 * @param listener
	 *            id
	 */
	public static void getBookListFromThemeLib(
			ApiResponseJsonListener listener, long id) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The order of puts does not matter, because a HashMap keeps no insertion order.
		map.put("id", id);
		map.put("pctoken", UserManager.newInstance().getAccountToken());
		ApiHelper.getHandler(ApiConstans.getTpBookListFromThemeLib(), map, ApiConstans.TP_THEME_LIB_BOOKS,
				listener);
	}

	/**
	 * 获取系列书
	 * 
	 * @param listener
	 *            id
	 */
	public static void getBookListFromSeriesLib(
			ApiResponseJsonListener listener, long id) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Same parameter shape as the theme call. Only the endpoint and the request id differ.
		map.put("id", id);
		map.put("pctoken", UserManager.newInstance().getAccountToken());
		ApiHelper.getHandler(ApiConstans.getTpBookListFromSeriesLib(), map, ApiConstans.TP_SERIES_LIB_BOOKS,
				listener);

	}

	/**
	 * 获取推荐书
	 * 
	 * @param listener
	 *            id
	 */
	public static void getBookListFromRecommendLib(
			ApiResponseJsonListener listener, long id) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Same parameter shape as the theme call. Only the endpoint and the request id differ.
		map.put("id", id);
		map.put("pctoken", UserManager.newInstance().getAccountToken());
		ApiHelper.getHandler(ApiConstans.getTpBookListFromRecommendLib(), map,
				ApiConstans.TP_RECOMMEND_LIB_BOOKS, listener);
	}

	/**
	 * 获取年龄书
	 * 
	 * @param listener
	 *            id
	 */
	public static void getBookListFromAgeLib(ApiResponseJsonListener listener,
			long id) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Same parameter shape as the theme call. Only the endpoint and the request id differ.
		map.put("id", id);
		map.put("pctoken", UserManager.newInstance().getAccountToken());
		ApiHelper.getHandler(ApiConstans.getTpBookListFromAgeLib(), map, ApiConstans.TP_AGE_LIB_BOOKS,
				listener);
	}

	/**
	 * 获取年级书
	 * 
	 * @param listener
	 *            id
	 */
	public static void getBookListFromGradeLib(
			ApiResponseJsonListener listener, long id) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Same parameter shape as the theme call. Only the endpoint and the request id differ.
		map.put("pctoken", UserManager.newInstance().getAccountToken());
		map.put("id", id);
		ApiHelper.getHandler(ApiConstans.getTpBookListFromGradeLib(), map, ApiConstans.TP_GRADE_LIB_BOOKS,
				listener);
	}
	/**
	 * 获取英文书
	 * 
	 * @param listener
	 *            id
	 */
	public static void getBookListFromEnglishLib(
			ApiResponseJsonListener listener, long id) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pctoken", UserManager.newInstance().getAccountToken());
		map.put("id", id);
		// "bklang" is always "en" here, which sets this call apart from the other library calls
		// that send only id and token.
		map.put("bklang", "en");
		ApiHelper.getHandler(ApiConstans.getTpBookListFromEnglishLib(), map, ApiConstans.TP_ENG_LIB_BOOKS,
				listener);
	}

	/**
	 * 获取更多页的英文书
	 * 
	 * @param url
	 * @param listener
	 *            id
	 */
	public static void getBookListForMorePage(String url,
			ApiResponseJsonListener listener, long id) {
		// Sends the same token, id and "en" language parameters as getBookListFromEnglishLib, but
		// to a URL the caller gives and under TP_MORE_LIB_BOOKS.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pctoken", UserManager.newInstance().getAccountToken());
		map.put("id", id);
		map.put("bklang", "en");
		// The url is used unchanged, so the caller must pass a complete endpoint.
		ApiHelper.getHandler(url, map, ApiConstans.TP_MORE_LIB_BOOKS, listener);
	}

	/**
	 * 获取分级阅读书册
	 * 
	 * @param listener
	 *            id
	 */
	public static void getBookListFromLevelLib(
			ApiResponseJsonListener listener, long id) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("id", id);
		map.put("pctoken", UserManager.newInstance().getAccountToken());
		ApiHelper.getHandler(ApiConstans.getTpBookListFromLevelLib(), map, ApiConstans.TP_LEVEL_LIB_BOOKS,
				listener);

	}

	/**
	 * 获取书详情
	 * 
	 * @param listener
	 *            bid
	 */
	public static void showBookDetail(ApiResponseJsonListener listener,
			String bid) {
		// bid is a String and is passed through unchanged under "bid".
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pctoken", UserManager.newInstance().getAccountToken());
		map.put("bid", bid);
		ApiHelper.getHandler(ApiConstans.getBookDetail(), map, ApiConstans.BOOKDETAIL, listener);
	}

	/**
	 * 获取评论列表
	 * 
	 * @param listener
	 *            bid
	 */
	public static void showCommentList(String bid, Integer f, Integer cid,
			ApiResponseJsonListener listener) {
		Map<String, Object> map = new HashMap<String, Object>();
		// Request id COMMENTLIST tags the reply for the listener.
		map.put("pctoken", UserManager.newInstance().getAccountToken());
		map.put("bid", bid);
		// f and cid are Integer objects, so a null from the caller is stored in the map as null
		// instead of causing an unboxing error.
		map.put("f", f);
		map.put("cid", cid);
		ApiHelper.getHandler(ApiConstans.getCommentList(), map, ApiConstans.COMMENTLIST, listener);
	}

	/**
	 * 发送评论
	 * 
	 * @param contentBean
	 * @param listener
	 */
	public static void sendComment(CommentContent contentBean,
			ApiResponseJsonListener listener) {
		// contentBean must not be null. Its getters are called directly, so a null bean throws
		// before any request is sent.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pctoken", UserManager.newInstance().getAccountToken());
		map.put("bid", contentBean.getBid());
		map.put("comment", contentBean.getComment());
		// Book id, comment text and score are copied from the bean at call time. Later changes to
		// the bean do not affect this request.
		map.put("score", contentBean.getScore());
		ApiHelper.postHandler(ApiConstans.getComment(), map, ApiConstans.COMMENT, listener);
	}

	/**
	 * 点赞
	 * 
	 * @param cmt_id
	 * @param flg
	 * @param listener
	 */
	public static void sendCommentPraise(Integer cmt_id, Integer flg,
			ApiResponseJsonListener listener) {
		// Rebuilds the map for each praise request; nothing is shared between calls.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pctoken", UserManager.newInstance().getAccountToken());
		// The Java parameters cmt_id and flg are sent under the keys "cmtid" and "flag".
		map.put("cmtid", cmt_id);
		map.put("flag", flg);
		ApiHelper.postHandler(ApiConstans.getCommentPraise(), map, ApiConstans.COMMENTPRAISE, listener);
	}

	/**
	 * 加入购物车
	 * 
	 * @param listener
	 *            ids
	 */
	public static void selectBooksToBasket(ApiResponseJsonListener listener,
			String ids) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pctoken", UserManager.newInstance().getAccountToken());
		// ids is one string sent as the caller built it; no joining or checks happen here.
		map.put("ids", ids);
		ApiHelper.postHandler(ApiConstans.addBookToBasket(), map, ApiConstans.TP_ADD_TO_BASKET, listener);
	}

	/**
	 * 获取购物车中列表
	 * 
	 * @param listener
	 */
	public static void getBasketBookList(ApiResponseJsonListener listener) {
		// The only parameter sent is the token.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pctoken", UserManager.newInstance().getAccountToken());
		ApiHelper.getHandler(ApiConstans.getBasketList(), map, ApiConstans.TP_GET_PRELIST, listener);
	}

	/**
	 * 获取孩子列表
	 * 
	 * @param listener
	 */
	public static void getKidList(ApiResponseJsonListener listener) {
		// The only parameter sent is the token.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pctoken", UserManager.newInstance().getAccountToken());
		ApiHelper.getHandler(ApiConstans.getKidList(), map, ApiConstans.TP_GET_KIDLIST, listener);
	}

	/**
	 * 获取班级列表
	 * 
	 * @param listener
	 */
	public static void getClassList(ApiResponseJsonListener listener) {
		// The only parameter sent is the token.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pctoken", UserManager.newInstance().getAccountToken());
		ApiHelper.getHandler(ApiConstans.getClassList(), map, ApiConstans.TP_GET_ClASSLIST, listener);
	}

	/**
	 * 推送书
	 * 
	 * @param listener
	 * @param pre_ids
	 * @param tids
	 * @param group_ids
	 * @param effective
	 * @param f
	 */

	public static void pushBooks(ApiResponseJsonListener listener,
			String pre_ids, String tids, String group_ids, String effective,
			boolean f) {

		// Builds the push request, where some keys are optional and others are always present.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pctoken", UserManager.newInstance().getAccountToken());
		map.put("ids", pre_ids);

		// TextUtils.isEmpty is true for both null and "", so "groups" is left out entirely rather
		// than sent empty. For example, group_ids "" adds no key.
		if (!TextUtils.isEmpty(group_ids)) {
			map.put("groups", group_ids);
		}

		// "tids" is always put, even when the caller passes null or an empty string.
		map.put("tids", tids);
		// The boolean is sent as a number: true becomes 1 and false becomes 0.
		map.put("f", f ? 1 : 0);
		// "effective" follows the same rule as "groups" and is put only when it is non-null and
		// non-empty.
		if (!TextUtils.isEmpty(effective)) {
			map.put("effective", effective);
		}

		ApiHelper.postHandler(ApiConstans.pushBooks(), map, ApiConstans.TP_PUSH_BOOKS, listener);
	}

	public static void removeBooksFromPrelist(
			ApiResponseJsonListener listener, String pre_ids) {

		// Uses the same "ids" key as selectBooksToBasket and pushBooks, with the string passed
		// through unchanged.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pctoken", UserManager.newInstance().getAccountToken());
		map.put("ids", pre_ids);
		ApiHelper.postHandler(ApiConstans.removeBooksFromPrelist(), map, ApiConstans.TP_REMOVE_BOOKFROMPRELIST,
				listener);
	}

	/**
	 * 获取班级阅读概况
	 */

	public static void showGeneral(long classId,
			ApiResponseJsonListener listener, int type) {
		// classid and type are passed through as given. How type is read is up to the endpoint.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pctoken", UserManager.newInstance().getAccountToken());
		map.put("classid", classId);
		map.put("type", type);

		ApiHelper.getHandler(ApiConstans.getGeneral(), map, ApiConstans.TP_GET_GENERAL, listener);
	}

	/**
	 * 获取阅读虫
	 */

	public static void getBookWormList(long classId, String r,
			ApiResponseJsonListener listener, int type) {
		// r is a String passed through unchanged alongside classid and type.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pctoken", UserManager.newInstance().getAccountToken());
		map.put("classid", classId);
		map.put("r", r);
		map.put("type", type);
		ApiHelper.getHandler(ApiConstans.getBookWorm(), map, ApiConstans.TP_GET_BOOKOWRM, listener);
	}

	/**
	 * 获取阅读力
	 */

	public static void getWillPowerList(long classId, String r,
			ApiResponseJsonListener listener, int type) {
		// Same parameter set as getBookWormList. Only the endpoint and the request id differ.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pctoken", UserManager.newInstance().getAccountToken());
		map.put("classid", classId);
		map.put("r", r);
		map.put("type", type);
		ApiHelper.getHandler(ApiConstans.getWillPower(), map, ApiConstans.TP_GET_WILLPOWER, listener);
	}

	/**
	 * 阅读报告历史记录
	 */

	public static void getReadReportHistoryList(long classId,
			ApiResponseJsonListener listener, int type) {
		// Same classid and type pair as showGeneral, sent to the report history endpoint.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pctoken", UserManager.newInstance().getAccountToken());
		map.put("classid", classId);
		map.put("type", type);
		ApiHelper.getHandler(ApiConstans.getReadReportHistory(), map, ApiConstans.TP_GET_READREPORTHISTORY,
				listener);
	}

	/**
	 * 阅读书籍favor， bltime， classid， tz
	 * 
	 * @param listener
	 */

	public static void getBookListReport(long classId, Integer favor,
			String bltime, ApiResponseJsonListener listener, int type) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pctoken", UserManager.newInstance().getAccountToken());
		map.put("classid", classId);
		// The favor argument goes under the key "f".
		map.put("f", favor);
		map.put("bltime", bltime);
		map.put("type", type);
		// The time zone comes from the device's current setting through TimeZoneUtil, not from the
		// caller as in the history calls above.
		String timeZone = TimeZoneUtil.getCurrentTimeZone();
		map.put("tz", timeZone);
		ApiHelper.getHandler(ApiConstans.getBookListReadReport(), map, ApiConstans.TP_GET_BOOKLISTREPORT,
				listener);
	}

	/**
	 * 学生阅读详情统计
	 * 
	 * @param listener
	 */
	public static void getReadingDetial(ApiResponseJsonListener listener,
			long tuid, int bitf, String rtime, String tz) {
		// bitf is sent under "f" and rtime under "rtime". The caller supplies the time zone.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pctoken", UserManager.newInstance().getAccountToken());
		map.put("tuid", tuid);
		map.put("f", bitf);
		map.put("rtime", rtime);
		map.put("tz", tz);
		// The request id is the literal 52 rather than an ApiConstans field, so a listener must
		// compare against 52 to match this reply.
		ApiHelper.getHandler(ApiConstans.getReadingDetial(), map, 52, listener);
	}

	/**
	 * 阅读总数
	 * 
	 * @param listener
	 * @param uids
	 *            student ids
	 */

	public static void getBookReadComplete(long classId, String bltime,
			int[] uids, ApiResponseJsonListener listener, int type) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("pctoken", UserManager.newInstance().getAccountToken());
		map.put("classid", classId);
		map.put("bltime", bltime);
		// The int array is turned into one string by StringUtil.getIntArrayString before it is put
		// under "uids".
		String uids_string = StringUtil.getIntArrayString(uids);
		map.put("uids", uids_string);
		// The current device time zone is read at call time, as in getBookListReport.
		String timeZone = TimeZoneUtil.getCurrentTimeZone();
		map.put("tz", timeZone);
		map.put("type", type);
		ApiHelper.getHandler(ApiConstans.getUnCompleteReport(), map, ApiConstans.TP_GET_BOOKREADCOMPLETE,
				listener);
	}

	/**
	 * 老师搜索
	 * 
	 * @param word
	 * @param pageIndex
	 * @param listener
	 */
	public static void searchBook(String word, int pageIndex,
			ApiResponseJsonListener listener) {
		// No token is added, so this request carries only the search word and page index.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("word", word);
		map.put("pageIndex", pageIndex);
		ApiHelper.postHandler(ApiConstans.getTpSearchBookUrl(), map, ApiConstans.TP_SEARCH_BOOK,
				listener);
	}

	/**
	 * 老师筛选
	 * 
	 * @param listener
	 */
	public static void searchFilterInitTp(ApiResponseJsonListener listener) {
		// Posts an empty map, so the request has no parameters and no token.
		HashMap<String, Object> map = new HashMap<String, Object>();
		ApiHelper.postHandler(ApiConstans.getTpSearchFilterInitUrl(), map, ApiConstans.TP_SEARCH_FILTER_INIT,
				listener);
	}

	/**
	 * 老师筛选选取级别
	 * 
	 * @param listener
	 */
	public static void searchFilterOpchg(Map<String, Object> map,
			ApiResponseJsonListener listener) {
		// The caller's map is posted as it is. The caller decides every key, including whether a
		// token is present.
		ApiHelper.postHandler(ApiConstans.getTpSearchFilterOpchgUrl(), map,
				ApiConstans.TP_SEARCH_FILTER_OPCHG, listener);
	}

	/**
	 * 老师筛选获取书本列表
	 * 
	 * @param listener
	 */
	public static void searchFilterList(Map<String, Object> map, int pageIndex,
			ApiResponseJsonListener listener) {
		// A null map is replaced with a new one, so the call still posts with just the page index.
		if (null == map) {
			map = new HashMap<String, Object>();
		}
		// A non-null map from the caller is changed in place. Its existing "pageIndex" is
		// overwritten, so the same filter map can be reused for later pages.
		map.put("pageIndex", pageIndex);
		ApiHelper.postHandler(ApiConstans.getTpSearchFilterListUrl(), map, ApiConstans.TP_SEARCH_FILTER_LIST,
				listener);
	}

	/**
	 * 取消推荐书册
	 * 
	 * @param listener
	 */
	public static void cancelBooklist(long tid, String effective,
			ApiResponseJsonListener listener) {
		Map<String, Object> map = new HashMap<String, Object>();
		// No token is added here. tid and effective are sent as given, and a null effective is
		// stored as null.
		map.put("tid", tid);
		map.put("effective", effective);
		ApiHelper.postHandler(ApiConstans.getCancelBookList(), map, ApiConstans.TP_CANCEL_BKLIST,
				listener);
	}
	/**
	 * 书籍阅读记录完成情况 bltime， classId， tz
	 * 
	 * @param listener
	 */

	public static void getBookRecorderComplete(long classId, String bltime,
			ApiResponseJsonListener listener, int type) {
		Map<String, Object> map = new HashMap<String, Object>();
		// The class id goes under "classId" in camel case, while the report calls above use
		// "classid".
		map.put("classId", classId);
		map.put("bltime", bltime);
		String timeZone = TimeZoneUtil.getCurrentTimeZone();
		map.put("tz", timeZone);
		map.put("type", type);
		// Unlike the other report calls, this one uses postHandler and sends no token.
		ApiHelper.postHandler(ApiConstans.getBookRecord(), map, ApiConstans.TP_RECORDER_BKLIST,
				listener);

	}
}
