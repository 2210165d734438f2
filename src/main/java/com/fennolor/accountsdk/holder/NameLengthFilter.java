/*
 * Caps a field's weighted length at MAX_EN, counting each character matched by regEx as two and
 * any other as one; on overflow it toasts toastMsg and rejects the whole insertion.
 */
package com.fennolor.accountsdk.holder;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.telvolia.corelib.util.ToastUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NameLengthFilter implements InputFilter {
	int MAX_EN ;// 最大英文（或数字）长度
    private final Context context;

    String regEx="[\u4e00-\u9fa5]";
	private final String toastMsg;

	public NameLengthFilter(Context context, int maxEN, String toastMsg) {
		this.context = context;
		MAX_EN=maxEN;
		this.toastMsg=toastMsg;
	}

	@Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {

		// 中文字符按两个长度计算
		String kept = dest.toString().substring(0, dstart) + dest.toString().substring(dend);
		int destCount = kept.length();
		int sourceCount = source.toString().length();
		destCount+=getChineseCount(kept);
		sourceCount+=getChineseCount(source.toString());
		// With MAX_EN 10, a kept "ab" plus one matched character weighs 4, and inserting two
		// matched characters weighs 4, so the total of 8 passes; inserting four would weigh 8, the
		// total would reach 12, and the insertion fails.
		if(destCount+sourceCount>MAX_EN){

			ToastUtils.showToast(context,toastMsg,ToastUtils.SHORT);
			return "";
		}
		return source;
	}

	private int getChineseCount(String string){
		Pattern p= Pattern.compile(regEx);

		Matcher m= p.matcher(string);
		int count = 0;
		while(m.find()){
			// The pattern has no groups, so groupCount is 0 and each match adds one.
			for(int i =0;i<=m.groupCount();i++){
				count++;
			}
		}
			return count;
	}




}
