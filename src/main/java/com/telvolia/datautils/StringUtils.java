/*
 * Checks a user's rights to a book against the account held by UserManager. checkVipTimeIn matches
 * the book's pay styles against the user's own, family and school VIP records and their time
 * windows. getIsBought scans the list of bought book ids. getDiffrent works out which parts still
 * need downloading and stores that list on the book.
 */
package com.telvolia.datautils;

import android.text.TextUtils;

import com.telvolia.account.bean.AuthorInfo;
import com.telvolia.account.manager.UserManager;
import com.telvolia.bean.Books;
import com.telvolia.bean.Parts;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StringUtils {

	/**检查VIP是否在有效期内*/
	public static boolean checkVipTimeIn(Books book) {
		boolean validAuthor = false;
		if(book != null && book.getBookSub() != null && book.getBookSub().getPayStyle() != null){
			validAuthor = checkVip(book.getBookSub().getPayStyle().getOwnStyle());
		}
		return validAuthor;
	}

	/**
	 * Returns true for the first pay style that any of the three VIP records holds with a current
	 * window. Any exception, such as one from a null account, yields false.
	 */
	private static boolean checkVip(JSONArray jsonArray){
		try {
			AuthorInfo authorInfo = UserManager.newInstance().getAuthorInfo();
			JSONObject vipJson = authorInfo.getSelfVip();
			JSONObject familyJson = authorInfo.getFamilyVip();
			JSONObject schoolJson = authorInfo.getSchoolVip();
			for (int i = 0; i < jsonArray.length(); i++) {
				String item = jsonArray.optString(i);
				if (vipJson != null && vipJson.has(item) && getVipTimeIn(vipJson, item)) {
					return true;
				}
				if (familyJson != null && familyJson.has(item) && getVipTimeIn(familyJson, item)) {
					return true;
				}
				if (schoolJson != null && schoolJson.has(item) && getVipTimeIn(schoolJson, item)) {
					return true;
				}
			}
			return false;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private static boolean getVipTimeIn(JSONObject vipInfo, String type) {
		long now = System.currentTimeMillis();
		JSONObject jo = vipInfo.optJSONObject(type);
		// Both bounds are exclusive and are compared with the epoch-millisecond clock: with
		// limitStart 1000, limitEnd 5000 and now 3000 the window is open, and at now 5000 it is
		// closed.
		if (jo != null && jo.has("limitStart") && jo.has("limitEnd")
				&& (jo.optLong("limitEnd") > now)
				&& (jo.optLong("limitStart") < now)) {

			return true;
		}
		return false;
	}


	public static boolean getIsBought(long bookId) {
		AuthorInfo authorInfo = UserManager.newInstance().getAuthorInfo();
		if (authorInfo == null) {
			return false;
		}
		String buyBooksStr = authorInfo.getBoughtBookIds();
		if (TextUtils.isEmpty(buyBooksStr)) {
			return false;
		}
		// Ids are matched as exact strings, so an entry with a leading space, such as " 12", does
		// not match book 12.
		String[]  buyBooksIds = buyBooksStr.split(",");
		for (String buyBookId : buyBooksIds) {
			if (buyBookId.equals(String.valueOf(bookId))) {
				return true;
			}
		}
		return false;
	}

	public static List<Parts> getDiffrent(List<Parts>  downLoadFinishList, Books book) {
		List<Parts> partsLists = book.getPartList();
		// Copying leaves the book's own part list unchanged while entries are removed. A part
		// counts as downloaded only when both its uri and its edition match a finished one.
		List<Parts> downImageList = new ArrayList<>(partsLists);
		if(downLoadFinishList == null){
			return downImageList;
		}
		for(int i = 0 ; i < downImageList.size();i++){
			for(int j = 0;j < downLoadFinishList.size(); j++ ){
				if(downImageList.get(i).getUri().equals(downLoadFinishList.get(j).getUri()) && downImageList.get(i).getEdition().longValue() == downLoadFinishList.get(j).getEdition().longValue()){
                   downImageList.remove(i);
                   // 已移除当前项，下一项移到了下标 i
                   i--;
                   break;
				}
			}
		}
		book.setDownList(downImageList);
		return downImageList;
	}

}
