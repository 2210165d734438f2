/*
 * Stand-in for com.alipay.sdk.pay.demo.PayResult (a class of Alipay's sample app, not in any served
 * artifact): reads the result string of a payment, "resultStatus={..};result={..};memo={..}". A
 * value runs to the "}" that closes its field, so it may itself hold braces and semicolons.
 */
package com.alipay.sdk.pay.demo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PayResult {

    private static final Pattern FIELD_START = Pattern.compile("(?:^|;)(\\w+)=\\{");

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (rawResult == null || rawResult.isEmpty()) {
            return;
        }
        Map<String, String> fields = parse(rawResult);
        resultStatus = fields.get("resultStatus");
        result = fields.get("result");
        memo = fields.get("memo");
    }

    private static Map<String, String> parse(String raw) {
        List<String> keys = new ArrayList<>();
        List<Integer> valueStarts = new ArrayList<>();
        List<Integer> fieldStarts = new ArrayList<>();
        Matcher matcher = FIELD_START.matcher(raw);
        while (matcher.find()) {
            keys.add(matcher.group(1));
            fieldStarts.add(matcher.start());
            valueStarts.add(matcher.end());
        }
        Map<String, String> fields = new HashMap<>();
        for (int i = 0; i < keys.size(); i++) {
            int valueStart = valueStarts.get(i);
            int fieldEnd = i + 1 < keys.size() ? fieldStarts.get(i + 1) : raw.length();
            int close = raw.lastIndexOf('}', fieldEnd - 1);
            String value = close >= valueStart ? raw.substring(valueStart, close) : raw.substring(valueStart, fieldEnd);
            fields.put(keys.get(i), value);
        }
        return fields;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    /**
     * The Alipay sample class also has a getMemo getter; in this stub the memo is read only
     * through this string.
     */
    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
