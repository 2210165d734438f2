package com.telvolia.corelib.util;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 集合工具类
 */
public class CollectionUtils {

    private CollectionUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 两个集合元素相同且每个元素出现的次数相同（不计顺序）
     */
    public static boolean isEqualCollection(Collection<?> a, Collection<?> b) {
        if (a.size() != b.size()) {
            return false;
        }
        Map<Object, Integer> countA = cardinality(a);
        Map<Object, Integer> countB = cardinality(b);
        return countA.equals(countB);
    }

    private static Map<Object, Integer> cardinality(Collection<?> collection) {
        Map<Object, Integer> count = new HashMap<>();
        for (Object o : collection) {
            Integer c = count.get(o);
            count.put(o, c == null ? 1 : c + 1);
        }
        return count;
    }
}
