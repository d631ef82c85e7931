package com.drarezo.im.api.utils;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

/**
 * 集合工具
 */
public final class CollectionUtil {

    private CollectionUtil() {
    }

    /**
     * 两集合元素相同（含各元素的个数，不计顺序）时为 true；null 视为空集合
     */
    public static boolean isEqualCollection(Collection<?> a, Collection<?> b) {
        int sizeA = a == null ? 0 : a.size();
        int sizeB = b == null ? 0 : b.size();
        if (sizeA != sizeB) {
            return false;
        }
        if (sizeA == 0) {
            return true;
        }
        Map<Object, Integer> counts = new HashMap<>();
        for (Object o : a) {
            counts.merge(o, 1, Integer::sum);
        }
        for (Object o : b) {
            Integer count = counts.get(o);
            if (count == null) {
                return false;
            }
            if (count == 1) {
                counts.remove(o);
            } else {
                counts.put(o, count - 1);
            }
        }
        return counts.isEmpty();
    }
}
