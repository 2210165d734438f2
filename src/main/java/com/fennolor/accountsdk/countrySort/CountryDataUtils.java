/*
 * Looks up a dialing code in the usual-country string array first, then in the full country list,
 * and returns the matching entry's flag name in lower case, or "cn" when neither list has it.
 */
package com.fennolor.accountsdk.countrySort;

import android.content.Context;
import android.text.TextUtils;

import com.fennolor.accountsdk.R;

public class CountryDataUtils {
    public static String getCountryFlagNameByCode(Context context, String code) {
        String[] common_countries = context.getResources().getStringArray(R.array.usual_country_list);
        for (String str : common_countries) {
            // Entries are '*'-separated as name, English name, code and flag name; an entry with
            // fewer than four parts throws ArrayIndexOutOfBoundsException.
            String[] split = str.split("\\*");
            String countryNumber = split[2];
            String flagName = split[3];
            if (TextUtils.equals(countryNumber, code)) {
                return flagName.toLowerCase();
            }
        }

        String[] all_countries = context.getResources().getStringArray(R.array.country_list);
        for (String str : all_countries) {
            String[] split = str.split("\\*");
            String countryNumber = split[2];
            String flagName = split[3];
            if (TextUtils.equals(countryNumber, code)) {
                return flagName.toLowerCase();
            }
        }
        return "cn";
    }
}
