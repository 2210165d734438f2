/*
 * Orders SortModel items by sort letter, with "@" before every other letter, "#" after every other
 * letter, and the rest in String order.
 */
package com.fennolor.accountsdk.letter;

import java.util.Comparator;

/**
 * @name PinyinComparator
 * @description 把首字母为@的放到最前面，把首字母为#的放到最后面
 **/
public class PinyinComparator implements Comparator<SortModel> {

    @Override
    public int compare(SortModel o1, SortModel o2) {
        int ret;
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            ret = 0;
        } else if (o1.getSortLetters().equals("@")
                || o2.getSortLetters().equals("#")) {
            ret = -1;
        } else if (o1.getSortLetters().equals("#")
                || o2.getSortLetters().equals("@")) {
            ret = 1;
        } else {
            ret = o1.getSortLetters().compareTo(o2.getSortLetters());
        }

        return ret;
    }

}
