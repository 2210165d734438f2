/*
 * Orders CountrySortModel entries by their sortLetters group: equal groups tie, "@" sorts first,
 * "#" sorts last, and any other groups compare as strings.
 */
package com.fennolor.accountsdk.countrySort;

import java.util.Comparator;

/**
 * 用于国家对比
 *
 */
public class CountryComparator implements Comparator<CountrySortModel> {

    public int compare(CountrySortModel o1, CountrySortModel o2) {
        // sortLetters must be non-null on both models, or this call throws NullPointerException.
        if (o1.sortLetters.equals(o2.sortLetters)) {
            return 0;
        } else if (o1.sortLetters.equals("@")
                || o2.sortLetters.equals("#")) {
            return -1;
        } else if (o1.sortLetters.equals("#")
                || o2.sortLetters.equals("@")) {
            return 1;
        } else {
            return o1.sortLetters.compareTo(o2.sortLetters);
        }
    }

}
